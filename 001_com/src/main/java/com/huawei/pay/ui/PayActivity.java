/*
 * Runs one payment request from the moment a caller opens the screen until a result code goes
 * back. onCreate copies the stored request into initParams, validates it and checks the account.
 * startPayFlow then signs the merchant request and loads wallet data, and those answers come back
 * as Message codes that handleActivityMessage turns into payErrorState values and waitTimer steps.
 * Message 41 then opens channel selection or shows an error. The user picks a channel, confirms on
 * the password page or the phone bill dialog, and onPayConfirm starts the matching payment or a
 * separate activity whose result returns in onActivityResult. Success is reported to the server
 * and passed back through exitPay, and other endings go through exitPayWithCode with a string
 * code.
 */
package com.huawei.pay.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.custom.dialog.HwDialogCustom;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.pay.ErrorStringIds;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.MyPayType;

import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bank.PayResult;
import com.huawei.pay.bank.PaymentRequest;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.bankinfo.CardUpdateHelper;
import com.huawei.pay.bankinfo.MerchantSignCallback;
import com.huawei.pay.bankinfo.PayChannelManager;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.ReportResultCallback;
import com.huawei.pay.bankinfo.VerifyPwdOrQuizHelper;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.permission.PermissionManager;
import com.huawei.pay.util.analytics.PayAnalytics;
import com.huawei.pay.update.UpdateListener;
import com.huawei.pay.update.UpdateManager;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.developuser.DeveloperSignService;
import com.huawei.pay.server.orderquery.PayImpl;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.server.api.response.channel.ChannelResult;
import com.huawei.pay.server.api.response.sign.SignRequest;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.server.api.response.pay.PayParams;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.alipay.AlipayActivity;
import com.huawei.pay.ui.auth.CardVerifyFragment;
import com.huawei.pay.ui.auth.PayCallback;
import com.huawei.pay.ui.auth.PayChannelSelectFragment;
import com.huawei.pay.ui.auth.PayChannelSelectListener;
import com.huawei.pay.ui.auth.PayPasswordFragment;
import com.huawei.pay.ui.auth.VerifyCommitListener;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.pay.ui.card.pay.PayCardInputNumActivity;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.PayPasswordNavigator;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.mobilecard.MobileCardInfoDialogActivity;
import com.huawei.pay.ui.phonebill.PhoneBillCallback;
import com.huawei.pay.ui.phonebill.PhoneBillDialogFragment;
import com.huawei.pay.ui.thirdpay.ThirdChannelPayActivity;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.AuthTask;
import com.huawei.wallet.common.device.SystemInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.AccountChangeHandler;
import com.huawei.wallet.logic.account.AccountEventListener;
import com.huawei.pay.account.AccountManager2;
import com.huawei.wallet.logic.account.AccountReceiveManager;
import com.huawei.wallet.logic.account.PasswordCheckCallbackRelay;
import com.huawei.wallet.logic.account.UserInfoCallback;
import com.huawei.wallet.logic.account.UserInfoRequestHandler;
import com.huawei.wallet.logic.mode.PayModeHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Implements many listener interfaces so that fragments, dialogs, the update manager, account
 * events and request handlers all call back into this one activity. All of them read and change
 * the shared initParams request object, so a callback that changes pay info or pay type affects
 * every later step.
 */
