/*
 * Shows a dialog that requests an SMS verification code as soon as it is created, then collects
 * the code the user types. newInstance packs the mode, title, message and request into arguments
 * that onCreateDialog reads, so instances should come from it. SmsCodeHelper reports progress
 * through SmsCodeHelperCallback, which updates this fragment's package-visible fields directly. On
 * submit, mode 1 hands the code to the host activity through SmsCodeListener. Modes 2 to 5 send
 * the code for verification, and SmsCodeHandler handles the reply.
 */
package com.huawei.pay.ui.smscode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.RxqSmsCodeUtil;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.progress.ProgressDialogFragment;

public final class SmsCodeDialogFragment extends ProgressDialogFragment implements View.OnClickListener
{
    private LinearLayout riskLayout;
    private TextView messageView;
    EditTextWithRightText verifyCodeInput;
    private Button submitButton;
    /**
     * Defaults to 1 and is overwritten from the arguments. Modes 3 and 5 use business type RCHG
     * and delivery 5; modes 2 and 4 use PAY and delivery 2.
     */
    int smsCodeMode = 1;
    /**
     * Receives verification replies and holds this fragment only weakly.
     */
    SmsCodeHandler handler = new SmsCodeHandler(this);

    PayRequest initParams = null;
    SmsCodeListener listener;
    private String maskedAccount;
    private String title = "";
    private String message = "";
    private SmsCodeHelper smsCodeHelper;
    /**
     * Cleared once a submit or a failure has been reported, so the later dismissal does not also
     * call onDialogDismissed.
     */
    boolean notifyOnDismiss = true;

    public static SmsCodeDialogFragment newInstance(int smsCodeMode, String title, String message,
        PayRequest initParams)
    {
        SmsCodeDialogFragment smsCodeDialogFragment = new SmsCodeDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("initParams", initParams);
        bundle.putInt("intent_sms_code_mode", smsCodeMode);
        bundle.putString("intent_title", title);
        bundle.putString("intent_message", message);

        smsCodeDialogFragment.setArguments(bundle);
        return smsCodeDialogFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        adjustDialogWidth();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Bundle bundle = getArguments();
        // Without arguments the field defaults stay, so the mode is 1 and initParams is null.
        if (bundle != null)
        {
            initParams = (PayRequest) bundle.getSerializable("initParams");
            smsCodeMode = bundle.getInt("intent_sms_code_mode");
            title = bundle.getString("intent_title");
            message = bundle.getString("intent_message");
        }

        HwDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(LayoutIds.risk_manager_layout, null);
        riskLayout = (LinearLayout) contentView.findViewById(ViewIds.risk_layout);
        messageView = (TextView) contentView.findViewById(ViewIds.message);
        verifyCodeInput = (EditTextWithRightText) contentView.findViewById(ViewIds.verify_code);
        submitButton = (Button) contentView.findViewById(ViewIds.submit);

        if (!TextUtils.isEmpty(this.title))
        {
            TextView titleView = (TextView) contentView.findViewById(ViewIds.title);
            titleView.setText(this.title);
        }

        // The card number is masked only when a request exists, because getAccountNumber
        // dereferences initParams; otherwise maskedAccount stays null.
        if (initParams != null)
        {
            maskedAccount = PayUtils.maskAccount(getAccountNumber());
        }
        if (TextUtils.isEmpty(this.message))
        {
            this.messageView.setText(getString(StringResourceIds.verify_code_has_send, maskedAccount));
        }
        else
        {
            this.messageView.setText(this.message);
        }

        // These calls must follow the findViewById calls because updateSubmitButtonState and
        // adjustDialogWidth dereference those views. The submit button starts disabled because the
        // input is empty.
        verifyCodeInput.setRightTextOnClickListener(new RightTextClickListener(this));
        submitButton.setOnClickListener(this);
        TextInputUtils.addTextListener(verifyCodeInput, new VerifyCodeWatcher(this));
        updateSubmitButtonState();
        adjustDialogWidth();
        dialog.setCustomContentView(contentView);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside taps do not close the dialog. The first code request starts immediately and
        // shows a progress indicator.
        dialog.setCanceledOnTouchOutside(false);
        requestSmsCode();
        return (Dialog) dialog;
    }

