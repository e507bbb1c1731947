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
import com.daltetra.renravio.gui.fragments.DatePickerFragment;
import com.daltetra.renravio.gui.fragments.PassengerFormFragment;
import com.daltetra.utils.gui.FormFragment;

import java.util.Date;

/**
 * Activity to show a form to the user, to manage the information of a {@link Passenger}.
 */
public class FormPassengerActivity extends ArmasActivity implements
        FormFragment.FormListener<Passenger>,
        PassengerFormFragment.PassengerFieldListener,
        DatePickerFragment.DateSetListener {

    private PassengerFormFragment fragment;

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
     * {@link FormPassengerActivity#onDateChosen(String, Date)}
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
        // on every way out.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the fragment's cancel, the same path as the toolbar home button,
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

        fragment = new PassengerFormFragment();
        // Both listeners are attached before the fragment is added, so they are in place before
        // any form event can occur.
        fragment.setFormListener(this);
        fragment.setListener(this);

        // Prepare the arguments for the fragment
        Bundle args = new Bundle();
        args.putSerializable("__args_form_object", passenger);
        // The booking extra is forwarded as it is. If the caller omits it, getSerializableExtra
        // gives null and null is stored as the argument.
        args.putSerializable("__args_booking", getIntent().getSerializableExtra("__EXTRA_BOOKING"));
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
