/*
 * Lets the user pick query criteria in a table fragment and shows the loyalty points earned for
 * that query in an alert dialog. Date fields in the fragment open a shared date dialog. The
 * activity remembers which field asked in the direction field and hands the chosen outward date
 * back to the fragment together with that direction. Both the direction and the date dialog
 * survive recreation, through saved state and the fragment tag. Searches go through
 * LoyaltySupplier with a progress dialog, and an empty result is shown as an error toast.
 */
package com.daltetra.renravio.gui.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyTableQuery;
import com.daltetra.renravio.gui.fragments.DateSelectionFragment;
import com.daltetra.renravio.gui.fragments.LoyaltyTableFragment;
import com.daltetra.renravio.gui.fragments.DateSelectionFragment2;
import com.renravio.commons.dto.BonificacionPuntosEntidadDTO;
import com.renravio.commons.model.SentidoSalida;

import java.util.Date;
import java.util.List;

public class LoyaltyPointsTableActivity extends ArmasActivity implements LoyaltyTableFragment.Callbacks, DateSelectionFragment.DateSelectionListener {
    private LoyaltyTableFragment tableFragment;
    private DateSelectionFragment2 dateDialog;

    //flag to identify which of the dropdowns requested the current dialog to show.
    private SentidoSalida direction;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        setupToolbar(getString(R.string.loyalty_table_title));
        // A date dialog left open by a rotation comes back with the screen, and so does its field
        dateDialog = (DateSelectionFragment2) getSupportFragmentManager().findFragmentByTag("ScheduleDateSelectionFragment");
        // Null on first creation; after recreation it restores the value written in
        // onSaveInstanceState under the same key.
        direction = savedInstanceState != null ? (SentidoSalida) savedInstanceState.getSerializable("__direction") : null;

        // A new table fragment replaces the container's content on every creation, and
        // tableFragment is the reference later used by onOutwardDateSelected.
        tableFragment = new LoyaltyTableFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, tableFragment, "__LoyaltyTableFragment");
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a date picked in a dialog that survived rotation would be passed to the
        // fragment with a null direction.
        outState.putSerializable("__direction", direction);
    }

    @Override
    public void onSearch(final LoyaltyTableQuery query) {
        // A null query is ignored, with no request and no message.
        if (query != null) {
            LoyaltySupplier.queryLoyaltyPoints(query, new CommCallback<List<BonificacionPuntosEntidadDTO>>() {
                @Override
                public void onCommStart() {
                    showProgressDialogForResource(R.string.dialog_loading_loyaltyPointsTable);
                }

                @Override
                public void onCommSuccess(final List<BonificacionPuntosEntidadDTO> object) {
                    dismissProgressDialog();
                    if (CollectionUtils.isEmpty(object)) {
                        //An empty result is reported to the user as an error.
                        onCommError(UNKNOWN_ERROR, getString(R.string.dialog_error_noLoyaltyPointsEarned));
                    } else {
                        // One line per entry: its passenger type and the points it redeems.
                        final StringBuilder lines = new StringBuilder();
                        for (final BonificacionPuntosEntidadDTO points : object) {
                            // Each entry adds a formatted line plus '\n'. With two entries the
                            // builder ends as "A\nB\n", and trim() below drops the trailing
                            // newline so the dialog shows exactly two lines.
                            lines.append(getString(R.string.loyalty_table_points, points.getTipoPasajeroEntidad().getTextoCorto(), points.getPuntosCanjeados())).append('\n');
                        }
                        // The OK button has no listener, so it only closes the dialog and the
                        // table screen stays as it was.
                        new AlertDialog.Builder(LoyaltyPointsTableActivity.this).setTitle(R.string.loyalty_table_title)
                                .setMessage(lines.toString().trim()).setPositiveButton(android.R.string.ok, null).show();
                    }
                }

                @Override
                public void onCommError(final int errorCode, String errorMessage) {
                    // This is also reached from onCommSuccess with UNKNOWN_ERROR and an already
                    // resolved string, which still goes through getErrorMessage.
                    dismissProgressDialog();
                    errorMessage = getErrorMessage(errorMessage);
                    Toast.makeText(LoyaltyPointsTableActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDateFieldClicked(final SentidoSalida direction) {
        this.direction = direction;
        // Reuses an existing dialog instance, including one recovered by tag in onCreate, rather
        // than creating a new one on each click.
        if (dateDialog == null) {
            dateDialog = new DateSelectionFragment2();
        }
        // Shown under the same tag onCreate looks up, which is how the dialog is found again after
        // recreation.
        dateDialog.show(getSupportFragmentManager(), "ScheduleDateSelectionFragment");
    }

    @Override
    public void onOutwardDateSelected(final Date date) {
        // Dismisses before forwarding. The date goes to whichever field last called
        // onDateFieldClicked, as recorded in direction.
        dateDialog.dismiss();
        tableFragment.setDate(date, direction);
    }

    /**
     * This screen only takes outward dates; which fragment field receives the date is decided by
     * direction, not by which callback fires.
     */
    @Override
    public void onReturnDateSelected(final Date date) {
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
    public void onOneWaySelected() {
        //Do nothing.
    }

    @Override
    public void finish() {
        super.finish();
        // Reverse of the slide LoyaltyHomeActivity plays when it opens this screen, so leaving by
        // the up arrow or Back animates consistently.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
