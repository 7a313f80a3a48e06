/*
 * Renders a list of bare pay-type codes as rows with an icon, a title and a description. bindView
 * reuses a PayTypeHolder kept in the view's tag and switches on the code. Each code handled in the
 * switch sets both a title and a description, and code 4 uses the credit title. The public
 * rechargeMode field is read on each bind and selects the description for codes 12 and 15.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;

/**
 * 支付类型列表适配器
 */
public class PayTypeAdapter extends ListBaseAdapter
{
    /**
     * TAG LOG
     */
    private static final String TAG = PayTypeAdapter.class.getSimpleName();

    /**
     * 上下文参数
     */
    private Context context;

    /**
     * 布局
     */
    private LayoutInflater inflater;

    /**
     * 充值模式
     */
    public int rechargeMode;

    /**
     * 绑定支付类型项的布局
     * @param position 位置
     * @param convertView 页面设置
     * @return 页面布局
     */
    @Override
    protected View bindView(int position, View convertView)
    {
        PayTypeHolder payTypeHolder = null;
        // 如果view为空，即第一次时执行
        if (convertView == null)
        {
            // The inflater is created only when a new row is built; recycled rows come back with
            // their holder already in the tag.
            inflater = LayoutInflater.from(context);
            payTypeHolder = new PayTypeHolder();
            // 加载布局文件
            convertView = inflater.inflate(R.layout.huaweipay_pay_item1, null);

            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.huaweipay_item);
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
            payTypeHolder = (PayTypeHolder) convertView.getTag();
        }
        int descrId = 0;
        // Both resource ids start at 0, and a code outside the cases below leaves them there.
        int payTypeTitle = 0;

        // 支付类型
        int payType = (Integer) items.get(position);
        switch (payType)
        {
            case 1:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_huawei_171);
                payTypeTitle = R.string.huaweipay_huaweipay;
                descrId = R.string.huaweipay_descri;
                break;
            case 4:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_bank_171);
                payTypeTitle = R.string.huaweipay_credit;
                descrId = R.string.huaweipay_bankPay_descr;
                break;
            case 2:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_phone_171);
                payTypeTitle = R.string.huaweipay_mobilepay;
                descrId = R.string.huaweipay_telphone_descr;
                break;
            case 12:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_message_171);
                payTypeTitle = R.string.huaweipay_bestpay;
                // A rechargeMode of 0 gives the bestpay usage text, and any other value gives the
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
                payTypeTitle = R.string.huaweipay_bestpay;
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
                // 标题
                payTypeTitle = R.string.huaweipay_alipay;
                // 描述
                descrId = R.string.huaweipay_aliPayDescr;
                break;
            case 3:
                payTypeHolder.icon.setBackgroundResource(R.drawable.huaweipay_card_game_171);
                payTypeTitle = R.string.huaweipay_gamepay;
                descrId = R.string.huaweipay_gamePayDescr;
                break;
        }

        // 有描述时显示描述
        if (descrId != 0)
        {
            // When descrId is 0 the description view is not touched, so it keeps whatever text and
            // visibility the layout or a recycled row left in it.
            payTypeHolder.descr.setText(descrId);
        }

        payTypeHolder.title.setText(payTypeTitle);
        return convertView;
    }

    /**
     * 构造方法
     * @param context 上下文
     */
    protected PayTypeAdapter(Context context)
    {
        // The base list is passed as null, and the constructor is protected, so instances can only
        // be created by subclasses or from within this package.
        super(null);
        this.context = context;
    }
}
