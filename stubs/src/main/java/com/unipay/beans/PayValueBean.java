/*
 * Stand-in for the unicom pay SDK's order bean (vac code, props, amount in cents, order id).
 */
package com.unipay.beans;

public class PayValueBean {
    final String vacCode;
    final String props;
    final String amount;
    public final String orderId;

    public PayValueBean(String vacCode, String props, String amount, String orderId) {
        this.vacCode = vacCode;
        this.props = props;
        this.amount = amount;
        this.orderId = orderId;
    }
}
