/*
 * Shows the detail of one bill entry passed in the "billItem" extra: product name, merchant, order
 * number, order time, pay type, amount, and a status icon and label. The pay type string is mapped
 * to a string resource through BankConstants.payTypeNames, and the status code picks the icon and
 * label. Only the back button is handled, and it closes the page.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.config.BankConstants;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

public class BankBillDetailInfoUI extends HwPayBaseActivity implements View.OnClickListener {

    private static final String logTag = BankBillDetailInfoUI.class.getSimpleName();

    private PayRequest payParams;

    /**
     * Read from the extras in onCreate; when null the page finishes and the details are not
     * filled.
     */
    BillItem billItem;

    @Override
    public void onClick(View v) {
        if(v.getId() == backButton.getId()){
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // finish() does not return from onCreate, so view setup below still runs; the later
        // billItem check guards the filling step.
        if (intent == null) {
            finish();
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                finish();
            } else {
                payParams = new PayRequest();
                billItem = (BillItem) bundle.getSerializable("billItem");
                if (billItem == null) {
                    finish();
                } else {
                    // queryInfo is set only when "sysinfor" is present; showCustomerPhone below
                    // reads payParams.
                    if (bundle.getSerializable("sysinfor") != null) {
                        payParams.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
                    }
                }
            }
        }

        backButton.setOnClickListener(this);
        titleText.setText(R.string.huaweipay_trade_detail);
        View billDetailItemView = LayoutInflater.from(this).inflate(R.layout.item_bill_detail_info, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        billDetailItemView.setLayoutParams(lp);
        aboveLayout.addView(billDetailItemView);

        PayViewUtils.showCustomerPhone(payParams, bottomText);

        ImageView iconView = (ImageView) billDetailItemView.findViewById(R.id.hwpay_bill_detail_icon);

        TextView title = (TextView) billDetailItemView.findViewById(R.id.b_product_name);
        TextView merView = (TextView) billDetailItemView.findViewById(R.id.b_mername);
        TextView orderIdView = (TextView) billDetailItemView.findViewById(R.id.b_orderid);
        TextView orderTimeView = (TextView) billDetailItemView.findViewById(R.id.b_order_time);
        TextView payTypeView = (TextView) billDetailItemView.findViewById(R.id.b_paytype);
        TextView status = (TextView) billDetailItemView.findViewById(R.id.b_status);
        billDetailItemView.findViewById(R.id.b_reason);
        TextView amout = (TextView) billDetailItemView.findViewById(R.id.bill_money);

        if (billItem == null) {
            finish();
        } else {

            title.setText(billItem.getProductName());
            String mername = billItem.getMerName();
            String orderId = billItem.getOrderNo();
            String payType = billItem.getPayType();

            // An unknown pay type gives null and a mapped 0 stays 0; either way no resource is
            // loaded and the pay type shows as empty. For example, type "X" not in the map yields
            // "".
            Integer paytypeId = (Integer) BankConstants.payTypeNames.get(payType);
            if (paytypeId == null || paytypeId == 0) {
                paytypeId = 0;
            }

            String paytypeName = "";
            if (paytypeId != 0) {
                paytypeName = getResources().getString(paytypeId);
            }

            if (TextUtils.isEmpty(mername)) {
                // GONE removes the merchant line from the layout when no merchant name is present.
                merView.setVisibility(View.GONE);
            } else {
                merView.setText(getResources().getString(R.string.hwpay_bill_mername, mername));
            }

            // These templates mark the value with "$", which is replaced by the text; a null order
            // id becomes "".
            orderIdView.setText(getResources().getString(R.string.huaweipay_bill_orderid).replace("$", TextUtils.isEmpty(orderId) ? "" : orderId));
            orderTimeView.setText(getResources().getString(R.string.huaweipay_bill_ordertime).replace("$", billItem.getOrderTime()));
            payTypeView.setText(getResources().getString(R.string.huaweipay_bill_paytype).replace("$", paytypeName));
            // The price is formatted by PayUtils.formatAmount and prefixed with the unit string.
            amout.setText(getResources().getString(R.string.huaweipay_unit) + PayUtils.formatAmount(billItem.getPrice()));
            // Status "0" shows success with the OK icon, "4" shows in progress with the error
            // icon, and any other value, including null, shows failure.
            if ("0".equals(billItem.getStatus())) {
                iconView.setBackgroundResource(R.drawable.hwpay_ok);
                status.setText(R.string.deal_success);

            } else if ("4".equals(billItem.getStatus())) {
                iconView.setBackgroundResource(R.drawable.hwpay_error);
                status.setText(R.string.deal_ing);
            } else {
                iconView.setBackgroundResource(R.drawable.hwpay_error);
                status.setText(R.string.deal_fail);
            }

        }

    }
}
