/*
 * Contract for reporting the chosen payment type, a pay confirmation with code, message and
 * handling type, and dismissal.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.bank.MyPayType;

public interface PayCallback{
	void onResult(MyPayType pm);
	void onPayConfirm(String code, String msg, int handleType);
	void onDismiss();
}
