/*
 * Requests a permission through PermissionManager from a plain host activity, builds the
 * PermissionsActivity it starts and answers that screen's request by hand. The callback's array is
 * captured in results for the assert.
 */
package com.huawei.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.pay.permission.PermissionCallback;
import com.huawei.pay.permission.PermissionManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A missing permission is asked for on PermissionsActivity and the outcome goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    private int[] results;

    @Test
    public void grantedPermissionReachesTheCaller() {
        // init is given the application before requestPermission is called.
        PermissionManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionResult(int[] r) {
                results = r;
            }
        }, host, "android.permission.CAMERA");
        Intent asked = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());

        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        // The permission is also granted on the application, so checks made after the callback see
        // it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        screen.onRequestPermissionsResult(asked.getIntExtra("requestCode", -1),
                new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertEquals("[0]", Arrays.toString(results));
        // Once answered, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }
}
