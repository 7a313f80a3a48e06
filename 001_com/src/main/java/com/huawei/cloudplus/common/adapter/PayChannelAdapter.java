/*
 * Renders the pay channels offered for recharge, one PayType per row. bindView reuses a
 * PayChannelHolder from the view's tag, then switches on the numeric pay-type code to choose an
 * icon, a title resource and an optional description. Code 4 is a bank channel: its title and logo
 * come from its BankPayEntity rather than from a fixed resource. The public rechargeMode field is
 * read on each bind and selects the description for codes 12 and 15.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.BankConstants;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.List;

/**
 * 充值渠道适配器
 *
 */
public class PayChannelAdapter extends ListBaseAdapter
{
    /**
     * 日志参数
     */
    private static final String TAG = PayChannelAdapter.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 布局
     */
    private LayoutInflater inflater;

    /**
     * 充值模式参数
     */
    public int rechargeMode = 0;

    /**
     * 构造函数
     * @param list 充值渠道列表
     * @param context 上下文参数
     */
    public PayChannelAdapter(List list, Context context)
    {
        super(list);
        // The context supplies the inflater, the string resources and the asset drawables used for
        // every row.
        this.context = context;
    }

    /**
     * 绑定充值渠道项的布局
     * @param position 位置
     * @param convertView 布局
     * @return 充值渠道的布局样式
     */
    @Override
    protected View bindView(int position, View convertView)
    {
        PayChannelHolder payTypeHolder = null;
        // 如果view为空，即第一次时执行
        if (convertView == null)
        {
            inflater = LayoutInflater.from(context);
            payTypeHolder = new PayChannelHolder();
            // 加载布局文件
            convertView = inflater.inflate(R.layout.huaweipay_pay_item1, null);

            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.huaweipay_item);
            // The clickable selector background is set once when the row is inflated; recycled
            // rows keep it.
            layout.setBackgroundResource(R.drawable.select_item_click);
            payTypeHolder.icon = (ImageView) convertView.findViewById(R.id.cardButton);
            // 总的标题
            payTypeHolder.title = (TextView) convertView.findViewById(R.id.paytype_title);
            // 每项的描述
            payTypeHolder.descr = (TextView) convertView.findViewById(R.id.paytype_descr);
            convertView.setTag(payTypeHolder);
        }
        else
        {
            payTypeHolder = (PayChannelHolder) convertView.getTag();
        }
        int descrId = 0;
        // The title defaults to the bestpay string, and codes 12 and 15 keep it because their
        // cases set no title.
        int payTypeTitle = R.string.huaweipay_bestpay;
        boolean isBankPaytype = false;

        // 支付类型
        PayType boutique = (PayType) items.get(position);
        int payType = boutique.getPayType();
        switch (payType)
        {
            case 1:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_huawei_171);
                payTypeTitle = R.string.huaweipay_huaweipay;
                break;
            case 4:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_bank_171);
                // The title id is cleared here because the bank branch below sets the title text
                // from the card data instead.
                payTypeTitle = 0;
                isBankPaytype = true;
                break;
            case 2:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_phone_171);
                payTypeTitle = R.string.huaweipay_mobilepay;
                break;
            case 12:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_message_171);
                // A rechargeMode of 0 shows the bestpay usage text, and any other value shows the
                // SMS recharge text; code 15 makes the same choice.
                if (rechargeMode == 0)
                {
                    descrId = R.string.huaweipay_use_bestpay;
                }
                else
                {
                    descrId = R.string.huaweipay_smsrecharge_desc;
                }
                break;
            case 15:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_message_171);

                if (rechargeMode == 0)
                {
                    descrId = R.string.huaweipay_use_bestpay;
                }
                else
                {
                    descrId = R.string.huaweipay_smsrecharge_desc;
                }
                break;
            case 5:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_alipay_171);
                payTypeTitle = R.string.huaweipay_alipay;
                break;
            case 3:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_game_171);
                payTypeTitle = R.string.huaweipay_gamepay;
                break;
            // Other codes take their name from the config's pay-type names and leave the icon as it
            // is.
            default:
                // The map's value is cast to Integer and then used as a string resource id for the
                // title.
                payTypeTitle = (Integer) BankConstants.payTypeNames.get(String.valueOf(payType));
                break;
        }

        // 有描述时显示描述
        if (descrId != 0)
        {
            payTypeHolder.descr.setText(descrId);
            payTypeHolder.descr.setVisibility(View.VISIBLE);
        }
        else
        {
            // 不需要显示描述
            payTypeHolder.descr.setVisibility(View.GONE);
        }

        if (isBankPaytype)
        {
            BankPayEntity bankInfo = boutique.getBankPayEntity();
            // A bank channel with no card attached shows the add-card title and keeps the generic
            // bank icon set in the switch.
            if (bankInfo == null)
            {
                // 没有获取到银行的列表项目
                payTypeHolder.title.setText(R.string.huaweipay_add_bankcard);
            }
            else
            {
                String cardType = bankInfo.getCardType();
                // Card type "16" uses the debit format and any other type uses the credit format;
                // both formats take the bank name and the last four digits of the card number.
                if ("16".equals(cardType))
                {
                    payTypeHolder.title.setText(context.getResources().getString(
                            R.string.hwpay_debit_card_paytype,
                            bankInfo.getBankName(),
                            CreditCardBin.getLastFourDigits(bankInfo.getCreditCardNumber())));
                }
                else
                {
                    payTypeHolder.title.setText(context.getResources().getString(
                            R.string.hwpay_credit_card_paytype,
                            bankInfo.getBankName(),
                            CreditCardBin.getLastFourDigits(bankInfo.getCreditCardNumber())));
                }

                Drawable icon = PayUtils.loadAssetDrawable(context,
                        BankLogoResolver.getBankLogoPath(bankInfo.getBankName()));

                // The bank's own logo replaces the generic bank icon set in the switch.
                payTypeHolder.icon.setBackgroundDrawable(icon);

            }
        }
        else
        {
            // Non-bank rows show the title chosen in the switch.
            payTypeHolder.title.setText(payTypeTitle);
        }
        return convertView;
    }

}
