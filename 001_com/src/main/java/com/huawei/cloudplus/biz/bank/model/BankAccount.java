/*
 * Serializable holder for one account's card data: an ID, an account string, a bind flag, a login
 * time and a list of cards. The pay classes get it from PayUtils.parseToJson and read only
 * getCardList, casting its entries to CreditCard.
 */
package com.huawei.cloudplus.biz.bank.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class BankAccount implements Serializable {

    private String clientID;

    private String clientAcc;

    private String bindFlag;

    /**
     * Starts at 0 and changes only through setLoginTime.
     */
    private long loginTime = 0;

    /**
     * Raw list whose elements callers cast to CreditCard, so any other element type fails at that
     * cast; null until setCardList runs.
     */
    private ArrayList cardList;

    public BankAccount() {

    }

    public final long getLoginTime()
    {
        return loginTime;
    }

    public final void setLoginTime(long loginTime)
    {
        this.loginTime = loginTime;
    }

    public final void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public final void setCardList(ArrayList cardList) {
        this.cardList = cardList;
    }

    public final String getClientID() {
        return clientID;
    }

    public final void setClientAcc(String clientAcc) {
        this.clientAcc = clientAcc;
    }

    public final String getBindFlag() {
        return bindFlag;
    }

    public final void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public final ArrayList getCardList() {
        return cardList;
    }

    /**
     * toString : 将非static属性及对应的值打印出来
     */
    @Override
    public final String toString() {
        StringBuffer oBuffer = new StringBuffer("{");
        oBuffer.append("clientID=").append(this.clientID).append(" ; ");
        oBuffer.append("clientAcc=").append(this.clientAcc).append(" ; ");
        oBuffer.append("bindFlag=").append(this.bindFlag).append(" ; ");
        oBuffer.append("loginTime=").append(this.loginTime).append(" ; ");
        // A null list is appended as the text null instead of calling toString on it.
        oBuffer.append("cardList=")
                .append(this.cardList == null ? null : this.cardList.toString())
                .append(" ; ");
        oBuffer.append("}");
        return oBuffer.toString();
    }

}
