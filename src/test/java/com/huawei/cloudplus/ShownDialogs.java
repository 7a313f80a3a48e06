/*
 * Searches the view tree of Robolectric's latest dialog for a TextView whose text contains a given
 * string. shows recurses depth-first through ViewGroups and stops at the first match. waitFor
 * polls up to 300 times at 10 ms, about 3 s, and throws an AssertionError naming the text if it
 * never appears.
 */
package com.huawei.cloudplus;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Test help: runs the main looper until the newest dialog shows a text. */
public final class ShownDialogs {
    private ShownDialogs() {
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Dialog waitFor(String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts, so one dismissed earlier cannot satisfy
            // the wait.
            if (dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not shown: " + text);
    }
}
