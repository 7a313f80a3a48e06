/*
 * Shows the license in a dialog fragment over a title-less, translucent window and opens links in
 * WebViewActivity, passing the URL as the intent action. The dialog is created in onCreate, shown
 * again on each resume and dismissed on destroy. Both of those lifecycle methods read
 * licenseDialog, so they depend on onCreate having set it first.
 */
package com.huawei.pay.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.baseactivity.BaseActivity;

public class LicenseActivity extends BaseActivity
{
    private LicenseDialogFragment licenseDialog = null;

    public final void openWebPage(String url)
    {
        Intent intent = new Intent();
        // An empty URL still opens WebViewActivity, just with no action set.
        if (!TextUtils.isEmpty(url))
        {
            intent.setAction(url);
        }
        intent.setClass(LicenseActivity.this, WebViewActivity.class);
        startActivity(intent);
    }

    @Override
    protected final boolean shouldSetOrientation()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        biReportEnabled = false;
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setTranslucentStatus();
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_license);
        licenseDialog = LicenseDialogFragment.newInstance();

        showDialogFragment(licenseDialog, "alertDialogLicense");

        PayLoginHelper.initWindow(LicenseActivity.this, true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (licenseDialog.dialog != null)
        {
            licenseDialog.dialog.dismiss();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (licenseDialog.dialog != null)
        {
            licenseDialog.dialog.show();
        }
    }

}
