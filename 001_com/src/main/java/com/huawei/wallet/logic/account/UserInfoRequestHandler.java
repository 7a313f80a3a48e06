/*
 * Resolves an access token to an account from the open SDK reply. A failed or empty reply reports
 * the error code to the callback, and error 102 also removes the cached account holding this token
 * from the static otherAccountInfoMap. A successful reply is parsed as JSON for the user ID and
 * name. The token is written into the current AccountInfo when the user IDs match. The map entry
 * for that user ID is updated or created and returned through onGetAccountSuccess.
 */
package com.huawei.wallet.logic.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.cloudservice.opensdk.ResReqHandler;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.account.model.AccountInfo;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoRequestHandler extends ResReqHandler {
    /**
     * The token this request was made with; it is matched against cached entries and stored on the
     * resolved account.
     */
    final String accessToken;
    final AccountManager2 accountManager;
    final UserInfoCallback callback;

    public UserInfoRequestHandler(AccountManager2 accountManager, UserInfoCallback callback, String accessToken) {
        this.accountManager = accountManager;
        this.callback = callback;
        this.accessToken = accessToken;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        String retContent = OutReturn.getRetContent(bundle);
        if(!OutReturn.isRequestSuccess(bundle) || TextUtils.isEmpty(retContent)) {
            Logger.error("AccountManager", "getHwaccountInfo fail. return content is null.", null, false);
            // On error code 102, drop the cached account bound to this access token
            if(AccountManager2.getATErrorCode(bundle) == 102) {
                // Only the first entry whose token equals this one is removed. Removal goes
                // through the iterator because removing through the map while iterating its entry
                // set would throw ConcurrentModificationException.
                Iterator iterator = AccountManager2.otherAccountInfoMap.entrySet().iterator();
                while(true) {
                    if(!iterator.hasNext()) {
                        break;
                    }

                    Object entry = iterator.next();
                    if(!this.accessToken.equals(((AccountInfo)((Map.Entry)entry).getValue()).accessToken)) {
                        continue;
                    }

                    Logger.debug("AccountManager", "getAccountInfoByAccessToken remove account From mOtherAccountMap", false);
                    iterator.remove();
                    break;
                }
            }

            // The error code is read from the bundle again, so 102 is reported whether or not an
            // entry was removed.
            this.callback.onGetAccountError(AccountManager2.getATErrorCode(bundle));
            return;
        }

        try {
            AccountInfo info;
            JSONObject json = new JSONObject(retContent);
            // getString throws JSONException when a key is missing; that lands in the catch below
            // and reports 111111.
            String userId = json.getString("userID");
            String userName = json.getString("userName");
            // An empty userID string still parses, so it is rejected here with 111111.
            if(TextUtils.isEmpty(userId)) {
                this.callback.onGetAccountError(111111);
                return;
            }

            // Only the current account is touched here, and it keeps a non-empty user name; only
            // an empty name is taken from the reply.
            if(userId.equals(this.accountManager.accountInfo.userId)) {
                this.accountManager.accountInfo.userId = userId;
                this.accountManager.accountInfo.accessToken = this.accessToken;
                if(TextUtils.isEmpty(this.accountManager.accountInfo.userName)) {
                    this.accountManager.accountInfo.userName = userName;
                }
            }

            // An existing entry gets both token and name overwritten, unlike the current account;
            // a new entry is keyed by its userId.
            if(AccountManager2.otherAccountInfoMap.containsKey(userId)) {
                Logger.debug("AccountManager", "userInfoRequest, upate otherAccountMap", false);
                info = AccountManager2.otherAccountInfoMap.get(userId);
                info.accessToken = this.accessToken;
                info.userName = userName;
            }
            else {
                Logger.debug("AccountManager", "userInfoRequest, add new otherAccountMap", false);
                info = new AccountInfo();
                info.userId = userId;
                info.accessToken = this.accessToken;
                info.userName = userName;
                AccountManager2.otherAccountInfoMap.put(info.userId, info);
            }

            this.callback.onGetAccountSuccess(info);
        }
        catch(JSONException ex) {
            HwPayLog.log("AccountManager getAccountInfoByAccessToken jsonException", ex, 907118110, LogFormatter.format("AccountManager.onComplete", ex.getMessage()), false);
            this.callback.onGetAccountError(111111);
        }
    }
}
