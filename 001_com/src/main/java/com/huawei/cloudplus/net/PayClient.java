/*
 * Sends payment-related JSON requests as HTTPS POSTs to a staging or live trade server, picked by
 * each request's environment. Each public method fills a JSONObject from a PayRequest. Most then
 * build an unsigned string from those fields through LogUtil, sign it with the caller's token (the
 * result report uses a DigestUtil digest instead), add the result under "sign", and pass the post
 * to executeRequest. executeRequest builds and tears down its own HTTP client on every call and
 * returns either the response body or a small JSON object holding the status code. The constructor
 * also installs its TLS context and hostname verifier as process-wide HttpsURLConnection defaults.
 */
package com.huawei.cloudplus.net;

import android.text.TextUtils;

import com.huawei.cloudplus.pay.crypto.DigestUtil;
import com.huawei.cloudplus.pay.crypto.SignatureUtil;
import com.huawei.cloudplus.pay.util.LogUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.cloudplus.pay.model.PayRequest;

/*****************************************************************
 * description : 支付客户端
 ****************************************************************/
public class PayClient
{
	
	/**
	 * Log tag used by obtainAccountInfo and submitPay; the other methods pass literal tags
	 * instead.
	 */
	private String logTag = PayClient.class.getName();
	
	/**
	 * Default ports registered for the http and https schemes in executeRequest; they apply only
	 * to a URL that names no port, and every URL in this class names one (443 or 38080).
	 */
	private final int httpPort = 58080;
	private final int httpsPort = 38080;
	
	// 主机名校验器
     X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
     // 拿到SSLContext对象
     javax.net.ssl.SSLContext sslContext = null;

