/*
 * Base screen for opening a booking: the user types a document number and a locator, both must be
 * non-empty, and the host activity (a TicketActionListener) is asked to launch the activity class
 * the subclass chooses. On every resume it reloads saved bookings from SalesSupplier and lists
 * them; tapping one launches the same activity with that booking's document and locator.
 * Subclasses supply only the target activity class and the title. The listener is set in onAttach
 * and cleared in onDetach, so the access button checks it before use.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.SavedBooking;
import com.daltetra.renravio.gui.adapter.SavedBookingAdapter;

import java.util.List;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

abstract public class BookingAccessFragment extends Fragment {

    /**
     * Target passed to launchActivity from both the access button and a saved-booking tap.
     */
    public abstract Class<?> getActivityClass();

    /**
     * Read in onCreateView, so an implementation may rely on the fragment being attached, as
     * getString needs.
     */
    public abstract String getTitle();

    /**
     * Listener para comunicación con la activity
     */
    private TicketActionListener listener;

    /**
     * EditText de DNI
     */
    private EditText dniField;

    /**
     * EditText de localizador
     */
    private EditText locatorField;

    /**
     * Its adapter is replaced on each resume that finds saved bookings.
     */
    private ListView savedBookingsList;

    /**
     * Hidden when the view is created; onResume shows it only when saved bookings exist.
     */
    private View savedBookingsContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the listener so we can send events to the host
            listener = (TicketActionListener) activity;

        }
        catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView=layoutInflater.inflate(R.layout.fragment_checkin, container, false);

        ((TextView)rootView.findViewById(R.id.textTitle)).setText(getTitle());

        dniField=(EditText)rootView.findViewById(R.id.checkin_dniET);
        locatorField=(EditText)rootView.findViewById(R.id.checkin_locatorET);
        savedBookingsList = (ListView)rootView.findViewById(R.id.checkin_savedBookingsLV);
        savedBookingsContainer = rootView.findViewById(R.id.checkin_savedBookingsLL);
        savedBookingsContainer.setVisibility(View.GONE);

        rootView.findViewById(R.id.checkin_accessBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time, so the latest edits are used.
                String dni=dniField.getText().toString();
                String locator=locatorField.getText().toString();

                // The document is checked first: with both fields empty only the missing-document
                // toast appears.
                if(StringUtils.isEmpty(dni)){
                    // mensaje de error
                    Toast.makeText(getActivity(), getString(R.string.dialog_error_checkin_missingDocument),
                            Toast.LENGTH_SHORT).show();
                }
                else if(StringUtils.isEmpty(locator)){
                    // mensaje de error
                    Toast.makeText(getActivity(), getString(R.string.dialog_error_checkin_missingLocator),
                            Toast.LENGTH_SHORT).show();
                }
                else if(listener!=null){
                    // Reached only when both fields are non-empty and a host is attached;
                    // otherwise the click does nothing beyond any toast.
                    listener.launchActivity(dni,locator, getActivityClass());
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detaching are not sent to an activity that is gone.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read each time, so bookings saved while another screen was showing appear on return.
        List<SavedBooking> savedBookings = SalesSupplier.getSavedBookings();
        savedBookingsContainer.setVisibility(CollectionUtils.isEmpty(savedBookings) ? View.GONE : View.VISIBLE);

        // With no bookings the old adapter is left in place, but the container is hidden above so
        // its rows are not visible.
        if(!CollectionUtils.isEmpty(savedBookings)) {
            savedBookingsList.setAdapter(new SavedBookingAdapter(getActivity(), savedBookings, new SavedBookingAdapter.OnSavedBookingClickListener() {
                @Override
                public void onBookingSelected(String document, String locator) {
                    // Same launch as the access button, using the stored document and locator
                    // instead of the typed fields.
                    listener.launchActivity(document, locator, getActivityClass());
                }
            }));
        }
    }
}
