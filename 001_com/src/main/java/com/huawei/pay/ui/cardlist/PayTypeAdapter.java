/*
 * Renders rows for a list of payment methods and leaves the checked state to subclasses through
 * updateSelection. Each bindView call inflates or reuses a row and sets the lines around
 * selectedIndex. It then resets the views to a default look, and a switch on payType fills in
 * icon, title and description. The balance types 1 and 20 go through applyPayTypeStyle, which
 * greys the row out when isEnabled finds too little balance. The row count comes from itemCount
 * rather than the list size. Rows that need an account are hidden when accountId is empty.
 */
package com.huawei.pay.ui.cardlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.wallet.common.log.Logger;

import java.util.List;

/**
 * 支付方式列表
 */
public abstract class PayTypeAdapter extends BaseListAdapter<MyPayType> {

    protected Context mContext;

    /**
     * 子项的总数
     */
    public int itemCount = 0;

    /**
     * 用于确定分界线显示位置的条目序号
     */
    public int selectedIndex = 0;

    /**
     * Account whose wallet balances are read. When it is empty or null, the type 1, type 20 and
     * bound-card rows are hidden.
     */
    private String accountId;

    /**
     * The amount compared against the account: in applyPayTypeStyle it is the base of the type 1
     * tip calculation, and in isEnabled it is the minimum e-cash for type 20 without combination
     * info.
     */
    private long balance;

    /**
     * Shown in the description of the type 23 row; empty hides that description.
     */
    private String phoneBillAmount;

    public PayTypeAdapter(List<MyPayType> items, Context context, String accountId, long balance,
            String phoneBillAmount) {
        super(items);
        this.mContext = context;
        this.accountId = accountId;
        this.balance = balance;
        this.phoneBillAmount = phoneBillAmount;
    }

    /**
     * Called on every bind after the views are reset, so subclasses can set the radio state;
     * bindView ignores the result.
     */
    abstract boolean updateSelection(PayTypeHolder holder, int position);

    @Override
    protected final View bindView(int position, View view) {
        if (null == view) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(LayoutIds.hwpay_select_item, null);
        }

        //每条数据上面都有分界线
        view.findViewById(ViewIds.huaweipay_item_top_line).setVisibility(View.VISIBLE);
        // The row just above selectedIndex loses its top line unless selectedIndex is at or past
        // the end of items. E.g. with 5 items and selectedIndex 3, row 2 hides it, but with
        // selectedIndex 5, row 4 keeps it.
        if (position == selectedIndex - 1) {
            if (selectedIndex < items.size()) {
                view.findViewById(ViewIds.huaweipay_item_top_line).setVisibility(View.GONE);
            } else {
                view.findViewById(ViewIds.huaweipay_item_top_line).setVisibility(View.VISIBLE);
            }
        }
        
