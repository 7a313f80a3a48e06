/*
 * Handles a wallet-info query response. On success it may build a PayOrderInfo from the order
 * data, merges the response into WalletInfoManager's cache through updateWalletInfo, then posts
 * successWhat. A failure code posts failWhat with the return code string, and a null result posts
 * failWhat with "-1". The cache is updated before the message is posted, so a receiver that reads
 * the cache on successWhat sees the new data. Messages are skipped when handler is null, but on
 * success the cache is still updated.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;

import com.huawei.pay.bank.PayChannel;
import com.huawei.pay.bank.PayOrderInfo;
import com.huawei.pay.server.model.OrderItem;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.wallet.FilterParams;
import com.huawei.pay.server.api.response.wallet.WalletInfoResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;

final class QueryWalletInfoCallback implements Callback {
    final Context context;
    final int failWhat;
    final Handler handler;
    final WalletInfoManager manager;
    final FilterParams queryParams;
    final int successWhat;

    QueryWalletInfoCallback(WalletInfoManager walletInfoManager, FilterParams filterParams, Context context, Handler handler, int successWhat, int failWhat) {
        this.manager = walletInfoManager;
        this.queryParams = filterParams;
        this.context = context;
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 baseResult2) {
        WalletInfoResponse response = (WalletInfoResponse) baseResult2;
        if (response != null) {
            if ("0".equals(response.returnCode)) {
                Object orderInfo;
                ArrayList<PayChannel> payChannels = null;
                Logger.d("hwpaysdk", "success to query walletinfo.", false);
                // PayOrderInfo is built when sortType contains bit 4096, 8 or 16; for any other
                // sortType the success message carries a null obj. For example, sortType 8 | 256
                // builds it and sortType 256 alone does not.
                if (WalletInfoManager.hasFlag(this.queryParams.sortType, 4096) || WalletInfoManager.hasFlag(this.queryParams.sortType, 8) || WalletInfoManager.hasFlag(this.queryParams.sortType, 16)) {
                    PayOrderInfo payOrderInfo = new PayOrderInfo();
                    ArrayList<OrderItem> list = response.orders;
                    // When orders is null, payChannels stays null rather than becoming an empty
                    // list, so receivers must check for null.
                    if (list != null) {
                        payChannels = new ArrayList<>();
                        for (OrderItem orderItem : list) {
                            payChannels.add(new PayChannel(orderItem));
                        }
                    }
                    payOrderInfo.payChannels = payChannels;
                    payOrderInfo.orderTime = response.totalOrders;
                    payOrderInfo.cardMap = response.orderTotal;
                    orderInfo = payOrderInfo;
                } else {
                    orderInfo = null;
                }
                this.manager.updateWalletInfo(this.queryParams, this.queryParams.deviceSn, this.context, response);
                if (this.handler != null) {
                    this.handler.sendMessage(this.handler.obtainMessage(this.successWhat, orderInfo));
                }
            } else if (this.handler != null) {
                Logger.d("hwpaysdk", "fail to query walletinfo." + response.returnCode, false);
                // Return codes "client10005" and "900200" get only the debug log; every other code
                // is also recorded in HwPayLog with the error description.
                if (!("client10005".equals(response.returnCode) || "900200".equals(response.returnCode))) {
                    HwPayLog.log("fail to query walletinfo." + response.returnCode, 907118163, LogFormatter.format("WalletInfoManager.onRequestResponse", "code:" + response.returnCode + " desc: " + response.errorDesc), false);
                }
                // On failure, obj is the bare return code String rather than the response object,
                // unlike in the auth callbacks.
                this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, response.returnCode));
            }
        } else if (this.handler != null) {
            HwPayLog.logError("queryWalletInfo callback, but result is error.");
            this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, "-1"));
        }
    }
}
