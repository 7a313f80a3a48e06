/*
 * Shows the license text. onCreate rebuilds a PayRequest from the launching intent's extras, which
 * are the keys SettingUI.buildLaunchIntent writes. If the SystemInfo already carries a license,
 * onCreate shows it at once. Otherwise it hides the text views, opens a cancellable loading dialog
 * and starts a BankService query that reports to LicenseHandler. The handler calls showLicense
 * back on success. initParams, handler and cancelled are package-visible so that LicenseHandler
 * and CancelCheckListener can reach them.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

import java.util.HashMap;

/**
 * 许可协议界面
 */
public class LicenseUI extends HwPayBaseActivity
{
    /**
     * Package-visible so CancelCheckListener logs under the same tag.
     */
    static final String logTag = LicenseUI.class.getSimpleName();
    
    PayRequest initParams;
    
    private TextView headView, bodyView;
    
    /**
     * Built during activity construction, so it is bound to the main thread's looper and its
     * handleMessage may touch views.
     */
    Handler handler = new LicenseHandler(this);
    
    /** 任务取消标志 */
    boolean cancelled = false;
    
    /**
     * 显示许可协议
     * @param license
     */
    final void showLicense(String license)
    {
        // Both views start out GONE while a query runs; they become visible only here, once text
        // is available.
        bodyView.setText(license);
        bodyView.setVisibility(View.VISIBLE);
        headView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent getIntent = this.getIntent();
        // A fresh PayRequest is created even when there are no extras, so its fields then keep
        // their defaults.
        initParams = new PayRequest();
        if (getIntent != null)
        {
            Bundle bundle = getIntent.getExtras();

            if (bundle != null)
            {
                // queryInfo is overwritten only when the extra is present; if it stays null, the
                // license is fetched over the network below.
                if (bundle.getSerializable("sysinfor") != null)
                {
                    initParams.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
                }
                // getInt returns 0 when siteID is missing, and getString returns null for the
                // other missing keys.
                initParams.setRequestType(bundle.getInt("siteID"));
                initParams.setExtReserved(bundle.getString("extReserved"));
                initParams.setRequestId(bundle.getString("requestId"));
                
                initParams.setAmount(bundle.getString("amount"));
                initParams.setNotifyUrl(bundle.getString("notifyUrl"));
                initParams.setPackageName(bundle.getString("packageName"));
                
                initParams.setUserName(bundle.getString("userName"));
                initParams.setProductName(bundle.getString("productName"));
                initParams.setProductDesc(bundle.getString("productDesc"));
                initParams.setUserId(bundle.getString("userID"));
                initParams.setApplicationId(bundle.getString("applicationID"));
                
                initParams.setEnvironment(bundle.getString("environment"));
                bundle.getBoolean("canChangeAccount");
                PayRequest.init();
                initParams.setParams((HashMap)bundle.getSerializable("accountBindMap"));
                initParams.setBizInfo((AccountInfo)bundle.getSerializable("accountInfo"));
                initParams.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
                initParams.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
                initParams.setSdkChannel(bundle.getInt("sdkChannel"));
                initParams.setServiceCatalog(bundle.getString("serviceCatalog"));
                // 启动页面样式
                PageType prepage = (PageType)bundle.getSerializable("prepage");
                PayUtils.logDebug(logTag, "PREPAGE " + prepage + "  initParams" + initParams.getBizInfo());
                initParams.sdkConfig.payEvent = (PayEvent)bundle.getSerializable("payEvent");
            }
            
        }
        
        titleText.setText(R.string.huaweipay_license);
        
        LayoutInflater mateService = LayoutInflater.from(this);
        View aboutView = mateService.inflate(R.layout.hwpay_setting_license, null);
        aboveLayout.addView(aboutView);
        headView = (TextView) findViewById(R.id.hwpay_license_head);
        bodyView = (TextView) findViewById(R.id.hwpay_license_body);
        
        PayUtils.logDebug(logTag, " initParams.queryInfo " + initParams.queryInfo);
        // Example: a queryInfo whose license is "" counts as empty under TextUtils.isEmpty, so it
        // takes the query path just like a null queryInfo.
        if (null != initParams.queryInfo && !TextUtils.isEmpty(initParams.queryInfo.getLicense()))
        { // 显示协议
            showLicense(initParams.queryInfo.getLicense());
        }
        else
        {// 查询协议
            // Hiding the header and body leaves only the loading dialog visible until
            // LicenseHandler calls showLicense.
            bodyView.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
            CancelCheckListener listener = new CancelCheckListener(this);
            // The dialog is shown before the query starts, so it is up when LicenseHandler
            // dismisses it on either result.
            initParams.sdkConfig.getDialogHelper().showProgressDialogWithListener(this, R.string.loading, true, listener);
            // handler is passed so the query can post its outcome; LicenseHandler reads message 1
            // as the JSON response and message 2 as failure.
            new BankService(this, initParams).queryOtherInfo(handler).start();
        }
        
    }

}
