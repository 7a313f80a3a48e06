/*
 * Lists supported bank cards from a CardOption list. Row views are reused through a
 * SupportCardHolder in each view's tag. Each row shows the bank name and shows or hides two icons
 * from the card's flags. A null list counts as empty.
 */
package com.huawei.pay.ui.cardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.CardOption;

import java.util.ArrayList;

/**
 * 支持的银行卡列表列表适配器
 */
public final class SupportCardAdapter extends BaseAdapter {
    
    private Context mContext;

    private ArrayList<CardOption> cards;

    public SupportCardAdapter(Context context, ArrayList<CardOption> cards) {
        this.cards = cards;
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        return (null != cards ? cards.size() : 0);
    }

    @Override
    public final Object getItem(int position) {
        return (null != cards ? cards.get(position) : null);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        SupportCardHolder holder;
        View supportCardView;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            holder = new SupportCardHolder();
            // Passing the parent with attachToRoot false applies the row root's layout params
            // without attaching it, since the list adds the view itself.
            supportCardView = inflater.inflate(LayoutIds.hwpay_support_card_item, parent, false);
            holder.bankName = (TextView) supportCardView.findViewById(ViewIds.bank_name_tx);
            holder.debitIcon = (ImageView) supportCardView.findViewById(ViewIds.debit_card_imageView);
            holder.creditIcon = (ImageView) supportCardView.findViewById(ViewIds.credit_card_imageView);

            supportCardView.setTag(holder);
        } else {
            supportCardView = convertView;
            holder = (SupportCardHolder) supportCardView.getTag();
        }

        CardOption card = cards.get(position);
        // A null entry skips binding, so the row keeps whatever the reused view already showed.
        if (null != card) {
            holder.bankName.setText(card.bankName);
            // The debit icon follows supportsRefund and the credit icon supportsQuickPay. Both
            // branches set visibility so recycled rows match the current card.
            if (card.supportsRefund) {
                holder.debitIcon.setVisibility(View.VISIBLE);
            } else {
                holder.debitIcon.setVisibility(View.GONE);
            }
            if (card.supportsQuickPay) {
                holder.creditIcon.setVisibility(View.VISIBLE);
            } else {
                holder.creditIcon.setVisibility(View.GONE);
            }
        }
        return supportCardView;
    }
}
