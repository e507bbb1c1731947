/*
 * Shows the full details of one journey and lets the user open the data of a vessel on it. The
 * journey arrives in the intent that JourneySelectionActivity builds. On each resume SalesSupplier
 * fetches the journey's details. While the call runs the fragment shows just the journey it was
 * given, and on success it shows the fetched list instead. The fragment reports a chosen vessel
 * through onVesselSelected, which looks the ship up in StaticDataSupplier's data.
 */
package com.daltetra.renravio.gui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.fragments.JourneyDetailsFragment;
import com.daltetra.renravio.gui.fragments.ShipDetailsFragment;
import com.renravio.commons.dto.BarcoEntidadDTO;
import com.renravio.commons.dto.FlotaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.util.Arrays;
import java.util.List;

public class JourneyDetailsActivity extends ArmasActivity implements JourneyDetailsFragment.JourneyDetailsListener {

    private JourneyDetailsFragment fragment;
    /**
     * Set once in onCreate and read again on every onResume to request its details.
     */
    private SalidaEntidadDTO journey;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        setupToolbar(getString(R.string.journeyDetails_title));

        journey = (SalidaEntidadDTO) getIntent().getSerializableExtra("__extraJourney");

        // Uses the same tag as the replace below, so a lookup by that tag finds this fragment.
        fragment = findOrCreateFragment("__JourneyDetailsFragment", JourneyDetailsFragment.class);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment, "__JourneyDetailsFragment");
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button only closes the screen, and the slide animation comes from the overridden
        // finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the details are fetched again each time the
        // screen returns to the front.
        SalesSupplier.fetchJourneyDetails(journey, new CommCallback<List<SalidaEntidadDTO>>() {
            @Override
            public void onCommSuccess(List<SalidaEntidadDTO> data) {
                // The fetched list replaces the single journey shown when the call started.
                fragment.showJourneys(data);
            }

            @Override
            public void onCommError(int errorCode, String message) {
                // Only a toast is shown on failure. The fragment keeps whatever it last displayed.
                String error = getErrorMessage(message);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }

            // Arrays.asList wraps the one known journey in a list, so the same showJourneys call
            // can draw it as a placeholder.
            @Override
            public void onCommStart() {
                // While the call is carried out, show the initial information about the journey
                fragment.showJourneys(Arrays.asList(journey));
            }
        });
    }

    @Override
    public void onVesselSelected(BarcoEntidadDTO ship) {
        // The ship is matched by its code in the static data, and null means no entry exists for
        // that code.
        FlotaEntidadDTO shipData = StaticDataSupplier.getShip(ship.getCodigoBarco());
        if (shipData != null) {
            // Show the information of the selected ship
            ShipDetailsFragment.newInstance(shipData).show(getSupportFragmentManager(), "__ShipDetailsFragment");
        } else {
            // Unknown ship, no information to show
            Toast.makeText(getApplicationContext(), R.string.dialog_error_noShipDetailsAvailable, Toast.LENGTH_SHORT).show();
        }
    }
}
