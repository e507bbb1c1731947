package com.daltetra.renravio.gui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.UserData;
import com.daltetra.renravio.gui.fragments.DatePickerFragment;
import com.daltetra.renravio.gui.fragments.RegistrationFormFragment;
import com.daltetra.renravio.gui.fragments.WebViewFragment;
import com.daltetra.utils.gui.FormFragment;

import java.util.Date;

/**
 * Activity to show a form to the user and manage the information of the loyalty card holder: {@link UserData}
 */
public class FormRegistrationActivity extends ArmasActivity implements
        FormFragment.FormListener<UserData>,
        RegistrationFormFragment.RegistrationFormListener,
        DatePickerFragment.DateSetListener {

    /**
     * A boolean to determine if we should perform a call to create a new user or to update the current one.
     */
    private boolean isNewUser;

    private RegistrationFormFragment fragment;

    /**
     * isNewUser, fixed in onCreate, decides between createUser and updateUser. On success both
     * paths finish with RESULT_OK and an empty Intent, so the caller gets no user data back.
     */
    @Override
    public void onSubmit(UserData object) {

        // Depending on the purpose of this form, perform different actions
        // Load the corresponding calls
        if (isNewUser) {
            // Initiate the creation of a new user in the server
            LoyaltySupplier.createUser(object, new CommCallback<Void>() {
                @Override
                public void onCommSuccess(Void data) {
                    // The progress dialog opened in onCommStart is dismissed first on both the
                    // success and error paths.
                    dismissProgressDialog();

                    Intent result = new Intent();
                    setResult(RESULT_OK, result);
                    finish();
                }

                @Override
                public void onCommError(int errorCode, String message) {
                    // Show the error message
                    dismissProgressDialog();
                    // On error the activity stays open with the entered data, so the user can
                    // correct it and submit again.
                    String error = getErrorMessage(message);

                    Toast.makeText(FormRegistrationActivity.this, error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCommStart() {
                    showProgressDialogForResource(R.string.dialog_loading_createUser);
                }
            });

        } else {
            // Initiate the update of the user data in the server
            LoyaltySupplier.updateUser(object, new CommCallback<Void>() {
                @Override
                public void onCommSuccess(Void data) {
                    dismissProgressDialog();

                    Intent result = new Intent();
                    setResult(RESULT_OK, result);
                    finish();
                }

                @Override
                public void onCommError(int errorCode, String message) {
                    // Show the error message
                    dismissProgressDialog();
                    // Only the update path checks this code, which the existing comment ties to an
                    // invalid token. The creation path shows every error as a toast.
                    if (errorCode == LoyaltySupplier.Errors.INVALID_TOKEN) {
                        // The token is no longer valid, clear the user session
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormRegistrationActivity.this);
                        builder.setMessage(R.string.dialog_error_invalidToken)
                                .setPositiveButton(R.string.generic_back, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clear the user data, and let the activity finish
                                        LoyaltyUser.getUser().clear();
                                        // No setResult is called on this path, so the caller
                                        // receives the default RESULT_CANCELED after the user data
                                        // is cleared.
                                        finish();
                                    }
                                });

                        // Create the AlertDialog and show it
                        builder.create().show();
                    } else {
                        String error = getErrorMessage(message);

                        Toast.makeText(FormRegistrationActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCommStart() {
                    showProgressDialogForResource(R.string.dialog_loading_updateUser);
                }
            });

        }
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
     * {@link com.daltetra.renravio.gui.activities.FormRegistrationActivity#onDateChosen(String, Date)}
     * @param dialogTitle Passed on to the date picker.
     */
    @Override
    public void onFieldClicked(String dialogTitle) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(dialogTitle);
        datePicker.setDateSetListener(this);
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateChosen(String field, Date date) {
        // This only passes the date through; the registration fragment applies it with
        // updateBirthDate.
        fragment.updateBirthDate(field, date);
    }

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * The form fragment has requested to show the disclaimer to the user.
     */
    @Override
    public void onDisclaimerClicked() {
        // Load the fragment that shows the webview
        WebViewFragment urlFragment = WebViewFragment.newInstance(getString(R.string.loyalty_disclaimerURL));
        // Shown as a dialog over the form, so the form and its entered values stay in place
        // underneath.
        urlFragment.show(getSupportFragmentManager(), "__WEB_VIEW_ACTIVITY");
    }

    @Override
    public void onBackPressed() {
         // Back goes through the fragment's cancel, which leads to onCancel and RESULT_CANCELED.
         fragment.cancel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        // Get the user data to manage and determine if it should be registered as a new user or not.
        final UserData user = (UserData) getIntent().getSerializableExtra("__EXTRA_FORM_OBJECT");

        // Setup the title of the activity's toolbar
        final String title = (user != null) ?
                // Already registered user, the calls will update the data
                getString(R.string.registrationForm_accountTitle) :

                // The given object will be used for registration
                getString(R.string.registrationForm_registrationTitle);
        setupToolbar(title);

        // A missing extra is valid here, unlike in the passenger forms. Null means a new
        // registration and non-null means an update of the given user.
        isNewUser = (user == null);
        // The fragment always receives a non-null object. A new user starts from a blank UserData.
        final UserData userData = (user != null) ? user : new UserData();

        // Load the corresponding fragment to show the correct form
        Bundle args = new Bundle();
        // After a rotation the restored form is kept, with what was typed, and gets the listeners again
        fragment = findOrCreateFragment("__FormRegistrationFragment", RegistrationFormFragment.class);
        fragment.setFormListener(this);
        fragment.setRegistrationFormListener(this);

        // Prepare the arguments for the fragment
        args.putSerializable("__args_form_object", userData);
        // The mode is passed separately because the form object is non-null in both cases and
        // cannot tell the fragment which mode applies.
        args.putBoolean("__args_form_registration", isNewUser);
        fragment.setArguments(args);

        // Show the fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment, "__FormRegistrationFragment");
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
