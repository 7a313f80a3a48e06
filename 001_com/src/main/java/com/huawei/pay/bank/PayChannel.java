/*
 * Order item that also records which payment means are available, an empty extra-info holder and a
 * bank code and name. Two static tables translate catalog ids and int pay types into string
 * resource ids. Both constructors set identical defaults, and the copy form also passes the given
 * item to the OrderItem constructor.
 */
package com.huawei.pay.bank;

import com.huawei.pay.server.model.OrderItem;

import java.util.HashMap;

public final class PayChannel extends OrderItem {
    static final HashMap<String, Integer> catalogIdMap;
    static final HashMap<Integer, Integer> payTypeIdMap;

    static {
        catalogIdMap = new CatalogIdMap();
        payTypeIdMap = new PayTypeIdMap();
    }

    public boolean hasBankCard;
    public boolean hasBalance;
    public boolean hasHcoin;
    public boolean hasAlipay;
    public boolean hasCredit;
    public boolean hasDebit;
    public boolean hasPayPassword;

    public EmptyPayInfo bankInfo;
    public String bankCode;
    public String bankName;

    /**
     * Every flag starts false and the bank fields start empty rather than null, so readers need no
     * null check on them.
     */
    public PayChannel() {
        hasBankCard = false;
        hasBalance = false;
        hasHcoin = false;
        hasAlipay = false;
        hasCredit = false;
        hasDebit = false;
        hasPayPassword = false;
        bankInfo = new EmptyPayInfo();
        bankCode = "";
        bankName = "";
    }

    public PayChannel(OrderItem orderItem) {
        super(orderItem);
        hasBankCard = false;
        hasBalance = false;
        hasHcoin = false;
        hasAlipay = false;
        hasCredit = false;
        hasDebit = false;
        hasPayPassword = false;
        bankInfo = new EmptyPayInfo();
        bankCode = "";
        bankName = "";
    }

    /**
     * payType must be a key of PayTypeIdMap (1, 2, 4, 5, 16, 17, 20, 21 or 23); for any other
     * value get returns null and intValue throws NullPointerException.
     */
    public static int getPayTypeId(int payType) {
        return payTypeIdMap.get(payType).intValue();
    }
}
