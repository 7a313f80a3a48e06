/*
 * Confirms a new payment password by comparing the second entry with the first, which
 * consumerInfo.requestId carries in and onCreate copies into firstPassword. onPasswordComplete
 * keeps a matching entry in confirmPassword, and onNextClick compares the two again before it
 * acts. For PayPassQuizParams it opens the quiz screen. For ConsumerQueryRequest or
 * TokenQueryRequest it calls the service with a ConsumerInfoCallback that carries the what codes
 * 2/3 or 4/5 and the activity's handler. handleResponseMessage turns those codes into
 * handleResult, which dispatches a PayEvent of type 8 or 9 through CallbackDispatcher. After a
 * submit, isProcessing makes onResume wipe the entry and confirmPassword.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.ConsumerInfoCallback;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.ServiceHolder;
import com.huawei.pay.bankinfo.ServiceProvider;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.consumer.ConsumerQueryRequest;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

/**
 * Second password screen. The user re-enters the new password, and it must match the first entry
 * carried in consumerInfo.requestId. On a match, onNextClick() either opens the quiz setup screen or
 * sends a change or reset request, depending on the type of consumerInfo.
 */
public class PayPassConfirmActivity extends SecuritySettingsBaseActivity implements PasswordSetListener {

    /**
     * Handed to every ConsumerInfoCallback in onNextClick as the target for result messages. It
     * also receives the failure codes 3 and 5 that onNextClick posts directly.
     */
    private PayPassConfirmHandler handler = new PayPassConfirmHandler(this);

    /**
     * Copied from consumerInfo.requestId in onCreate. It stays null when consumerInfo is null, and
     * in that case onCreate finishes the activity at once.
     */
    private String firstPassword;

    /**
     * Set only when a completed entry equals firstPassword. It is reset to "" on a mismatch and in
     * onResume after a submit, so an old value cannot pass the check in onNextClick a second time.
     */
    private String confirmPassword;

    /**
     * After recreation (savedInstanceState non-null), reuses the fragment the manager already
     * holds under fragmentTag so that a second copy is not shown. If there is no saved state, or
     * no fragment is found, it builds a new PayPasswordSetFragment of the given type.
     */
    private Fragment restoreOrCreateFragment(Bundle savedInstanceState, int type, String fragmentTag) {
        Fragment fragment = null;
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        if (null == fragment) {
            fragment = PayPasswordSetFragment.newInstance(type);
        }
        return fragment;
    }

    // Handles the server responses of the change (2/3) and reset (4/5) password requests.
    void handleResponseMessage(Message msg) {
        // Codes 2 and 4 are the result codes handed to ConsumerInfoCallback, and 3 and 5 are its
        // failure codes. onNextClick also posts 3 or 5 with obj "1" on its own failure paths.
        switch (msg.what) {
            case 2:
            case 4:
                if (currentFragment instanceof PayPasswordSetFragment) {
                    ((PayPasswordSetFragment) currentFragment).hideLoading();
                }
                // Only a ConsumerInfoResult is processed. A null or other obj is logged and
                // dropped, after the loading indicator has been hidden.
                if (msg.obj != null && msg.obj instanceof ConsumerInfoResult) {
                    ConsumerInfoResult response = (ConsumerInfoResult) msg.obj;
                    // Only on return code "0" with a known consumerInfo does it call enableNoPass
                    // for deviceSn and clear the getPayPwdKey object. handleResult then reports
                    // the response either way.
                    if ("0".equals(response.returnCode) && consumerInfo != null) {
                        WalletInfoHolder.walletInfoManager.enableNoPass(consumerInfo.deviceSn);
                        WalletInfoManager.getPayPwdKey(consumerInfo.deviceSn).clear();
                    }
                    handleResult(response);
                    break;
                }
                // The log records only "null" or "type", never the content of msg.obj.
                HwPayLog.log("msg.obj is error,is not ConsumerInfoResult", 907118001,
                        LogFormatter.format("PayPassConfirmActivity.handlerMsg",
                                msg.obj == null ? "null" : "type"), false);
                break;
            case 3:
            case 5:
                if (currentFragment instanceof PayPasswordSetFragment) {
                    ((PayPasswordSetFragment) currentFragment).hideLoading();
                }
                // A failure carries no server result, so a BaseResult2 with code "client10001" is
                // built and goes through the same showError path as a server error.
                handleResult(new BaseResult2("client10001"));
                break;
            default:
                break;
        }
    }

    /**
     * Maps the request class to the PayEvent type. TokenQueryRequest gives 9, and
     * ConsumerQueryRequest, any other class and null (instanceof is false on null) give 8. For
     * example, the reset flow from RetrievePassByQuizActivity yields 9.
     */
    private int getResultType() {
        int resultType;
        if (consumerInfo instanceof ConsumerQueryRequest) {
            resultType = 8;
        } else if (consumerInfo instanceof TokenQueryRequest) {
            resultType = 9;
        } else {
            resultType = 8;
        }
        return resultType;
    }

