/*
 * Turns server results into text for the user. getPasswordErrorMessage builds counted or
 * lock-duration messages from the fields of a BaseResult for a few return codes. getErrorMessage
 * picks a server-supplied text by UI language and passes it to lookupErrorMessage, which replaces
 * it with a local string resource named after the code when one exists. isKnownErrorCode checks
 * membership in the ErrorCodeSet.
 */
package com.huawei.pay.error;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.ErrorStringIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.util.common.ResourceUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.util.HashSet;

public final class ErrorMessages {
    static final HashSet<String> errorCodes = new ErrorCodeSet();

    public static boolean isKnownErrorCode(String errorCode) {
        return errorCodes.contains(errorCode);
    }

    public static String getPasswordErrorMessage(Context context, BaseResult passResult) {
        String message;
        String str = "";
        // Null input gives the empty string, while an unhandled return code gives null, so callers
        // must handle both.
        if (context == null || passResult == null) {
            HwPayLog.logInfo("convertPwdLockedMessage context or passResponse is null.");
            return str;
        } else if ("900230".equals(passResult.returnCode)) {
            // wrongTimesLeft both selects the plural form and fills the format argument.
            return context.getResources().getQuantityString(ErrorStringIds.hwpay_error_pay_pass, passResult.wrongTimesLeft, new Object[]{Integer.valueOf(passResult.wrongTimesLeft)});
        } else {
            if ("900231".equals(passResult.returnCode)) {
                boolean hasLockTime = passResult.lockHours != 0 || passResult.lockMinutes != 0;
                // The lock text gives hours and minutes when lockHours is non-zero, so 1 hour and
                // 0 minutes still uses the h_m string. It gives minutes only when just lockMinutes
                // is set, and seconds only when both are zero. For example, lockHours 0 and
                // lockMinutes 5 give the minutes string with 5.
                return hasLockTime ? passResult.lockHours == 0 ? context.getString(StringResourceIds.hwpay_error_pay_pass_locked_m, new Object[]{Integer.valueOf(passResult.lockMinutes)}) : context.getString(StringResourceIds.hwpay_error_pay_pass_locked_h_m, new Object[]{Integer.valueOf(passResult.lockHours), Integer.valueOf(passResult.lockMinutes)}) : context.getString(StringResourceIds.hwpay_error_pay_pass_locked_s, new Object[]{Integer.valueOf(passResult.lockSeconds)});
            } else {
                if ("900235".equals(passResult.returnCode)) {
                    return context.getResources().getQuantityString(ErrorStringIds.hwpay_error_quiz, passResult.wrongTimesLeft, new Object[]{Integer.valueOf(passResult.wrongTimesLeft)});
                }
                if ("9000246".equals(passResult.returnCode)) {
                    boolean hasLockTime = passResult.lockHours != 0 || passResult.lockMinutes != 0;
                    if (hasLockTime) {
                        message = passResult.lockHours == 0 ? context.getString(StringResourceIds.hwpay_error_quiz_locked_m, new Object[]{Integer.valueOf(passResult.lockMinutes)}) : context.getString(StringResourceIds.hwpay_error_quiz_locked_h_m, new Object[]{Integer.valueOf(passResult.lockHours), Integer.valueOf(passResult.lockMinutes)});
                    } else {
                        message = context.getString(StringResourceIds.hwpay_error_quiz_locked_s, new Object[]{Integer.valueOf(passResult.lockSeconds)});
                    }
                    return message + "\n" + "support@mail.example";
                }
            }
            return null;
        }
    }

    public static String getErrorMessage(Context context, BaseResult2 result) {
        if (result == null || context == null) {
            return "";
        }
        // A Chinese UI language ("zh") uses errorDesc as the fallback text; any other language
        // uses extraInfo.
        if ((context == null ? ContextHolder.getInstance().appContext : context).getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            return lookupErrorMessage(context, result.returnCode, result.errorDesc);
        }
        return lookupErrorMessage(context, result.returnCode, result.extraInfo);
    }

    /**
     * For a non-empty code and a non-null context, a resource named returnCode + code + des is
     * looked up; for example, "-1" becomes returnCodezero1des. A resource that is found replaces
     * errorMsg. With no resource, an empty errorMsg is replaced by the returnCode30099des string.
     */
    private static String lookupErrorMessage(Context context, String errorCode, String errorMsg) {
        Logger.logDebug("hwpaysdk", "errorCode=" + errorCode, false);
        if (context != null && !TextUtils.isEmpty(errorCode)) {
            // Resource names cannot contain '-', so negative codes are stored with "zero" instead
            int resId = ResourceUtils.getStringId(context, "returnCode" + (errorCode.contains("-") ? errorCode.replace("-", "zero") : errorCode) + "des");
            if (resId > 0) {
                errorMsg = context.getString(resId);
            } else if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = context.getString(StringResourceIds.returnCode30099des);
            }
            Logger.logDebug("hwpaysdk", "errorMsg=" + errorMsg, false);
        } else {
            // Without a context or a code, the code itself is returned as the message, so the
            // result is null or empty when the code was.
            errorMsg = errorCode;
        }
        return errorMsg;
    }
}
