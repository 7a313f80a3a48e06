/*
 * Passes one pay event to every RequestHandler in the KeyCache held by NoPassGuard, doing nothing
 * if the event or request is null.
 */
package com.huawei.pay.core;

import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.session.NoPassGuard;

import java.util.Map;

public final class CallbackDispatcher {
    public static void dispatch(PayEvent event, BankPayRequest request) {
        KeyCache keyCache = NoPassGuard.accountStore;
        if (event == null || request == null) {
            return;
        }
        // Holding the cache's lock keeps the map from changing during iteration.
        synchronized (keyCache.lock) {
            for (Map.Entry<String, RequestHandler> entry : keyCache.keyMap.entrySet()) {
                entry.getValue().handle(event, request);
            }
        }
    }
}
