/*
 * Shows the payment result page and optionally turns on password-free payment for the user.
 * onCreate registers the activity in NoPassGuard.accountStore, and onDestroy removes it. When
 * payTarget is 1, onCreate also opens PayResultDialog. If the user confirms that dialog,
 * onChannelSelected sends a bind request whose callback is given resultHandler. The replies come
 * back through handleResultMessage, which either shows a failure alert or calls returnToMerchant.
 * Step 182035 starts an account login through LoginResultListener, and the back key and the
 * alert's step 2103 both return to the merchant.
 */
package com.huawei.pay.ui.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.pay.NoPassLimitIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayOptions;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.NoPassLimitCallback;
import com.huawei.pay.bankinfo.ServiceHolder;
import com.huawei.pay.bankinfo.ServiceProvider;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.consumer.BindRequest;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.auth.CardInfoDialog;
import com.huawei.pay.ui.auth.CardInfoDialogListener;
import com.huawei.pay.ui.auth.ChannelSelectListener;
import com.huawei.pay.ui.auth.PayResultDialog;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;

/**
 * 支付结果页面
 */
public class PayResultActivity extends BasePayActivity implements RequestHandler, CardInfoDialogListener,
        ChannelSelectListener
{
    /**
     * Outcome of the latest bind attempt, rebuilt by messages 42 and 43. It is null until one of
     * them arrives, and case 41 treats null like a success by returning straight to the merchant.
     */
    PayOptions payResult = null;

    /**
     * Created during construction, so it runs on that thread's looper, and it forwards every
     * message to handleResultMessage.
     */
    ResultHandler resultHandler = new ResultHandler(this);

    /**
     * Holds the dialog last shown by showAlertDialog(); each call replaces it.
     */
    DialogFragment alertDialog3 = null;

    /**
     * 处理免密支付设置的异步结果
     */
    final void handleResultMessage(Message msg)
    {
        switch (msg.what)
        {
            case 42:
                payResult = new PayOptions();
                // A missing or foreign payload leaves signKey unset, so case 41 falls back to the
                // default failure text.
                if (msg.obj == null || !(msg.obj instanceof ConsumerInfoResult))
                {
                    payResult.needSign = false;
                    resultHandler.sendEmptyMessage(41);
                }
                else
                {
                    ConsumerInfoResult setIfPayResp = (ConsumerInfoResult)msg.obj;
                    // Only return code "0" sets needSign. With "0", case 41 finds an empty text
                    // and returns to the merchant; with any other code, the server's error message
                    // is stored for the alert.
                    payResult.needSign = "0".equals(setIfPayResp.returnCode);

                    if (!payResult.needSign)
                    {
                        payResult.signKey =
                            ErrorMessages.getErrorMessage(mContext, (BaseResult2)setIfPayResp);
                    }

                    resultHandler.sendEmptyMessage(41);
                }
                break;
            case 43:
                payResult = new PayOptions();
                // Message 43 carries no payload and takes the same default-failure path as a
                // missing 42 payload.
                payResult.needSign = false;
                resultHandler.sendEmptyMessage(41);

                break;
            case 41:
            case 14101:
                // Closes the progress shown by onChannelSelected; message 14101 lands here
                // directly with whatever payResult currently holds.
                dismissProgress();
                String confirm = "";
                if (payResult == null || payResult.needSign)
                {
                    confirm = "";
                }
                else
                {
                    if (!TextUtils.isEmpty(""))
                    {
                        confirm = "" + System.getProperty("line.separator");
                    }
                    if (TextUtils.isEmpty(payResult.signKey))
                    {
                        confirm +=
                            getResources().getString(StringResourceIds.hwpay_set_pay_no_pass_fail);
                    }
                    else
                    {
                        confirm += payResult.signKey;
                    }
                }

                // A non-empty text means the setting failed. The alert is shown with id 2103,
                // which onStepChanged matches to return to the merchant; otherwise control goes
                // back to the merchant at once.
                if (!TextUtils.isEmpty(confirm))
                {
                    showAlertDialog(2103, confirm,
                        getResources().getString(StringResourceIds.know_the_policy), "", true);
                }
                else
                {
                    // 返回商户
                    returnToMerchant();
                }
                break;

            default:
                break;
        }
    }

    final void returnToMerchant()
    {
        // Hands the request extras and pay config to CallbackDispatcher without finishing the
        // activity, so callers such as onKeyDown close it themselves.
        CallbackDispatcher.dispatch(initParams.extra, initParams.getPayConfig());
    }

    final void showAlertDialog()
    {
        // Builds a new dialog from initParams on every call, so it picks up later changes such as
        // the user id set after login.
        alertDialog3 = PayResultDialog.newInstance(initParams);
        showDialogFragment(alertDialog3, "alertdialog");
    }

    @Override
    protected final void onStepChanged(int value)
    {
        super.onStepChanged(value);
        if (2103 == value)
        {
            Logger.info("hwpaysdk", "onAlertDialogPositiveClick", false);
            returnToMerchant();
        }
        else if (182035 == value)
        {
            // Value 182035 starts an account login, and LoginResultListener re-shows the result
            // dialog whether the login succeeds or fails.
            AccountManager2.loginHWAccount(mContext, false, new LoginResultListener(this));
        }
    }

    @Override
    protected final void onPageChanged(int value)
    {
        super.onPageChanged(value);
        // Here, and in onTabChanged, value 182035 only re-shows the result dialog instead of
        // logging in.
        if (value == 182035)
        {
            showAlertDialog();
        }
    }

    @Override
    protected final void onTabChanged(int i)
    {
        super.onTabChanged(i);
        if (i == 182035)
        {
            showAlertDialog();
        }
    }

    @Override
    public final void handle(final PayRequestInfo payEvent, BankPayRequest bankRequest)
    {
        // Drops events meant for another caller: the event's pid must equal callingPid, and a null
        // callingPid rejects every event.
        if (initParams.callingPid == null || !initParams.callingPid.equals(payEvent.getPid()))
        {
            return;
        }
        Logger.debug("hwpaysdk", "payEvent" + payEvent.getType(), false);

        // Type 1 closes the page with RESULT_OK; other types are only logged.
        if (1 == payEvent.getType())
        {
            setResult(RESULT_OK);
            finish();
            return;
        }
    }

    @Override
    public final void onChannelSelected(PayResultDialog dialog, boolean isConfirmed)
    {
        dialog.dismiss();
        if (isConfirmed)
        {
            showProgress(getString(StringResourceIds.loading));
            // The bind time comes from the default limit resource; if that is not positive, it is
            // read again from the application context below.
            long bindTime = getResources().getInteger(NoPassLimitIds.pay_no_pass_limit_default);
            BindRequest bindRequest = new BindRequest();
            // Carries the user id, which a login may have filled in, and also serves as the lookup
            // key for findAccountInfo.
            bindRequest.deviceSn = initParams.userId;
            bindRequest.bindToken = "1";
            bindRequest.bindTime = bindTime;

            ServiceHolder serviceHolder = ServiceProvider.holder;
            ResultHandler handler = resultHandler;
            if (handler == null)
            {
                HwPayLog.logWarning("setIfPayNoPass handler is null");
            }
            else
            {
                Context context = ContextHolder.getInstance().appContext;
                if (bindRequest.bindTime <= 0L)
                {
                    bindRequest.bindTime = ContextHolder.getInstance().appContext.getResources()
                        .getInteger(NoPassLimitIds.pay_no_pass_limit_default);
                }
                AccountInfo accountInfo = AccountManager2.findAccountInfo(bindRequest.deviceSn);
                // Without a cached account, sign and requestType stay unset in the request.
                if (accountInfo != null)
                {
                    bindRequest.sign = accountInfo.serviceToken;
                    bindRequest.requestType = accountInfo.siteId;
                }
                // The callback receives the service holder, resultHandler and the request;
                // messages posted to that handler reach handleResultMessage.
                serviceHolder.service.bindConsumer(context, bindRequest,
                    new NoPassLimitCallback(serviceHolder, handler, bindRequest, context));
            }
        }
        else
        {
            // 返回商户
            returnToMerchant();
        }
    }

    @Override
    public final void onPayInfo(BankPayRequest payInfo)
    {
        // Card details open in their own dialog under the same tag as the result dialog.
        DialogFragment dialogFragment = CardInfoDialog.newInstance(payInfo);
        showDialogFragment(dialogFragment, "alertdialog");
    }

    @Override
    protected final boolean shouldSetOrientation()
    {
        return false;
    }

    @Override
    public final void onCloseRequested()
    {
        showAlertDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without init params or their extra, nothing can be shown or dispatched, so the page
        // closes before registering itself.
        if (initParams == null || initParams.extra == null)
        {
            Logger.debug("hwpaysdk", "no bundle finish", false);
            finish();
            return;
        }

        int payTarget = initParams.extra.payTarget;
        Logger.debug("hwpaysdk", "getPayTarget = " + payTarget, false);

        // Only pay target 1 sets up the window and shows the result dialog here.
        if (1 == payTarget)
        {
            PayLoginHelper.initWindow(this, true);
            showAlertDialog();
        }
        // The key is the simple class name plus the caller pid; onDestroy removes the same key, so
        // both places must build it identically.
        NoPassGuard.accountStore.putKey(PayResultActivity.class.getSimpleName() + initParams.callingPid, this);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // initParams is checked because onCreate may have finished early without it.
        if (initParams != null)
        {
            NoPassGuard.accountStore.removeKey(PayResultActivity.class.getSimpleName() + initParams.callingPid);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = true;
        // A back press returns to the merchant, sets RESULT_OK and closes the page; other keys and
        // back releases go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            returnToMerchant();
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

}
