/*
 * Builds the web view's request parameters from stored session data and SDK state, and
 * post-processes strings from the startup response. buildParams fills a WebViewParams from
 * DeviceSession, the BuoyOpenSDK singleton, the package name, the current time, the device model
 * and DeviceInfo. The static helpers strip a marker from text, decrypt domain names with the
 * session secret key and sort query parameters.
 */
package com.huawei.gamebox.buoy.sdk.api;

import android.content.Context;
import android.os.Build;

import com.huawei.gamebox.buoy.sdk.core.WebViewParams;
import com.huawei.gamebox.buoy.sdk.core.device.CryptoHelper;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceInfo;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WebViewParamsFactory {
    private Context context;

    public WebViewParamsFactory() {
        super();
    }

    public WebViewParamsFactory(Context context) {
        this.context = context;
    }

    /**
     * Empty input gives "". When "html|" occurs, the first five characters (the marker's length)
     * are dropped, so "html|<p>x</p>" becomes "<p>x</p>".
     */
    public static String stripHtmlPrefix(String originString) {
        String returnString = null;
        if (EncodeUtil.isEmpty(originString)) {
            returnString = "";
        } else {
            String htmlString = "html|";
            if (originString.indexOf(htmlString) != -1) {
                originString = originString.substring(htmlString.length());
            }
            returnString = originString;
        }
        return returnString;
    }

    /**
     * Each domain name is decrypted with the bytes of the session secret key. An entry whose
     * decryption throws is left out, so the list can be shorter than the input. Null or empty
     * input gives an empty list.
     */
    public static List<String> getDomains(List<StartupResponse.DomainInfo> domains, Context context) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (domains != null) {
            if (domains.size() == 0) {
                return arrayList;
            }
            for (StartupResponse.DomainInfo domainInfo : domains) {
                try {
                    String decryptData = CryptoHelper.decrypt(domainInfo.domainName_,
                            DeviceSession.getInstance(context).getSecretKey().getBytes());
                    arrayList.add(decryptData);
                } catch (Exception e) {
                }
            }
            return arrayList;
        }
        return arrayList;
    }

    /**
     * Splits on "&", sorts the pieces in string order and joins them back, so "ts=9&a=1&b=2"
     * becomes "a=1&b=2&ts=9". Empty input gives "".
     */
    public static String sortAndJoinParams(String params) {
        String returnStr = "";
        if (!EncodeUtil.isEmpty(params)) {
            String[] split = params.split("&");
            Arrays.sort(split);
            String string = "";
            for (int i = 0; i < split.length; ++i) {
                string = string + "&" + split[i];
            }
            return string.substring(1);
        }
        return returnStr;
    }

    /**
     * Needs the Context constructor and a prior DeviceInfo.init, since getImei reads the map that
     * init fills. ts_ is the current time in milliseconds as a decimal string.
     */
    public final WebViewParams buildParams() throws UnsupportedEncodingException {
        WebViewParams webViewParams = new WebViewParams();
        DeviceSession instance = DeviceSession.getInstance(this.context);

        webViewParams.sign_ = instance.getSign();
        webViewParams.cpId_ = BuoyOpenSDK.getIntance().cpId;
        webViewParams.hcrId_ = instance.getHcrId();
        webViewParams.packageName_ = this.context.getPackageName();
        webViewParams.accessToken_ = BuoyOpenSDK.getIntance().accessToken;
        webViewParams.ts_ = String.valueOf(System.currentTimeMillis());
        webViewParams.terminalType_ = Build.MODEL;
        webViewParams.deviceID_ = DeviceInfo.getImei();

        return webViewParams;
    }
}
