/*
 * Holds a public map of named session parameters that callers fill directly; applyParams leaves
 * the pay result untouched.
 */
package com.huawei.pay.session;

import com.huawei.pay.bank.PayResult;

import java.util.HashMap;
import java.util.Map;

public final class ParamHolder {

    /**
     * Plain HashMap with no locking, so concurrent writers must synchronize themselves.
     */
    public Map<String, Object> values = new HashMap<String, Object>();

    /**
     * 遍历参数值，不修改支付结果
     *
     * @param payResult 支付结果
     */
    public final void applyParams(PayResult payResult) {
        if (null != payResult) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                entry.getValue();
            }
        }
    }
}
