/*
 * Handles account sign-in for the payment flow: it exchanges a service token for an access token,
 * opens a login that returns an account, fetches user details for an access token, and saves the
 * bound user locally. Each SDK callback is handled asynchronously and reported by posting a
 * Message with code `what` on the caller's Handler. String keys in the message data bundle tell
 * success from failure. SDK failures are reduced to short reason strings such as "cancel",
 * "internet_error", "invalid_session" or "gateWay_error" by the two errDepose overloads. Unless
 * the caller asks only to read the account, successful results are also stored.
 */
package com.huawei.cloudplus.biz.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.cloudplus.biz.bank.AccountBankUtil;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.db.AccountBindInfo;
import com.huawei.cloudplus.common.db.DBManager;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.cloudservice.opensdk.ResReqHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.openapi.OpenHwID;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HwAccountUtil（账号验证）
 * 
 */
public class HwAccountUtil {

    private static final String TAG = HwAccountUtil.class.getName();

    /**
     * Context handed to every SDK, database and storage call; it is also used to build
     * AccountBankUtil when user info is saved.
     */
    private Context activity;

    private Handler handler;

    /**
     * Message code put on every message this class posts, so the receiver must read the data keys
     * to know which operation finished.
     */
    private int what;

    /**
     * Read for the environment in the constructor and passed to AccountBankUtil.
     * getCloudAccountByUserID writes the found account into it, so it must not be null on that
     * path.
     */
    private InitParams initParams;

    /**
     * Fixed once in the constructor; used for the token exchange and when storing an access token
     * after a user-info lookup.
     */
    private String clientId;

    public static final HashMap<String, String> st2atInfo = new HashMap<String, String>();
    public static final HashMap<String, Object> st2atHelper = new HashMap<String, Object>();

    public static final HashMap<String, Object> at2acInfo = new HashMap<String, Object>();
    public static final HashMap<String, Object> at2acHelper = new HashMap<String, Object>();

    /**
     * The test client id is chosen only when the environment equals "ENV_TEST" exactly. A null
     * initParams or any other value, including empty, selects the release id.
     */
    public HwAccountUtil(Context activity, Handler handler, int what, InitParams initParams) {
        this.activity = activity;
        this.handler = handler;
        this.what = what;
        this.initParams = initParams;
        if (initParams != null && !TextUtils.isEmpty(initParams.getEnvironment())
                && "ENV_TEST".equals(initParams.getEnvironment())) {
            clientId = "TEST_CLIENT_ID";
        }else{
            clientId = "RELEASE_CLIENT_ID";
        }

    }

    /**
     * Sends the service token to the token endpoint with redirect "oob". The result arrives later
     * in the ResReqHandler and goes to dealAuthorizeResult. The original service token is carried
     * along so the handler receives it on both success and failure.
     */
    public void st2at(final String sso_st, final boolean isOnlyGetAccount) {
        Util.logDetaile(TAG, "clientId:" + clientId);
        Bundle bundle = new Bundle();
        CloudAccountManager.changeSTToAT(activity,
                "https://account.example/auth/account", "oob",
                clientId, sso_st, bundle, new ResReqHandler() {

                    @Override
                    public void onComplete(Bundle arg0) {
                        // 处理AccessToken
                        dealAuthorizeResult(arg0, isOnlyGetAccount, sso_st);
                    }
                });
    }

    /**
     * 处理鉴权结果
     * 
     * @param bundle
     */
    @SuppressWarnings("deprecation")
    private void dealAuthorizeResult(Bundle bundle, boolean isOnlyGetAccount, String serviceToken) {
        // Success and failure here use the key "hwaccount_returncode", while login and user-info
        // paths use "hwaccount_info_returncode". A receiver can tell a token-exchange result apart
        // that way.
        if (OutReturn.isRequestSuccess(bundle)) {
            String accessToken = OutReturn.getAccessToken(bundle);
            // Logs only whether the token is empty, never its value.
            Util.logDetaile(TAG, "accessToken-->" + (TextUtils.isEmpty(accessToken) ? "empty" : "received"));
            if(!isOnlyGetAccount){
                // 有hwid应用安装时，仅当本地已存储accessToken才更新；无则直接存储
                if (Util.checkIsInstallHwID(activity)) {
                    // When the account app is installed, the new token only replaces one already
                    // stored. getAccessToken returns null on any exception, so a read error counts
                    // as nothing stored and storage is skipped.
                    if (!TextUtils.isEmpty(getAccessToken())) {
                        CloudAccountManager.storeAccessToken(activity, accessToken);
                    }
                }else{
                    CloudAccountManager.storeAccessToken(activity, accessToken);
                }
            }
            
            // obtainMessage stamps the message with `what`; getData creates the data bundle on
            // first use, so the puts that follow do not need a null check.
            Message msg = handler.obtainMessage(what);
            msg.getData().putString("hwaccount_returncode", "success");
            msg.getData().putString("hwaccount_access_token", accessToken);
            msg.getData().putString("hwaccount_service_token", serviceToken);
            handler.sendMessage(msg);
        } else {
            String errorDesc = OutReturn.getErrInfo(bundle);
            String errorReason = errDepose(bundle);
            Util.logDetaile(TAG, "鉴权失败原因 " + errorDesc + " errorReason " + errorReason);
            Message msg = handler.obtainMessage(what);
            msg.getData().putString("hwaccount_returncode", "fail");
            msg.getData().putString("hwaccount_returncode_fail", errorDesc);
            msg.getData().putString("hwaccount_returncode_failreason", errorReason);
            msg.getData().putString("hwaccount_service_token", serviceToken);
            
            handler.sendMessage(msg);
        }

    }
    
