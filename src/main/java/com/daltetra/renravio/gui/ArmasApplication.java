/*
 * Sets up process-wide state when the application starts: the server from the SERVER string
 * resource, then NetworkManager, PreferencesUtils and ActiveAndroid with this application as
 * context. Last, it builds a configuration through h and hands it to f_2 inside an anonymous a_2
 * whose a override answers false for every response code and uri.
 */
package com.daltetra.renravio.gui;

import android.app.Application;

import b.b.a.a_2;
import b.b.a.f_2;
import b.b.a.h;
import common.app.core.config.ServerSettings;
import lib.common.util.PreferencesUtils;

import com.activeandroid.ActiveAndroid;
import com.daltetra.renravio.R;
import com.daltetra.utils.comm.NetworkManager;

public class ArmasApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        ServerSettings.setServer( getString( R.string.SERVER ) );

        NetworkManager.initialize( this );
        PreferencesUtils.initialize( this );
        ActiveAndroid.initialize( this );

        // The builder takes two settings, false and 0, before a() turns it into the configuration
        // object.
        h.b_2 imageLoaderBuilder = h.a();
        imageLoaderBuilder.a( false );
        imageLoaderBuilder.a( 0 );
        h imageLoaderConfig = imageLoaderBuilder.a();
        f_2.a( new a_2( imageLoaderConfig )
        {
            @Override
            public boolean a( int responseCode, String uri )
            {
                return false;
            }
        } );
    }
}
