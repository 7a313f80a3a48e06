/*
 * Posts the result of a card-update request to a Handler. A "0" return code posts successWhat with
 * the ChannelResult, other codes post failWhat with it, and a null result posts failWhat with a
 * new BaseResult2("-1"). Unlike the auth callbacks, success leaves signer and channel state
 * untouched.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.channel.ChannelResult;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

final class CardUpdateHandlerCallback implements Callback {
    final int failWhat;
    final Handler handler;
    final int successWhat;

    CardUpdateHandlerCallback(Handler handler, int successWhat, int failWhat) {
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 baseResult) {
        // A result that is neither a ChannelResult nor null throws ClassCastException here.
        ChannelResult channelResult = (ChannelResult) baseResult;
        if (channelResult != null) {
            if ("0".equals(channelResult.returnCode)) {
                this.handler.sendMessage(this.handler.obtainMessage(this.successWhat, channelResult));
                return;
            }
            Logger.d("hwpaysdk", "fail to cardUpdate.", false);
            // Failures with "client10005" get only the debug log, but they still post failWhat
            // below.
            if (!"client10005".equals(channelResult.returnCode)) {
                HwPayLog.log("fail to cardUpdate.", 907118162, LogFormatter.format("WalletGatewayUtil.authNew3", "code:" + channelResult.returnCode), false);
            }
            this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, channelResult));
            return;
        }
        HwPayLog.logError("cardUpdate callback, but result is error.");
        this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
    }
}