    /**
     * On "0" it dispatches a BankPayRequest("0") that carries isNewPwd and the confirmed password
     * as its optional value, then finishes. On any other code it shows the error. Only type 9 also
     * dispatches "-1" and closes; type 8 leaves the screen open.
     */
    final void handleResult(BaseResult2 baseResult) {

        if ("0".equals(baseResult.returnCode)) {
            int type = getResultType();
            PayEvent event = new PayEvent(mContext.getPackageName(), type);
            BankPayRequest result = new BankPayRequest("0");
            result.setOptionalValue(isNewPwd, consumerInfo.requestId);
            CallbackDispatcher.dispatch(event, result);
            finish();
        } else {
            showError(baseResult);
            int type = getResultType();
            if (type == 9) {
                PayEvent event = new PayEvent(mContext.getPackageName(), type);
                BankPayRequest result = new BankPayRequest("-1");
                CallbackDispatcher.dispatch(event, result);
                finish();
            }
        }

    }

    @Override
    public final void onStepChanged(int requestCode) {
        super.onStepChanged(requestCode);
    }

    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest result) {
        // Closes on event types 8 and 9, the two types that handleResult dispatches.
        super.handle(requestInfo, result);
        switch (requestInfo.getType()) {
            case 8:
            case 9:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks each completed entry against the first one. A mismatch empties confirmPassword so
     * onNextClick() will not submit, and only the quiz flow wipes the typed digits.
     */
    @Override
    public final void onPasswordComplete(String password) {
        // A match stores the entry and clears any earlier mismatch tip.
        if (StringUtil.equalsSafe(firstPassword, password)) {
            confirmPassword = password;
            if (currentFragment instanceof PayPasswordSetFragment) {
                ((PayPasswordSetFragment) currentFragment).setErrorTip("");
            }
        } else {
            confirmPassword = "";
            if (currentFragment instanceof PayPasswordSetFragment) {
                ((PayPasswordSetFragment) currentFragment).setErrorTip(getString(StringResourceIds.password_input_is_not_equal));
                // Only the quiz flow wipes the digits here. In the other flows the digits stay,
                // and onNextClick finishes the screen on a mismatch.
                if (consumerInfo != null && consumerInfo instanceof PayPassQuizParams) {
                    ((PayPasswordSetFragment) currentFragment).clearPassword();
                }
            }
        }
    }

    @Override
    public final void onNextClick() {
        // Compares again at click time, so a click before a matching entry has completed falls to
        // the mismatch branch.
        if (StringUtil.equalsSafe(firstPassword, confirmPassword)) {
            if (consumerInfo != null) {
                if (consumerInfo instanceof PayPassQuizParams) {
                    PayPassQuizParams params = (PayPassQuizParams) consumerInfo;
                    // setFlag(false) is applied to the shared params object before it is put into
                    // the intent.
                    params.setFlag(false);
                    Intent intent = new Intent(this, SettingPayPassQuizActivity.class);
                    putConsumerInfo(intent, consumerInfo);
                    // Carries payState into the next screen's intent.
                    PayParamsCipher.encryptInitParams(intent, payState);
                    // Forwards the caller's extras bundle under the same key. It is added only
                    // when intent.getExtras() is non-null; otherwise it is dropped.
                    Bundle extraBundle = getIntent().getBundleExtra("intent_key_extras_bundle");
                    if (extraBundle != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            bundle.putBundle("intent_key_extras_bundle", extraBundle);
                            intent.putExtras(bundle);
                        }
                    }
                    startActivity(intent);
                } else if (consumerInfo instanceof ConsumerQueryRequest) {

                    // The loading shown here is hidden by handleResponseMessage on either code 2
                    // or code 3.
                    if (currentFragment instanceof PayPasswordSetFragment) {
                        ((PayPasswordSetFragment) currentFragment).showLoading();
                    }
                    ServiceHolder serviceHolder = ServiceProvider.holder;
                    ConsumerQueryRequest params = (ConsumerQueryRequest) consumerInfo;
                    Handler callbackHandler = handler;
                    if (callbackHandler == null) {
                        HwPayLog.logInfo("changePasswd handler is null");
                    } else if (params == null) {
                        HwPayLog.logInfo("changePasswd paramsBase is null.");
                        callbackHandler.sendMessage(callbackHandler.obtainMessage(3, "1"));
                    } else {
                        Context context = ContextHolder.getInstance().appContext;
                        // When an account matches deviceSn, sign is set to its serviceToken and
                        // requestType to its siteId. With no match the params are sent unchanged.
                        AccountInfo accountInfo = AccountManager2.findAccountInfo(params.deviceSn);
                        if (accountInfo != null) {
                            params.sign = accountInfo.serviceToken;
                            params.requestType = accountInfo.siteId;
                        }
                        // The codes 2 and 3 passed here are the ones handleResponseMessage treats
                        // as result and failure.
                        serviceHolder.service.queryConsumer(context, params,
                                new ConsumerInfoCallback(callbackHandler, 2, 3));
                    }

                } else if (consumerInfo instanceof TokenQueryRequest) {

                    if (currentFragment instanceof PayPasswordSetFragment) {
                        ((PayPasswordSetFragment) currentFragment).showLoading();
                    }
                    ServiceHolder serviceHolder = ServiceProvider.holder;
                    TokenQueryRequest params = (TokenQueryRequest) consumerInfo;
                    Handler callbackHandler = handler;
                    if (callbackHandler == null) {
                        HwPayLog.logInfo("resetPasswd handler is null");
                    } else if (params == null) {
                        HwPayLog.logInfo("resetPasswd paramsBase is null.");
                        callbackHandler.sendMessage(callbackHandler.obtainMessage(5, "1"));
                    } else {
                        Context context = ContextHolder.getInstance().appContext;
                        // The reset request also carries the application's package name.
                        params.packageName = context.getPackageName();
                        AccountInfo accountInfo = AccountManager2.findAccountInfo(params.deviceSn);
                        // sign falls back to accessToken when serviceToken is empty.
                        if (accountInfo != null) {
                            params.sign = accountInfo.serviceToken;
                            if (TextUtils.isEmpty(params.sign)) {
                                params.sign = accountInfo.accessToken;
                            }
                            params.requestType = accountInfo.siteId;
                        }
                        // "SMS" is the verifyType that RetrievePassByQuizActivity sets, and it
                        // leads to queryConsumerByToken. Any other value calls deleteConsumer.
                        // Both use codes 4 and 5.
                        if (params.verifyType.equals("SMS")) {
                            serviceHolder.service.queryConsumerByToken(context, params,
                                    new ConsumerInfoCallback(callbackHandler, 4, 5));
                        } else {
                            serviceHolder.service.deleteConsumer(context, params,
                                    new ConsumerInfoCallback(callbackHandler, 4, 5));
                        }
                    }

                } else {
                    // Any other consumerInfo class is only logged by class name. Nothing is sent
                    // and no loading is shown.
                    HwPayLog.log("error: set type error.", 907118154,
                            LogFormatter.format("PayPassConfirmActivity.done",
                                    consumerInfo.getClass().getName()), false);
                }
            } else {
                HwPayLog.logError("error: param mSetConsumerInfo is null.");
            }
            // Set even when nothing was sent, so onResume still clears the entry and
            // confirmPassword.
            isProcessing = true;
            if (currentFragment instanceof PayPasswordSetFragment) {
                ((PayPasswordSetFragment) currentFragment).setErrorTip("");
            }
        } else {
            if (currentFragment instanceof PayPasswordSetFragment) {
                ((PayPasswordSetFragment) currentFragment).setErrorTip(
                        getString(StringResourceIds.password_input_is_not_equal));
            }
            // On a mismatch, the change and reset flows close. The quiz flow and a null
            // consumerInfo stay open so the user can retry.
            if (!(consumerInfo == null || consumerInfo instanceof PayPassQuizParams)) {
                finish();
            }
        }
    }

    @Override
    public final void onLastClick() {
        onBackPressed();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PayPasswordSetFragment) {
            currentFragment = fragment;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("hwpaysdk", "PayPassConfirmActivity onConfigurationChanged "
                , false);
        // The title is set again after a configuration change.
        setTitleResource(StringResourceIds.pay_pass_set_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.common_fragment_layout);
        setTitleResource(StringResourceIds.pay_pass_set_title);
        // Without consumerInfo there is no first entry to compare against, so the screen closes.
        if (null != consumerInfo) {
            firstPassword = consumerInfo.requestId;
            // The quiz flow uses fragment type 4 and the change/reset flows use type 3. Each has
            // its own tag, so restoreOrCreateFragment finds the right fragment after recreation.
            if (consumerInfo instanceof PayPassQuizParams) {
                // currentFragment may already be set by onAttachFragment when the fragment manager
                // reattached a saved fragment during super.onCreate.
                if (currentFragment == null) {
                    currentFragment = restoreOrCreateFragment(savedInstanceState,
                            4,
                            "FRAGMENT_TYPE_NEW_CONFIRM_NEXT_PASSWORD");
                }
                showFragment(currentFragment, "FRAGMENT_TYPE_NEW_CONFIRM_NEXT_PASSWORD");
            } else {
                if (currentFragment == null) {
                    currentFragment = restoreOrCreateFragment(savedInstanceState,
                            3,
                            "FRAGMENT_TYPE_NEW_CONFIRM_PASSWORD");
                }
                showFragment(currentFragment, "FRAGMENT_TYPE_NEW_CONFIRM_PASSWORD");
            }

        } else {
            HwPayLog.logInfo("mSetConsumerInfo null , finish");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Runs after a submit, for example when returning from the quiz screen or after a failed
        // request. It empties the entry and confirmPassword so the user must type both again.
        if (isProcessing && currentFragment != null) {
            isProcessing = false;
            confirmPassword = "";
            ((PayPasswordSetFragment) currentFragment).clearPassword();
        }
        super.onResume();
    }

}
