/*
 * Finishes a checkHwIDPassword request for one userId. An error passes the SDK error code
 * unchanged to the callback. On success, the returned tempST is stored and thirdAccount is
 * cleared, on the current account and on the matching map entry, before the callback hears of
 * success.
 */
package com.huawei.wallet.logic.account;

import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;

final class CheckPasswordHandler implements CloudRequestHandler
{
    final AccountManager2 accountManager;
    
    final CheckPasswordCallback callback;
    
    final String userId;
    
    CheckPasswordHandler(AccountManager2 accountManager, CheckPasswordCallback callback, String userId)
    {
        this.accountManager = accountManager;
        this.callback = callback;
        this.userId = userId;
    }
    
    @Override
    public final void onError(ErrorStatus status)
    {
        int checkErrCode = status.getErrorCode();
        String errorReason = status.getErrorReason();
        Logger.error("AccountManager", "checkHwIDPassword errCode = " + checkErrCode + ", reason = " + errorReason,
            null, true);
        callback.onCheckPasswordError(checkErrCode);
    }
    
    @Override
    public final void onFinish(Bundle bundle)
    {
        Logger.info("AccountManager", "checkHwIDPassword onFinish", true);
        // Stored as returned, even if the key is absent and the value is null.
        String tempST = bundle.getString("tempST");
        if (userId.equals(accountManager.accountInfo.userId))
        {
            accountManager.accountInfo.thirdAccount = false;
            accountManager.accountInfo.tempSt = tempST;
        }
        // Checked separately from the current account, so both records are updated when both hold
        // this userId.
        if (AccountManager2.otherAccountInfoMap.containsKey(userId))
        {
            AccountInfo loginInfo = AccountManager2.otherAccountInfoMap.get(userId);
            loginInfo.thirdAccount = false;
            loginInfo.tempSt = tempST;
        }
        callback.onCheckPasswordSuccess();
    }
}
