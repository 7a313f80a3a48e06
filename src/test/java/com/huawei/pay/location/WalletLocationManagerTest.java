/*
 * Drives the WalletLocationManager singleton through Robolectric's location shadow. Each test
 * enables providers, calls requestLocation and runs the main looper, then checks the stored
 * latitude and longitude and the messages sent to the test handler.
 */
package com.huawei.pay.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** The pay location comes from the network provider, else from the location SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletLocationManagerTest {
    /**
     * Every message the manager sends to the handler is kept in order; JUnit makes a new test
     * instance per method, so each test starts with an empty list.
     */
    private final List<Integer> messages = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    private static Location at(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void networkProviderGivesTheLocation() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        WalletLocationManager manager = WalletLocationManager.getInstance();
        // The manager is a singleton, so mLatitude is zeroed first; otherwise a value left by
        // another test could pass the assertion.
        manager.mLatitude = 0.0;
        manager.requestLocation(app, handler, false);
        // The fix is fed in after requestLocation, so it reaches the manager only through whatever
        // listener that call registered.
        lm.simulateLocation(at(LocationManager.NETWORK_PROVIDER, 22.5, 114.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22.5, manager.mLatitude, 0.0);
        assertEquals(114.0, manager.mLongitude, 0.0);
        // Exactly one message with what 1001 is sent; a second report would show up as an extra
        // entry.
        assertEquals("[1001]", messages.toString());
    }

    @Test
    public void withoutNetworkLocationTheSdkIsAsked() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With the network provider off, the latitude has to come from the GPS last-known fix set
        // below, 31.2.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 31.2, 121.5));
        WalletLocationManager manager = WalletLocationManager.getInstance();
        manager.mLatitude = 0.0;
        manager.requestLocation(app, handler, false);
        // No location is simulated here, so idling alone must be enough for the manager to pick up
        // the last-known value.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2, manager.mLatitude, 0.0);
        assertEquals("[1001]", messages.toString());
    }
}
