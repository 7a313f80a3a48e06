/*
 * Sends password and security-question checks to VerifyPasswdImpl and reports results through
 * VerifyPwdOrQuizCallback to the Handler given at construction. verifyPasswd validates its input
 * first. When channelManager.isUnsigned returns true, it runs CardUpdateHelper.requestWithListener
 * and continues in verifyPasswdRemote from PwdVerifyListener.onFinish. Otherwise it calls
 * verifyPasswdRemote directly. mHandler and failWhat are public because the listeners post their
 * failures through them.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.server.verify.VerifyPasswdImpl;
import com.huawei.pay.server.api.response.cardinfo.CardInfoRequest;
import com.huawei.pay.util.common.DeviceInfoUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.device.SystemInfo;
import com.huawei.wallet.common.log.Logger;

public final class VerifyPwdOrQuizHelper {
    public int failWhat;
    public Handler mHandler;
    private int successWhat;

    public VerifyPwdOrQuizHelper(Handler h, int successWhat, int failWhat) {
        this.mHandler = h;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    /**
     * Fills the fields shared by both checks. The account found for deviceSn supplies the service
     * token and site id, and with no account those two fields stay unset.
     */
    private static CardInfoRequest buildBaseParams(String deviceSn, String appId, String channelId, String merchantKey) {
        CardInfoRequest regRequest = new CardInfoRequest();
        Context ctx = ContextHolder.getInstance().appContext;
        regRequest.deviceSn = deviceSn;
        regRequest.deviceId = SystemInfo.getDeviceId(ctx);
        regRequest.cardNo = DeviceInfoUtil.getDeviceType();
        regRequest.appId = appId;
        regRequest.channelId = channelId;
        regRequest.cardList = ctx.getPackageName();
        regRequest.merchantKey = merchantKey;
        AccountInfo account = AccountManager2.findAccountInfo(deviceSn);
        if (account != null) {
            regRequest.redirectUrl = account.serviceToken;
            regRequest.deviceFlag = account.siteId;
        }
        return regRequest;
    }

    /**
     * Unlike verifyPasswd, this makes no handler or empty-input check; a null handler only shows
     * up as a log line in the callback.
     */
    public final void verifyQuiz(String deviceSn, String question, String answer) {
        CardInfoRequest regRequest = buildBaseParams(deviceSn, "YOUR_APP_ID", "10060708", "com.huawei.wallet");
        regRequest.cardStatus = question;
        regRequest.cardBrand = answer;
        Context ctx = ContextHolder.getInstance().appContext;
        new VerifyPasswdImpl().fetch(ctx, regRequest, new VerifyPwdOrQuizCallback(this.mHandler, this.successWhat, this.failWhat));
    }

    public final void verifyPasswd(String deviceSn, String passwd) {
        if (this.mHandler == null) {
            HwPayLog.logInfo("verifyPasswd handler is null");
            return;
        }
        boolean checkError = true;
        if (!(TextUtils.isEmpty(deviceSn) || TextUtils.isEmpty(passwd))) {
            checkError = false;
        }
        if (checkError) {
            HwPayLog.logInfo("verifyPasswd params has null.");
            // obj is the string "1" here, whereas server failures carry a response object and
            // listener errors carry the error text, so failWhat receivers must accept each of
            // these.
            this.mHandler.sendMessage(this.mHandler.obtainMessage(this.failWhat, "1"));
            return;
        }
        if (PayChannelManagerHolder.channelManager.isUnsigned("com.huawei.wallet")) {
            Logger.d("hwpaysdk", "verifyPasswd no hw sdk key", false);
            // Verification then resumes asynchronously in PwdVerifyListener.onFinish, or ends with
            // a failWhat message from onError.
            CardUpdateHelper.requestWithListener(new PwdVerifyListener(this, deviceSn, passwd));
        } else {
            verifyPasswdRemote(deviceSn, passwd);
        }
    }

    final void verifyPasswdRemote(String deviceSn, String cardHolder) {
        CardInfoRequest regRequest = buildBaseParams(deviceSn, "YOUR_APP_ID", "10060708", "com.huawei.wallet");
        regRequest.cardHolder = cardHolder;
        Context ctx = ContextHolder.getInstance().appContext;
        new VerifyPasswdImpl().fetch(ctx, regRequest, new VerifyPwdOrQuizCallback(this.mHandler, this.successWhat, this.failWhat));
    }
}
