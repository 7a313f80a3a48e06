/*
 * Shows QuickLoginDialog over a freshly built Activity and checks the string that
 * LoginResultNotifier passes to a registered listener when the dialog ends. Reaching a resultwap
 * URL in the dialog's WebPageClient is expected to report "ok" and close the dialog. Cancelling
 * the loading dialog is expected to report "cancel" and close it as well.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.huawei.hwid.openapi.quicklogin.LoginResultNotifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginDialogTest {
    /**
     * Collects, in order, every string the notifier passes to this test's listener.
     */
    private final List<String> results = new ArrayList<String>();

    private QuickLoginDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultNotifier.getInstance().register(new LoginResultNotifier.Listener() {
            public void onResult(String result) {
                results.add(result);
            }
        });
        QuickLoginDialog dialog = new QuickLoginDialog(activity, "https://login.example/quicklogin?mobilephone=13800000000&x=1");
        dialog.show();
        // Idling runs the work that showing the dialog queues, so the loading dialog is already
        // showing when the first test checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void resultPageClosesWithOk() {
        QuickLoginDialog dialog = show();
        assertTrue(dialog.loadingDialog.isShowing());
        WebPageClient client = (WebPageClient) shadowOf(dialog.webView).getWebViewClient();
        // A return of true means the client handled the URL instead of letting the WebView load
        // it. The result and the dismissal are expected to have happened within this call, with no
        // looper idle.
        assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "https://login.example/resultwap?r=ok"));
        assertEquals("[ok]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelledLoadingIsACancel() {
        QuickLoginDialog dialog = show();
        dialog.loadingDialog.cancel();
        // The cancel handling runs on the main looper, so an idle is needed before results and
        // isShowing are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
