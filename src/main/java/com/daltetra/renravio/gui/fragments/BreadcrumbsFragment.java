/*
 * Shows the booking query's progress as a row of tappable crumbs: origin, destination, outward and
 * return dates, and a passage summary with a count for each passenger type. The host activity must
 * implement BreadcrumbsListener, which onAttach casts to. A tap on a crumb reports the matching
 * BookingQuery state, unless setClickable(false) was called or the fragment is detached.
 * updateBreadcrumbs repaints every view from a query and needs onCreateView to have run first,
 * since it uses the views and the date format created there. setSentido should be called before
 * updateBreadcrumbs, because it decides which date crumb gets the port background on that pass.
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
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.data.PassageQuery;
import com.renravio.commons.model.SentidoSalida;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Breadcrumbs fragment. It shows the current state of the booking query and allows switching
 * between the different selections that can be edited.
 */
public class BreadcrumbsFragment extends Fragment {
    private BreadcrumbsListener listener;
    /**
     * Boxed flag read by every crumb click handler; while false, taps are ignored but the crumbs
     * still repaint.
     */
    private Boolean clickable = true;
    private TextView originView;
    private TextView destinationView;
    private View datesLayout;
    private TextView outwardView;
    private TextView returnView;
    private View passageLayout;
    private TextView passageView;
    private TextView adultView;
    private TextView childView;
    private TextView babyView;
    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    private DateFormat dateFormat;
    /**
     * Starts at -1; while it matches neither the IDA nor the VUELTA code, updateBreadcrumbs leaves
     * both date backgrounds as they are.
     */
    private int sentido = -1;

    public void setSentido(int sentido) {
        this.sentido = sentido;
    }

    /**
     * Updates the breadcrumbs to reflect the current state of the booking query.
     *
     * @param query booking query
     */
    public void updateBreadcrumbs(BookingQuery query) {
        // The dates row shows from the outward-date step onward and the passage row only in the
        // supplements step. In state DESTINATION both rows are gone; in PASSAGE the dates show but
        // the passage row does not.
        boolean datesVisible = query.isInState(BookingQuery.State.DATE_OUTWARD)
                || query.isInState(BookingQuery.State.DATE_RETURN)
                || query.isInState(BookingQuery.State.PASSAGE)
                || query.isInState(BookingQuery.State.SUPPLEMENTS);
        datesLayout.setVisibility(datesVisible ? View.VISIBLE : View.GONE);
        passageLayout.setVisibility(query.isInState(BookingQuery.State.SUPPLEMENTS) ? View.VISIBLE : View.GONE);

        // With no origin, the crumb shows a prompt string on the accent colour, which marks it as
        // the step to fill.
        String originText = query.hasOrigin() ? query.getOrigin().getTextoCorto() :
                getString(R.string.newBookingQuery_breadcrumbs_origin);
        originView.setText(originText);
        originView.setBackgroundResource(query.hasOrigin() ? R.drawable.selector_breadcrumbs_ports : R.color.color_accent);

        String destinationText = query.hasDestination() ? query.getDestination().getTextoCorto() :
                getString(R.string.newBookingQuery_breadcrumbs_destination);
        destinationView.setText(destinationText);
        // The destination crumb has three looks: recessive while no origin is chosen, accent once
        // an origin is set but no destination, and the port selector once both are set. Its text
        // turns white as soon as an origin exists.
        destinationView.setBackgroundResource(query.hasOrigin() ?
                query.hasDestination() ? R.drawable.selector_breadcrumbs_ports : R.color.color_accent :
                R.color.color_recessive_light);
        destinationView.setTextColor(getResources().getColor(query.hasOrigin() ?
                R.color.text_color_white : R.color.text_color_default));

        // An unset date shows a placeholder label; the outward one is the generic string
        // upper-cased.
        String outwardText = query.hasOutwardDate() ? dateFormat.format(query.getOutwardDate()) :
                getString(R.string.generic_outward).toUpperCase();
        outwardView.setText(outwardText);
        String returnText = query.hasReturnDate() ? dateFormat.format(query.getReturnDate()) : getString(R.string.newBookingQuery_breadcrumbs_return);
        returnView.setText(returnText);

        PassageQuery passage = query.getPassage();
        // The passenger count comes first, then the label, so a count of 3 reads "3 " followed by
        // the label. Each type badge is hidden at zero and otherwise reads like "x2".
        String passageText = String.format("%1$d %2$s", passage.getPassengerCount(),
                getString(R.string.newBookingQuery_breadcrumbs_passage));
        passageView.setText(passageText);
        adultView.setVisibility(passage.getAdultCount() > 0 ? View.VISIBLE : View.GONE);
        adultView.setText(String.format("x%1$d", passage.getAdultCount()));
        childView.setVisibility(passage.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        childView.setText(String.format("x%1$d", passage.getChildCount()));
        babyView.setVisibility(passage.getBabyCount() > 0 ? View.VISIBLE : View.GONE);
        babyView.setText(String.format("x%1$d", passage.getBabyCount()));

        // For the IDA code the return crumb gets the port background, and for VUELTA the outward
        // one; any other value changes neither.
        if ( sentido == SentidoSalida.IDA.getCodigo() ){
            returnView.setBackgroundResource(R.drawable.selector_breadcrumbs_ports);
        } else if ( sentido ==  SentidoSalida.VUELTA.getCodigo()){
            outwardView.setBackgroundResource(R.drawable.selector_breadcrumbs_ports);
        }

    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // naming the activity.
            listener = (BreadcrumbsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_breadcrumbs, container, false);
        originView = (TextView) view.findViewById(R.id.breadcrumbs_originTV);
        destinationView = (TextView) view.findViewById(R.id.breadcrumbs_destinationTV);
        datesLayout = view.findViewById(R.id.breadcrumbs_datesRL);
        outwardView = (TextView) view.findViewById(R.id.breadcrumbs_outwardTV);
        returnView = (TextView) view.findViewById(R.id.breadcrumbs_returnTV);
        passageLayout = view.findViewById(R.id.breadcrumbs_passageFL);
        passageView = (TextView) view.findViewById(R.id.breadcrumbs_passageTV);
        adultView = (TextView) view.findViewById(R.id.breadcrumbs_passage_adultTV);
        childView = (TextView) view.findViewById(R.id.breadcrumbs_passage_childTV);
        babyView = (TextView) view.findViewById(R.id.breadcrumbs_passage_babyTV);
        // Every crumb handler checks both the listener and clickable, so taps do nothing after
        // onDetach or while clicks are disabled.
        originView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && clickable) {
                    listener.onBreadcrumbClicked(BookingQuery.State.ORIGIN);
                }
            }
        });
        destinationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && clickable) {
                    listener.onBreadcrumbClicked(BookingQuery.State.DESTINATION);
                }
            }
        });
        outwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && clickable) {
                    listener.onBreadcrumbClicked(BookingQuery.State.DATE_OUTWARD);
                }
            }
        });
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && clickable) {
                    listener.onBreadcrumbClicked(BookingQuery.State.DATE_RETURN);
                }
            }
        });
        passageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && clickable) {
                    listener.onBreadcrumbClicked(BookingQuery.State.PASSAGE);
                }
            }
        });
        // Weekday, two-digit day and short month name, formatted in the default locale.
        dateFormat = new SimpleDateFormat("EEE dd MMM");
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later taps do not reach the activity that was detached.
        listener = null;
    }

    public interface BreadcrumbsListener {
        void onBreadcrumbClicked(BookingQuery.State state);
    }


}
