/*
 * Serializable option set for a payment: an enabled flag, a sign key, whether signing is needed
 * (default false) and a remark (default "").
 */
package com.huawei.pay.bank;

import java.io.Serializable;

public final class PayOptions implements Serializable {
    public boolean enabled;
    public String signKey;
    public boolean needSign;
    public String remark;

    public PayOptions() {
        needSign = false;
        remark = "";
    }
}
