/*
 * Entry page for recharging. start2 picks the pay type (the one already configured, or else the
 * first entry of the config's type list). It then routes to the bank page, the purse flow or a
 * pay-type selection page, or it only closes the progress dialog. onClick handles the back button
 * and the pay-type rows. The shared payConfig is changed before routing, so later pages see
 * rechargeFlag "0", this page style and a fresh PayEvent.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.config.BankConstants;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.SelectPayPage2;

import java.util.ArrayList;

public class RechargeSelectPage extends BankPayPage implements View.OnClickListener {
    /**
     * Handed to SelectPayPage2 so that its back action sends a back-key press to this page's
     * activity.
     */
    Enableable backListener = new BackKeyListener2(this);
    private static final String TAG = RechargeSelectPage.class.getSimpleName();

    public RechargeSelectPage(Activity hostActivity, PayRequest payConfig) {
        super(hostActivity, payConfig, null);
        activity = hostActivity;
        this.payConfig = payConfig;
    }

    public final void start2() {
        WelmeRio.onEvent(activity, "pay_200_purse_pay", "recharge_select_page");
        payConfig.sdkConfig.rechargeFlag = "0";
        payConfig.pageStyle = PageType.RechargeSelectPage;
        PayUtils.logDebug(TAG, "payConfig.temp.getPid() " + payConfig.sdkConfig.getCallingPid());
        // Each run of start2 replaces any earlier PayEvent with one built from the calling pid.
        payConfig.sdkConfig.payEvent = new PayEvent(payConfig.sdkConfig.getCallingPid(), 2);

        PayType payType = payConfig.payType;
        if (payConfig.payType == null) {
            // With no preselected type, the first configured type number is used; an empty list
            // makes get(0) throw IndexOutOfBoundsException.
            payType = (PayType) convertPayTypes(payConfig.sdkConfig.payTypes).get(0);
        }
        payConfig.payType = payType;

        // Type 4 opens the bank page when it has a bank entity and the selection page when it has
        // none. Type 1 goes to the purse flow, the only branch that leaves the progress dialog
        // open. Types 15 and 12 only close the dialog, and any other number opens the selection
        // page.
        if (4 == payType.getPayType()) {
            if (payType.getBankPayEntity() == null) {

                dismissProgress();
                SelectPayPage2 selectPayPage2 = new SelectPayPage2(activity, payConfig, backListener);
                selectPayPage2.start2();

            } else {
                dismissProgress();
                new BankPayController(activity, payConfig).openBankPage(true);
            }
        } else if (1 == payType.getPayType()) {
            new PurseFlow(activity, payConfig).pay(activity, true, 1);
        } else if (15 == payType.getPayType() || 12 == payType.getPayType()) {
            dismissProgress();
        } else {
            dismissProgress();
            SelectPayPage2 selectPayPage2 = new SelectPayPage2(activity, payConfig, backListener);
            selectPayPage2.start2();
        }
    }

    @Override
    public void onClick(View view) {
        String payType;
        if (view.equals(this.backButton)) {
            // Back clicks within 800 ms of lastClickTime are ignored; this method does not update
            // lastClickTime itself.
            if (System.currentTimeMillis() - this.lastClickTime > 800L) {
                WelmeRio.onEvent(activity, "recharge_select_page", "title_back");
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        } else if (BankConstants.linearIds.contains(view.getId())) {
            // Pay-type rows carry their type number as a String tag; a non-numeric tag makes
            // parseInt throw NumberFormatException.
            payType = (String) view.getTag();
            PayUtils.logDebug(TAG, "getTag  payType " + payType);
            toPayByType(Integer.parseInt(payType), "recharge_select_page");
        }
    }

    /**
     * One PayType per configured type number, in the configured order.
     */
    private static ArrayList convertPayTypes(ArrayList<Integer> payTypes) {
        // The list is raw, so callers cast each element to PayType; an empty input gives an empty
        // list.
        ArrayList types = new ArrayList();
        for (Integer type : payTypes) {
            types.add(new PayType(type.intValue()));
        }
        return types;
    }
}
