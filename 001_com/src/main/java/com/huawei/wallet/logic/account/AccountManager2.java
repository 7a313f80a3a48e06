/*
 * Holds the current Huawei ID account state for the wallet and passes requests to the CloudAccount
 * SDK, as a lazily created singleton. Login, password checks, phone binding and user-info requests
 * start here and are finished by handler objects that receive this manager, so results reach
 * callers asynchronously through their callbacks. accountInfo holds the current account, and the
 * static otherAccountInfoMap holds other accounts keyed by userId. Static helpers copy SDK results
 * into accountInfo and send events to accountListeners and loginListeners. The head bitmap comes
 * from accountInfo, from a URL cached in WalletPrefs, or from user info fetched through
 * getAccountMoreInfo.
 */
package com.huawei.wallet.logic.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.log.HwPayLog;
import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.storage.prefs.WalletPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager2 extends AccountBase
{
    private static volatile AccountManager2 instance;

    /**
     * Accounts other than the current one, keyed by userId; getAccountInfo reads it, and
     * updateAccessToken and CheckPasswordHandler update entries in place.
     */
    public static HashMap<String, AccountInfo> otherAccountInfoMap = new HashMap<String, AccountInfo>();

    /**
     * The current account; applyCloudAccount fills it, and a non-empty serviceToken lets
     * loginHwAccount answer from cache.
     */
    public AccountInfo accountInfo = new AccountInfo();

    /**
     * Copy-on-write lists let the static notify helpers iterate while listeners are added or
     * removed.
     */
    public List<AccountEventListener> accountListeners = new CopyOnWriteArrayList<AccountEventListener>();

    public List<AccountChangeListener2> loginListeners = new CopyOnWriteArrayList<AccountChangeListener2>();

    boolean isBusy = false;

    /**
     * Recomputed from the system account list on each uncached loginHwAccount call.
     */
    private boolean hasHwIdAccount = false;

    /**
     * Reset to false on each uncached login, then set when no system account exists, or when one
     * exists and a service token is cached. Because a cached token with needAuth false returns
     * early, the second case only happens when needAuth is true.
     */
    boolean needServerLogin = false;

    /**
     * Set by getAccountMoreInfo; requestUserInfo does nothing while this is null.
     */
    CloudAccount cloudAccount;

    /**
     * Created on the first call and reused after that.
     */
    public static AccountManager2 getInstance()
    {
        if (instance == null)
        {
            instance = new AccountManager2();
        }
        return instance;
    }

    public static void initialize()
    {
    }

    /**
     * Releases the SDK with all five receiver flags set; a null activity does nothing.
     */
    public static void releaseCloudAccount(Activity activity)
    {
        if (activity != null)
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("LoginBroadcastReceiver", true);
            bundle.putBoolean("LogoutBroadcastReceiver", true);
            bundle.putBoolean("FingerBroadcastReceiver", true);
            bundle.putBoolean("OpenLoginBroadcastReceiver", true);
            bundle.putBoolean("BindSafePhoneBroadcastReceiver", true);
            CloudAccount.release(activity, bundle);
        }
    }

    public static void initialHwId(Context context)
    {
        Logger.debug("AccountManager", "HWID has not installed,call initial to install HWID", false);
        CloudAccount.initial(context, new Bundle(), new VersionInfoHandler((byte) 0));
    }

    public static boolean isHwIdInstalled(Context context)
    {
        return CloudAccount.checkIsInstallHuaweiAccount(context);
    }

    /**
     * Returns 20000006 when the running package is com.huawei.wallet and 20000003 otherwise; the
     * value is sent as loginChannel.
     */
    private static int getLoginChannel(Context context)
    {
        return "com.huawei.wallet".equals(context.getPackageName()) ? 20000006 : 20000003;
    }

    /**
     * Needs a non-null context, a non-empty userId and an Activity or Application context.
     * Otherwise the callback gets error 111111 synchronously, so the callback must not be null. On
     * success the result arrives through CheckPasswordHandler.
     */
    public final void checkHwIDPassword(Context context, String userId, CheckPasswordCallback callback)
    {
        if ((null != context) && (!TextUtils.isEmpty(userId)))
        {
            if ((context instanceof Activity) || (context instanceof Application))
            {
                CloudAccountManager.checkHwIDPassword(
                    context,
                    userId,
                    true,
                    new CheckPasswordHandler(this, callback, userId),
                    new Bundle());
            }
            else
            {
                Logger.error("AccountManager", "checkHwIDPassword context is not activity,application, context = "
                    + context, null, true);
                callback.onCheckPasswordError(111111);
            }
        }
        else
        {
            HwPayLog.logError("checkHwIDPassword but context or userId is error");
            callback.onCheckPasswordError(111111);
        }
    }

    /**
     * The result reaches bindPhoneCallBack through BindSecurityPhoneHandler.
     */
    public final void requestVerifiedPhoneOrEmail(Context context, String phoneNumberInternational,
        String verifyCodeTypeValue, BindPhoneCallback bindPhoneCallBack)
    {
        Bundle options = new Bundle();
        options.putInt("loginChannel", getLoginChannel(context));
        options.putInt("reqClientType", 20);
        CloudAccount.getVerifiedPhoneOrEmail(context, "1", phoneNumberInternational, verifyCodeTypeValue,
            new BindSecurityPhoneHandler(this, bindPhoneCallBack, context), options);
    }

    /**
     * Reports an error when no Huawei ID system account exists. With useCache, it serves
     * accountInfo.headBitmap, then a URL from accountInfo or WalletPrefs through the loader.
     * Without useCache, it always refetches user info. For example, useCache true with no bitmap,
     * an empty headUrl and a stored account_headurl goes straight to AccountHeadBitmapLoader.
     */
    public final void getAccountHeadBitmap(Context context, boolean useCache, AccountCallback callback)
    {
        if (!hasHwIdAccount(context))
        {
            Logger.debug("AccountManager", "getAccountHeadBitmap but account is not login", false);
            callback.onBitmapError();
            return;
        }

        if ((useCache) && (null != accountInfo.headBitmap))
        {
            Logger.info("AccountManager", "getAccountHeadBitmap get bitmap from cache", false);
            callback.onBitmapLoaded(accountInfo.headBitmap);
            return;
        }

        String ulr = accountInfo.headUrl;
        if ((TextUtils.isEmpty(ulr)) && (useCache))
        {
            Logger.debug("AccountManager", "getAccountHeadBitmap but url is null, get from sp", false);
            WalletPrefs sp = WalletPrefs.getInstance(context);
            // Reset to empty first, so missing preferences fall through to the user-info fetch
            // below.
            ulr = "";
            if (sp.preferences != null)
            {
                ulr = sp.preferences.getString("account_headurl", "");
            }
        }

        // The same relay is used on both paths: handed to the loader directly, or passed through
        // HeadBitmapLoadCallback after user info is fetched.
        HeadBitmapCallbackRelay bitmapCallback = new HeadBitmapCallbackRelay(this, callback);
        if ((TextUtils.isEmpty(ulr)) || (!useCache))
        {
            PhoneHeadCallback loadCallback = new HeadBitmapLoadCallback(context, callback, bitmapCallback);
            getAccountMoreInfo(context, loadCallback);
        }
        else
        {
            Logger.info("AccountManager", "getAccountHeadBitmap headUrl is not empty", false);
            AccountHeadBitmapLoader.getInstance(context).load(ulr, bitmapCallback);
        }
    }

    /**
     * If cloudAccount is null, nothing is requested and the callback is never invoked.
     */
    final void requestUserInfo(Context context, PhoneHeadCallback callback)
    {
        Logger.debug("AccountManager", "begin to get usrinfo contains phone", false);
        if (null != cloudAccount)
        {
            Logger.debug("AccountManager", "mHwIdCloudAccount is not null", false);
            cloudAccount.getUserInfo(context, "1001", new UserInfoFetchHandler(this, callback));
        }
    }

    /**
     * Picks the first account of type "6" with state "1"; if none matches, it picks the first of
     * type "2"; otherwise userAccount stays null. For example, entries [type 2, type 6 state 0]
     * yield the type 2 account. headUrl is null when the userInfo parcel is absent. The bundle
     * must not be null.
     */
    static void handleUserInfoBundle(Bundle bundle, PhoneHeadCallback callback)
    {
        String headUrl = null;
        ArrayList<UserAccountInfo> userAccountInfos = bundle.getParcelableArrayList("userAccountInfo");
        String userAccount = null;
        if (userAccountInfos != null && userAccountInfos.size() > 0)
        {
            // an active security mobile is preferred, the phone account is the fallback
            for (UserAccountInfo info : userAccountInfos)
            {
                if ("6".equals(info.getAccountType()) && "1".equals(info.getAccountState()))
                {
                    Logger.debug("AccountManager", "set securityPhone from security mobile", false);
                    userAccount = info.getUserAccount();
                    break;
                }
            }
            if (TextUtils.isEmpty(userAccount))
            {
                for (UserAccountInfo info : userAccountInfos)
                {
                    if ("2".equals(info.getAccountType()))
                    {
                        Logger.debug("AccountManager", "set securityPhone from account", false);
                        userAccount = info.getUserAccount();
                        break;
                    }
                }
            }
        }
        UserInfo userInfo = (UserInfo) bundle.getParcelable("userInfo");
        if (userInfo != null)
        {
            headUrl = userInfo.getHeadPictureURL();
        }
        else
        {
            Logger.debug("AccountManager", "userInfo is null or empty", false);
        }
        if (callback != null)
        {
            callback.onPhoneHeadSuccess(userAccount, headUrl);
        }
    }

    /**
     * Requests user info without a PhoneHeadCallback.
     */
    static void loadAccountInfo(AccountManager2 manager, Context context)
    {
        manager.requestUserInfo(context, null);
    }

    /**
     * Stores only the login user name on the current account.
     */
    static void applyUserInfo(AccountManager2 manager, UserInfo userInfo)
    {
        String loginUserName = userInfo.getLoginUserName();
        manager.accountInfo.loginUserName = loginUserName;
        for (AccountChangeListener2 listener : manager.loginListeners)
        {
        }
    }

    /**
     * Notifies each login listener that the account changed to userId.
     */
    static void updateAccountName(AccountManager2 manager, String userId)
    {
        for (AccountChangeListener2 listener : manager.loginListeners)
        {
            listener.onAccountChanged(userId);
        }
    }

    /**
     * Copies the SDK account into accountInfo field by field; thirdAccount is derived from the
     * account type through CloudAccount.isThirdAccount.
     */
    static void applyCloudAccount(AccountManager2 manager, CloudAccount account)
    {
        manager.accountInfo.userId = account.getUserId();
        manager.accountInfo.accountType = account.getAccountType();
        manager.accountInfo.thirdAccount = CloudAccount.isThirdAccount(account.getAccountType());
        manager.accountInfo.serviceToken = account.getServiceToken();
        manager.accountInfo.accountName = account.getAccountName();
        manager.accountInfo.deviceId = account.getDeviceId();
        manager.accountInfo.deviceType = account.getDeviceType();
        manager.accountInfo.siteId = account.getSiteId();
        Logger.info("AccountManager", "initAccountData userId = " + manager.accountInfo.userId, true);
    }

    /**
     * Only notifies every account listener of a login; it stores nothing itself.
     */
    static void saveAccountInfo(AccountManager2 manager)
    {
        for (AccountEventListener listener : manager.accountListeners)
        {
            listener.onAccountLogin();
        }
    }

    /**
     * Only notifies every account listener of a removal; accountInfo is left unchanged here.
     */
    static void clearAccountInfo(AccountManager2 manager)
    {
        for (AccountEventListener listener : manager.accountListeners)
        {
            listener.onAccountRemove();
        }
    }

    /**
     * Only sends onAccountLogout to every login listener.
     */
    static void refreshHeadCache(AccountManager2 manager)
    {
        for (AccountChangeListener2 listener : manager.loginListeners)
        {
            listener.onAccountLogout();
        }
    }

    /**
     * Returns 102 for a null bundle, an nspStatus of "6" or "102", or a retCode of 1202. A retCode
     * of 2 returns 2, and 100 or 102 returns 100. Any other retCode, for example 401, is reported
     * together with every bundle and head entry and then returned as is.
     */
    static int getATErrorCode(Bundle bundle)
    {
        int errorCode = 102;
        if (null != bundle)
        {
            String nspStatus = OutReturn.getNSPSTATUS(bundle);
            int retCode = OutReturn.getRetCode(bundle);
            try
            {
                Integer.parseInt(String.valueOf(bundle.get("error")));
            }
            catch (NumberFormatException e)
            {
                Logger.error("AccountManager", "get webProxyCode error ", null, false);
            }
            Logger.info("AccountManager", "setATErrorReason nspStatus = " + nspStatus + " retCode = " + retCode
                + " webProxyCode = 0", false);
            if (!"6".equals(nspStatus) && !"102".equals(nspStatus) && retCode != 1202)
            {
                if (2 == retCode)
                {
                    errorCode = 2;
                }
                else if (100 != retCode && 102 != retCode)
                {
                    StringBuffer errInfo = new StringBuffer();
                    for (String key : bundle.keySet())
                    {
                        errInfo.append(" ").append(key).append("=").append(bundle.get(key)).append(",");
                    }
                    errInfo.append(" heads:[");
                    // The head bundle is iterated without a null check.
                    Bundle retHeads = OutReturn.getRetHeads(bundle);
                    for (String key : retHeads.keySet())
                    {
                        errInfo.append(key).append("=").append(retHeads.get(key)).append(",");
                    }
                    HwPayLog.reportError("AccountManager getATErrorCode errInfo: ", 907118150,
                        LogFormatter.format("AccountManager.getATErrorCode", errInfo.append("]").toString()), false);
                    errorCode = retCode;
                }
                else
                {
                    errorCode = 100;
                }
            }
        }
        return errorCode;
    }

    /**
     * Looks up the SDK account for the current userId and caches it in cloudAccount before
     * requesting user info. If it is not found, the relay gets error 111111 synchronously.
     */
    public final void getAccountMoreInfo(Context context, PhoneHeadCallback callback)
    {
        String userId = accountInfo.userId;
        PhoneHeadCallback phoneHeadCallback = new PhoneHeadCallbackRelay(this, context, callback);
        CloudAccount hwCloudAcount = CloudAccount.getCloudAccountByUserID(context, userId);
        if (null != hwCloudAcount)
        {
            cloudAccount = hwCloudAcount;
            requestUserInfo(context, phoneHeadCallback);
        }
        else
        {
            Logger.error("AccountManager", "getAccountMoreInfo but account is null", null, false);
            phoneHeadCallback.onPhoneHeadError(111111);
        }
    }

    /**
     * True only when the system AccountManager lists at least one account of type com.huawei.hwid;
     * a null context gives false.
     */
    public static boolean hasHwIdAccount(Context context)
    {
        boolean hasAccount = false;
        if (context != null)
        {
            AccountManager manager = AccountManager.get(context);
            if (manager != null)
            {
                Account[] accounts = manager.getAccountsByType("com.huawei.hwid");
                if (accounts != null && accounts.length > 0)
                {
                    hasAccount = true;
                }
            }
        }
        return hasAccount;
    }

    /**
     * A null context gives error 111111. When needAuth is false and a service token is cached, the
     * call answers from accountInfo without contacting the SDK. Otherwise the login flags are
     * recomputed and the SDK result arrives through AccountLoginHandler.
     */
    public final void loginHwAccount(Context context, boolean needAuth, LoginCallback callback)
    {
        if (null == context)
        {
            Logger.error("AccountManager", "loginHWAccount but context is null", null, false);
            callback.onLoginError(111111);
            return;
        }

        if (!needAuth && !TextUtils.isEmpty(accountInfo.serviceToken))
        {
            Logger.debug("AccountManager", "loginHWAccount return login success from cache", false);
            callback.onLoginSuccess(accountInfo);
            return;
        }

        Logger.debug("AccountManager", "loginHWAccount has login, get from server. isNeedAuth = " + needAuth, false);

        needServerLogin = false;
        hasHwIdAccount = hasHwIdAccount(context);
        if (!hasHwIdAccount)
        {
            needServerLogin = true;
        }
        if ((hasHwIdAccount) && (!TextUtils.isEmpty(accountInfo.serviceToken)))
        {
            needServerLogin = true;
        }
        Bundle options = new Bundle();
        options.putBoolean("needAuth", needAuth);
        options.putInt("loginChannel", getLoginChannel(context));

        // The transparent navigation bar option is turned off only when WidgetBuilder.isEmui50 is
        // true.
        if (WidgetBuilder.isEmui50())
        {
            options.putBoolean("isTransNavigationBar", false);
        }
        else
        {
            options.putBoolean("isTransNavigationBar", true);
        }
        CloudAccount.getAccountsByType(context, context.getPackageName(), options, new AccountLoginHandler(this,
            callback, context));
    }

    /**
     * An empty or matching userId returns the current account; any other id is looked up in
     * otherAccountInfoMap and gives null if absent.
     */
    public final AccountInfo getAccountInfo(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            Logger.info("AccountManager", "getAccountInfo but userId is null, return mAccountInfo", false);
            return accountInfo;
        }
        else if (userId.equals(accountInfo.userId))
        {
            Logger.info("AccountManager", "getAccountInfo userId is equal, return mAccountInfo", false);
            return accountInfo;
        }
        else
        {
            Logger.info("AccountManager", "getAccountInfo but userId is not equal, get from mOtherAccountMap", false);
            return otherAccountInfoMap.get(userId);
        }
    }

    /**
     * Both records are updated when the same userId is the current account and also in the map; an
     * empty argument changes nothing.
     */
    public final void updateAccessToken(String userId, String accessToken)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken))
        {
            HwPayLog.logWarning("params userId or accessToken are null or empty.");
            return;
        }
        if (userId.equals(accountInfo.userId))
        {
            accountInfo.accessToken = accessToken;
        }
        if (otherAccountInfoMap.containsKey(userId))
        {
            otherAccountInfoMap.get(userId).accessToken = accessToken;
        }
    }
}
