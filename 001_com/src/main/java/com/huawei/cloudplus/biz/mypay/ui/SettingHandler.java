/*
 * Receives SettingUI's version-check result on the main thread. Message 13 is dropped if the user
 * has cancelled the check. Otherwise it closes the progress dialog and either opens the update
 * dialog (obj equals "success") or toasts that the current version is the newest.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

final class SettingHandler extends Handler
{
    final SettingUI activity;

     
    SettingHandler(SettingUI activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 检测新版本结束
            case 13:
            {
                // CancelDialogListener sets this flag, and onClick resets it for each new check,
                // so a result that arrives after a cancel shows no dialog or toast.
                if (activity.cancelled)
                {
                    return;
                }
                // 在子线程中，发消息调到主线程中，关闭对话框，否则对话框不会关闭
                activity.initParams.sdkConfig.getDialogHelper().dismissDialog();
                
                PayUtils.logDebug(SettingUI.logTag,
                    "queryUpdateEnd  " + msg.obj + " msg 1" + msg.arg1);
                boolean hasnewUtils = false;
                // A null obj or any string other than "success" counts as no new version.
                if ((null != msg.obj) && "success".equals((String) msg.obj))
                {
                    hasnewUtils = true;
                }
                
                if (hasnewUtils)
                {
                    // 弹新版本对话框
                	activity.updateChecker.showUpdateDialog(null);
                }
                else
                {
                    // 没有新版本，提示
                    Toast.makeText(activity, R.string.hwpay_current_newversion, Toast.LENGTH_SHORT).show();
                }
            }
                break;
            default:
                break;
        }
        
    }
}
