/*
 * Clears locally stored pay data when a broadcast arrives: account bindings and the helper's saved
 * account on an account-removal action, or developer info on a cache-delete action; any other
 * action does nothing.
 */
package com.huawei.android.hwpay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.account.AccountDatabase;
import com.huawei.cloudplus.common.util.PayUtils;

public class DeletCache extends BroadcastReceiver {
    

    private static final String logTag = DeletCache.class.getSimpleName();
 
    @Override
    public void onReceive(Context context, Intent intent) {

    	PayUtils.logDebug("DeletCache", "onReceive");
        String strAction = intent.getAction();

        // The removed account name is read only for logging, so both account-removal steps always
        // run whatever account was named.
        if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(strAction)) {
            String account = intent.getStringExtra("removedAccountName");
            PayUtils.logDebug(logTag, "删除账号" + account);
            
            AccountDatabase.getInstance(context).deleteAccountBindInfo();
            new HwAccountHelper(null, null, 0, null);
            HwAccountHelper.clearAccount(context);
        } else if ("com.huawei.android.hwpay.deletCache".equals(strAction)) {

            // The cache action drops developer info only and leaves account bindings in place.
            AccountDatabase.getInstance(context).deleteDeveloperInfo();
            PayUtils.logDebug(logTag, "删除缓存");

        }
    }

}
