/*
 * Handles the result of an auth request for one channel and reports it to a PaySdkCallback. On a
 * "0" return code it registers the response's errorCode with WalletSigner under the wallet package
 * string and stores errorCodes as that channel's supported list, each only when non-empty, then
 * calls onFinish. Any other code calls onError with that code, and a null result calls onError
 * with "-1".
 */
package com.huawei.pay.bankinfo;

import android.text.TextUtils;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.channel.ChannelRequest;
import com.huawei.pay.server.api.response.channel.ChannelResponse;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

final class AuthNewCallback implements Callback {
    final PaySdkCallback callback;
    final ChannelRequest request;

    AuthNewCallback(ChannelRequest channelRequest, PaySdkCallback paySdkCallback) {
        this.request = channelRequest;
        this.callback = paySdkCallback;
    }

    @Override
    public final void onResult(BaseResult2 baseResult) {
        // The cast assumes a ChannelResponse or null; any other BaseResult2 subtype throws
        // ClassCastException here.
        ChannelResponse response = (ChannelResponse) baseResult;
        if (response != null) {
            if ("0".equals(response.returnCode)) {
                if (!TextUtils.isEmpty(response.errorCode)) {
                    WalletSigner.register("com.huawei.wallet", response.errorCode);
                }
                if (response.errorCodes != null && response.errorCodes.size() > 0) {
                    PayChannelManagerHolder.channelManager.setSupportedChannels(this.request.channelId, response.errorCodes);
                }
                this.callback.onFinish();
                return;
            }
            Logger.d("hwpaysdk", "fail to authNew.", false);
            // Return code "client10005" gets only the debug log; every other failure code is also
            // recorded in HwPayLog.
            if (!"client10005".equals(response.returnCode)) {
                HwPayLog.log("fail to authNew.", 907118162, LogFormatter.format("WalletGatewayUtil.authNew0", "code:" + response.returnCode), false);
            }
            this.callback.onError(response.returnCode);
            return;
        }
        HwPayLog.logError("authNew callback, but result is error.");
        this.callback.onError("-1");
    }
}
