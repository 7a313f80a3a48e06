/*
 * Drives binding a bank card through a bank web page and returns the outcome to the caller.
 * requestBindCard sends the bind request, whose result comes back as message 20000 or 20001 on
 * bindCardCallback. On success, handleBindMessage opens BankPackWebViewActivity with request code
 * 1210. When that page returns OK, onActivityResult branches on initParams.extra.payTarget: it
 * finishes binding, re-queries the cards after saving the bound card ids, or opens the OOBE result
 * page. onBindResult then dispatches a bank pay request, goes through sign-in and pay password
 * setup, or shows an error dialog.
 */
package com.huawei.pay.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.CardBindHelper;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.request.PayResponse;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ui.apksign.PayPasswordNavigator;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.pay.ui.oobe.CardResultOobeActivity;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBaseActivity extends BasePayActivity {
    /**
     * Token from a successful bind response, later passed as optionalValue when payTarget is 11.
     */
    protected String bindToken = null;
    /**
     * Target for the messages 20000, 20001, 2015020414 and 2015020415 posted by the bind and
     * wallet-query calls in this class.
     */
    public CardBaseHandler bindCardCallback = new CardBaseHandler(this);

    /**
     * Bind ids known when the bank page returned OK for payTarget 1 or 2. It stays null when no
     * card was bound at that point.
     */
    private ArrayList<String> selectedBankIds;

    // Returns the first bound card that was not bound before the bank page was opened.
    private void finishWithNewCard() {
        HashSet set;
        // A null snapshot gives an empty set, so the first bound card is returned. With a snapshot
        // of {A, B} and cards [A, B, C], card C is returned.
        if (selectedBankIds == null) {
            set = new HashSet();
        } else {
            set = new HashSet(selectedBankIds);
        }
        ArrayList<BindedCard> bindedCards = WalletInfoHolder.walletInfoManager.getBindCards(initParams.accountId);
        Intent intent = new Intent();
        BindedCard bindedCard = null;
        if (bindedCards != null) {
            Iterator cardIterator = bindedCards.iterator();
            while (true) {
                if (cardIterator.hasNext()) {
                    BindedCard card = (BindedCard) cardIterator.next();
                    if (!set.contains(card.bindId)) {
                        bindedCard = card;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // With no new card the result is still RESULT_OK, just without the card extra.
        if (bindedCard != null) {
            intent.putExtra("intent_key_bank_entity", bindedCard);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    public static void clearEditError(EditText editText) {
        if (editText != null) {
            editText.setError(null);
        }
    }

    // Handles the results posted through CardBaseHandler.
    void handleBindMessage(Message message) {
        switch (message.what) {
            case 20000:
                dismissProgress();
                // An object that is not a PayResponse is treated as a failure with an empty
                // message.
                if (message.obj != null && message.obj instanceof PayResponse) {
                    PayResponse response = (PayResponse) message.obj;
                    // Return code "0" opens the bank page. payToken is the URL to load, payUrl is
                    // the redirect URL, and the bank name becomes the title when present.
                    if ("0".equals(response.returnCode)) {
                        bindToken = response.token;
                        if (response == null) {
                            Logger.d("hwpaysdk",
                                    "jumpToBankUrlWebViewActivity bindCardResponse is null", false);
                            break;
                        }
                        Intent intent = new Intent();
                        intent.setClass(this, BankPackWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_bundle_invoke_url", response.payToken);
                        bundle.putString("intent_bundle_redict_url", response.payUrl);
                        if (initParams.getPayInfo().bankCardInfo != null
                                && !TextUtils.isEmpty(initParams.getPayInfo().bankCardInfo.bankName)) {
                            bundle.putString("intent_bundle_title", initParams.getPayInfo().bankCardInfo.bankName);
                        }
                        bundle.putString("intent_bundle_load_url_method", response.method);
                        // The signature field holds a JSON object whose entries become the POST
                        // form fields. If parsing fails, the fields read so far are still sent.
                        if (!TextUtils.isEmpty(response.signature)) {
                            Bundle postData = new Bundle();
                            try {
                                JSONObject object = new JSONObject(response.signature);
                                Iterator<String> keys = object.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    postData.putString(key, object.getString(key));
                                }
                            } catch (JSONException e) {
                                HwPayLog.log("jumpToBankUrlWebViewActivity reservedInfor is not illegal",
                                        907118110,
                                        LogFormatter.format("CardBaseActivity.jumpToBankUrlWebViewActivity",
                                                e.getMessage()), false);
                            }
                            bundle.putBundle("intent_bundle_post_data", postData);
                        }
                        intent.putExtras(bundle);
                        // The result for request code 1210 is handled in onActivityResult.
                        startActivityForResult(intent, 1210);
                        break;
                    }
                    // A non-zero return code shows the failure dialog with a message derived from
                    // the response.
                    onBindResult(false, ErrorMessages.getErrorMessage(mContext, response));
                    break;
                }
                Logger.d("hwpaysdk", "HANDLER_EVENT_BANK_PACK_SUCCESS msg.obj is illegal", false);
                onBindResult(false, "");
                break;
            case 20001:
                dismissProgress();
                if (message.obj != null && message.obj instanceof BaseResult2) {
                    onBindResult(false, ErrorMessages.getErrorMessage(mContext, (BaseResult2) message.obj));
                    break;
                }
                onBindResult(false, "");
                Logger.d("hwpaysdk", "HANDLER_EVENT_BANK_PACK_FAILED msg.obj is illegal", false);
                break;
            // The wallet query started by onBindResult succeeded, so binding completes again
            // through onBindResult.
            case 2015020414:
                dismissProgress();
                onBindResult(true, "");
                break;
            // Even when the wallet query fails, the activity ends with RESULT_OK.
            case 2015020415:
                dismissProgress();
                HwPayLog.logInfo("get userInfo fail.");
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    protected void onPayResult(final String result) {
        super.onPayResult(result);
        dismissProgress();
        // Ends with the card bound in this flow, if there is one, as the result.
        finishWithNewCard();
    }

    public final void onBindResult(boolean succeed, String errorMsg) {
        if (succeed) {
            // payTarget 11 only reports the bind token back through CallbackDispatcher and then
            // finishes.
            if (initParams.extra.payTarget == 11) {
                BankPayRequest bankRuest = new BankPayRequest();
                bankRuest.optionalValue = bindToken;
                bankRuest.requestId = initParams.requestId;
                CallbackDispatcher.dispatch(initParams.extra, bankRuest);
                setResult(RESULT_OK);
                finish();
                return;
            }
            BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(initParams.accountId);
            // Without a selected card, the flow ends directly with RESULT_OK.
            if (bankCardList != null && bankCardList.selectedCard != null) {
                com.huawei.pay.bankinfo.PayRequest payParams = initParams;
                CardBaseHandler loyaltyinfohandler = bindCardCallback;
                boolean isSignedIn = WalletInfoManager.isSignedIn(payParams.accountId);
                // Not signed in: a wallet query starts, its result returns as 2015020414 or
                // 2015020415, and a loading dialog is shown meanwhile. Signed in: the pay password
                // guide opens and the activity finishes with RESULT_OK.
                if (!isSignedIn) {
                    Logger.d("hwpaysdk", "init query secrity phone.", false);
                    WalletInfoHolder.walletInfoManager.queryWalletInfoViaSign(payParams.accountId, 2, loyaltyinfohandler, 2015020414, 2015020415);
                }
                if (isSignedIn) {
                    PayPasswordNavigator.openGuideSetPayPassword(this, initParams.accountId, initParams, -1);
                } else {
                    if (!isProgressShowing())
                        showProgressDialog(getString(StringResourceIds.loading), false, null);
                    return;
                }
            }
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The failure path shows dialog 1234 with the given message, which may be empty.
        showAlertDialog(1234, errorMsg, getResources().getString(StringResourceIds.confirm), "", true);
    }

    protected void onCancelled() {
        super.onCancelled();
        dismissProgress();
        finishWithNewCard();
    }

    public final void showNetworkErrorDialog() {
        showAlertDialog(2, getResources().getString(StringResourceIds.huaweipay_network_error),
                getResources().getString(StringResourceIds.know_the_policy), "", true);
    }

    public final void queryBankCards() {
        checkSecurityPhone(this.initParams.accountId, 2400);
    }

    public final void jumpToResultOobe() {
        Intent intent = new Intent(this, CardResultOobeActivity.class);
        // The init params go to the result page encrypted in the intent, and its result returns
        // with request code 102.
        PayParamsCipher.encryptInitParams(intent, initParams);
        startActivityForResult(intent, 102);
    }

    public final void fillDefaultParams() {
        initParams.packageName = getPackageName();
        // Overwrites the request fields with fixed values and a fresh request id. hostPackageName
        // is set only when it is empty.
        initParams.amount = "10.00";
        initParams.requestId = ServerBiz.newRequestId();
        initParams.appId = "<APP_ID>";
        initParams.userId = "<USER_ID>";
        if (TextUtils.isEmpty(initParams.hostPackageName)) {
            initParams.hostPackageName = "com.huawei.wallet";
        }
    }

    protected final boolean isBindCardFlow() {
        // Returns false when initParams or its extra is missing, and true only for payTarget 1 or
        // 2.
        boolean isCardFlow = false;
        if (initParams != null && initParams.extra != null) {
            isCardFlow = (initParams.extra.payTarget == 1)
                    || (initParams.extra.payTarget == 2);
        }
        return isCardFlow;
    }

    public final void requestBindCard() {
        showProgress(getString(StringResourceIds.loading));
        com.huawei.pay.server.request.PayRequest params = CardBindHelper.buildBindCardParams(initParams);
        if (params != null) {
            // Marks the request as reserved before sending. A null result from buildBindCardParams
            // ends in a failed bind with an empty message.
            params.reserved = "Y";
        }
        if (params == null) {
            HwPayLog.log("bindCardParams is null: ", 907118002,
                    LogFormatter.format("CardBaseActivity.requestBindCardViaBankUrl",
                            "params"), false);
            dismissProgress();
            onBindResult(false, "");
        } else {
            // Each bind gets a fresh orderId, and merchantId on initParams is cleared once the
            // request has been handed off.
            params.orderId = ServerBiz.newRequestId();
            CardBindHelper.bindCard(params, bindCardCallback, 20000, 20001);
            initParams.merchantId = null;
        }
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // -1 is RESULT_OK. Other results for 1210, and every other request code, only reach super.
        if ((1210 == requestCode) && (-1 == resultCode)) {
            if ((initParams.extra.payTarget == 3)
                    || (initParams.extra.payTarget == 11)) {
                onBindResult(true, "");
            } else if ((initParams.extra.payTarget == 1)
                    || (initParams.extra.payTarget == 2)) {
                // Records the current non-empty bind ids before the card list is queried, so
                // finishWithNewCard returns only a card absent from this snapshot.
                ArrayList<BindedCard> bindedCards = WalletInfoHolder.walletInfoManager.getBindCards(initParams.accountId);
                if (bindedCards != null && bindedCards.size() > 0) {
                    selectedBankIds = new ArrayList();
                    Iterator bindCardIterator;
                    BindedCard bindCard;
                    for (bindCardIterator = bindedCards.iterator(); bindCardIterator.hasNext(); ) {
                        bindCard = (BindedCard) bindCardIterator.next();
                        if (!TextUtils.isEmpty(bindCard.bindId)) {
                            selectedBankIds.add(bindCard.bindId);
                        }
                    }
                }
                showProgress(getString(StringResourceIds.loading));
                queryBankCards();
            } else if (initParams.extra.payTarget == 17) {
                jumpToResultOobe();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
