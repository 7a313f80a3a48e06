/*
 * Starts a carrier VAC payment through the UniPay SDK once the sign step has produced a reply.
 * startBankPay shows or relabels the progress dialog and builds the game and payment beans from
 * the reply. It records the order number in orderId and calls UniPay.pay with a UniPayHandler
 * bound to this instance. That way SDK messages, and the result page built from them, reach this
 * object's activity, context and orderId.
 */
package com.huawei.cloudplus.biz.unipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.SmallPayPage;
import com.huawei.cloudplus.common.util.PayUtils;
import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;
import com.unipay.unipay_sdk.UniPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用联通沃支付SDK进行支付
 *
 */
public class UniWoPayBankPayer extends SmallPayPage {
    /**
     * Also used by UniPayHandler as its log tag.
     */
    static String tag = UniWoPayBankPayer.class.getSimpleName();

    /**
     * Set by UniWoPaySignHelper before it calls startBankPay.
     */
    public int payState = -1;

    /**
     * Read by UniPayCallback when it builds the result report, so it must be assigned before the
     * SDK replies.
     */
    String orderId = null;

    private Handler handler = new UniPayHandler(this);

    public UniWoPayBankPayer(Activity activity, PayRequest payParams) {
        super(activity, payParams);
    }

    /**
     * Needs reply to contain "uniWoPayInfo", "customerNumber" and "orderID". The listed keys inside
     * uniWoPayInfo must also be present.
     */
    public final void startBankPay(JSONObject reply) {
        try {

            // 判断支付进度对话框是否已显示
            if (null == payContext.sdkConfig.getDialogHelper().getDialog()
                    || false == payContext.sdkConfig.getDialogHelper().getDialog().isShowing()) {
                payContext.sdkConfig.getDialogHelper().showProgressDialog(activity, R.string.huaweipay_bank_paying, false);
            } else {
                // 更新已显示的进度对话框文字
                Message msgDialog = payContext.sdkConfig.getDialogHelper().handler.obtainMessage(1001);
                Bundle bundle = new Bundle();
                bundle.putString("text", activity.getResources().getString(R.string.huaweipay_bank_paying));
                msgDialog.setData(bundle);
                payContext.sdkConfig.getDialogHelper().getHandler().sendMessage(msgDialog);
            }
            /* 调用联通沃支付sdk，传入支付所需参数，订单号不足36位时补0 */
            JSONObject json = reply.getJSONObject("uniWoPayInfo");
            // All fields come from the nested uniWoPayInfo object except customerNumber, which is
            // read from the top level of the reply.
            GameBaseBean gameBase = new GameBaseBean(json.getString("appId"),
                    json.getString("cpCode"), json.getString("cpId"),
                    json.getString("company"), json.getString("phone"),
                    json.getString("game"), reply.getString("customerNumber"),
                    json.getString("channelID"));
            orderId = reply.getString("orderID");
            StringBuffer prefixOrderID =new StringBuffer(orderId);
            // Example: a 30-character order number gets 6 zeros appended to reach 36; one of 36 or
            // more characters is passed unchanged. orderId itself keeps the unpadded value.
            for(int i = 0; i < 36 - orderId.length(); i++){
            	prefixOrderID.append('0');
            }
            PayValueBean payValue = new PayValueBean(
                    json.getString("vacCode"), json.getString("props"),
                    "" + PayUtils.parseAmountToCents(payContext.getAmount()),
                    prefixOrderID.toString());

            UniPay.getInstance().pay(activity, gameBase, payValue, UniPay.payType.VAC, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
