/*
 * Stand-in for the account app's background service (intent action
 * com.huawei.hwid.ACTION_HWIDAIDLSERVICE, package com.huawei.hwid) that HwIDBackgroundService binds:
 * it keeps the callback of executeTask and answers sendRequest with the signed-in account of
 * SignInService (signing it in as the account app would), or error 13 when there is none.
 */
package com.huawei.cloudservice;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hwid.api.a.HwIDStub;
import com.huawei.hwid.api.a.ITaskCallBack;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

public final class HwIDAidlService extends HwIDStub {
    private final Context context;

    private ITaskCallBack callBack;

    public HwIDAidlService(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void executeTask(ITaskCallBack iTaskCallBack, Bundle bundle) {
        callBack = iTaskCallBack;
    }

    @Override
    public void cancelTask(ITaskCallBack iTaskCallBack, Bundle bundle) {
        callBack = null;
    }

    @Override
    public void sendRequest(String packageName, String tokenType, String accountName, Bundle bundle) throws RemoteException {
        Bundle result = new Bundle();
        CloudAccount account;
        synchronized (SignInService.class) {
            account = SignInService.session();
            if (account == null && SignInService.prompt() == null) {
                account = SignInService.signIn(context);
            }
        }
        if (account == null || (accountName != null && accountName.length() > 0 && !accountName.equals(account.getAccountName()))) {
            result.putParcelable("error", new ErrorStatus(13, "there is no account!"));
        } else {
            result.putString("accountName", account.getAccountName());
            result.putString("requestTokenType", tokenType);
            result.putString("userId", account.getUserId());
            result.putString("serviceToken", account.getServiceToken());
        }
        if (callBack != null) {
            callBack.onResult("GetToken", result);
        }
    }
}
