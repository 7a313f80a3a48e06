/*
 * Runs one ServerBiz on a pool thread and reports the outcome through its ResultCallback. A
 * non-null result goes to onSuccess, and each caught exception type maps to a fixed client error
 * code passed to onFailure. Null params or a null biz make run a logged no-op, and a null callback
 * only suppresses reporting. Exceptions outside the caught types escape run with no callback.
 */
package com.huawei.pay.server.request2;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.net.RetryAfterException;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.json.JSONException;

public final class BizRequestTask implements Runnable {
    private ServerBiz baseBiz;
    private ResultCallback callback;

    public BizRequestTask(BizRequestParams bizRequestParams) {
        if (bizRequestParams != null) {
            this.baseBiz = bizRequestParams.baseBiz;
            this.callback = bizRequestParams.callback;
        }
    }

    @Override
    public final void run() {
        if (this.baseBiz == null) {
            HwPayLog.logInfo("baseBiz is null!");
            return;
        }
        try {
            String result = this.baseBiz.execute();
            Logger.d("hwpaysdk", "baseBiz result:: get result Success", false);
            // A null result, as AgreementServerBiz returns after a non-200 status or a caught
            // error, reaches neither onSuccess nor onFailure, so the caller never hears back.
            if (this.callback == null || result == null) {
                HwPayLog.logInfo("resultCallBack or result is null");
            } else {
                this.callback.onSuccess(result);
            }
        } catch (RetryAfterException e) {
            HwPayLog.logInfo("baseBiz ServiceOverloadException.");
            if (this.callback != null) {
                this.callback.onFailure("client10009");
            }
        } catch (IllegalArgumentException e2) {
            Logger.d("hwpaysdk", "baseBiz Exception::" + e2, false);
            if (this.callback != null) {
                this.callback.onFailure("client10007");
            }
        } catch (InterruptedIOException e3) {
            // InterruptedIOException extends IOException, so this catch must stay before the
            // IOException one to keep its own code, client10004.
            Logger.d("hwpaysdk", "baseBiz Exception::" + e3, false);
            if (this.callback != null) {
                this.callback.onFailure("client10004");
            }
        } catch (IOException e4) {
            Logger.d("hwpaysdk", "baseBiz Exception::" + e4, false);
            if (this.callback != null) {
                this.callback.onFailure("client10005");
            }
        } catch (JSONException e5) {
            Logger.d("hwpaysdk", "baseBiz Exception::" + e5, false);
            if (this.callback != null) {
                this.callback.onFailure("client10002");
            }
        }
    }
}
