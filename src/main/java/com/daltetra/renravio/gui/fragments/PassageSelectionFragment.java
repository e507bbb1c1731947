/*
 * Form screen, bound to a PassageQuery, where the user picks how many passengers and babies travel
 * and sets each passenger's type in a list. createView wires the continue button to submit(),
 * gives the list short fade transitions, fills the baby age label and makes the legal title inside
 * the bonus text bold. initForm builds the PassengerTypeAdapter over the form object, shows the
 * current counts and binds the two amount inputs to "adultCount" and "babyCount". Edits flow back
 * two ways: the adapter reports each row's change through onPassengerChanged, and onDataChanged
 * refreshes the list when the adult count was the last field changed.
 */
package com.daltetra.renravio.gui.fragments;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.PassageQuery;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.gui.adapter.PassengerTypeAdapter;
import com.daltetra.utils.gui.AmountInputView;
import com.daltetra.utils.gui.FormFragment;

public class PassageSelectionFragment extends FormFragment<PassageQuery> implements PassengerTypeAdapter.OnPassengerChangedListener {
    /**
     * Quantity passengers advantage selection list
     */
    private ListView advantageTypesList;

    private PassengerTypeAdapter passengerAdapter;

    private TextView babyCountText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passage_selection, container, false);

        view.findViewById(R.id.passage_selection_continueBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        LayoutTransition transition;

        advantageTypesList = (ListView) view.findViewById(R.id.passage_selection_advantageTypesLV);

        babyCountText = (TextView) view.findViewById(R.id.text_num_babies);

        // All four transition kinds use zero delay and 100 ms, with a fade in for appearing and a
        // fade out for disappearing, so rows the list adds or removes fade quickly.
        transition = new LayoutTransition();

        transition.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(view.getContext(),
                android.R.animator.fade_in));

        transition.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(view.getContext(),
                android.R.animator.fade_out));

        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, AnimatorInflater.loadAnimator(view.getContext(),
                android.R.animator.fade_in));

        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, AnimatorInflater.loadAnimator(view.getContext(),
                android.R.animator.fade_out));

        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        transition.setDuration(LayoutTransition.APPEARING, 100);
        transition.setDuration(LayoutTransition.DISAPPEARING, 100);
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 100);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);

        advantageTypesList.setLayoutTransition(transition);

        // The label is the baby title, a space, then the form object's age range inserted into the
        // age-range format string.
        babyCountText.setText(getString(R.string.newBookingQuery_passageSelection_babyAmountTitle) + " "
                + String.format(getString(R.string.newBookingQuery_passageSelection_babyAgeRange_android),
                getFormObject().getBabyAgeRange()));

        TextView tvBonus = view.findViewById(R.id.textInfoBonus);

        String bonusLegal = getString(R.string.booking_bonifications_legal_disclaimer_title);
        SpannableString bonusText = new SpannableString(tvBonus.getText());
        // The layout text of textInfoBonus must contain the legal title string, and the bold span
        // covers exactly that substring.
        int indexBonus = tvBonus.getText().toString().indexOf(bonusLegal);
        bonusText.setSpan(new StyleSpan(Typeface.BOLD), indexBonus, indexBonus+bonusLegal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBonus.setText(bonusText);

        return view;
    }

    @Override
    public void onPassengerChanged(int position, Passenger passenger) {
        // The position from the adapter row is used as the passenger's index in the form object.
        getFormObject().setPassenger(position, passenger);
    }

    @Override
    protected void onDataChanged() {
        // Only an adultCount change redraws the list rows; a babyCount change leaves the list as
        // it is.
        if (getFormObject().getLastModifiedField().equals("adultCount")) {
            passengerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initForm() {
        passengerAdapter = new PassengerTypeAdapter(getActivity(), getFormObject(), this);

        advantageTypesList.setAdapter(passengerAdapter);

        ((AmountInputView) getRootView().findViewById(R.id.passage_selection_passageAmountAIV))
                .setAmountSilent(getFormObject().getPassengerCount());
        ((AmountInputView) getRootView().findViewById(R.id.passage_selection_babyAmountAIV))
                .setAmountSilent(getFormObject().getBabyCount());

        // The amounts are given their starting values before the bindings are attached.
        bindAmountInput(R.id.passage_selection_passageAmountAIV, "adultCount");
        bindAmountInput(R.id.passage_selection_babyAmountAIV, "babyCount");
    }
}
