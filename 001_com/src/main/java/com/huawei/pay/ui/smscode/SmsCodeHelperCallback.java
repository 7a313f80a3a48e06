/*
 * Turns SmsCodeHelper status and failure reports into changes on SmsCodeDialogFragment: progress,
 * toasts, the input's right-side text and the received code. In onStatus, status 0 focuses the
 * input and disables resending, 3002 shows a number in the right-side text, 3001 enables resending
 * again, and 2011 fills in a code. onFailure maps errors to toasts or a relogin, and logs any
 * status it does not handle.
 */
package com.huawei.pay.ui.smscode;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.sms.SmsCodeListener;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

public final class SmsCodeHelperCallback
    implements SmsCodeListener
{
    final SmsCodeDialogFragment fragment;

    public SmsCodeHelperCallback(SmsCodeDialogFragment smscodefragment)
    {
        fragment = smscodefragment;
    }

    /**
     * paramBaseResult2 and fragment.initParams must be non-null. the SMS code is cleared for every
     * return code except "900238".
     */
    @Override
    public final void onFailure(int smsStatus, BaseResult2 result)
    {
        String returnCode = result.returnCode;
        fragment.dismissProgress();
        Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
        if (!"900238".equals(returnCode))
        {
            fragment.initParams.smsVerifyCode = null;
        }
        // Status is checked before returnCode, so "client10009" gets its own toast only when the
        // status is neither 3003 nor 29.
        if (3003 == smsStatus)
        {
            // Within status 3003, "client10007" leads to relogin; any other code shows the message
            // that ErrorMessages derives from the result.
            if ("client10007".equals(returnCode))
            {
                PayLoginHelper.relogin(fragment.getActivity());
            }
            else
            {
                String errorMessage = ErrorMessages.getErrorMessage(fragment.getActivity(), result);
                fragment.showToast(errorMessage);
            }

        }
        else if (29 == smsStatus)
        {
            // Status 29 shows the no-network text when the device is offline and the
            // server-unavailable text otherwise.
            if (!PayUtils.isNetworkAvailable(fragment.getActivity()))
            {
                fragment.showToast(fragment.getString(StringResourceIds.no_network));
            }
            else
            {
                fragment.showToast(fragment.getString(StringResourceIds.hwpay_net_server_unavailable));
            }
        }
        else if ("client10009".equals(returnCode))
        {
            String toastText = fragment.getString(StringResourceIds.unobtain_sms);
            fragment.showToast(toastText);
        }
        else
        {
            // Unhandled statuses are logged with event 907118155 and show nothing; by this point
            // the progress is dismissed and smsVerifyCode may already be cleared.
            java.util.Map<String, String> logParams = LogFormatter.format("SmsCodeDialogFragment.onSmsReqError",
                String.valueOf(smsStatus));
            HwPayLog.log("requestSmsCode returnCode is not exists",
                907118155, logParams, false);
        }
    }

    @Override
    public final void onStatus(int smsStatus, String data)
    {
        // This is the only onStatus branch that dismisses progress. The toast is skipped in mode
        // 1.
        if (smsStatus == 0)
        {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
            fragment.verifyCodeInput.requestFocus();
            fragment.verifyCodeInput.setRightTextEnable(false);
            fragment.dismissProgress();
            if (fragment.smsCodeMode != 1)
            {
                String string = fragment.getString(StringResourceIds.hwpay_postdebit_sms_toast);
                fragment.showToast(string);
            }
        }
        else if (3001 == smsStatus)
        {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
            // Re-enables the right-side text with the resend label, undoing the disable applied
            // for status 0.
            fragment.verifyCodeInput.setRightText(StringResourceIds.huaweipay_sms_code_button_again);
            fragment.verifyCodeInput.setRightTextEnable(true);
        }
        else if (3002 == smsStatus)
        {
            // data must parse as a long or a NumberFormatException is thrown; null shows
            // "".
            String countdownText = fragment.getString(StringResourceIds.huaweipay_smscode_obtaincode,
                data == null ? "" : Long.valueOf(Long.parseLong(data)));
            // Each call replaces the right-side text; for example, data "60" formats the resource
            // with 60.
            fragment.verifyCodeInput.setRightText(countdownText);
        }
        else if (2011 == smsStatus)
        {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
            // data is the code text. It is applied on the handler's thread so the view is
            // touched from there.
            if (data != null)
            {
                fragment.handler.post(new SetVerifyCodeRunnable(this, data));
            }
        }
        else
        {
            java.util.Map<String, String> logParams = LogFormatter.format("SmsCodeDialogFragment.onSmsReqSuccess", String.valueOf(smsStatus));
            HwPayLog.log("requestSmsCode returnCode is not exists",
                907118155, logParams, false);
        }
    }
}
