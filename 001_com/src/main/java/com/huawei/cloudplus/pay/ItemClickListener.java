/*
 * Routes a tap in the payment-method list to the matching flow according to the tapped PayType's
 * type code. items must be the same list the adapter shows, so position indexes the tapped entry.
 */
package com.huawei.cloudplus.pay;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.common.entity.PayType;

import java.util.List;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPayPage selectPage;
    private final List items;

    ItemClickListener(final SelectPayPage page, final List items) {
        this.selectPage = page;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // 按所选支付方式的类型分别处理
        PayType selected = (PayType) items.get(position);
        // Type 4 opens the bank page when a bank entity exists, otherwise the second selection
        // page; both read the choice stored by setSelected.
        if (selected.getPayType() == 4) {
            // 设置选中的支付方式
            selectPage.setSelected(selected);
            if (selected.getBankPayEntity() == null) {
                new SelectPayPage2(selectPage.activity, selectPage.payConfig,
                        selectPage.keyListener).start2();
            } else {
                new BankPayController(selectPage.activity,
                        selectPage.payConfig).openBankPage(true);
            }
        } else if (selected.getPayType() == 1) {
            // Type 1 starts the purse flow with cancel allowed and type 1; setSelected is not
            // called, so payConfig.payType keeps its previous value.
            new PurseFlow(selectPage.activity, selectPage.payConfig)
                    .pay(selectPage.activity, true, 1);
        } else if (12 == (selected.getPayType())
                || (selected.getPayType() == 15)) {
            // Types 12 and 15 both start SMS payment.
            selectPage.setSelected(selected);
            new PayController(selectPage.activity, selectPage.payConfig)
                    .startSmsPay();
        } else {
            selectPage.setSelected(selected);
            new SelectPayPage2(selectPage.activity, selectPage.payConfig,
                    selectPage.keyListener).start2();
        }
    }
}
