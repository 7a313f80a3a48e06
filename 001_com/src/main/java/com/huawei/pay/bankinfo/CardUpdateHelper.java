/*
 * Starts two gateway requests from static entry points. requestWithListener sends a common channel
 * request and reports the outcome to a PaySdkCallback through AuthNewCallback.
 * VerifyPwdOrQuizHelper uses it this way to run a channel step before checking a password.
 * cardUpdate copies fields from a PayRequest's bound card and from the current location into a
 * ChannelInfo. It then queries the channel with a callback that receives the given Handler and its
 * success and failure codes.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.gateway.WalletGatewayImpl;
import com.huawei.pay.server.api.response.channel.ChannelInfo;
import com.huawei.pay.server.api.response.channel.ChannelRequest;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

public final class CardUpdateHelper {
    public static void requestWithListener(PaySdkCallback listener) {
        // Parameters are built fresh on each call, so each request carries the signature value
        // produced for it by buildCommonParams.
        ChannelRequest params = buildCommonParams();
        Context ctx = ContextHolder.getInstance().appContext;
        new WalletGatewayImpl().query(ctx, params, new AuthNewCallback(params, listener));
    }

    public static void cardUpdate(PayRequest initParams, Handler h, int successWhat, int failWhat) {
        ChannelInfo cardUpdateParams = null;
        if (initParams == null) {
            HwPayLog.logError("createCardUpdate initParams is null");
        } else {
            ChannelInfo newParams = new ChannelInfo();
            BindedCard banklistEntity = initParams.getPayInfo().bankCardInfo;
            if (banklistEntity == null) {
                HwPayLog.logError("createCardUpdate bankEntity is null");
            } else {
                newParams.appId = "YOUR_APP_ID";
                newParams.merchantKey = "com.huawei.wallet";
                newParams.productName = initParams.productName;
                newParams.callbackUrl = "" + System.currentTimeMillis();
                newParams.channelStatus = banklistEntity.bindId;
                newParams.channelUrl = "01";
                newParams.channelNote = banklistEntity.cardKey;
                newParams.name = banklistEntity.name;
                // Location values are read from the shared WalletLocationManager at call time and
                // stored as text, so a latitude of 31.2 becomes "31.2".
                newParams.cardExpiry = String.valueOf(WalletLocationManager.getInstance().mLatitude);
                newParams.cardName = String.valueOf(WalletLocationManager.getInstance().mLongitude);
                newParams.channelId = initParams.channelId;
                cardUpdateParams = newParams;
            }
        }
        // When initParams or its bank card is missing, only a log line is written and
        // cardUpdateParams stays null, so the handler receives no message at all, neither success
        // nor failure.
        if (cardUpdateParams == null) {
            Logger.d("hwpaysdk", "WalletCardUpdateParams is null", false);
        } else if (h == null) {
            Logger.d("hwpaysdk", "cardUpdate handler is null", false);
        } else {
            Context ctx = ContextHolder.getInstance().appContext;
            new WalletGatewayImpl().queryChannel(ctx, cardUpdateParams, new CardUpdateHandlerCallback(h, successWhat, failWhat));
        }
    }

    public static ChannelRequest buildCommonParams() {
        ChannelRequest params = new ChannelRequest();
        params.appId = "YOUR_APP_ID";
        params.channelId = "10060708";
        // A new value is taken from ServerBiz.newRequestId on every build rather than being
        // reused.
        params.signature = ServerBiz.newRequestId();
        return params;
    }
}