        // Only the row at selectedIndex shows the divider; the else branch clears it from recycled
        // rows.
        if (position == selectedIndex) {
            view.findViewById(ViewIds.huaweipay_item_divider).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.huaweipay_item_divider).setVisibility(View.GONE);
        }
        
        PayTypeHolder holder;
        // Only this class sets the tag, so a view with no tag has not had its holder built yet.
        if (null == view.getTag()) {
            holder = new PayTypeHolder();
            holder.itemLayout = (RelativeLayout) view.findViewById(ViewIds.huaweipay_item);
            holder.cardIcon = (ImageView) view.findViewById(ViewIds.cardButton);
            holder.verifyStateIcon = (ImageView) view.findViewById(ViewIds.verify_state);
            holder.titleView = (TextView) view.findViewById(ViewIds.paytype_title);
            holder.descrView = (TextView) view.findViewById(ViewIds.paytype_descr);
            holder.tipsView = (TextView) view.findViewById(ViewIds.pay_tips);
            holder.radioButton = (RadioButton) view.findViewById(ViewIds.radiobutton1);
            holder.radioButton.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (PayTypeHolder) view.getTag();
        }

        // 恢复初始状态
        holder.titleView.setAlpha(1);
        // Recycled rows may still be hidden, dimmed, disabled or recoloured from an earlier bind,
        // so these defaults are restored before the per-type code runs.
        holder.descrView.setAlpha(1);
        holder.cardIcon.setAlpha(1);
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.descrView.setVisibility(View.GONE);
        holder.verifyStateIcon.setVisibility(View.GONE);
        holder.radioButton.setEnabled(true);
        holder.titleView.setTextColor(mContext.getResources().getColor(PayResourceIds.primarycolor));
        holder.descrView.setTextColor(mContext.getResources().getColor(PayResourceIds.secondarycolor));

        // The radio state is set before the switch, so it is also set on rows the switch then
        // hides.
        updateSelection(holder, position);
        final MyPayType payType = items.get(position);

        // 标签信息
        if (TextUtils.isEmpty(payType.payRemark)) {
            holder.tipsView.setVisibility(View.GONE);
        } else {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setBackgroundResource(PayDrawableIds.huaweipay_tips_bg_red);
            holder.tipsView.setText(payType.payRemark);
        }

        // 付款说明
        if (TextUtils.isEmpty(payType.payTip)) {
            holder.descrView.setVisibility(View.GONE);
        } else {
            holder.descrView.setVisibility(View.VISIBLE);
            holder.descrView.setText(payType.payTip);
        }

        // Picks icon and title by the numeric type; a type with no case leaves icon and title as
        // the reused view had them.
        switch (payType.payType) {
        case 1:
            // No account means no balance to show, so the whole row is hidden instead of drawn.
            if (TextUtils.isEmpty(accountId)) {
                Logger.d("hwpaysdk", "accountId is null or empty, no need to show balance paytype.", false);
                holder.itemLayout.setVisibility(View.GONE);
            } else {

                // 显示华币支付
                long hcoinBalance = WalletInfoHolder.walletInfoManager.getBalance(accountId);
                // The title carries the formatted current balance read for this account.
                holder.titleView.setText(mContext.getString(StringResourceIds.hwpay_channel_hcoin, AmountUtil.formatAmount(hcoinBalance)));
                
                // Type 1 goes on to styling that depends on whether the balance allows selection.
                applyPayTypeStyle(position, 1, holder);
            }
            break;
        case 2:
            holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_recharge_card);
            holder.titleView.setText(StringResourceIds.hwpay_mobile_card);
            break;
        case 5:
            holder.cardIcon.setBackgroundResource(PayDrawableIds.huaweipay_selectpage_alipay);
            holder.titleView.setText(StringResourceIds.huaweipay_alipay);
            break;
        case 17:
            holder.cardIcon.setBackgroundResource(PayDrawableIds.huaweipay_selectpage_wechat_pay);
            holder.titleView.setText(StringResourceIds.huaweipay_wechat_pay);
            break;
        case -1:
            holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_more_paytype);
            holder.titleView.setText(StringResourceIds.hwpay_more_paytype);
            break;
        case 4:
        // Types 4 and 16 share the bank card path: with no bankCardInfo the row offers a new card,
        // otherwise it shows the bound card.
        case 16:

            // 显示绑定银行卡
            final BindedCard bankCard = payType.bankCardInfo;
            if (bankCard == null) {
                // 新卡
                holder.cardIcon.setBackgroundResource(PayDrawableIds.huaweipay_selectpage_card);
                holder.titleView.setText(StringResourceIds.hwpay_new_bank_card);
                // A positive status is passed to setText as a string resource id, replacing the
                // default new-card title.
                if (payType.status > 0) {
                    holder.titleView.setText(payType.status);
                }
            } else {
                // Without an account, this row is hidden instead of drawn.
                if (TextUtils.isEmpty(accountId)) {
                    HwPayLog.logInfo("accountId is null or empty, no need to show cardbind paytype.");
                    holder.itemLayout.setVisibility(View.GONE);
                } else {
                    String cardName = null;
                    Drawable cardIcon = null;
                    // The icon is loaded from a path built from the card alias and name.
                    String cardPath = BankInfoUtils.getBankLogoPath(bankCard.cardAlias, bankCard.cardName);
                    cardIcon = PayUtils.loadDrawable(mContext, cardPath);
                    holder.cardIcon.setBackgroundDrawable(cardIcon);
                    // A named card gets the debit or credit label with its name, and a card that
                    // is neither gets the generic label, as does a card with no name.
                    if (!TextUtils.isEmpty(bankCard.cardName)) {
                        if (bankCard.isDebit()) {
                            cardName = mContext.getString(StringResourceIds.hwpay_cardname_debit, bankCard.cardName);
                        } else if (bankCard.isCredit()) {
                            cardName = mContext.getString(StringResourceIds.hwpay_cardname_credit, bankCard.cardName);
                        } else {
                            cardName = mContext.getString(StringResourceIds.bank_card);
                        }
                    } else {
                        cardName = mContext.getString(StringResourceIds.bank_card);
                    }

                    final String cardNo = bankCard.cardNo;
                    String cardNo4 = StringUtil.getLastFour(cardNo);
                    // The last four digits are appended in a bracketed suffix, e.g. a name plus
                    // "(1234)"-style text, depending on the resource.
                    cardName = cardName + mContext.getString(StringResourceIds.hwpay_card_last_4_digit_with_bracket, cardNo4);
                    holder.titleView.setText(cardName);

                    // A card that has not been parsed shows the verify-state icon; the reset above
                    // hides it on other rows.
                    if (!bankCard.parsed) {
                        holder.verifyStateIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            break;
        case 20:

            // 显示电子现金
            if (TextUtils.isEmpty(accountId)) {
                Logger.d("hwpaysdk", "accountId is null or empty, no need to show ecash paytype.", false);
                holder.itemLayout.setVisibility(View.GONE);
            } else {
                // Type 20 shows the account's e-cash balance in its title, then gets the same
                // enabled or disabled styling as type 1.
                long ecashBalance = WalletInfoHolder.walletInfoManager.getEcash(accountId);
                holder.titleView.setText(mContext.getString(StringResourceIds.hwpay_channel_balance, AmountUtil.formatAmount(ecashBalance)));
                applyPayTypeStyle(position, 20, holder);
            }

            break;
        case 23:// 话费渠道
            holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_sms);
            // Without bankCardExt, a payDesc of "1" picks the new phone bill title and any other
            // value the plain one; with bankCardExt, its own display text is used.
            if (null == payType.bankCardExt) {
                if ("1".equals(payType.payDesc)) {
                    holder.titleView.setText(StringResourceIds.hwpay_pay_new_phone_bill);
                } else {
                    holder.titleView.setText(StringResourceIds.hwpay_pay_with_phone_bill);
                }
            } else {
                holder.titleView.setText(payType.bankCardExt.getDisplayText(mContext));
            }
            if (TextUtils.isEmpty(phoneBillAmount)) {
                holder.descrView.setVisibility(View.GONE);
            } else {
                holder.descrView.setVisibility(View.VISIBLE);
                holder.descrView.setText(mContext.getResources().getString(StringResourceIds.hwpay_phonebill_amount_list, phoneBillAmount));
                // The amount line uses its own colour, which the reset at the top of bindView
                // restores for the next bind.
                holder.descrView.setTextColor(mContext.getResources().getColor(PayResourceIds.pay_amount_color));
            }
            break;
        default:
            break;
        }

        return view;
    }

    // 根据支付方式设置条目类型
    private void applyPayTypeStyle(int position, int payType, PayTypeHolder holder) {
        // Only called for types 1 and 20. Enabled rows keep the radio on and a normal icon.
        // Disabled rows get the radio off, a "not enough" text, and title, description and icon
        // dimmed to 0.2 alpha.
        boolean isEnabledFlag = isEnabled(position);

        if (isEnabledFlag) {
            holder.radioButton.setEnabled(true);
            holder.descrView.setVisibility(View.GONE);
            holder.titleView.setTextColor(mContext.getResources().getColor(PayResourceIds.primarycolor));
            if (1 == payType) {
                holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_flower);
                // A positive difference between the amount passed in and the current balance shows
                // the tip. E.g. 500 against a balance of 300 gives 200 and the tip appears, while
                // 500 against 800 gives -300 and none.
                long hcoinExpiredAmount = balance - WalletInfoHolder.walletInfoManager.getBalance(accountId);
                if (hcoinExpiredAmount > 0) {
                    holder.descrView.setVisibility(View.VISIBLE);
                    holder.descrView.setTextColor(mContext.getResources().getColor(PayResourceIds.combination_hcoins_pay_tips_color));
                    holder.descrView.setText(mContext.getResources().getString(
                            StringResourceIds.combination_hcoins_pay_tips_text));
                }
            } else if (20 == payType) {
                holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_ecash);
            }
        } else {
            holder.radioButton.setEnabled(false);
            holder.descrView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(mContext.getResources().getColor(PayResourceIds.primarycolor));
            if (1 == payType) {
                holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_flower);
                holder.descrView.setText(StringResourceIds.hwpay_hcoin_not_enough);
            } else if (20 == payType) {
                holder.cardIcon.setBackgroundResource(PayDrawableIds.hwpay_ecash);
                holder.descrView.setText(StringResourceIds.hwpay_balance_not_enough);
            }

            // These alphas stay on the view until the reset at the start of the next bindView.
            holder.titleView.setAlpha(0.2f);
            holder.descrView.setAlpha(0.2f);
            holder.cardIcon.setAlpha(0.2f);
        }
    }

    /**
     * Reports itemCount instead of items.size(), so the number of rows is whatever callers assign;
     * with the default 0 the list shows nothing.
     */
    @Override
    public int getCount() {
        // 子项的总数需要重新定义一下
        return itemCount;
    }

    /**
     * Type 1 is selectable only with a balance above 0. Type 20 needs at least
     * getCombinationTime() when combination info exists, otherwise at least balance. Other types
     * defer to BaseAdapter, which by default returns true.
     */
    @Override
    public boolean isEnabled(int position) {
        final MyPayType payType = items.get(position);
        // 余额不足，不可选
        if (1 == payType.payType) {
            return (WalletInfoHolder.walletInfoManager.getBalance(accountId) > 0);
        } else if (20 == payType.payType) {// 余额不足，不可选
            if (null != payType.combinationInfo) {
                return WalletInfoHolder.walletInfoManager.hasEcashAtLeast(accountId, payType.getCombinationTime());
            } else {
                return WalletInfoHolder.walletInfoManager.hasEcashAtLeast(accountId, balance);
            }
        }
        return super.isEnabled(position);
    }
}
