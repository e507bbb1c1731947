package com.daltetra.renravio.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.gui.fragments.BabyPassengerFormFragment;
import com.daltetra.renravio.gui.fragments.DatePickerFragment;
import com.daltetra.utils.gui.FormFragment;

import java.util.Date;

/**
 * Activity to show a form to the user, to manage the information of a baby {@link Passenger}.
 */
public class FormBabyPassengerActivity extends ArmasActivity implements
        FormFragment.FormListener<Passenger>,
        BabyPassengerFormFragment.BabyBirthDateListener,
        DatePickerFragment.DateSetListener {

    /**
     * Created in onCreate. The menu, back and date callbacks all forward to it, so they rely on
     * onCreate having run first.
     */
    private BabyPassengerFormFragment fragment;

    @Override
    public void onSubmit(Passenger object) {
        // Build and send the result back to the calling activity.
        Intent data = new Intent();
        // The calling activity reads the edited Passenger back under this key, so both sides must
        // use the same string.
        data.putExtra("__EXTRA_FORM_RESULT", object);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The data the users entered was invalid.
     * Show a warning
     */
    @Override
    public void onInvalid() {
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.dialog_error_emptyFields),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * A field in the form requires more data, such as date of birth,
     * so the DatePicker will be shown.
     *
     * The selected date will be then applied in
     * {@link com.daltetra.renravio.gui.activities.FormBabyPassengerActivity#onDateChosen(String, Date)}
     * @param dialogTitle Passed on to the date picker.
     */
    @Override
    public void onFieldRequested(String dialogTitle) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(dialogTitle);
        datePicker.setDateSetListener(this);
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateChosen(String field, Date date) {
        // The field value is passed through unchanged, and the fragment decides which field
        // receives the date.
        fragment.applyBirthDate(field, date);
    }

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so this slide animation replaces the default exit transition
        // on every way out: submit and cancel alike.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the fragment's cancel, the same path as the toolbar home button,
        // instead of finishing here directly.
        fragment.cancel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        // Get the passenger to edit from the extras
        final Passenger passenger = (Passenger) getIntent().getSerializableExtra("__EXTRA_FORM_OBJECT");

        // The caller must supply a Passenger under "__EXTRA_FORM_OBJECT", because getFormTitle is
        // called on it with no null check.
        setupToolbar(passenger.getFormTitle());

        fragment = new BabyPassengerFormFragment();
        // Both listeners are attached before the fragment is added, so they are in place before
        // any form event can occur.
        fragment.setFormListener(this);
        fragment.setListener(this);

        // Prepare the arguments for the fragment
        Bundle args = new Bundle();
        // The fragment reads the object to edit from this argument key.
        args.putSerializable("__args_form_object", passenger);
        fragment.setArguments(args);

        // Create the fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment, "__FORM_PASSENGER_FRAGMENT");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_validate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                fragment.cancel();
                return true;

            case R.id.action_continue:
                // Trigger the submit of the internal form
                fragment.submit();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
