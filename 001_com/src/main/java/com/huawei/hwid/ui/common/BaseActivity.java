/*
 * Base class of the account screens. It reads the launch intent for the entry point and the
 * requested token type. It tracks one progress dialog plus any dialogs registered through
 * addManagedDialog, and dismisses all of them in onDestroy so none outlives the window.
 * createCallback wraps a request callback so answers arriving after finish are ignored.
 * saveAccount and finishWithResult end a successful flow by storing the account and returning a
 * result.
 */
package com.huawei.hwid.ui.common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.manager.LoginAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the account screens: where it was opened from and by whom, its progress and dialogs
 * (closed with the screen), and how it hands back its result.
 */
public class BaseActivity extends Activity {
    private final List<Dialog> managedDialogs = new ArrayList<>();
    private ProgressDialog progressDialog;

    public EntryFrom getEntryFrom() {
        int way = getIntent().getIntExtra("startActivityWay", EntryFrom.Default.ordinal());
        // An ordinal outside the enum, such as -1 or one past the last value, falls back to
        // Default instead of throwing.
        return way >= 0 && way < EntryFrom.values().length ? EntryFrom.values()[way] : EntryFrom.Default;
    }

    public boolean isStartedForResult() {
        // getCallingActivity is non-null only when the screen was started with
        // startActivityForResult.
        return getCallingActivity() != null;
    }

    /** The package that opened this screen (this app when it can't be told). */
    public String getCallerPackageName() {
        String caller = getCallingPackage();
        // getCallingPackage is null when the screen was not started for a result, and then this
        // app's own package is returned.
        return caller != null ? caller : getPackageName();
    }

    public String getRequestTokenType() {
        String type = getIntent().getStringExtra("requestTokenType");
        // No extra means the "cloud" token type, the same default LoginAccountManager uses when
        // storing a token.
        return type != null ? type : "cloud";
    }

    public void initActionBar(int titleId, int iconId) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setTitle(titleId);
            bar.setIcon(iconId);
        }
    }

    public void addManagedDialog(Dialog dialog) {
        managedDialogs.add(dialog);
    }

    /** Whether the next progress may be cancelled by the user. */
    public void showProgressDialog(boolean cancelable) {
        // Only creates and configures the dialog; showing it is left to
        // showProgressDialog(String).
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(cancelable);
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // A null message falls back to the CS_waiting_progress_message string; an existing dialog
        // keeps the cancelable flag set earlier.
        progressDialog.setMessage(message != null ? message : ResourceUtils.getString(this, "CS_waiting_progress_message"));
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Where this screen's requests go: null sends each to its own URL. */
    public String getServerUrl() {
        return null;
    }

    /** Answers of requests that come back after the screen is gone are dropped. */
    public RequestCallback createCallback(final RequestCallback callback) {
        return new RequestCallback(this) {
            @Override
            public void onSuccess(Bundle bundle) {
                // Checked when each answer arrives, so a request sent before finish() still
                // reaches this wrapper but not the screen's own callback.
                if (!isFinishing()) {
                    callback.onSuccess(bundle);
                }
            }

            @Override
            public void onFail(Bundle bundle) {
                if (!isFinishing()) {
                    callback.onFail(bundle);
                }
            }
        };
    }

    public void saveAccount(HwAccount account) {
        LoginAccountManager.getInstance(this).addAccount(account);
    }

    public void finishWithResult(boolean ok, Intent data) {
        setResult(ok ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // A dialog still showing when the window goes would leak it, so every managed dialog is
        // dismissed, whether shown or not.
        for (Dialog dialog : managedDialogs) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
