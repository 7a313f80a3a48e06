/*
 * Holds a card-query result as public fields that callers fill in directly, with no setters or
 * checks. getCards filters allCards by card type through the static filterCards, getCardNo reads
 * the token from cardDetail, and isStatusOk tests the status string; this class does not read the
 * other fields.
 */
package com.huawei.pay.bank;

import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.model.CardLimit;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.server.model.PayToken;
import com.huawei.pay.server.model.SecurityInfo;

import java.util.ArrayList;

public final class BankCardList {
    public ArrayList<BindedCard> allCards;
    public ArrayList<BindedCard> cardList;
    public SecurityInfo selectedCard;
    public PayToken cardDetail;
    public LabeledValue accountInfo;
    public ArrayList<CardLimit> creditCards;
    public ArrayList<BindedResourceInfo> debitCards;
    public long startTime = -1;
    public long queryTime = 0;
    public boolean validSt = false;
    /**
     * Starts at "0"; isStatusOk is true only once a caller sets it to exactly "1".
     */
    public String status = "0";
    public String resultCode = "-1";

    public BankCardList() {
    }

    /**
     * 按卡类型返回相应的卡列表
     * 1. 0表示返回信用卡列表
     * 2. 1表示返回借记卡列表
     * 3. 其他情况返回全部卡列表
     *
     * @param cardType 卡的类型
     * @return 卡列表
     */
    public final ArrayList<BindedCard> getCards(int cardType) {
        // Always filters allCards, never cardList; see filterCards for the null and same-instance
        // results.
        return filterCards(this.allCards, cardType);
    }

    public final String getCardNo() {
        // Null until cardDetail has been set.
        return this.cardDetail != null ? this.cardDetail.token : null;
    }

    public final boolean isStatusOk() {
        return "1".equals(this.status);
    }

    /**
     * 过滤出当前类型的银行卡信息
     *
     * @param cardList 已绑卡信息
     * @param cardType 卡类型，0：信用卡；1：借记卡
     * @return 已过滤后的卡信息，列表为空时返回null
     */
    public static ArrayList<BindedCard> filterCards(ArrayList<BindedCard> cardList, int cardType) {
        // Stays null for a null or empty input, so callers must check for null rather than for an
        // empty list.
        ArrayList<BindedCard> ret = null;
        if (cardList != null && cardList.size() > 0) {
            if (0 == cardType) {
                ret = new ArrayList<BindedCard>();
                // A non-empty input with no credit card yields an empty list, not null.
                for (BindedCard card : cardList) {
                    if (card.isCredit()) {
                        ret.add(card);
                    }
                }
            } else if (1 == cardType) {
                ret = new ArrayList<BindedCard>();
                for (BindedCard card : cardList) {
                    if (card.isDebit()) {
                        ret.add(card);
                    }
                }
            } else {
                // Any type other than 0 or 1 returns the input list itself, so changing the result
                // changes the input, which is allCards when reached through getCards.
                ret = cardList;
            }
        }

        return ret;
    }

}
