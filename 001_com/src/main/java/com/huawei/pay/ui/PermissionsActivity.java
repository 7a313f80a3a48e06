/*
 * Runs as a short-lived screen: onCreate starts one system request. onRequestPermissionsResult
 * then either reports to PermissionManager and finishes, or, on a permanent denial, keeps the
 * activity open behind a dialog. The dialog's settings button also reports and finishes.
 */
package com.huawei.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.permission.PermissionManager;

/**
 * Asks the user for the permissions in extra "permissions" and hands the outcome for extra
 * "requestCode" back to PermissionManager. A denial that the system no longer asks about offers
 * the settings page; cancelling it reports the denial.
 */
public class PermissionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is missing; it is passed on unchanged.
        int requestCode = getIntent().getIntExtra("requestCode", -1);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null || permissions.length == 0) {
            // Nothing to ask. The empty arrays skip the loop below, so the result is reported and
            // the activity finishes at once.
            onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        } else if (savedInstanceState == null) {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            // A denied permission for which no rationale would be shown is one the system will not
            // ask about again, so only the settings page can grant it. The first such permission
            // stops the loop.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(permissions[i])) {
                showGoSettingsDialog(requestCode);
                return;
            }
        }
        // Only the request code is reported; PermissionManager gets no grant results from here.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode);
        finish();
    }

    private void showGoSettingsDialog(final int requestCode) {
        HwDialogInterface dialog = WidgetBuilder.createDialog(this);
        dialog.setMessage(getString(StringResourceIds.needed_permission_tips));
        dialog.setPositiveButton(StringResourceIds.go_settings, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface d, int which) {
                // Opens this app's details page in system settings, then reports and finishes
                // without waiting for the user to come back.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
                PermissionManager.getInstance().onRequestPermissionsResult(requestCode);
                finish();
            }
        });
        dialog.setNegativeButton(StringResourceIds.cancel, new PermissionDenyClickListener(this, requestCode));
        dialog.setOnKeyListener(new PermissionDenyKeyListener(this, requestCode));
        // Not cancelable, so a touch outside does not dismiss it; the key listener sees Back
        // instead.
        dialog.setCancelable(false);
        dialog.show();
    }
}