	/**
	 * Builds a TLS SSLContext whose trust decisions come from PayTrustManager, then sets its
	 * socket factory and the browser-compatible hostname verifier as static HttpsURLConnection
	 * defaults. Any HttpsURLConnection opened later anywhere in the process therefore uses them,
	 * not just this class. The Apache client in executeRequest takes its https sockets from
	 * TlsSocketFactory instead.
	 */
	public PayClient()
	{
		try {
			TrustManager[] trustManagers = {new PayTrustManager()};
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
	}
	
	/**************************************************************
	 * @description : 验证开发者信息接口
	 *************************************************************/
	public final String authenticateDeveloper(PayRequest request)
	{
		String url = "https://live.tradehost.example:443/TradeServer//client/auth/developUser.action";
		// Only the exact string "ENV_TEST" selects the staging host; any other value, including
		// null, goes to the live host because the constant is the receiver of equals. Every
		// endpoint below uses the same rule.
		if("ENV_TEST".equals(request.getEnvironment())){
			url = "https://staging.tradehost.example:38080/TradeServer//client/auth/developUser.action";
		}
		HttpPost httpPost = new HttpPost(url);
		try {
			JSONObject jsonObject = new JSONObject();
			// The caller is identified by userID when it is non-empty, otherwise by userName, so
			// exactly one of the two keys is sent.
			if (LogUtil.isNotEmpty(request.getUserId())) {
				jsonObject.put("userID", request.getUserId());
			} else {
				jsonObject.put("userName", request.getUserName());
			}
			if(LogUtil.isNotEmpty(request.getApplicationId())){
				jsonObject.put("applicationID", request.getApplicationId());
			}
			jsonObject.put("amount", request.getAmount());
			jsonObject.put("productName", request.getProductName());
			// Only null is filtered here, so an empty productDesc is still sent as an empty
			// string, unlike the isNotEmpty checks used for other fields.
			if(request.getProductDesc() != null){
				jsonObject.put("productDesc", request.getProductDesc());
			}
			jsonObject.put("requestId", request.getRequestId());
			// No signature is computed for this call; the developer signature carried on the
			// request is forwarded as it is.
			jsonObject.put("developUserSign", request.getDevelopUserSign());
			jsonObject.put("packageName", request.getPackageName());//包名
			jsonObject.put("ver", "1");//版本号
			if (!TextUtils.isEmpty(request.getDeviceId())) {
				jsonObject.put("imei", request.getDeviceId());
			}
			if (!TextUtils.isEmpty(request.getClientId())) {
				jsonObject.put("clientID", request.getClientId());
			}

			// The body is encoded as UTF-8, matching the content charset that executeRequest sets
			// on its client parameters.
			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			
		 LogUtil.info(" 开发者身份验证 ", jsonObject.toString());

			// The checked IOException from executeRequest and any JSONException from put are
			// caught together and rethrown unchanged, without being wrapped.
			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	/**
	 * @Description https请求执行器
	 */
	private String executeRequest(HttpPost httpPost) throws IOException
	{
		// Both branches below assign this before returning, either the response body or the error
		// JSON.
		String weekReturnString = "";
		long startTime = System.currentTimeMillis();
		
		// A fresh registry, connection manager and client are built on every call and shut down in
		// finally, so no pooled connections or cookie state carry over from one request to the
		// next.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), httpPort));
        schemeRegistry.register(new Scheme("https", new TlsSocketFactory(this, (byte) 0), httpsPort));
        
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // Allows up to 10 seconds to connect and up to 5 seconds of silence between reads; either
        // timeout surfaces as an IOException from execute.
        HttpConnectionParams.setConnectionTimeout(params, 10*1000);
        HttpConnectionParams.setSoTimeout(params, 5*1000);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // Turning off Expect: 100-continue sends the JSON body together with the headers instead
        // of waiting for an interim response from the server.
        params.setBooleanParameter("http.protocol.expect-continue", false);
        
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient httpsClient = new DefaultHttpClient(manager, params); 

        try
        {
        	HttpResponse httpResponse = httpsClient.execute(httpPost);
        	
			// The measured time starts before the client is built, so it includes setup as well as
			// the round trip.
			LogUtil.info("getpost", "all time = "+ (System.currentTimeMillis() - startTime));
			
			int res =  httpResponse.getStatusLine().getStatusCode();
			LogUtil.info("getPost", "ResponseCode= " +res);
			
			// Only status 200 counts as success; the entity is read into a string and then
			// consumed so the connection can be released.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{	
				weekReturnString = EntityUtils.toString(httpResponse.getEntity());
				httpResponse.getEntity().consumeContent();
			}
			else
			{
				// Any other status becomes a JSON string such as {"returnCode":"404"}, with the
				// int turned into text by appending "". Callers therefore parse one shape for HTTP
				// errors, and the error body itself is discarded.
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("returnCode", res + "");
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				weekReturnString =  jsonObject.toString();
			}
        }
        finally
        {
            // The abort and the shutdown of this call's own manager release the connection whether
            // execute succeeded or threw; on success the body has already been copied into a
            // string by this point.
            if(httpPost != null)
                httpPost.abort();
            httpsClient.getConnectionManager().shutdown();
        }
		return weekReturnString;
	}

	/**
	 * @description : 绑定信用卡
	 */
	public final String bindCard(PayRequest request, String token)
	{
		HttpPost httpPost;
		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/auth/bindCard.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/auth/bindCard.action"); 
		}
		
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userID", request.getUserId());
			jsonObject.put("clientID", request.getClientId());
			// The account and the card info are both encrypted with the same token that later
			// signs the request, and the card info uses "bind" mode.
			jsonObject.put("clientAcc", LogUtil.encrypt(token, request.getAccount()));
			if(LogUtil.isNotEmpty(request.getDeviceId())){
				jsonObject.put("imei", request.getDeviceId());
			}
			jsonObject.put("time", request.getTime());
			jsonObject.put("crediCardInfo", LogUtil.encryptCardInfo(token, request.getCardInfo(), "bind"));
			
			// The unsigned string is taken from the JSON before "sign" is added, so the signature
			// never covers itself; any field put after this point would be sent but not signed.
			String noSign = LogUtil.buildJsonSignContent(jsonObject);
			String sign = SignatureUtil.sign(noSign, token);
			LogUtil.debug("绑卡请求", "noSign= "+ noSign);
			jsonObject.put("sign", sign);

			LogUtil.debug("绑卡的json", "请求参数= "+ jsonObject.toString());

			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

			return executeRequest(httpPost);
		}
		catch (Exception e)
		{
			throw rethrow(e);
		}
	}

