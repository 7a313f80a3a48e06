/*
 * Builds account listeners that keep the bound-card list of the current account, stored in
 * InitParams, up to date. Each listener wraps an event in a TimeOutThreadPool task that calls
 * dealAccountEvent. That method checks the event's account id against the current account, adds or
 * removes the card in a map keyed by account name, and stores the map back into InitParams.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.bean.AccountEvent;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.interfaces.IAccountListener;
import com.huawei.cloudplus.common.server.TimeOutThreadPool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绑卡监听器工厂类
 */
public class AccountListenerFactory {

    
    private static String TAG = AccountListenerFactory.class.getSimpleName();

    public static IAccountListener createAccountListener(final InitParams initParams){
        return new IAccountListener() {
            @Override
            public void accountEvent(final AccountEvent accountEvent, final BankPayEntity BankPayEntity) {
                // The task gets a null callback and zero for its numeric argument, and its run()
                // is called immediately.
                new TimeOutThreadPool(new Thread() {
                    @Override
                    public void run() {
                        dealAccountEvent(initParams, accountEvent, BankPayEntity);
                    }
                }, null, 0, null).run();
            }
        };
    }


    /**
     * 同步方法用于异步线程对bindlist数据的维护
     */
    static synchronized void dealAccountEvent(InitParams initParams, AccountEvent accountEvent,
        BankPayEntity BankPayEntity) {
        // Being static synchronized, the method applies events from every listener one at a time
        // under the class lock.
        AccountInfo accountInfo = initParams.getAccountInfo();
        Util.logDetaile(TAG, "BankPayEntity begin accountEvent" + accountEvent + " accountInfo " + accountInfo
            + "  BankPayEntity " + BankPayEntity);

        // 只处理当前账号的事件
        if (accountInfo == null || !accountEvent.getAccountId().equals(accountInfo.getAccountId())) {
            Util.logDetaile(TAG, "BankPayEntity end" + BankPayEntity);
            return;
        }

        // 开始处理bindmap
        HashMap<String, AccountBindCardList> cardMap = initParams.getAccountBindMap();
        // A missing map is replaced by a new one, which is why the map is written back at the end.
        if (cardMap == null) {
            cardMap = new HashMap<String, AccountBindCardList>();
        }

        String accountName = accountInfo.getAccountName();
        AccountBindCardList cardList = cardMap.get(accountName);
        // A bind state of 1 means bind; any other value takes the unbind branch.
        if (1 == accountEvent.getBindState()) {
            // 绑定卡
            if (cardList == null) {
                cardList = new AccountBindCardList();
            }
            cardList.setBindFlag("1");
            cardList.setClientID(accountEvent.getAccountId());
            cardList.setClientAcc(accountName);

            ArrayList<BankPayEntity> arrayList = cardList.getCardList();
            if (null == arrayList) {
                arrayList = new ArrayList<BankPayEntity>();
            }

            // Cards are matched by bind id: binding C onto [B, A] gives [C, B, A], while binding B
            // again keeps the list unchanged.
            boolean has = false;
            for (BankPayEntity bank : arrayList) {
                if (BankPayEntity.getBindid().equals(bank.getBindid())) {
                    has = true;
                    break;
                }
            }

            if (!has) {
                arrayList.add(0, BankPayEntity);
            }
            cardList.setCardList(arrayList);
            cardMap.put(accountName, cardList);
        } else {
            // 解绑卡
            if (cardList != null) {
                ArrayList<BankPayEntity> arrayList = cardList.getCardList();
                if (arrayList != null) {
                    // When no card has the bind id, bankTar stays null and remove(null) leaves the
                    // list as it was.
                    BankPayEntity bankTar = null;
                    for (BankPayEntity bank : arrayList) {
                        if (BankPayEntity.getBindid().equals(bank.getBindid())) {
                            bankTar = bank;
                            break;
                        }
                    }
                    arrayList.remove(bankTar);
                    // The flag drops to "0" once the last card is removed, mirroring the "1" set
                    // on bind.
                    if (arrayList.isEmpty()) {
                        cardList.setBindFlag("0");
                    }
                    cardList.setCardList(arrayList);
                    cardMap.put(accountName, cardList);
                }
            }
        }
        // Written back even when nothing changed, such as an unbind for an account that has no
        // card list.
        initParams.setAccountBindMap(cardMap);
        Util.logDetaile(TAG, "BankPayEntity end" + BankPayEntity);
    }

}
