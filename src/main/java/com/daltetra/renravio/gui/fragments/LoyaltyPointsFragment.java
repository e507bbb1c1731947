/*
 * Shows the loyalty user's point balance beside the points a booking spends and earns, and passes
 * the pay button to the host activity through Callbacks. setBooking stores the booking's two
 * counters, and updatePointsViews copies them into the views. onResume repeats that copy, so
 * values set before the layout exists appear once the fragment is resumed. The host activity must
 * implement Callbacks or onAttach throws, and the reference is dropped in onDetach.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltyUser;
import com.renravio.commons.dto.ReservaEntidadDTO;

/**
 * Fragment que muestra el estado actual de los puntos obtenidos o canjeados del pedido
 */
public class LoyaltyPointsFragment extends Fragment {

    public interface Callbacks {

        void onPayClicked();

    }

    private TextView usernameView;
    private TextView summaryView;
    private TextView bookingCostView;
    private TextView bookingRewardView;

    private Callbacks callbacks;

    private int earnedPoints = 0;
    private int spentPoints = 0;

    /**
     * usernameView is only non-null after onCreateView, so it serves as the check that the views
     * exist; before that the counters are only kept in the fields. Any exception while reading the
     * balance hides the summary line, and the finally block still writes the spent and earned
     * counters.
     */
    private void updatePointsViews(){
        if(usernameView!= null){

            try{

                summaryView.setVisibility(View.VISIBLE);

                summaryView.setText(String.valueOf(LoyaltyUser.getUser().getPoints().getSaldo()));
            } catch (Exception e){

                summaryView.setVisibility(View.GONE);
            } finally{

                bookingCostView.setText(String.valueOf(spentPoints));
                bookingRewardView.setText(String.valueOf(earnedPoints));
            }
        }
    }

    public void setBooking(final ReservaEntidadDTO booking){
        // A null booking is ignored and the previous counters stay on screen.
        if(booking != null) {

            spentPoints = booking.getPuntosEntidad().getCanje();
            earnedPoints = booking.getPuntosEntidad().getObtenido();

            updatePointsViews();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            callbacks = (Callbacks) activity;
        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_loyalty_points,
                container, false);

        rootView.findViewById(R.id.loyalty_points_payBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // callbacks is null after onDetach, so a late click does nothing.
                if(callbacks != null){

                    callbacks.onPayClicked();
                }

            }
        });

        usernameView = (TextView) rootView.findViewById(R.id.loyalty_points_usernameTV);
        summaryView = (TextView) rootView.findViewById(R.id.loyalty_points_summaryTV);
        bookingCostView = (TextView) rootView.findViewById(R.id.loyalty_points_bookingCostTV);
        bookingRewardView = (TextView) rootView.findViewById(R.id.loyalty_points_bookingRewardTV);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        updatePointsViews();
    }
}
