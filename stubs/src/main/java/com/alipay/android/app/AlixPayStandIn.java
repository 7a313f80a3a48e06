/*
 * Billing stand-in for the Alipay app's pay service: answers every order unpaid (resultStatus
 * 6001, cancelled) unless a test's own call sets paid, then echoes the order as the paid result.
 */
package com.alipay.android.app;

public class AlixPayStandIn extends IAlixPay.Stub {
    private static boolean paid;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    public String Pay(String orderInfo) {
        if (!paid) {
            return "resultStatus={6001};memo={};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
    }
}
