/*
 * Handles a payment request, given its info and a bank pay request.
 */
package com.huawei.pay.request;

import com.huawei.pay.bank.BankPayRequest;

public interface RequestHandler {
    void handle(PayRequestInfo requestInfo, BankPayRequest request);
}
