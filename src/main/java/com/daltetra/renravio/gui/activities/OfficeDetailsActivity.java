/*
 * Shows one office's details. The office comes from the intent, its name becomes the toolbar
 * title, and all the intent extras are handed to the fragment. The fragment calls back through the
 * listener methods to open a map address or pre-fill the dialer.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.fragments.OfficeDetailsFragment;
import com.renravio.commons.dto.OficinaEntidadDTO;

/**
 * Shows the office passed under "__extraOffice"; the fragment reads it from its arguments.
 */
public class OfficeDetailsActivity extends ArmasActivity implements OfficeDetailsFragment.OfficeDetailsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        // The "__extraOffice" extra is required. If it is missing this throws
        // NullPointerException, and another type throws ClassCastException.
        setupToolbar(((OficinaEntidadDTO) getIntent().getSerializableExtra("__extraOffice")).getNombre());

        final OfficeDetailsFragment fragment = findOrCreateFragment("__OfficeDetailsFragment", OfficeDetailsFragment.class);
        // The arguments are set before the transaction is committed, so the fragment has them when
        // it is attached.
        fragment.setArguments(getIntent().getExtras());
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment, "__OfficeDetailsFragment");
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void openMap(String url) {
        // The URL is opened by whichever app handles its scheme, and startActivity throws
        // ActivityNotFoundException if no app does.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void callNumber(String number) {
        // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
