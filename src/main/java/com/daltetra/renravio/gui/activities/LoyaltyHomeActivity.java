/*
 * Hosts the loyalty area and switches its single container between a home fragment and a login
 * fragment, depending on whether fetching the user's data succeeds. Each resume and each
 * successful login runs that fetch again, so coming back from another screen or signing in always
 * re-decides what is shown. Logout clears the stored user and shows the login fragment without any
 * request. Events from the fragments and the password dialog arrive through the implemented
 * listener interfaces. They open other activities with a slide transition, show dialogs, or call
 * LoyaltySupplier with callbacks that report errors as short toasts.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.gui.fragments.LoginFragment;
import com.daltetra.renravio.gui.fragments.LoyaltyHomeFragment;
import com.daltetra.renravio.gui.fragments.RecoverPasswordDialog;
import com.daltetra.renravio.gui.fragments.WebViewFragment;

public class LoyaltyHomeActivity extends ArmasActivity implements LoginFragment.LoginListener, LoyaltyHomeFragment.LoyaltyHomeListener, RecoverPasswordDialog.RecoverPasswordListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_home);
        setupToolbar(getString(R.string.loyalty_home_title));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loyalty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the whole loyalty area instead of going back to a
            // previous fragment.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_notifications:
                // Opens the notification list with the same slide-in transition used for every
                // screen this activity starts.
                final Intent intent = new Intent(this, NotificationListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means every return re-checks the user, for example
        // after the points query screen cleared the stored user on a token error.
        loadUserData();
    }

    @Override
    public void onPointsQueryRequested() {
        final Intent intent = new Intent(this, LoyaltyPointsQueryActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void forgotPassword() {
        // The dialog calls back onRecoverPassword with what the user typed; the tag only
        // identifies it in the fragment manager.
        new RecoverPasswordDialog().show(getSupportFragmentManager(), "RecoverPasswordDialogFragment");
    }

    @Override
    public void onRecoverPassword(final String fastPassCode, final String email) {
        // Success carries no value and only shows a confirmation toast; the displayed fragment
        // does not change.
        LoyaltySupplier.recoverPassword(fastPassCode, email, new CommCallback<Void>() {
            @Override
            public void onCommSuccess(final Void object) {
                Toast.makeText(LoyaltyHomeActivity.this, getString(R.string.dialog_recoverPassword_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCommError(final int errorCode, String errorMessage) {
                // For errorCode 2003 the shown text becomes the missing-fields message instead of
                // the received message. Either way it still passes through getErrorMessage.
                if (errorCode == LoyaltySupplier.Errors.MISSING_DATA) {
                    errorMessage = getString(R.string.dialog_error_missingRecoverPasswordFields);
                }
                errorMessage = getErrorMessage(errorMessage);
                Toast.makeText(LoyaltyHomeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void login(final String fastPassCode, final String password) {
        LoyaltySupplier.login(fastPassCode, password, new CommCallback<Void>() {
            @Override
            public void onCommSuccess(final Void object) {
                // A successful login re-runs the user-data fetch, which on success replaces the
                // login fragment with the home fragment; if that fetch fails, a fresh login
                // fragment replaces the current one.
                loadUserData();
            }

            @Override
            public void onCommError(final int errorCode, String errorMessage) {
                // Same MISSING_DATA substitution as in onRecoverPassword, but with the
                // login-specific text.
                if (errorCode == LoyaltySupplier.Errors.MISSING_DATA) {
                    errorMessage = getString(R.string.dialog_error_missingLoginFields);
                }
                errorMessage = getErrorMessage(errorMessage);
                Toast.makeText(LoyaltyHomeActivity.this.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void register() {
        // Opens the form with no extra; onManageAccountRequested opens the same activity and
        // differs only by passing the stored user data.
        final Intent intent = new Intent(this, FormRegistrationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Only place that chooses between home and login after a fetch: the callback delivers no data,
     * so only success or failure matters. Each outcome commits a replace on
     * R.id.activity_container, so the previous fragment is dropped rather than stacked.
     */
    private void loadUserData() {
        LoyaltySupplier.fetchUserData(new CommCallback<Void>() {

            @Override
            public void onCommStart() {
                super.onCommStart();
            }

            @Override
            public void onCommSuccess(final Void object) {
                final Fragment loyaltyHomeFragment = new LoyaltyHomeFragment();

                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // No back-stack entry is added, so Back leaves the activity instead of returning
                // to the login fragment.
                transaction.replace(R.id.activity_container, loyaltyHomeFragment, "__LoyaltyHomeFragment");
                transaction.commit();
            }

            @Override
            public void onCommError(final int errorCode, final String errorMessage) {
                //In case the getUserData fails for some reason, take the user to the login screen.
                final LoginFragment loginFragment = new LoginFragment();
                final Bundle args = new Bundle();
                // Built with the same key and value as in onLogoutRequested, so both routes to the
                // login screen configure it alike.
                args.putBoolean("__args_allow_registration", true);
                loginFragment.setArguments(args);

                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activity_container, loginFragment, "PaymentSelectionFragment");
                transaction.commit();
            }
        });
    }

    @Override
    public void onTicketRequested() {
        // Opens the points table screen, whose finish() plays the reverse slide when the user
        // comes back.
        startActivity(new Intent(this, LoyaltyPointsTableActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onDisclaimerRequested() {
        //show the disclaimer URL from the resources in a web view dialog.
        final WebViewFragment fragment = WebViewFragment.newInstance(getString(R.string.loyalty_disclaimerURL));
        fragment.show(getSupportFragmentManager(), "__WEB_VIEW_ACTIVITY");
    }

    @Override
    public void onManageAccountRequested() {
        final Intent intent = new Intent(this, FormRegistrationActivity.class);
        // Reads the stored user's data at tap time, so this relies on LoyaltyUser still holding
        // data while the home fragment is shown.
        intent.putExtra("__EXTRA_FORM_OBJECT", LoyaltyUser.getUser().getUserData());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onLogoutRequested() {
        //Clear the stored user and go back to the login screen.
        LoyaltyUser.getUser().clear();

        // Shows the login fragment directly instead of calling loadUserData, so logging out sends
        // no request; the next resume will still run a fetch.
        final Fragment loginFragment = new LoginFragment();
        final Bundle args = new Bundle();
        args.putBoolean("__args_allow_registration", true);
        loginFragment.setArguments(args);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, loginFragment, "PaymentSelectionFragment");
        transaction.commit();
    }
}
