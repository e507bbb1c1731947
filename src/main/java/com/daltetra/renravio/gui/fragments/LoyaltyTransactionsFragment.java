/*
 * Shows the loyalty user's account: transaction count, total points earned and spent, current
 * balance and the list of transactions. Tapping a row passes that transaction to the host through
 * Callbacks. Nothing loads on its own; the host calls refreshPoints after the view exists, and
 * refreshPoints reads LoyaltyUser.getUser() and fills the views. The host activity must implement
 * Callbacks or onAttach throws, and the reference is cleared in onDetach.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.gui.adapter.LoyaltyPointsAdapter;
import com.renravio.commons.dto.ExtractoEntidadDTO;
import com.renravio.commons.dto.SaldoEntidadDTO;

/**
 * The base fragment containing the loyalty transaction query.
 */
public class LoyaltyTransactionsFragment extends Fragment {


    public interface Callbacks {

        void onTransactionSelected(final ExtractoEntidadDTO transaction);
    }

    private TextView transactionCountView;
    private TextView earnedPointsView;
    private TextView spentPointsView;
    private TextView totalPointsView;
    private ListView transactionListView;

    private Callbacks callbacks;

    /**
     * The view fields are only set in onCreateView and are used here without checks, so calling
     * this earlier throws a NullPointerException. A missing points object shows 0 in all three
     * point totals.
     */
    public void refreshPoints(){
        final LoyaltyUser user = LoyaltyUser.getUser();
        final SaldoEntidadDTO pointsEntity = user.getPoints();

        transactionCountView.setText(String.valueOf(user.getTransactionCount()));

        spentPointsView.setText(String.valueOf(pointsEntity != null ? pointsEntity.getPuntosCanjeados() : 0));

        earnedPointsView.setText(String.valueOf(pointsEntity != null ? pointsEntity.getPuntosObtenidos() : 0));

        totalPointsView.setText(String.valueOf(pointsEntity != null ? pointsEntity.getSaldo() : 0));

        // With no transactions the list is hidden and keeps whatever adapter it had; otherwise a
        // new LoyaltyPointsAdapter replaces it on each refresh.
        transactionListView.setVisibility(user.getTransactionCount() > 0 ? View.VISIBLE: View.GONE);
        if(user.getTransactionCount() > 0){

            transactionListView.setAdapter(new LoyaltyPointsAdapter(getActivity(), user.getTransactions()));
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

        final View rootView = inflater.inflate(R.layout.fragment_loyalty_points_query,
                container, false);

        transactionCountView = (TextView) rootView.findViewById(R.id.loyalty_points_query_transactionCountTV);
        earnedPointsView = (TextView) rootView.findViewById(R.id.loyalty_points_query_totalPointsEarnedTV);
        spentPointsView = (TextView) rootView.findViewById(R.id.loyalty_points_query_totalPointsSpentTV);
        totalPointsView = (TextView) rootView.findViewById(R.id.loyalty_points_query_totalPointsTV);
        transactionListView = (ListView) rootView.findViewById(R.id.loyalty_points_query_transactionListLV);
        transactionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // callbacks is null after onDetach, so taps are then ignored.
                if(callbacks != null){

                    // The row's item comes from the list's current adapter at the tapped position
                    // and is cast to a transaction.
                    callbacks.onTransactionSelected((ExtractoEntidadDTO) parent.getAdapter().getItem(position));
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
