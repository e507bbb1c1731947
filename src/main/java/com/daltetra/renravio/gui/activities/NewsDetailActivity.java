/*
 * Web view screen that, after base setup, assigns a new WebViewFragment2 to the inherited
 * webViewFragment field.
 */
package com.daltetra.renravio.gui.activities;

import android.os.Bundle;

import com.daltetra.renravio.gui.fragments.WebViewFragment2;

public class NewsDetailActivity extends WebViewActivity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webViewFragment = new WebViewFragment2();
        
    }

}
