package com.daltetra.renravio.gui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import lib.common.util.StringUtils;

import com.daltetra.mcmsdk.activities.TrackingAppCompatActivity;
import com.daltetra.renravio.R;
import com.daltetra.utils.comm.ActivityCommListener;

/**
 * Base activity for the app. Every start and finish plays a fade transition. It also holds the
 * shared toolbar and progress-dialog helpers.
 */
public class ArmasActivity extends TrackingAppCompatActivity {

    protected TextView toolbarTitle;
    protected ImageView toolbarLogo;
    protected Toolbar toolbar;

    private ProgressDialog progressDialog;

    /**
     * Returns the fragment already registered under tag, or a new instance from the no-arg
     * constructor. Any exception during lookup or instantiation yields null.
     */
    protected <T extends Fragment> T findOrCreateFragment(final String tag, final Class<T> klass) {
        try {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

            return fragment == null ? klass.newInstance() : (T) fragment;
        } catch (Exception e) {
            return null;
        }
    }

    protected void showProgressDialogForResource(final int resourceId) {
        showProgressDialog(getString(resourceId));
    }

    protected void setupEmptyToolbar() {
        setupToolbar("");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void setupToolbar(final String title) {
        // Views are looked up and the action bar is configured only on the first call. Later calls
        // only switch between title and logo.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
            toolbarTitle = (TextView) findViewById(R.id.activity_toolbar_title);
            toolbarLogo = (ImageView) findViewById(R.id.activity_toolbar_logo);

            setSupportActionBar(toolbar);

            getSupportActionBar().d(true);
            getSupportActionBar().f(true);
            getSupportActionBar().e(false);
        }

        // An empty title shows the logo instead of the text
        if (toolbarLogo != null && toolbarTitle != null) {
            if (StringUtils.isEmpty(title)) {
                toolbarLogo.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.GONE);
            } else {
                toolbarLogo.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarTitle.setText(title);
            }
        }
    }

    /**
     * Each call replaces the stored dialog, so dismissProgressDialog only affects the latest one.
     * The dialog is indeterminate and not cancelable. Its content is then swapped for the custom
     * layout showing the same text.
     */
    protected void showProgressDialog(final String text) {
        progressDialog = ProgressDialog.show(this, null, text, true, false);

        // The toolbar only supplies layout params; the view is not attached to it.
        final View progressDialogRoot = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog, toolbar, false);
        final TextView textView = (TextView) progressDialogRoot.findViewById(android.R.id.text1);
        textView.setText(text);

        progressDialog.setContentView(progressDialogRoot);
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        super.startActivity(intent, options);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        super.startActivityForResult(intent, requestCode, options);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Only call this after showProgressDialog; until then progressDialog is null.
     */
    protected void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    // Communication listener whose default error text is the incomplete operation message
    protected class IncompleteOperationListener<T> extends ActivityCommListener<T> {
        public IncompleteOperationListener() {
            super(ArmasActivity.this.getString(R.string.dialog_error_incompleteOperation));
        }
    }
}