public class PayActivity extends BasePayActivity implements RequestHandler, UpdateListener, PayCallback, VerifyCommitListener,
        PayChannelSelectListener, PhoneBillCallback, DialogActionListener, AccountEventListener {
    /**
     * Created anew each time a card whose parsed flag is false is chosen in onChannelSelected.
     * onKeyDown hides it first on back, and showCardVerifyError hides it after a failed check.
     */
    CardVerifyFragment cardVerifyFragment;

    private PayChannelSelectFragment payChannelFragment;

    /**
     * Created once in showPayPasswordPage and reused afterwards. Every later display rebinds
     * initParams, clears the typed digits and enables clicks again, so old input never carries
     * over to a new attempt.
     */
    PayPasswordFragment payPasswordFragment;

    /**
     * Holds the last phone bill dialog. onPayCodeHandled shows it again after a failed phone bill
     * payment, and onQueryFailed reads its privacy check box.
     */
    private PhoneBillDialogFragment phoneBillFragment;

    /**
     * Non-null only after onCheckResult reported a new version. isUpdateDialogShowing uses it so
     * that neither a second update dialog nor the startup progress in startPayFlow is stacked on
     * top.
     */
    private HwDialogInterface updateDialog;

    /**
     * Created in startPayFlow with the value 6. setWaitStep passes step values to it and ignores
     * them while it is still null.
     */
    private AuthTask waitTimer;

    /**
     * Shown while the install status is 101, then dismissed and set back to null when
     * onInstallResult arrives.
     */
    private HwProgressDialogInterface installProgressDialog;

    /**
     * The three download views are set by showDownloadProgress from the inflated dialog layout.
     * setDownloadProgress checks each one for null because progress can be reported before that
     * dialog exists.
     */
    ProgressBar downloadProgressBar;

    TextView downloadMessageView;

    TextView downloadSizeView;

    /**
     * onCheckResult ORs this with the stored is_force_updates flag. When either is true, the
     * update dialog is shown without a later button.
     */
    boolean forceUpdate = false;

    HwDialogInterface downloadDialog;

    /**
     * Shared by the network error dialog (2014) and the pay error dialog (2015).
     * sendPendingMessage also checks it so the startup progress is not put over an alert that is
     * still on screen.
     */
    ConfirmDialogFragment alertDialog;

    /**
     * Dialog 905, which offers a direct download when the market page cannot be opened. It is
     * dismissed when that dialog closes or its negative button is pressed.
     */
    ConfirmDialogFragment marketDialog;

    /**
     * Read from the pay_case extra. Values 1 and 2 go through the account and security checks, 3
     * goes straight to channel selection, and any other value ends the payment with 30001. Value 2
     * also needs at least one pending request in HuaweiPayService.
     */
    private int payCase = 1;

    /**
     * True only when the context package equals the fixed name compared in onCreate. It enables
     * the phone state permission request, the update listener removal and the holding of messages
     * until statusReady.
     */
    private boolean isHuaweiPayApp = false;

    /**
     * Holds at most one message. A second held message replaces the first, so only the latest 41
     * or 14101 is replayed.
     */
    private Message pendingMessage = null;

    /**
     * Read and written only inside synchronized(this) together with pendingMessage, because
     * handler messages and update callbacks both touch the pair.
     */
    private boolean statusReady = false;

    /**
     * Starts at NORMAL. Handler cases set it on sign, wallet or phone query failures, and message
     * 41 uses it to decide between channel selection, a retry after ACCOUNT_EXPIRE and an error
     * dialog.
     */
    PayResultCode payErrorState = PayResultCode.NORMAL;

    private static final int ACTION_CARD_AUTH = 1;

    private static final int ACTION_AUTH_MANAGE = 2;

    /**
     * Records why authNew was started. onAuthSuccess uses it to choose between updating the card
     * channel (ACTION_CARD_AUTH) and asking for the pay password (ACTION_AUTH_MANAGE); -1 selects
     * neither.
     */
    private int authAction = -1;

    private static final int ACTION_COMMIT = 100;

    private static final int ACTION_BIND = 101;

    /**
     * Set before verifyCardBinding runs. ACTION_COMMIT makes showPhoneBillOrDialog open the phone
     * bill dialog, ACTION_BIND opens card input, and -1 does nothing.
     */
    private int selectAction = -1;

    /**
     * Both hold the same codes startPayFlow sends to activityHandler: 11 when the sign request
     * cannot be built and 10 when signing is already done for this caller.
     */
    private final int msgDeveloperSignFail;

    private final int msgDeveloperSignDone;

    /**
     * Created in the constructor around this activity. The codes it carries match the cases in
     * handleActivityMessage.
     */
    PayActivityHandler activityHandler;

    /**
     * Fills the final message codes and creates the handler before onCreate runs, so any callback
     * after that already finds the handler.
     */
    public PayActivity() {
        msgDeveloperSignFail = 11;
        msgDeveloperSignDone = 10;
        activityHandler = new PayActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.common_fragment_layout);
        PayLoginHelper.initWindow(this, false);
        setTitleResource(StringResourceIds.huaweipay_channel_title);
        // Decides for the whole lifetime of the screen whether the permission, update and
        // message-holding logic applies.
        isHuaweiPayApp = "com.huawei.android.hwpay".equals(mContext.getPackageName());

        Intent intent = getIntent();
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }
        // Without extras there is no CallingPid to find the stored request, so the payment ends
        // with 30001 before anything else is set up.
        if (extras == null) {
            HwPayLog.logError("getIntent() == null");
            exitPayWithCode("30001", initParams);
            return;
        }

        if (extras.containsKey("pay_case")) {
            payCase = extras.getInt("pay_case");
        }

        // Case 2 sets mode 1 and needs at least one pending request counted by HuaweiPayService;
        // with a count of 0 it ends with 30099 and finishes. Every other case sets mode 0.
        if (payCase == 2) {
            PayModeHelper.setMode(mContext, 1);
            if (HuaweiPayService.getPendingPayCount() == 0) {
                Logger.d("hwpaysdk", "payActivity HuaweiPayService.orderInfo is null so finish.", false);
                exitPayWithCode("30099", initParams);
                finish();
                return;
            }
        } else {
            PayModeHelper.setMode(mContext, 0);
        }

        String invalidParamsState;
        if (extras == null) {
            HwPayLog.logError("intent.getExtras() == null");
            invalidParamsState = "fail";
        } else {
            // CallingPid is the key under which PayStateManager keeps the caller's request. Both
            // an empty pid and a request not found for it lead to the fail state and an exit with
            // 30001.
            String callingPid = extras.getString("CallingPid");
            PaymentRequest payParameters = PayStateManager.getRequestInfo(callingPid);
            if (!TextUtils.isEmpty(callingPid) && payParameters != null) {
                // Each initParams field takes a specific request field, and several pairs differ
                // in name, for example channel from retryCount, accountId from channelCode and
                // accessToken from remark. Later code reads only the initParams names, so this
                // mapping must be kept as it is.
                initParams.userName = payParameters.userName;
                initParams.amount = payParameters.amount;
                initParams.productName = payParameters.productName;
                initParams.requestId = payParameters.requestId;
                initParams.productDesc = payParameters.productDesc;
                initParams.channel = payParameters.retryCount;
                initParams.packageName = payParameters.packageName;
                initParams.timeStamp = payParameters.timeStamp;
                initParams.userId = payParameters.userId;
                initParams.appId = payParameters.applicationId;
                initParams.merchantId = payParameters.merchantId;
                initParams.sign = payParameters.sign;
                initParams.accountId = payParameters.channelCode;
                initParams.returnUrl = payParameters.returnUrl;
                initParams.accessToken = payParameters.remark;
                String tempVersionNumber = payParameters.nonce;
                if (TextUtils.isEmpty(tempVersionNumber)) {
                    tempVersionNumber = "1";
                }
                initParams.version = tempVersionNumber;
                initParams.nonce = payParameters.nonce;
                initParams.callingPid = callingPid;
                // Marks the request as a type 1 event. handle compares it with a new PayEvent for
                // the same pid and type 1 to choose the progress text, while pay_case 3 replaces
                // it with type 2.
                initParams.extra = new PayEvent(initParams.callingPid, 1);
                initParams.sdkVersion = payParameters.sdkVersion;
                initParams.extraParams = payParameters.extraParams;
                initParams.prepayFlag = payParameters.prepayFlag;
                initParams.giftAmount = payParameters.giftAmount;
                initParams.giftSign = payParameters.giftSign;
                initParams.needSignCheck = payParameters.isTest;
                initParams.signType = payParameters.signType;
                initParams.orderId = payParameters.orderId;
                // A true result from validateRequest is logged and taken as illegal parameters.
                // The state becomes ERROR, which ends the payment with 30001 below.
                if (PayRequest.validateRequest(initParams)) {
                    HwPayLog.logError("params is illeagal true");
                    invalidParamsState = "ERROR";
                } else {
                    invalidParamsState = "success";
                }
            } else {
                HwPayLog.logError("appPid == null");
                invalidParamsState = "fail";
            }
        }
        // Any state other than success ends the payment here, before the progress dialog, account
        // checks or receiver registration.
        if (!"success".equals(invalidParamsState)) {
            HwPayLog.log("params error.", 907118001,
                    LogFormatter.buildLogParams("PayActivity.oncreate", invalidParamsState), false);
            exitPayWithCode("30001", initParams);
            return;
        }

        if (1 == payCase || 2 == payCase) {
            // Cases 1 and 2 show a cancelable progress and then need an account. An empty access
            // token while needSignCheck is set ends the payment with 30008; otherwise whether the
            // HwId app is installed decides the next step.
            showProgressWithCancel(getResources().getString(StringResourceIds.huaweipay_init_safe));
            // the access token is required when the payment relies on it
            if (TextUtils.isEmpty(initParams.accessToken) && initParams.needSignCheck) {
                exitPayWithCode("30008", initParams);
            } else {
                AccountManager2.getInstance();
                if (AccountManager2.isHwIdInstalled(this)) {
                    // With the HwId app present, the inherited refreshSecurityState continues the
                    // account check, and the request goes on from there.
                    refreshSecurityState(false);
                } else {
                    // Without the HwId app the payment always ends with 30008. The process list
                    // only decides whether initialHwId is also started, which happens when this
                    // package's process has importance 100, the value Android defines for a
                    // foreground process.
                    boolean isForeground = false;
                    String packageName = getPackageName();
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                    if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                            if (packageName.equals(info.processName)) {
                                isForeground = info.importance == 100;
                                break;
                            }
                        }
                    }
                    if (isForeground) {
                        Logger.d("hwpaysdk", "HwId not install and PayActivity is foregroud,call initHWID and exitPAY.", false);
                        exitPayWithCode("30008", initParams);
                        AccountManager2.getInstance();
                        AccountManager2.initialHwId(this);
                    } else {
                        Logger.d("hwpaysdk", "HwId not install and PayActivity is backgroud,exitPAY.", false);
                        exitPayWithCode("30008", initParams);
                    }
                }
            }
        } else if (3 == payCase) {
            // Case 3 skips the account setup and opens channel selection at once, with the request
            // marked as a type 2 event.
            initParams.extra = new PayEvent(initParams.callingPid, 2);
            selectPayChannel();
        } else {
            HwPayLog.log("param pay_case error.", 907118001,
                    LogFormatter.buildLogParams("PayActivity.oncreate", "case " + payCase), false);
            exitPayWithCode("30001", initParams);
            return;
        }

        // In the matching package statusReady stays false until sendPendingMessage runs, so
        // messages 41 and 14101 are held until then. In any other package it is set here and
        // nothing is ever held.
        if (isHuaweiPayApp) {
            PermissionManager.getInstance().requestPermission(new PermissionResultHandler(this), this,
                    "android.permission.READ_PHONE_STATE");
        } else {
            synchronized (this) {
                statusReady = true;
            }
        }

        // listen for account changes of the HUAWEI ID
        com.huawei.wallet.logic.account.AccountManager2 accountManager = AccountManager2.getInstance();
        // The receiver manager is a lazily created shared instance. Receivers are registered only
        // while accountChangeHandler is still null, so later screens do not register them twice.
        // They use the application context, so they stay registered after this activity is
        // destroyed.
        Logger.d("AccountManager", "AccountManager: registerReceiver ", false);
        if (AccountReceiveManager.instance == null) {
            AccountReceiveManager.instance = new AccountReceiveManager();
        }
        AccountReceiveManager receiveManager = AccountReceiveManager.instance;
        AccountChangeHandler changeHandler = new AccountChangeHandler(accountManager, this);
        if (receiveManager.accountChangeHandler == null) {
            receiveManager.mContext = getApplicationContext();
            receiveManager.accountChangeHandler = changeHandler;
            receiveManager.avatarChangeReceiver = receiveManager.new AvatarChangeReceiver();
            IntentFilter avatarFilter = new IntentFilter();
            avatarFilter.addAction("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE");
            // Maximum priority lets these receivers get the account broadcasts ahead of
            // lower-priority receivers when the broadcast is ordered.
            avatarFilter.setPriority(Integer.MAX_VALUE);
            receiveManager.mContext.registerReceiver(receiveManager.avatarChangeReceiver, avatarFilter);
            receiveManager.accountNameChangeReceiver = receiveManager.new AccountNameChangeReceiver();
            IntentFilter nameFilter = new IntentFilter();
            nameFilter.addAction("com.huawei.hwid.ACTION_ACCOUNTNAME_CHANGE");
            nameFilter.setPriority(Integer.MAX_VALUE);
            receiveManager.mContext.registerReceiver(receiveManager.accountNameChangeReceiver, nameFilter);
            receiveManager.logoutReceiver = receiveManager.new AccountLogoutReceiver();
            IntentFilter logoutFilter = new IntentFilter();
            logoutFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
            logoutFilter.setPriority(Integer.MAX_VALUE);
            receiveManager.mContext.registerReceiver(receiveManager.logoutReceiver, logoutFilter);
            Logger.d("baselib", "registerReceiver", false);
        } else {
            HwPayLog.logInfo("registerReceiver but receiver is already registered");
        }

        com.huawei.wallet.logic.account.AccountManager2 stateManager = AccountManager2.getInstance();
        // The contains check keeps this activity in the listener list only once; onDestroy removes
        // it.
        if (!stateManager.accountListeners.contains(this)) {
            stateManager.accountListeners.add(this);
        }

        // Registers this activity under the class name joined with callingPid. handle removes the
        // entry on success and onDestroy on teardown, so all three places must build the same key.
        NoPassGuard.accountStore.putKey(PayActivity.class.getSimpleName() + initParams.callingPid, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the store entry and the account listener added in onCreate. The update listener
        // is removed only in the matching package.
        NoPassGuard.accountStore.removeKey(PayActivity.class.getSimpleName() + initParams.callingPid);
        com.huawei.wallet.logic.account.AccountManager2 accountManager = AccountManager2.getInstance();
        accountManager.accountListeners.remove(this);
        if (isHuaweiPayApp) {
            UpdateManager.getInstance(mContext).removeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyPayType payType = initParams.getPayInfo();
        // On every resume, a combination pay with a new card is reset to type 1 with no card, so
        // an unfinished card choice does not stay selected.
        if (MyPayType.isCombinationNewCardPayType(payType)) {
            payType.payType = 1;
            payType.combinationInfo.bankCardInfo = null;
        }
        // A visible password page is rebound so that it shows the current initParams after
        // returning from another screen.
        if (payPasswordFragment != null && payPasswordFragment.isVisible()) {
            payPasswordFragment.bindPayInfo(initParams);
        }
    }

    /**
     * Handles the back key: closes the open page first, otherwise asks whether to cancel the payment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (KeyEvent.KEYCODE_BACK == keyCode && e.getAction() == KeyEvent.ACTION_DOWN) {
            // Each press closes one layer in this order: the card verify page, then the landscape
            // keyboard, then the password page. Only when none is open does the cancel handling
            // below run.
            if (cardVerifyFragment != null && cardVerifyFragment.isVisible()) {
                hideFragment(cardVerifyFragment);
                return true;
            }
            if (payPasswordFragment != null) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && payPasswordFragment.keyBoardView.getVisibility() == View.VISIBLE) {
                    payPasswordFragment.hideKeyBoard();
                    return true;
                }
                if (payPasswordFragment.isVisible()) {
                    returnToFragment(payPasswordFragment);
                    return true;
                }
            }

            // In combination pay, back selects the default channel again instead of asking.
            // Otherwise dialog 1481111 asks: its positive button ends with 30000 in onStepChanged,
            // and its negative button reopens channel selection in onTabChanged.
            if (payChannelFragment == null || !payChannelFragment.isCombinationPay()) {
                showAlertDialog(1481111, this.getResources().getString(StringResourceIds.hwpay_check_to_cancel_pay),
                        this.getResources().getString(StringResourceIds.confirm), this.getResources().getString(StringResourceIds.cancel),
                        true);
            } else {
                payChannelFragment.selectChannel(getDefaultPayType());
            }
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public final void onError() {
        // Any request handler error ends the payment with 30000.
        Logger.d("hwpaysdk", "onError()", false);
        exitPayWithCode("30000", initParams);
    }

    /**
     * receives the result of a payment started for this request
     */
    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest payResult) {
        // Results for another pid or of another type are ignored. A type 2 result closes this page
        // whatever its pid.
        if (initParams.callingPid == null || !initParams.callingPid.equals(requestInfo.getPid())
                || 1 != requestInfo.getType()) {
            if (2 == requestInfo.getType()) {
                Logger.d("hwpaysdk", "hcoin recharge, finish this page.", false);
                finish();
            }
            return;
        }

        String payResultCode = payResult.returnCode;
        Logger.d("hwpaysdk", "payEvent" + requestInfo.getType() + " returnCode " + payResultCode, false);
        // Return code "0" means success. The result is kept as payConfig, and the payment result
        // is reported to the server before the caller is answered.
        if ("0".equals(payResultCode)) {
            NoPassGuard.accountStore.removeKey(PayActivity.class.getSimpleName() + initParams.callingPid);
            initParams.setPayConfig(payResult);
            PayRequest request = initParams;
            if (!isProgressShowing()) {
                // The progress text depends on whether the request is the type 1 event set in
                // onCreate; a recharge from pay_case 3 gets the plain loading text.
                if (new PayEvent(request.callingPid, 1).equals(request.extra)) {
                    showProgress(this.getResources().getString(StringResourceIds.huaweipay_report));
                } else {
                    showProgress(this.getResources().getString(StringResourceIds.loading));
                }
            }

            // build the parameters for reporting the pay result
            PayRequest reportParams = initParams;
            PayParams payParams;
            // reportParams always refers to initParams, so the null branch only leads to message
            // 135245 with "1" on the handler instead of a network report.
            if (reportParams == null) {
                HwPayLog.logInfo("initParams is null");
                payParams = null;
            } else {
                Context appContext = ContextHolder.getInstance().appContext;
                payParams = new PayParams();
                // Each PayParams field takes a fixed request field regardless of its name, for
                // example orderNo from merchantId, requestId from amount and signature from
                // requestId. Keep this mapping when changing either class.
                payParams.transactionId = reportParams.userName;
                payParams.appId = reportParams.userId;
                payParams.channelId = reportParams.appId;
                payParams.orderNo = reportParams.merchantId;
                // payUrl and extraInfo start as fixed placeholders, and orderTitle and currency
                // start from the chosen pay info. Each is replaced only when payConfig holds a
                // non-empty value.
                payParams.payUrl = "nosign";
                payParams.extraInfo = "noContent";
                payParams.orderTitle = reportParams.getPayInfo().payName;
                payParams.currency = "" + reportParams.getPayInfo().payType;
                BankPayRequest payConfig = reportParams.getPayConfig();
                if (payConfig != null) {
                    if (!TextUtils.isEmpty(payConfig.orderTitle)) {
                        payParams.orderTitle = payConfig.orderTitle;
                    }
                    if (!TextUtils.isEmpty(payConfig.bankTypeName)) {
                        payParams.currency = payConfig.bankTypeName;
                    }
                    payParams.orderState = payConfig.orderState;
                    payParams.merchantNo = payConfig.merchantNo;
                    payParams.tradeTime = payConfig.tradeTime;
                    if (!TextUtils.isEmpty(payConfig.bankNameText)) {
                        payParams.payUrl = payConfig.bankNameText;
                    }
                    if (!TextUtils.isEmpty(payConfig.cardTypeName)) {
                        payParams.extraInfo = payConfig.cardTypeName;
                    }
                    payParams.orderAmount = payConfig.orderAmount;
                    Logger.d("hwpaysdk", "sdk pay version is ::" + reportParams.sdkVersion, false);
                    // The return code is only sent for callers whose sdkVersion is above 1;
                    // version 1 callers get no returnCode field.
                    if (reportParams.sdkVersion > 1) {
                        payParams.returnCode = payConfig.returnCode;
                    }
                }
                payParams.requestId = reportParams.amount;
                if (reportParams.accountId != null) {
                    payParams.deviceSn = reportParams.accountId;
                }
                payParams.deviceId = SystemInfo.getDeviceId(appContext);
                payParams.packageName = reportParams.packageName;
                payParams.serviceId = reportParams.productName;
                payParams.merchantName = reportParams.productDesc;
                payParams.signature = reportParams.requestId;
                payParams.signAlgorithm = reportParams.signType;
                payParams.timestamp = reportParams.giftAmount;
            }
            // The report goes to the inherited handler, not to activityHandler. With no handler,
            // the method only logs and the caller gets no answer from here.
            Handler handler = this.handler;
            if (handler == null) {
                HwPayLog.logInfo("reportPayResult handler is null");
            } else if (payParams == null) {
                HwPayLog.logInfo("reportPayResult paramsBase is null.");
                handler.sendMessage(handler.obtainMessage(135245, "1"));
            } else {
                Context appContext = ContextHolder.getInstance().appContext;
                new PayImpl().reportPayResult(appContext, payParams, new ReportResultCallback(handler));
            }
            return;
        }
        MyPayType payType = initParams.getPayInfo();
        // For a failure, a payResult of "10" or an Ali or Ten pay type ends the payment with
        // 30000. Any other failure returns to the pay view with the current pay info.
        if ("10".equals(payResult.payResult) || MyPayType.isAliPayType(payType) || MyPayType.isTenPayType(payType)) {
            Logger.d("hwpaysdk", "Hcoin Combination pay fail,exit pay", false);
            exitPayWithCode("30000", initParams);
            return;
        }
        showPayView(initParams.getPayInfo());
    }

    /**
     * positive button of a dialog was clicked
     *
     * @param dialogId id of the dialog
     */
    @Override
    public final void onStepChanged(int dialogId) {
        super.onStepChanged(dialogId);
        // The dialog id chooses the action. 2103 sends the stored result to the caller, 2014 ends
        // with 30005, 2015 and 2016 end with -1, 1481109 and 1481111 end with 30000, 20160125
        // reopens channels, 901 cancels a download and 905 asks for storage permission.
        if (2103 == dialogId) {
            CallbackDispatcher.dispatch(initParams.extra, initParams.getPayConfig());
        } else if (2014 == dialogId) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            exitPayWithCode("30005", initParams);
            finish();
        } else if (2016 == dialogId || 2015 == dialogId) {
            exitPayWithCode("-1", initParams);
            finish();
        } else if (1481109 == dialogId) {
            exitPayWithCode("30000", initParams);
        } else if (1481111 == dialogId) {
            exitPayWithCode("30000", initParams);
        } else if (20160125 == dialogId) {
            showPayChannelSelect();
        } else if (901 == dialogId) {
            UpdateManager updateManager = UpdateManager.getInstance(this);
            // The cancel runs under the update manager's state lock so that it does not overlap
            // other update steps. Message 99 then goes to the update manager's own handler.
            synchronized (updateManager.stateLock) {
                com.huawei.updatesdk.UpdateController.getInstance();
                com.huawei.updatesdk.UpdateController.cancelDownload();
                HwPayLog.logInfo("UpdateManager cancel down.");
                updateManager.mHandler.sendEmptyMessage(99);
            }
        } else if (905 == dialogId) {
            UpdateManager updateManager2 = UpdateManager.getInstance(this);
            PermissionManager.getInstance().requestPermission(new PermissionResultHandler(this, updateManager2), this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    final void sendPendingMessage() {
        // Marks the update wait as over and replays the held message as a new Message from
        // activityHandler. With nothing held, it shows the startup progress when alertDialog is
        // null or its dialog exists but is hidden. When alertDialog exists but getDialog returns
        // null, the else branch runs and no progress is shown.
        synchronized (this) {
            statusReady = true;
            if (pendingMessage != null) {
                Message msg = activityHandler.obtainMessage();
                msg.what = pendingMessage.what;
                msg.obj = pendingMessage.obj;
                activityHandler.sendMessage(msg);
                pendingMessage = null;
            } else {
                if (alertDialog == null || (alertDialog.getDialog() != null && !alertDialog.getDialog().isShowing())) {
                    Logger.d("hwpaysdk", "sendMsgToRefresh alertdialog is not showing or null", false);
                    showProgressWithCancel(this.getResources().getString(StringResourceIds.huaweipay_init_safe));
                } else {
                    Logger.d("hwpaysdk", "sendMsgToRefresh alertdialog is showing", false);
                }
            }
        }
    }

    /**
     * a dialog was dismissed
     *
     * @param dialogId id of the dialog
     */
    @Override
    public final void onPageChanged(int dialogId) {
        super.onPageChanged(dialogId);
        // Dismissing dialog 2014062033 or 2014062034 opens the password page again. Dismissing 905
        // closes the market dialog, replays any held message and ends the update session.
        if (2014062033 == dialogId || 2014062034 == dialogId) {
            showPayPasswordPage();
        } else if (905 == dialogId) {
            dismissMarketDialog();
            sendPendingMessage();
            UpdateManager.getInstance(this).releaseUpdateSession();
        }
    }

    /**
     * negative button of a dialog was clicked
     *
     * @param dialogId id of the dialog
     */
    @Override
    public final void onTabChanged(int dialogId) {
        super.onTabChanged(dialogId);
        // Negative buttons follow the positive ones for 2014 and 2015. However, 1481111 and
        // 20160125 return to channel selection, and 905 drops the update and continues with the
        // held message.
        if (2014 == dialogId) {
            exitPayWithCode("30005", initParams);
            finish();
        } else if (2014062033 == dialogId || 2014062034 == dialogId) {
            showPayPasswordPage();
        } else if (1481111 == dialogId) {
            showPayChannelSelect();
        } else if (2015 == dialogId) {
            exitPayWithCode("-1", initParams);
            finish();
        } else if (20160125 == dialogId) {
            showPayChannelSelect();
        } else if (905 == dialogId) {
            dismissMarketDialog();
            sendPendingMessage();
            UpdateManager.getInstance(this).releaseUpdateSession();
        }
    }

    private void dismissMarketDialog() {
        if (marketDialog != null) {
            marketDialog.dismiss();
        }
    }

    @Override
    protected final void showLoading() {
        // The base loading view is used only when no pay password is stored in initParams.
        if (TextUtils.isEmpty(initParams.payPassword)) {
            super.showLoading();
        }
    }

    @Override
    protected final void onCancelled() {
        // After the base cancel handling, the user returns to channel selection with a newly
        // computed default pay type.
        super.onCancelled();
        selectPayChannel();
    }

    /**
     * login failed
     *
     * @param errorCode error code of the login
     */
    @Override
    protected final void onModeChanged(int errorCode) {
        super.onModeChanged(errorCode);
        // Error 28 first hides the progress and shows the device id permission toast. In every
        // case, network availability then decides between the network error dialog and ending with
        // 30000.
        if (28 == errorCode) {
            dismissProgress();
            ToastUtil.showToast(this, StringResourceIds.no_read_deviceid_permission_tips);
        }
        if (!PayUtils.isNetworkAvailable(mContext)) {
            showNetworkErrorDialog();
        } else {
            HwPayLog.logInfo("exit payment on loginError.");
            exitPayWithCode("30000", initParams);
        }
    }

    protected final void showNetworkErrorDialog() {
        // A new dialog 2014 is made only when alertDialog or its dialog is null. Otherwise the
        // existing dialog is shown again if hidden, so repeated network errors do not stack
        // dialogs.
        if (alertDialog == null || alertDialog.getDialog() == null) {
            alertDialog = ConfirmDialogFragment.newInstance(2014,
                    this.getResources().getString(StringResourceIds.huaweipay_note),
                    this.getResources().getString(StringResourceIds.huaweipay_network_error),
                    this.getResources().getString(StringResourceIds.know_the_policy), null, false);
            showDialogFragment(alertDialog, "alertdialog");
        } else if (!alertDialog.getDialog().isShowing()) {
            alertDialog.getDialog().show();
        }
    }

    private void showCardVerifyError(BaseResult2 errResult) {
        Logger.d("hwpaysdk", "cardVerifyFail code::" + errResult.returnCode, false);
        // Return code "-1" is taken as a request that got no server answer. It shows either the
        // no-network toast or the name check failure toast, and other codes show the server error
        // text. The card verify page is then hidden.
        if ("-1".equals(errResult.returnCode)) {
            if (!PayUtils.isNetworkAvailable(this)) {
                ToastUtil.showToastMessage(this, this.getResources().getString(StringResourceIds.no_network));
            } else {
                ToastUtil.showToastMessage(this, this.getResources().getString(StringResourceIds.failed_verify_name));
            }
        } else {
            ToastUtil.showToastMessage(this, ErrorMessages.getErrorMessage(mContext, errResult));
        }

        dismissProgress();
        returnToFragment(cardVerifyFragment);
    }

    /**
     * keeps the message for later while the update check has not finished yet
     */
    private boolean shouldInterceptMessage(Message aMsg) {
        boolean intercepted = false;
        // Only messages 41 and 14101 are held, only in the matching package, and only before
        // statusReady. The content is copied into a new Message because Android recycles the
        // original after dispatch.
        if (aMsg.what == 41 || aMsg.what == 14101) {
            Logger.d("hwpaysdk", "msg.what is :: " + aMsg.what, false);
            if (isHuaweiPayApp) {
                synchronized (this) {
                    Logger.d("hwpaysdk", "updateStatus :: is " + statusReady, false);
                    if (!statusReady) {
                        pendingMessage = activityHandler.obtainMessage();
                        pendingMessage.what = aMsg.what;
                        pendingMessage.obj = aMsg.obj;
                        intercepted = true;
                    }
                }
            }
        }
        return intercepted;
    }

    private void returnToFragment(Fragment toFragment) {
        // The title is reset even when nothing is hidden; a null or hidden fragment is left as it
        // is.
        setTitleResource(StringResourceIds.huaweipay_channel_title);
        if (toFragment == null || !toFragment.isVisible()) {
            return;
        }
        hideFragment(toFragment);
    }

    private void showFragment(Fragment toFragment) {
        // The first call adds the fragment to door_contents_fl and later calls only show it; other
        // fragments are not hidden here. commitAllowingStateLoss and the IllegalStateException
        // catch let this run after the state was saved. Nothing happens once the activity is
        // finishing.
        int containerId = ViewIds.door_contents_fl;
        if (toFragment == null) {
            HwPayLog.logError("toFragment is null");
            return;
        }
        if (isFinishing()) {
            HwPayLog.logInfo("showFragment is finish");
            return;
        }
        try {
            FragmentManager fragmentMgr = getSupportFragmentManager();
            FragmentTransaction trans = fragmentMgr.beginTransaction();
            if (!toFragment.isAdded()) {
                trans.add(containerId, toFragment).commitAllowingStateLoss();
            } else {
                trans.show(toFragment).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            HwPayLog.logInfo("switchFragment");
        }
    }

    final void selectPayChannel() {
        // The default type may be null, for example for another account or when no channel is
        // usable; showPayView then stores null as the pay info.
        MyPayType payType = getDefaultPayType();
        showPayView(payType);
    }

    /**
     * to display paypassword
     */
    private void showPayPasswordPage() {
        dismissProgress();
        // The first call creates the page with initParams. Later calls rebind it, clear the typed
        // digits and enable clicks again before showing it.
        if (payPasswordFragment == null) {
            payPasswordFragment = PayPasswordFragment.newInstance(initParams);
        } else {
            payPasswordFragment.bindPayInfo(initParams);
            payPasswordFragment.clearInputBuffer();
            payPasswordFragment.clickEnabled = true;
        }

        showFragment(payPasswordFragment);
    }

    /**
     * start payment by type.
     */
    final void startPayByType() {
        // Called after a password or fingerprint is accepted for combination, Ali or Ten pay. Any
        // other pay type does nothing here.
        MyPayType payType = initParams.getPayInfo();

        if (MyPayType.isCombinationNewCardPayType(payType)) {
            startCardInput();
        } else if (MyPayType.isAliPayType(payType)) {
            startAliPay();
        } else if (MyPayType.isTenPayType(payType)) {
            startThirdPay("TenPay");
        }
    }

    private void startAliPay() {
        // Forces pay id and type 5 unless the pay info is already an Ali pay type. initParams then
        // goes encrypted into the intent, and the result returns as request 52712.
        if (!MyPayType.isAliPayType(initParams.getPayInfo())) {
            initParams.setPayId("AliPay");
            initParams.setPayType(5);
        }
        Intent aliActivity = new Intent(this, AlipayActivity.class);
        PayParamsCipher.encryptInitParams(aliActivity, initParams);
        startActivityForResult(aliActivity, 52712);
    }

    private void startThirdPay(String payId) {
        // Type 17 is forced unless the pay info is already a Ten pay type. For type 17 or Ten pay
        // without the required app installed, dialog 20160125 appears instead of the activity, and
        // its button returns to channel selection. Otherwise the result returns as 52722.
        boolean isTenPay = MyPayType.isTenPayType(initParams.getPayInfo());
        if (!isTenPay) {
            initParams.setPayId(payId);
            initParams.setPayType(17);
        }

        Intent aliActivity = new Intent(this, ThirdChannelPayActivity.class);
        if ((initParams.getPayInfo().payType == 17 || isTenPay)
                && !AppInfo.isAppInstalled(mContext, "com.tencent.mm")) {
            showAlertDialog(20160125, getString(StringResourceIds.huaweipay_wechat_pay_err_tips),
                    getString(StringResourceIds.confirm), null, false);
        } else {
            PayParamsCipher.encryptInitParams(aliActivity, initParams);
            startActivityForResult(aliActivity, 52722);
        }
    }

    final void showProgressWithCancel(String message) {
        // The CancelListener holds this activity, so cancelling the startup progress is handled
        // here.
        super.showProgressDialog(message, true, new CancelListener(this));
    }

    @Override
    public final void onVerifyCommit() {
        // The card verify page calls this. ACTION_CARD_AUTH makes onAuthSuccess start the card
        // update, whose results come back as 2015121004 and 2015121005.
        showProgress(getString(StringResourceIds.loading));
        authAction = ACTION_CARD_AUTH;
        authNew();
    }

    @Override
    protected final void onAuthSuccess() {
        super.onAuthSuccess();
        Logger.d("hwpaysdk", "onWalletNewAuthSuccess:" + authAction, false);
        // The auth action set before authNew decides the follow-up. After a card check the channel
        // is updated, and after a no-password setting check the pay password is asked with the
        // card prompt.
        if (ACTION_CARD_AUTH == authAction) {
            CardUpdateHelper.cardUpdate(initParams, activityHandler, 2015121004, 2015121005);
        } else if (ACTION_AUTH_MANAGE == authAction) {
            verifyPayPassword(initParams.accountId, this.getString(StringResourceIds.hwpay_enter_password_payment_card), true);
        }
    }

    @Override
    protected final void onAuthFail(String serv) {
        // Any auth failure hides the progress and returns to channel selection.
        super.onAuthFail(serv);
        dismissProgress();
        showPayChannelSelect();
    }

    @Override
    public final void onResult(MyPayType payType) {
        // Stores the type chosen on another page and shows channel selection with it.
        initParams.setPayInfo(payType);
        showPayChannelSelect();
    }

    /**
     * verifies the pay password first when no-password payment is enabled
     */
    private void verifyCardBinding() {
        String appPid = initParams.accountId;
        // With no-password pay enabled for the account, the pay password is checked first under
        // ACTION_AUTH_MANAGE. Otherwise the step chosen by selectAction runs at once.
        // onPasswordVerified also continues to showPhoneBillOrDialog.
        if (WalletInfoHolder.walletInfoManager.isNoPassEnabled(appPid)) {
            authAction = ACTION_AUTH_MANAGE;
            verifyPayPassword(initParams.accountId, null, true);
        } else {
            showPhoneBillOrDialog();
        }
    }

    /**
     * show phoneBill window or CardInput window
     */
    private void showPhoneBillOrDialog() {
        if (selectAction == ACTION_COMMIT) {
            // The phone bill dialog gets a sign code only when the account has no default phone
            // bill binding; otherwise it gets null.
            String inputCommitCode = WalletInfoHolder.walletInfoManager.getFirstDefaultCard(initParams.accountId) == null
                    ? WalletInfoManager.getSignCode(initParams.accountId) : null;
            phoneBillFragment = PhoneBillDialogFragment.newInstance(inputCommitCode, initParams);
            showDialogFragment(phoneBillFragment, "alertdialog");
        } else if (selectAction == ACTION_BIND) {
            startCardInput();
        }
    }

    private void startCardInput() {
        Intent it = new Intent(this, PayCardInputNumActivity.class);
        PayParamsCipher.encryptInitParams(it, initParams);
        boolean hasCreditCard;
        boolean hasDebitCard;
        // A combination with a new card always allows both card kinds. Otherwise the app's support
        // for channels 4 and 16 decides which kinds are allowed.
        if (MyPayType.isCombinationNewCardPayType(initParams.getPayInfo())) {
            hasDebitCard = true;
            hasCreditCard = true;
        } else {
            hasCreditCard = PayChannelManagerHolder.channelManager.supportsChannel(initParams.appId, 4);
            hasDebitCard = PayChannelManagerHolder.channelManager.supportsChannel(initParams.appId, 16);
        }

        // set limit on card use type for adding card
        int limitType = 0;
        // limit_card_type is 1 when only credit is allowed, 2 when only debit is allowed, and 0
        // when both or neither are. For example, credit true and debit false gives 1.
        if (hasCreditCard && !hasDebitCard) {
            limitType = 1;
        } else if (!hasCreditCard && hasDebitCard) {
            limitType = 2;
        }
        it.putExtra("limit_card_type", limitType);
        startActivityForResult(it, 52714);
        // The fingerprint token is cleared once card input starts, so a payment after it needs a
        // new token.
        initParams.fingerprintToken = null;
    }

    @Override
    protected final void onErrorCode(String errorCode, CardInfoResponse payResult) {
        super.onErrorCode(errorCode, payResult);
    }

    @Override
    public final boolean interceptPayError(String errorCode, PayResponse ordQueryResult) {
        // The password page is reset before any handling. The method returns true only for 900230,
        // 900231 and the two x400130 codes, which stay on the password page.
        if (payPasswordFragment != null) {
            payPasswordFragment.showInputTips("", false);
            payPasswordFragment.clickEnabled = true;
        }
        // 20151013 opens the password page. For other codes without a network, the payment ends
        // with 30005 before the false return.
        if ("20151013".equals(errorCode)) {
            showPayPasswordPage();
        } else {
            if ("900230".equals(errorCode)) {
                showPasswordRetry(ordQueryResult);
                return true;
            }
            if ("900231".equals(errorCode)) {
                showAccountLocked(ordQueryResult);
                return true;
            }
            if ("x400130".equals(errorCode) || "x4001301".equals(errorCode)) {
                return true;
            }
            if (!PayUtils.isNetworkAvailable(this)) {
                exitPayWithCode("30005", initParams);
                finish();
            }
        }

        // When it returns false, a visible password page is hidden so the base class can show its
        // own handling.
        if (payPasswordFragment != null && payPasswordFragment.isVisible()) {
            returnToFragment(payPasswordFragment);
        }

        return false;
    }

    @Override
    public final void onQueryFailed(OrderResponse orderQueryResult) {
        Logger.d("hwpaysdk", "onPaySuccess ", false);
        super.onQueryFailed(orderQueryResult);
        // For pay_case 3 the paid amount is parsed and added to the wallet's startTime field. A
        // null wallet entry is skipped.
        if (3 == payCase) {
            BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(initParams.accountId);
            if (null != bankCardList) {
                bankCardList.startTime += AmountUtil.parseAmount(initParams.amount);
            }
        }

        // For a phone bill payment with its dialog still held, a ticked privacy box is saved as
        // has_agree_phone_bill_privacy.
        if (initParams.getPayInfo().payType == 23 && this.phoneBillFragment != null) {
            PhoneBillDialogFragment phoneBillFragment = this.phoneBillFragment;
            if (phoneBillFragment.phoneBillCheckBox != null && phoneBillFragment.phoneBillCheckBox.isChecked()) {
                PayPrefs.getInstance(null).putBoolean("has_agree_phone_bill_privacy", true);
            }
        }
    }

    @Override
    protected final void dealQueryResponse(OrderResponse orQueryResult) {
        // The password page is hidden before the base class handles the query response.
        returnToFragment(payPasswordFragment);
        super.dealQueryResponse(orQueryResult);
    }

    /**
     * report pay result
     */
    @Override
    protected final void onReportSuccess(String sign) {
        super.onReportSuccess(sign);

        // Builds the caller's result from initParams, then takes time, return code, order id and
        // message from payConfig fields as mapped below when both pid and payConfig exist. The
        // server sign is attached, and an empty return code becomes "-1".
        PayResult errParam = new PayResult(initParams.callingPid, initParams.userName, initParams.requestId, initParams.amount, TimeUtil
                .getCurrentTimestamp());
        if (initParams.callingPid != null && initParams.getPayConfig() != null) {
            errParam.time = PayUtils.toMillisString(initParams.getPayConfig().tradeTime);
            errParam.returnCode = initParams.getPayConfig().returnCode;
            errParam.orderId = initParams.getPayConfig().orderState;
            errParam.errMsg = initParams.getPayConfig().orderAmount;
        }
        errParam.sign = sign;

        if (TextUtils.isEmpty(errParam.returnCode)) {
            errParam.returnCode = "-1";
        }
        exitPay(errParam, initParams);
    }

    @Override
    protected final void onReportFail() {
        super.onReportFail();
        // Works like onReportSuccess but carries no sign. When payConfig exists, the result is
        // rebuilt with the trade time in milliseconds as its timestamp, so the first time
        // assignment is replaced.
        PayResult payResultReturn = new PayResult(initParams.callingPid, initParams.userName, initParams.requestId,
                initParams.amount, TimeUtil.getCurrentTimestamp());

        if (initParams.callingPid != null && initParams.getPayConfig() != null) {
            payResultReturn.time = PayUtils.toMillisString(initParams.getPayConfig().tradeTime);
            payResultReturn = new PayResult(initParams.callingPid, initParams.userName, initParams.requestId,
                    initParams.amount, PayUtils.toMillisString(initParams.getPayConfig().tradeTime));
            payResultReturn.returnCode = initParams.getPayConfig().returnCode;
            payResultReturn.orderId = initParams.getPayConfig().orderState;
            payResultReturn.errMsg = initParams.getPayConfig().orderAmount;
        }

        if (TextUtils.isEmpty(payResultReturn.returnCode)) {
            payResultReturn.returnCode = "-1";
        }
        exitPay(payResultReturn, initParams);
    }

    @Override
    protected final void onPayResult(String bindId) {
        // After the base class handles a bind result, channel selection opens again with a newly
        // computed default type.
        super.onPayResult(bindId);
        selectPayChannel();
    }

    /**
     * to display paychannel
     */
    private void showPayChannelSelect() {
        // The channel fragment is created once with initParams and kept. The password page is
        // hidden first so the channel page is the one in view.
        dismissProgress();
        if (payChannelFragment == null) {
            payChannelFragment = PayChannelSelectFragment.newInstance(initParams);
        }
        if (payPasswordFragment != null && payPasswordFragment.isVisible()) {
            hideFragment(payPasswordFragment);
        }
        showFragment(payChannelFragment);
    }

    /**
     * given default payment type
     */
    private MyPayType getDefaultPayType() {
        MyPayType payType;

        // Returns null when the request's account is not the current account, so showPayView then
        // stores a null pay info.
        if (!AccountManager2.isCurrentAccount(initParams.accountId)) {
            payType = null;
        } else {
            payType = new MyPayType();

            // get default paychannel from local setting
            PayChannelManager channelManager = PayChannelManagerHolder.channelManager;
            PayRequest initParam = initParams;
            Context context = mContext;
            int defaultPayChannel;
            if (initParam != null && context != null) {
                String appId = initParam.appId;
                String appPid = initParam.accountId;
                long payAmount = initParam.getAmountFen();
                // Starts from the channel saved under last_pay_channel and checks it for this app,
                // user and amount in fen. 1 and 20 must pass their hcoin or balance check, 4 and
                // 16 take the first usable bound card kind with credit first, 23 needs phone bill
                // support, and any other stored value, including -1, is kept.
                defaultPayChannel = PayPrefs.getInstance(context).getInt("last_pay_channel", -1);
                Logger.d("hwpaysdk", "last paychannel in local is " + defaultPayChannel, false);
                boolean lastChannelUsable;
                if (1 == defaultPayChannel) {
                    lastChannelUsable = channelManager.isHcoinPayAvailable(appId, appPid, payAmount);
                } else if (20 == defaultPayChannel) {
                    lastChannelUsable = channelManager.isBalancePayAvailable(appId, appPid, payAmount);
                } else if (4 == defaultPayChannel || 16 == defaultPayChannel) {
                    if (channelManager.isBindCardPayAvailable(appId, appPid, 4)) {
                        defaultPayChannel = 4;
                        lastChannelUsable = true;
                    } else if (channelManager.isBindCardPayAvailable(appId, appPid, 16)) {
                        defaultPayChannel = 16;
                        lastChannelUsable = true;
                    } else {
                        lastChannelUsable = false;
                    }
                } else if (23 == defaultPayChannel) {
                    lastChannelUsable = channelManager.isPhoneBillPaySupported(appId);
                } else {
                    // any other stored channel is kept as it is
                    lastChannelUsable = true;
                }
                // An unusable stored channel is replaced by the first usable one in the order 1,
                // 20, 4, 16, 23, or -1 when none is usable. For example, stored 20 failing
                // isBalancePayAvailable while isHcoinPayAvailable passes gives 1.
                if (!lastChannelUsable) {
                    if (channelManager.isHcoinPayAvailable(appId, appPid, payAmount)) {
                        defaultPayChannel = 1;
                    } else if (channelManager.isBalancePayAvailable(appId, appPid, payAmount)) {
                        defaultPayChannel = 20;
                    } else if (channelManager.isBindCardPayAvailable(appId, appPid, 4)) {
                        defaultPayChannel = 4;
                    } else if (channelManager.isBindCardPayAvailable(appId, appPid, 16)) {
                        defaultPayChannel = 16;
                    } else if (channelManager.isPhoneBillPaySupported(appId)) {
                        defaultPayChannel = 23;
                    } else {
                        defaultPayChannel = -1;
                    }
                }
                Logger.d("hwpaysdk", "defaultPayChannel is " + defaultPayChannel, false);
            } else {
                defaultPayChannel = -1;
            }

            // Non-card channels, including -1, are returned as the pay type with no card attached.
            if (4 != defaultPayChannel && 16 != defaultPayChannel) {
                payType.payType = defaultPayChannel;
            } else {
                // Filter -1 lists every bound card when the app supports both kinds; otherwise 0
                // or 1 matches the chosen card channel. With neither kind supported, cards stays
                // null and the method returns null.
                boolean isSupportedCredit = PayChannelManagerHolder.channelManager.supportsChannel(initParams.appId, 4);
                boolean isSupportedDebit = PayChannelManagerHolder.channelManager.supportsChannel(initParams.appId, 16);
                List<BindedCard> cards;
                if (isSupportedCredit && isSupportedDebit) {
                    cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(initParams.accountId, -1);
                } else if (4 == defaultPayChannel) {
                    cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(initParams.accountId, 0);
                } else if (16 == defaultPayChannel) {
                    cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(initParams.accountId, 1);
                } else {
                    cards = null;
                }

                // there is no usable bank card
                if (cards != null && cards.size() != 0) {
                    Context context1 = mContext;
                    String tempLastBindId = "";
                    // The last used bind id is stored encrypted and decrypted here. An empty
                    // stored value leaves it empty, so no card matches through it.
                    String encryedBindId = PayPrefs.getInstance(context1).getValue("last_pay_bindid", "");
                    if (!TextUtils.isEmpty(encryedBindId)) {
                        tempLastBindId = CryptoUtils.decrypt(encryedBindId);
                    }
                    String lastPayBindId = TextUtils.isEmpty(tempLastBindId) ? "" : tempLastBindId;

                    // the wallet's default card wins over the last used one
                    BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(initParams.accountId);
                    String walletDefaultCardNo = bankCardList != null && !TextUtils.isEmpty(bankCardList.getCardNo())
                            ? bankCardList.getCardNo() : lastPayBindId;
                    for (BindedCard card : cards) {
                        if (walletDefaultCardNo.equals(card.bindId)) {
                            payType.bankCardInfo = card;
                            break;
                        }
                    }
                    // With no matching bind id, the first card is used. Its own credit flag then
                    // sets type 4 or 16, which can differ from the chosen channel.
                    if (payType.bankCardInfo == null) {
                        payType.bankCardInfo = cards.get(0);
                    }
                    if (payType.bankCardInfo.isCredit()) {
                        payType.payType = 4;
                    } else {
                        payType.payType = 16;
                    }
                } else {
                    payType = null;
                }
            }
        }
        return payType;
    }

    /**
     * result of the update check
     */
    @Override
    public final void onCheckResult(int resultCode) {
        // Code 0 means a new version exists: the progress is hidden, and unless an update dialog
        // is already up, one is built from the stored version name, size and description. Every
        // other code removes the listener and replays any held message.
        if (0 == resultCode) {
            Logger.d("hwpaysdk", "IUpdateCallBack.CALL_BACK_SUCCESS == resCode", false);
            dismissProgress();
            boolean isForceUpdate = PayPrefs.getInstance(mContext).getBoolean("is_force_updates", false) || forceUpdate;
            if (!isUpdateDialogShowing()) {
                UpdateManager.getInstance(mContext);
                String versionName = PayPrefs.getInstance(mContext).getValue("new_version_name", "");
                // The stored size in bytes is divided by 1024 twice to get megabytes; for example,
                // 5767168 bytes gives 5.5 before roundTwoDecimals.
                String size = UpdateManager.roundTwoDecimals(PayPrefs.getInstance(UpdateManager.mContext).getLong("new_version_size", 0L) / 1024.0
                        / 1024.0)
                        + " MB";
                String updateInfo = PayPrefs.getInstance(mContext).getValue("new_version_description", "");
                String cancel = getString(StringResourceIds.update_later);
                // A forced update has no later button, so only confirm remains. The dialog closes
                // neither on a touch outside nor on cancel.
                if (isForceUpdate) {
                    cancel = null;
                }
                updateDialog = WidgetBuilder.createDialog(this);
                updateDialog.setTitle(StringResourceIds.update_check_title);
                updateDialog.setMessage(getString(StringResourceIds.update_check_message, versionName, size, updateInfo));
                updateDialog.setPositiveButton(getString(StringResourceIds.update_confirm), new ConfirmClickListener(this));
                if (!TextUtils.isEmpty(cancel)) {
                    updateDialog.setNegativeButton(cancel, new UpdateClickListener(this));
                }
                updateDialog.setOnKeyListener(new KeyListener(this));
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
                updateDialog.show();

                // Only when WidgetBuilder.isEmui50 is true does the confirm button get the brand
                // background and white text.
                if (WidgetBuilder.isEmui50()) {
                    Button positiveButton = updateDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setBackgroundDrawable(getResources().getDrawable(PayDrawableIds.cp3_btn_background_emui_brandcolor));
                    positiveButton.setTextColor(getResources().getColor(PayResourceIds.hw_white));
                }
            }
        } else if (-2 == resultCode) {
            UpdateManager.getInstance(mContext).removeListener(this);
            sendPendingMessage();
            Logger.d("hwpaysdk", "IUpdateCallBack.CALL_BACK_NO_NEW_VERSION == resCode", false);
        } else {
            UpdateManager.getInstance(mContext).removeListener(this);
            Logger.d("hwpaysdk", "other resCode " + resultCode, false);
            sendPendingMessage();
        }
    }

    private boolean isUpdateDialogShowing() {
        return updateDialog != null && updateDialog.isShowing();
    }

    /**
     * result of downloading the new version
     */
    @Override
    public final void onDownloadResult(int resultCode) {
        // Closes the download dialog and any fragment tagged alertdialog; the fragment step is
        // skipped while finishing. A result other than 0 shows a toast and ends with 30000, while
        // 0 only logs.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        dismissProgress();
        try {
            if (!isFinishing()) {
                FragmentManager manager = getSupportFragmentManager();
                Fragment prev = manager.findFragmentByTag("alertdialog");
                if (prev != null) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.remove(prev);
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (IllegalStateException e) {
            Logger.d("hwpaysdk", "IllegalStateException", false);
        }
        if (resultCode == 0) {
            Logger.d("hwpaysdk", "PayActivity notifyDownload success resCode=== " + resultCode, false);
        } else {
            ToastUtil.showToast(this, StringResourceIds.download_new_version_fail);
            exitPayWithCode("30000", initParams);
        }
    }

    /**
     * updates the progress views of the download dialog
     */
    private void setDownloadProgress(int progress, String sizeStr) {
        // progress is a percentage used both for the bar and for the message; 42 puts "42%" into
        // the download_progress1 text.
        if (downloadProgressBar != null) {
            downloadProgressBar.setProgress(progress);
        }
        if (downloadMessageView != null) {
            downloadMessageView.setText(this.getString(StringResourceIds.download_progress1, progress + "%"));
        }
        if (downloadSizeView != null) {
            downloadSizeView.setText(sizeStr);
        }
    }

    /**
     * get the installResult
     */
    @Override
    public final void onInstallResult(int resultCode) {
        Logger.d("hwpaysdk", "PayActivity notifyInstallAppResult installCode===" + resultCode, false);
        // Whatever the install result, the progress is closed and the payment ends with 30000.
        if (installProgressDialog != null && installProgressDialog.isShowing()) {
            installProgressDialog.dismiss();
            installProgressDialog = null;
        }
        exitPayWithCode("30000", initParams);
    }

    @Override
    public final void onDismiss() {
        // A dismiss callback hides the password page if it is visible.
        returnToFragment(payPasswordFragment);
    }

    /**
     * phone bill payment was confirmed in the phone bill dialog
     */
    @Override
    public final void onPhoneBillCommit(String phoneNumber, String smsCode) {
        if (phoneBillFragment != null) {
            // The dialog is only hidden, not dismissed, so onPayCodeHandled can show it again with
            // the same input after a failure.
            phoneBillFragment.getDialog().hide();
        }
        // payInterfaceId 6 marks a phone bill payment. Here the request key is built from the phone
        // number and SMS code instead of a binding.
        payInterfaceId = 6;
        // No binding is passed, so the request key comes only from the typed number and code.
        reservedInfoBase = BasePayActivity.buildRequestKey(null, phoneNumber, smsCode);
        initParams.setPayId("smsAgent");
        initParams.setPayType(23);
        startPay(initParams);
    }

    /**
     * starts the payment after the pay password was entered
     */
    @Override
    public final void onPayConfirm(String payPassword, String fingerprintToken, int paymentType) {
        MyPayType payType = initParams.getPayInfo();
        // Combination, Ali and Ten pay do not send the password with the payment. A typed password
        // is checked first, with codes 4 and 5 for activityHandler, while the fingerprint path
        // starts the payment at once.
        boolean isCombinationOrAlipayOrTenPay = MyPayType.isCombinationNewCardPayType(payType) || MyPayType.isAliPayType(payType)
                || MyPayType.isTenPayType(payType);
        if (isCombinationOrAlipayOrTenPay) {
            // if numberpassword needed, verify numberpassword first
            if (!TextUtils.isEmpty(payPassword)) {
                Logger.d("hwpaysdk", "isCombinationPay,and need to verify number password.", false);
                new VerifyPwdOrQuizHelper(activityHandler, 4, 5).verifyPasswd(initParams.accountId, payPassword);
            } else {
                Logger.d("hwpaysdk", "isCombinationPay,and fingerPassword verified.", false);
                startPayByType();
            }
        } else if (paymentType == 23 && WalletInfoHolder.walletInfoManager.getFirstDefaultCard(initParams.accountId) == null) {
            selectAction = ACTION_COMMIT;
            verifyCardBinding();
        } else {
            // For every other type, the password and fingerprint token travel in initParams, and
            // the digits typed on the password page are cleared.
            initParams.payPassword = payPassword;
            initParams.fingerprintToken = fingerprintToken;
            if (payPasswordFragment != null) {
                payPasswordFragment.clearInputBuffer();
            }

            reportPayType(paymentType);

            if (23 == paymentType) {
                initParams.setPayId("smsAgent");
                initParams.setPayType(23);
                // Phone bill with a binding uses the binding's dataId as request key with
                // interface 6. If getFirstDefaultCard returns null here, no payment starts.
                BindedResourceInfo bind = WalletInfoHolder.walletInfoManager.getFirstDefaultCard(initParams.accountId);
                if (null != bind) {
                    String requestKey = bind.dataId;
                    payInterfaceId = 6;
                    reservedInfoBase = BasePayActivity.buildRequestKey(requestKey, null, null);
                    initParams.setPayId("smsAgent");
                    initParams.setPayType(23);
                    startPay(initParams);
                }
            } else if (20 == paymentType) {
                initParams.setPayId("HuaWei");
                initParams.setPayType(20);
                // payInterfaceId 4 marks an e-cash payment.
                payInterfaceId = 4;
                initParams.setPayId("HuaWei");
                initParams.setPayType(20);
                startPay(initParams);
            } else if (1 == paymentType) {
                initParams.setPayId("HuaWei");
                initParams.setPayType(1);
                startHuaweiPayAlt();
            } else if ((4 == paymentType || 16 == paymentType) && initParams.getPayInfo().bankCardInfo != null) {
                if ("0".equals(initParams.getPayInfo().bankCardInfo.cardType)) {
                    initParams.setPayType(4);
                } else {
                    initParams.setPayType(16);
                }
                initParams.setPayId(initParams.getPayInfo().bankCardInfo.bankName);
                startHuaweiPay();
            }
        }
    }

    /**
     * handles a failed payment or password check
     *
     * @return true if the failure was handled here
     */
    @Override
    protected final boolean onPayCodeHandled(BaseResult2 result) {
        String returnCode = result.returnCode;
        if (payPasswordFragment != null) {
            payPasswordFragment.clickEnabled = true;
        }
        boolean handled;
        // 900230 and 900231 clear the stored password and show the forgot password dialog with the
        // server message.
        if ("900230".equals(returnCode) || "900231".equals(returnCode)) {
            initParams.payPassword = "";
            dismissProgress();
            showForgetPasswordDialog(ErrorMessages.getErrorMessage(mContext, result));
            handled = true;
        } else if ("900218".equals(returnCode)) {
            dismissProgress();
            ToastUtil.showToast(this, StringResourceIds.huaweipay_error_password);
            WalletInfoManager walletInfoManager = WalletInfoHolder.walletInfoManager;
            String appPid = initParams.accountId;
            if (!TextUtils.isEmpty(appPid) && walletInfoManager.walletInfos.containsKey(appPid)) {
                BankCardList walletInfo = walletInfoManager.walletInfos.get(appPid);
                if (walletInfo.selectedCard != null) {
                    walletInfo.selectedCard.ifPayPass = "0";
                }
            }
            PayPrefs.getInstance(this).remove("if_nopass");
            if (payPasswordFragment != null) {
                payPasswordFragment.showInputTips(null, false);
            }
            showPayPasswordPage();
            handled = true;
        } else if (initParams.getPayInfo().payType == 23) {
            if ("900010".equals(returnCode)) {
                if (this.phoneBillFragment != null) {
                    this.phoneBillFragment.getDialog().show();
                    PhoneBillDialogFragment phoneBillFragment = this.phoneBillFragment;
                    if (phoneBillFragment.phoneInput != null) {
                        phoneBillFragment.phoneInput.requestFocus();
                        phoneBillFragment.phoneInput.setError(phoneBillFragment.getString(StringResourceIds.returnCode600116des));
                    }
                }
            } else if (this.phoneBillFragment != null) {
                this.phoneBillFragment.getDialog().show();
                ToastUtil.showToastMessage(this, ErrorMessages.getErrorMessage(this, result));
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * finishes the payment or hands an hcoin recharge result to its caller
     */
    @Override
    public final boolean shouldInterceptResult(PayRequest request, boolean finishPay) {
        boolean handled = false;
        // finishPay ends with payConfig's return code, or null when there is no payConfig.
        // Otherwise, a recharge with payTarget 2 is filled from the request and sent out as a type
        // 2 event. Anything else returns false to the base class.
        if (finishPay) {
            exitPayWithCode(initParams.getPayConfig() != null ? initParams.getPayConfig().returnCode : null, initParams);
            handled = true;
        } else if (request.extra != null && request.extra.payTarget == 2) {
            Logger.d("hwpaysdk", "hcoin recharge, jump to trade result activity.", false);
            BankPayRequest payResultReturn = request.getPayConfig();
            if (request.getPayInfo().bankCardInfo != null) {
                payResultReturn.bankCardInfo = request.getPayInfo().bankCardInfo;
            }
            payResultReturn.requestId = request.requestId;
            payResultReturn.productName = request.productName;
            payResultReturn.userName = request.userName;
            payResultReturn.bankTypeName = String.valueOf(request.getPayInfo().payType);
            CallbackDispatcher.dispatch(new PayEvent(request.callingPid, 2), payResultReturn);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onInstallStatus(int installStatus) {
        Logger.d("hwpaysdk", "PayActivity notifyInstallType intstallType===" + installStatus, false);
        // Status 101 shows a single non-cancelable install progress; any other status ends with
        // 30000.
        if (101 == installStatus) {
            if (installProgressDialog == null || !installProgressDialog.isShowing()) {
                installProgressDialog = WidgetBuilder.createProgressDialog(this);
                installProgressDialog.setProgressStyle(0);
                installProgressDialog.setMessage(getString(StringResourceIds.hwpay_installing));
                installProgressDialog.setCanceledOnTouchOutside(false);
                installProgressDialog.setCancelable(false);
                installProgressDialog.show();
            }
        } else {
            exitPayWithCode("30000", initParams);
        }
    }

    @Override
    public final void onProgress(int progress, String sizeStr) {
        setDownloadProgress(progress, sizeStr);
    }

    /**
     * shows the channel page unless the user is first guided to set the pay password
     */
    private void showPayView(MyPayType payType) {
        Logger.d("hwpaysdk", "PayActivity:showPayView", false);
        dismissProgress();
        // When the user has some way to pay, openGuideSetPayPassword may open the set-password
        // guide as request 21940 and return true. The channel page then waits for
        // onActivityResult. Otherwise payType, possibly null, becomes the pay info.
        if (hasPayMethods() && PayPasswordNavigator.openGuideSetPayPassword(this, initParams.accountId, initParams, 21940)) {
            Logger.d("hwpaysdk", "need to set pay sucurity info", false);
        } else {
            initParams.setPayInfo(payType);
            showPayChannelSelect();
        }
    }

    /**
     * whether the user has balance, e-cash, bound cards or a phone bill binding
     */
    final boolean hasPayMethods() {
        // Each check yields 1 or 0, and the result is true when any of balance, e-cash, bound
        // cards in either list or a phone bill binding exists. Amounts of 0 count as absent.
        int balance = WalletInfoHolder.walletInfoManager.getBalance(initParams.accountId) > 0L ? 1 : 0;
        int ecashAmt = WalletInfoHolder.walletInfoManager.getEcash(initParams.accountId) > 0L ? 1 : 0;

        WalletInfoManager model = WalletInfoHolder.walletInfoManager;
        String appPid = initParams.accountId;
        List cards = model.getBindCards(appPid);
        List altCards = model.getVisibleBindCards(appPid);
        int cardSize = (cards != null && cards.size() > 0) || (altCards != null && altCards.size() > 0) ? 1 : 0;

        int altSize = WalletInfoHolder.walletInfoManager.getFirstDefaultCard(initParams.accountId) == null ? 0 : 1;
        return (balance != 0 || ecashAmt != 0 || cardSize != 0 || altSize != 0);
    }

    final void setWaitStep(int step) {
        // Steps 1, 2 and 4 come from the handler cases; before startPayFlow creates waitTimer,
        // they are dropped.
        if (waitTimer != null) {
            waitTimer.notifyStep(step);
        }
    }

    @Override
    public final void onChannelSelected(MyPayType payType) {
        Logger.d("hwpaysdk", "payChannelSelectBack and payType is " + payType.payType, false);
        // Types 1 and 20 go to password handling, 23 to the phone bill flow or the password page,
        // and 4 and 16 to password, card verify or binding. Only the remaining types check that
        // the request is still valid before 5, 2 or 17 start their own activity.
        boolean isBalancePay = (1 == payType.payType || 20 == payType.payType);
        boolean isCard = (4 == payType.payType || 16 == payType.payType);

        initParams.setPayInfo(payType);
        if (isBalancePay) {
            processPayWithPassword();
        } else if (23 == payType.payType) {
            if (payType.bankCardExt == null) {
                selectAction = ACTION_COMMIT;
                verifyCardBinding();
            } else {
                showPayPasswordPage();
            }
        } else if (isCard) {
            if (payType.bankCardInfo != null) {
                // A card whose parsed flag is false must pass the verify page first; its commit
                // reaches onVerifyCommit.
                if (payType.bankCardInfo.parsed) {
                    processPayWithPassword();
                } else {
                    // the card needs the real-name check first
                    dismissProgress();
                    cardVerifyFragment = CardVerifyFragment.newInstance(initParams);
                    showFragment(cardVerifyFragment);
                }
            } else {
                selectAction = ACTION_BIND;
                verifyCardBinding();
            }
        } else if (!PayStateManager.isRequestValid(initParams.callingPid)) {
            Logger.d("hwpaysdk", "The payment request is out of time and invalid.", false);
            String left = this.getResources().getString(StringResourceIds.hwpay_quit_to_pay);
            showAlertDialog(2014062035, this.getResources().getString(StringResourceIds.hwpay_pay_request_invalid_message), left,
                    null, false);
        } else if (5 == payType.payType) {
            startAliPay();
        } else if (2 == payType.payType) {
            reportPayType(payType.payType);
            Intent it = new Intent(this, MobileCardInfoDialogActivity.class);
            PayParamsCipher.encryptInitParams(it, initParams);
            startActivityForResult(it, 21936);
        } else if (17 == payType.payType) {
            startThirdPay("TenPay");
        } else {
            HwPayLog.log("payType error.", 907118001,
                    LogFormatter.buildLogParams("PayActivity.payTypeSelcet", "type:" + payType.payType), false);
        }
    }

    /**
     * pays directly when no password is needed, otherwise shows the password page
     */
    private void processPayWithPassword() {
        // With no-password pay, every type except a combination with a new card pays at once
        // through onPayConfirm with the stored password and token. Without it, Ten pay without its
        // app shows dialog 20160125. Every other case opens the password page.
        boolean isNoPassPay = PayRequest.isNoPassAvailable(initParams);
        MyPayType payType = initParams.getPayInfo();
        if (isNoPassPay) {
            if (!MyPayType.isCombinationPayType(payType)) {
                onPayConfirm(initParams.payPassword, initParams.fingerprintToken, initParams.getPayInfo().payType);
                return;
            }
            if (!MyPayType.isCombinationNewCardPayType(payType)) {
                onPayConfirm(initParams.payPassword, initParams.fingerprintToken, initParams.getPayInfo().payType);
                return;
            }
        } else if (MyPayType.isTenPayType(payType) && !AppInfo.isAppInstalled(mContext, "com.tencent.mm")) {
            showAlertDialog(20160125, getString(StringResourceIds.huaweipay_wechat_pay_err_tips),
                    getString(StringResourceIds.confirm), null, false);
            return;
        }

        showPayPasswordPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("hwpaysdk", "requestCode = " + requestCode + ", resultCode = " + resultCode, false);
        switch (requestCode) {
            case 21934:
            case 21935:
            case 21936:
            case 52712:
            case 52714:
            // The payment activities share one result path. A returnCode of 30007 ends the payment
            // with that code whatever the result code, and null data gives an empty code and no
            // failure flag.
            case 52722: {
                String returnCode;
                boolean payFailed;
                if (null != data) {
                    returnCode = data.getStringExtra("returnCode");
                    payFailed = data.getBooleanExtra("key_pay_fail", false);
                } else {
                    returnCode = "";
                    payFailed = false;
                }
                if ("30007".equals(returnCode)) {
                    exitPayWithCode("30007", initParams);
                    break;
                }
                // For Ali (52712) and third party (52722) results, key_pay_fail sets return code
                // -1 on payConfig and reports through startPayResult; otherwise the order is
                // queried.
                if (RESULT_OK == resultCode && (52722 == requestCode || 52712 == requestCode)) {
                    if (payFailed) {
                        initParams.getPayConfig().returnCode = "-1";
                        returnToFragment(payPasswordFragment);
                        startPayResult(initParams, false);
                    } else {
                        queryPayResult();
                    }
                }
                // Card input (52714) returns the bound card. Its credit flag picks 4 or 16, which
                // is stored in the combination info for a new-card combination (then type 1) or as
                // the main pay info. The channel page reloads and the password page opens.
                if (RESULT_OK == resultCode && 52714 == requestCode) {
                    BindedCard bankCardInfo = null;
                    if (null != data) {
                        Serializable ds = data.getSerializableExtra("intent_key_bank_entity");
                        if (null != ds && ds instanceof BindedCard) {
                            bankCardInfo = (BindedCard) ds;
                        }
                    }
                    if (null != bankCardInfo) {
                        int cardPayType;
                        if (bankCardInfo.isCredit()) {
                            cardPayType = 4;
                        } else {
                            cardPayType = 16;
                        }
                        MyPayType payType2 = initParams.getPayInfo();
                        if (MyPayType.isCombinationNewCardPayType(payType2)) {
                            payType2.payType = 1;
                            payType2.combinationInfo.bankCardInfo = bankCardInfo;
                            payType2.combinationInfo.payType = cardPayType;
                        } else {
                            payType2.payType = cardPayType;
                            payType2.bankCardInfo = bankCardInfo;
                        }
                        if (payChannelFragment != null) {
                            payChannelFragment.reloadWithParams(initParams);
                        }
                        showPayPasswordPage();
                    }
                }
                break;
            }
            // 21940 is the password guide from showPayView. Cancel ends with 30000, and OK shows
            // the pay view again with the pay info, or with the default type when it is null or
            // -1.
            case 21940:
                if (RESULT_CANCELED == resultCode) {
                    dismissProgress();
                    exitPayWithCode("30000", initParams);
                    finish();
                    break;
                }
                if (RESULT_OK == resultCode) {
                    dismissProgress();
                    MyPayType payInfo = initParams.getPayInfo();
                    showPayView(payInfo == null || payInfo.payType == -1 ? getDefaultPayType() : payInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAccountRemove() {
        HwPayLog.logError("pay activity receive accountRemove");
        // Removing the account during a payment ends it with 30000.
        exitPayWithCode("30000", initParams);
    }

    @Override
    public final void onAccountLogin() {
        HwPayLog.logError("pay activity receive onAccountLogin");
    }

    @Override
    protected final void onPasswordVerified(String gestureToken, boolean isGesture) {
        super.onPasswordVerified(gestureToken, isGesture);
        this.showPhoneBillOrDialog();
    }

    @Override
    protected final void onAccountEvent(AccountInfo account) {
        super.onAccountEvent(account);

        // An account that needs a password check goes through checkHwIDPassword first, and a null
        // account ends with 30008. Otherwise its user id becomes accountId.
        if (account != null && account.needCheckPassword) {
            com.huawei.wallet.logic.account.AccountManager2 accountManager = AccountManager2.getInstance();
            BindAccountListener verifyListener = new BindAccountListener(this);
            accountManager.checkHwIDPassword(this, accountManager.accountInfo.userId,
                    new PasswordCheckCallbackRelay(accountManager, verifyListener));
        } else if (account == null) {
            HwPayLog.logInfo("but account == null.");
            exitPayWithCode("30008", initParams);
        } else {
            initParams.accountId = account.userId;
            // When the request relies on the token and the HwId app is not installed, the account
            // is matched through the access token. An empty token calls the error path with
            // 111111, a token equal to the cached one answers from the cache, and any other asks
            // the server. All three return without calling startPayFlow here.
            if (initParams.needSignCheck) {
                AccountManager2.getInstance();
                if (!AccountManager2.isHwIdInstalled(this.mContext)) {
                    Logger.d("hwpaysdk", "mInitParams.isRelyAt == true, and there is no HWID apk in local.", false);
                    Logger.d("hwpaysdk", "checkAtAccountWithLocal.", false);
                    com.huawei.wallet.logic.account.AccountManager2 accountManager = AccountManager2.getInstance();
                    Context context = this.mContext;
                    String accessToken = initParams.accessToken;
                    UserInfoCallback callback = new AccountInfoListener(this);
                    if (TextUtils.isEmpty(accessToken)) {
                        Logger.e("AccountManager", "getAccountInfoByAccessToken but accessToken is null", null, false);
                        callback.onGetAccountError(111111);
                        return;
                    }
                    if (accessToken.equals(accountManager.accountInfo.accessToken)) {
                        Logger.i("AccountManager", "getAccountInfoByAccessToken:getAccountInfo from cache", false);
                        callback.onGetAccountSuccess(accountManager.accountInfo);
                        return;
                    }
                    OpenHwID.userInfoRequest(context, new UserInfoRequestHandler(accountManager, callback, accessToken), accessToken);
                    return;
                }
            }
            startPayFlow();
        }
    }

    /**
     * signs the merchant request and queries the wallet info of the user
     */
    final void startPayFlow() {
        SignRequest signRequest = null;
        // Two requests run side by side: the merchant sign and the wallet info query. Their
        // results arrive as 10 or 11 and as 20140505 or 20140506, and the wait timer is created
        // after both are sent.
        if (!isProgressShowing() && !isUpdateDialogShowing()) {
            showProgressWithCancel(this.getResources().getString(StringResourceIds.huaweipay_init_safe));
        }
        PayChannelManager channelManager = PayChannelManagerHolder.channelManager;
        PayRequest initParam = initParams;
        Handler handler = activityHandler;
        // isUnsigned false for this pid means signing is already done for the caller, so message
        // 10 is sent at once and no sign request is made.
        if (initParam != null && !PayChannelManager.isUnsigned(initParam.callingPid)) {
            if (handler != null) {
                handler.sendEmptyMessage(10);
            }
            Logger.d("hwpaysdk", "developerSign has done ,appPid is exist in map.", false);
        } else {
            if (initParam != null) {
                // Each SignRequest field takes a fixed request field regardless of its name, for
                // example signature from requestId and notifyUrl from sign. Keep this mapping when
                // changing either class.
                signRequest = new SignRequest();
                signRequest.transactionId = initParam.userName;
                signRequest.appId = initParam.userId;
                signRequest.channelId = initParam.appId;
                signRequest.requestId = initParam.amount;
                signRequest.serviceId = initParam.productName;
                signRequest.merchantName = initParam.productDesc;
                signRequest.signature = initParam.requestId;
                signRequest.notifyUrl = initParam.sign;
                signRequest.orderNo = initParam.merchantId;
                signRequest.packageName = initParam.packageName;
                signRequest.deviceSn = initParam.accountId;
                signRequest.sessionId = initParam.returnUrl;
                signRequest.extras = initParam.extraParams;
                signRequest.timestamp = initParam.giftAmount;
                signRequest.nonce = initParam.giftSign;
                // Only the exact value RSA256 selects it; any other value, including null, becomes
                // RSA. Likewise, prepayFlag 1 gives signType 1 and any other value gives 0.
                if ("RSA256".equals(initParam.signType)) {
                    signRequest.signAlgorithm = "RSA256";
                } else {
                    signRequest.signAlgorithm = "RSA";
                }
                signRequest.version = AppInfo.getClientInfo(ContextHolder.getInstance().appContext, null, false, null);
                if (1 == initParam.prepayFlag) {
                    signRequest.signType = 1;
                } else {
                    signRequest.signType = 0;
                }
            }
            // signRequest stays null only when initParams is null. Message 11 then carries the
            // String client10003, which case 11 treats as a timeout because it is not a
            // SignResponse.
            if (signRequest == null) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(11, "client10003"));
                }
                HwPayLog.log("param error in developerSign.", 907118142,
                        LogFormatter.buildLogParams("MerchantManager.onRequestResponse", "signParam"), false);
            } else {
                // The sign service is created on first use and kept on the shared channel manager.
                if (channelManager.payCallback == null) {
                    channelManager.payCallback = new DeveloperSignService();
                }
                channelManager.payCallback.run(ContextHolder.getInstance().appContext, signRequest,
                        new MerchantSignCallback(channelManager, initParam, handler));
            }
        }

        // Users who are not signed in query with 10727, signed-in users with 10725.
        int isNotSignedIn = !WalletInfoManager.isSignedIn(initParams.accountId) ? 1 : 0;
        WalletInfoHolder.walletInfoManager.queryWalletInfoViaSign(initParams.accountId, isNotSignedIn != 0 ? 10727 : 10725,
                activityHandler, 20140505, 20140506);
        waitTimer = new AuthTask(6, new DoneListener(this));
    }

    /**
     * shows the error dialog that matches the current error state
     */
    final void showPayErrorDialog() {
        dismissProgress();
        String message;
        // PARAMETERS_ERROR adds the stored value after a colon. REQUEST_TIMEOUT and
        // QUERY_PHONE_FAILED share the timeout text, NO_PAY_TPYE gets the pay type text, and
        // SIGN_FAIL and every other state get the sign failure text. Both buttons of dialog 2015
        // end with -1.
        if (payErrorState == PayResultCode.PARAMETERS_ERROR) {
            message = payErrorState.value != null
                    ? getResources().getString(StringResourceIds.returnCodex806005des) + ":" + payErrorState.value
                    : getResources().getString(StringResourceIds.returnCodex806005des);
        } else if (payErrorState != PayResultCode.SIGN_FAIL) {
            if (payErrorState == PayResultCode.REQUEST_TIMEOUT || payErrorState == PayResultCode.QUERY_PHONE_FAILED) {
                message = getResources().getString(StringResourceIds.hwpay_request_timeout);
            } else if (payErrorState == PayResultCode.NO_PAY_TPYE) {
                message = getResources().getString(StringResourceIds.developer_paytype_fail);
            } else {
                message = getString(StringResourceIds.huaweipay_sign_fail);
            }
        } else {
            message = getString(StringResourceIds.huaweipay_sign_fail);
        }
        alertDialog = ConfirmDialogFragment.newInstance(2015, getResources().getString(StringResourceIds.huaweipay_note), message,
                getResources().getString(StringResourceIds.confirm), "", true);
        showDialogFragment(alertDialog, "alertdialog");
    }

    /**
     * handle with message
     * @param activity the receiving activity
     * @param msg the msg to handle
     */
    static void handleActivityMessage(PayActivity activity, Message msg) {
        // Held messages stop here and are replayed later by sendPendingMessage.
        if (activity.shouldInterceptMessage(msg)) {
            return;
        }

        switch (msg.what) {
            // Codes 4 and 5 are the ones given to VerifyPwdOrQuizHelper in onPayConfirm. Case 4
            // resets the password page and starts the payment by type.
            case 4:
                if (activity.payPasswordFragment != null) {
                    activity.payPasswordFragment.showInputTips("", false);
                    activity.payPasswordFragment.clickEnabled = true;
                    activity.payPasswordFragment.clearInputBuffer();
                }
                activity.startPayByType();
                break;
            // Case 5 clears the stored password. For a CardInfoResponse, the return code selects
            // relogin, the retry tip, the lock, the network toast or the server message, in that
            // order.
            case 5:
                if (activity.payPasswordFragment != null) {
                    activity.payPasswordFragment.showInputTips("", false);
                    activity.payPasswordFragment.clickEnabled = true;
                }
                activity.initParams.payPassword = "";
                if (msg.obj != null && msg.obj instanceof CardInfoResponse) {
                    CardInfoResponse cardResult = (CardInfoResponse) msg.obj;
                    if ("client10007".equals(cardResult.returnCode)) {
                        PayLoginHelper.relogin(activity);
                        break;
                    }
                    if ("900230".equals(cardResult.returnCode)) {
                        activity.showPasswordRetry(cardResult);
                        break;
                    }
                    if ("900231".equals(cardResult.returnCode)) {
                        activity.showAccountLocked(cardResult);
                        break;
                    }
                    if (!PayUtils.isNetworkAvailable(activity)) {
                        ToastUtil.showToast(activity, StringResourceIds.huaweipay_network_error);
                        break;
                    }
                    ToastUtil.showToastMessage(activity,
                            ErrorMessages.getErrorMessage((Context) activity, (BaseResult2) cardResult));
                }
                break;
            // Case 10 means signing is done. An app with no supported channels is marked
            // NO_PAY_TPYE, which message 41 shows later.
            case 10: {
                activity.setWaitStep(4);
                List<Integer> payTypes = PayChannelManagerHolder.channelManager.getSupportedChannels(activity.initParams.appId);
                if (payTypes == null || payTypes.size() == 0) {
                    activity.payErrorState = PayResultCode.NO_PAY_TPYE;
                }
                break;
            }
            // Case 11 means the sign failed. The response code sets the error state, and a null or
            // non-SignResponse object counts as a timeout.
            case 11: {
                Object obj = msg.obj;
                if (obj != null && obj instanceof SignResponse) {
                    SignResponse signResponse = (SignResponse) obj;
                    if ("1".equals(signResponse.returnCode) || "client10003".equals(signResponse.returnCode)) {
                        activity.payErrorState = PayResultCode.PARAMETERS_ERROR;
                        activity.payErrorState.value = signResponse.errorDesc;
                    } else if ("2".equals(signResponse.returnCode)) {
                        activity.payErrorState = PayResultCode.SIGN_FAIL;
                    } else if ("client10005".equals(signResponse.returnCode) || "client10001".equals(signResponse.returnCode)
                            || "client10004".equals(signResponse.returnCode)) {
                        activity.payErrorState = PayResultCode.REQUEST_TIMEOUT;
                    } else {
                        Logger.d("hwpaysdk", "other return code is ::" + signResponse.returnCode, false);
                        activity.payErrorState = PayResultCode.SIGN_FAIL;
                    }
                } else {
                    activity.payErrorState = PayResultCode.REQUEST_TIMEOUT;
                }
                activity.setWaitStep(4);
                break;
            }
            // Case 41: NORMAL opens channel selection, and ACCOUNT_EXPIRE resets the state and
            // runs the security refresh again with true. Any other state shows the network dialog
            // or the pay error dialog.
            case 41:
                if (activity.payErrorState == PayResultCode.NORMAL) {
                    activity.selectPayChannel();
                    break;
                }
                if (activity.payErrorState == PayResultCode.ACCOUNT_EXPIRE) {
                    activity.payErrorState = PayResultCode.NORMAL;
                    if (!activity.isProgressShowing()) {
                        activity.showProgressWithCancel(activity.getResources().getString(StringResourceIds.huaweipay_init_safe));
                    }
                    activity.refreshSecurityState(true);
                    break;
                }
                if (!PayUtils.isNetworkAvailable(activity.mContext)) {
                    activity.showNetworkErrorDialog();
                    break;
                }
                activity.showPayErrorDialog();
                break;
            // 903 and 904 both report step 1; 904 also records QUERY_PHONE_FAILED, which later
            // shows the timeout text.
            case 903:
                Logger.d("hwpaysdk", "dealQuerySecurityPhoneSuccess ", false);
                activity.setWaitStep(1);
                break;
            case 904:
                Logger.d("hwpaysdk", "dealQuerySecurityPhoneFailed ", false);
                activity.payErrorState = PayResultCode.QUERY_PHONE_FAILED;
                activity.setWaitStep(1);
                break;
            // 14101 shows the timeout error at once instead of waiting for message 41.
            case 14101:
                Logger.d("hwpaysdk", "REQUEST_TIMEOUT for WAIT_MULTI_THREAD_ERROR ", false);
                activity.payErrorState = PayResultCode.REQUEST_TIMEOUT;
                activity.showPayErrorDialog();
                break;
            // Case 20140505: wallet data arrived, so step 2 is reported, and step 1 as well when
            // hasPayMethods is false.
            case 20140505:
                activity.setWaitStep(2);
                if (!activity.hasPayMethods()) {
                    activity.setWaitStep(1);
                }
                break;
            // Case 20140506: "900200" marks ACCOUNT_EXPIRE so that message 41 retries; other
            // values mark a timeout. msg.obj must not be null here, since toString is called on
            // it.
            case 20140506:
                Logger.d("hwpaysdk", "REQUEST_TIMEOUT for PRE_PAY_ERROR,QUERY_BALANCE_FAIL or PAYSIGNCHECK_ERROR", false);
                if ("900200".equals(msg.obj.toString())) {
                    activity.payErrorState = PayResultCode.ACCOUNT_EXPIRE;
                } else {
                    activity.payErrorState = PayResultCode.REQUEST_TIMEOUT;
                }
                activity.setWaitStep(2);
                break;
            // Case 2015121004: on "0" the card kind is saved as last channel and the security
            // phone check starts with 2400; other codes show the verify error.
            case 2015121004:
                if (msg.obj != null && msg.obj instanceof ChannelResult) {
                    ChannelResult channelResult = (ChannelResult) msg.obj;
                    if ("0".equals(channelResult.returnCode)) {
                        int cardType = activity.initParams.getPayInfo().bankCardInfo.isDebit() ? 16 : 4;
                        PayChannelManager.saveLastPayChannel(activity.mContext, cardType, channelResult.channelStatus);
                        activity.checkSecurityPhone(activity.initParams.accountId, 2400);
                        break;
                    }
                    activity.showCardVerifyError(channelResult);
                }
                break;
            // Case 2015121005: client10007 asks for a new login, and other codes show the verify
            // error.
            case 2015121005:
                if (msg.obj != null && msg.obj instanceof ChannelResult) {
                    ChannelResult channelResult = (ChannelResult) msg.obj;
                    if ("client10007".equals(channelResult.returnCode)) {
                        PayLoginHelper.relogin(activity);
                        break;
                    }
                    activity.showCardVerifyError(channelResult);
                }
                break;
            default:
                HwPayLog.logError("PayAcitivty:handler:default");
                break;
        }
    }

    static void showDownloadProgress(PayActivity activity, String sizeStr) {
        // Builds the download dialog from its layout and removes the vertical padding when it is
        // an HwDialogCustom. It stores the three progress views on the activity and starts them at
        // 0; touch outside and cancel do not close the dialog.
        if (activity.isFinishing()) {
            HwPayLog.logError("PayActivity showDownloadProgress is finishing");
            return;
        }
        activity.downloadDialog = WidgetBuilder.createDialog(activity);
        View view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_download_progress, null);
        if (activity.downloadDialog instanceof HwDialogCustom) {
            View contentView = ((HwDialogCustom) activity.downloadDialog).getContentView();
            contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), 0);
        }
        activity.downloadDialog.setCustomContentView(view);
        activity.downloadProgressBar = (ProgressBar) view.findViewById(ViewIds.progress);
        activity.downloadSizeView = (TextView) view.findViewById(ViewIds.file_isdowning_size);
        activity.downloadMessageView = (TextView) view.findViewById(ViewIds.message);
        activity.setDownloadProgress(0, sizeStr);
        activity.downloadDialog.setCanceledOnTouchOutside(false);
        activity.downloadDialog.setCancelable(false);
        activity.downloadDialog.setOnKeyListener(new ActivityBackKeyListener(activity, (byte) 0));
        activity.downloadDialog.show();
    }

    /**
     * opens the market to update, or offers to download the update when no market is available
     */
    static void onUpdateClick(PayActivity activity) {
        UpdateManager updateManager = UpdateManager.getInstance(activity.mContext);
        boolean hasMarketPackage = UpdateManager.isAppMarketInstalled();
        Logger.d("hwpaysdk", "PayActivity updateOnclick market isHasMarketPkg==== " + hasMarketPackage, false);
        // Only when a market is installed and its detail page opens does the session end and the
        // payment exit with 30000. Otherwise dialog 905 offers a direct download, whose button
        // asks for storage permission in onStepChanged.
        if (hasMarketPackage && updateManager.openMarketDetail()) {
            UpdateManager.getInstance(activity).releaseUpdateSession();
            activity.exitPayWithCode("30000", activity.initParams);
        } else {
            Logger.d("hwpaysdk", "PayActivity updateOnclick market open detail fail, now notify down.", false);
            activity.marketDialog = ConfirmDialogFragment.newInstance(905, null,
                    activity.getString(StringResourceIds.reminder_down_market_description),
                    activity.getString(StringResourceIds.down_btn), activity.getString(StringResourceIds.cancel), true);
            activity.showDialogFragment(activity.marketDialog, "alertdialog");
        }
    }

    static void releaseUpdate(PayActivity activity) {
        UpdateManager.getInstance(activity).releaseUpdateSession();
    }

    static void showCancelDownloadDialog(PayActivity activity) {
        // Dialog 901 asks for confirmation; its positive button cancels the download in
        // onStepChanged.
        activity.showAlertWithCallbacks(901, activity.getString(StringResourceIds.huaweipay_hcoin_cancel_download), null,
                activity.getString(StringResourceIds.huaweipay_hcoin_use_flow_sure),
                activity.getString(StringResourceIds.huaweipay_hcoin_use_flow_cancel), true);
    }

    @Override
    protected final boolean shouldSetOrientation() {
        // Tells the base class not to set the screen orientation, so the landscape keyboard case
        // in onKeyDown can occur.
        return false;
    }

    private void showAccountLocked(BaseResult payResult) {
        // Locks the keyboard and starts the lock timer for lockedDuration seconds in milliseconds;
        // for example, 180 gives 180000. A null result only clears the stored password.
        initParams.payPassword = "";

        if (payPasswordFragment != null && payResult != null) {
            payPasswordFragment.keyBoardView.setKeyBoardLocked(true);
            if (payPasswordFragment.paymentStateSource != null) {
                payPasswordFragment.paymentStateSource.startTimer(payResult.lockedDuration * 1000L);
            }
            payPasswordFragment.clearInputBuffer();
        }
    }

    private void showPasswordRetry(BaseResult payResult) {
        initParams.payPassword = "";
        if (payPasswordFragment == null || payResult == null) {
            return;
        }

        // wrongTimesLeft both picks the plural form and fills the format; for example, 2 gives the
        // plural text with 2.
        String string = this.getResources().getQuantityString(ErrorStringIds.hwpay_error_pay_pass, payResult.wrongTimesLeft,
                Integer.valueOf(payResult.wrongTimesLeft));

        payPasswordFragment.showInputTips(string, false);
        payPasswordFragment.clearInputBuffer();
    }

    /**
     * reports the selected pay type
     * @param payType payType
     */
    private void reportPayType(int payType) {
        Logger.d("hwpaysdk", "PayActivity payType ---> " + payType, false);
        // Maps 20 to 02, 1 to 03, 4 and 16 to 01, and 2 to 04; any other type, such as 23, is not
        // reported.
        String reportPayType = "";
        if (20 == payType) {
            reportPayType = "02";
        } else if (1 == payType) {
            reportPayType = "03";
        } else if (4 == payType || 16 == payType) {
            reportPayType = "01";
        } else if (2 == payType) {
            reportPayType = "04";
        }

        if (!TextUtils.isEmpty(reportPayType)) {
            PayAnalytics.reportPayType(getApplicationContext(), "01010201", reportPayType, initParams.accountId);
        } else {
            Logger.d("hwpaysdk", "PayActivity not need report pay type.", false);
        }
    }

}
