/*
 * Base fragment for editing a FormObject: it reads the object from the "__args_form_object"
 * argument, edits a duplicate, and copies the duplicate back into the original only when submit
 * finds its data valid. Subclasses build the layout in createView, attach field listeners in
 * initForm through the bind methods, and refresh fields in onDataChanged, which the listeners call
 * after writing to the working copy. Results go to a FormListener as submit, cancel or invalid,
 * and two fade animations can swap a placeholder for a spinner of ready-made objects.
 */
package com.daltetra.utils.gui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;

import com.daltetra.utils.data.CodedItem;
import com.daltetra.utils.data.FormObject;

import java.util.List;

public abstract class FormFragment<T extends FormObject> extends Fragment {

    /**
     * Holds the working-copy key a listener writes to and the text shown when that key fails
     * validation; the amount and spinner bindings pass null.
     */
    public class FieldBinding {
        protected String key;
        protected String errorMessage;

        public FieldBinding(String key, String errorMessage) {
            this.key = key;
            this.errorMessage = errorMessage;
        }
    }

    protected class AmountListener extends FieldBinding implements AmountInputView.OnAmountChangedListener
    {
        public AmountListener(String key) {
            super(key, null);
        }

        /**
         * The value is stored as an int under the key and the form redrawn; the result of setValue
         * is ignored here.
         */
        @Override
        public void onAmountChanged(AmountInputView view, int oldAmount, int newAmount) {
            if (oldAmount != newAmount) {
                workingCopy.setValue(key, newAmount);
                onDataChanged();
            }
        }
    }

    protected class SpinnerListener extends FieldBinding implements AdapterView.OnItemSelectedListener
    {
        public SpinnerListener(String key) {
            super(key, null);
        }

        /**
         * With a CodedItemAdapter the stored value is the chosen item's code; with any other
         * adapter the cast throws and the catch stores the item's toString. Either way the form
         * redraws only if setValue returns true.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                CodedItemAdapter adapter = (CodedItemAdapter) parent.getAdapter();
                if (workingCopy.setValue(key, ((CodedItem)adapter.getItem(position)).getCode()))
                    onDataChanged();
            } catch (Exception e) {
                if (workingCopy.setValue(key, parent.getAdapter().getItem(position).toString()))
                    onDataChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    /**
     * One instance is registered as focus, text and editor-action listener for a field, so all
     * three share the typed flag.
     */
    protected class TextListener extends FieldBinding implements View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener
    {
        /**
         * Set by a keystroke, which stores the value at once; cleared once Next, Done or the focus
         * loss has handed the change to onDataChanged.
         */
        private boolean typed;

        public TextListener(String key, String errorMessage) {
            super(key, errorMessage);
        }

        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        /**
         * Next and Done commit the text: it is written and the form redrawn if a keystroke was
         * stored since the last commit or the text differs from the held value, then the field is
         * flagged if its key is invalid. Done also moves focus to the root view and hides the
         * keyboard.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {

                v.setCursorVisible(false);

                try {
                    String value = v.getText().toString();
                    // Keystrokes have already stored the text, so the two values usually match;
                    // the typed flag is what still triggers the redraw.
                    if (typed || !value.equals(workingCopy.getValueString(key))) {
                        typed = false;
                        workingCopy.setValue(key, value);

                        onDataChanged();
                    }
                    v.setError(!workingCopy.hasValidData(key) ? errorMessage : null);
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        getRootView().requestFocus();
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (ClassCastException e) {
                }
            }
            // Returning false leaves the action to the system, so Next still moves focus to the
            // following field.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                ((TextView) v).setCursorVisible(hasFocus);
                // Losing focus commits the same way as Next; gaining focus only shows the cursor.
                if (!hasFocus) {
                    String value = ((TextView) v).getText().toString();
                    if (typed || !value.equals(workingCopy.getValueString(key))) {
                        typed = false;
                        workingCopy.setValue(key, value);

                        onDataChanged();
                    }
                    // Marked against the value held, which the text watcher may already have stored.
                    ((TextView) v).setError(!workingCopy.hasValidData(key) ? errorMessage : null);
                }
            } catch (ClassCastException e) {
            }
        }

        /**
         * Typing "ab" into an empty field stores "a", then "ab", and sets typed; leaving the field
         * then redraws once and validates "ab".
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke is written to the working copy without validating or calling
            // onDataChanged, which Next, Done or the focus loss then call.
            String value = s.toString();
            if (!value.equals(workingCopy.getValueString(key))) {
                workingCopy.setValue(key, value);
                typed = true;
            }
        }
    }

    private View rootView;
    /**
     * The duplicate every binding edits; the original is only overwritten from it on a valid
     * submit.
     */
    private T workingCopy;
    private T originalObject;
    private Spinner spinner;
    private TextView placeholder;
    private List<FormObject> options;
    protected Animation fadeInAnimation;
    protected Animation fadeOutAnimation;

