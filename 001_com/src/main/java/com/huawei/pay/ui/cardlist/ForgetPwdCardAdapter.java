/*
 * Builds each row of a list of bound bank cards. A row view is inflated once and its
 * ForgetPwdCardHolder is kept in the view's tag, so a reused view skips the lookups. Each bind
 * writes the bank name with the card type and the card-number tail. For cards that
 * SystemInfoUtil.isNeedBankPackUrlByCard flags, it also shows a tips line with wider margins. The
 * card object is then stored as the tag of the row's card layout, so code holding that view can
 * read the card back.
 */
package com.huawei.pay.ui.cardlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pay.DimenRes;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.server.model.BindedCard;

import java.util.List;

/**
 * 返回忘记登录密码 绑定的银行卡列表
 */
public final class ForgetPwdCardAdapter extends BaseListAdapter<BindedCard> {
    private Context mContext;

    public ForgetPwdCardAdapter(List<BindedCard> items, Context context) {
        super(items);
        this.mContext = context;
    }

    @Override
    protected final View bindView(int position, View convertView) {
        ForgetPwdCardHolder holder;
        View view = null;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            holder = new ForgetPwdCardHolder();
            view = inflater.inflate(LayoutIds.setting_forgot_password_item_layout, null);

            holder.cardLayout = (LinearLayout) view.findViewById(ViewIds.setting_forget_old_card_item_layout);
            holder.bankName = (TextView) view.findViewById(ViewIds.bank_name);
            holder.cardContent = (TextView) view.findViewById(ViewIds.card_content);
            holder.existTips = (TextView) view.findViewById(ViewIds.exist_tips);
            holder.divider = view.findViewById(ViewIds.list_item_divider);
            // The holder rides in the tag so the else branch can fetch the child views of a
            // recycled convertView without searching again.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ForgetPwdCardHolder) view.getTag();
        }

        BindedCard bindedCard = items.get(position);

        String bankName = bindedCard.cardName;
        if (TextUtils.isEmpty(bankName)) {
            // An empty card name falls back to a generic bank card label.
            bankName = mContext.getString(StringResourceIds.my_bank_card);
        }
        String cardNo = bindedCard.cardNo;
        if (TextUtils.isEmpty(cardNo)) {
        	// An empty number becomes "*", which the replaceFirst below turns into an empty tail.
        	cardNo = "*";
        }
        String cardType = null;
        // Only a cardType of exactly "1" gets the savings label; any other value, including null,
        // gets the credit label.
        if ("1".equals(bindedCard.cardType)) {
        	cardType = mContext.getString(StringResourceIds.huaweipay_cardType_savings);
        } else {
        	cardType = mContext.getString(StringResourceIds.huaweipay_cardType_credit);
        }
        bankName = bankName + " ( " + cardType + " ) ";
        holder.bankName.setText(bankName);
        // The pattern only strips asterisks at the very start: "************1234" gives "1234",
        // while "6222****1234" matches the empty string at index 0 and stays unchanged.
        holder.cardContent.setText(mContext.getString(StringResourceIds.credit_end_2, cardNo.replaceFirst("\\*{0,15}", "")));

        // The cast needs the card layout's parent to be a LinearLayout, and the same params object
        // is edited and set back.
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) holder.cardLayout.getLayoutParams();
        boolean isNeedHide = SystemInfoUtil.isNeedBankPackUrlByCard(bindedCard.bankCode, bindedCard.cardType);

        // Flagged cards show the tip with three-line margins; the others hide it and use two-line
        // margins. Both branches set every value so a recycled row drops its old state.
        if (isNeedHide) {
            holder.existTips.setVisibility(View.VISIBLE);
            holder.existTips.setText(StringResourceIds.hwpay_forget_pwd_not_tips_modify);
            linearParam.setMargins(0, mContext.getResources().getDimensionPixelSize(DimenRes.comm_margin_threeline),
                    0, mContext.getResources().getDimensionPixelSize(DimenRes.comm_margin_threeline));
            holder.cardLayout.setLayoutParams(linearParam);
        } else {
            holder.existTips.setVisibility(View.GONE);
            linearParam.setMargins(0, mContext.getResources().getDimensionPixelSize(DimenRes.comm_margin_twoline),
                    0, mContext.getResources().getDimensionPixelSize(DimenRes.comm_margin_twoline));
            holder.cardLayout.setLayoutParams(linearParam);
        }

        // Only the last row hides its divider, e.g. with 3 cards, position 2.
        if (position + 1 == items.size()) {
        	holder.divider.setVisibility(View.GONE);
        } else {
        	holder.divider.setVisibility(View.VISIBLE);
        }
        
        // Putting the card on the inner layout rather than the row lets code that receives that
        // layout recover which card it shows.
        holder.cardLayout.setTag(bindedCard);
        return view;
    }
}
