/*
 * Builds the pay-type selection page inside the host activity and routes the user's choice.
 * initView inflates the layout and fills header, order and amount info. It shows the account name
 * and balance only when account info exists with a balance above -1 and the type list contains 1,
 * then lists payTypes. onClick sends the back button to direct bank or purse pay, or to an exit
 * dialog whose confirm calls setDefaultResultAndFinish. Pay-type views dispatch on their tag to
 * the matching launcher.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.biz.alipay.AlipayLauncher;
import com.huawei.cloudplus.biz.bank.BankPayLauncher;
import com.huawei.cloudplus.biz.bestpay.BestPay;
import com.huawei.cloudplus.biz.card.PrepaidCardPay;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.biz.unipay.UniPayGame;
import com.huawei.cloudplus.common.constant.PageType;
import com.huawei.cloudplus.common.constant.PayTypes;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.model.PayRecord;
import com.huawei.cloudplus.common.uiutil.BankPayView;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.List;

public final class SelectPayDialog extends BankPayView implements View.OnClickListener {
    Activity activity;
    /**
     * Replaced in the constructor by the list held in payContext.payInfo, so this dialog and
     * payInfo share one list.
     */
    private List payTypes = new ArrayList();

    public SelectPayDialog(Context context, PayContext payContext) {
        super((Activity) context, payContext, null);
        activity = (Activity) context;
        payTypes = payContext.payInfo.payTypes;
    }

    // stores result code 30000 when no result was set yet, then closes the activity
    void setDefaultResultAndFinish() {
        String payType = payContext.payInfo.getResultKey();
        // Only a non-empty result key with no stored result yet gets the default record, so a
        // result recorded earlier is kept.
        if (PayUtils.isNotEmpty(payType) && PayUtils.isNull(HuaweiPayService.payResults.get(payType))) {
            PayUtils.logDebug("PayDialog", "无设置结果值");
            PayRecord payRecord = new PayRecord(activity, payType, payContext.getMerchantId(), payContext.getOrderNo(), payContext.getAmount(), PayUtils.currentTimeStamp());
        	payRecord.setReturnCode("30000");
        	payRecord.setReturnMessage(R.string.returnCode30000);
        	HuaweiPayService.payResults.put(payType, payRecord.toString());
        }
        // The activity finishes on every path, whether or not a record was stored.
        activity.finish();
    }

    @Override
    protected final void initView() {
        // The logged duration covers only the event call and setContentView.
        long startTime = System.currentTimeMillis();
        WelmeRio.onEvent(hostActivity, "pay_160", "select_pay_page");
        hostActivity.setContentView(R.layout.huaweipay_select_pay1);
        payContext.currentPage = PageType.SELECT_PAY_PAGE;
        PayUtils.logErrorMessage("PayDialog", "onCreate all time " + (System.currentTimeMillis() - startTime));

        setHeaderMode(2);
        titleText.setText(R.string.huaweipay_select_title);
        backButton.setOnClickListener(this);
        headerView.setVisibility(View.GONE);
        headerButton.setVisibility(View.GONE);
        setupHeader();
        setupOrderInfo();
        setupAmountInfo();
        // Clearing payItemLayout first keeps a repeated initView from stacking a second
        // select_channel_pay view.
        payItemLayout.removeAllViews();
        setupContent();
        View selectPayView = LayoutInflater.from(hostActivity).inflate(R.layout.select_channel_pay, null);
        payItemLayout.addView(selectPayView);
        
        LinearLayout accoutInfoLayout = (LinearLayout) hostActivity.findViewById(R.id.huaweipay_account_info);
        
        // A balance of -1 or lower hides the block; 0 still shows it.
        if(payContext.getAccountInfo() != null && payContext.getAccountInfo().getBalance() > -1L && payTypes.contains(1)) {
            accoutInfoLayout.setVisibility(View.VISIBLE);
            TextView accoutName = (TextView) hostActivity.findViewById(R.id.huaweipay_account_name);
            String idText = hostActivity.getResources().getString(R.string.huaweipay_id);
            // The id string template has a "$" placeholder that is replaced by the account name.
            idText = idText.replace("$", payContext.getAccountInfo().getAccountName());
            accoutName.setText(idText);
            PayUtils.logDebug("PayDialog", " account_name " + accoutName.getText());
            
            TextView accoutBlance = (TextView) hostActivity.findViewById(R.id.huaweipay_account_balance);
            String blanceText = accoutBlance.getText().toString();
            // The "$" in the layout's balance text becomes the formatted amount, and the red span
            // runs from the amount's first occurrence to the end; e.g. "Balance $" with amount
            // "12.50" gives "Balance 12.50", colored from index 8 to 13.
            blanceText = blanceText.replace("$", PayUtils.formatAmount(payContext.getAccountInfo().getBalance()));
            SpannableString spannableString = new SpannableString(blanceText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d43e25")), blanceText.indexOf(PayUtils.formatAmount(payContext.getAccountInfo().getBalance())), blanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accoutBlance.setText(spannableString);
        } else {
            accoutInfoLayout.setVisibility(View.GONE);
        }
        
        showPayTypes(payTypes, this);
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(backButton)) {
            WelmeRio.onEvent(hostActivity, "select_pay_page", "title_back");
            // A fresh BaseHelper is built on each back press; directBankPay is checked before
            // directPursePay, so it wins when both are set.
            BaseHelper baseHelper = new BaseHelper(hostActivity, payContext);
            if (payContext.payInfo.directBankPay) {
                baseHelper.payWithBank();
            } else if (payContext.payInfo.directPursePay) {
                baseHelper.payWithHwPurse();
            } else {
                // Confirming the exit dialog calls setDefaultResultAndFinish through
                // SelectPayBackCallback.
                payContext.payInfo.getUiHelper().showExitDialog(hostActivity, new SelectPayBackCallback(this));
            }

            return;
        } else if (PayTypes.payTypeViewIds.contains(v.getId())) {

            String payType = (String) v.getTag();
            PayUtils.logDebug("PayDialog", "getTag  payType " + payType);
            switch (Integer.parseInt(payType)) {
            // Type 1 also sets purseSelected before starting the purse flow.
            case 1: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "hwpursepay_button");
                payContext.payInfo.setChannel("CH_WALLET");
                payContext.payInfo.purseSelected = true;
                PurseFlow flow = new PurseFlow(activity, payContext);
                flow.startPurseFlow();
                 break;
            }
            // Types 2 and 3 both use PrepaidCardPay and differ only in the channel set first.
            case 2: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "mobilepay_button");
                payContext.payInfo.setChannel("CH_MOBILE");
                PrepaidCardPay mobilePay = new PrepaidCardPay(activity, payContext);
                mobilePay.startPay(activity, true);
                break;
            }
            case 3: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "gamepay_button");
                payContext.payInfo.setChannel("CH_GAME");
                PrepaidCardPay mobilePay = new PrepaidCardPay(activity, payContext);
                mobilePay.startPay(activity, true);
                break;
            }
            case 4: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "creditpay_button");
                payContext.payInfo.setChannel("CH_BANK");
                BankPayLauncher bankPay = new BankPayLauncher(activity, payContext);
                bankPay.checkLogin();
                break;
            }
            // Types 5, 12 and 15 set no channel here; 12 and 15 record the same event label.
            case 5: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "alipay_button");
                AlipayLauncher aliPay = new AlipayLauncher(activity, payContext);
                aliPay.startPay(activity, true);
                break;
            }
            case 12: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "smspay_button");
                BestPay bestpay = new BestPay(activity, payContext);
                bestpay.startPay(activity, true);
                break;
            }
            case 15: {
                WelmeRio.onEvent(hostActivity, "select_pay_page", "smspay_button");
                UniPayGame unipaysmsPay = new UniPayGame(activity, payContext);
                unipaysmsPay.startPay(activity, true);
                break;
            }
            // Any other type only logs, leaving the page open.
            default:
                PayUtils.logDebug("PayDialog", "toPayByType default");
                break;
            }
        }
    }

}
