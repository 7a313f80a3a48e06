/*
 * Ends the bank result page on any callback: accepts and matches both call finishResult on the
 * page and return true, whatever string they get.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.StringFilter;

final class BankPayCallback2 implements StringFilter {

    final BankResultPage page;

    BankPayCallback2(BankResultPage resultPage) {
        this.page = resultPage;
    }

    @Override
    public final boolean accepts(final String arg) {
        page.finishResult();
        return true;
    }

    @Override
    public final boolean matches(final String targetFlag) {
        page.finishResult();
        return true;
    }

}
