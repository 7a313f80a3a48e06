/*
 * Screen that offers ways to recover a payment password: through a bound card, a new card, or a
 * security quiz. onCreate first fills initParams and overwrites its user, package and app ids. It
 * then loads the bound cards, creates an AuthTask and shows a progress dialog. Next it either
 * starts wallet authentication or reports step 1 at once, and it queries system info, whose
 * replies 18 and 19 become step 16. Message 41 hides the progress and then either reveals the
 * available options or shows a toast and finishes. Each following screen receives the request
 * encrypted into its Intent.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.PayChannelManager;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.ui.cardlist.ForgetPwdCardAdapter;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.ui.card.CardInputNumActivity;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.AuthTask;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;

public class ForgotPayPassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receives step notifications: 1 after authentication and 16 after a system-info reply. It
     * stays null when onCreate closes the screen before creating it, so every use checks for null.
     */
    AuthTask authTask;
    protected PayRequest initParams;
    LinearLayout retrieveNewCardLayout;
    LinearLayout retrieveOldCardLayout;
    LinearLayout retrieveQuizLayout;
    TextView cardContentView;
    /**
     * Bound cards for the account, loaded in onCreate. The value may be null, and hasBindedCards
     * treats null as having no cards.
     */
    ArrayList<BindedCard> bindedCards;
    long lastActionTime;
    /**
     * Created in the constructor, so it already exists when onCreate passes it to the system-info
     * query.
     */
    ForgotPayHandler messageHandler;

    public ForgotPayPassActivity() {
        lastActionTime = 0;
        messageHandler = new ForgotPayHandler(this);
    }

    /**
     * Static so that a handler can call it with the activity it holds. Codes 18 and 19 both report
     * step 16 to authTask, code 41 builds the recovery options, and any other code is ignored.
     */
    static void processMessage(ForgotPayPassActivity activity, Message message) {
        boolean quizAvailable = true;
        switch (message.what) {
            case 18:
            case 19:
                if (activity.authTask != null) {
                    activity.authTask.notifyStep(16);
                }
                break;
            case 41:
                {
                    activity.dismissProgress();
                    PayChannelManager payChannelManager = PayChannelManagerHolder.channelManager;
                    // The options are built only when the wallet package is not reported unsigned
                    // and isDicEmpty returns false. Otherwise the screen shows a toast, chosen by
                    // network state, and closes.
                    if (!PayChannelManager.isUnsigned("com.huawei.wallet") && !SystemInfoUtil.isDicEmpty()) {
                        activity.retrieveOldCardLayout = (LinearLayout) activity.findViewById(ViewIds.retrieve_by_old_card_layout);
                        activity.retrieveNewCardLayout = (LinearLayout) activity.findViewById(ViewIds.retrieve_by_new_card_layout);
                        activity.retrieveQuizLayout = (LinearLayout) activity.findViewById(ViewIds.retrieve_by_quiz_layout);
                        activity.cardContentView = (TextView) activity.findViewById(ViewIds.card_content);
                        // The old-card layout gets no click listener here, because its cards are
                        // picked through the list's item listener below.
                        activity.retrieveNewCardLayout.setOnClickListener(activity);
                        activity.retrieveQuizLayout.setOnClickListener(activity);
                        boolean hasOldCards = !PayUtils.isListEmpty(activity.bindedCards);
                        boolean isRealName = WalletInfoHolder.walletInfoManager.isWalletInfoValid(activity.initParams.accountId);
                        Logger.logDebug("hwpaysdk", "whether is RealStatus.", isRealName);
                        WalletInfoManager walletInfoManager = WalletInfoHolder.walletInfoManager;
                        String accountId = activity.initParams.accountId;
                        // The quiz data and the sign code are both looked up by the same account
                        // id, which comes from initParams.
                        QuizItem questionInfo = walletInfoManager.getTimeInfo(accountId);
                        // Retrieval by quiz needs both a security question and a security phone
                        if (questionInfo != null && !TextUtils.isEmpty(questionInfo.quiz)) {
                            if (TextUtils.isEmpty(WalletInfoManager.getSignCode(accountId))) {
                                HwPayLog.logInfo("security phone has not been setted.");
                                quizAvailable = false;
                            }
                        } else {
                            Logger.logDebug("hwpaysdk", "quiz has not been setted.", false);
                            quizAvailable = false;
                        }
                        // Example: a real-name account with a non-empty card list and no quiz
                        // shows the old-card list, the new-card option and its card text, and
                        // hides the quiz option.
                        if (hasOldCards) {
                            activity.retrieveOldCardLayout.setVisibility(View.VISIBLE);
                            ListView cardListView = (ListView) activity.findViewById(ViewIds.retrieve_old_card_listview);
                            cardListView.setAdapter(new ForgetPwdCardAdapter(activity.bindedCards, activity.mContext));
                            cardListView.setOnItemClickListener(new OldCardItemClickListener(activity));
                        } else {
                            activity.retrieveOldCardLayout.setVisibility(View.GONE);
                        }
                        // The new-card option depends only on isWalletInfoValid. Its card text is
                        // shown whenever bindedCards is non-null.
                        if (isRealName) {
                            activity.retrieveNewCardLayout.setVisibility(View.VISIBLE);
                            if (!hasBindedCards(activity.bindedCards)) {
                                Logger.logDebug("hwpaysdk", "no bind card.", false);
                                activity.cardContentView.setVisibility(View.GONE);
                            } else {
                                activity.cardContentView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            activity.retrieveNewCardLayout.setVisibility(View.GONE);
                        }
                        // Both visibility branches break out of the switch, so the
                        // toast-and-finish code below runs only when the check at the top failed.
                        if (quizAvailable) {
                            activity.retrieveQuizLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        activity.retrieveQuizLayout.setVisibility(View.GONE);
                        break;
                    }
                    if (PayUtils.isNetworkAvailable(activity)) {
                        ToastUtil.showToast(activity, StringResourceIds.server_busy_tip);
                    } else {
                        ToastUtil.showToast(activity, StringResourceIds.no_network);
                    }
                    activity.finish();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * When the card's bank code and type need a bank package url, only an alert with a confirm
     * button is shown and the screen does not move on. Otherwise the card goes straight to card
     * input.
     */
    static void onOldCardSelected(ForgotPayPassActivity activity, BindedCard bindedCard) {
        if (!SystemInfoUtil.isNeedBankPackUrlByCard(bindedCard.bankCode, bindedCard.cardType)) {
            activity.goToCardInput(bindedCard);
        } else {
            activity.showDialogFragment(new AlertDialogFragment(activity.getString(StringResourceIds.hwpay_forget_pwd_old_card_msg_tips_modify),
                    activity.getString(StringResourceIds.confirm)), "bankPackUrl_alertdialog");
        }
    }

    /**
     * Builds the token query from initParams plus the given token and auth code. The account id
     * goes into deviceSn, the user id into appId and the auth code into orderId, with verifyType
     * AUTH. The request is then encrypted into the Intent for PayPasswordActivity.
     */
    static void startPayPasswordActivity(ForgotPayPassActivity activity, String token, String authCode) {
        TokenQueryRequest request = new TokenQueryRequest();
        request.deviceSn = activity.initParams.accountId;
        request.appId = activity.initParams.userId;
        request.orderId = authCode;
        request.token = token;
        request.verifyType = "AUTH";
        request.packageName = activity.initParams.packageName;
        Intent intent = new Intent(activity, PayPasswordActivity.class);
        PayParamsCipher.encryptConsumerInfo(intent, request);
        activity.startActivity(intent);
    }

    /**
     * Changes the shared initParams before encrypting it: the card (null for a new card) becomes
     * its bank info, and extra becomes a PayEvent with code 11. Later navigations from this screen
     * therefore see these values too.
     */
    private void goToCardInput(BindedCard bindedCard) {
        Intent intent = new Intent();
        initParams.setBankInfo(bindedCard);
        initParams.extra = new PayEvent(initParams.packageName, 11);
        PayParamsCipher.encryptInitParams(intent, initParams);
        intent.setClass(this, CardInputNumActivity.class);
        startActivity(intent);
    }

    /**
     * Static entry point that starts card input with no card.
     */
    static void goToNewCardInput(ForgotPayPassActivity activity) {
        activity.goToCardInput(null);
    }

    /**
     * Adapts the root layout only when the IsSupportOrientation resource is true. It runs after
     * setContentView and again on each configuration change.
     */
    private void adjustForOrientation() {
        if (getResources().getBoolean(PayBoolRes.IsSupportOrientation)) {
            LayoutUtil.adaptContentLayout(this, (LinearLayout) findViewById(ViewIds.forgot_password_rootview));
        }
    }

    /**
     * Returns false only for a null list, so an empty list still counts as having cards.
     */
    static boolean hasBindedCards(ArrayList<BindedCard> cards) {
        boolean hasCard = true;
        if (cards == null) {
            hasCard = false;
        }
        Logger.logDebug("hwpaysdk", "whether there is binded cards", hasCard);
        return hasCard;
    }

    /**
     * Failure and success both report step 1, so the AuthTask advances either way.
     */
    @Override
    protected final void onAuthFail(String errorCode) {
        super.onAuthFail(errorCode);
        Logger.logDebug("hwpaysdk", "onWalletNewAuthFail errorCode = " + errorCode, false);
        if (authTask != null) {
            authTask.notifyStep(1);
        }
    }

    @Override
    protected final void onAuthSuccess() {
        super.onAuthSuccess();
        Logger.logDebug("hwpaysdk", "onWalletNewAuthSuccess", false);
        if (authTask != null) {
            authTask.notifyStep(1);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.retrieve_by_new_card_layout) {
            if (!hasBindedCards(bindedCards)) {
                goToCardInput(null);
            } else {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(StringResourceIds.hwpay_forget_pwd_new_card_msg_tips_modify), getString(StringResourceIds.confirm), new DialogConfirmListener(this), getString(StringResourceIds.cancel), null, null, false);
                showDialogFragment(alertDialogFragment, "newCard_alertdialog");
            }
        } else if (viewId == ViewIds.retrieve_by_quiz_layout) {
            Intent intent = new Intent(this, RetrievePassByQuizActivity.class);
            initParams.requestId = ServerBiz.newRequestId();
            PayParamsCipher.encryptInitParams(intent, initParams);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayLoginHelper.initWindow(this, false);
        setContentView(LayoutIds.setting_forgot_password_layout);
        adjustForOrientation();
        setTitleResource(StringResourceIds.hwpay_verifyID_title);
        // On a fresh start, initParams comes from getInitParams and is decrypted in place. After a
        // restore the field is still null here, so it is replaced by an empty PayRequest.
        if (savedInstanceState == null) {
            initParams = getInitParams();
            PayParamsCipher.decryptInitParams(initParams);
        }
        if (initParams == null) {
            initParams = new PayRequest();
        }
        Intent intent = getIntent();
        // The accountId intent extra is used only when initParams has no account id. A
        // RuntimeException while reading the extra is logged, and the id stays unset.
        if (!(intent == null || initParams == null || !TextUtils.isEmpty(initParams.accountId))) {
            try {
                initParams.accountId = intent.getStringExtra("accountId");
            } catch (RuntimeException runtimeException) {
                HwPayLog.logInfo("intent getStringExtra accountID error.");
            }
        }
        // Without an account id the screen closes before any auth, query or registration starts.
        if (initParams == null || TextUtils.isEmpty(initParams.accountId)) {
            finish();
            return;
        }
        // These fixed values overwrite whatever the incoming request carried, and later requests
        // and intents use them.
        initParams.userId = "260086000000068459";
        initParams.packageName = "com.huawei.wallet";
        initParams.appId = "10060708";
        bindedCards = WalletInfoHolder.walletInfoManager.getBindCards(initParams.accountId);
        // Created before authentication starts or step 1 is reported, because both of those notify
        // it.
        authTask = new AuthTask(17, new MultiConditionDoneListener(this));
        showProgress(getString(StringResourceIds.loading));
        PayChannelManager payChannelManager = PayChannelManagerHolder.channelManager;
        if (PayChannelManager.isUnsigned("com.huawei.wallet")) {
            Logger.logDebug("hwpaysdk", "wallet auth doing.", false);
            authNew();
        } else {
            Logger.logDebug("hwpaysdk", "wallet auth done.", false);
            if (authTask != null) {
                authTask.notifyStep(1);
            }
        }
        // Replies arrive on messageHandler as 18 or 19. processMessage turns either one into step
        // 16.
        SystemInfoUtil.querySystemInfo(messageHandler, 18, 19);
        // The registration key is this class's simple name joined with the context's package name.
        NoPassGuard.accountStore.putKey(getClass().getSimpleName() + this.mContext.getPackageName(), new ForgotPayCallback(this));
    }
}
