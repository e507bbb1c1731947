/*
 * Shows a booking's passengers in a list and writes each edit back into the booking's passage.
 * newInstance stores the booking as a serializable argument. onViewCreated reads it back and binds
 * a PassengerAdvantageAdapter, which reports changes through onPassengerChanged. Edits land on the
 * booking instance read from the arguments.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.gui.adapter.PassengerAdvantageAdapter;

/**
 * Requesting information about the user information for special advantages.
 */
public class PassengersFragment extends Fragment implements PassengerAdvantageAdapter.OnPassengerChangedListener {

    private RecyclerView passengersList;

    private Booking booking;

    public static PassengersFragment newInstance(Booking booking) {
        PassengersFragment fragment = new PassengersFragment();
        Bundle args = new Bundle();
        args.putSerializable("__args_form_booking", booking);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPassengerChanged(int position, Passenger passenger) {
        // Replaces the passenger at the adapter position; it relies on booking, which
        // onViewCreated sets before the adapter is created.
        booking.getPassage().setPassenger(position, passenger);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_resident_bonus, container, false);

        passengersList = (RecyclerView) v.findViewById(R.id.recyclerPassengers);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The argument key must match the one written in newInstance.
        booking = (Booking) getArguments().getSerializable("__args_form_booking");

        passengersList.setAdapter(new PassengerAdvantageAdapter(booking.getPassage(), this));
    }
}
