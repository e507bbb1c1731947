/*
 * Shows the screen that confirms a finished booking. onCreateView reads a Booking and a
 * ReservaEntidadDTO from the fragment arguments under "EXTRA_BOOKING" and "EXTRA_RESERVATION",
 * then fills in the total price in euros, the locator code and, when the booking has a contact
 * email, a sent-to message. Taps on the summary area and on the boarding pass button go to the
 * host activity, which onAttach requires to implement ConfirmationListener. onDetach clears that
 * reference, and the click handlers check it for null, so taps after detaching are ignored.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.renravio.commons.dto.ReservaEntidadDTO;

import lib.common.util.StringUtils;

import java.text.NumberFormat;
import java.util.Currency;

public class BookingConfirmedFragment extends Fragment {

    private ConfirmationListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with the activity's name, so a host without the interface
            // fails when the fragment attaches rather than on the first tap.
            listener = (ConfirmationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_confirmed, container, false);

        Bundle args = getArguments();
        // Arguments must be set before the view is created, and booking must be non-null, because
        // the price line reads its fare without a check.
        Booking booking = (Booking) args.getSerializable("EXTRA_BOOKING");
        ReservaEntidadDTO reservation = (ReservaEntidadDTO) args.getSerializable("EXTRA_RESERVATION");

        view.findViewById(R.id.booking_confirmation_summaryLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSummaryClick();
                }
            }
        });

        // The currency instance keeps the device locale's symbol placement and separators but
        // always shows euros, so a total of 12.5 reads, for example, "12,50 €" under a Spanish
        // locale.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setCurrency(Currency.getInstance("EUR"));
        ((TextView) view.findViewById(R.id.booking_confirmation_priceTV))
                .setText(nf.format(booking.getFare().getPrecioEntidad().getTotal()));

        Button button = (Button) view.findViewById(R.id.boarding_pass_Button);
        TextView emailsendtxt = view.findViewById(R.id.confirmed_emailTV);

        // The locator starts empty, so the text is cleared when there is no reservation or its
        // code is empty; a non-null reservation must have a non-null getLocataEntidad().
        String locator = "";

        if (reservation != null && !StringUtils.isEmpty(reservation.getLocataEntidad().getCodigoLocata())){
            locator = reservation.getLocataEntidad().getCodigoLocata();
        }
        ((TextView) view.findViewById(R.id.confirmed_LocatorTV)).setText(locator);

        button.setVisibility(View.VISIBLE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onBoardingPassClick();
            }
        });


        String email = "";

        if (booking != null && booking.getContactInfo() != null){
            if (booking.getContactInfo().getEmail() != null){
                email = booking.getContactInfo().getEmail();
            }
        }

        // The email line is made visible only for a non-empty address, and the address is inserted
        // into the placeholder of the mailSent string resource; otherwise it keeps the visibility
        // set in the layout.
        if (!StringUtils.isEmpty(email)){
            emailsendtxt.setVisibility(View.VISIBLE);
            emailsendtxt.setText (String.format(getResources().getString(R.string.bookingConfirmation_mailSent), email));
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Callbacks for navigation from the fragment
     */
    public interface ConfirmationListener {
        void onSummaryClick();

        void onBoardingPassClick();
    }
}
