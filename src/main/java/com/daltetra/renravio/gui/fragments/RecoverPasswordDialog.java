/*
 * Non-cancelable, title-less dialog that asks for a card number and an email address to request
 * password recovery. The host activity must implement RecoverPasswordListener, and the OK button
 * passes both field texts to it. The dialog closes only when both fields are non-empty, so with a
 * blank field the listener still gets the request and the dialog stays open.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;

/**
 * Solicitar recuperación del password de acceso.
 */
public class RecoverPasswordDialog extends DialogFragment {
    private EditText emailField;
    private EditText cardNumberField;
    private RecoverPasswordListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without RecoverPasswordListener fails here with a ClassCastException naming
            // the activity.
            listener = (RecoverPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before content is set; the layout carries its own heading.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_password, container, false);
        emailField = (EditText) view.findViewById(R.id.edit_email);
        cardNumberField = (EditText) view.findViewById(R.id.edit_card_number);
        view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Card number first, then email, even when either is empty; the dismiss check
                    // runs after this call.
                    listener.onRecoverPassword(cardNumberField.getText().toString(), emailField.getText().toString());
                    if (!StringUtils.isEmpty(cardNumberField.getText().toString()) &&
                            !StringUtils.isEmpty(emailField.getText().toString())) {
                        dismiss();
                    }
                }
            }
        });
        return view;
    }

    public interface RecoverPasswordListener {
        void onRecoverPassword(String cardNumber, String email);
    }
}
