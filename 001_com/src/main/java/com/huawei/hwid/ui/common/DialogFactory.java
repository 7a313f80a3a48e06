/*
 * Static helpers of the account screens. init builds and caches the phone screens' country list as
 * two parallel arrays, names at index 0 and calling codes at index 1, and getSpinnerData loads it
 * on first use. The other methods create dialogs and toasts, turn a substring into a link and
 * switch a password field between shown and hidden.
 */
package com.huawei.hwid.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Dialogs, toasts and text helpers shared by the account screens.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    /**
     * Shared by all screens for the life of the process; init replaces it, so a later call
     * rebuilds it from the current resources.
     */
    private static java.util.ArrayList<String[]> spinnerData;

    /** Loads the country list of the phone-number screens: the names, then their calling codes in the same order. */
    public static void init(Context context) {
        java.util.ArrayList<com.huawei.hwid.core.datatype.SMSCountryInfo> list =
                com.huawei.hwid.core.sms.CountryUtils.getCountryInfoList(context);
        String[] names = new String[list.size()];
        String[] codes = new String[list.size()];
        // Both arrays share indexes, so names[i] and codes[i] describe the same country; for
        // example, index 0 pairs the first CS_country entry with the first CS_national_code.
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getCountryName();
            codes[i] = list.get(i).getCallingCode();
        }
        spinnerData = new java.util.ArrayList<>();
        spinnerData.add(names);
        spinnerData.add(codes);
    }

    public static java.util.ArrayList<String[]> getSpinnerData(Context context) {
        if (spinnerData == null) {
            init(context);
        }
        return spinnerData;
    }

    /** Makes a part of a view's text a link (nothing when the text isn't there). */
    public static void setLinkText(TextView view, String text, ClickableSpan link) {
        SpannableString span = new SpannableString(view.getText());
        // Only the first occurrence is linked; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
        // edge outside the link.
        int start = span.toString().indexOf(text);
        if (start < 0) {
            return;
        }
        span.setSpan(link, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
        // Without LinkMovementMethod the span would be drawn but would not react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows or hides a password as typed, keeping the cursor at its end. */
    public static void setPasswordVisible(EditText edit, boolean visible) {
        edit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Places the cursor after the last character, so typing continues at the end.
        edit.setSelection(edit.getText().length());
    }

    /** The result bundle handed to the calling package (a copy of the one given, or an empty one). */
    public static Bundle buildResultBundle(Bundle bundle, String packageName) {
        // A shallow copy, so keys added to the result do not appear in the caller's bundle.
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public static AlertDialog.Builder createBuilder(Context context, int messageId, int titleId) {
        // The OK button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(messageId).setTitle(titleId)
                .setPositiveButton(android.R.string.ok, null);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
