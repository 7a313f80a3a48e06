/*
 * Does the same auth-result handling as AuthNewCallback, but reports by posting to an Android
 * Handler instead of calling a callback interface. On success it stores the signer key and
 * supported channels, then posts what 1 with the ChannelResponse. A failure code posts what 2 with
 * that response, and a null result posts what 2 with a new BaseResult2("-1"). The receiver can
 * therefore read returnCode from a BaseResult2 in both failure cases.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.channel.ChannelRequest;
import com.huawei.pay.server.api.response.channel.ChannelResponse;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

public final class AuthNewHandlerCallback implements Callback {
    final ChannelRequest request;
    final int successWhat;
    final int failWhat;
    final Handler handler;

    public AuthNewHandlerCallback(ChannelRequest channelRequest, Handler handler) {
        this.request = channelRequest;
        this.handler = handler;
        // The message codes are fixed at 1 for success and 2 for failure, so other senders on the
        // same Handler must not reuse these what values.
        this.successWhat = 1;
        this.failWhat = 2;
    }

    @Override
    public final void onResult(BaseResult2 baseResult) {
        ChannelResponse response = (ChannelResponse) baseResult;
        if (response != null) {
            if ("0".equals(response.returnCode)) {
                if (!TextUtils.isEmpty(response.errorCode)) {
                    WalletSigner.register("com.huawei.wallet", response.errorCode);
                }
                if (response.errorCodes != null && response.errorCodes.size() > 0) {
                    PayChannelManagerHolder.channelManager.setSupportedChannels(this.request.channelId, response.errorCodes);
                }
                // The handler must be non-null here; obtainMessage places the response in
                // Message.obj for the receiver.
                this.handler.sendMessage(this.handler.obtainMessage(this.successWhat, response));
                return;
            }
            Logger.d("hwpaysdk", "fail to authNew.", false);
            if (!"client10005".equals(response.returnCode)) {
                HwPayLog.log("fail to authNew.", 907118162, LogFormatter.format("WalletGatewayUtil.authNew2", "code:" + response.returnCode), false);
            }
            this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, response));
            return;
        }
        HwPayLog.logError("authNew callback, but result is error.");
        this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
    }
}
