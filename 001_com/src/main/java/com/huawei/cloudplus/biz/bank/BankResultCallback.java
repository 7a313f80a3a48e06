/*
 * Result listener that closes the bank result page however the pay result arrives; both callbacks
 * ignore the result string and always return true.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.ResultListener;

final class BankResultCallback implements ResultListener
{
	final BankResultPage page;
	BankResultCallback(BankResultPage page)
	{
		this.page = page;
	}
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onSuccess(String payResult)
    {
        page.finishWithResult();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onFailure(String payResult)
    {
        page.finishWithResult();
        return true;
    }
}
