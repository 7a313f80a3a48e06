/*
 * Keeps named account listeners in a map and passes each account event to every one of them, in
 * the map's iteration order, on the calling thread.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.bean.AccountEvent;
import com.huawei.cloudplus.common.interfaces.IAccountListener;

import java.util.HashMap;
import java.util.Map;

public class AccountEventDispatcher {

    /**
     * Keyed by listener name, so adding under a name already present replaces the earlier
     * listener.
     */
    public Map<String, IAccountListener> accountConsumer = new HashMap<String, IAccountListener>();

    public void addAccountListener(String listenerName, IAccountListener consumer) {
        accountConsumer.put(listenerName, consumer);
    }

    public void removeAccountListener(String listenerName) {
        accountConsumer.remove(listenerName);
    }

    /**
     * Both arguments are checked before any listener is called, so no listener ever receives a
     * null; an exception thrown by one listener stops delivery to the rest.
     */
    public void triggerAccountEvent(AccountEvent accountEvent, BankPayEntity BankPayEntity) {
        if (accountEvent == null) {
            throw new NullPointerException();
        }
        if (BankPayEntity == null) {
            throw new NullPointerException();
        }
        for (Map.Entry<String, IAccountListener> entry : accountConsumer.entrySet()) {
            IAccountListener value = entry.getValue();
            value.accountEvent(accountEvent, BankPayEntity);
        }
    }

    public void removeAllListener(){
        accountConsumer.clear();
    }
}
