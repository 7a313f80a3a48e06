/*
 * Holds the arguments of one token request until the worker thread runs it, then forwards them to
 * the bound remote service in a single sendRequest call.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

class TokenRequestTask implements RemoteTask {

    final HwIDBackgroundService service;

    final Context context;

    final String tokenType;

    final String accountName;

    final Bundle extras;

    TokenRequestTask(HwIDBackgroundService service, Context context, String tokenType,
            String accountName, Bundle extras) {
        this.service = service;
        this.context = context;
        this.tokenType = tokenType;
        this.accountName = accountName;
        this.extras = extras;
    }

    @Override
    public void execute() throws RemoteException {
        // In getToken, tokenType was checked to equal the context's package name, so for a package
        // com.example.app both of the first two arguments are com.example.app.
        service.remoteService.sendRequest(context.getPackageName(), tokenType, accountName, extras);
    }
}
