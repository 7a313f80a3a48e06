/*
 * Handles a tap in the channel list of PayChannelSelectFragment. The tapped row becomes the
 * selection, and when the order is not already a combination payment, the handler decides whether
 * to turn it into one. A type-1 channel with a positive remainder (the order amount minus the
 * parsed deduction) shows the deduction and the remainder and reloads the order as a combination
 * payment. Any other channel restores the plain title and full amount.
 */
package com.huawei.pay.ui.auth;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.format.AmountFormatter;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final PayChannelSelectFragment owner;

    ChannelItemClickListener(PayChannelSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the adapter position, read on confirm, and mPosition, reapplied on rebind, must
        // change so the selection survives a reload.
        this.owner.adapter.position = position;
        this.owner.mPosition = position;
        if (this.owner.channels.getChannelCount() > 0) {
            MyPayType payType = this.owner.channels.channels.get(position);
            if (!MyPayType.isCombinationPayType(this.owner.payParams.getPayInfo())) {
                // Remainder example: an order of 1000 with a deduction parsing to 300 leaves 700,
                // which takes the combination branch for a type-1 channel. A result of 0 or less
                // falls back to the plain layout.
                long remainAmount = this.owner.payParams.getAmountFen() - AmountUtil.parseAmount(AmountFormatter.formatAmount(this.owner.payParams));
                if (1 != payType.payType || remainAmount <= 0L) {
                    owner.resetToSelectTitle();
                } else {
                    // Selection goes back to the first row because applyCombinationPay rebuilds
                    // the list, and bindChannelList reapplies mPosition.
                    this.owner.mPosition = 0;
                    this.owner.hcoinLayout.setVisibility(View.VISIBLE);
                    this.owner.titleView.setText(this.owner.getString(StringResourceIds.huawei_pay_select_title_txt));
                    this.owner.rechargeButton.setText(this.owner.getString(StringResourceIds.huaweipay_pay_confirm_amount, new Object[]{this.owner.payParams.amount}));
                    this.owner.hcoinView.setText(this.owner.getString(StringResourceIds.huaweipay_amount_deduction, new Object[]{AmountFormatter.formatAmount(this.owner.payParams)}));
                    this.owner.payAmountView.setText(this.owner.getString(StringResourceIds.huaweipay_amount, new Object[]{AmountUtil.formatAmount(remainAmount)}));
                    // This overwrites the button text set a few lines up, so the button ends up
                    // showing the remainder, not the full amount.
                    this.owner.rechargeButton.setText(this.owner.getString(StringResourceIds.huaweipay_pay_confirm_amount, new Object[]{AmountUtil.formatAmount(remainAmount)}));
                    PayChannelSelectFragment.applyCombinationPay(this.owner, payType, remainAmount);
                }
            }
        }
        // Redraw runs in every case, including an empty list, so the radio mark follows the new
        // position.
        this.owner.adapter.notifyDataSetChanged();
    }
}
