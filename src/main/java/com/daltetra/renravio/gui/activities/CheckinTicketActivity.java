/*
 * Check-in ticket screen that gives TicketActivity its title and its list fragment, reusing one
 * already registered under the shared tag.
 */
package com.daltetra.renravio.gui.activities;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.fragments.ListAdapterFactory;
import com.daltetra.renravio.gui.fragments.TicketsLocatorFragment;

public class CheckinTicketActivity extends TicketActivity {

    @Override
    public TicketsLocatorFragment createFragment() {
        return findOrCreateFragment("_TICKET_LIST_FRAGMENT", ListAdapterFactory.class);
    }

    @Override
    public int getTitleResId() {
        return R.string.checkin_tickets_title;
    }
}
