package com.huawei.android.hwpay;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The start command (README): runs the app under Robolectric as Android would. It starts the
 * stand-in servers, lets Android create PayApplication from the manifest, then does the calling
 * app's part of the job named by -Djob (default "app") and prints what shows and what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandInServer.start());
        String job = System.getProperty("job", "app");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        switch (job) {
            case "app":
                System.out.println("context: " + ContextHolder.getInstance().appContext);
                System.out.println("version_name: " + PayPrefs.getInstance(app).getValue("version_name", ""));
                break;
            case "update":
                // F8: the pay side's update check; the store stand-in offers a newer version
                com.huawei.stubs.server.StoreHandler.publish(app.getPackageName(), 99999, "9.9.9", new byte[] {1});
                org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
                com.huawei.pay.update.UpdateManager manager = com.huawei.pay.update.UpdateManager.getInstance(app);
                manager.startCheckNewVersion();
                for (int i = 0; i < 100 && PayPrefs.getInstance(app).getLong("last_check_upgrade_time", 0L) == 0L; i++) {
                    Thread.sleep(50);
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                }
                System.out.println("new_version_code: " + PayPrefs.getInstance(app).getInt("new_version_code", 0)
                        + ", new_version_name: " + PayPrefs.getInstance(app).getValue("new_version_name", ""));
                break;
            default:
                throw new IllegalArgumentException("unknown job: " + job);
        }
    }

    /** Prints an activity's screen: its class, then each visible text and button. */
    static void printScreen(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        printViews(activity.getWindow().getDecorView());
    }

    private static void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "  [button] " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
