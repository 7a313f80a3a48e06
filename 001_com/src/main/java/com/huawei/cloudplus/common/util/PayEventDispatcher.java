/*
 * Static helpers that look up three listener registries on the PayApplication behind an Activity
 * and register or notify listeners in them. Bank results go to the BankCardCache cards map, pay
 * events to the CallbackRegistry, and cloud results to the ListenerMapHolder entries. Each map is
 * keyed by a caller-chosen id, so registering the same id again replaces the earlier listener. The
 * activity's application must be a PayApplication, or the cast fails.
 */
package com.huawei.cloudplus.common.util;

import android.app.Activity;

import com.huawei.android.hwpay.PayApplication;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.ResponseCallback;
import com.huawei.cloudplus.common.callback.ResponseProviderListener;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.BankPayHolder;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;

import java.util.Map;
import java.util.Set;

public final class PayEventDispatcher {
    public static void dispatchBankEvent(Activity activity, AccountEvent event,
            BankPayEntity response) {
        BankCardCache registry = ((PayApplication) activity.getApplication())
                .getAccountUtil();

        // Unlike the other dispatches there is no null check here, so null values reach every
        // callback, and each value must be a ResponseCallback.
        for (Map.Entry entry : (Set<Map.Entry>) registry.cards
                .entrySet()) {
            ResponseCallback callback = (ResponseCallback) entry.getValue();
            callback.onResult(event, response);
        }
    }

    public static void dispatchPayEvent(Activity activity, PayEvent event,
            ReportEntity report) {
        CallbackRegistry registry = ((PayApplication) activity.getApplication())
                .getCommonUtil();
        registry.dispatchEvent(event, report);
    }

    public static void dispatchCloudEvent(Activity activity,
            BankPayHolder result) {
        ListenerMapHolder registry = ((PayApplication) activity
                .getApplication()).getQueryUtil();
        // A null result notifies nobody.
        if (result != null) {
            for (Map.Entry entry : (Set<Map.Entry>) registry
                    .entries.entrySet()) {
                ResponseProviderListener callback = (ResponseProviderListener) entry.getValue();
                callback.onResponse(result);
            }
        }
    }

    /**
     * Only removes from the CallbackRegistry; bank and cloud listeners stay registered under their
     * ids.
     */
    public static void removeKeyListener(Activity activity, String key) {
        CallbackRegistry registry = ((PayApplication) activity.getApplication())
                .getCommonUtil();
        registry.removeKeyListener(key);
    }

    public static void registerBankListener(Activity activity, String id,
            PayRequest account) {
        BankCardCache registry = ((PayApplication) activity.getApplication())
                .getAccountUtil();
        // The account is wrapped by BankPayHelper, so the stored value is a ResponseCallback that
        // dispatchBankEvent can cast.
        ResponseCallback callback = BankPayHelper.createBankPayCallback(account);
        registry.cards.put(id, callback);

    }

    public static void registerCloudListener(Activity activity, String id,
            ResponseProviderListener listener) {
        ListenerMapHolder registry = ((PayApplication) activity
                .getApplication()).getQueryUtil();
        registry.entries.put(id, listener);
    }
}
