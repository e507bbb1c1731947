/*
 * Dialog fragment holding a WebView with JavaScript enabled. onCreateView reads the arguments: a
 * URL is loaded with any "__args_form_data" sent as a POST body, and an empty URL makes it render
 * "__args_html_contents" wrapped in an html body instead. Finished pages, navigations and load
 * errors are reported to the WebViewCallbacks set through setCallbacks. loadUrlWithFormData and
 * loadHtml use the WebView created in onCreateView, so they must be called after it.
 */
package com.daltetra.renravio.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.daltetra.renravio.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

import lib.common.util.StringUtils;

public class WebViewFragment extends DialogFragment {

    protected WebView webView;
    protected WebViewCallbacks callbacks;

    /**
     * Only the URL key is filled here; onCreateView reads the HTML and form-data keys when the
     * arguments contain them.
     */
    public static WebViewFragment newInstance(String url) {

        WebViewFragment f = new WebViewFragment();
        Bundle args = new Bundle();

        args.putString("__args_url", url);

        f.setArguments(args);
        return f;
    }

    public void setCallbacks(WebViewCallbacks callbacksListener) {

        this.callbacks = callbacksListener;
    }

    /**
     * Carga una URL en la WebView, enviando los datos de formulario por POST si los hay
     *
     * @param url
     * @param postData
     */
    public void loadUrlWithFormData(String url, String postData) {

        // An empty URL loads nothing. Non-empty form data is posted as UTF-8 bytes; if that
        // throws, the URL is fetched with a plain load instead.
        if (!StringUtils.isEmpty(url)) {

            boolean isLoaded = false;
            if (!StringUtils.isEmpty(postData)) {

                try {

                    // Each "+" becomes "%2B", so "a=1+2" reaches the server as "a=1%2B2" and
                    // decodes to a plus sign rather than a space.
                    String replaced = postData.replace("+", "%2B");

                    webView.postUrl(url, EncodingUtils.getBytes(replaced, "utf-8"));
                    isLoaded = true;
                } catch (Exception e) {

                    isLoaded = false;
                }
            }

            if (!isLoaded) {

                webView.loadUrl(url);
            }
        }
    }

    public void loadHtml(String html) {

        try {

            // loadData expects percent-encoded content, and URLEncoder writes spaces as "+", so
            // those are turned back into spaces: "<b>a b</b>" becomes "%3Cb%3Ea b%3C%2Fb%3E".
            // Empty or null HTML loads nothing.
            if (!StringUtils.isEmpty(html)) {

                webView.loadData(URLEncoder.encode(html, "iso-8859-1").
                                replaceAll("\\+", " "), "text/html", null);
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater activityInflater = LayoutInflater.from(getActivity());
        View rootView = activityInflater.inflate(R.layout.fragment_web, container, false);

        webView = (WebView) rootView.findViewById(R.id.web_view_main);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Each finished page reaches the callbacks as onPageLoaded.
                if (callbacks != null) {

                    callbacks.onPageLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                if (callbacks != null) {

                    callbacks.onError(failingUrl, errorCode, description);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Both overloads only report the target URL and return the default result, so the
                // WebView still performs the navigation itself.
                if(callbacks != null) {

                    callbacks.onPageLoaded(request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (callbacks != null) {

                    callbacks.onPageLoaded(url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebSettings webSettings = webView.getSettings();
        // Turns JavaScript on and lays out the page at its wide viewport width, zoomed out to fit
        // the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        if (getArguments() != null) {

            String url = getArguments().getString("__args_url");

            // A missing or empty URL switches to HTML mode.
            if (StringUtils.isEmpty(url)) {

                loadHtml("<html><body>"
                        + getArguments().getString("__args_html_contents")
                        + "</body></html>");
            } else {

                String formData = getArguments().getString("__args_form_data");

                loadUrlWithFormData(url, formData);
            }
        }

        return rootView;
    }

    public interface WebViewCallbacks {

        void onPageLoaded(String url);

        void onError(String failingUrl, int errorCode, String description);
    }
}
