/*
 * Result callback for a credit card operation: onSucess on success, onError on failure, each given
 * the payment entity and the card info.
 */
package com.huawei.cloudplus.common.interfaces;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.bean.BankCardInfo;

public interface ICreditCardCallback
{
    public boolean onSucess(final BankPayEntity payEntity,
            final BankCardInfo bankcardinfo);
    
    public boolean onError(final BankPayEntity payEntity,
                           final BankCardInfo bankcardinfo);
}
