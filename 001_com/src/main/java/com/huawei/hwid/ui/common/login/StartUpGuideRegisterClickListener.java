/*
 * From the start-up guide, starts registration-type selection as an app entry. It passes the
 * ordinal of the register request code, the calling package and an empty bundle of extras.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.view.View;

import com.huawei.hwid.ui.common.EntryFrom;

class StartUpGuideRegisterClickListener implements View.OnClickListener {
    final StartUpGuideLoginForAPPActivity activity;

    StartUpGuideRegisterClickListener(StartUpGuideLoginForAPPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegisterTypeActivity.startRegister(this.activity, RequestCode.RequestCode_RegistActivity.ordinal(), EntryFrom.FromApp, true, this.activity.callingPackage, new Bundle());
    }
}
