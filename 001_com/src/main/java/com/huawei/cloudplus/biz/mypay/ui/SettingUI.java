/*
 * Settings screen. onCreate rebuilds a PayRequest from intent extras and builds the account,
 * about, version-check, license and password-free rows. Row clicks go through onClick, and the
 * About and License rows open their activities with extras from buildLaunchIntent. The version
 * check shows a cancellable progress dialog and gives handler to UpdateDialog. SettingHandler then
 * reads the result, checking cancelled (set by CancelDialogListener) and using updateChecker to
 * show the update dialog.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SecurityObj;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.update.UpdateDialog;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

import java.util.HashMap;

/**
 * 设置页面
 */
public class SettingUI extends HwPayBaseActivity implements View.OnClickListener
{
    /**
     * Package-visible so SettingHandler and CancelDialogListener log under the same tag.
     */
    static final String logTag = SettingUI.class.getSimpleName();
    
    private LinearLayout aboutItem;
    
    private LinearLayout licenseItem;
    
    private LinearLayout checkVersionItem;
    
    private LinearLayout accountItem;
    
    /**
     * Replaced on each version check; it is assigned before checkNewVersion so that SettingHandler
     * finds the current checker when the result arrives.
     */
    UpdateDialog updateChecker;
    
    /** 检测新版本取消标志 */
    boolean cancelled = false;
    
    /**
     * Filled once in onCreate and then read by buildLaunchIntent, the dialog helper and the update
     * check.
     */
    PayRequest initParams;
    
    /**
     * Built during activity construction, so it is bound to the main looper; SettingHandler holds
     * the activity so it can reach cancelled, initParams and updateChecker.
     */
    private Handler handler = new SettingHandler(this);
    
    /**
     * 启动下一页面
     * @return Intent
     */
    private Intent buildLaunchIntent()
    {
        // Copies initParams into extras under the keys that LicenseUI.onCreate and this class's
        // onCreate read back, so the next screen can rebuild its PayRequest from them.
        Intent intent = new Intent();
        intent.putExtra("extReserved", initParams.getExtReserved());
        intent.putExtra("prepage", initParams.pageStyle);
        intent.putExtra("packageName", initParams.getPackageName());
        intent.putExtra("canChangeAccount", initParams.isCanChangeAccount());
        intent.putExtra("accountBindMap", initParams.getParams());
        intent.putExtra("accountInfo", initParams.getBizInfo());
        intent.putExtra("notifyUrl", initParams.getNotifyUrl());
        intent.putExtra("userID", initParams.getUserId());
        intent.putExtra("applicationID", initParams.getApplicationId());
        intent.putExtra("userName", initParams.getUserName());
        intent.putExtra("requestId", initParams.getRequestId());
        intent.putExtra("productDesc", initParams.getProductDesc());
        intent.putExtra("serviceCatalog", initParams.getServiceCatalog());
        intent.putExtra("amount", initParams.getAmount());
        intent.putExtra("environment", initParams.getEnvironment());
        intent.putExtra("huaweiSDKKey", initParams.sdkConfig.getHuaweiSDKKey());
        
        intent.putExtra("CallingPid", initParams.sdkConfig.getCallingPid());
        intent.putExtra("sdkChannel", initParams.getSdkChannel());
        // May be null when no SystemInfo arrived; LicenseUI then fetches the license itself.
        intent.putExtra("sysinfor", initParams.queryInfo);
        intent.putExtra("payEvent", initParams.sdkConfig.payEvent);
        intent.putExtra("siteID", initParams.getRequestType());
        
        return intent;
    }
    
