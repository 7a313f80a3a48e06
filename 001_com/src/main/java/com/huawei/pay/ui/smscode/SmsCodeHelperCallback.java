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

/**
 * Applies SmsCodeHelper results to the fragment's input, progress and toasts.
 */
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
    public final void onFailure(int paramInt, BaseResult2 paramBaseResult2)
    {
        String str1 = paramBaseResult2.returnCode;
        fragment.dismissProgress();
        Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + paramInt, false);
        if (!"900238".equals(str1))
        {
            fragment.initParams.smsVerifyCode = null;
        }
        // Status 3003: login expiry goes to PayLoginHelper, and any other code toasts the message
        // from ErrorMessages.
        if (3003 == paramInt)
        {
            if ("client10007".equals(str1))
            {
                PayLoginHelper.relogin(fragment.getActivity());
            }
            else
            {
                String errorMessage = ErrorMessages.getErrorMessage(fragment.getActivity(), paramBaseResult2);
                fragment.showToast(errorMessage);
            }

        }
        else if (29 == paramInt)
        {
            if (!PayUtils.isNetworkAvailable(fragment.getActivity()))
            {
                fragment.showToast(fragment.getString(StringResourceIds.no_network));
            }
            else
            {
                fragment.showToast(fragment.getString(StringResourceIds.hwpay_net_server_unavailable));
            }
        }
        else if ("client10009".equals(str1))
        {
            String s = fragment.getString(StringResourceIds.unobtain_sms);
            fragment.showToast(s);
        }
        else
        {
            java.util.Map<String, String> s2 = LogFormatter.format("SmsCodeDialogFragment.onSmsReqError",
                String.valueOf(paramInt));
            HwPayLog.log("requestSmsCode returnCode is not exists",
                907118155, s2, false);
        }
    }

    @Override
    public final void onStatus(int paramInt, String paramString)
    {
        // Status 0 ends the request: it focuses the input, disables resend and drops progress.
        // Modes other than 1 also show a toast.
        if (paramInt == 0)
        {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + paramInt, false);
            fragment.verifyCodeInput.requestFocus();
            fragment.verifyCodeInput.setRightTextEnable(false);
            fragment.dismissProgress();
            if (fragment.smsCodeMode != 1)
            {
                String string = fragment.getString(StringResourceIds.hwpay_postdebit_sms_toast);
                fragment.showToast(string);
            }
        }
        else if (3001 == paramInt)
        {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + paramInt, false);
            fragment.verifyCodeInput.setRightText(StringResourceIds.huaweipay_sms_code_button_again);
            fragment.verifyCodeInput.setRightTextEnable(true);
        }
        else if (3002 == paramInt)
        {
            // paramString must parse as a long or a NumberFormatException is thrown; null shows
            // "".
            String text1 = fragment.getString(StringResourceIds.huaweipay_smscode_obtaincode,
                paramString == null ? "" : Long.valueOf(Long.parseLong(paramString)));
            fragment.verifyCodeInput.setRightText(text1);
        }
        else if (2011 == paramInt)
        {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + paramInt, false);
            // paramString is the code text. It is applied on the handler's thread so the view is
            // touched from there.
            if (paramString != null)
            {
                fragment.handler.post(new SetVerifyCodeRunnable(this, paramString));
            }
        }
        else
        {
            java.util.Map<String, String> s = LogFormatter.format("SmsCodeDialogFragment.onSmsReqSuccess", String.valueOf(paramInt));
            HwPayLog.log("requestSmsCode returnCode is not exists",
                907118155, s, false);
        }
    }
}
