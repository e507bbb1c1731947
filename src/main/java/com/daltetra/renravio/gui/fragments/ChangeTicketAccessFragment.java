/*
 * Sets up the booking access screen to open ChangeTicketActivity under the change-tickets title
 * string.
 */
package com.daltetra.renravio.gui.fragments;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.activities.ChangeTicketActivity;

public class ChangeTicketAccessFragment extends BookingAccessFragment {
    @Override
    public Class<?> getActivityClass() {
        return ChangeTicketActivity.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.change_tickets_title);
    }
}