	/**
	 * @Description : 查询帐号信息
	 */
	public final String obtainAccountInfo(PayRequest request, String key)
	{
		HttpPost httpPost; 
		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/auth/getCard.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/auth/getCard.action"); 
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			// clientID and imei are optional, while time and userID are always put; a null value
			// simply drops its key, because org.json's put removes a mapping when given null.
			if(LogUtil.isNotEmpty(request.getClientId())){
				jsonObject.put("clientID",  request.getClientId());
			}
			if(LogUtil.isNotEmpty(request.getDeviceId())){
				jsonObject.put("imei",  request.getDeviceId());
			}
			jsonObject.put("time", request.getTime());
			jsonObject.put("userID", request.getUserId());
			
			String noSign = LogUtil.buildJsonSignContent(jsonObject);
			LogUtil.debug(logTag, "obtainAccountInfo= "+ noSign);
			
			String sign = SignatureUtil.sign(noSign, key);
			jsonObject.put("sign", sign);
			
			LogUtil.info(logTag, "请求参数= "+jsonObject.toString());
			
			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			
			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * @Description : 获取短信验证码
	 */
	public final String obtainSmsCode(PayRequest request, String token)
	{
		HttpPost httpPost;  
		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/auth/getSMSCode.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/auth/getSMSCode.action"); 
			
		}
		
		try {
			
			JSONObject jsonObject = new JSONObject();
			// getCardInfo must return non-null here; otherwise the NullPointerException leaves
			// through rethrow unchanged.
			jsonObject.put("phone", request.getCardInfo().getPhone());
			jsonObject.put("time", request.getTime());
			jsonObject.put("userID", request.getUserId());

			String noSigncode = LogUtil.buildJsonSignContent(jsonObject);
			LogUtil.debug("obtainSMSCode", "noSign= "+noSigncode);
			String signcode = SignatureUtil.sign(noSigncode,token);
			jsonObject.put("sign", signcode);

			LogUtil.debug("obtainSMSCode", "请求参数= "+ jsonObject.toString());

			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}


	/**
	 * @Description : 查询订单
	 */
	public final String queryOrder(PayRequest request, String token)
	{
		HttpPost httpPost; 

		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/auth/queryOrder.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/auth/queryOrder.action"); 
		}
		
		try {
			
			JSONObject jsonObject = new JSONObject();
			// The order is looked up by userID and requestId, and time is included in the signed
			// content along with them.
			jsonObject.put("userID", request.getUserId());
			jsonObject.put("requestId", request.getRequestId());
			jsonObject.put("time", request.getTime());
			
			String noSignquery = LogUtil.buildJsonSignContent(jsonObject);
			LogUtil.debug("queryOrder", "noSign= "+noSignquery);
			String signquery = SignatureUtil.sign(noSignquery, token);
			
			jsonObject.put("sign", signquery);
			
			LogUtil.debug("queryOrder", "请求参数= "+ jsonObject.toString());
			
			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			
			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}


	/**
	 * @Description : 请求支付
	 */
	public final String submitPay(PayRequest request, String token)
	{
		HttpPost httpPost; 

		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/auth/Pay.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/auth/Pay.action"); 
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userID", request.getUserId());
			jsonObject.put("applicationID", request.getApplicationId());
			jsonObject.put("packageName", request.getPackageName());
			jsonObject.put("sdkVersion", request.getSdkVersion());
			// accessMode and currency are fixed strings sent on every payment rather than values
			// read from the request.
			jsonObject.put("accessMode", "0");//接入模式
			jsonObject.put("sdkChannel", request.getSdkChannel());
			jsonObject.put("deviceID", request.getDeviceId());
			jsonObject.put("deviceType", request.getDeviceType());
			
			if(LogUtil.isNotEmpty(request.getPhoneNo())){
				jsonObject.put("phoneNo", request.getPhoneNo());//手机号码
			}
			if(LogUtil.isNotEmpty(request.getClientId())){
				jsonObject.put("clientID", request.getClientId());
			}
			jsonObject.put("userIP", request.getUserIp());
			
			if(LogUtil.isNotEmpty(request.getClientPassword())){
				// The client password is encrypted with the token before signing, so the signature
				// covers the ciphertext, not the plain password.
				jsonObject.put("clientPass", LogUtil.encrypt(token, request.getClientPassword()));//手机用户密码
			}
			
			// smsCode is sent only when card info exists and its code is non-empty; the card info
			// itself is encrypted in "pay" mode further down.
			if(null != request.getCardInfo() && LogUtil.isNotEmpty(request.getCardInfo().getSmsCode())){
				jsonObject.put("smsCode", request.getCardInfo().getSmsCode());
			}

			jsonObject.put("serialNo", request.getSerialNo());
			jsonObject.put("requestId", request.getRequestId());
			jsonObject.put("payType", request.getPayType());
			jsonObject.put("serviceCatalog", request.getServiceCatalog());
			jsonObject.put("currency", "156");//货币单位
			jsonObject.put("amount", request.getAmount());//支付金额
			jsonObject.put("time", request.getTime());
			jsonObject.put("productName", request.getProductName());
			// productDesc is put without a check; with org.json a null value removes the key
			// instead of sending JSON null.
			jsonObject.put("productDesc", request.getProductDesc());

			if(LogUtil.isNotEmpty(request.getUrl())){
				jsonObject.put("url", request.getUrl());
			}
			if(LogUtil.isNotEmpty(request.getReservedInfo())){
				jsonObject.put("reservedInfor", request.getReservedInfo());	
			}
			
			if(null != request.getCardInfo()){
				jsonObject.put("crediCardInfo", LogUtil.encryptCardInfo(token,request.getCardInfo(),"pay"));
			}

			// Every field, including the encrypted ones, is already in the JSON when the unsigned
			// content is built, so the signature spans all of them.
			String noSign = LogUtil.buildJsonSignContent(jsonObject);
			LogUtil.debug(logTag, "pay noSign= "+noSign);
			String sign = SignatureUtil.sign(noSign, token);
			jsonObject.put("sign", sign);

			LogUtil.debug(logTag, "请求参数= "+ jsonObject.toString());

			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * @Description : 向服务支付中心请求支付签名
	 */
	public final String requestPaySign(PayRequest request, String token, String version)
	{
		HttpPost httpPost; 
		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/auth/paySign.action");
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/auth/paySign.action");
		}
		
		try {
			// Here the signature covers a separate HashMap rather than the JSON body. The two are
			// built by hand from the same request, so a field added to one must be mirrored in the
			// other; only what is in map is signed.
			Map map = new HashMap();
			if(LogUtil.isNotEmpty(request.getUserId())){
				map.put("userID", request.getUserId());//用户标识 
			}else{
				map.put("userName", request.getUserName());
			}
			if(LogUtil.isNotEmpty(request.getApplicationId())){
				map.put("applicationID", request.getApplicationId());
			}
			if(null != request.getPartnerIds()){
			    // partnerIDs goes into map in the formatPartnerIds text form, while the JSON body
			    // below carries the partnerIdsToJson form.
			    map.put("partnerIDs",  LogUtil.formatPartnerIds(request.getPartnerIds()));
            }
			if(LogUtil.isNotEmpty(request.getServiceCatalog())){
				map.put("serviceCatalog", request.getServiceCatalog());
			}
			if(LogUtil.isNotEmpty(request.getUrlVersion())){
				map.put("urlver", request.getUrlVersion());	
			}
			
			if(LogUtil.isNotEmpty(request.getPhoneNo())){
				// phoneNo is included only when it is non-empty and the channel is one of the
				// three named channels; the JSON body repeats the same condition.
				if("BestPay".equals(request.getChannel()) || "UniPay".equals(request.getChannel()) 
						|| "MobPay".equals(request.getChannel()) ){
					map.put("phoneNo", request.getPhoneNo());
				}
			}
			
			map.put("deviceID", request.getDeviceId());//设备标识
			map.put("channel", request.getChannel());
			map.put("serialNo", request.getSerialNo());
			
			//接入模式
			map.put("accessMode", "0");
			map.put("amount", request.getAmount());
			map.put("productName", request.getProductName());
			map.put("time", request.getTime());
			map.put("productDesc", request.getProductDesc()); 
			map.put("packageName", request.getPackageName());
			// sdkChannel is concatenated with "" in both map and JSON, so the signed and the sent
			// values are the same text; a null return would become the string "null".
			map.put("sdkChannel", request.getSdkChannel() + "");
			
			if(LogUtil.isNotEmpty(request.getUrl())){
				map.put("url", request.getUrl());
			}
			// sdkVersion comes from the version parameter, not from the request.
			map.put("sdkVersion", version);
			map.put("deviceType", request.getDeviceType());

			LogUtil.info("支付信息验签","参加paysign签名的数据map对象值为= "+map);
			
			String noSign = LogUtil.buildMapSignContent(map);
			//加签
			String result = SignatureUtil.sign(noSign, token);
			
			JSONObject jsonObject = new JSONObject();
			if(LogUtil.isNotEmpty(request.getUserId())){
				jsonObject.put("userID", request.getUserId());//用户标识
			}else{
				jsonObject.put("userName", request.getUserName());//用户标识
			}
			
			if(LogUtil.isNotEmpty(request.getApplicationId())){
				jsonObject.put("applicationID", request.getApplicationId());
			}
			
			if(LogUtil.isNotEmpty(request.getServiceCatalog())){
				jsonObject.put("serviceCatalog", request.getServiceCatalog());
			}
			
			
			if(LogUtil.isNotEmpty(request.getUrlVersion())){
				jsonObject.put("urlver", request.getUrlVersion());	
			}
			
			if(LogUtil.isNotEmpty(request.getPhoneNo())){
				if("BestPay".equals(request.getChannel()) || "UniPay".equals(request.getChannel()) 
						|| "MobPay".equals(request.getChannel()) ){
					jsonObject.put("phoneNo", request.getPhoneNo());
				}
			}
			
			jsonObject.put("deviceID", request.getDeviceId());//设备标识
			jsonObject.put("channel", request.getChannel());
			jsonObject.put("serialNo", request.getSerialNo());
			
			//接入模式
			jsonObject.put("accessMode", "0");
			if(null != request.getPartnerIds()){
				jsonObject.put("partnerIDs", LogUtil.partnerIdsToJson(request.getPartnerIds()));
			}
			jsonObject.put("amount", request.getAmount());
			jsonObject.put("productName", request.getProductName());
			jsonObject.put("time", request.getTime());
			jsonObject.put("productDesc", request.getProductDesc()); 
			jsonObject.put("packageName", request.getPackageName());
			// The position of sign among the fields does not matter, because it was computed
			// earlier from map alone.
			jsonObject.put("sign", result);
			jsonObject.put("sdkChannel", request.getSdkChannel() + "");
			// Unlike in map, url is put here without an emptiness check, so an empty url is sent
			// even though it was left out of the signed content.
			jsonObject.put("url", request.getUrl());
			jsonObject.put("sdkVersion",version);
			jsonObject.put("deviceType", request.getDeviceType());

			LogUtil.info("支付信息验签","请求参数= "+jsonObject.toString());

			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			
			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}


	/**************************************************************
	 * @description : 向支付系统上报支付结果
	 *************************************************************/
	public final String reportPayResult(PayRequest request)
	{
		HttpPost httpPost;
		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//client/report.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//client/report.action"); 
		}
		
		try
		{
			// The report uses map for its digest content and keys the caller as devuserID when
			// userId is non-empty, otherwise as autherID with the user name.
			Map map = new HashMap();
			if(LogUtil.isNotEmpty(request.getUserId())){
				map.put("devuserID", request.getUserId());
			}else{
				map.put("autherID", request.getUserName());
			}
			
			if(LogUtil.isNotEmpty(request.getApplicationId())){
				map.put("applicationID", request.getApplicationId());
			}
			
			if(LogUtil.isNotEmpty(request.getPartnerIds())){
                map.put("partnerIDs",  LogUtil.formatPartnerIds(request.getPartnerIds()));
            }
			map.put("channel", request.getChannel());
			
			JSONObject jsonObject = new JSONObject();
			if(LogUtil.isNotEmpty(request.getUserId())){
				jsonObject.put("devuserID", request.getUserId());
			}else{
				jsonObject.put("autherID", request.getUserName());
			}

			if(LogUtil.isNotEmpty(request.getApplicationId())){
				jsonObject.put("applicationID", request.getApplicationId());
			}
			
			if(LogUtil.isNotEmpty(request.getPartnerIds())){
                jsonObject.put("partnerIDs",  LogUtil.partnerIdsToJson(request.getPartnerIds()));
            }
			jsonObject.put("channel", request.getChannel());

			// From here on, each field goes into map and jsonObject together under the same
			// condition, which keeps the digested content and the sent body in step.
			if(LogUtil.isNotEmpty(request.getPayType())){
				map.put("payType", request.getPayType());
				jsonObject.put("payType", request.getPayType());
			}
			
			map.put("orderNo", request.getOrderNo());
			jsonObject.put("orderNo", request.getOrderNo());

			if(LogUtil.isNotEmpty(request.getTradeNo())){
				map.put("tradeNo", request.getTradeNo());
				jsonObject.put("tradeNo", request.getTradeNo());
			}
			
			map.put("amount", request.getAmount());
			jsonObject.put("amount", request.getAmount());

			if(LogUtil.isNotEmpty(request.getAccount())){
				map.put("account", request.getAccount());
				jsonObject.put("account", request.getAccount());
			}
			
			map.put("deviceID", request.getDeviceId());
			jsonObject.put("deviceID", request.getDeviceId());
			
			map.put("pkgName", request.getPackageName());
			jsonObject.put("pkgName", request.getPackageName());
			
			map.put("product", request.getProductName());
			jsonObject.put("product", request.getProductName());
			
			if(LogUtil.isNotEmpty(request.getProductDesc())){
				map.put("productDesc", request.getProductDesc());
				jsonObject.put("productDesc", request.getProductDesc());
			}
			
			if(LogUtil.isNotEmpty(request.getRemark())){
				map.put("remark", request.getRemark());
				jsonObject.put("remark", request.getRemark());
			}
			
			map.put("serialNo", request.getSerialNo());
			jsonObject.put("serialNo", request.getSerialNo());

			map.put("yeeOrAliPaySignContent", request.getYeeOrAliPaySignContent());
			jsonObject.put("yeeOrAliPaySignContent", request.getYeeOrAliPaySignContent());
			
			map.put("yeeOrAliPaySign",  request.getYeeOrAliPaySign());
			jsonObject.put("yeeOrAliPaySign",  request.getYeeOrAliPaySign());

			map.put("developSignContent",  request.getDevelopSignContent());
			jsonObject.put("developSignContent", request.getDevelopSignContent());

			map.put("requestId", request.getRequestId());
			jsonObject.put("requestId", request.getRequestId());

			if(LogUtil.isNotEmpty(request.getClientId())){
				// The client id is sent under the key "userId", which is separate from the
				// devuserID key above.
				map.put("userId", request.getClientId());
				jsonObject.put("userId", request.getClientId());
			}
			
			String noSignreport = LogUtil.buildMapSignContent(map);
			LogUtil.info("支付结果上报 ", "report nosign data is = "+noSignreport);
			// The report is digested by DigestUtil without any token, unlike the signed calls,
			// which is why this method takes only the request.
			String signResult= DigestUtil.digest(noSignreport);
			jsonObject.put("sign", signResult);

			LogUtil.info("支付结果上报 ", "param.toString= "+jsonObject.toString());

			httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

			return executeRequest(httpPost);
		}
		catch (Exception e)
		{
			throw rethrow(e);
		}
	}

	/**************************************************************
	 * @description : 获取其他信息
	 *************************************************************/
	public final String queryOtherInfo(final PayRequest request)
	{
		HttpPost httpPost ;
		if("ENV_TEST".equals(request.getEnvironment())){
			httpPost = new HttpPost("https://staging.tradehost.example:38080/TradeServer//dev/queryOtherinfo.action"); 
		}else{
			httpPost = new HttpPost("https://live.tradehost.example:443/TradeServer//dev/queryOtherinfo.action"); 
		}
		
		try {

			// When infoType is null, no entity is attached and the POST goes out with an empty
			// body.
			if (null != request.getInfoType()) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("infoType", request.getInfoType());
				
				httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			}

			return executeRequest(httpPost);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	// 原样抛出受检异常，不改变方法签名
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at each call site and the cast is erased, so the
		// original exception, checked or not, is thrown as it is, without being wrapped or
		// declared. The method never returns; callers write throw rethrow(e) only so the compiler
		// sees that the branch ends.
		throw (T) thrown;
	}
}
