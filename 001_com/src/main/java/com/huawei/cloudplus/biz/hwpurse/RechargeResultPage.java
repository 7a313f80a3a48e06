/*
 * Builds the screen shown after a wallet recharge and turns the user's choice into the activity
 * result. showResultPage stores a title string first. showPayFailed then inflates the result
 * layout and compares that title with the recharge_success and recharge_fail resource strings. A
 * success title gets a two-button bar and the new balance; a failure title gets a one-button bar
 * and the failure reason. Each exit control ends in buildPayTask, which writes returnCode, errMsg
 * and the balance into the result Intent and finishes the activity; the continue button opens a
 * new RechargePage instead.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.CancelCallback;
import com.huawei.cloudplus.common.constant.PageType;
import com.huawei.cloudplus.common.data.PayContext;
import com.huawei.cloudplus.common.uiutil.BankPayView;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 用户充值结果页面
 * 
 */
public class RechargeResultPage extends BankPayView implements
        android.view.View.OnClickListener {
    private static final String TAG = RechargeResultPage.class.getSimpleName();
    /**
     * Guards buildPayTask: the result is written only when this is null or its cancel() returns
     * false; the constructor leaves it null.
     */
    private CancelCallback currTask; // 当前任务
    /**
     * Set by showResultPage and compared with the recharge_success and recharge_fail strings; it
     * must be set before showPayFailed or buildPayTask run, since both call equals on it.
     */
    private String title;

    public RechargeResultPage(Activity act, PayContext cont) {
        super(act, cont, null);
        currTask = null;
    }

    public final void showPayFailed() {
        activity.setContentView(R.layout.huaweipay_select_pay1);
        payContext.currentPage = PageType.RechargeMoneyResultPage;
        applyPageBackground();
        setTitleBarMode(2);
        titleTextView.setText(R.string.recharge);
        titleBackButton.setOnClickListener(this);
        // 8 is View.GONE, so the title bar's right and sub views are hidden on this page.
        titleRightView.setVisibility(8);
        titleSubView.setVisibility(8);
        findAfterScrollLayout();
        findMiddleLayout();
        // Cleared before the result layout is added, so a repeated call replaces the content
        // instead of stacking a second copy.
        afterScrollLayout.removeAllViews();
        View rechargeResultLayout = LayoutInflater.from(activity).inflate(
                R.layout.huaweipay_recharge_result, null);
        afterScrollLayout.addView(rechargeResultLayout);
        TextView tvTip = (TextView) activity
                .findViewById(R.id.huaweipay_balance_note);

        RelativeLayout.LayoutParams switcherLayoutParams = (RelativeLayout.LayoutParams) middleLayout
                .getLayoutParams();
        // The 70 dp margin is converted to pixels for the device density before it is applied.
        switcherLayoutParams.bottomMargin = PayUtils.dpToPx(activity, 70.0F);
        middleLayout.setLayoutParams(switcherLayoutParams);
        // A title that matches neither string leaves only the inflated layout, with no bottom bar
        // set up.
        if (title.equals(activity.getResources().getString(R.string.recharge_success))) {
            WelmeRio.onEvent(activity, "pay_160_purse_pay",
                    "recharge_success_page");
            // The tip text's "$" placeholder is replaced by the formatted balance from
            // payContext's account info.
            tvTip.setText(tvTip
                    .getText()
                    .toString()
                    .replace("$",
                            PayUtils.formatAmount(this.payContext.getAccountInfo().getBalance())));

            setBottomBarMode(2);

            bottomImageView.setVisibility(8);
            switcherLayoutParams = (RelativeLayout.LayoutParams) bottomAgreementLayout
                    .getLayoutParams();
            switcherLayoutParams.bottomMargin = PayUtils.dpToPx(activity, 20.0F);
            bottomAgreementLayout.setLayoutParams(switcherLayoutParams);
            bottomAgreementLayout.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams unagreeBtnParams = (LinearLayout.LayoutParams) unagreementButton
                    .getLayoutParams();
            unagreeBtnParams.leftMargin = PayUtils.dpToPx(activity, 6.0F);
            unagreeBtnParams.rightMargin = PayUtils.dpToPx(activity, 6.0F);
            unagreementButton.setLayoutParams(unagreeBtnParams);
            // The left button finishes through buildPayTask in onClick; the right one, labelled
            // continue recharge, opens a RechargePage.
            unagreementButton.setText(R.string.huaweipay_return_to_buy);
            unagreementButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
            unagreementButton.setOnClickListener(this);

            LinearLayout.LayoutParams agreeBtnParams = (LinearLayout.LayoutParams) agreementButton
                    .getLayoutParams();
            agreeBtnParams.rightMargin = PayUtils.dpToPx(activity, 6.0F);
            agreementButton.setLayoutParams(agreeBtnParams);
            agreementButton.setText(R.string.continue_recharge);
            agreementButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
            agreementButton.setOnClickListener(this);

        } else if (title.equals(activity.getResources().getString(
                R.string.recharge_fail))) {
            WelmeRio.onEvent(activity, "pay_160_purse_pay",
                    "recharge_fail_page");
            // An empty failure reason falls back to the recharge-failed string, so text always
            // follows the fail-reason label.
            if (TextUtils.isEmpty(payContext.payInfo.failReason)) {
                payContext.payInfo.failReason = activity.getResources().getString(R.string.recharge_fail);
            }
            ImageView ivResult = (ImageView) activity
                    .findViewById(R.id.huaweipay_result_image);
            ivResult.setImageResource(R.drawable.huaweipay_icon_warn_140);
            tvTip.setText((new StringBuilder())
                    .append(activity.getResources().getString(
                            R.string.huaweipay_fail_reason)).append(payContext.payInfo.failReason)
                    .toString());

            // 0 is View.VISIBLE.
            tvTip.setVisibility(0);
            TextView tvResultTitle = (TextView) activity
                    .findViewById(R.id.huaweipay_result_title);
            tvResultTitle.setText(title);
            tvResultTitle.setTextColor(Color.parseColor("#d43e25"));

            setBottomBarMode(1);
            RelativeLayout.LayoutParams bottomCancelLayoutParams = (RelativeLayout.LayoutParams) bottomCancelLayout
                    .getLayoutParams();
            bottomCancelLayoutParams.bottomMargin = PayUtils.dpToPx(activity, 20.0F);
            bottomCancelLayout.setLayoutParams(bottomCancelLayoutParams);
            bottomCancelLayout.setGravity(Gravity.CENTER);
            bottomCancelLayout.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams LinearLayoutParams = (LinearLayout.LayoutParams) bottomCancelButton
                    .getLayoutParams();
            // The single back button is fixed at 184 dp wide and centred by the gravity set above.
            LinearLayoutParams.width = PayUtils.dpToPx(activity, 184.0F);
            bottomCancelButton.setLayoutParams(LinearLayoutParams);
            bottomCancelButton.setText(R.string.back);
            bottomCancelButton
                    .setBackgroundResource(R.drawable.huaweipay_small_btn);
            bottomCancelButton.setOnClickListener(this);
        }
    }

    public final void showResultPage(String tiltle) {
        this.title = tiltle;
    }

    /**
     * Only a title equal to the recharge_fail string gives returnCode "-1" and errMsg "fail"; any
     * other title, the success string included, gives "0" and "success". rechargeMoneyAfter is the
     * balance the account info holds at this moment.
     */
    public final void buildPayTask() {
        if (null == currTask || !currTask.cancel()) {
            String returnCode = "-1";
            String errMsg = "fail";
            if (!title.equals(activity.getResources().getString(R.string.recharge_fail))) {
                returnCode = "0";
                errMsg = "success";
            }
            PayUtils.logDebug(TAG, "充值金额 " + this.payContext.getRechargeAmount() + "  现有金额  "
                    + this.payContext.getAccountInfo().getBalance() + "  title:" + title);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("returnCode", returnCode);
            bundle.putString("errMsg", errMsg);
            bundle.putLong("rechargeMoneyAfter", this.payContext.getAccountInfo().getBalance());
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK, so the caller receives RESULT_OK even after a failure and
            // must read returnCode from the extras.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The return, back and title-back controls all finish with the same result and differ only
        // in the event name they log.
        if (v.equals(this.unagreementButton)) {
            WelmeRio.onEvent(activity, "pay_160_recharge", "sure_button");
            buildPayTask();
        } else if (v.equals(agreementButton)) {
            WelmeRio.onEvent(activity, "pay_160_recharge", "recharge_button");
            // The new page shares this payContext, so the account and pay state carry over to the
            // next recharge.
            new RechargePage(activity, this.payContext).showPayFailed();
        } else if (v.equals(bottomCancelButton)) {
            WelmeRio.onEvent(activity, "pay_160_recharge", "back_button");
            buildPayTask();
        } else if (v.equals(titleBackButton)) {
            WelmeRio.onEvent(activity, "pay_160_recharge", "title_back");
            buildPayTask();
        }
    }

}