    @Override
    public void onClick(View v)
    {
        // The clicked view is compared with the stored row views; the account row only reaches
        // here if onCreate registered this listener on it.
        if (v.equals(licenseItem))
        {
            Intent intent = buildLaunchIntent();
            intent.setClass(SettingUI.this, LicenseUI.class);
            startActivity(intent);
        }
        else if (v.equals(aboutItem))
        {
            Intent intent = buildLaunchIntent();
            intent.setClass(SettingUI.this, AboutUI.class);
            startActivity(intent);
        }
        else if (v.equals(checkVersionItem))
        {
            // Reset on each check so that a cancel during an earlier check does not make
            // SettingHandler drop this result.
            cancelled = false;
            if (PayUtils.isNetworkAvailable(SettingUI.this))
            {
                // The cancel listener goes on the dialog returned by showProgressDialog; backing
                // out only dismisses the dialog and sets cancelled, and the check itself is not
                // stopped.
                initParams.sdkConfig.getDialogHelper().showProgressDialog(this, R.string.huaweipay_check_ver_wait, true).setOnCancelListener(new CancelDialogListener(this));
                
                updateChecker = new UpdateDialog(SettingUI.this, handler, initParams);
                updateChecker.checkNewVersion(null, null);
            }
            else
            {
                // With no network, no dialog or checker is created and updateChecker keeps its
                // previous value.
                Toast.makeText(SettingUI.this, R.string.pleaseCheckNetwork, Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.equals(accountItem))
        { // 点击帐号
            /**
             * 增加主账号是否支持主提供功能： 支持 -启用打开账号维护页 ； 不支持 -不需设置可点击的响应
             */
            if (HwAccountHelper.isHwIdAvailable(this))
            {
                HwAccountHelper.launchAccountSettings(this);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // 调用父类执行
        super.onCreate(savedInstanceState);
        Intent getIntent = this.getIntent();
        
        // A fresh PayRequest is created even when there are no extras, so its fields then keep
        // their defaults.
        initParams = new PayRequest();
        // 设置参数
        if (getIntent != null)
        {
            Bundle bundle = getIntent.getExtras();
            
            if (bundle != null)
            {
                if (bundle.getSerializable("sysinfor") != null)
                {
                    initParams.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
                }
                // getInt returns 0 for a missing siteID or sdkChannel, and getString returns null
                // for the missing string keys.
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
                initParams.setParams((HashMap<String, String>) bundle.getSerializable("accountBindMap"));
                initParams.setBizInfo((AccountInfo) bundle.getSerializable("accountInfo"));
                initParams.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
                initParams.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
                initParams.setSdkChannel(bundle.getInt("sdkChannel"));
                initParams.setServiceCatalog(bundle.getString("serviceCatalog"));
                // 启动页面样式
                PageType prepage = (PageType) bundle.getSerializable("prepage");
                PayUtils.logDebug(logTag, "PREPAGE " + prepage + "  initParams" + initParams.getBizInfo());
                
                initParams.sdkConfig.payEvent = (PayEvent) bundle.getSerializable("payEvent");
            }
            
        }
        
        // queryInfo is non-null only if the intent carried sysinfor, so this call runs only when
        // that extra was absent.
        if (null == initParams.queryInfo)
        {
            CreditCardBin.startCreditThreads(this, initParams, 2);
        }
        // 设置标题
        titleText.setText(R.string.hwpay_setting);
        LayoutInflater factory = LayoutInflater.from(this);
        View settingView = factory.inflate(R.layout.hwpay_setting_body, null);
        // Layout params are set explicitly because inflating with a null parent gives the root
        // none.
        settingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        aboveLayout.addView(settingView);
        aboveLayout.setBackgroundColor(getResources().getColor(R.color.PAY_set_background));
        
        accountItem = (LinearLayout) findViewById(R.id.hwpay_setting_account);
        TextView accountName = (TextView) findViewById(R.id.hwpay_setting_accountname);
        
        // One drawable instance serves the account label and the three row labels, so the bounds
        // set once below apply to all of them.
        Drawable dr = getResources().getDrawable(R.drawable.hwpay_detail_normal);
        int[] dims =
            PayUtils.scaleToFit(dr.getIntrinsicHeight(),
                dr.getMinimumHeight(),
                PayUtils.dipToPx(this, 32.0F));
        // setCompoundDrawables draws at the drawable's own bounds, so these bounds, taken from
        // dims[0] and dims[1], must be set before the labels use it.
        dr.setBounds(0, 0, dims[0], dims[1]);
        
        // Without a HwID the account row gets no click listener, selector background or arrow, so
        // it only shows the account name.
        if (HwAccountHelper.isHwIdAvailable(this))
        { 
        	// 主账号SDK是否支持设置
            PayUtils.logDebug(logTag, "HWID  SUPPORT SETTINGS");
            accountItem.setBackgroundResource(R.drawable.select_item_click);
            accountItem.setOnClickListener(this);
            accountName.setCompoundDrawables(null, null, dr, null);
        }
        else
        {
            PayUtils.logDebug(logTag, "HWID NOT SUPPORT SETTINGS " + initParams.getAccountName());
        }
        
        TextView aboutText = (TextView) findViewById(R.id.hwpay_setting_about_text);
        TextView versionText = (TextView) findViewById(R.id.hwpay_setting_ver);
        TextView licenseText = (TextView) findViewById(R.id.hwpay_setting_license_text);
        
        aboutText.setCompoundDrawables(null, null, dr, null);
        versionText.setCompoundDrawables(null, null, dr, null);
        licenseText.setCompoundDrawables(null, null, dr, null);
        
        // Stays true unless the password-free view is added below; while true, the empty container
        // is hidden.
        boolean isgone = true;
        
        // 免密处理
        LinearLayout noPass = (LinearLayout) findViewById(R.id.hwpay_setting_nopassword);
        
        AccountInfo info = initParams.getBizInfo();
        if (info != null)
        {
            accountName.setText(info.getAccountName());
            SecurityObj securityObj = null;
            if (info != null)
            {
                securityObj = info.getSecurityObj();
            }
            
            // Example: a missing SecurityObj or a noPassLimit of 0 leaves the section hidden, and
            // any positive limit adds a NoPassView.
            if (securityObj != null && securityObj.getNoPassLimit() > 0)
            {
                // 有免密金额，显示免密选择界面
                View noPassView = new NoPassView(this, initParams).createView(true, 14, false, false);
                noPass.addView(noPassView);
                isgone = false;
            }
        }
        
        if (isgone)
        {
            noPass.setVisibility(View.GONE);
            
        }
        
        // These listeners are registered only after initParams has been filled, since onClick
        // reads it.
        licenseItem = (LinearLayout) findViewById(R.id.hwpay_setting_license);
        aboutItem = (LinearLayout) findViewById(R.id.hwpay_setting_about);
        checkVersionItem = (LinearLayout) findViewById(R.id.hwpay_setting_check_newversion);
        
        licenseItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        checkVersionItem.setOnClickListener(this);
    }
    
}
