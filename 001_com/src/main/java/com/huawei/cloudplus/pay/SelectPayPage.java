/*
 * Payment-method selection page: start2 shows a dialog listing the configured pay types, and the
 * listener classes in this package act on it. A tap goes through ItemClickListener, which stores
 * the choice on the shared payConfig with setSelected before opening the next page. Cancelling the
 * dialog, its cancel button and BackKeyListener each end in a Back key press on the activity.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.adapter.PayChannelAdapter;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.List;

public class SelectPayPage extends BankPayPage implements View.OnClickListener, PayPage {

    private static final String TAG = SelectPayPage.class.getSimpleName();

    /**
     * payParams
     */
    private PayType payParams;

    /**
     * payTypes
     */
    List payTypes = null;

    /**
     * keyListener
     */
    Enableable keyListener;

    /**
     * constructor
     *
     * @param activity - activity
     * @param params - params
     */
    public SelectPayPage(Activity activity, PayRequest params) {
        // payTypes is read from sdkConfig once here, so reassigning sdkConfig.payTypes later does
        // not reach this page.
        super(activity, params, null);
        this.payTypes = params.sdkConfig.payTypes;
        // Handed to SelectPayPage2 by ItemClickListener so the next page can send Back through
        // this page's activity.
        this.keyListener = new BackKeyListener(this);
    }

    /**
     * Stores the choice on the shared payConfig so the next page reads it, then hides the
     * progress.
     */
    void setSelected(PayType selected) {
        payConfig.payType = selected;
        dismissProgress();
    }

    /**
     * 关闭进度并返回上个界面
     */
    void goBack() {
        // Shared by CancelListener and CancelButtonListener.
        dismissProgress();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * 显示支付方式选择对话框
     */
    public final void start2() {
        WelmeRio.onEvent(activity, "pay_200", "select_pay_page");
        payConfig.pageStyle = PageType.SELECT_OTHERPAY_PAGE;
        PayUtils.logDebug(TAG, "========= payConfig.pageStyle "
                + payConfig.pageStyle);

        // Clears the activity's content to an empty view so only the dialog is shown.
        activity.setContentView(PayViewUtils.createEmptyView(activity));
        dismissProgress();
        // payParams keeps the selection that was current before this dialog opened.
        payParams = payConfig.payType;
        final CustomDialog dialog = new CustomDialog(activity);
        // Back or cancel triggers CancelListener, but touching outside the dialog does not cancel
        // it.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFullWidth();
        View selectPayView = LayoutInflater.from(activity).inflate(
                R.layout.hwpay_small_select_pay, null);
        TextView account = (TextView) selectPayView
                .findViewById(R.id.hwpay_small_select_pay_account);
        AccountInfo bizInfo = payConfig.getBizInfo();
        // The account row is shown only when a name is known; otherwise it keeps the layout's
        // default visibility.
        if (bizInfo != null && !TextUtils.isEmpty(bizInfo.getAccountName())) {
            account.setText(activity.getResources().getString(
                    R.string.hwpay_account, bizInfo.getAccountName()));
            account.setVisibility(View.VISIBLE);
        }
        ListView lv = (ListView) selectPayView
                .findViewById(R.id.hwpay_small_select_pay_list);
        lv.setDivider(activity.getResources().getDrawable(R.color.LineColorGray));
        lv.setDividerHeight(PayUtils.dipToPx(activity, 1.0F));
        // The list built by buildPayTypes feeds both the adapter and ItemClickListener, so a
        // clicked position indexes the same entry that was drawn.
        final List payTypes2 = buildPayTypes(payTypes);
        PayChannelAdapter adapter = new PayChannelAdapter(payTypes2, activity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ItemClickListener(this, payTypes2)
        );

        Button cancelBtn = (Button) selectPayView
                .findViewById(R.id.hwpay_small_select_pay_cancel);
        cancelBtn.setOnClickListener(new CancelButtonListener(this));
        dialog.setContentView(selectPayView);
        dialog.show();
        // Stored on sdkConfig.dialog so code holding the same sdkConfig can check and dismiss this
        // dialog.
        payConfig.sdkConfig.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the title back button is handled; the event is logged on every tap, but Back is
        // forwarded only when more than 800 ms have passed since lastClickTime, e.g. with
        // lastClickTime 1000 a tap at 1500 gives 500 and is ignored, a tap at 2000 gives 1000 and
        // goes through.
        if (view.equals(this.backButton)) {
            WelmeRio.onEvent(activity, "select_pay_page",
                    "title_back");
            long nowTime = System.currentTimeMillis();
            PayUtils.logDebug(TAG, "test timeClick is " + lastClickTime
                    + " nowTime " + nowTime + "nowTime - timeClick ="
                    + (nowTime - lastClickTime));
            if (nowTime - lastClickTime > 800) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        }
    }
}
