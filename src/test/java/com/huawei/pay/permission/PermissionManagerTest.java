/*
 * Checks the permission round trip through PermissionsActivity. A caller asks, and the request
 * comes back as a started PermissionsActivity intent carrying the permissions and a requestCode.
 * The test builds that screen and feeds it onRequestPermissionsResult. It then checks what
 * follows: location updates after a grant, or a dialog and then a denied result after a refusal.
 */
package com.huawei.pay.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.ui.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** A location permission asked through PermissionsActivity; once granted, the location is taken. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    @Test
    public void grantedLocationPermissionStartsLocating() {
        Application app = RuntimeEnvironment.getApplication();
        // ContextHolder and PermissionManager are singletons, and both are given the application
        // here, before locateWithPermission runs.
        ContextHolder.getInstance().appContext = app;
        PermissionManager.getInstance().init(app);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        WalletLocationManager.getInstance().locateWithPermission(caller);
        // locateWithPermission does not ask the system directly; it starts PermissionsActivity,
        // which the test reads back as the next started intent.
        Intent asked = shadowOf(caller).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());
        String[] permissions = asked.getStringArrayExtra("permissions");
        assertArrayEquals(new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, permissions);

        // Only create is run on the screen, and the result is delivered by calling
        // onRequestPermissionsResult by hand with the intent's requestCode (-1 if it is missing).
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, asked).create().get();
        // The shadow grant comes before the result, so any code that checks the permission
        // afterwards sees it held; 0 in grantResults is PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(permissions);
        screen.onRequestPermissionsResult(asked.getIntExtra("requestCode", -1), permissions, new int[] {0, 0});
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        // The fix arrives only after the grant, so a latitude of 39.9 shows that locating was
        // started by the grant.
        lm.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9, WalletLocationManager.getInstance().mLatitude, 0.0);
    }

    @Test
    public void deniedPermissionOffersSettingsThenReportsDenied() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionManager.getInstance().init(app);
        final List<int[]> results = new ArrayList<int[]>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
            public void onPermissionResult(int[] grantResults) {
                results.add(grantResults);
            }
        }, caller, "android.permission.CAMERA");
        Intent asked = shadowOf(caller).getNextStartedActivity();
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, asked).create().get();
        // -1 is PackageManager.PERMISSION_DENIED for the single camera permission.
        screen.onRequestPermissionsResult(asked.getIntExtra("requestCode", -1), new String[] {"android.permission.CAMERA"}, new int[] {-1});

        // The denial opens an AlertDialog whose message is the raw text needed_permission_tips.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        assertEquals("needed_permission_tips", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing the negative button and idling the looper delivers the callback exactly once,
        // with the denied result passed through unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertArrayEquals(new int[] {-1}, results.get(0));
    }
}
