/*
 * Serializable data holder, so it can travel in an Intent or Bundle; UniCardInfo embeds it.
 */
package com.huawei.wallet.bean.card;

import java.io.Serializable;

/**
 * The issuing bank's app and service line: hotline numbers ("a|b", the second for card type 1),
 * the app's package and market detail id, and the local path of its logo image.
 */
public class BankAppInfo implements Serializable {
    public String hotLinePhone;
    public String packageName;
    public String appDetailId;
    public String imgLocalPath;
}
