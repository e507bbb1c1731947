/*
 * Workflow step that only sets its title; its next step opens PassageDetailsActivity with no
 * extras.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.daltetra.renravio.R;

public class SupplementSelectionActivity extends WorkflowActivity {

    @Override
    protected Intent createNextIntent() {
        return new Intent(this, PassageDetailsActivity.class);
    }

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(getString(R.string.supplementSelection_title));
    }
}
