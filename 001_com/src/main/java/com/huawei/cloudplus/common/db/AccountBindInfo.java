/*
 * Holds one row of the AccountBindInfo table as DBManager reads and writes it: a client ID, the
 * client account, a bind flag and a last-login time. DBManager stores clientAcc encrypted but puts
 * the decrypted value here when it reads a row.
 */
package com.huawei.cloudplus.common.db;

public class AccountBindInfo {
    private int _id;
    private String clientID;
    private String clientAcc;
    private String bindFlag;
    /**
     * Milliseconds since the epoch. DBManager sets it in the table on each addOne call, and the
     * column defaults to 0.
     */
    private long loginTime;

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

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

    /**
     * Lists every field except _id, each followed by " ; ", inside braces.
     */
    @Override
    public String toString() {
        String br = " ; ";
        StringBuffer sb = new StringBuffer("{");
        sb.append("clientID=").append(clientID).append(br);
        sb.append("clientAcc=").append(clientAcc).append(br);
        sb.append("bindFlag=").append(bindFlag).append(br);
        sb.append("loginTime=").append(loginTime).append(br);
        sb.append("}");
        return sb.toString();
    }
}
