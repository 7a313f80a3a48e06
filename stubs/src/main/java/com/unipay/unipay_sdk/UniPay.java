/*
 * Billing stand-in for the unicom pay SDK: reports each payment to the caller's handler as
 * cancelled (arg1 3, unpaid) unless a test's own call sets paid, then as paid (arg1 1, the order id).
 */
package com.unipay.unipay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;

public class UniPay {
    public enum payType {
        VAC
    }

    private static final UniPay INSTANCE = new UniPay();

    private static boolean paid;

    public static UniPay getInstance() {
        return INSTANCE;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void pay(Activity activity, GameBaseBean game, PayValueBean value, payType type, Handler handler) {
        Message msg = handler.obtainMessage();
        msg.arg1 = paid ? 1 : 3;
        msg.obj = paid ? value.orderId : "cancel";
        handler.sendMessage(msg);
    }
}
