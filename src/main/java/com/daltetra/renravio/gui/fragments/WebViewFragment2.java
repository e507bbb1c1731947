/*
 * A WebViewFragment variant that keeps the WebView from following links and reports page starts
 * and load errors to the inherited callbacks.
 */
package com.daltetra.renravio.gui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewFragment2 extends WebViewFragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because webView is used right after and must already be set by the parent's
        // onCreateView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself, so links inside the
                // page do nothing here.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callbacks != null) {
                    // Fires as soon as a page begins loading and passes its URL.
                    callbacks.onPageLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(callbacks != null) {
                    callbacks.onError(failingUrl, errorCode, description);
                }
            }
        });
        return rootView;
    }
}
