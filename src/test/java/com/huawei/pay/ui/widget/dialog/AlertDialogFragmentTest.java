/*
 * Exercises AlertDialogFragment shown on a bare FragmentActivity. The long constructor takes
 * title, message, positive text and action, negative text and action, a cancel action and a flag,
 * and the short one takes two strings and no action. Button clicks append action names to actions
 * in click order, so the whole sequence is checked with a single string compare. A button without
 * an action dismisses the dialog, and dismissing before the dialog is built removes the fragment.
 */
package com.huawei.pay.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The pay screens' alert: title, message and buttons in that argument order; actions or dismissal. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> actions = new ArrayList<String>();

    private DialogButtonAction action(final String name) {
        return new DialogButtonAction() {
            @Override
            public void onAction(AlertDialogFragment dialog) {
                actions.add(name);
            }
        };
    }

    /**
     * The show transaction commits on the main looper, so the looper is idled before ShadowDialog
     * is asked for the latest dialog.
     */
    private AlertDialog show(AlertDialogFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.show(activity.getSupportFragmentManager(), "alertdialog");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void buttonsRunTheirActions() {
        AlertDialog dialog = show(new AlertDialogFragment("Note", "Device is rooted", "Continue", action("first"),
                "Cancel", action("second"), action("cancel"), true));
        assertEquals("Device is rooted", shadowMessage(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Both clicks hit buttons, so the cancel action never runs and the list holds only first
        // then second.
        assertEquals("[first, second]", actions.toString());
    }

    @Test
    public void buttonWithoutActionDismisses() {
        AlertDialog dialog = show(new AlertDialogFragment("Network error", "OK"));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissBeforeTheDialogIsBuiltRemovesTheFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialogFragment fragment = new AlertDialogFragment("Network error", "OK");
        fragment.show(activity.getSupportFragmentManager(), "alertdialog");
        // The dismissal is requested before the looper has run the show transaction, that is,
        // before the dialog has been built.
        fragment.dismissAllowingStateLoss();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alertdialog"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String shadowMessage(AlertDialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }
}
