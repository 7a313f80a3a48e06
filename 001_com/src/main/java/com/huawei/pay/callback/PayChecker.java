/*
 * Contract with two boolean checks: one on card info alone, one pairing it with a bound card.
 */
package com.huawei.pay.callback;

import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.server.model.BindedCard;

public interface PayChecker {

    boolean check(BankCardInfo cardInfo);

    boolean checkServerResult(BindedCard bindedCard, BankCardInfo cardInfo);
}
