/*
 * Shows one ship's details: the ship name from the "__extraShip" extra becomes the toolbar title
 * and is used to look the ship up in static data. The ship is passed to a ShipDetailsFragment in
 * the container; nothing is added if the name is empty or the lookup returns null.
 */
package com.daltetra.renravio.gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.fragments.ShipDetailsFragment;
import com.renravio.commons.dto.FlotaEntidadDTO;

/**
 * An activity for displaying the details of a ship.
 */
public class ShipDetailsActivity extends ArmasActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        String shipName = this.getIntent().getStringExtra("__extraShip");
        if (!StringUtils.isEmpty(shipName)) {
            setupToolbar(shipName);
            FlotaEntidadDTO ship = StaticDataSupplier.getShip(shipName);
            if (ship != null) {
                // The fragment receives the looked-up ship object as its argument and is placed
                // under the same tag it was looked up by.
                ShipDetailsFragment fragment = findOrCreateFragment("__ShipDetailsFragment",
                        ShipDetailsFragment.class);

                Bundle args = new Bundle();
                args.putSerializable("__extraShip", ship);
                fragment.setArguments(args);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activity_container, fragment, "__ShipDetailsFragment");
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's home button closes this screen; every other item goes to the base class.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
