/*
 * Front page with an auto-advancing promotions carousel and a way into a new booking. onResume
 * installs the PromoSlideshowAdapter, but only while the pager has none and the static offer list
 * is non-empty. It then links the page indicator and starts the slide timer. It also chooses
 * between the plain new-booking button and a stored-route panel, depending on whether
 * SalesSupplier holds both an origin and a destination port. onPause cancels the timer, so the
 * self-reposting Runnable runs only while the fragment is resumed. The host activity must
 * implement FrontpageListener, which is also handed to the adapter; both click targets call
 * onNewBooking.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.adapter.PromoSlideshowAdapter;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.rd.PageIndicatorView;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

public class FrontpageFragment extends Fragment {
    private FrontpageListener listener;

    private ViewPager offersPager;

    private PageIndicatorView pageIndicator;

    private Button newBookingButton;
    private View storedRouteLayout;
    private TextView originText;
    private TextView destinationText;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * the Runnable changes the pager through that thread.
     */
    private Handler slideHandler = new Handler();

    /**
     * Slider runnable
     */
    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps with the modulo: with 4 offers, item 3 goes to (3 + 1) %
            // 4 = 0. The Runnable reposts itself every 6000 ms even when no adapter is set, so the
            // loop runs until stopAutoSlide removes it.
            if (offersPager.getAdapter() != null) {
                int nextItem = (offersPager.getCurrentItem() + 1)
                        % offersPager.getAdapter().getCount();

                offersPager.setCurrentItem(nextItem, true);
            }

            slideHandler.postDelayed(this, 6000);
        }
    };

    /**
     * Activates automated slider
     */
    public void startAutoSlide() {
        // The first slide happens 6000 ms after resuming, not immediately.
        slideHandler.postDelayed(slideRunnable, 6000);
    }

    /**
     * Stops automated slider
     */
    public void stopAutoSlide() {
        if (slideHandler != null) {
            // removeCallbacks drops every pending post of slideRunnable, which stops the whole
            // reposting chain.
            slideHandler.removeCallbacks(slideRunnable);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FrontpageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_frontpage, container, false);

        offersPager = (ViewPager) view.findViewById(R.id.booking_frontpage_offerVP);
        pageIndicator = view.findViewById(R.id.indicator);

        offersPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Once the pager settles idle on the last page, it jumps back to page 0 without
                // animation, so a manual swipe to the end also restarts the carousel.
                if (offersPager.getCurrentItem() == (offersPager.getAdapter().getCount() - 1))
                {
                    if (state == ViewPager.SCROLL_STATE_IDLE)
                        offersPager.setCurrentItem(0,false);
                }
            }
        });

        newBookingButton = (Button) view.findViewById(R.id.booking_frontpage_newBookingButton);
        storedRouteLayout = view.findViewById(R.id.booking_frontpage_storedRouteLayout);
        originText = (TextView) view.findViewById(R.id.booking_frontpage_originTV);
        destinationText = (TextView) view.findViewById(R.id.booking_frontpage_destinationTV);

        // The stored-route panel and the button lead to the same callback; the panel only differs
        // by showing the saved ports.
        storedRouteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewBooking();
                }
            }
        });

        newBookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewBooking();
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoSlide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // offersPager is recreated in onCreateView, so a new view gets its adapter on the next
        // resume; an existing adapter is not replaced when the offers change.
        if (offersPager.getAdapter() == null && !CollectionUtils.isEmpty(StaticDataSupplier.getOffers())) {
            offersPager.setAdapter(new PromoSlideshowAdapter(getActivity(), StaticDataSupplier.getOffers(), listener));
            pageIndicator.setViewPager(offersPager);
        }

        startAutoSlide();

        String origin = SalesSupplier.getOriginPort();
        String destination = SalesSupplier.getDestinationPort();

        // Both port codes must be non-empty for showPort; then exactly one of the button and the
        // stored-route panel is visible.
        boolean showPort = !StringUtils.isEmpty(origin) && !StringUtils.isEmpty(destination);

        newBookingButton.setVisibility(showPort ? View.GONE : View.VISIBLE);
        storedRouteLayout.setVisibility(!showPort ? View.GONE : View.VISIBLE);

        if (showPort) {
            // getPort's result is used directly, so each stored code must match a known port.
            PuertoEntidadDTO originPort = StaticDataSupplier.getPort(origin);
            PuertoEntidadDTO destinationPort = StaticDataSupplier.getPort(destination);
            originText.setText(originPort.getTextoCorto());
            destinationText.setText(destinationPort.getTextoCorto());
        }
    }


    /**
     * Callbacks for navigation from the fragment
     */
    public interface FrontpageListener {
        void onPromotionSelected(PromocionEntidadDTO promotion);

        void onNewBooking();
    }
}
