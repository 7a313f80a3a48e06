package com.huawei.pay.ui.cardlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.AmountUtil;

import java.util.List;

/**
 * Lists balance cards; a cardType of "2" selects the recharge name format, and any other value
 * selects the game card format.
 */
public final class CardListAdapter extends BaseListAdapter<BalanceCard>
{
  private String cardType;
  private Context mContext;

  public CardListAdapter(List<BalanceCard> paramList, String paramString, Context paramContext)
  {
    super(paramList);
    this.mContext = paramContext;
    this.cardType = paramString;
  }

  @Override
  protected final View bindView(int paramInt, View paramView)
  {
    CardViewHolder localCardViewHolder;
    if (paramView == null)
    {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this.mContext);
      localCardViewHolder = new CardViewHolder((byte) 0);
      paramView = localLayoutInflater.inflate(LayoutIds.hwpay_pay_cardinfo_item, null);
      localCardViewHolder.nameView = ((TextView)paramView.findViewById(ViewIds.hb_card_item_name));
      localCardViewHolder.typeView = ((TextView)paramView.findViewById(ViewIds.hb_card_item_type));
      localCardViewHolder.amountView = ((TextView)paramView.findViewById(ViewIds.hb_card_item_left_amount));
      localCardViewHolder.amountLayout = ((LinearLayout)paramView.findViewById(ViewIds.hb_card_item_amt_linear));
      localCardViewHolder.errorView = ((TextView)paramView.findViewById(ViewIds.hb_card_item_error));
      paramView.setTag(localCardViewHolder);
    }
    else
    {
      localCardViewHolder = (CardViewHolder)paramView.getTag();
    }
    BalanceCard localBalanceCard = (BalanceCard)getItem(paramInt);
    if (localBalanceCard != null)
    {
      // Falls back to the unknown text when cardName is empty; otherwise its last four digits are
      // shown.
      String str = this.mContext.getString(StringResourceIds.unknow);
      if (!TextUtils.isEmpty(localBalanceCard.cardName))
        str = PayUtils.lastFourDigits(localBalanceCard.cardName);
      if ("2".equals(this.cardType))
        localCardViewHolder.nameView.setText(this.mContext.getString(StringResourceIds.hwpay_card_type_recharge, new Object[] { str }));
      else
        localCardViewHolder.nameView.setText(this.mContext.getString(StringResourceIds.hwpay_card_type_gamecard, new Object[] { str }));
      localCardViewHolder.typeView.setText(this.mContext.getString(StringResourceIds.hwpay_card_type, new Object[] { localBalanceCard.region }));
      // With no leftAmount, a non-empty bankName is shown in place of the amount row. When both
      // are empty, the amount row and the error text are both hidden.
      if (TextUtils.isEmpty(localBalanceCard.leftAmount))
      {
        if (!TextUtils.isEmpty(localBalanceCard.bankName))
        {
          localCardViewHolder.amountLayout.setVisibility(View.GONE);
          localCardViewHolder.errorView.setVisibility(View.VISIBLE);
          localCardViewHolder.errorView.setText(localBalanceCard.bankName);
        }
        else
        {
          localCardViewHolder.amountLayout.setVisibility(View.GONE);
          localCardViewHolder.errorView.setVisibility(View.GONE);
        }
      }
      else
      {
        String str1 = this.mContext.getString(StringResourceIds.huaweipay_unit);
        String str2;
        try
        {
          // The unit string is prefixed to formatAmount of the parsed int. A value like "12.5", or
          // "3000000000", which overflows an int, throws and shows the unknown text.
          str2 = str1 + AmountUtil.formatAmount(Integer.parseInt(localBalanceCard.leftAmount));
        }
        catch (NumberFormatException localNumberFormatException)
        {
          str2 = this.mContext.getString(StringResourceIds.unknow);
        }
        localCardViewHolder.amountView.setText(str2);
        // Both visibilities are set explicitly because a recycled row may still show a previous
        // card's error.
        localCardViewHolder.amountLayout.setVisibility(View.VISIBLE);
        localCardViewHolder.errorView.setVisibility(View.GONE);
      }
    }
    return paramView;
  }
}
