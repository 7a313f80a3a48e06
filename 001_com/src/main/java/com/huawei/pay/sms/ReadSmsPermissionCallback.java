/*
 * Handles the READ_SMS permission result requested by SmsHandler. When the first result is 0 and
 * the helper has an SmsReadHelper, it snapshots the newest SMS and registers an SmsContentObserver
 * on the SMS provider. Denied, empty or null results do nothing.
 */
package com.huawei.pay.sms;

import android.net.Uri;
import android.os.Handler;

import com.huawei.pay.permission.PermissionCallback;
import com.huawei.wallet.common.log.Logger;

final class ReadSmsPermissionCallback implements PermissionCallback {
    final SmsCodeHelper helper;

    ReadSmsPermissionCallback(SmsCodeHelper smsCodeHelper) {
        this.helper = smsCodeHelper;
    }

    @Override
    public final void onPermissionResult(int[] permissionGrantated) {
        if (permissionGrantated != null && permissionGrantated.length > 0) {
            if (permissionGrantated[0] == 0) {
                Logger.log("hwpaysdk", "SmsCodeHelper have permission to read sms", false);
                if (this.helper.readSmsHelper != null) {
                    SmsReadHelper smsReadHelper = this.helper.readSmsHelper;
                    // The snapshot lets SmsQueryThread skip messages that were already present,
                    // because only a message with a newer id is scanned for a code.
                    smsReadHelper.lastSms = SmsReader.getInstance(smsReadHelper.mContext).readLatestSms();
                    Uri uri = Uri.parse("content://sms");
                    if (smsReadHelper.contentObserver == null) {
                        // Reuses an existing observer instead of creating a second one. The
                        // Handler binds to the looper of the thread running this callback.
                        smsReadHelper.contentObserver = new SmsContentObserver(smsReadHelper, new Handler());
                    }
                    // Passing true also reports changes on descendant URIs, such as individual
                    // message rows.
                    smsReadHelper.mContext.getContentResolver().registerContentObserver(uri, true, smsReadHelper.contentObserver);
                    return;
                }
                Logger.log("hwpaysdk", "SmsCodeHelper mReadSmsHelper is null.", false);
            }
        }
    }
}
