/*
 * Login screen for a membership card: it reads the card number and password from two fields and
 * reports login, registration and password-reset taps to the host activity. Arguments given at
 * creation can prefill the card number and show the registration button. The listener is set on
 * attach and cleared on detach, and each click checks it for null.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;

import lib.common.util.StringUtils;

public class LoginFragment extends Fragment {

    public interface LoginListener {
        void register();
        void login(String user, String password);
        void forgotPassword();
    }

    private LoginListener listener;

    private EditText cardNumberField;
    private EditText passwordField;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement LoginListener; otherwise attaching fails with a
            // ClassCastException.
            this.listener = (LoginListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_membership_login, container, false);
        this.cardNumberField = rootView.findViewById(R.id.membership_login_cardNumberET);
        this.passwordField = rootView.findViewById(R.id.membership_login_passwordET);
        rootView.findViewById(R.id.membership_login_accessBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the raw field texts, which may be empty, without checking them.
                    listener.login(cardNumberField.getText().toString(), passwordField.getText().toString());
                }
            }
        });

        if (getArguments() != null) {
            // An empty or missing card number leaves the field as the layout sets it.
            String cardNumber = getArguments().getString("__args_loyalty_card");
            if(!StringUtils.isEmpty(cardNumber))
                this.cardNumberField.setText(cardNumber);

            View registrationBTN = rootView.findViewById(R.id.membership_registrationBTN);
            // Defaults to false, so registration stays hidden unless the caller asks for it; with
            // no arguments at all, the button keeps the layout's visibility and gets no click
            // handler.
            boolean allowRegistration = getArguments().getBoolean("__args_allow_registration", false);
            registrationBTN.setVisibility(allowRegistration ? View.VISIBLE : View.GONE);
            if (allowRegistration) {
                registrationBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.register();
                        }
                    }
                });
            }
        }

        // Password reset is wired whatever the arguments say.
        rootView.findViewById(R.id.membership_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgotPassword();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that taps arriving after detach reach no activity.
        this.listener = null;
    }
}
