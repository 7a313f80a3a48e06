/*
 * Drives an SMS-based quick login and turns the server's answer into login data. requestSmsCode
 * reads the carrier prefix and phone number into fields, registers a receiver built with the
 * handler and the value 20, and sends the SMS with a reply message of what 21. sendTimeoutMessage
 * queues what 22 ten seconds later as the timeout. completeSmsVerification saves the number,
 * unregisters the receiver and drops that pending 22, while onSmsSendTimeout only unregisters.
 * buildLoginResult and buildLoginBundle then read the stored phoneNumber, carrierPrefix and device
 * data to build a LoginResult or a Bundle.
 */
package com.huawei.hwid.core.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hwid.core.encrypt.EncryptUtil;
import com.huawei.hwid.core.model.checknickname.AccountInfo;
import com.huawei.hwid.core.model.checknickname.LoginResult;
import com.huawei.hwid.core.oplog.LogUtil;

public class QuickLoginHelper {
    private String phoneNumber;

    private String loginName;

    private Context appContext;

    private BroadcastReceiver smsReceiver;

    private String carrierPrefix;

    public QuickLoginHelper(Context context) {
        this.appContext = context;
    }

    /**
     * When the carrier string holds a space, only the token after the first space is kept, so
     * carrier "A B" with number "123" gives "B 123"; an empty carrier returns the number
     * unchanged.
     */
    private String prefixWithCarrier(Context context, String phoneNumber) {
        String carrier = SmsHelper.getCarrierPrefix(context);
        if (!TextUtils.isEmpty(carrier)) {
            if (carrier.contains(" ")) {
                String[] strs = carrier.split(" ");
                StringBuffer buffer = new StringBuffer(strs[1]);
                phoneNumber = buffer.append(" ").append(phoneNumber).toString();
            } else {
                StringBuffer buffer = new StringBuffer(carrier);
                phoneNumber = buffer.append(" ").append(phoneNumber).toString();
            }
        }

        return phoneNumber;
    }

    /**
     * accountName is copied into the bundle in its normalized form only when isPhoneNumber is
     * true, and the raw name is used otherwise.
     */
    public Bundle buildLoginBundle(LoginResult result, String phoneNumber, boolean isPhoneNumber) {
        String accountName = result.getAccountName();
        String input = normalizePhoneNumber(accountName);
        String serviceToken = result.getServiceToken();
        // An empty primary service token falls back to the backup token, which is copied as is
        // even if it is also empty.
        if (TextUtils.isEmpty(serviceToken)) {
            serviceToken = result.getBackupServiceToken();
        }
        String userId = result.getUserId();
        int siteId = result.getSiteId();
        String cookie = result.getCookie();
        String deviceId = DeviceInfo2.getDeviceId(this.appContext);
        String deviceType = DeviceInfo2.getDeviceType(this.appContext, DeviceInfo2.getDeviceId(this.appContext));
        Bundle resultBundle = new Bundle();
        // The SDK flags are set only for a phone-number login running under a package name other
        // than the literal shown.
        if (isPhoneNumber && !this.appContext.getPackageName().equals("com.huawei.hwid")) {
            resultBundle.putBoolean("isUseSDK", true);
            resultBundle.putBoolean("completed", true);
        }
        String key;
        if (isPhoneNumber) {
            key = input;
        } else {
            key = accountName;
        }
        resultBundle.putString("accountName", key);
        resultBundle.putString("serviceToken", serviceToken);
        resultBundle.putString("userId", userId);
        resultBundle.putString("Cookie", cookie);
        resultBundle.putInt("siteId", siteId);
        resultBundle.putString("deviceId", deviceId);
        resultBundle.putString("deviceType", deviceType);
        return resultBundle;
    }

    public LoginResult buildLoginResult(String userId, String password, int siteId, boolean autoActivator) {
        // The stored carrierPrefix joins the number with one space, so prefix "X" and number "123"
        // give "X 123"; an empty prefix leaves the number alone.
        String phoneNumber = this.phoneNumber;
        if (!TextUtils.isEmpty(this.carrierPrefix)) {
            phoneNumber = this.carrierPrefix + " " + this.phoneNumber;
        }
        return new LoginResult(this.appContext, userId, password, phoneNumber, null, siteId, autoActivator);
    }

