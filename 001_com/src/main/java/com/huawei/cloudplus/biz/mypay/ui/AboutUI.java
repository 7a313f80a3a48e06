/*
 * Shows the About screen: once the base activity has set up its layout, it sets the title,
 * inflates the about layout into aboveLayout, and writes the app's version name into a formatted
 * label.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.VersionInfoHelper;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

/**
 * AboutUI
 *
 */
public class AboutUI extends HwPayBaseActivity
{
    private static final String logTag = AboutUI.class.getSimpleName();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // 调用父类执行
        super.onCreate(savedInstanceState);
        // 设置标题栏显示内容
        titleText.setText(R.string.huaweipay_about);
        
        LayoutInflater mateService = LayoutInflater.from(this);
        // Inflating with a null parent attaches nothing, so addView is what places the about view
        // on screen.
        View aboutView = mateService.inflate(R.layout.hwpay_setting_about, null);
        aboveLayout.addView(aboutView);
        TextView version = (TextView) findViewById(R.id.hwpay_about_versionname);
        String vers = VersionInfoHelper.getVersionInfo(this).getVersionName();

        // The version name is substituted into the hwpay_versionname format string.
        version.setText(getString(R.string.hwpay_versionname, vers));
        
    }
    
}
