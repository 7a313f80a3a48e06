/*
 * Holds one row of the DeveloperInfo table: an application ID, its developer info text and the
 * time it was last signed. DBManager stores the text encrypted and fills developerInfo with the
 * decrypted value when it reads a row.
 */
package com.huawei.cloudplus.common.db;

public class DeveloperInfo {
    private int _id;
    private String applicationID;
    private String developerInfo;
    /**
     * Milliseconds since the epoch; DBManager.addOneDevelper overwrites it with the current time.
     */
    private long signTime;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getDeveloperInfo() {
        return developerInfo;
    }

    public void setDeveloperInfo(String developerInfo) {
        this.developerInfo = developerInfo;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    /**
     * Unlike AccountBindInfo.toString, this includes _id and the developerInfo text.
     */
    @Override
    public String toString() {
        return "DeveloperInfo [_id=" + _id + ", applicationID="
                + applicationID + ", developerInfo=" + developerInfo + ", signTime=" + signTime + "]";
    }
}
