package com.huawei.wallet.account.model;

import android.graphics.Bitmap;

/**
 * One wallet account as AccountManager2 keeps it: what the account service returned at login,
 * the user info fetched afterwards, and the flags the login and password checks set.
 */
public class AccountInfo {
    public String userId;

    public String accountName;

    public String accountType;

    public boolean thirdAccount;

    public String serviceToken;

    public String accessToken;

    /**
     * Short-lived token from the last successful password check.
     */
    public String tempSt;

    public String loginToken;

    public String deviceId;

    public String deviceType;

    public int siteId;

    public String userName;

    public String loginUserName;

    public String nickName;

    public String displayName;

    public String hwId;

    public String securityPhone;

    public String headUrl;

    public Bitmap headBitmap;

    public boolean needServerLogin;

    public boolean needCheckPassword;

    /**
     * Forgets the account: every field goes back to its initial value.
     */
    public void clearAccount() {
        userId = null;
        accountName = null;
        accountType = null;
        thirdAccount = false;
        serviceToken = null;
        accessToken = null;
        tempSt = null;
        loginToken = null;
        deviceId = null;
        deviceType = null;
        siteId = 0;
        userName = null;
        loginUserName = null;
        nickName = null;
        displayName = null;
        hwId = null;
        securityPhone = null;
        headUrl = null;
        headBitmap = null;
        needServerLogin = false;
        needCheckPassword = false;
    }
}
