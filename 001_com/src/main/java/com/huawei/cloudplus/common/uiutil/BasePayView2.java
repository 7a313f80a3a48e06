/*
 * Abstract base for pay dialog screens that binds an Activity to a PayContext, whose session holds
 * state shared with other classes: the progress dialog, the dialog manager, the pid and the
 * payReady flag. The constructor creates a BasePayHandler that calls back into onReady. Helper
 * listeners such as DialogCancelListener2, LicenseClickableSpan, CancelButtonListener and
 * PayButtonListener are built with this view as their owner. showSelectPay puts a confirm page
 * into the session's dialog manager, and its cancel button leads to returnResult, which records a
 * result and finishes the activity. Subclasses implement onReady and fill the public widget fields
 * that toggleVisibility and the handler read.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.huawei.cloudplus.common.callback.CancelCallback;
import com.huawei.cloudplus.common.model.ErrorInfo;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.model.PayRecord;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.LicensePage;

public abstract class BasePayView2
{
    /**
     * Log tag that BasePayHandler also uses.
     */
    static final String TAG = BasePayView2.class.getSimpleName();

    public Activity activity;

    public PayContext payContext;

    public Button payButton;

    public EditText inputField;

    public ImageButton closeButton;

    public LinearLayout bodyLayout;

    public View contentView;

    /**
     * Created in the constructor and handed to LicensePage in startPay, which gives that page a
     * route to post messages that BasePayHandler turns into onReady calls.
     */
    protected Handler handler;

    /**
     * Called by BasePayHandler for codes 17 and 20, after session.payReady has already been set to
     * true.
     */
    protected abstract void onReady();

    /**
     * The handler can be created before activity and payContext are assigned, because
     * BasePayHandler reads them only when a message is handled.
     */
    public BasePayView2(final Activity activity, final PayContext payContext)
    {
        cancelled = false;
        inputField = null;
        handler = new BasePayHandler(this);
        this.activity = activity;
        this.payContext = payContext;
    }

    public boolean cancelled;

    /**
     * 开始加载进度动画
     *
     * @return PopupDialog PopupDialog
     */
    public final PopupDialog showLoadingDialog(final CancelCallback cancelCallback)
    {
        // 关闭已有的对话框
        if (payContext.session.progressDialog != null)
        {
            payContext.session.progressDialog.dismiss();
        }

        // The session keeps one progress dialog at a time. Any earlier dialog is dismissed and the
        // new one takes its place in session.progressDialog, so later code that dismisses
        // session.progressDialog reaches the dialog created here. This method returns the dialog
        // without calling show on it.
        final PopupDialog customProgressDialog = new PopupDialog(activity);
        customProgressDialog.setCancelable(true); // 是否可取消
        // Cancelling goes to DialogCancelListener2, which forwards to cancelCallback only when it
        // is non-null. With a null callback, cancelling just closes the dialog.
        customProgressDialog.setOnCancelListener(new DialogCancelListener2(this, cancelCallback));
        customProgressDialog.setCanceledOnTouchOutside(false);// 点击空白处是否消失
        // 保存对话框对象
        payContext.session.progressDialog = customProgressDialog;
        customProgressDialog.setWideMode(2);
        return customProgressDialog;
    }

    // 进行支付
    protected void startPay()
    {
        // LicensePage receives this view's handler as well as the context and activity.
        final LicensePage licensePage = new LicensePage(payContext, activity, handler);
        licensePage.showPayFailed();
    }

    public final void returnResult()
    {
        final String pid = payContext.session.getPid();
        // With an empty or null pid, nothing is stored in payResults, but the activity result is
        // still set and the activity still finishes.
        if (!TextUtils.isEmpty(pid))
        {
            PayUtils.logDebug(TAG, "无设置结果值 pid " + pid);
            final PayRecord payRecord = new PayRecord(activity, pid, payContext.getUserId(), payContext.getOrderId(),
                    payContext.getAmount(), PayUtils.currentTimeStamp());
            payRecord.setReturnCode("30000");
            payRecord.setReturnDesc(R.string.returnCode30000);
            HuaweiPayService.payResults.put(pid, payRecord.toString());
        }
        final Bundle bundle = new Bundle();
        final ErrorInfo reportEntity = new ErrorInfo();
        reportEntity.setReturnCode("30000");
        reportEntity.setReturnDesc(activity.getResources().getString(R.string.returnCode30000));
        bundle.putSerializable("reportEntity", reportEntity);
        bundle.putBoolean("finishAllActivity", true);

        final Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();
    }

    /**
     * 设置小版本的页面显示
     */
    public final void inflateSmallPage()
    {
        // Inflated with no parent, so the caller must place contentView itself. bodyLayout points
        // at the small_pay_body container inside it.
        contentView = LayoutInflater.from(activity).inflate(R.layout.small_page, null); // 产品页视图
        final TextView productNameView = (TextView) contentView.findViewById(R.id.productName);
        productNameView.setText(payContext.getProductName());
        final ImageView huaweiIcon = (ImageView) contentView.findViewById(R.id.huaweipay_out_icon);
        huaweiIcon.setImageDrawable(PayUtils
                .loadAppIcon(activity, payContext.getPackageName()));
        final TextView amountView = (TextView) contentView.findViewById(R.id.amount);
        amountView.setText(payContext.getAmount());

        bodyLayout = (LinearLayout) contentView.findViewById(R.id.small_pay_body);
    }

    public final void showSelectPay()
    {
        final DialogManager dialogManager = payContext.session.getDialogManager();

        final View view = LayoutInflater.from(activity).inflate(R.layout.small_select_pay, null);
        final TextView productNameView = (TextView) view.findViewById(R.id.productName);
        productNameView.setText(payContext.getProductName());
        final TextView amountView = (TextView) view.findViewById(R.id.amount);
        amountView.setText(payContext.getAmount());

        final TextView huaweipay_Bank_tishi = (TextView) view.findViewById(R.id.huaweipay_bankcard_number);
        // The bank card number hint is hidden on this page.
        huaweipay_Bank_tishi.setVisibility(View.GONE);

        // 其他支付方式提示
        final TextView otherwayTextview = (TextView) view.findViewById(R.id.huaweipay_pay_otherway);
        final String otherWay = activity.getResources().getString(R.string.huaweipay_license_small);
        final SpannableString spannable = new SpannableString(otherWay);
        // Both spans run from the first occurrence of the R.string.huawei text to the end of the
        // license string, so that text must occur in it. A missing match makes indexOf return -1,
        // and setSpan rejects a negative start.
        spannable.setSpan(new LicenseClickableSpan(this),
                otherWay.indexOf(activity.getResources().getString(R.string.huawei)), otherWay.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#23a7d9")),
                otherWay.indexOf(activity.getResources().getString(R.string.huawei)), otherWay.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        otherwayTextview.setText(spannable);
        // Without LinkMovementMethod, the clickable span would be drawn but would never receive
        // taps.
        final LinkMovementMethod m = LinkMovementMethod.getInstance();
        otherwayTextview.setMovementMethod(m);

        dialogManager.showView(activity, view);

        // The buttons are looked up through the session's popup dialog after showView, not on the
        // inflated view.
        final Button buttonCancel = (Button) payContext.session.getDialogManager().getPopupDialog()
                .findViewById(R.id.huaweipay_small_cancle_btn);
        // Cancel closes the popup and then calls returnResult, in that order.
        buttonCancel.setOnClickListener(new CancelButtonListener(this));

        final Button buttonPayNow = (Button) payContext.session.getDialogManager().getPopupDialog()
                .findViewById(R.id.huaweipay_small_pay_btn);
        buttonPayNow.setText(R.string.huaweipay_sure);
        buttonPayNow.setOnClickListener(new PayButtonListener(this));
    }

    public final void toggleVisibility()
    {
        final String result = PayUtils.checkInputStatus(inputField);
        if ("YES".equals(result))
        {
            PayUtils.enableButton(payButton);
        }
        else
        {
            PayUtils.disableButton(payButton);
        }
    }
}
