package com.daltetra.mcmsdk.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's marketing SDK (not served by any registry): the base activity of the
 * app's screens. The app only needs it to be an AppCompatActivity.
 */
public class TrackingAppCompatActivity extends AppCompatActivity {
}
