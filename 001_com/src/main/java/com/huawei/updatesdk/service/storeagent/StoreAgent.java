/*
 * Runs store requests with session signing, reply verification, crash reporting and fallback to
 * backup hosts. Before sending, refreshSessionInfo fetches a sign and auth token through a
 * synchronous front request when the request lacks one; after parsing, onJsonParsed checks the
 * reply's rspKey against an HMAC of the body and the request nonce. On sign errors recallFront
 * clears the SessionStore session and starts a new front request, while onRetryCompleted moves the
 * request URL to a backup host. reportError sends the request and reply bodies as a
 * CrashReasonRequest.
 */
package com.huawei.updatesdk.service.storeagent;

import android.text.TextUtils;

import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.sdk.foundation.security.CipherUtil;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.updatesdk.sdk.service.device.DeviceInfo;
import com.huawei.updatesdk.sdk.service.net.BaseStoreAgent;
import com.huawei.updatesdk.sdk.service.net.bean.ErrorCause;
import com.huawei.updatesdk.sdk.service.net.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.net.bean.ResponseListener;
import com.huawei.updatesdk.sdk.service.net.bean.ResponseType;
import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;
import com.huawei.updatesdk.service.config.BackupUrlConfig;
import com.huawei.updatesdk.service.config.SessionStore;
import com.huawei.updatesdk.service.crashreport.CrashReasonRequest;
import com.huawei.updatesdk.store.request.BaseRequest;
import com.huawei.updatesdk.store.request.BaseResponse;
import com.huawei.updatesdk.store.request.ModeType;
import com.huawei.updatesdk.store.request.bean.StoreRequestBean;
import com.huawei.updatesdk.store.request.bean.StoreRequestParams;
import com.huawei.updatesdk.support.url.UrlOverride;
import com.huawei.pay.server.https.ServerHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StoreAgent extends BaseStoreAgent {
    /**
     * Counts sign-error re-fronts started by this agent; recallFront allows at most three and
     * copies the count to the agent it starts.
     */
    private int retryCount = 0;

    public StoreAgent(RequestBean beanObject, ResponseListener listener) {
        super(beanObject, listener);
    }

    // Result codes that mean the session id or the signature was rejected.
    private static boolean isSignError(ServiceResponse serviceResp) {
        return serviceResp.resultCode == 1022 || serviceResp.resultCode == 1021 || serviceResp.resultCode == 1012 || serviceResp.resultCode == 1011;
    }

    @Override
    public final void reportError(String requestJson, String retJson) {
        // Crash reports are excluded so a failing report cannot start another report, and nothing
        // is sent unless logging is enabled.
        if (AppLogger.isEnabled() && !(this.requestBean instanceof CrashReasonRequest)) {
            String requestUrl = this.requestBean.url + this.requestBean.urlPath;
            try {
                StringBuilder reason = new StringBuilder();
                // The report is timestamp, device info, request URL and body, then the reply with
                // its line breaks flattened.
                reason.append(Long.toString(System.currentTimeMillis()));
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.collectDeviceInfo(UpdateController.getInstance().mContext);
                reason.append(deviceInfo.toString());
                String tempRet = retJson;
                if (tempRet != null) {
                    // \r\n is replaced before \n so "a\r\nb" becomes "a---b" rather than leaving a
                    // stray \r.
                    tempRet = tempRet.replaceAll("\r\n", "---").replaceAll("\n", "---");
                }
                reason.append("JsonString error!\n\tat request.body:").append(requestUrl).append(", ").append(requestJson);
                reason.append("\n\tat response.body:").append(tempRet).append("\n");
                StoreAgentInvoker.invokeStore(new CrashReasonRequest(reason.toString()), null);
            } catch (Exception e) {
                AppLogger.e("StoreAgent", "reportError exception", e);
            }
        }
    }

    @Override
    public final void onJsonParsed(String json, ServiceResponse serviceResp) {
        // Verification runs only for successful, non-sign-error replies that did not come from the
        // cache.
        if (serviceResp.responseCode == 0 && !isSignError(serviceResp) && serviceResp.responseType != ResponseType.FROM_CACHE) {
            try {
                BaseRequest baseReq = (BaseRequest) this.requestBean;
                BaseResponse baseResp = (BaseResponse) serviceResp;
                // The rspKey travels in responseData; a reply without it is marked failed by
                // setting responseCode to 1.
                if (baseResp.responseData == null) {
                    serviceResp.responseCode = 1;
                    AppLogger.e("StoreAgent", "onJsonParsed, rspKey is null, method:" + this.requestBean.method);
                    return;
                }
                String rspKey = baseResp.responseData;
                String nonce = baseReq.nonce;
                // Remove the rspKey entry from the body before verifying it against the body's digest.
                Matcher m = Pattern.compile(",\"rspKey\":\"" + rspKey + "\"", 16).matcher(json);
                // The key is tried with its leading comma first, then with a trailing comma for
                // when it is the first field; flag 16 is Pattern.LITERAL, so the key text is
                // matched as is. Example: {"a":1,"rspKey":"K"} becomes {"a":1}.
                if (m.find()) {
                    json = m.replaceFirst(Matcher.quoteReplacement(""));
                } else {
                    m = Pattern.compile("\"rspKey\":\"" + rspKey + "\",", 16).matcher(json);
                    if (m.find()) {
                        json = m.replaceFirst(Matcher.quoteReplacement(""));
                    }
                }
                // The expected key is Base64 of HMAC-SHA1 over the stripped body followed by the
                // request nonce, keyed with the session sign key, all as UTF-8; a mismatch marks
                // the reply failed.
                if (!Base64Util.encode(CipherUtil.hmacSha1((json + nonce).getBytes("utf-8"), SessionStore.getInstance().getSignKey().getBytes("utf-8"))).equals(rspKey)) {
                    serviceResp.responseCode = 1;
                    AppLogger.e("StoreAgent", "onJsonParsed, rspKey error, method:" + this.requestBean.method);
                }
            } catch (Exception e) {
                // Any exception, including a failed cast to BaseRequest or BaseResponse, also
                // marks the reply failed.
                serviceResp.responseCode = 1;
                AppLogger.e("StoreAgent", "onJsonParsed error, method:" + this.requestBean.method, e);
            }
        }
    }

    @Override
    protected final boolean onRetryCompleted(ServiceResponse retResp) {
        // True means retry on a backup host. In backup mode that needs a non-empty backup URL for
        // the request's mode; otherwise only FIRST-mode requests failing with IO, connect or
        // unknown exceptions switch the shared config into backup mode.
        boolean result = false;
        if (this.requestBean instanceof BaseRequest) {
            BaseRequest request = (BaseRequest) this.requestBean;
            if (BackupUrlConfig.isBackupMode()) {
                String backUpUrl;
                if (request.modeType == ModeType.SECOND) {
                    backUpUrl = BackupUrlConfig.getSecondModeUrl();
                } else if (request.modeType == ModeType.THIRD) {
                    backUpUrl = BackupUrlConfig.getThirdModeUrl();
                } else {
                    backUpUrl = BackupUrlConfig.getDefaultUrl();
                }
                // Comparing with request.url ends the retries once the request already points at
                // that backup host.
                result = !TextUtils.isEmpty(backUpUrl) && !backUpUrl.equals(request.url);
            } else if (request.modeType == ModeType.FIRST && (retResp.errorCause == ErrorCause.IO_EXCEPTION || retResp.errorCause == ErrorCause.CONNECT_EXCEPTION || retResp.errorCause == ErrorCause.UNKNOWN_EXCEPTION)) {
                BackupUrlConfig.switchToBackupMode();
                result = true;
            }
            if (result) {
                AppLogger.d("StoreAgent", "onRetryCompleted, trans to backupUrl");
                if (request.modeType == ModeType.SECOND) {
                    request.url = BackupUrlConfig.getSecondModeUrl();
                } else if (request.modeType == ModeType.THIRD) {
                    request.url = BackupUrlConfig.getThirdModeUrl();
                } else {
                    request.url = BackupUrlConfig.getDefaultUrl();
                }
                // Resetting retryTimes gives the backup host a fresh count of retries.
                this.retryTimes = 0;
            }
        }
        return result;
    }

    @Override
    public final void recallFront(ServiceResponse serviceResp) {
        // Front requests and crash reports are excluded, so a failing front request never
        // re-fronts itself.
        if (this.retryCount++ < 3 && !(this.requestBean instanceof CrashReasonRequest)
                && !(this.requestBean instanceof StoreRequestBean) && isSignError(serviceResp)) {
            AppLogger.e("StoreAgent", "reCallFront, hcrID or sign error! method:" + this.requestBean.method);
            // The rejected session is dropped and this reply marked failed; SessionInfoListener
            // stores the new token and sign when the front request answers.
            SessionStore.getInstance().setAuthToken(null);
            SessionStore.getInstance().setSign(null);
            serviceResp.responseCode = 1;
            StoreAgentInvoker.invokeStore(StoreRequestBean.buildRequest(), new SessionInfoListener()).retryCount = this.retryCount;
        }
    }

    @Override
    public final void refreshSessionInfo() {
        // When a sign is needed and missing, a front request runs synchronously and the request
        // then takes whatever the store holds, which stays empty if the front failed.
        BaseRequest request = (BaseRequest) this.requestBean;
        if (request.needSign && TextUtils.isEmpty(request.sign)) {
            RequestBean front = StoreRequestBean.buildRequest();
            StoreAgent agent = new StoreAgent(front, null);
            // Set after construction but before execute, so this front request always goes to the
            // default host.
            front.url = BackupUrlConfig.getDefaultUrl();
            ServiceResponse serviceResponse = agent.execute();
            if (serviceResponse instanceof StoreRequestParams) {
                SessionStore.getInstance().setSign(((StoreRequestParams) serviceResponse).sign);
                SessionStore.getInstance().setAuthToken(((StoreRequestParams) serviceResponse).authToken);
            }
            request.sign = SessionStore.getInstance().getSign();
            request.authToken = SessionStore.getInstance().getAuthToken();
        }
        if (!((BaseRequest) this.requestBean).background) {
            SessionStore.getInstance().lastRequestTime = System.currentTimeMillis();
        }
    }

    @Override
    protected final String getRequestUrl() {
        // A non-empty override URL replaces the base class URL; either way the result passes
        // through ServerHost.rewrite.
        String url = UrlOverride.getStoreUrl();
        if (TextUtils.isEmpty(url)) {
            return ServerHost.rewrite(super.getRequestUrl());
        }
        return ServerHost.rewrite(url);
    }
}