    public static interface FormListener<T extends FormObject> {
        public void onSubmit(T formObject);
        public void onCancel();
        public void onInvalid();
    }

    /**
     * When null, submit and cancel do nothing, not even an invalid report.
     */
    protected FormListener<T> formListener;

    /**
     * Called when the FormObject has been modified and data fields must be updated; similar
     * to binding an AdapterView to its adapter when the adapter notifies DataSetChanged
     */
    protected abstract void onDataChanged();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initForm();

    public T getFormObject() {
        return workingCopy;
    }

    protected View getRootView() {
        return rootView;
    }

    private void initViews() {
    }

    /**
     * Validity is checked on the working copy; the original is then filled from it by getContents
     * and handed to the listener, so the caller's own object is updated in place.
     */
    public void submit() {
        if (formListener != null)
            if (getFormObject().hasValidData()) {
                originalObject.getContents(workingCopy);
                formListener.onSubmit(originalObject);
            } else {
                formListener.onInvalid();
            }
    }

    /**
     * Must run after createView has set rootView, as from initForm; an id not in the layout is
     * skipped.
     */
    protected void bindAmountInput(int resId, String key) {
        AmountInputView input = (AmountInputView)rootView.findViewById(resId);
        if (input != null)
            input.setOnAmountInputListener(new AmountListener(key));
    }

    /**
     * Apply the changes on the passed object
     */
    protected void applyObject(FormObject object) {
        // Only the working copy changes; the original stays as it was until submit.
        workingCopy.getContents(object);
        onDataChanged();
    }

    protected void bindTextInput(int resId, String key, String errorMessage) {
        EditText input = (EditText)rootView.findViewById(resId);
        if (input != null) {
            TextListener listener = new TextListener(key, errorMessage);
            input.setOnFocusChangeListener(listener);
            input.addTextChangedListener(listener);
            input.setOnEditorActionListener(listener);
        }
    }

    protected void bindSpinner(int resId, String key) {
        Spinner spinner = (Spinner)rootView.findViewById(resId);
        if (spinner!= null) {
            spinner.setOnItemSelectedListener(new SpinnerListener(key));
        }
    }

     public void setFormListener(FormListener<T> formListener) {
         this.formListener = formListener;
     }

    public void cancel() {
        if (formListener != null) {
            formListener.onCancel();
        }
    }

    /**
     * Tied to fadeInAnimation, so whenever that animation ends, the spinner field, if set, opens
     * its drop-down.
     */
    private Animation.AnimationListener spinnerClickListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            if (spinner != null)
                spinner.performClick();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    };

    /**
     * Tied to fadeOutAnimation: when it ends the placeholder hides, the spinner appears and fades
     * in, which opens it through spinnerClickListener, and gets an adapter over options; picking
     * an entry copies that object into the working copy through applyObject.
     */
    private Animation.AnimationListener spinnerSetupListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            if (placeholder != null)
                placeholder.setVisibility(View.GONE);
            if (spinner != null) {
                spinner.setVisibility(View.VISIBLE);
                spinner.startAnimation(fadeInAnimation);
                spinner.setAdapter(new FormObjectAdapter(getActivity(), options));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                        applyObject((FormObject) ((FormObjectAdapter) spinner.getAdapter()).getItem(index));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeInAnimation.setAnimationListener(spinnerClickListener);

        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(spinnerSetupListener);

        // A missing arguments bundle throws here, and a missing entry makes the duplicate call
        // throw; the cast to T is unchecked.
        originalObject = (T) getArguments().getSerializable("__args_form_object");
        workingCopy = (T) originalObject.duplicate();
        // createView must run before initForm because the bind methods look views up in rootView;
        // the closing onDataChanged then fills the fields from the duplicate.
        rootView = createView(inflater, container, savedInstanceState);
        initViews();
        initForm();
        onDataChanged();

        return rootView;
    }
}
