/*
 * Passes the card that a tapped row stands for to BankMyBindCardUI.onCardSelected. The card is
 * read from the tag of the row's card name view, and rows without a tag are ignored.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;

final class BindCardItemClickListener
        implements AdapterView.OnItemClickListener {
    final BankMyBindCardUI ui;

    BindCardItemClickListener(BankMyBindCardUI bindCardUi) {
        this.ui = bindCardUi;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BankPayEntity bankPayEntity = (BankPayEntity) ((TextView) view.findViewById(R.id.hwpay_cardlist_card_name)).getTag();
        if (bankPayEntity != null)
            BankMyBindCardUI.onCardSelected(this.ui, bankPayEntity);
    }
}
