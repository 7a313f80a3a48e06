/*
 * Moves the bill ViewPager to page 0 when clicked. The pager then notifies its page change
 * listeners of the new page.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class RechargeTabClickListener
        implements View.OnClickListener {
    private final ViewPager pager;
    final BankMyBillUI ui;

    RechargeTabClickListener(BankMyBillUI billUi, ViewPager viewPager) {
        this.ui = billUi;
        this.pager = viewPager;
    }

    @Override
    public final void onClick(View view) {
        PayUtils.logDebug(BankMyBillUI.TAG, "rechargeTextView onClick");
        this.pager.setCurrentItem(0);
    }
}
