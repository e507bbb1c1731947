/*
 * Shows the user's loyalty transactions in one fragment and refreshes it on every resume by
 * chaining two LoyaltySupplier requests. The list is fetched first and then the summary, and the
 * fragment is told to refresh only after both succeed. An invalid token on either step shows a
 * dialog whose button clears the stored user and closes the screen; other errors become toasts.
 * Selecting a transaction opens a details dialog that calls back onCheckIn. That method looks up
 * bookings by the transaction's locator and the stored user's document number and passes them to
 * the check-in ticket screen.
 */
package com.daltetra.renravio.gui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.LoyaltyTransactionsFragment;
import com.daltetra.renravio.gui.fragments.TransactionDetailsDialog;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.ExtractoEntidadDTO;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyPointsQueryActivity extends ArmasActivity implements LoyaltyTransactionsFragment.Callbacks, TransactionDetailsDialog.CheckInListener {
    /**
     * Kept so the resume callbacks can call refreshPoints on the instance committed in onCreate.
     */
    private LoyaltyTransactionsFragment pointsFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        setupToolbar(getString(R.string.loyalty_query_title));

        // A new fragment replaces whatever the container holds on each creation, so pointsFragment
        // always points at the committed instance.
        pointsFragment = new LoyaltyTransactionsFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, pointsFragment, "LoyaltyPointsQueryFragment");
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the slide used to open this screen. Both the up arrow and the
        // invalid-token dialog button go through finish(), so both get this animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so coming back from the check-in screen fetches fresh data. The
        // summary request starts inside the list's success callback, so a list failure means no
        // summary request and no refresh.
        LoyaltySupplier.fetchLoyaltyPointsList(new CommCallback<Void>() {
            @Override
            public void onCommStart() {
                super.onCommStart();
            }

            @Override
            public void onCommSuccess(final Void object) {
                LoyaltySupplier.fetchLoyaltyPointsSummary(new CommCallback<Void>() {
                    @Override
                    public void onCommStart() {
                        super.onCommStart();
                    }

                    @Override
                    public void onCommSuccess(final Void object) {
                        // Reached only when both requests have succeeded; neither callback carries
                        // data, so the fragment is only told to refresh.
                        pointsFragment.refreshPoints();
                    }

                    @Override
                    public void onCommError(final int errorCode, String errorMessage) {
                        // errorCode 2002 gets a dialog instead of a toast. Its button clears the
                        // stored user and closes this screen, and LoyaltyHomeActivity reloads user
                        // data when it resumes.
                        if (errorCode == LoyaltySupplier.Errors.INVALID_TOKEN) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(LoyaltyPointsQueryActivity.this);
                            builder.setMessage(R.string.dialog_error_invalidToken)
                                    .setPositiveButton(R.string.generic_back, new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            LoyaltyUser.getUser().clear();
                                            finish();
                                        }
                                    });
                            final Dialog alert = builder.create();
                            alert.show();
                        } else {
                            // Any other code shows the text from getErrorMessage as a short toast
                            // and leaves the screen open.
                            errorMessage = getErrorMessage(errorMessage);
                            Toast.makeText(LoyaltyPointsQueryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCommError(final int errorCode, String errorMessage) {
                // Failure of the list request itself, handled exactly like a summary failure; the
                // summary is never requested in this case.
                if (errorCode == LoyaltySupplier.Errors.INVALID_TOKEN) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(LoyaltyPointsQueryActivity.this);
                    builder.setMessage(R.string.dialog_error_invalidToken)
                            .setPositiveButton(R.string.generic_back, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    LoyaltyUser.getUser().clear();
                                    finish();
                                }
                            });
                    final Dialog alert = builder.create();
                    alert.show();
                } else {
                    errorMessage = getErrorMessage(errorMessage);
                    Toast.makeText(LoyaltyPointsQueryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onTransactionSelected(final ExtractoEntidadDTO transaction) {
        final TransactionDetailsDialog dialog = TransactionDetailsDialog.newInstance(transaction);
        // Registers this activity as the dialog's listener, so its check-in action reaches
        // onCheckIn and its closing reaches onDismissed.
        dialog.setCallbacks(this);
        dialog.show(getSupportFragmentManager(), "__LoyaltyTransactionDetailsFragment");
    }

    @Override
    public void onCheckIn(final ExtractoEntidadDTO transaction) {
        // A null transaction is ignored with no message and no request.
        if (transaction != null) {
            // The document number comes from the stored user, so this relies on LoyaltyUser still
            // holding data when check-in is pressed.
            SalesSupplier.fetchBookings(transaction.getLocalizador(), LoyaltyUser.getUser().getUserData().getDocumentNumber(), new CommCallback<List<AccvBilleteEntidadDTO>>() {
                @Override
                public void onCommStart() {
                    // Unlike the resume requests, this one shows a progress dialog, and both
                    // outcomes dismiss it before doing anything else.
                    showProgressDialogForResource(R.string.dialog_loading_boardingPass);
                }

                @Override
                public void onCommSuccess(final List<AccvBilleteEntidadDTO> object) {
                    dismissProgressDialog();
                    final Intent intent = new Intent(LoyaltyPointsQueryActivity.this, CheckinTicketActivity.class);

                    // Copied into an ArrayList because Intent has a putExtra overload for
                    // Serializable values but none for a plain List type.
                    final ArrayList<AccvBilleteEntidadDTO> tickets = new ArrayList<>(object);
                    intent.putExtra("__EXTRA_CHECKIN_BOARDING_PASS", tickets);

                    // The locator is passed alongside the bookings, so the ticket screen gets both
                    // from the same transaction.
                    intent.putExtra("__EXTRA_LOCATOR", transaction.getLocalizador());

                    startActivity(intent);
                }

                @Override
                public void onCommError(final int errorCode, final String errorMessage) {
                    dismissProgressDialog();
                    final String message = getErrorMessage(errorMessage);
                    Toast.makeText(LoyaltyPointsQueryActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Nothing needs to happen when the details dialog closes; the method only satisfies the
     * CheckInListener interface.
     */
    @Override
    public void onDismissed() {
    }
}
