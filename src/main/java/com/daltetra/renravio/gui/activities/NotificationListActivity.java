/*
 * Fills the full-screen layout with the inbox fragment under an empty toolbar.
 */
package com.daltetra.renravio.gui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.fragments.InboxFragment;

/**
 * Lists the messages received in the inbox.
 */
public class NotificationListActivity extends ArmasActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        setupEmptyToolbar();

        // The tag given to findOrCreateFragment is also the tag passed to replace, so the fragment
        // placed here is registered under that same name.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container,
                findOrCreateFragment("__InboxFragment", InboxFragment.class), "__InboxFragment");
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes this screen and returns to the one below it.
        finish();
        return true;
    }
}
