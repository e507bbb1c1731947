/*
 * Lists the loyalty user's bookings and lets them start a ticket change for one of them. On each
 * resume it either fetches user data first, when the stored token is empty, or fetches bookings
 * directly. A progress dialog is shown while each request runs and is dismissed on success or
 * error. Each booking is flattened into a LocatorItem for a LocatorAdapter, whose change clicks
 * come back to onChangeClick. The host activity, which must implement TicketActionListener, is
 * then asked to launch ChangeTicketActivity with the user's document number and the locator.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.DateFormatter;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LocatorItem;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.activities.ChangeTicketActivity;
import com.daltetra.renravio.gui.adapter.LocatorAdapter;
import com.daltetra.utils.comm.ActivityCommListener;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.AccvEntidadDTO;

import java.util.ArrayList;
import java.util.List;

public class BookingsFragment extends Fragment implements LocatorAdapter.LocatorListener {
    private TicketActionListener listener;

    private RecyclerView bookingsList;

    private ProgressDialog progressDialog;

    /**
     * Called by LocatorAdapter for one row. openChangeTicket reads the document number from user
     * data, so when that data is null it is fetched first and the change opens only from the
     * success callback. On error nothing is opened.
     */
    @Override
    public void onChangeClick(final String locator) {
        if (LoyaltyUser.getUser().getUserData() == null) {
            LoyaltySupplier.fetchUserData(new IncompleteOperationListener<Void>() {
                @Override
                public void onCommSuccess(Void data) {
                    super.onCommSuccess(data);
                    openChangeTicket(locator);
                }

                @Override
                public void onCommError(final int errorCode, final String errorMessage) {
                    super.onCommError(errorCode, errorMessage);
                }

                @Override
                public void onCommStart() {
                    super.onCommStart();
                }
            });
        } else {
            openChangeTicket(locator);
        }
    }

    /**
     * Caches the host as TicketActionListener. A host that does not implement it fails here at
     * attach time, not later when a change is launched.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TicketActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_bookings, container, false);
        // Kept in a field so showBookings can set the adapter once the asynchronous fetch returns.
        bookingsList = (RecyclerView) view.findViewById(R.id.recyclerBookings);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty token, bookings are loaded only from loadUserData's success callback;
        // otherwise they are fetched straight away.
        if (LoyaltyUser.getUser().getToken().isEmpty()) {
            loadUserData();
        } else {
            loadBookings();
        }
    }

    /**
     * Chains into loadBookings on success. Its own dialog is dismissed first, because loadBookings
     * shows a new one in its onCommStart.
     */
    private void loadUserData() {
        LoyaltySupplier.fetchUserData(new IncompleteOperationListener<Void>() {
            @Override
            public void onCommSuccess(Void data) {
                dismissProgress();
                loadBookings();
            }

            @Override
            public void onCommError(final int errorCode, final String errorMessage) {
                // On error the dialog closes and bookings are not requested.
                dismissProgress();
            }

            @Override
            public void onCommStart() {
                super.onCommStart();
                showProgress();
            }
        });
    }

    private void loadBookings() {
        SalesSupplier.fetchBookings(new IncompleteOperationListener<List<AccvEntidadDTO>>() {
            @Override
            public void onCommSuccess(List<AccvEntidadDTO> result) {
                super.onCommSuccess(result);
                dismissProgress();
                showBookings(result);
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                super.onCommError(errorCode, errorMessage);
                dismissProgress();
            }

            @Override
            public void onCommStart() {
                showProgress();
            }
        });
    }

    /**
     * Only the first ticket, first sales service, first passenger or vehicle and first departure
     * of each booking are read. The route label is "origin - destination", for example "A" and "B"
     * give "A - B". A booking missing any of these elements throws, is printed and skipped, so the
     * list can hold fewer rows than bookings. An empty result gives an empty list.
     */
    private void showBookings(List<AccvEntidadDTO> accvEntidadDTOs) {
        List<LocatorItem> items = new ArrayList<>();
        for (AccvEntidadDTO accv : accvEntidadDTOs) {
            try {
                AccvBilleteEntidadDTO accvBillete = accv.getAccvBilleteEntidadDTOList().get(0);
                String locator = accvBillete.getAccvServiciosVentasEntidad().get(0).getPaxVehEntidad().get(0).getLocataEntidad().getCodigoLocata();
                String fecha = accvBillete.getAccvServiciosVentasEntidad().get(0).getSalidaEntidad().get(0).getFechaSalida();
                String origen = accvBillete.getAccvServiciosVentasEntidad().get(0).getSalidaEntidad().get(0).getTrayectoEntidad().getPuertoOrigenEntidad().getTextoLargo();
                String destino = accvBillete.getAccvServiciosVentasEntidad().get(0).getSalidaEntidad().get(0).getTrayectoEntidad().getPuertoDestinoEntidad().getTextoLargo();

                items.add(new LocatorItem(locator, origen + " - " + destino, DateFormatter.formatDate(fecha)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fragment itself is the LocatorListener, so row clicks reach onChangeClick.
        LocatorAdapter adapter = new LocatorAdapter(items, this);
        bookingsList.setAdapter(adapter);
    }

    /**
     * Needs user data already loaded; onChangeClick makes sure of this before calling.
     */
    private void openChangeTicket(String locator) {
        String dni = LoyaltyUser.getUser().getUserData().getDocumentNumber();
        listener.launchActivity(dni, locator, ChangeTicketActivity.class);
    }

    // UI
    private void showProgress() {
        // Creates an indeterminate, non-cancelable dialog, then replaces its content with a custom
        // layout whose text1 shows the same loading string. Each call overwrites the field, so
        // dismissProgress closes only the latest dialog.
        progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.dialog_loading_boardingPass), true, false);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_dialog, null, false);
        ((TextView) dialogView.findViewById(android.R.id.text1)).setText(getString(R.string.dialog_loading_boardingPass));
        progressDialog.setContentView(dialogView);
    }

    private void dismissProgress() {
        progressDialog.dismiss();
    }

    // INNER CLASSES
    protected class IncompleteOperationListener<T> extends ActivityCommListener<T> {
        /**
         * Every comm listener in this fragment passes the same incomplete-operation message to
         * ActivityCommListener. getString needs the fragment attached when the listener is built.
         */
        public IncompleteOperationListener() {
            super(getString(R.string.dialog_error_incompleteOperation));
        }
    }
}
