/*
 * Assembles the redirect URL for the Alipay WAP authAndExecute step. The request token is wrapped
 * in an XML req_data element. Fixed service, format, version and sec_id fields are added, along
 * with the caller's signature and a partner value read from the entity's callback URL.
 * UrlQueryBuilder turns the map into the query string appended to the gateway address, and any
 * failure while encoding yields an empty string instead of an exception.
 */
package com.huawei.cloudplus.biz.alipay.auth;

import com.huawei.cloudplus.biz.alipay.util.StringUtil;
import com.huawei.cloudplus.biz.alipay.util.UrlQueryBuilder;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.HashMap;
import java.util.Map;

public final class AlipayAuthUrlBuilder {

	/**
	 * The sign argument is put into the map unchanged; no signing happens in this method.
	 */
	public static String buildAuthUrl(String requestToken, PayEntity params, String sign) {
        Map<String, String> authparams = new HashMap<String, String>();
        
        String perAuthReqData = "<auth_and_execute_req>" + "<request_token>"
        + requestToken + "</request_token></auth_and_execute_req>";

        authparams.put("service", "alipay.wap.auth.authAndExecute");

        authparams.put("format", "xml");
        authparams.put("v", "2.0");
        authparams.put("partner", params.getCallbackUrl());
        authparams.put("sec_id", "0001");
        authparams.put("req_data", perAuthReqData);
        String authUrl = "";
        try {
        	authparams.put("sign", sign);
            // Because authparams is a HashMap, the query fields come out in its iteration order,
            // not in the order of the put calls.
            authUrl = "https://wappaygw.alipay.com/service/rest.htm" + "?" + UrlQueryBuilder.buildQuery(authparams);
            PayUtils.logDebug(" makeDirectURL", "authAndExecute URL:" + authUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encoding threw, authUrl is still the empty string set above. This check also resets
        // it to empty whenever StringUtil.isValid rejects the built URL, so callers get either a
        // full URL or "".
        if (!StringUtil.isValid(authUrl)) {
        	authUrl = "";
		}

		return authUrl;
    }
}
