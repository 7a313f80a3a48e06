/*
 * Serializable card record whose bankAppInfo is Serializable too, so the whole object can be
 * passed in an Intent.
 */
package com.huawei.wallet.bean.card;

import java.io.Serializable;

/**
 * A card as the wallet shows it: its name, the card number (encrypted with the app key), the
 * description text and the issuing bank's app.
 */
public class UniCardInfo implements Serializable {
    public String name;
    public String cardNumber;
    public String description;
    public BankAppInfo bankAppInfo;
}
