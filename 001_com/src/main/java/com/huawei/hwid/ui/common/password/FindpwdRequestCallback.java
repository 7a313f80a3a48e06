/*
 * Handles the account lookup started from FindpwdByHwIdActivity, reading and writing that
 * activity's fields directly.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;

/**
 * The account id to reset is known: its reset ways are offered; an unknown id says so.
 */
class FindpwdRequestCallback extends BaseRequestCallback {
    private final FindpwdByHwIdActivity activity;

    FindpwdRequestCallback(FindpwdByHwIdActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        // The op log is written before the existence check, so it is recorded for unknown ids too.
        OpLogUtil.recordOpLog(activity.registerRequest, activity);
        // Only the exact string "1" counts as existing. A missing or different value puts the
        // error on the field and stops here.
        if (!"1".equals(bundle.getString("isAccountExist"))) {
            activity.usernameInput.setError(activity.getString(ResourceUtils.getStringId(activity, "CS_username_not_exist")));
            return;
        }
        // Bundle.getInt gives 0 when "siteId" is absent. The value is kept on the activity and
        // passed on under request code 1, the code FindpwdByHwIdActivity checks for the email way.
        activity.siteId = bundle.getInt("siteId");
        Intent intent = new Intent(activity, FindpwdTypeActivity.class);
        intent.putExtra("accountName", activity.accountName);
        intent.putExtra("siteId", activity.siteId);
        activity.startActivityForResult(intent, 1);
    }
}
