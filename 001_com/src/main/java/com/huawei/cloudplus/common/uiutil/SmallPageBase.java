/*
 * Provides the shared parts of the small payment dialogs, while each subclass supplies
 * toShowSmallPayDialog. The helpers build the dialog header and keep a single tracked CommonDialog
 * in initParams.temp. They also show a license prompt before paying. Cancelling that prompt ends
 * the activity through finishPay, and confirming it records acceptance and opens the pay dialog.
 * The prompt's link opens AgreementOrMorePage, which reports back to mHandler with what 17 or 20;
 * both reopen the pay dialog, with the checkbox ticked or cleared. The password helpers need the
 * subclass to assign passwordText and passwordSurePayB first.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.AgreementOrMorePage;

public abstract class SmallPageBase {
    private static final String TAG = SmallPageBase.class.getSimpleName();
    protected Activity activity;
    protected InitParams initParams;
    /**
     * Stays null until setHead or setHeadTextOnly inflates a page; each call replaces it with the
     * body of the new page.
     */
    protected LinearLayout smallPayBody;
    protected Button passwordSurePayB;
    protected View smallPayPage;
    /**
     * May stay null, so the handler checks it before ticking or clearing it.
     */
    protected ImageButton checkbox;
    protected boolean isDismissPay = false;
    /**
     * Neither throwPasswordError nor validSureButton checks this for null, so a subclass must
     * assign it before calling them.
     */
    protected EditText passwordText = null;

    public SmallPageBase(Activity activity, InitParams initParams) {
        this.activity = activity;
        this.initParams = initParams;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so a
     * SmallPageBase must be created on a thread with a Looper.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity began finishing is only logged, so no
            // dialog is shown on a closing window.
            if (activity.isFinishing()) {
                Util.loge(TAG, "activity isfinishing");
            } else {
                switch (msg.what) {
                    // agreement page accepted
                    case 17:
                        Util.logDetaile(TAG, "toShowSmallPayDialog ");
                        initParams.temp.isfinish = true;
                        toShowSmallPayDialog();
                        if (checkbox != null) {
                            // Code 17 ticks the checkbox, while code 20 below clears it; both
                            // reopen the pay dialog first.
                            Util.setCheckBoxChecked(checkbox);
                        }
                        break;

                    // agreement page dismissed
                    case 20:
                        initParams.temp.isfinish = true;
                        toShowSmallPayDialog();
                        if (checkbox != null) {
                            Util.setCheckBoxUnchecked(checkbox);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Ends the flow with return code 30000 by two routes. When a pid is known, the PayResult's
     * string form is stored in HuaweiPayService.payInfo under that pid. In every case, a
     * ReportEntity with the same code and message goes back through setResult with
     * finishAllActivity set to true. The activity then finishes.
     */
    protected void finishPay() {
        String pid = initParams.temp.getPid();
        // A null or empty pid skips only the payInfo entry; the activity result is still set.
        if (!TextUtils.isEmpty(pid)) {
            Util.logDetaile(TAG, "无设置结果值 pid " + pid);
            PayResult payResult = new PayResult(activity, pid, initParams.getUserName(), initParams.getRequestId(), initParams.getAmount(), Util.creatTime());
            payResult.setReturnCode("30000");
            payResult.setErrMsg(R.string.returnCode30000);
            HuaweiPayService.payInfo.put(pid, payResult.toString());
        }
        Bundle data = new Bundle();
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setReturnCode("30000");
        reportEntity.setErrMsg(activity.getResources().getString(R.string.returnCode30000));
        data.putSerializable("reportEntity", reportEntity);
        data.putBoolean("finishAllActivity", true);
        Intent ino = new Intent();
        ino.putExtras(data);
        activity.setResult(Activity.RESULT_OK, ino);
        activity.finish();
    }

    /**
     * Inflates a fresh small_page on each call and fills in the product name, the icon of
     * initParams' package, and the amount. The page is detached (null parent), so the caller must
     * place smallPayPage itself.
     */
    protected void setHead() {
        smallPayPage = LayoutInflater.from(activity).inflate(R.layout.small_page, null);
        TextView productNameText = (TextView) smallPayPage.findViewById(R.id.productName);
        productNameText.setText(initParams.getProductName());
        ImageView outIcon = (ImageView) smallPayPage.findViewById(R.id.huaweipay_out_icon);
        outIcon.setImageDrawable(Util.getPackageIcon(activity, initParams.getPackageName()));
        TextView amountText = (TextView) smallPayPage.findViewById(R.id.amount);
        amountText.setText(initParams.getAmount());
        smallPayBody = (LinearLayout) smallPayPage.findViewById(R.id.small_pay_body);
    }

    /**
     * Uses the same layout as setHead but shows only the unbind-card title, in a larger blue font.
     * It hides the icon, unit and amount, and thickens the divider to 6 dp, converted to pixels by
     * Util.dip2px.
     */
    protected void setHeadTextOnly() {
        smallPayPage = LayoutInflater.from(activity).inflate(R.layout.small_page, null);
        TextView textTitle = (TextView) smallPayPage.findViewById(R.id.productName);
        textTitle.setText(R.string.huaweipay_unbind_card_title);
        textTitle.setTextSize(22);
        textTitle.setTextColor(activity.getResources().getColor(R.color.PAY_BANK_Text_Blue));
        ImageView outIcon = (ImageView) smallPayPage.findViewById(R.id.huaweipay_out_icon);
        outIcon.setVisibility(View.GONE);
        TextView unitText = (TextView) smallPayPage.findViewById(R.id.huawei_unit);
        unitText.setVisibility(View.GONE);
        TextView amountText = (TextView) smallPayPage.findViewById(R.id.amount);
        amountText.setVisibility(View.GONE);

        View lineView = smallPayPage.findViewById(R.id.line_view);
        lineView.setBackgroundResource(R.color.PAY_BANK_Text_Blue);
        lineView.setMinimumHeight(Util.dip2px(activity, 6));
        smallPayBody = (LinearLayout) smallPayPage.findViewById(R.id.small_pay_body);
    }

    protected CommonDialog getSmallCommonDialog() {
        // Gives a dialog that back cannot cancel and that has no cancel callback.
        return getSmallCommonDialog(false, null);
    }

    /**
     * Dismisses any dialog already tracked in initParams.temp.commonDialog and tracks the new one
     * in its place, so repeated calls never leave two open. The cancel listener is attached only
     * when cancelable is true, and a null imcancel makes cancelling silent. Touching outside never
     * cancels, whatever the flag.
     */
    protected CommonDialog getSmallCommonDialog(boolean cancelable, final ICancelListener imcancel) {
        if (initParams.temp.commonDialog != null) {
            initParams.temp.commonDialog.dismiss();
        }
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setCancelable(cancelable);
        if (cancelable) {
            commonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (imcancel != null) {
                        imcancel.onCancel();
                    }
                }
            });
        }
        commonDialog.setCanceledOnTouchOutside(false);
        initParams.temp.commonDialog = commonDialog;
        commonDialog.setBackgroundId(2);
        return commonDialog;
    }

    protected void directShowAgreementOrMorePage() {
        // 17 and 20 are the what codes this page posts back, matching the two cases in mHandler.
        AgreementOrMorePage ot = new AgreementOrMorePage(initParams, null, activity, mHandler, 17, 20);
        ot.onCreate();
    }

    protected abstract void toShowSmallPayDialog();

    /**
     * Shows the license view through the DialogHelper. The button lookups run after
     * showSmallPayDialog, so they search the dialog that call has just shown. Cancel closes it and
     * ends the flow through finishPay. The pay button is relabelled as a confirm button and opens
     * the pay dialog.
     */
    public void toShowSmallLicenseDialog() {
        initParams.temp.getDialogHelper().showSmallPayDialog(activity, getSmallLicenseView(), 1);
        Button cancelB = (Button) initParams.temp.getDialogHelper().getCommonDialog().findViewById(R.id.huaweipay_small_cancle_btn);
        cancelB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initParams.temp.getDialogHelper().closeCommonDialog();
                finishPay();
            }
        });
        Button cancelP = (Button) initParams.temp.getDialogHelper().getCommonDialog().findViewById(R.id.huaweipay_small_pay_btn);
        cancelP.setText(R.string.huaweipay_sure);
        cancelP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initParams.temp.getDialogHelper().closeCommonDialog();
                // Acceptance is saved before the pay dialog opens, so the saved state is already
                // set when toShowSmallPayDialog runs.
                FileUtil.setYesOrNo("YES", activity);
                toShowSmallPayDialog();
            }
        });
    }
    /**
     * Inflates small_select_pay with the name and amount, and hides the card number. It turns the
     * alternate-method text into the license text, whose tail is clickable and coloured. For
     * example, with a 30-character text where the resource substring starts at index 18, both
     * spans cover 18 to 30.
     */
    private View getSmallLicenseView() {
        View smallPayDialog = LayoutInflater.from(activity).inflate(R.layout.small_select_pay,
                null);
        TextView productNameText = (TextView) smallPayDialog
                .findViewById(R.id.productName);
        productNameText.setText(initParams.getProductName());
        TextView amountText = (TextView) smallPayDialog
                .findViewById(R.id.amount);
        amountText.setText(initParams.getAmount());

        TextView cardNumberText = (TextView) smallPayDialog
                .findViewById(R.id.huaweipay_bankcard_number);
        cardNumberText.setVisibility(View.GONE);
        TextView otherText = (TextView) smallPayDialog.findViewById(R.id.huaweipay_pay_otherway);
        // The text must contain the R.string.huawei string, because indexOf would give -1 and
        // setSpan rejects a negative start.
        String license_text = activity.getResources().getString(
                R.string.huaweipay_license_small);
        SpannableString spannableString = new SpannableString(license_text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Closes the license dialog before opening the agreement page, whose result comes
                // back to mHandler.
                initParams.temp.getDialogHelper().closeCommonDialog();
                directShowAgreementOrMorePage();
            }
        }, license_text.indexOf(activity.getResources()
                .getString(R.string.huawei)), license_text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#23a7d9")),
                license_text.indexOf(activity.getResources().getString(
                        R.string.huawei)), license_text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        otherText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        otherText.setMovementMethod(LinkMovementMethod.getInstance());
        return smallPayDialog;
    }

    /**
     * "NULL" and "ERROR" are marker values replaced by the empty-password and wrong-password
     * resource messages; any other string is shown unchanged. When isFocus is true, focus moves to
     * the field before the error is set on it.
     */
    protected void throwPasswordError(boolean isFocus, String error) {
        if (isFocus) {
            passwordText.requestFocus();
        }
        if ("NULL".equals(error)) {
            error = activity.getResources().getString(R.string.huaweipay_account_password_empty);
        } else if ("ERROR".equals(error)) {
            error = activity.getResources().getString(R.string.returnCode900009des);
        }
        passwordText.setError(error);
    }

    protected void validSureButton() {
        // The button is enabled only when Util.checkPassword returns exactly "YES"; any other
        // result, including null, disables it.
        if ("YES".equals(Util.checkPassword(passwordText))) {
            Util.canClickBottomButton(passwordSurePayB,1);
        } else {
            Util.nonClickBottomButton(passwordSurePayB);
        }
    }
}
