/*
 * Sets up the booking access screen to open CheckinTicketActivity under the home check-in title
 * string.
 */
package com.daltetra.renravio.gui.fragments;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.activities.CheckinTicketActivity;

public class CheckinTicketAccessFragment extends BookingAccessFragment {
    @Override
    public Class<?> getActivityClass() {
        return CheckinTicketActivity.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.home_checkin_title);
    }
}
