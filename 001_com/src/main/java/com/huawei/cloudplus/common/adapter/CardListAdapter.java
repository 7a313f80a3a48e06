/*
 * Fills each row of a bank card list from a BankPayEntity: the bank name, the card ending, the
 * bank logo and a marker for the default card. getView in the base adapter routes each position
 * here. Rows are built once and then reused through a CardHolder kept in the view's tag.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.List;

/**
 * 添加银行卡，列表的界面
 */
public final class CardListAdapter extends ListBaseAdapter
{

    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造方法
     * @param context 上下文参数
     * @param cardEntites 列表
     */
    public CardListAdapter(Context context, List cardEntites)
    {
        super(cardEntites);
        this.context = context;
    }

    /*
     * 银行卡信息的布局
     */
    @Override
    protected View bindView(int position, View convertView)
    {
        CardHolder cardHolder = null;
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            cardHolder = new CardHolder();
            convertView = inflater.inflate(R.layout.item_huaweipay_add_card, null);

            cardHolder.cardName = (TextView) convertView.findViewById(R.id.hwpay_cardlist_card_name);
            cardHolder.cardEnd = (TextView) convertView.findViewById(R.id.hwpay_cardlist_card_end);
            cardHolder.icon = (ImageView) convertView.findViewById(R.id.hwpay_cardlist_card_icon);
            cardHolder.rightText = (TextView) convertView.findViewById(R.id.right_text_view);

            // The holder in the tag lets recycled rows skip the view lookups.
            convertView.setTag(cardHolder);
        }
        else
        {
            cardHolder = (CardHolder) convertView.getTag();
        }

        // The list must hold BankPayEntity objects; any other type fails at this cast.
        BankPayEntity cardInfo = (BankPayEntity) items.get(position);
        // 在数据集合中找那个位置取出要的银行卡信息

        // 获取银行信息
        String bankName = cardInfo.getBankName();
        // 设置银行名
        String bankDisplayName;
        if (TextUtils.isEmpty(bankName))
        {
            // An empty bank name falls back to the generic credit card text, and that same text is
            // then the name used to look up the logo.
            bankDisplayName = context.getString(R.string.huaweipay_my_credit_card);
        }
        else
        {
            bankDisplayName = bankName;
        }

        // 设置卡号
        String creditCardNumber = cardInfo.getCreditCardNumber();
        String cardNumber;
        // 为空，显示异常显示
        if (TextUtils.isEmpty(creditCardNumber))
        {
            cardNumber = "*";
        }
        else
        {
            cardNumber = creditCardNumber;
        }

        // Only the exact string "1" marks the default card; null or any other value hides the
        // marker.
        if ("1".equals(cardInfo.getDefaultCard()))
        {
            cardHolder.rightText.setVisibility(View.VISIBLE);
        }
        else
        {
            cardHolder.rightText.setVisibility(View.GONE);
        }
        // 获取银行图标路径
        String bankLogo = BankLogoResolver.getBankLogoPath(bankDisplayName);

        // 加载银行图标
        Drawable bankLogoDrawable = PayUtils.loadAssetDrawable(context, bankLogo);

        // 计算图标尺寸
        int[] adjustSize = PayUtils.scaleToFit(bankLogoDrawable.getIntrinsicHeight(),
                bankLogoDrawable.getMinimumHeight(), PayUtils.dipToPx(context, 24.0F));

        // The two values from scaleToFit serve as the logo's width and height bounds; they are
        // computed with a 24dp target.
        bankLogoDrawable.setBounds(0, 0, adjustSize[0], adjustSize[1]);
        // 设置银行名
        cardHolder.cardName.setText(bankDisplayName);
        cardHolder.cardName.setTag(cardInfo);
        // 设置银行卡号
        cardHolder.cardEnd.setText(context.getString(R.string.credit_end_2, cardNumber.replaceFirst("\\*{0,15}", "")));
        cardHolder.icon.setImageDrawable(bankLogoDrawable);

        return convertView;
    }

}
