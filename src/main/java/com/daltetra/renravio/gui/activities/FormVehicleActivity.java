/*
 * Edits a Vehicle in a form fragment and hands the result back to the calling activity. onCreate
 * reads the vehicle from the launching intent and shows it in a VehicleFormFragment. The toolbar's
 * continue item calls the fragment's submit, and back or home call its cancel. The fragment
 * reports back through the FormListener callbacks: onSubmit returns the vehicle with RESULT_OK,
 * onInvalid shows a toast, and onCancel returns RESULT_CANCELED.
 */
package com.daltetra.renravio.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.renravio.gui.fragments.VehicleFormFragment;
import com.daltetra.utils.gui.FormFragment;

public class FormVehicleActivity extends ArmasActivity implements FormFragment.FormListener<Vehicle> {

    /**
     * Assigned only in onCreate. onBackPressed and the menu handler use it, so they depend on
     * onCreate having run first.
     */
    VehicleFormFragment fragment;

    @Override
    public void onSubmit(Vehicle object) {
        // Build and send the result back to the calling activity.
        Intent data = new Intent();
        // The caller reads the edited vehicle back under this key.
        data.putExtra("__EXTRA_FORM_RESULT", object);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onInvalid() {
        Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.dialog_error_emptyFields),
                        Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        // No data intent is attached, so the caller gets only the cancel code.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the slide animation applies to this exit, whichever
        // path ends the activity.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the fragment's cancel instead of closing directly, so the form handles
        // it before onCancel ends the activity.
        fragment.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        // Get the vehicle to edit from the extras
        final Vehicle vehicle = (Vehicle) getIntent().getSerializableExtra("__EXTRA_FORM_OBJECT");

        // The launching intent must carry a Vehicle under this key. A missing extra leaves vehicle
        // null, and this call then throws.
        setupToolbar(vehicle.getFormTitle());

        fragment = new VehicleFormFragment();
        fragment.setFormListener(this);

        // Prepare the arguments for the fragment
        Bundle args = new Bundle();
        // The fragment reads the vehicle to edit under this argument key.
        args.putSerializable("__args_form_object", vehicle);
        fragment.setArguments(args);

        // Create the fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment, "__FORM_VEHICLE_FRAGMENT");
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

        // Home cancels the form and continue submits it. Any other item falls through to the
        // superclass.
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
