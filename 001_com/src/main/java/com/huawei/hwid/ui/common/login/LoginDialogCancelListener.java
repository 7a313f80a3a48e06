/*
 * Reports a cancelled login dialog back to whoever started it, then always finishes the dialog
 * activity.
 */
package com.huawei.hwid.ui.common.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.IntentSender;
import com.huawei.hwid.ui.common.EntryFrom;

class LoginDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final LoginDialog activity;

    LoginDialogCancelListener(LoginDialog logindialog)
    {
        activity = logindialog;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        Intent intent = new Intent();
        // If the account apk is missing or its version is unsupported, an SDK-path broadcast with
        // completed false is sent to this app's own package.
        if(!AccountUtils.isApkInstalled(activity) || !AccountUtils.isApkVersionSupported(activity))
        {
            intent.putExtra("isUseSDK", true);
            intent.putExtra("completed", false);
            intent.setPackage(activity.getPackageName());
            IntentSender.sendBroadcast(activity, intent);
        } else
        if(activity.getEntryFrom() == EntryFrom.FromApp && !activity.isStartedForResult())
        {
            // An app caller that did not use startActivityForResult gets a broadcast addressed to
            // its package, carrying error code 3002 and a cancellation reason.
            Bundle bundle = new Bundle();
            bundle.putInt("errorcode", 3002);
            bundle.putString("errorreason", "getAuthTokenByFeatures : OperationCanceledException occur");
            intent.putExtra("bundle", bundle);
            intent.putExtra("isUseSDK", false);
            intent.setPackage(activity.getCallerPackageName());
            IntentSender.sendBroadcast(activity, intent);
        } else
        {
            // Otherwise the false result goes back through finishWithResult.
            activity.finishWithResult(false, null);
        }
        activity.finish();
    }
}
