/*
 * Holds one account's bound-card snapshot: its client identifiers, a bind flag, a login timestamp
 * and the list of bound bank cards, and is Serializable so the whole snapshot can be stored or
 * passed as one object. toString renders every field as key=value pairs separated by " ; " inside
 * braces, for example "{clientID=a ; clientAcc=b ; bindFlag=1 ; loginTime=0 ; cardList=null ; }".
 */
package com.huawei.cloudplus.biz.bank.bean;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountBindCardList implements Serializable {
    /**
     * Stays 0 until setLoginTime is called, so 0 means no login time has been recorded.
     */
    private long loginTime = 0;

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    private String clientID;

    private String clientAcc;

    private String bindFlag;

    private ArrayList<BankPayEntity> cardList;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getClientAcc() {
        return clientAcc;
    }

    public void setClientAcc(String clientAcc) {
        this.clientAcc = clientAcc;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public ArrayList<BankPayEntity> getCardList() {
        return cardList;
    }

    public void setCardList(ArrayList<BankPayEntity> cardList) {
        this.cardList = cardList;
    }

    @Override
    public String toString() {
        final String line = " ; ";
        StringBuffer sb = new StringBuffer("{");
        sb.append("clientID=").append(this.clientID).append(line);
        sb.append("clientAcc=").append(this.clientAcc).append(line);
        sb.append("bindFlag=").append(this.bindFlag).append(line);
        sb.append("loginTime=").append(this.loginTime).append(line);
        // A null card list prints as "null" instead of throwing; otherwise the list's own toString
        // supplies the card text.
        sb.append("cardList=").append(this.cardList == null ? null : this.cardList.toString()).append(line);
        sb.append("}");
        return sb.toString();
    }

}
