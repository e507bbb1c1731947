/*
 * Contact screen: it inflates a fixed layout and wires each phone, mail and social-media view to
 * the host activity through ContactListener. Each handler passes a fixed number, mail address or
 * web address held in the code. The fragment only hands the value over; dialing, composing or
 * opening it is left to the listener. onAttach requires the host to implement ContactListener and
 * onDetach clears it, so every click handler checks for null first.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;

/**
 * Contact information.
 */
public class ContactFragment extends Fragment {
    private ContactListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without ContactListener fails here with a ClassCastException naming the
            // activity.
            listener = (ContactListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact, container, false);
        // The call-center row passes the booking phone number to onPhoneClicked.
        v.findViewById(R.id.contact_booking_callCenterLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhoneClicked("900123456");
                }
            }
        });
        // The booking and customer-support mail views pass the same address; the loyalty-club view
        // passes a different one.
        v.findViewById(R.id.contact_booking_mailTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEmailClicked("info@ferry.example");
                }
            }
        });
        v.findViewById(R.id.contact_customerSupport_mailTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEmailClicked("info@ferry.example");
                }
            }
        });
        v.findViewById(R.id.contact_loyaltyClub_mailTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEmailClicked("club@ferry.example");
                }
            }
        });
        
        // Each of the five social views hands its page address to onWebClicked.
        v.findViewById(R.id.contact_facebook_webIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWebClicked("https://es-es.facebook.com/ferrycompany");
                }
            }
        });
        v.findViewById(R.id.contact_youtube_webIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWebClicked("https://www.youtube.com/user/FerryCompanyVideos");
                }
            }
        });
        v.findViewById(R.id.contact_blogger_webIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWebClicked("https://ferrycompanyblog.blogspot.com/");
                }
            }
        });
        v.findViewById(R.id.contact_twitter_webIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWebClicked("https://twitter.com/ferrycompany");
                }
            }
        });
        v.findViewById(R.id.contact_instagram_webIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWebClicked("https://www.instagram.com/ferrycompany/");
                }
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detaching are dropped by the null checks.
        listener = null;
    }

    public interface ContactListener {
        void onPhoneClicked(String phoneNumber);

        void onEmailClicked(String mail);

        void onWebClicked(String web);
    }
}