    public String getLoginName() {
        return loginName;
    }

    public void sendTimeoutMessage(Handler handler) {
        // Message 22 acts as the send timeout; completeSmsVerification removes it, so it fires
        // only if verification does not finish within 10000 ms.
        handler.sendEmptyMessageDelayed(22, 10000L);
    }

    public void requestSmsCode(Handler handler, String key, int reqType, SendType sendTyp) {
        // Both fields are refreshed here, overwriting values set through setCarrierPrefix or
        // setPhoneNumber before this call.
        carrierPrefix = SmsHelper.getCarrierPrefix(appContext);
        this.phoneNumber = SmsHelper.getPhoneNumber();
        String smsContext = SmsHelper.buildSmsContent(this.appContext, this.phoneNumber, key,
                reqType);
        this.smsReceiver = SmsHelper.createSmsReceiver(handler,
                20);
        SmsHelper.registerSmsReceiver(this.appContext, this.smsReceiver);
        Message reqMessage = handler.obtainMessage(21);
        // Message 24 only reports an unsupported request type; execution falls through and the SMS
        // is still sent.
        if (!AccountUtils.isSupportedType(appContext, reqType)) {
            handler.obtainMessage(24).sendToTarget();
        }
        // loginName is whatever the last updateLoginName set, and null if it was never called.
        SmsHelper.sendSms(this.appContext, this.loginName, smsContext,
                reqMessage, reqType, sendTyp);
    }

    public void updateLoginName(AccountInfo accountInfo) {
        String nickName = accountInfo.getNickName();
        String loginName = accountInfo.getLoginName();
        // The nickname wins whenever it is non-empty; otherwise the login name is used.
        this.loginName = (TextUtils.isEmpty(nickName) ? loginName : nickName);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void completeSmsVerification(Handler handler) {
        // The prefix comes from a fresh carrier lookup, not from the stored carrierPrefix field.
        String phone = prefixWithCarrier(this.appContext, this.phoneNumber);
        SmsHelper.saveSentNumber(this.appContext, phone);
        unregisterSmsReceiver();
        handler.removeMessages(22);
    }

    public void setCarrierPrefix(String carrier) {
        this.carrierPrefix = carrier;
    }

    /**
     * With calling code "0086", "0086138" becomes "138". A known code that does not match leaves
     * the number unchanged. Empty or null input is returned as given.
     */
    public String normalizePhoneNumber(String oriPhoneNumber) {
        String locale = CountryUtils.getCountryCode(this.appContext);
        String countryCode = AccountUtils.getCountryCallingCode(locale);
        LogUtil.debug("QuickLoginHelper", "countryCallingCode:" + countryCode);
        String resultPhoneNumber = oriPhoneNumber;
        if (!TextUtils.isEmpty(oriPhoneNumber)) {
            // Strip the country calling code, falling back to 0086 when none is known
            if (!TextUtils.isEmpty(countryCode)) {
                if (oriPhoneNumber.startsWith(countryCode)) {
                    resultPhoneNumber = oriPhoneNumber.substring(countryCode.length());
                }
            } else if (oriPhoneNumber.startsWith("0086")) {
                resultPhoneNumber = oriPhoneNumber.substring("0086".length());
            }
        }
        LogUtil.debug("QuickLoginHelper",
                "oriPhoneNumber: " + EncryptUtil.toLogString(oriPhoneNumber) + "," + "resultPhoneNumber: " + EncryptUtil.toLogString(resultPhoneNumber));

        return resultPhoneNumber;
    }

    public void onSmsSendTimeout() {
        LogUtil.info("QuickLoginHelper", "sms send timeout, cancel sms reveiver");
        unregisterSmsReceiver();
    }

    private void unregisterSmsReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is logged here. Clearing the field makes a second call a no-op.
        try{
            if (this.smsReceiver != null) {
                LogUtil.info("QuickLoginHelper", "sms send success, cancel sms reveiver");
                this.appContext.unregisterReceiver(this.smsReceiver);
                this.smsReceiver = null;
            }
        }catch (IllegalArgumentException e){
            LogUtil.error("QuickLoginHelper", "unregisterReceiver error" + e.getMessage(), e);
        }
    }
}
