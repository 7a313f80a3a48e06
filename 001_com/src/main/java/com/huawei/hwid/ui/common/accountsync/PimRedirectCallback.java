/*
 * Handles the reply to the account check sent by AccountIntentFactory.sendRequest. On success it
 * stores the returned account list under the user ID held by AccountManager2. It then starts the
 * Intent that the factory builds from the same bundle and closes the activity. On failure it may
 * show a no-network toast and close the activity before the base class handles the failure.
 */
package com.huawei.hwid.ui.common.accountsync;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.wallet.logic.account.AccountManager2;

import java.util.ArrayList;

/**
 * @ClassName PimRedirectCallback
 */
class PimRedirectCallback extends BaseRequestCallback {
    
    /**
     * Gives access to the host activity and to buildIntent; the callback reaches the activity only
     * through this field.
     */
    final AccountIntentFactory factory;
    
    public PimRedirectCallback(AccountIntentFactory factory, BaseActivity activity, BaseRequest request) {
        super(activity, activity);
        this.factory = factory;
    }
    
    /*
     * (non-Javadoc)
     * @see com.huawei.hwid.ui.common.BaseRequestCallback#onSuccess(android.os.Bundle)
     */
    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        factory.activity.dismissProgressDialog();
        ArrayList userAccountInfois = bundle.getParcelableArrayList("accountsInfo");
        // AccountManager2's accountInfo must already be set when this reply arrives, since userId
        // is read from it directly.
        String userId = AccountManager2.getInstance().accountInfo.userId;
        AccountUtils.saveAccountList(factory.activity, userAccountInfois, userId);
        // Both the sync account and the class name are passed as null here, so the Intent carries
        // no account and setClassName receives a null class.
        Intent intent = factory.buildIntent(bundle, null, null);
        factory.activity.startActivity(intent);
        factory.activity.finish();
    }
    
    /*
     * (non-Javadoc)
     * @see com.huawei.hwid.ui.common.BaseRequestCallback#onError(android.os.Bundle)
     */
    @Override
    public void onFail(Bundle bundle) {
        // The no-network toast and finish happen only when the bundle flags isRequestSuccess as
        // true. super.onFail runs in every case, after that handling.
        boolean isRequestSuccess = bundle.getBoolean("isRequestSuccess", false);
        if (isRequestSuccess) {
            ErrorStatus error = bundle.getParcelable("requestError");
            LogUtil.warn("RequestUserInfoTask", "goto PIM error !error = " + error + "++++");
            // The toast always uses the no-network text, whatever error the bundle carries; the
            // error itself is only logged.
            factory.activity.dismissProgressDialog();
            DialogFactory.showToast(factory.activity, factory.activity.getString(ResourceUtils.getStringId(factory.activity,
                "CS_no_network_content")), Toast.LENGTH_SHORT);
            factory.activity.finish();
        }
        super.onFail(bundle);
    }
}