    /**
     * 根据userId获取 accountName
     * @param userID
     * @return
     */
    public boolean getCloudAccountByUserID(String userID) {
        // Returns true and overwrites the account info in initParams only when the SDK finds an
        // account for the id. The stored account name is the raw name, not the masked form
        // produced by processUserAccount.
        boolean isLogin = false;
        CloudAccount account = CloudAccount.getCloudAccountByUserID(activity, userID);
        Util.logDetaile(TAG,"getCloudAccountByUserID " + (account == null ? null : account.getAccountInfo()));
        if (account != null) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setAccountName(account.getAccountName());
            accountInfo.setAccountId(userID);
            accountInfo.setServiceToken(account.getServiceToken());
            initParams.setAccountInfo(accountInfo);
            isLogin = true;
        }
        return isLogin;
    }

    
    /**
     * 登录账号
     * 
     */
    public void loginAccount(final boolean isOnlyGetAccount) {
        // Asks the SDK for accounts under this package's name, with a login prompt allowed, no
        // account list, login channel 20000003 and no extra authorization. Only onLogin and
        // onError post a message; onFinish and onLogout just log, so the handler hears nothing
        // from those two callbacks.
        Util.logDetaile(TAG, "clientId:" + clientId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("popLogin", true);
        bundle.putBoolean("chooseAccount", false); // 是否弹账号列表
        bundle.putInt("loginChannel", 20000003);
        // 鉴权、获取头像、昵称
        bundle.putBoolean("needAuth", false);

        CloudAccount.getAccountsByType(activity, HuaweiPayActivity.class.getPackage().getName(), bundle,
                new LoginHandler() {

                    @Override
                    public void onFinish(CloudAccount[] mAccounts) {
                        Util.logDetaile(TAG, "onFinish");
                    }

                    @Override
                    public void onError(ErrorStatus error) {
                        Util.logDetaile(TAG, "onError" + error);
                        // The SDK error code is mapped by the int errDepose: 5 becomes
                        // "internet_error", 3002 becomes "cancel", and anything else becomes
                        // "ERROR". The SDK's own reason text is sent as the description.
                        sendErrorMesg(errDepose(error.getErrorCode()), error.getErrorReason());
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onLogout(CloudAccount[] mAccounts, int index) {
                        Util.logDetaile(TAG, "onLogout");
                    }

                    @Override
                    public void onLogin(CloudAccount[] mAccounts, int index) {
                        if (mAccounts != null && mAccounts.length > 0) {
                            // An index of -1 means no account was picked and is reported as
                            // "ERROR"; any other index is used directly.
                            if (index != -1) {

                                getHwaccountInfo(mAccounts[index], isOnlyGetAccount);
                            } else {
                                Util.logDetaile(TAG, "wrong index");
                                sendErrorMesg("ERROR", "wrong index ");
                            }

                        } else {
                            // A null or empty account array is also reported as "ERROR", with its
                            // own description.
                            Util.logDetaile(TAG, "wrong index");
                            sendErrorMesg("ERROR", "have no account, failed to login");
                        }

                    }
                });

    }

    /**
     * 退出当前Pay中登录账号
     */
    public void logoutAccount(Context mcontext) {
        // Logs out under both the test and the release client id, so the token is dropped
        // whichever environment this instance was built for. No callback is passed, so nothing is
        // posted to the handler.
        OpenHwID.logOut(mcontext, "TEST_CLIENT_ID",
                "hwaccount_access_token",
                null);
        OpenHwID.logOut(mcontext, "RELEASE_CLIENT_ID",
                "hwaccount_access_token",
                 null);
    }

    /**
     * 退出当前Pay中登录账号
     */
    public void logoutAccount(String userId) {
        // Removes only the local bind record for this user; any stored access token is left as it
        // is.
        DBManager.getInstance(activity).deleteAccountBindInfo(userId);
    }
    
    /**
     * Counts as logged in when the database holds at least one bind record for any user; a null or
     * empty list gives false.
     */
    public boolean isLoginAccount(){
        boolean islogin = false;
        List<AccountBindInfo> list = DBManager.getInstance(activity).queryAllAccountBindInfo();
        if(list!=null&&list.size()>0){
            islogin = true;
        }
        return islogin;
    }

    /**
     * 获取AccessToken
     * @return
     */
    public  String getAccessToken(){
        // Any exception from the SDK read is swallowed and yields null, which callers treat the
        // same as no token. The log masks the value.
        String accesstoken = null;
        try {
            accesstoken = CloudAccountManager.getAccessToken(activity);
        } catch (Exception e) {
        }
        Util.logDetaile(TAG, "本地存储的accesstoken = " + (accesstoken == null ? null : "***"));
        return accesstoken;
    }
    
    /**
     * 获取用户账号信息
     * 
     * @param mAccount
     *            登录的账号。
     */
    private void getHwaccountInfo(CloudAccount mAccount, boolean isOnlyGetAccount) {
        // The name and id come from the account's info bundle under "accountName" and "userId".
        // The name is masked by processUserAccount before saving and sending, so the masked form
        // is what gets stored. Only this path adds the service token under "account_st".
        Util.logDetaile(TAG, "mAccount " + mAccount.getAccountInfo());

        // userName,userID
        String userName = mAccount.getAccountInfo().getString("accountName");
        String userID = mAccount.getAccountInfo().getString("userId");
        // 获取ServiceToken
        String serviceToken = mAccount.getServiceToken();
        // 处理帐号
        userName = processUserAccount(userName);
        if(!isOnlyGetAccount){
            saveUserInfo(userName, userID);
        }
      
        Message msg = handler.obtainMessage(what);
        msg.getData().putString("hwaccount_info_returncode", "success");
        msg.getData().putString("account_userid", userID);
        msg.getData().putString("account_username", userName);
        msg.getData().putString("account_st", serviceToken);
        handler.sendMessage(msg);

    }

    /**
     * 获取用户账号信息
     * 
     * @param accessToken
     *            设置AccessToken。
     */
    public void getHwaccountInfo(final String accessToken, final boolean isOnlyGetAccount) {

        // The callback has three outcomes. A null bundle reports "gateWay_error". A successful
        // request has its JSON parsed. Any other result is mapped by errDepose(Bundle). Unlike the
        // account-based overload, the user name is neither masked nor accompanied by a service
        // token.
        OpenHwID.userInfoRequest(activity, new com.huawei.hwid.openapi.out.ResReqHandler() {

            @Override
            public void onComplete(Bundle bundle) {
                if (bundle == null) {
                    Util.logDetaile(TAG, "onComplete arg0 == null");
                    sendErrorMesg("gateWay_error", "arg0 == null");
                } else if (OutReturn.isRequestSuccess(bundle)) {
                    String retContent = OutReturn.getRetContent(bundle);
                    Util.logDetaile(TAG, "retContent-->~~~~~!!!!" + retContent);
                    try {
                        // userID,userName,userValidStatus==1则有效.
                        JSONObject obj = new JSONObject(retContent);
                        // getString throws JSONException when "userID", "userName" or
                        // "userValidStatus" is missing. That falls to the catch, which builds the
                        // error from the response bundle and not from the JSON.
                        String userID = obj.getString("userID");
                        String userName = obj.getString("userName");
                        String userValidStatus = obj.getString("userValidStatus");
                        // Only the exact string "1" counts as a valid user; any other status
                        // reports "invalid_user" and stores nothing.
                        if (!"1".equals(userValidStatus)) {
                            Util.loge(TAG, "当前帐号不可用：" + userName);
                            sendErrorMesg("invalid_user", "账号失效");
                        } else {
                            if(!isOnlyGetAccount){
                                // The access token is stored under this instance's clientId before
                                // the user is saved, and only when the caller wants more than a
                                // lookup.
                                OpenHwID.storeAccessToken(activity, clientId, "hwaccount_access_token", accessToken, null);
                                saveUserInfo(userName, userID);
                            }
                         

                            Message msg = handler.obtainMessage(what);
                            msg.getData().putString("hwaccount_info_returncode", "success");
                            msg.getData().putString("account_userid", userID);
                            msg.getData().putString("account_username", userName);

                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        String errorDesc = OutReturn.getErrInfo(bundle);
                        String errorReason = errDepose(bundle);
                        sendErrorMesg(errorReason, errorDesc);
                        e.printStackTrace();
                    }
                } else {// 获取用户信息失败
                    Util.logDetaile(TAG, "OutReturn.isRequestSuccess(arg0) wrong");
                    String errorDesc = OutReturn.getErrInfo(bundle);
                    String errorReason = errDepose(bundle);
                    sendErrorMesg(errorReason, errorDesc);
                }

            }

        }, accessToken);
    }
       
    /**
     * 保存用户信息
     * @param userName
     * @param userID
     */
    private void saveUserInfo(String userName, String userID) {
        // 实例化银行工具类
        AccountBankUtil accountBankUtil = new AccountBankUtil(activity, initParams);
        // 保存数据功能实现
        try {
            // A JSONException while saving is printed and swallowed, so the caller still posts a
            // success message.
            accountBankUtil.saveAccountInfo(userName, userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 发送错误信息
     * @param failReason
     * @param failDesc
     */
    private void sendErrorMesg(String failReason, String failDesc){
        // Uses the same "hwaccount_info_returncode" key as the user-info success messages, so the
        // receiver tells them apart by the value "fail" against "success".
        Message msg = handler.obtainMessage(what);
        msg.getData().putString("hwaccount_info_returncode", "fail");
        msg.getData().putString("hwaccount_info_reason", failReason);
        msg.getData().putString("hwaccount_info_desc", failDesc);
        handler.sendMessage(msg);
    }

    /**
     * Parses the string form of whatever is stored under the key. A stored "1107" gives 1107. A
     * missing key turns into "null", which throws NumberFormatException and is caught, returning
     * defVal. A null bundle returns defVal directly.
     */
    private int getInt(Bundle bd, String key, int defVal) {
        if (bd != null) {
            try {
                Object o = bd.get(key);
                defVal = Integer.parseInt(String.valueOf(o));
            } catch (Throwable e) {
                // ignore
            }
        }
        return defVal;
    }

    // 鉴权返回结果处理
    private String errDepose(int errorCode) {
        String reason = "ERROR";
        if (errorCode == 5) {
            reason = "internet_error";
        } else if (errorCode == 3002) {
            reason = "cancel";
        }

        return reason;
    }

    private String errDepose(Bundle bd) {
        // The checks run in a fixed order, and the first match wins. Session expiry is tested by
        // nspStatus "6" or "102" first. Next comes cancel, by retCode 2 or an "error" value of
        // 1107. Then network failure is tested by retCode 100 or 102. Everything else is
        // "gateWay_error". So nspStatus "102" with retCode 102 gives "invalid_session", not
        // "internet_error".
        String nspStatus = OutReturn.getNSPSTATUS(bd);
        int retCode = OutReturn.getRetCode(bd);
        int webProxyCode = getInt(bd, "error", 0);
        String reason = "ERROR";
        if ("6".equals(nspStatus) || "102".equals(nspStatus)) {
            // 服务返回nsp_status=6(session过期)，需重新登录
            Util.logDetaile(TAG, "服务返回session过期，需重新登录");
            reason = "invalid_session";
        } else if (2 == retCode || 1107 == webProxyCode) {
            Util.logDetaile(TAG, "用户取消了请求");
            reason = "cancel";
        } else if (100 == retCode || 102 == retCode) {
            Util.logDetaile(TAG, "网络异常,请检查网络。是否重试?");
            reason = "internet_error";
        } else {
            // 系统异常
            StringBuffer sb = new StringBuffer();
            // For the fallback case, every key and value of the response bundle and of its heads
            // bundle is written to the error log through Log.e directly.
            Set<String> key = null;
            if (bd != null) {
                key = bd.keySet();
                for (String k : key) {
                    sb.append(" ").append(k).append("=").append(bd.get(k)).append(",");
                }
            }
            sb.append(" heads:[");
            Bundle head = OutReturn.getRetHeads(bd);
            Set<String> keys = head.keySet();
            for (String k : keys) {
                sb.append(k).append("=").append(head.get(k)).append(",");
            }
            sb.append("]");
            Log.e(TAG, "errInfo:" + sb.toString());
            Util.logDetaile(TAG, "系统异常,请稍候再尝试, 错误码:" + retCode + "/" + OutReturn.getRetResCode(bd)
                    + "/" + OutReturn.getErrInfo(bd) + "/。是否重试？");
            reason = "gateWay_error";

        }
        return reason;
    }
    
    /**
     * 处理帐号
     * @param account
     * @return
     */
    public static String processUserAccount(String account){
        String userAccount;
        if (!TextUtils.isEmpty(account) && !account.contains("*")) {
            if(account.contains("@")){
                int index = account.indexOf("@");
                if(index > 2){
                    userAccount = new StringBuffer().append(
                            account.substring(0, index - 2)).append("**")
                            .append(account.substring(index)).toString();
                }else{
                    userAccount = account;
                }
            }else{
                if(account.length()>5){
                    int len = (account.length()-3)/2;
                    userAccount = new StringBuffer().append(
                            account.substring(0, len)).append("***")
                            .append(account.substring(len+3)).toString();
                }else{
                    userAccount = account;
                }
            }
        }else{
            userAccount = account;
        }
        return userAccount;
    }
}
