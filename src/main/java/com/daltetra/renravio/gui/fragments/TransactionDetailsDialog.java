/*
 * Shows the details of one loyalty transaction in a dialog without a title and offers a check-in
 * button. The transaction travels in the fragment arguments, so instances must come from
 * newInstance. The listener is not taken from the host; it is set through setCallbacks and is told
 * about check-in and about every dismissal.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.ExtractoEntidadDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TransactionDetailsDialog extends DialogFragment {

    public interface CheckInListener {

        void onCheckIn(final ExtractoEntidadDTO transaction);

        void onDismissed();
    }

    private CheckInListener callbacks;
    private ExtractoEntidadDTO transaction;

    /**
     * Stores the transaction as a Serializable under "__extraTransaction", the key onCreateView
     * reads back. A null transaction is stored as is, and then the getters after the date step in
     * onCreateView throw.
     */
    public static TransactionDetailsDialog newInstance(final ExtractoEntidadDTO transaction){

        TransactionDetailsDialog fragment = new TransactionDetailsDialog();

        Bundle args = new Bundle();

        args.putSerializable("__extraTransaction", transaction);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The listener lives only in this field, so it is not restored when the system recreates the
     * dialog and must be set again.
     */
    public void setCallbacks(final CheckInListener callbacksListener) {

        this.callbacks = callbacksListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_loyalty_transaction_details, container, false);

        transaction = (ExtractoEntidadDTO) getArguments().getSerializable("__extraTransaction");

        // Transaction dates arrive as year, month and day digits and are shown as day-month-year.
        // A null or unparsable date leaves the field empty, because the exception is swallowed.
        final DateFormat DATE_INIT_FORMATTER = new SimpleDateFormat("yyyyMMdd");
        final DateFormat DATE_DESTINATION_FORMAT = new SimpleDateFormat("dd-MM-yyyy");

        String dateStr = "";
        try {

            dateStr = DATE_DESTINATION_FORMAT.format(DATE_INIT_FORMATTER.parse(transaction.getFecha()));
        } catch (Exception e){

            //NO-OP
        }

        ((TextView) rootView.findViewById(R.id.loyalty_transaction_dateTV)).setText(dateStr);
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_locatorTV)).setText(transaction.getLocalizador());
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_originTV)).setText(transaction.getPuertoOrigen());
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_destinationTV)).setText(transaction.getPuertoDestino());
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_costTV)).setText(String.valueOf(transaction.getImporte()));
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_amountTV)).setText(String.valueOf(transaction.getPuntos()));
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_typeTV)).setText(transaction.getTipo());
        ((TextView) rootView.findViewById(R.id.loyalty_transaction_noteTV)).setText(transaction.getNota());

        rootView.findViewById(R.id.loyalty_transaction_checkinBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener the button does nothing and the dialog stays open. With one,
                // the dialog is dismissed, onCheckIn receives the transaction, and onDismiss also
                // reports onDismissed.
                if(callbacks != null) {

                    TransactionDetailsDialog.this.dismiss();
                    callbacks.onCheckIn(transaction);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs for every dismissal, including the one from the check-in button.
        if(callbacks != null){

            callbacks.onDismissed();
        }
    }
}
