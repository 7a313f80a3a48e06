/*
 * Stand-in for the account app's sign-in service that the account SDK (com.huawei.cloudservice)
 * talks to; the account server stand-in answers user info for the access tokens it issues
 * (com.huawei.hwid.openapi.OpenHwID). It knows one account: the start command names it
 * with -Dhwid.account=NAME -Dhwid.password=PASSWORD, a test with setAccount(name, password).
 * At every sign-in or password prompt the user types that password, unless -Dhwid.typed=TEXT or
 * setTypedPassword(text) gives another text (null: the user cancels the prompt). A wrong password
 * is refused with error 70002003, a cancelled prompt with 3002, no account with 13.
 */
package com.huawei.cloudservice;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SignInService {
    private static String accountName;

    private static String password;

    private static String typed;

    private static CloudAccount session;

    private static final Map<String, CloudAccount> accessTokens = new HashMap<String, CloudAccount>();

    static {
        setAccount(System.getProperty("hwid.account"), System.getProperty("hwid.password"));
        if (System.getProperty("hwid.typed") != null) {
            typed = System.getProperty("hwid.typed");
        }
    }

    private SignInService() {
    }

    /**
     * Names the account the service holds (null: none) and signs out any earlier session.
     */
    public static synchronized void setAccount(String name, String pwd) {
        accountName = name;
        password = pwd;
        typed = pwd;
        session = null;
        accessTokens.clear();
    }

    /**
     * What the user types at the next prompts; null cancels them.
     */
    public static synchronized void setTypedPassword(String text) {
        typed = text;
    }

    /**
     * The user answers a password prompt: null when the typed password is the account's.
     */
    static synchronized ErrorStatus prompt() {
        if (accountName == null) {
            return new ErrorStatus(13, "there is no account!");
        }
        if (typed == null) {
            return new ErrorStatus(3002, "user cancelled the prompt");
        }
        if (!typed.equals(password)) {
            return new ErrorStatus(70002003, "password error");
        }
        return null;
    }

    /**
     * Starts a new session with a fresh service token; the device then holds the account.
     */
    static synchronized CloudAccount signIn(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        session = new CloudAccount(userId(accountName), accountName,
            accountName.indexOf('@') >= 0 ? "1" : "2", newToken(), deviceId, "9", 1);
        AccountManager manager = AccountManager.get(context);
        Account account = new Account(accountName, "com.huawei.hwid");
        if (manager.getAccountsByType(account.type).length == 0) {
            manager.addAccountExplicitly(account, null, null);
        }
        return session;
    }

    /** The user id the service gives an account name. */
    public static String userId(String name) {
        return String.valueOf(name.hashCode() & 0x7fffffff);
    }

    static synchronized CloudAccount session() {
        return session;
    }

    static synchronized void signOut() {
        session = null;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A new access token for the session's service token, or null for any other token.
     */
    static synchronized String issueAccessToken(String serviceToken) {
        if (session == null || !session.getServiceToken().equals(serviceToken)) {
            return null;
        }
        String accessToken = newToken();
        accessTokens.put(accessToken, session);
        return accessToken;
    }

    /**
     * The account an access token was issued to while its session lasts, else null.
     */
    public static synchronized CloudAccount accountOf(String accessToken) {
        CloudAccount account = accessTokens.get(accessToken);
        return account != null && account == session ? account : null;
    }
}
