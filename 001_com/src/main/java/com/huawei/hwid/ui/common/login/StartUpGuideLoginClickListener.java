/*
 * From the start-up guide, starts LoginActivity as an app entry. It passes the calling package,
 * the ordinal of the login request code and an empty bundle of extras.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.view.View;

import com.huawei.hwid.ui.common.EntryFrom;

class StartUpGuideLoginClickListener implements View.OnClickListener {
    final StartUpGuideLoginForAPPActivity activity;

    StartUpGuideLoginClickListener(StartUpGuideLoginForAPPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginActivity.startLogin(this.activity, EntryFrom.FromApp, LoginActivity.class.getName(), true, this.activity.callingPackage, RequestCode.RequestCode_LoginActivity.ordinal(), new Bundle());
    }
}
