/*
 * Caches per-user wallet data as BankCardList entries in a concurrent map keyed by user id, and
 * runs the server queries that fill it. queryWalletInfoViaSign builds FilterParams from the stored
 * account. When the wallet package is unsigned it first goes through CardUpdateHelper with a
 * QueryRetryListener; otherwise it calls queryWalletInfo directly. QueryWalletInfoCallback then
 * calls updateWalletInfo, which copies the response fields selected by sortType bit flags into the
 * cached entry and into PayPrefs. The static helpers read the shared instance in WalletInfoHolder,
 * so they only see data that an earlier query stored there.
 */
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

public final class WalletInfoManager {
    /**
     * Keyed by user id. ConcurrentHashMap cannot hold null values, so a get after containsKey
     * returns an entry unless another thread removed it in between.
     */
    public Map<String, BankCardList> walletInfos;
    String[] nonRchServiceCodes;
    /**
     * Both service code arrays are replaced only when a response carries a non-empty array, so an
     * empty or missing array in a later response keeps the previous codes.
     */
    String[] rchServiceCodes;
    /**
     * Created lazily on the first queryWalletInfo call and reused afterwards.
     */
    WalletInfoHandler queryHelper;

    private WalletInfoManager() {
        this.walletInfos = new ConcurrentHashMap();
    }

    /**
     * Used by WalletInfoHolder; the byte argument is ignored.
     */
    WalletInfoManager(byte b) {
        this();
    }

