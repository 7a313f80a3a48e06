/*
 * Runs on the bind-card page's looper and turns three message codes into UI. Code 1 carries a JSON
 * reply whose returnCode decides between success, the 900222 case and a retry prompt, and code 2
 * always takes the retry-prompt path. Code 2001 is the code these classes give
 * HwAccountHelper.login, so it carries a login result. Success and the 900222 case lock the toggle
 * and thumb, while every failure path calls flipToggle on the page so the switch returns to its
 * earlier position. The Activity casts require page.context to be an Activity.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.config.ReturnCodeMessages;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCardHandler extends Handler {
    final BindCardPage page;

    BindCardHandler(BindCardPage bindCardPage) {
        this.page = bindCardPage;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The progress dialog closes before the reply is read, so it is gone whatever the
                // outcome.
                page.payContext.sdkConfig.getDialogHelper().dismissDialog();

                PayUtils.logDebug(BindCardPage.TAG, " ok  msg.obj " + message.obj);
                try {
                    // Text that is not JSON, or a reply without a returnCode field, makes this
                    // throw JSONException, which the catch below handles like a failed bind.
                    String returnCode = new JSONObject(message.obj.toString()).getString("returnCode");
                    if ("0".equals(returnCode)) {
                        PayUtils.logDebug(BindCardPage.TAG, "关联成功");
                        // toggle and thumb stay null when createView hid the row for an unusable
                        // card number, hence the check.
                        if (page.toggle != null) {
                            // Disabling both controls after a successful bind keeps the user from
                            // flipping the switch again.
                            page.toggle.setEnabled(false);
                            page.thumb.setEnabled(false);
                        }

                        Toast.makeText(page.context, R.string.huaweipay_binding_success, Toast.LENGTH_SHORT)
                                .show();

                        // The event pairs the current account id with the value 1 and is
                        // dispatched together with the bound card.
                        AccountEvent accountEvent = new AccountEvent(page.payContext.getBizInfo().getAccountId(), 1);

                        PayEventDispatcher.dispatchBankEvent((Activity)page.context, accountEvent, page.bankCard);
                    } else if ("900222".equals(returnCode)) {
                        if (page.toggle != null) {
                            page.toggle.setEnabled(false);
                            page.thumb.setEnabled(false);
                        }
                        Toast.makeText(page.context, R.string.returnCode900222des, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomDialog noPasswordDialog;
                        String errorMessage;
                        // A known code gets its text from ReturnCodeMessages, and an empty result
                        // is replaced below by the generic server-error text.
                        errorMessage = ReturnCodeMessages.getReturnCodeMessage(returnCode, page.context);
                        page.payContext.sdkConfig.getDialogHelper().dismissDialog();
                        // Turning the switch back sets the page's busy flag first, so the change
                        // that follows can be told apart from a user tap.
                        page.flipToggle();
                        PayUtils.logDebug("nopass", " error");
                        // With a network the user gets a retry dialog whose listener repeats the
                        // bind; without one, only the connection-failure dialog appears.
                        if (PayUtils.isNetworkAvailable(page.context)) {
                            TextView titleViewText;
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = page.context.getResources().getString(R.string.huaweipay_server_error);
                            }
                            noPasswordDialog = page.payContext.sdkConfig.getDialogHelper().showRetryDialog(page.context,
                                    android.R.string.cancel, new BindCardRetryListener(page));
                            titleViewText = noPasswordDialog.getTitleView();
                            // The title is the bind_fail_retry format with the error text as its
                            // argument.
                            titleViewText.setText(
                                    page.context.getResources().getString(R.string.bind_fail_retry, errorMessage));
                        } else {
                            page.payContext.sdkConfig.getDialogHelper().showConnectFailDialog((Activity)page.context, null);
                        }
                    }
                } catch (JSONException jSONException) {
                    CustomDialog noPasswordDialog;
                    // No return code could be read, so errorMessage starts null and the title
                    // always falls back to the generic server-error text.
                    String errorMessage = null;
                    jSONException.printStackTrace();
                    page.payContext.sdkConfig.getDialogHelper().dismissDialog();
                    page.flipToggle();
                    PayUtils.logDebug("nopass", " error");
                    if (PayUtils.isNetworkAvailable(page.context)) {
                        TextView titleViewText;
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = page.context.getResources().getString(R.string.huaweipay_server_error);
                        }
                        noPasswordDialog = page.payContext.sdkConfig.getDialogHelper().showRetryDialog(page.context,
                                android.R.string.cancel, new BindCardRetryListener(page));
                        titleViewText = noPasswordDialog.getTitleView();
                        titleViewText.setText(page.context.getResources().getString(R.string.bind_fail_retry, errorMessage));
                    } else {
                        page.payContext.sdkConfig.getDialogHelper().showConnectFailDialog((Activity)page.context, null);
                    }
                }
                break;
            case 2:
                CustomDialog noPasswordDialog;
                // This follows the same failure handling as a bad reply, and with no message to
                // read, the generic server-error text is always used.
                String errorMessage = null;
                page.payContext.sdkConfig.getDialogHelper().dismissDialog();
                page.flipToggle();
                PayUtils.logDebug("nopass", " error");
                if (PayUtils.isNetworkAvailable(page.context)) {
                    TextView titleViewText;
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = page.context.getResources().getString(R.string.huaweipay_server_error);
                    }
                    noPasswordDialog = page.payContext.sdkConfig.getDialogHelper().showRetryDialog(page.context,
                            android.R.string.cancel, new BindCardRetryListener(page));
                    titleViewText = noPasswordDialog.getTitleView();
                    titleViewText.setText(page.context.getResources().getString(R.string.bind_fail_retry, errorMessage));
                } else {
                    page.payContext.sdkConfig.getDialogHelper().showConnectFailDialog((Activity)page.context, null);
                }
                break;
            // Any other code, including the 0 passed to exchangeAccessToken below, is ignored.
            default:
                break;
            case 2001:
                // The login result lives in the message bundle, not in obj.
                String returnCode = message.getData().getString("hwaccount_info_returncode");
                PayUtils.logDebug(BindCardPage.TAG, "returncode " + returnCode);

                if ("success".equals(returnCode)) {
                    String authToken = message.getData().getString("account_st");
                    // 已登录时等待结果，否则执行登录操作
                    AccountInfo accountInfo = page.payContext.getBizInfo();
                    // This is the same check as BindCardRetryListener.start2: a known account id
                    // goes straight to binding under a loading dialog, otherwise login runs again
                    // and its result comes back here as 2001.
                    if ((accountInfo != null) && (!TextUtils.isEmpty(accountInfo.getAccountId()))) {
                        page.payContext.sdkConfig.getDialogHelper().showProgressDialog(page.context, R.string.loading, false);

                        FetchWaitThread task = new FetchWaitThread(page);
                        task.start();
                    } else {
                        HwAccountHelper loginHelper = new HwAccountHelper(page.context, page.handler, 2001, page.payContext);
                        loginHelper.login(false);
                    }

                    // After a successful login the token is exchanged in both branches above, with
                    // this handler and code 0, which falls to the default case.
                    HwAccountHelper helper = new HwAccountHelper(page.context, this, 0, page.payContext);
                    helper.exchangeAccessToken(authToken, false);
                } else {
                    String reason = message.getData().getString("hwaccount_info_reason");
                    page.flipToggle();
                    page.payContext.sdkConfig.getDialogHelper().dismissDialog();
                    // A cancelled login only restores the switch and closes the dialog; a network
                    // error shows the connection dialog, and any other reason shows the
                    // login-error confirmation.
                    if (!"cancel".equals(reason)) {
                        if ("internet_error".equals(reason)) {
                            page.payContext.sdkConfig.getDialogHelper().showConnectFailDialog((Activity)page.context, null);
                        } else {
                            page.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.account_login_error_otherpay,
                                    (Activity)page.context, null);
                        }
                    }
                }
                break;
        }

    }
}
