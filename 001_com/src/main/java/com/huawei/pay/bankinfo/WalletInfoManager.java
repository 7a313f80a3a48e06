package com.huawei.pay.bankinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.server.walletquery.WalletInfoQuery;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.model.FingerprintInfo;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.pay.server.api.response.wallet.FilterParams;
import com.huawei.pay.server.api.response.wallet.WalletInfoHandler;
import com.huawei.pay.server.api.response.wallet.WalletInfoResponse;
import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.util.common.ResourceUtils;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.timer.PasswordLockManager;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-account cache of BankCardList entries keyed by the account string. ConcurrentHashMap accepts
 * no null keys or values, which putWalletInfo guards against.
 */
public final class WalletInfoManager {
    public Map<String, BankCardList> walletInfos;
    String[] signTokenList;
    String[] signTokens;
    WalletInfoHandler queryHelper;

    private WalletInfoManager() {
        this.walletInfos = new ConcurrentHashMap();
    }

    /**
     * The byte argument is ignored; WalletInfoHolder builds the shared instance through this
     * constructor.
     */
    WalletInfoManager(byte b) {
        this();
    }

    /**
     * Copies the parts of a wallet info response selected by the query flags into the cached entry.
     */
    final void updateWalletInfo(FilterParams filterParams, String str, Context context, WalletInfoResponse response) {
        // An existing entry is changed in place; otherwise a new one is started. Only sections
        // whose flag is set are overwritten, and response fields are copied even when null.
        BankCardList walletInfo = getWalletInfo(str);
        if (walletInfo == null) {
            walletInfo = new BankCardList();
        }
        // Each mask is a single bit, so several blocks can run at once; for example, sortType 8256
        // (8192|64) runs this block and the next.
        if (hasFlag(filterParams.sortType, 8192)) {
            walletInfo.startTime = response.cashBalance;
            // Balance and e-cash are also mirrored to the prefs keys "balance" and "ecash".
            PayPrefs.getPrefs(context).putLong("balance", response.cashBalance);
            walletInfo.queryTime = response.creditBalance;
            PayPrefs.getPrefs(context).putLong("ecash", response.creditBalance);
        }
        if (hasFlag(filterParams.sortType, 64)) {
            walletInfo.queryTime = response.creditBalance;
            PayPrefs.getPrefs(context).putLong("ecash", response.creditBalance);
            walletInfo.status = response.caStatus;
            walletInfo.accountInfo = response.identityInfo;
        }
        // The cached selectedCard is read here, before it is replaced below, so the fingerprint
        // check compares the old entry with the new response.
        if (hasFlag(filterParams.sortType, 2048) && response.secInfo != null) {
            if (response == null) {
                HwPayLog.logInfo("param(response) is null");
            } else if (walletInfo == null) {
                HwPayLog.logInfo("param(wInfo) is null");
            } else {
                SecurityInfo securityInfo = response.secInfo;
                if (securityInfo == null) {
                    HwPayLog.logInfo("param(sObj) is null");
                } else {
                    String str2;
                    SecurityInfo securityInfo2 = walletInfo.selectedCard;
                    if (securityInfo.fingerprintInfo != null) {
                        str2 = securityInfo.fingerprintInfo.fpId;
                        if (!(securityInfo2 == null || securityInfo2.fingerprintInfo == null)) {
                            String str3 = securityInfo2.fingerprintInfo.fpId;
                            // The broadcast fires when the new fpId is non-null and differs from
                            // the cached one. It also fires when no fingerprint was cached before.
                            if (str2 == null || str2.equals(str3)) {
                                str2 = null;
                            }
                        }
                    } else {
                        str2 = null;
                    }
                    if (str2 != null) {
                        sendFpManagerBroadcast(str2);
                    }
                }
            }
            if (response.secInfo.payPassState != null) {
                PasswordLockManager payPwdKey = getPayPwdKey(str);
                PayPassState payPassState = response.secInfo.payPassState;
                long j = 0;
                // If either timestamp is empty the lock stays at 0. The difference is in seconds
                // and is converted to milliseconds, e.g. 90 s becomes 90000 ms.
                if (!(TextUtils.isEmpty(payPassState.currTime) || TextUtils.isEmpty(payPassState.lockTime))) {
                    j = TimeUtil.getTimeDiffSeconds(payPassState.currTime, payPassState.lockTime);
                }
                payPwdKey.startTimer(j * 1000L);
                // The variable is reused for the quiz lock, which is keyed by the account plus
                // "quiz" instead of "PayPwd".
                payPwdKey = getQuizKey(str);
                QuizItem firstQuiz = response.secInfo.payPassState.getFirstQuiz();
                long j2 = 0;
                // Same rule for the first quiz item: a missing item or an empty time gives 0.
                if (!(firstQuiz == null || TextUtils.isEmpty(firstQuiz.currTime) || TextUtils.isEmpty(firstQuiz.lockTime))) {
                    j2 = TimeUtil.getTimeDiffSeconds(firstQuiz.currTime, firstQuiz.lockTime);
                }
                payPwdKey.startTimer(j2 * 1000L);
            }
            walletInfo.selectedCard = response.secInfo;
            PayPrefs.getPrefs(context).putString("if_nopass", response.secInfo.ifNoPass);
            PayPrefs.getPrefs(context).putLong("no_pass_limit", response.secInfo.noPassLimit);
        }
        if (hasFlag(filterParams.sortType, 256)) {
            // Cards with an empty cardName get the localized tail-note string. The BindedCard
            // objects from the response are changed directly.
            walletInfo.cardList = response.clientCards;
            ArrayList arrayList = walletInfo.cardList;
            if (arrayList != null && arrayList.size() > 0) {
                Logger.d("hwpaysdk", "old bind card count = " + arrayList.size(), false);
                String string = ContextHolder.getInstance().appContext.getResources().getString(StringResourceIds.huaweipay_card_tail_note);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    BindedCard bindedCard = (BindedCard) it.next();
                    if (TextUtils.isEmpty(bindedCard.cardName)) {
                        bindedCard.cardName = string;
                    }
                }
            } else {
                Logger.d("hwpaysdk", "no old bind card.", false);
            }
        }
        if (hasFlag(filterParams.sortType, 32)) {
            walletInfo.allCards = response.bindedCards;
            fillBankNames(walletInfo.allCards);
        }
        if (hasFlag(filterParams.sortType, 4)) {
            walletInfo.debitCards = response.resources;
            walletInfo.creditCards = response.signPayLimits;
        }
        if (hasFlag(filterParams.sortType, 128)) {
            // Flag 128 also stores the encoded account display name under "pay_st"; nothing is
            // stored when the name is empty.
            walletInfo.validSt = response.validSt;
            String accountDisplayName = AccountManager2.getAccountDisplayName(str);
            if (!TextUtils.isEmpty(accountDisplayName)) {
                PayPrefs.getPrefs(context).putString("pay_st", CryptoUtils.encode(accountDisplayName));
            }
        }
        if (hasFlag(filterParams.sortType, 2)) {
            walletInfo.resultCode = response.secPhone;
        }
        // The service code arrays do not depend on sortType. They are replaced only by non-empty
        // arrays, so a missing or empty array keeps the previous value.
        if (response.rchServiceCodes != null && response.rchServiceCodes.length > 0) {
            this.signTokens = response.rchServiceCodes;
        }
        if (response.nonRchServiceCodes != null && response.nonRchServiceCodes.length > 0) {
            this.signTokenList = response.nonRchServiceCodes;
        }
        if (hasFlag(filterParams.sortType, 2)) {
            walletInfo.resultCode = response.secPhone;
        }
        if (hasFlag(filterParams.sortType, 1)) {
            walletInfo.cardDetail = response.habit;
        }
        // With an empty account key the entry is built here but putWalletInfo never caches it.
        putWalletInfo(str, walletInfo);
    }

    /**
     * Requires a sign code plus either a bind token or a status-ok cache entry.
     */
    public static boolean isAuthenticated(String str) {
        boolean z = hasBindToken(str) || WalletInfoHolder.walletInfoManager.isWalletInfoValid(str);
        return hasSignCode(str) && z;
    }

    public static boolean hasSignCode(String str) {
        return !TextUtils.isEmpty(getSignCode(str));
    }

    public static boolean hasBindToken(String str) {
        QuizItem timeInfo = WalletInfoHolder.walletInfoManager.getTimeInfo(str);
        return timeInfo != null && !TextUtils.isEmpty(timeInfo.quiz);
    }

    public static String getSignCode(String str) {
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(str);
        // A resultCode of "-1" is treated as having no sign code.
        return (walletInfo == null || "-1".equals(walletInfo.resultCode)) ? null : walletInfo.resultCode;
    }

    public static boolean isSignedIn(String str) {
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(str);
        // Unlike hasSignCode, an entry whose resultCode is null still counts as signed in.
        return walletInfo != null && !"-1".equals(walletInfo.resultCode);
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process.
     */
    public static void sendFpManagerBroadcast(String str) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.wallet.nfc.action.FP_MANAGER");
        intent.putExtra("com.huawei.wallet.nfc.extra.FID", str);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(ContextHolder.getInstance().appContext);
        if (instance != null) {
            instance.sendBroadcast(intent);
        } else {
            HwPayLog.logInfo("localBroadcastManager is null ");
        }
    }

    public static PasswordLockManager getPayPwdKey(String str) {
        // A null account maps to the bare key "PayPwd".
        return PasswordLockManager.getByKey((str == null ? "" : str) + "PayPwd");
    }

    public static PasswordLockManager getQuizKey(String str) {
        return PasswordLockManager.getByKey((str == null ? "" : str) + "quiz");
    }

    public static void clearFid(String str) {
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(str);
        // Once fpId is cleared, the next update that carries any fpId triggers the FP_MANAGER
        // broadcast again.
        boolean z = (walletInfo == null || walletInfo.selectedCard == null) ? false : true;
        if (z) {
            FingerprintInfo fingerprintInfo = walletInfo.selectedCard.fingerprintInfo;
            if (fingerprintInfo != null) {
                fingerprintInfo.fpId = null;
            }
        }
    }

    static boolean hasFlag(int i, int i2) {
        // All bits of i2 must be set: hasFlag(6, 2) is true, hasFlag(6, 3) is false, and a mask of
        // 0 is always true.
        return (i & i2) == i2;
    }

    static void fillBankNames(ArrayList<BindedCard> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Logger.d("hwpaysdk", "real bind card count = " + arrayList.size(), false);
            Iterator<BindedCard> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                String bankName;
                BindedCard next = iterator.next();
                String str = next.bankCode;
                if (TextUtils.isEmpty(str)) {
                    bankName = null;
                } else {
                    Context context = ContextHolder.getInstance().appContext;
                    // Locale.US keeps lowercasing independent of the device locale; bank code
                    // "ABC" looks up "bankcode_abc". Cards without a matching resource keep their
                    // names.
                    int bankNameRsId = ResourceUtils.getStringId(context, "bankcode_" + str.toLowerCase(Locale.US));
                    bankName = bankNameRsId > 0 ? context.getString(bankNameRsId) : null;
                }
                if (!TextUtils.isEmpty(bankName)) {
                    next.bankName = bankName;
                    next.cardName = bankName;
                }
            }
            return;
        }
        Logger.d("hwpaysdk", "no real bind card.", false);
    }

    final void queryWalletInfo(FilterParams filterParams, Handler handler, int i, int i2) {
        if (filterParams == null) {
            HwPayLog.logError("params is null in queryWalletInfo.");
            return;
        }
        // The query helper is created once on first use and reused afterwards.
        if (this.queryHelper == null) {
            this.queryHelper = new WalletInfoQuery();
        }
        Context context = ContextHolder.getInstance().appContext;
        this.queryHelper.query(context, filterParams, new QueryWalletInfoCallback(this, filterParams, context, handler, i, i2));
    }

    /**
     * Without account info, failWhat is posted with "-1". When the wallet channel is unsigned,
     * signing runs first and QueryRetryListener starts the query afterwards.
     */
    public final void queryWalletInfoViaSign(String str, int i, Handler handler, int i2, int i3) {
        FilterParams filterParams = null;
        if (str == null) {
            HwPayLog.logError("param initParams is null in createQueryParams.");
        } else {
            AccountInfo accountInfo = AccountManager2.findAccountInfo(str);
            if (accountInfo == null) {
                HwPayLog.log("param accountInfo is null in createQueryParams.", 907118150, LogFormatter.format("WalletInfoManager.createQueryParams", "account"), false);
            } else {
                filterParams = new FilterParams();
                filterParams.deviceSn = accountInfo.userId;
                filterParams.deviceId = accountInfo.deviceId;
                filterParams.deviceFlag = accountInfo.siteId;
                filterParams.accountId = accountInfo.serviceToken;
                // The caller's flags are ORed onto the default sortType of FilterParams.
                filterParams.sortType = i | filterParams.sortType;
                String str2 = FingerprintAuth.getEmmcId();
                if (!TextUtils.isEmpty(str2)) {
                    filterParams.filterKey = str2;
                }
            }
        }
        if (filterParams == null) {
            HwPayLog.logError("queryWalletInfoViaWalletSign queryParams is null");
            // With a null handler the failure is only logged.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(i3, "-1"));
                return;
            }
            return;
        }
        if (PayChannelManager.isUnsigned("com.huawei.wallet")) {
            QueryRetryListener queryRetryListener = new QueryRetryListener(this, filterParams, handler, i2, i3);
            CardUpdateHelper.requestWithListener(queryRetryListener);
            return;
        }
        queryWalletInfo(filterParams, handler, i2, i3);
    }

    public final void putWalletInfo(String str, BankCardList bankCardList) {
        // Empty keys and null lists are dropped silently.
        if (!TextUtils.isEmpty(str) && bankCardList != null) {
            this.walletInfos.put(str, bankCardList);
        }
    }

    public final ArrayList<BindedCard> getBindCards(String str) {
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str)) ? null : this.walletInfos.get(str).getCards(-1);
    }

    public final boolean isWalletInfoValid(String str) {
        return (!TextUtils.isEmpty(str) && this.walletInfos.containsKey(str)) ? this.walletInfos.get(str).isStatusOk() : false;
    }

    public final LabeledValue getCardInfo(String str) {
        if (!(TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str) || !this.walletInfos.get(str).isStatusOk())) {
            return this.walletInfos.get(str).accountInfo;
        }
        return null;
    }

    public final QuizItem getTimeInfo(String str) {
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str) || this.walletInfos.get(str).selectedCard == null || this.walletInfos.get(str).selectedCard.payPassState == null) ? null : this.walletInfos.get(str).selectedCard.payPassState.getFirstQuiz();
    }

    public final BindedResourceInfo getFirstDefaultCard(String str) {
        BindedResourceInfo bindedResourceInfo = null;
        if (!TextUtils.isEmpty(str) && this.walletInfos.containsKey(str)) {
            BankCardList bankCardList = this.walletInfos.get(str);
            if (bankCardList.debitCards != null) {
                Iterator it = bankCardList.debitCards.iterator();
                while (it.hasNext()) {
                    BindedResourceInfo next = (BindedResourceInfo) it.next();
                    // Returns the first resource of type 0 in list order, or null when there is
                    // none.
                    if (next.type == 0) {
                        bindedResourceInfo = next;
                        break;
                    }
                }
            }
        }
        return bindedResourceInfo;
    }

    public final BankCardList getWalletInfo(String str) {
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str)) ? null : this.walletInfos.get(str);
    }

    public final String getCurrentServiceTime(String str) {
        String str2 = null;
        BankCardList walletInfo = getWalletInfo(str);
        if (!(walletInfo == null || walletInfo.selectedCard == null || walletInfo.selectedCard.payPassState == null)) {
            str2 = walletInfo.selectedCard.payPassState.currTime;
        }
        Logger.d("hwpaysdk", "currentServiceTime is:: " + str2, false);
        return str2;
    }

    public final boolean isNoPassEnabled(String str) {
        boolean z = false;
        if (!TextUtils.isEmpty(str) && this.walletInfos.containsKey(str)) {
            BankCardList bankCardList = this.walletInfos.get(str);
            if (bankCardList.selectedCard != null) {
                // ifPayPass must be exactly "1".
                z = "1".equals(bankCardList.selectedCard.ifPayPass);
            }
        }
        return z;
    }

    public final void enableNoPass(String str) {
        if (!TextUtils.isEmpty(str) && this.walletInfos.containsKey(str)) {
            BankCardList bankCardList = this.walletInfos.get(str);
            if (bankCardList.selectedCard != null) {
                // Changes only the cached flag; nothing is written to prefs here.
                bankCardList.selectedCard.ifPayPass = "1";
            }
        }
    }

    public final long getBalance(String str) {
        // startTime holds the cash balance written under flag 8192. A missing account reads as 0.
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str)) ? 0 : this.walletInfos.get(str).startTime;
    }

    public final long getEcash(String str) {
        // queryTime holds the credit balance. A missing account reads as 0, so
        // hasEcashAtLeast(str, 0) is true even for an uncached account.
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str)) ? 0 : this.walletInfos.get(str).queryTime;
    }

    public final ArrayList<BindedCard> getVisibleBindCards(String str) {
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str)) ? null : BankCardList.filterCards(this.walletInfos.get(str).cardList, -1);
    }

    public final ArrayList<BindedCard> getBindCardsFiltered(String str, int i) {
        // When the entry is not status-ok, the unfiltered cardList is returned and i is ignored.
        return (TextUtils.isEmpty(str) || !this.walletInfos.containsKey(str)) ? null : isWalletInfoValid(str) ? this.walletInfos.get(str).getCards(i) : this.walletInfos.get(str).cardList;
    }

    public final boolean hasEcashAtLeast(String str, long j) {
        return getEcash(str) >= j;
    }

    /**
     * True when the code is one of the recharge service codes from the last wallet query.
     */
    public final boolean isWalletRequest(String str) {
        return signTokens != null && Arrays.asList(signTokens).contains(str);
    }
}
