/*
 * Host activity hook that receives the phone number and SMS code on next.
 */
package com.huawei.pay.ui.phonebill;

public interface PhoneBillCallback {
    void onPhoneBillCommit(String phoneNumber, String smsCode);
}
