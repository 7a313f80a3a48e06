/*
 * Polls a payment order until the server reports a final state or the retry limit is reached, then
 * hands one OrderResponse to the caller's callback. The same instance is the ResultCallback for
 * every attempt. onSuccess parses the reply through parseQueryResult and parseCardInfo. If the
 * state is not final, it sleeps and resubmits the same ServerBiz with itself as callback, so
 * retryCount carries across attempts. onFailure ends the chain at once.
 */
package com.huawei.pay.server.orderquery;

import android.text.TextUtils;

import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.server.api.response.pay.PayQueryRequest;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultQuery implements ResultCallback {
    /**
     * RE: retry max count.
     */
    static final int RE = 20;

    final ServerBiz httpClient;

    final PayQueryRequest queryParams;

    final Callback<OrderResponse> callback;

    /**
     * Never reset; it counts non-final replies across the whole polling chain.
     */
    int retryCount = 0;

    public PayResultQuery(Callback<OrderResponse> callback, ServerBiz httpClient,
                          PayQueryRequest queryParams) {
        this.callback = callback;
        this.httpClient = httpClient;
        this.queryParams = queryParams;
    }

    /**
     * An empty reply yields returnCode "-1", which onSuccess treats as non-final. Only the
     * JSONObject constructor can throw here, so on bad JSON no field is set and the response keeps
     * its no-arg defaults.
     */
    private static OrderResponse parseQueryResult(String result) {
        OrderResponse ret;

        if (TextUtils.isEmpty(result)) {
            ret = new OrderResponse("-1");
        } else {
            ret = new OrderResponse();

            try {
                JSONObject jResult = new JSONObject(result);

                ret.returnCode = jResult.optString("returnCode");
                ret.errorDesc = jResult.optString("returnDesc");
                ret.returnDescEn = jResult.optString("enReturnDesc");

                Logger.debug("hwpaysdk", "dealQueryPayInfo returnCode = "
                        + ret.returnCode + ", returnDesc = " + ret.errorDesc
                        + ", returnDescEn = " + ret.returnDescEn, false);

                // Server keys land in differently named fields: "amount" in requestId, "requestId"
                // in accountId, "orderID" in orderState, "tradeNo" in merchantNo, "deviceType" in
                // cardNo, "channel" in orderTitle and "status" in payResult.
                ret.tradeTime = jResult.optString("tradeTime");
                ret.requestId = jResult.optString("amount");
                ret.accountId = jResult.optString("requestId");
                ret.orderState = jResult.optString("orderID");
                ret.merchantNo = jResult.optString("tradeNo");
                ret.deviceId = jResult.optString("deviceID");
                ret.cardNo = jResult.optString("deviceType");
                ret.orderTime = jResult.optString("orderTime");
                ret.orderTitle = jResult.optString("channel");
                ret.payResult = jResult.optString("status");

                String cardInfo = jResult.optString("cardInfo");
                if (!StringUtil.isEmpty(cardInfo)) {
                    ret.payMethods = parseCardInfo(cardInfo);
                }

                // get real error code and message
                if ("0".equals(ret.payResult)) {
                    // These are read only for status "0". onSuccess checks errorDesc2 to tell a
                    // final "0" status from one that needs another query.
                    ret.errorDesc2 = jResult.optString("errCode");
                    ret.orderAmount = jResult.optString("errMsg");
                }
            } catch (JSONException je) {
                HwPayLog.log("JSONException in queryPayResult().",
                        907118110,
                        LogFormatter.format("PayImpl.parsePayResultQuery", je.getMessage()), false);
            }
        }
        return ret;
    }

    /**
     * Each "#" entry is split on "-" into region, card name, optional bank name and optional left
     * amount. For example, "R1-C1-B1-12.50#R2-C2#X" gives two cards: the first fully filled, the
     * second with region and name only plus a log line. "X" has fewer than two parts and is
     * skipped.
     */
    private static ArrayList<BalanceCard> parseCardInfo(String scardInfo) {
        String[] cardInfo = scardInfo.split("#");
        int ncardInfoLen = cardInfo.length;

        ArrayList<BalanceCard> cards = new ArrayList<BalanceCard>();

        for (int i = 0; i < ncardInfoLen; i++) {
            String[] oneCardInfo = cardInfo[i].split("-");
            int noneCardInfoLen = oneCardInfo.length;
            if (noneCardInfoLen < 2) {
                Logger.debug("hwpaysdk", "wrong cardInfo " + cardInfo[i], false);
                continue;
            }

            BalanceCard oneCard = new BalanceCard();
            oneCard.region = oneCardInfo[0];
            oneCard.cardName = oneCardInfo[1];

            if (noneCardInfoLen > 2) {
                oneCard.bankName = oneCardInfo[2];
            }
            if (noneCardInfoLen > 3) {
                String left = oneCardInfo[3];
                oneCard.leftAmount = left;
            } else {
                Logger.debug("hwpaysdk", "wrong cardInfo length"
                        + cardInfo[i], false);
            }
            cards.add(oneCard);
        }

        return cards;

    }

    /**
     * Polling stops only when returnCode is "0" and the status is "1", or "3" with bankCode "H9",
     * or "0" with errorDesc2 other than "80115" and "x400130". Every other reply, including the
     * "-1" from an empty body, is queried again.
     */
    @Override
    public final void onSuccess(String result) {
        Logger.debug("hwpaysdk", "query again " + Thread.currentThread(), false);
        boolean queryAgain = true;

        OrderResponse ret = parseQueryResult(result);
        Logger.debug("hwpaysdk", "isNeedQueryAgain returnCode::" + ret.returnCode
                + " stateCode :: " + ret.payResult, false);
        if ("0".equals(ret.returnCode)) {
            if ("1".equals(ret.payResult)) {
                queryAgain = false;
            } else if ("3".equals(ret.payResult) && "H9".equals(queryParams.bankCode)) {
                queryAgain = false;
            } else if ("0".equals(ret.payResult)
                    && !"80115".equals(ret.errorDesc2)
                    && !"x400130".equals(ret.errorDesc2)) {
                queryAgain = false;
            }
        }

        // query again and again..
        if (queryAgain) {
            // The first non-final reply makes the count 1. Replies 1 to 19 each resubmit and the
            // 20th stops, so at most 20 queries run, about 2 seconds apart.
            if (++retryCount < RE) {

                Logger.debug("hwpaysdk", "query again " + retryCount, false);
                try {
                    // Blocks the thread that delivered this reply; an interrupt only shortens the
                    // wait and polling continues.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    HwPayLog.logInfo("InterruptedException.");
                }
                // 前一次网络请求结束，开始下一次
                RequestExecutor.getInstance().execute(
                        new BizRequestParams(httpClient, this));
                return;
            } else {
                // Keeps the last parsed fields but replaces returnCode so the caller can tell the
                // retries ran out.
                ret.returnCode = "client10008";
            }
        }

        callback.onResult(ret);
    }

    @Override
    public final void onFailure(String returnCode) {
        // Transport failures are not retried; only the return code is forwarded.
        callback.onResult(new OrderResponse(returnCode));
    }
}
