/*
 * Saves card BIN data to the file given to queryCreditCardBin and records the outcome under the
 * preference key creditcardbin_download as DONE or EMPTY. On success the server reply is written
 * to the file. If that write fails, or the request errors, a copy from the app assets is tried
 * instead. Both methods return true.
 */
package com.huawei.cloudplus.common.request;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.File;

final class CreditCardBinCallback implements StringFilter {
    final BankService owner;
    private final File file;

    CreditCardBinCallback(BankService bankService, File file) {
        owner = bankService;
        this.file = file;
    }

    @Override
    public final boolean accepts(String result) {
        PayUtils.logDebug(BankService.TAG, "onSuccess result " + result);
        new ResponseParser(null, null);
        if (ResponseParser.writeCreditCardBins(result, file)) {
            PayPreferences.saveString(owner.context, "creditcardbin_download",
                    "DONE");
            // Only a successful write of server data records query_creditcardbin_time. The asset
            // fallback leaves that time unchanged.
            PayPreferences.saveLong(owner.context, "query_creditcardbin_time",
                    System.currentTimeMillis());
        } else if (PayPreferences.copyCardBinFromAssets(owner.context, file)) {
            PayPreferences.saveString(owner.context, "creditcardbin_download",
                    "DONE");
        } else {
            PayPreferences.saveString(owner.context, "creditcardbin_download", "EMPTY");
        }
        return true;
    }

    @Override
    public final boolean matches(String result) {
        PayUtils.logDebug(BankService.TAG, "onError");
        if (PayPreferences.copyCardBinFromAssets(owner.context, file)) {
            PayPreferences.saveString(owner.context, "creditcardbin_download",
                    "DONE");
        } else {
            PayPreferences.saveString(owner.context, "creditcardbin_download", "EMPTY");
        }
        return true;
    }
}
