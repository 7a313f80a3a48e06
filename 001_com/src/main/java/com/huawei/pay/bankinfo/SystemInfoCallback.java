/*
 * Handles the server reply to the system-info query sent by
 * SystemInfoUtil.querySystemInfoFromServer. On returnCode "0" it records the dictionary version
 * and persists the returned dictionary JSON, merging it into SystemInfoUtil.dics. It then rebuilds
 * the derived credit-card, agreement and pack-URL tables and only after that posts successWhat, so
 * receivers see the updated tables. Any other code, or a null response, posts failWhat instead.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.submit.SubmitResponse;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

final class SystemInfoCallback implements Callback {
    final Context context;
    /**
     * Used without a null check; querySystemInfoFromServer returns early on a null handler before
     * it creates this callback.
     */
    final Handler handler;
    final int failWhat;
    final int successWhat;

    SystemInfoCallback(Context ctx, Handler h, int successWhat, int failWhat) {
        this.context = ctx;
        this.handler = h;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 result) {
        SubmitResponse response = (SubmitResponse) result;
        if (response != null) {
            if ("0".equals(response.returnCode)) {
                String onlineDicVer = response.submitResult;
                String localDdicVer = PayPrefs.getInstance(this.context).getValue("dicVer", "");
                // An empty online version leaves any stored version untouched and writes the fixed
                // default only when nothing is stored. A non-empty online version replaces a
                // stored version that differs from it.
                if (TextUtils.isEmpty(onlineDicVer)) {
                    if (TextUtils.isEmpty(localDdicVer)) {
                        PayPrefs.getInstance(this.context).setValue("dicVer", "00000000");
                    }
                } else if (!onlineDicVer.equals(localDdicVer)) {
                    PayPrefs.getInstance(this.context).setValue("dicVer", onlineDicVer);
                }
                String json = response.submitRef;
                if (!TextUtils.isEmpty(json)) {
                    HashMap<String, String> dicMap = SystemInfoUtil.parseDics(json);
                    // An unparsable or empty dictionary is neither saved nor merged, so the
                    // previous cache stays in use. A usable one is saved under dicJsonStr, which
                    // initCache reads, and is merged into the existing map without removing older
                    // keys.
                    if (!(dicMap == null || dicMap.size() == 0)) {
                        PayPrefs.getInstance(ContextHolder.getInstance().appContext).setValue("dicJsonStr", json);
                        if (SystemInfoUtil.dics == null) {
                            SystemInfoUtil.dics = new ConcurrentHashMap();
                        }
                        SystemInfoUtil.dics.putAll(dicMap);
                    }
                }
                Logger.d("hwpaysdk", "success to query SystemInfo.", false);
                SystemInfoUtil.initCreditCards();
                SystemInfoUtil.initBankAgreements();
                SystemInfoUtil.initBankPackUrls();
                this.handler.sendMessage(this.handler.obtainMessage(this.successWhat, response));
            } else {
                // client10005 still fails the request, but it is left out of the error log.
                if (!"client10005".equals(response.returnCode)) {
                    String codeDesc = "code：" + response.returnCode;
                    HwPayLog.log("fail to query SystemInfo. " + codeDesc, 907118134, LogFormatter.format("SystemInfoUtil.onRequestResponse", codeDesc), false);
                }
                Logger.d("hwpaysdk", "fail to query SystemInfo." + response.returnCode, false);
                this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, response));
            }
        } else {
            HwPayLog.logError("queryWalletInfo callback, but result is error.");
            this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
        }
    }
}
