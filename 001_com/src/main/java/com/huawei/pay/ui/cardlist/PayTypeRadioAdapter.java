/*
 * Single-choice payment list. The row whose index equals the public position field is checked and
 * every other bound row is unchecked; the default -1 checks none. Callers change position and
 * rebind to move the check.
 */
package com.huawei.pay.ui.cardlist;

import android.content.Context;

import com.huawei.pay.bank.MyPayType;

import java.util.List;

/**
 * Radio 单选列表
 */
public final class PayTypeRadioAdapter extends PayTypeAdapter {
    /**
     * 被选中的选项位置 从0开始计数
     */
    public int position = -1;

    public PayTypeRadioAdapter(List<MyPayType> items, Context context, String accountId, long balance,
            String phoneBillAmount) {
        super(items, context, accountId, balance, phoneBillAmount);
    }

    @Override
    final boolean updateSelection(PayTypeHolder holder, int position) {
        if (null != holder) {
            if (position == this.position) {
                // 改变RadioButton状态
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        }
        // Always returns false; bindView does not use the result.
        return false;
    }
}
