/*
 * Full-screen activity that hosts a WebViewFragment. The fragment's content comes from intent
 * extras: a URL, or raw HTML when no URL is given. An empty or missing title extra gives a toolbar
 * without a title. The fragment is created in onCreate but is given its arguments and attached
 * only in onResume.
 */
package com.daltetra.renravio.gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.fragments.WebViewFragment;

public class WebViewActivity extends ArmasActivity implements WebViewFragment.WebViewCallbacks {

    protected WebViewFragment webViewFragment;

    @Override
    public void onPageLoaded(final String url) {
    }

    @Override
    public void onError(final String url, final int error, final String description) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        final String title = getIntent().getStringExtra("__EXTRA_TITLE");

        if (StringUtils.isEmpty(title)) {
            setupEmptyToolbar();
        } else {
            setupToolbar(title);
        }

        // Created here but not attached until onResume, which also supplies its arguments and
        // callbacks.
        webViewFragment = new WebViewFragment();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                WebViewActivity.this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Arguments are null only until the first attach, so later resumes do not replace the
        // fragment again.
        if (webViewFragment.getArguments() == null) {
            final Bundle arguments = buildArguments();
            webViewFragment.setArguments(arguments);
            webViewFragment.setCallbacks(this);

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_container, webViewFragment, "__WEB_VIEW_ACTIVITY");
            transaction.commit();
        }
    }

    /**
     * Devuelve los argumentos para cargar en el fragmento.
     * Estos argumentos van a ser extraídos por el propio fragmento
     */
    protected Bundle buildArguments() {
        final Bundle args = new Bundle();
        String key;
        String extraUrl = getIntent().getStringExtra("__EXTRA_URL");
        // The URL takes precedence. If both extras are set, only the URL is passed, under
        // "__args_url". If neither is set, the HTML key is stored with a null value.
        if (StringUtils.isEmpty(extraUrl)) {
            key = "__args_html_contents";
            extraUrl = getIntent().getStringExtra("__EXTRA_HTML_CONTENTS");
        } else {
            key = "__args_url";
        }

        args.putSerializable(key, extraUrl);
        return args;
    }
}
