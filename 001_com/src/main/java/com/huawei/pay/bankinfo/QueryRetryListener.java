/*
 * Runs a wallet-info query once a preceding step reports completion through PaySdkCallback.
 * onFinish forwards the stored FilterParams and message codes to
 * WalletInfoManager.queryWalletInfo, and onError posts failWhat with the error string.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.api.response.wallet.FilterParams;

final class QueryRetryListener implements PaySdkCallback {
    final int failWhat;
    final Handler handler;
    final WalletInfoManager manager;
    final FilterParams queryParams;
    final int successWhat;

    QueryRetryListener(WalletInfoManager walletInfoManager, FilterParams filterParams, Handler handler, int successWhat, int failWhat) {
        this.manager = walletInfoManager;
        this.queryParams = filterParams;
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onFinish() {
        this.manager.queryWalletInfo(this.queryParams, this.handler, this.successWhat, this.failWhat);
    }

    @Override
    public final void onError(String error) {
        // With a null handler the error is dropped, in line with QueryWalletInfoCallback, which
        // also skips messages when handler is null.
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(this.failWhat, error));
        }
    }
}
