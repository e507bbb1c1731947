/*
 * Lets BookingsFragment ask its host activity to launch an activity for a locator.
 */
package com.daltetra.renravio.gui.fragments;

public interface TicketActionListener {
    void launchActivity(String dni, String locator, Class<?> activityClass);
}
