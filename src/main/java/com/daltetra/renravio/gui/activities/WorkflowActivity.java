package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.daltetra.renravio.R;

/**
 * Base of the steps of a workflow (booking, date change). Each step builds the intent of the next
 * one and starts it on top of itself. Up and Back cancel the workflow from the current step.
 */
public abstract class WorkflowActivity extends ArmasActivity {

    /**
     * True while the step keeps the default layout, where the continue action is the way on. Steps
     * with their own layout carry their own controls.
     */
    private boolean continueAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        continueAction = layoutResID == R.layout.activity_fullscreen;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (continueAction)
            getMenuInflater().inflate(R.menu.menu_validate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_continue:
                performNextStep();
                return true;

            case android.R.id.home:
                cancelWorkflow();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        cancelWorkflow();
    }

    protected abstract Intent createNextIntent();

    /**
     * Starts the next step. The current one is not finished, so Back returns to it.
     */
    protected void goToNextStep() {
        startActivity(createNextIntent());
    }

    /**
     * Run by the continue action. By default the step goes straight on.
     */
    protected void performNextStep() {
        goToNextStep();
    }

    protected void cancelWorkflow() {
        finish();
    }
}
