/*
 * Splash screen that first runs the tracker's configuration and then loads static contents before
 * MainActivity opens. When configuration finishes with a version update, the update alert is
 * shown; otherwise static data loads straight away. After the alert, static data loads on continue
 * or when the alert reports no update. On the first run (flag true or missing), MainActivity opens
 * when the contents fetch succeeds or fails. On later runs it opens after a fixed 1.5 second
 * delay, whatever the fetch result.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import lib.common.util.PreferencesUtils;

import com.daltetra.mcmsdk.activities.TrackingAppCompatActivity;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish;
import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.utils.comm.ActivityCommListener;
import com.renravio.commons.dto.ContenidosDTO;

public class SplashActivity extends TrackingAppCompatActivity {

	/**
	 * Null until loadStaticData runs; it then moves from LOADING to SUCCESS or ERROR in the fetch
	 * callbacks.
	 */
	private ConfigState loadState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

        Tracker.getInstance( this ).startConfig();

        Tracker.getInstance(this).setmIConfigurationWSFinish(new IConfigurationWSFinish() {
            @Override
            public void onFinishConfigurationWS(boolean isVersionUpdated) {
                // A version update shows the alert, and static data then depends on the alert
                // callbacks below.
                if(isVersionUpdated){
                    //ACTUALIZAR APP
                    Tracker.getInstance(SplashActivity.this).doAlertVersionUpdate();
                }else {
                    loadStaticData();
                }
            }
            });
        Tracker.getInstance(this).setmIAlertVersionAction(new IAlertVersionAction() {
            @Override
            public void onAlertVersionShowed(boolean isUpdated) {
                // Data loads only when the alert reports that no update is pending.
                if(!isUpdated){
                    loadStaticData();
                }
            }

            @Override
            public void onAlertVersionContinue() {
                loadStaticData();
            }

            @Override
            public void onAlertVersionUpdate() {

            }
        });
	}

	/**
	 * Waits while loading. On error or success it opens MainActivity only while the first-run flag
	 * is still true, and a missing flag counts as true. Later runs are handled by the delayed
	 * thread in loadStaticData.
	 */
	private void goToMainIfReady() {
		// Nothing happens while the fetch is still running.
		if (loadState == ConfigState.LOADING) return;
        // Both branches test the same first-run flag, so on a first run MainActivity opens after
        // SUCCESS and after ERROR alike.
        if (loadState == ConfigState.ERROR && PreferencesUtils.getBoolean("__firstRun", true)) {
            startActivity(new Intent(this, MainActivity.class));

        } else if (PreferencesUtils.getBoolean("__firstRun", true)) {
            // Only proceed here if the first time use flag is still there
            startActivity(new Intent(this, MainActivity.class));
        }
	}
	
	private void loadStaticData() {

		loadState = ConfigState.LOADING;

		// The error string is passed to ActivityCommListener for the incomplete-operation case.
		StaticDataSupplier.fetchContentsStaticData(new ActivityCommListener<ContenidosDTO>(getString(R.string.dialog_error_incompleteOperation)) {
			@Override
			public void onCommSuccess(ContenidosDTO contents) {
				loadState = ConfigState.SUCCESS;
                goToMainIfReady();
			}

			@Override
			public void onCommError(int errorCode, String message) {
				loadState = ConfigState.ERROR;
                goToMainIfReady();
			}
		});

		// Wait before passing to MainActivity, just to show
		// the splash screen for a moment
        if (!PreferencesUtils.getBoolean("__firstRun", true)) {
            // The timer runs on its own thread and calls startActivity from finally, so
            // MainActivity opens after about 1500 ms even if the sleep is interrupted.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                }
            }.start();
        }
	}

	/**
	 * LOADING blocks goToMainIfReady; SUCCESS and ERROR both allow the first-run navigation.
	 */
	private enum ConfigState {
		LOADING, SUCCESS, ERROR
	}

}
