/*
 * Handles LicenseUI's query results on the thread whose looper it is bound to: message 1 carries
 * the response as a JSON string and message 2 means failure. Both cases first dismiss the loading
 * dialog, and failure then shows a connect-fail dialog.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议界面处理消息
 */
final class LicenseHandler extends Handler
{
    /** 引用 */
    final LicenseUI activity;
    
    /**
     * 构造函数
     * @param activity
     */
    LicenseHandler(LicenseUI activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
            {
                activity.initParams.sdkConfig.getDialogHelper().dismissDialog();
                try
                {
                    // Example: {"returnCode":"0","license":"text"} shows "text"; any other
                    // returnCode posts message 2 to the same handler.
                    JSONObject object = new JSONObject((String) msg.obj);
                    String code = object.getString("returnCode");
                    if (code.equals("0"))
                    {        
                        String license = object.getString("license");
                        activity.showLicense(license);
                    }
                    else
                    {
                        // 显示错误信息
                        activity.handler.sendEmptyMessage(2);
                    }
                }
                catch (JSONException e)
                {
                    // getString throws JSONException both for malformed text and for a missing
                    // returnCode or license key, so all of these end in the failure dialog.
                    activity.handler.sendEmptyMessage(2);
                }
            }
                break;
            case 2:
            {
                activity.initParams.sdkConfig.getDialogHelper().dismissDialog();
                // The activity serves as the dialog's context, and a LicenseErrorCallback bound to
                // this handler receives its lifecycle calls.
                activity.initParams.sdkConfig.getDialogHelper().showConnectFailDialog(activity, new LicenseErrorCallback(this));
            }
                break;
            default:
                break;
        }
    }
    
}