    /**
     * Recomputes the risk layout width from PayLoginHelper on each call, which is why a
     * configuration change calls it again.
     */
    private void adjustDialogWidth()
    {
        int dialogWidth = PayLoginHelper.getDialogWidth(getActivity());
        RelativeLayout.LayoutParams riskLayoutParams = new RelativeLayout.LayoutParams(dialogWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        riskLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        riskLayout.setLayoutParams(riskLayoutParams);
        riskLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The helper exists only after requestSmsCode has run, hence the null check.
        if (this.smsCodeHelper != null)
        {
            this.smsCodeHelper.release();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (notifyOnDismiss && listener != null)
        {
            listener.onDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // If the host is not a SmsCodeListener, listener stays null and every callback to the
            // host is skipped.
            listener = (SmsCodeListener) activity;
        }
        catch (ClassCastException e)
        {
            HwPayLog.logDebug("ClassCastException.");
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == ViewIds.submit)
        {
            PayUtils.hideKeyboard(getActivity(), this.verifyCodeInput);

            // Mode 1 leaves verification to the host. The flag is cleared first so a dismissal
            // after the submit is not reported as well.
            if (smsCodeMode == 1)
            {
                notifyOnDismiss = false;
                if (listener != null)
                {
                    listener.onSubmitVerifyCode(smsCodeMode, this.verifyCodeInput.getText().toString());
                }
            }
            else if (smsCodeMode == 2
                || smsCodeMode == 3
                || smsCodeMode == 4
                || smsCodeMode == 5)
            {
                // Modes 2 and 4 send business type PAY, and modes 3 and 5 send RCHG. Any other
                // mode does nothing on submit.
                showProgress(getString(StringResourceIds.loading));
                String businessType;
                if (smsCodeMode != 3 && smsCodeMode != 5)
                {
                    businessType = "PAY";
                }
                else
                {
                    businessType = "RCHG";
                }
                // the verification result comes back to SmsCodeHandler as message 2016010701 or 2016010702
                RxqSmsCodeUtil.sendSmsCodeWithWhats(RxqSmsCodeUtil.createSmsCodeParams(initParams,
                    getAccountNumber(), verifyCodeInput.getText().toString(), businessType), handler, 2016010701,
                    2016010702);
            }
        }
    }

    /**
     * Creates the helper once and reuses it. Mode 1 asks for delivery 0 with the card number,
     * modes 3 and 5 ask for 5 without it, and every other mode asks for 2; for example, mode 4
     * passes 2. SmsCodeHelperCallback dismisses the progress shown at the end.
     */
    final void requestSmsCode()
    {
        if (smsCodeHelper == null)
        {
            smsCodeHelper = new SmsCodeHelper(getActivity(), new SmsCodeHelperCallback(this));
        }

        if (smsCodeMode == 1)
        {
            int deliveryMethod = 0;
            smsCodeHelper.requestSmsCode(initParams, initParams != null ? this.getAccountNumber() : null,
                deliveryMethod);
        }
        else if (smsCodeMode != 3 && smsCodeMode != 5)
        {
            smsCodeHelper.requestSmsCode(initParams, null, 2);
        }
        else
        {
            smsCodeHelper.requestSmsCode(initParams, null, 5);
        }

        showProgress(getString(StringResourceIds.loading));
    }

    private String getAccountNumber()
    {
        // Requires a non-null initParams. A combination pay type with a bank card uses that card's
        // number; otherwise the direct bank card's number is used, or "" when there is none.
        MyPayType payType = initParams.getPayInfo();
        String cardNumber = "";
        if (MyPayType.isCombinationPayType(payType)
            && (payType.combinationInfo == null ? false : payType.combinationInfo.hasBankCard()))
        {
            cardNumber = payType.combinationInfo.bankCardInfo.cardNo;
        }
        else if (initParams.getPayInfo().bankCardInfo != null)
        {
            cardNumber = initParams.getPayInfo().bankCardInfo.cardNo;
        }
        return cardNumber;
    }

    final void updateSubmitButtonState()
    {
        boolean valid = false;
        String code = verifyCodeInput.getText().toString();

        if (!TextUtils.isEmpty(code))
        {
            // Only all-digit codes of at least four characters enable submit: "1234" enables it,
            // while "123" and "12a4" do not.
            valid = code.matches("\\d{4,}");
        }

        if (valid)
        {
            this.submitButton.setEnabled(true);
            this.submitButton.setTextColor(getResources().getColor(PayResourceIds.primarycolor));
        }
        else
        {
            this.submitButton.setEnabled(false);
            this.submitButton.setTextColor(getResources().getColor(PayResourceIds.secondarycolor));
        }
    }
}
