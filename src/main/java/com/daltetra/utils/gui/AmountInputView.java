/*
 * A horizontal counter: a number between minus and plus buttons that step an integer amount inside
 * a minimum and maximum. Setup inflates the layout and reads the limits, starting value, icons and
 * text colour from XML attributes. Each change goes through applyAmount, which stores the value,
 * notifies the listener when asked, redraws the number and disables each button at its limit.
 * setAmount notifies and setAmountSilent does not, and moving a limit pulls the amount back inside
 * it.
 */
package com.daltetra.utils.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetra.renravio.R;

public class AmountInputView extends LinearLayout {

    private OnAmountChangedListener listener;
    /**
     * Starts at -1 so the setAmount at the end of setup sees a change for any other initial value;
     * no listener is set yet, so nothing is notified.
     */
    private int amount = -1;
    private int minimum = 0;
    private int maximum = 10;

    public TextView countView;
    public ImageView minusButton;
    public ImageView plusButton;

    public AmountInputView(Context context) {
        super(context);
        setupComponent(null);
    }

    public AmountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupComponent(attrs);
    }

    public AmountInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupComponent(attrs);
    }

    /**
     * Values are not clamped here: with maximum 10, setAmount(20) stores 20 and only disables
     * plus. The number and buttons are redrawn even when the value is unchanged.
     */
    private void applyAmount(int value, boolean shouldNotifyListener) {
        if (value != amount) {
            int oldValue = amount;
            amount = value;
            if (listener != null && shouldNotifyListener) {
                listener.onAmountChanged(this, oldValue, amount);
            }
        }
        countView.setText(String.valueOf(amount));
        minusButton.setEnabled(amount > minimum);
        plusButton.setEnabled(amount < maximum);
    }

    /**
     * Inflate the layout and apply the styled attributes, if any
     */
    private void setupComponent(AttributeSet attrs)
    {
        int value = 0;
        setOrientation(HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.view_input_amount, this);

        countView = (TextView)findViewById(R.id.amount_countTextView);
        minusButton = (ImageView)findViewById(R.id.amount_minusButton);
        plusButton = (ImageView)findViewById(R.id.amount_plusButton);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AmountInputView);

            minimum = a.getInt(R.styleable.AmountInputView_min_limit, 0);
            maximum = a.getInt(R.styleable.AmountInputView_max_limit, 10);
            // Read after min_limit because the initial value defaults to the minimum just read;
            // the limits default to the same 0 and 10 as the fields.
            value = a.getInt(R.styleable.AmountInputView_initial_value, minimum);

            int minIcon = a.getResourceId(R.styleable.AmountInputView_min_icon, 0);
            int maxIcon = a.getResourceId(R.styleable.AmountInputView_max_icon, 0);
            // Read as a colour resource id, not a raw colour; 0 means the attribute is absent.
            int txtColor = a.getResourceId(R.styleable.AmountInputView_textColor, 0);

            if (minIcon != 0)
                minusButton.setImageResource(minIcon);
            if (maxIcon != 0)
                plusButton.setImageResource(maxIcon);

            if (txtColor != 0)
                countView.setTextColor(getContext().getResources().getColor(txtColor));

            a.recycle();
        }

        // Set listeners
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At amount 0 with minimum 0 this gives max(0, -1) = 0, so no change is reported.
                setAmount(Math.max(minimum, amount - 1));
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAmount(Math.min(maximum, amount + 1));
            }
        });

        setAmount(value);
    }

    public int getAmount() {
        return amount;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public OnAmountChangedListener getOnAmountInputListener() {
        return listener;
    }

    public void setAmount(int amount) {
        applyAmount(amount, true);
    }

    public void setAmountSilent(int amount) {
        applyAmount(amount, false);
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
        // Amount 8 and setMaximum(5) give setAmount(5) and a notification; when the amount already
        // fits, nothing is notified and the buttons are re-enabled to match the new limit.
        setAmount(Math.min(amount, maximum));
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
        setAmount(Math.max(amount, minimum));
    }

    public void setOnAmountInputListener(OnAmountChangedListener listener) {
        this.listener = listener;
    }

    public static interface OnAmountChangedListener {
        public void onAmountChanged(AmountInputView view, int oldAmount, int newAmount);
    }
}
