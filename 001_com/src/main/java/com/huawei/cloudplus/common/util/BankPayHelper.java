/*
 * Applies a bank account event to the account data held in a PayRequest. createBankPayCallback
 * returns a BankPayCallback, which starts a BankPayThread that calls updateBankPayAccount. That
 * method is static synchronized, so events from several threads are applied one at a time on the
 * class lock. It reads the request's AccountInfo and its params map, where a BankClientInfo is
 * keyed by account name. It then changes the card list or the IfNoPass flag according to the event
 * state and writes both objects back into the request.
 */
package com.huawei.cloudplus.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.callback.ResponseCallback;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SecurityObj;

public class BankPayHelper
{
    private static String TAG;
    
    static {
        BankPayHelper.TAG = BankPayHelper.class.getSimpleName();
    }
    
    public static ResponseCallback createBankPayCallback(final PayRequest payRequest) {
        return new BankPayCallback(payRequest);
    }
    
    /**
     * Work is done only when the request holds AccountInfo whose id equals the event's account id,
     * which must be non-null at that point; otherwise the request is left untouched.
     */
    static synchronized void updateBankPayAccount(final PayRequest payRequest, final AccountEvent accountEvent, final BankPayEntity bankPayEntity) {
        final AccountInfo accountInfo = payRequest.getBizInfo();
        PayUtils.logDebug(BankPayHelper.TAG, "BankPayEntity begin accountEvent" + accountEvent + " accountInfo " + accountInfo + "  BankPayEntity " + bankPayEntity);
        if (accountInfo != null && accountEvent.getAccountId().equals(accountInfo.getAccountId())) {
            HashMap params;
            // A missing params map is replaced by a new one, which is stored into the request at
            // the end.
            if ((params = payRequest.getParams()) == null) {
                params = new HashMap();
            }
            final String accountName = accountInfo.getAccountName();
            // Card data is stored per account under the account name, and the cast assumes any
            // value there is a BankClientInfo.
            BankClientInfo bankClientInfo = (BankClientInfo) params.get(accountName);
            SecurityObj securityObj;
            // A missing SecurityObj is created here, and it is always written back, so after any
            // matching event the AccountInfo has one.
            if ((securityObj = accountInfo.getSecurityObj()) == null) {
                securityObj = new SecurityObj();
            }
            // State 1 binds a card: the client entry is created or refreshed with bind flag "1",
            // the client id and the account name, and the card is added unless one with the same
            // bind id is already listed.
            if (1 == accountEvent.getState()) {
                if (bankClientInfo == null) {
                    bankClientInfo = new BankClientInfo();
                }
                bankClientInfo.setBindFlag("1");
                bankClientInfo.setClientId(accountEvent.getAccountId());
                bankClientInfo.setClientAcc(accountName);
                ArrayList<BankPayEntity> list;
                if ((list = bankClientInfo.getCardList()) == null) {
                    list = new ArrayList<BankPayEntity>();
                }
                final Iterator<BankPayEntity> iterator = list.iterator();
                int n = 0;
                // Duplicate check by bind id; n becomes 1 on the first match and the loop stops.
                while (iterator.hasNext()) {
                    final BankPayEntity bankPayEntity2 = iterator.next();
                    if (bankPayEntity.getBindid().equals(bankPayEntity2.getBindid())) {
                        n = 1;
                        break;
                    }
                }
                // add the card at the front only if it is not bound yet
                if (n == 0) {
                    // Example: list [B, C] plus new card A gives [A, B, C], while adding B again
                    // leaves [B, C].
                    list.add(0, bankPayEntity);
                }
                bankClientInfo.setCardList(list);
                params.put(accountName, bankClientInfo);
            }
            else if (2 == accountEvent.getState()) {
                if (bankClientInfo != null) {
                    final ArrayList<BankPayEntity> cards = bankClientInfo.getCardList();
                    if (cards != null) {
                        final Iterator<BankPayEntity> iterator = cards.iterator();
                        BankPayEntity matchingCard;
                        // The do-while walks the list until a bind id matches; if the cards run
                        // out, matchingCard ends null and removing null changes nothing.
                        do {
                            if (!iterator.hasNext()) {
                                matchingCard = null;
                                break;
                            }
                            matchingCard = iterator.next();
                        } while (!bankPayEntity.getBindid().equals(matchingCard.getBindid()));
                        cards.remove(matchingCard);
                        // An empty list sets the bind flag to "0", including a list that was
                        // already empty before this event.
                        if (cards.isEmpty()) {
                            bankClientInfo.setBindFlag("0");
                        }
                        bankClientInfo.setCardList(cards);
                        params.put(accountName, bankClientInfo);
                    }
                }
            }
            else if (4 == accountEvent.getState()) {
                securityObj.setIfNoPass("0");
            }
            else if (3 == accountEvent.getState()) {
                securityObj.setIfNoPass("1");
            }
            // State 5 is tested with a separate if rather than in the chain above, but a single
            // state value means at most one branch runs. It marks the card with the matching bind
            // id as default "1" and every other card as "0".
            if (5 == accountEvent.getState()) {
                if (bankClientInfo == null) {
                    bankClientInfo = new BankClientInfo();
                }
                bankClientInfo.setBindFlag("1");
                bankClientInfo.setClientId(accountEvent.getAccountId());
                bankClientInfo.setClientAcc(accountName);
                ArrayList<BankPayEntity> cards;
                // With no existing list, the new list holds only this card, which then becomes
                // default. If an existing list lacks the card, every listed card gets "0" and the
                // card is not added; for example, [A:1, B:0] with event card B gives [A:0, B:1].
                if ((cards = bankClientInfo.getCardList()) == null) {
                    cards = new ArrayList<BankPayEntity>();
                    cards.add(bankPayEntity);
                }
                PayUtils.logDebug(BankPayHelper.TAG, "arrayList " + cards);
                for (final BankPayEntity card : cards) {
                    if (bankPayEntity.getBindid().equals(card.getBindid())) {
                        card.setDefaultCard("1");
                    }
                    else {
                        card.setDefaultCard("0");
                    }
                }
                PayUtils.logDebug(BankPayHelper.TAG, "arrayList " + cards);
                bankClientInfo.setCardList(cards);
                params.put(accountName, bankClientInfo);
            }
            // These write-backs run for every state, including states with no branch above, so an
            // unhandled state still stores the SecurityObj and the params map.
            accountInfo.setSecurityObj(securityObj);
            payRequest.setBizInfo(accountInfo);
            PayUtils.logDebug(BankPayHelper.TAG, "accountInfo end" + accountInfo);
            payRequest.setParams(params);
        }
        PayUtils.logDebug(BankPayHelper.TAG, "BankPayEntity end" + bankPayEntity);
    }
}
