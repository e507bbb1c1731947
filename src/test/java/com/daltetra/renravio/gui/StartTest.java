package com.daltetra.renravio.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.activities.MainActivity;
import com.renravio.server.BookingServer;

import common.app.core.config.ServerSettings;
import lib.common.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start, as the launcher Start takes it: the splash hands over to the home screen with the server's static data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheHomeScreenWithTheServersStaticData() throws Exception {
        BookingServer server = new BookingServer(0).start();
        ServerSettings.setServer("http://127.0.0.1:" + server.getPort());
        try {
            MainActivity main = Start.splashToMain();
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(PreferencesUtils.getBoolean("__firstRun", true));
            assertNotNull(StaticDataSupplier.getPort("ACE"));
            // The promotions the splash cached from this server show on the home screen
            assertTrue(StaticDataSupplier.getOffers().get(0).getImagen().startsWith(ServerSettings.getServer()));
            assertNotNull(((ViewPager) main.findViewById(R.id.booking_frontpage_offerVP)).getAdapter());
        } finally {
            server.stop();
        }
    }
}
