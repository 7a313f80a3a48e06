/*
 * Stand-in for the account SDK's CloudAccount: sign-in and account queries answered by the
 * stand-in sign-in service (SignInService says how a test or the start command names the account).
 */
package com.huawei.cloudservice;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;

public class CloudAccount {
    private final String userId;

    private final String accountName;

    private final String accountType;

    private final String serviceToken;

    private final String deviceId;

    private final String deviceType;

    private final int siteId;

    CloudAccount(String userId, String accountName, String accountType, String serviceToken, String deviceId,
        String deviceType, int siteId) {
        this.userId = userId;
        this.accountName = accountName;
        this.accountType = accountType;
        this.serviceToken = serviceToken;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.siteId = siteId;
    }

    /**
     * Answers with the current session; prompts for the password first when there is none or
     * options ask for "needAuth".
     */
    public static void getAccountsByType(Context context, String packageName, Bundle options, LoginHandler handler) {
        CloudAccount account = SignInService.session();
        if (account == null || options.getBoolean("needAuth")) {
            ErrorStatus error = SignInService.prompt();
            if (error != null) {
                handler.onError(error);
                return;
            }
            account = SignInService.signIn(context);
        }
        CloudAccount[] accounts = new CloudAccount[] {account};
        handler.onLogin(accounts, 0);
        handler.onFinish(accounts);
    }

    public static CloudAccount getCloudAccountByUserID(Context context, String userId) {
        CloudAccount account = SignInService.session();
        return account != null && account.userId.equals(userId) ? account : null;
    }

    /**
     * The stand-in service is always there.
     */
    public static boolean checkIsInstallHuaweiAccount(Context context) {
        return true;
    }

    /**
     * Forgets this app's session, so the next sign-in prompts again.
     */
    public static void clearAccountData(Context context) {
        SignInService.signOut();
    }

    public static void initial(Context context, Bundle options, CloudRequestHandler handler) {
        Bundle bundle = new Bundle();
        bundle.putString("versionName", "stand-in");
        handler.onFinish(bundle);
    }

    public static void release(Context context, Bundle options) {
    }

    /**
     * Own accounts are e-mail ("1") or phone ("2"); any other type signs in through a third party.
     */
    public static boolean isThirdAccount(String accountType) {
        return !"1".equals(accountType) && !"2".equals(accountType);
    }

    /**
     * The user confirms the security phone of the signed-in account, which is its account name.
     */
    public static void getVerifiedPhoneOrEmail(Context context, String requestType, String phone, String verifyType,
        CloudRequestHandler handler, Bundle options) {
        CloudAccount account = SignInService.session();
        if (account == null) {
            handler.onError(new ErrorStatus(13, "there is no account!"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", "1");
        bundle.putString("accountName", account.accountName);
        handler.onFinish(bundle);
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getSiteId() {
        return siteId;
    }

    public Bundle getAccountInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("accountName", accountName);
        bundle.putString("accountType", accountType);
        bundle.putInt("siteId", siteId);
        return bundle;
    }

    /**
     * User info of this account while its session lasts: the login name and the account itself as
     * the one bound account.
     */
    public void getUserInfo(Context context, String queryRange, CloudRequestHandler handler) {
        if (SignInService.session() != this) {
            handler.onError(new ErrorStatus(13, "there is no account!"));
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginUserName(accountName);
        UserAccountInfo bound = new UserAccountInfo();
        bound.setAccountType(accountType);
        bound.setAccountState("1");
        bound.setUserAccount(accountName);
        ArrayList<UserAccountInfo> accounts = new ArrayList<UserAccountInfo>();
        accounts.add(bound);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        bundle.putParcelableArrayList("userAccountInfo", accounts);
        handler.onFinish(bundle);
    }
}