    /**
     * Copies the parts of a wallet info response selected by the query flags into the cached entry.
     */
    final void updateWalletInfo(FilterParams filterParams, String userId, Context context, WalletInfoResponse response) {
        // Starts from the cached entry, so fields whose flags are absent from sortType keep their
        // earlier values; a user with no entry gets a fresh BankCardList.
        BankCardList walletInfo = getWalletInfo(userId);
        if (walletInfo == null) {
            walletInfo = new BankCardList();
        }
        // Flag 8192 stores cashBalance into startTime, which getBalance reads, and creditBalance
        // into queryTime, which getEcash reads, and mirrors both to preferences.
        if (hasFlag(filterParams.sortType, 8192)) {
            walletInfo.startTime = response.cashBalance;
            PayPrefs.getPrefs(context).putLong("balance", response.cashBalance);
            walletInfo.queryTime = response.creditBalance;
            PayPrefs.getPrefs(context).putLong("ecash", response.creditBalance);
        }
        // Flag 64 also writes the credit balance, plus caStatus and identityInfo; getCardInfo
        // returns accountInfo only while isStatusOk holds.
        if (hasFlag(filterParams.sortType, 64)) {
            walletInfo.queryTime = response.creditBalance;
            PayPrefs.getPrefs(context).putLong("ecash", response.creditBalance);
            walletInfo.status = response.caStatus;
            walletInfo.accountInfo = response.identityInfo;
        }
        // Runs only when flag 2048 is set and secInfo is present. The new fingerprint id is
        // compared with the one cached in selectedCard before that field is overwritten further
        // down, so this order matters.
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
                    String newFpId;
                    SecurityInfo cachedSecurityInfo = walletInfo.selectedCard;
                    if (securityInfo.fingerprintInfo != null) {
                        newFpId = securityInfo.fingerprintInfo.fpId;
                        if (!(cachedSecurityInfo == null || cachedSecurityInfo.fingerprintInfo == null)) {
                            String cachedFpId = cachedSecurityInfo.fingerprintInfo.fpId;
                            // A broadcast goes out only for a non-null new id that differs from
                            // the cached one. For example, with cached "a", a new "b" broadcasts
                            // "b", while a new "a" or null sends nothing. With no cached
                            // fingerprint, any non-null new id is broadcast.
                            if (newFpId == null || newFpId.equals(cachedFpId)) {
                                newFpId = null;
                            }
                        }
                    } else {
                        newFpId = null;
                    }
                    if (newFpId != null) {
                        sendFpManagerBroadcast(newFpId);
                    }
                }
            }
            if (response.secInfo.payPassState != null) {
                PasswordLockManager payPwdKey = getPayPwdKey(userId);
                PayPassState payPassState = response.secInfo.payPassState;
                // The lock duration stays 0 when either time string is empty, so startTimer then
                // receives 0 ms.
                long lockSeconds = 0;
                if (!(TextUtils.isEmpty(payPassState.currTime) || TextUtils.isEmpty(payPassState.lockTime))) {
                    lockSeconds = TimeUtil.getTimeDiffSeconds(payPassState.currTime, payPassState.lockTime);
                }
                // Converts seconds to milliseconds; a 90-second difference becomes
                // startTimer(90000).
                payPwdKey.startTimer(lockSeconds * 1000L);
                // The same local is reused for the quiz lock, which is keyed by the user id plus
                // "quiz" instead of "PayPwd".
                payPwdKey = getQuizKey(userId);
                QuizItem firstQuiz = response.secInfo.payPassState.getFirstQuiz();
                long quizLockSeconds = 0;
                if (!(firstQuiz == null || TextUtils.isEmpty(firstQuiz.currTime) || TextUtils.isEmpty(firstQuiz.lockTime))) {
                    quizLockSeconds = TimeUtil.getTimeDiffSeconds(firstQuiz.currTime, firstQuiz.lockTime);
                }
                payPwdKey.startTimer(quizLockSeconds * 1000L);
            }
            // Replacing selectedCard only after the comparison above is what lets the next
            // response detect a changed fingerprint id.
            walletInfo.selectedCard = response.secInfo;
            PayPrefs.getPrefs(context).putString("if_nopass", response.secInfo.ifNoPass);
            PayPrefs.getPrefs(context).putLong("no_pass_limit", response.secInfo.noPassLimit);
        }
        // Flag 256 stores clientCards as cardList and gives each card without a name the localized
        // card-tail note from the app resources.
        if (hasFlag(filterParams.sortType, 256)) {
            walletInfo.cardList = response.clientCards;
            ArrayList cards = walletInfo.cardList;
            if (cards != null && cards.size() > 0) {
                Logger.d("hwpaysdk", "old bind card count = " + cards.size(), false);
                String cardTailNote = ContextHolder.getInstance().appContext.getResources().getString(StringResourceIds.huaweipay_card_tail_note);
                Iterator it = cards.iterator();
                while (it.hasNext()) {
                    BindedCard bindedCard = (BindedCard) it.next();
                    if (TextUtils.isEmpty(bindedCard.cardName)) {
                        bindedCard.cardName = cardTailNote;
                    }
                }
            } else {
                Logger.d("hwpaysdk", "no old bind card.", false);
            }
        }
        // Flag 32 stores bindedCards as allCards and overwrites their names with bank names looked
        // up from their bank codes.
        if (hasFlag(filterParams.sortType, 32)) {
            walletInfo.allCards = response.bindedCards;
            fillBankNames(walletInfo.allCards);
        }
        // Flag 4 stores resources as debitCards, which getFirstDefaultCard searches, and
        // signPayLimits as creditCards.
        if (hasFlag(filterParams.sortType, 4)) {
            walletInfo.debitCards = response.resources;
            walletInfo.creditCards = response.signPayLimits;
        }
        // Flag 128 stores validSt and saves the encoded account display name under "pay_st" when
        // that name is non-empty.
        if (hasFlag(filterParams.sortType, 128)) {
            walletInfo.validSt = response.validSt;
            String accountDisplayName = AccountManager2.getAccountDisplayName(userId);
            if (!TextUtils.isEmpty(accountDisplayName)) {
                PayPrefs.getPrefs(context).putString("pay_st", CryptoUtils.encode(accountDisplayName));
            }
        }
        // Flag 2 stores secPhone as resultCode, which getSignCode, hasSignCode and isSignedIn
        // read; a value of "-1" there counts as no sign code.
        if (hasFlag(filterParams.sortType, 2)) {
            walletInfo.resultCode = response.secPhone;
        }
        // Service code arrays are copied whatever sortType holds, and they go onto this manager
        // rather than onto the per-user entry.
        if (response.rchServiceCodes != null && response.rchServiceCodes.length > 0) {
            this.rchServiceCodes = response.rchServiceCodes;
        }
        if (response.nonRchServiceCodes != null && response.nonRchServiceCodes.length > 0) {
            this.nonRchServiceCodes = response.nonRchServiceCodes;
        }
        if (hasFlag(filterParams.sortType, 2)) {
            walletInfo.resultCode = response.secPhone;
        }
        if (hasFlag(filterParams.sortType, 1)) {
            walletInfo.cardDetail = response.habit;
        }
        // The entry is put back even when it was already cached, so a newly created entry becomes
        // visible; an empty userId means nothing is stored.
        putWalletInfo(userId, walletInfo);
    }

    /**
     * A user counts as authenticated when a sign code exists and either a bind token or a
     * status-ok entry is present. For example, resultCode "-1" makes this false whatever else is
     * cached.
     */
    public static boolean isAuthenticated(String userId) {
        boolean hasCredential = hasBindToken(userId) || WalletInfoHolder.walletInfoManager.isWalletInfoValid(userId);
        return hasSignCode(userId) && hasCredential;
    }

    public static boolean hasSignCode(String userId) {
        return !TextUtils.isEmpty(getSignCode(userId));
    }

    /**
     * The bind token is the quiz string of the first quiz item in the cached pay-pass state; a
     * missing link anywhere in that chain gives false.
     */
    public static boolean hasBindToken(String userId) {
        QuizItem timeInfo = WalletInfoHolder.walletInfoManager.getTimeInfo(userId);
        return timeInfo != null && !TextUtils.isEmpty(timeInfo.quiz);
    }

    /**
     * Returns resultCode unless the entry is missing or resultCode is "-1"; a null resultCode also
     * comes back as null.
     */
    public static String getSignCode(String userId) {
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(userId);
        return (walletInfo == null || "-1".equals(walletInfo.resultCode)) ? null : walletInfo.resultCode;
    }

    /**
     * Unlike hasSignCode, this treats an entry whose resultCode is null or empty as signed in;
     * only a missing entry or "-1" gives false.
     */
    public static boolean isSignedIn(String userId) {
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(userId);
        return walletInfo != null && !"-1".equals(walletInfo.resultCode);
    }

    /**
     * Sends the fingerprint id through LocalBroadcastManager, so only receivers registered in this
     * process for that action get it.
     */
    public static void sendFpManagerBroadcast(String fpId) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.wallet.nfc.action.FP_MANAGER");
        intent.putExtra("com.huawei.wallet.nfc.extra.FID", fpId);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ContextHolder.getInstance().appContext);
        if (broadcastManager != null) {
            broadcastManager.sendBroadcast(intent);
        } else {
            HwPayLog.logInfo("localBroadcastManager is null ");
        }
    }

    /**
     * Lock managers are looked up by the user id plus a suffix. A null user id maps to the bare
     * suffix, so all callers with a null id share one lock.
     */
    public static PasswordLockManager getPayPwdKey(String userId) {
        return PasswordLockManager.getByKey((userId == null ? "" : userId) + "PayPwd");
    }

    public static PasswordLockManager getQuizKey(String userId) {
        return PasswordLockManager.getByKey((userId == null ? "" : userId) + "quiz");
    }

    /**
     * Clears only the cached fingerprint id, so the next updateWalletInfo with flag 2048
     * broadcasts any non-null id again.
     */
    public static void clearFid(String userId) {
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(userId);
        boolean hasSecurityInfo = (walletInfo == null || walletInfo.selectedCard == null) ? false : true;
        if (hasSecurityInfo) {
            FingerprintInfo fingerprintInfo = walletInfo.selectedCard.fingerprintInfo;
            if (fingerprintInfo != null) {
                fingerprintInfo.fpId = null;
            }
        }
    }

    static boolean hasFlag(int flags, int mask) {
        // All bits of mask must be set: hasFlag(6, 2) is true, hasFlag(6, 3) is false, and a mask of
        // 0 is always true.
        return (flags & mask) == mask;
    }

    /**
     * Looks up each card's bank name in a string resource named "bankcode_" plus the lower-cased
     * bank code; for example, code "ABC" looks for "bankcode_abc". When the resource is found, it
     * overwrites both bankName and cardName; cards with no code or no matching resource keep their
     * names. Locale.US keeps the lower-casing independent of the device locale.
     */
    static void fillBankNames(ArrayList<BindedCard> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Logger.d("hwpaysdk", "real bind card count = " + arrayList.size(), false);
            Iterator<BindedCard> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                String bankName;
                BindedCard next = iterator.next();
                String bankCode = next.bankCode;
                if (TextUtils.isEmpty(bankCode)) {
                    bankName = null;
                } else {
                    Context context = ContextHolder.getInstance().appContext;
                    int bankNameRsId = ResourceUtils.getStringId(context, "bankcode_" + bankCode.toLowerCase(Locale.US));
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

    /**
     * Sends the query without the sign check done in queryWalletInfoViaSign. A null FilterParams
     * is only logged, and the handler then gets no message.
     */
    final void queryWalletInfo(FilterParams filterParams, Handler handler, int successWhat, int failWhat) {
        if (filterParams == null) {
            HwPayLog.logError("params is null in queryWalletInfo.");
            return;
        }
        if (this.queryHelper == null) {
            this.queryHelper = new WalletInfoQuery();
        }
        Context context = ContextHolder.getInstance().appContext;
        // Uses the application context from ContextHolder and hands it to the callback, which uses
        // it for the preference writes.
        this.queryHelper.query(context, filterParams, new QueryWalletInfoCallback(this, filterParams, context, handler, successWhat, failWhat));
    }

    /**
     * Builds the FilterParams from the account stored for userId. When the user id or the account
     * is missing, failWhat is posted with "-1" if a handler is given.
     */
    public final void queryWalletInfoViaSign(String userId, int sortFlags, Handler handler, int successWhat, int failWhat) {
        FilterParams filterParams = null;
        if (userId == null) {
            HwPayLog.logError("param initParams is null in createQueryParams.");
        } else {
            AccountInfo accountInfo = AccountManager2.findAccountInfo(userId);
            if (accountInfo == null) {
                HwPayLog.log("param accountInfo is null in createQueryParams.", 907118150, LogFormatter.format("WalletInfoManager.createQueryParams", "account"), false);
            } else {
                filterParams = new FilterParams();
                filterParams.deviceSn = accountInfo.userId;
                filterParams.deviceId = accountInfo.deviceId;
                filterParams.deviceFlag = accountInfo.siteId;
                filterParams.accountId = accountInfo.serviceToken;
                // sortFlags are ORed in, so whatever bits a new FilterParams already has in
                // sortType stay set.
                filterParams.sortType = sortFlags | filterParams.sortType;
                String emmcId = FingerprintAuth.getEmmcId();
                // filterKey is set only for a non-empty eMMC id; otherwise it keeps its default.
                if (!TextUtils.isEmpty(emmcId)) {
                    filterParams.filterKey = emmcId;
                }
            }
        }
        if (filterParams == null) {
            HwPayLog.logError("queryWalletInfoViaWalletSign queryParams is null");
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(failWhat, "-1"));
                return;
            }
            return;
        }
        // When the wallet package is unsigned, the query waits for CardUpdateHelper:
        // QueryRetryListener runs queryWalletInfo on onFinish and posts failWhat on onError.
        if (PayChannelManager.isUnsigned("com.huawei.wallet")) {
            QueryRetryListener queryRetryListener = new QueryRetryListener(this, filterParams, handler, successWhat, failWhat);
            CardUpdateHelper.requestWithListener(queryRetryListener);
            return;
        }
        queryWalletInfo(filterParams, handler, successWhat, failWhat);
    }

    public final void putWalletInfo(String userId, BankCardList bankCardList) {
        if (!TextUtils.isEmpty(userId) && bankCardList != null) {
            this.walletInfos.put(userId, bankCardList);
        }
    }

    /**
     * Returns the entry's cards through getCards(-1), or null when the user has no entry.
     */
    public final ArrayList<BindedCard> getBindCards(String userId) {
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId)) ? null : this.walletInfos.get(userId).getCards(-1);
    }

    public final boolean isWalletInfoValid(String userId) {
        return (!TextUtils.isEmpty(userId) && this.walletInfos.containsKey(userId)) ? this.walletInfos.get(userId).isStatusOk() : false;
    }

    /**
     * Returns the identity info stored under flag 64 only while the entry reports status ok;
     * otherwise null.
     */
    public final LabeledValue getCardInfo(String userId) {
        if (!(TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId) || !this.walletInfos.get(userId).isStatusOk())) {
            return this.walletInfos.get(userId).accountInfo;
        }
        return null;
    }

    /**
     * Null unless the entry, its security info and its pay-pass state all exist; in that case it
     * returns whatever getFirstQuiz gives.
     */
    public final QuizItem getTimeInfo(String userId) {
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId) || this.walletInfos.get(userId).selectedCard == null || this.walletInfos.get(userId).selectedCard.payPassState == null) ? null : this.walletInfos.get(userId).selectedCard.payPassState.getFirstQuiz();
    }

    /**
     * Scans debitCards in order and returns the first resource whose type is 0, or null when none
     * matches or the list is missing.
     */
    public final BindedResourceInfo getFirstDefaultCard(String userId) {
        BindedResourceInfo bindedResourceInfo = null;
        if (!TextUtils.isEmpty(userId) && this.walletInfos.containsKey(userId)) {
            BankCardList bankCardList = this.walletInfos.get(userId);
            if (bankCardList.debitCards != null) {
                Iterator it = bankCardList.debitCards.iterator();
                while (it.hasNext()) {
                    BindedResourceInfo next = (BindedResourceInfo) it.next();
                    if (next.type == 0) {
                        bindedResourceInfo = next;
                        break;
                    }
                }
            }
        }
        return bindedResourceInfo;
    }

    public final BankCardList getWalletInfo(String userId) {
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId)) ? null : this.walletInfos.get(userId);
    }

    /**
     * Reads the server time stored with the last pay-pass state, which updateWalletInfo uses as
     * one end of the lock time difference; null when any level is missing.
     */
    public final String getCurrentServiceTime(String userId) {
        String currentServiceTime = null;
        BankCardList walletInfo = getWalletInfo(userId);
        if (!(walletInfo == null || walletInfo.selectedCard == null || walletInfo.selectedCard.payPassState == null)) {
            currentServiceTime = walletInfo.selectedCard.payPassState.currTime;
        }
        Logger.d("hwpaysdk", "currentServiceTime is:: " + currentServiceTime, false);
        return currentServiceTime;
    }

    /**
     * True only when the cached security info has ifPayPass exactly "1"; missing data gives false.
     */
    public final boolean isNoPassEnabled(String userId) {
        boolean enabled = false;
        if (!TextUtils.isEmpty(userId) && this.walletInfos.containsKey(userId)) {
            BankCardList bankCardList = this.walletInfos.get(userId);
            if (bankCardList.selectedCard != null) {
                enabled = "1".equals(bankCardList.selectedCard.ifPayPass);
            }
        }
        return enabled;
    }

    /**
     * Changes only the cached copy; the next query with flag 2048 replaces selectedCard with the
     * server's value.
     */
    public final void enableNoPass(String userId) {
        if (!TextUtils.isEmpty(userId) && this.walletInfos.containsKey(userId)) {
            BankCardList bankCardList = this.walletInfos.get(userId);
            if (bankCardList.selectedCard != null) {
                bankCardList.selectedCard.ifPayPass = "1";
            }
        }
    }

    /**
     * startTime holds the cash balance written under flag 8192; a user with no entry reads as 0.
     */
    public final long getBalance(String userId) {
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId)) ? 0 : this.walletInfos.get(userId).startTime;
    }

    public final long getEcash(String userId) {
        // queryTime holds the credit balance. A missing account reads as 0, so
        // hasEcashAtLeast(userId, 0) is true even for an uncached account.
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId)) ? 0 : this.walletInfos.get(userId).queryTime;
    }

    /**
     * Filters cardList, the list stored under flag 256, with card type -1, whereas getBindCards
     * goes through getCards.
     */
    public final ArrayList<BindedCard> getVisibleBindCards(String userId) {
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId)) ? null : BankCardList.filterCards(this.walletInfos.get(userId).cardList, -1);
    }

    public final ArrayList<BindedCard> getBindCardsFiltered(String userId, int cardType) {
        // When the entry is not status-ok, the unfiltered cardList is returned and cardType is ignored.
        return (TextUtils.isEmpty(userId) || !this.walletInfos.containsKey(userId)) ? null : isWalletInfoValid(userId) ? this.walletInfos.get(userId).getCards(cardType) : this.walletInfos.get(userId).cardList;
    }

    public final boolean hasEcashAtLeast(String userId, long amount) {
        return getEcash(userId) >= amount;
    }

    /**
     * True when the code is one of the recharge service codes from the last wallet query.
     */
    public final boolean isWalletRequest(String serviceCode) {
        // Matches by equals, so a null serviceCode matches only a null element; nonRchServiceCodes
        // is not checked here.
        return rchServiceCodes != null && Arrays.asList(rchServiceCodes).contains(serviceCode);
    }
}
