/*
 * Runs as a loading screen: onCreate shows progress and starts the sign request, and signHandler
 * receives the answer on the thread that created the activity. Every path through the handler
 * finishes the activity with RESULT_OK, so only the extra tells failure apart.
 */
package com.huawei.pay.ui.thirdpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bankinfo.PaySignHelper;
import com.huawei.pay.server.api.response.bind.BindResponse;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.wallet.common.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * TenPay (WeChat) payment: asks the server to sign the order, then hands the signed order to the
 * WeChat app. RESULT_OK lets PayActivity query the order; "key_pay_fail" shows the failure.
 */
public class ThirdChannelPayActivity extends BasePayActivity {
    final Handler signHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Progress is removed before either branch, so no path leaves it on screen.
            dismissProgress();
            // Only what 1 carrying a BindResponse counts as signed. Any other message, with a
            // different what or without a response, ends in failure.
            if (msg.what == 1 && msg.obj instanceof BindResponse) {
                sendToWeChat((BindResponse) msg.obj);
            } else {
                exitWithFailure();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress(getString(StringResourceIds.loading));
        new PaySignHelper().requestPaySign(signHandler, 1, 2, PaySignHelper.createBaseSignParams(initParams));
    }

    final void sendToWeChat(BindResponse signInfo) {
        PayReq req = new PayReq();
        // Each response field fills one PayReq field as mapped here; appId is also used to create
        // and register the API.
        req.appId = signInfo.bindStatus;
        req.partnerId = signInfo.bindTime;
        req.prepayId = signInfo.bindId;
        req.nonceStr = signInfo.bindType;
        req.timeStamp = signInfo.bindMsg;
        req.packageValue = signInfo.bindResult;
        req.sign = signInfo.notifyUrl;
        IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
        // Short-circuits: if registration fails, the request is not sent. Success here means only
        // that WeChat accepted the request; the order's outcome is left to the query PayActivity
        // makes.
        if (api.registerApp(req.appId) && api.sendReq(req)) {
            setResult(RESULT_OK);
            finish();
        } else {
            Logger.i("hwpaysdk", "wechat pay request not sent", false);
            exitWithFailure();
        }
    }

    final void exitWithFailure() {
        Intent result = new Intent();
        result.putExtra("key_pay_fail", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
