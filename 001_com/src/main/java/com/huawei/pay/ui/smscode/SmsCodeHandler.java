/*
 * Handles the two reply messages of a code verification sent by SmsCodeDialogFragment. It holds
 * the fragment weakly so queued messages do not keep it alive; once the fragment is gone, messages
 * are only logged. Message 2016010701 reports a failure to the host, while 2016010702 inspects the
 * server return code.
 */
package com.huawei.pay.ui.smscode;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class SmsCodeHandler extends Handler
{
    private WeakReference<SmsCodeDialogFragment> fragmentRef;

    SmsCodeHandler(SmsCodeDialogFragment fragment)
    {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg)
    {
        SmsCodeDialogFragment fragment = this.fragmentRef.get();

        if (fragment == null)
        {
            Logger.d("hwpaysdk", "LocalHandler smsCodeFragment is null", false);
        }
        else
        {
            String returnCode;
            switch (msg.what)
            {
                case 2016010701:
                    // The flag is cleared before reporting so the host is not also told about a
                    // later dismissal.
                    fragment.notifyOnDismiss = false;
                    fragment.dismissProgress();
                    if (fragment.listener != null)
                    {
                        fragment.listener.onSmsCodeRequestFailed(fragment.smsCodeMode);
                    }
                    break;

                case 2016010702:
                    // Replies without a BaseResult2 are ignored and leave the progress indicator
                    // showing.
                    if ((msg.obj != null) && ((msg.obj instanceof BaseResult2)))
                    {
                        BaseResult2 baseResult2 = (BaseResult2) msg.obj;
                        returnCode = baseResult2.returnCode;
                        fragment.dismissProgress();
                        Logger.d("hwpaysdk", "dealVerifySmsCodeFailed returnCode::" + returnCode, false);
                        boolean flag = false;
                        // "client10007" sends the user to log in again through PayLoginHelper, and
                        // nothing is reported to the host.
                        if ("client10007".equals(returnCode))
                        {
                            PayLoginHelper.relogin(fragment.getActivity());
                        }
                        else
                        {
                            // The six listed codes all show the same error on the input and keep
                            // the dialog open for another try. Any other code is reported to the
                            // host as a failed request, with notifyOnDismiss left unchanged.
                            flag = "x820001".equals(returnCode)
                                || "x821001".equals(returnCode)
                                || "xBA1004".equals(returnCode)
                                || "xBA1003".equals(returnCode)
                                || "x400094".equals(returnCode)
                                || "x400091".equals(returnCode);
                            if (flag)
                            {
                                fragment.verifyCodeInput.setError(fragment.getString(StringResourceIds.returnCodex820001des));
                            }
                            else if (fragment.listener != null)
                            {
                                fragment.listener.onSmsCodeRequestFailed(fragment.smsCodeMode);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
