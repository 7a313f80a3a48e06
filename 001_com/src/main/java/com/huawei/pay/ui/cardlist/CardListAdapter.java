/*
 * Builds list rows for balance cards, reusing inflated views through a CardViewHolder stored as
 * the view tag. Each row shows the card name, passed through PayUtils.lastFourDigits, inside a
 * recharge or game-card label chosen by cardType. It also shows the card's region, plus either a
 * formatted left amount or, when there is none, the bank name in the error text. Items come from
 * the list handed to BaseListAdapter by the constructor.
 */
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

public final class CardListAdapter extends BaseListAdapter<BalanceCard>
{
  /**
   * Only "2" selects the recharge label; any other value, including null, selects the game-card
   * label.
   */
  private String cardType;
  private Context mContext;

  public CardListAdapter(List<BalanceCard> cards, String cardType, Context context)
  {
    super(cards);
    this.mContext = context;
    this.cardType = cardType;
  }

  @Override
  protected final View bindView(int position, View view)
  {
    CardViewHolder holder;
    if (view == null)
    {
      LayoutInflater inflater = LayoutInflater.from(this.mContext);
      holder = new CardViewHolder((byte) 0);
      view = inflater.inflate(LayoutIds.hwpay_pay_cardinfo_item, null);
      holder.nameView = ((TextView)view.findViewById(ViewIds.hb_card_item_name));
      holder.typeView = ((TextView)view.findViewById(ViewIds.hb_card_item_type));
      holder.amountView = ((TextView)view.findViewById(ViewIds.hb_card_item_left_amount));
      holder.amountLayout = ((LinearLayout)view.findViewById(ViewIds.hb_card_item_amt_linear));
      holder.errorView = ((TextView)view.findViewById(ViewIds.hb_card_item_error));
      // The holder is stored as the tag so recycled views skip the findViewById lookups below.
      view.setTag(holder);
    }
    else
    {
      holder = (CardViewHolder)view.getTag();
    }
    // For a null item the view comes back without rebinding, so a recycled row keeps its earlier
    // text.
    BalanceCard card = (BalanceCard)getItem(position);
    if (card != null)
    {
      // The unknown string is the fallback when cardName is null or empty.
      String displayName = this.mContext.getString(StringResourceIds.unknow);
      if (!TextUtils.isEmpty(card.cardName))
        displayName = PayUtils.lastFourDigits(card.cardName);
      if ("2".equals(this.cardType))
        holder.nameView.setText(this.mContext.getString(StringResourceIds.hwpay_card_type_recharge, new Object[] { displayName }));
      else
        holder.nameView.setText(this.mContext.getString(StringResourceIds.hwpay_card_type_gamecard, new Object[] { displayName }));
      holder.typeView.setText(this.mContext.getString(StringResourceIds.hwpay_card_type, new Object[] { card.region }));
      // With no leftAmount, a non-empty bankName is shown in place of the amount row. When both
      // are empty, the amount row and the error text are both hidden.
      if (TextUtils.isEmpty(card.leftAmount))
      {
        if (!TextUtils.isEmpty(card.bankName))
        {
          holder.amountLayout.setVisibility(View.GONE);
          holder.errorView.setVisibility(View.VISIBLE);
          holder.errorView.setText(card.bankName);
        }
        else
        {
          holder.amountLayout.setVisibility(View.GONE);
          holder.errorView.setVisibility(View.GONE);
        }
      }
      else
      {
        String unit = this.mContext.getString(StringResourceIds.huaweipay_unit);
        String amountText;
        try
        {
          // leftAmount is parsed as an int and formatted by AmountUtil after the unit prefix; for
          // example "abc", or a value beyond int range, falls back to the unknown string.
          amountText = unit + AmountUtil.formatAmount(Integer.parseInt(card.leftAmount));
        }
        catch (NumberFormatException e)
        {
          amountText = this.mContext.getString(StringResourceIds.unknow);
        }
        // Showing the amount row hides the error text, so a bound row never shows both.
        holder.amountView.setText(amountText);
        holder.amountLayout.setVisibility(View.VISIBLE);
        holder.errorView.setVisibility(View.GONE);
      }
    }
    return view;
  }
}
