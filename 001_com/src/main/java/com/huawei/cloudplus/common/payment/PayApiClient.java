/*
 * Sends payment-backend requests over HTTPS and returns each response body as a string. Each
 * public method picks a test or production endpoint from the request's environment and copies
 * fields from a PayRequest into a JSON body. Most methods also sign the unsigned fields with the
 * caller's private key through SignUtil, or digest them through DigestUtil, before adding "sign"
 * last. All of them hand the finished HttpPost to executePost, which builds a fresh HttpClient for
 * each call. Any failure, checked or not, reaches the caller unchanged through rethrowUnchecked.
 */
package com.huawei.cloudplus.common.payment;

import android.text.TextUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.security.DigestUtil;
import com.huawei.cloudplus.common.security.SignUtil;
import com.huawei.cloudplus.common.util.PayUtils;

public class PayApiClient {
	X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	/**
	 * Built once in the constructor and shared by every request this instance sends; it stays null
	 * if TLS is unavailable.
	 */
	SSLContext sslContext = null;
	private String logTag = PayApiClient.class.getName();
	private final int httpPort;
	private final int httpsPort;

	/**
	 * Passing null key and trust managers to init makes the TLS context use the platform's default
	 * ones. If init throws, the exception is only printed, so sslContext may hold a context that
	 * was never initialised.
	 */
	public PayApiClient() {
		httpPort = 80;
		httpsPort = 443;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向添加绑卡信息发出请求
	 */
	public final String bindCard(PayRequest paymentInfo, String prikey) {
		// The body is signed over every field except "sign". So "sign" is put only after
		// jsonToQueryString and SignUtil.sign have run. Adding it earlier would fold it into the
		// signed string.
		try {
			HttpPost requestPost = null;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/bindCard.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/bindCard.action");
			}

			JSONObject object = new JSONObject();

			object.put("userID", paymentInfo.getDevUserId());
			object.put("clientID", paymentInfo.getClientId());
			// The account goes out encrypted under the private key, not in plain text.
			object.put("clientAcc", PayUtils.encryptWithSessionKey(prikey, paymentInfo.getAccount()));
			if (PayUtils.isNotEmpty(paymentInfo.getDeviceId())) {
				object.put("imei", paymentInfo.getDeviceId());
			}
			object.put("time", paymentInfo.getTime());
			// 封装明文加签以及参数
			object.put("crediCardInfo", PayUtils.buildSignString(prikey, paymentInfo.getCardInfo(), "bind"));

			// 加签
			String httpString = PayUtils.jsonToQueryString(object);
			String msgSign = SignUtil.sign(httpString, prikey);
			PayUtils.logDebug("绑卡请求", "noSign= " + httpString);
			object.put("sign", msgSign);

			PayUtils.logDebug("绑卡的json", "请求参数= " + object.toString());
			requestPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Creates a new scheme registry, connection manager and client for every call, and shuts them
	 * down in finally, so no connection outlives one request. HTTPS on port 443 goes through
	 * MySSLSocketFactory, which receives this instance. Only the read timeout is set, to 10 s; the
	 * connect timeout keeps the library default.
	 */
	private String executePost(HttpPost postMethod) throws IOException {
		long time = System.currentTimeMillis();
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", new MySSLSocketFactory(this, (byte) 0), 443));
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000); // 设置读取数据的超时时间
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// Turning off expect-continue sends the body at once instead of waiting for a 100 Continue
		// reply from the server.
		params.setBooleanParameter("http.protocol.expect-continue", false);
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		HttpClient httpClient = new DefaultHttpClient(manager, params);
		try {
			// 执行请求
			HttpResponse response = httpClient.execute(postMethod);
			long time2 = System.currentTimeMillis();
			PayUtils.logErrorMessage("getpost", "all time = " + (time2 - time));
			int resultCode = response.getStatusLine().getStatusCode();
			PayUtils.logErrorMessage("getPost", "ResponseCode= " + resultCode);
			// A non-200 status is not thrown. It becomes a small JSON string; for example, a 404
			// returns {"returnCode":"404"}. Callers must therefore check the returned text for
			// returnCode as well as for a normal reply.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				JSONObject json = new JSONObject();
				try {
					json.put("returnCode", "" + resultCode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return json.toString();
			}
			// EntityUtils.toString uses the entity's declared charset and falls back to ISO-8859-1
			// when none is given.
			String result = EntityUtils.toString(response.getEntity());
			response.getEntity().consumeContent();
			return result;
		} finally {
			// abort releases the connection even when reading the response failed, before the
			// manager shuts down.
			if (postMethod != null) {
				postMethod.abort();
			}
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 支付结果上报
	 */
	public final String reportPayResult(PayRequest paymentInfo) {
		try {
			HttpPost requestPost;
			// The map and the JSON object are filled in parallel. The map feeds the digest and the
			// JSON becomes the body, so every key added to one must be added to the other with the
			// same value. The digest would not match the body otherwise.
			Map<String, String> map = new HashMap<String, String>();
			// Either devuserID or autherID is sent, never both; a non-empty developer user id
			// wins.
			if (PayUtils.isNotEmpty(paymentInfo.getDevUserId())) {
				map.put("devuserID", paymentInfo.getDevUserId());
			} else {
				map.put("autherID", paymentInfo.getAuthName());
			}

			if (PayUtils.isNotEmpty(paymentInfo.getApplicationId())) {
				map.put("applicationID", paymentInfo.getApplicationId());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getPartnerIdList())) {
				// partnerIDs is a flat string in the map but a JSON array in the body, so the
				// digest covers the string form.
				map.put("partnerIDs", PayUtils.getPartnerIds(paymentInfo.getPartnerIdList()));
			}

			map.put("channel", paymentInfo.getChannel());

			JSONObject param = new JSONObject();
			if (PayUtils.isNotEmpty(paymentInfo.getDevUserId()))
				param.put("devuserID", paymentInfo.getDevUserId());
			else
				param.put("autherID", paymentInfo.getAuthName());

			if (PayUtils.isNotEmpty(paymentInfo.getApplicationId()))
				param.put("applicationID", paymentInfo.getApplicationId());

			if (PayUtils.isNotEmpty(paymentInfo.getPartnerIdList()))
				param.put("partnerIDs", PayUtils.parseJsonArray(paymentInfo.getPartnerIdList()));
			param.put("channel", paymentInfo.getChannel());

			if (PayUtils.isNotEmpty(paymentInfo.getPayType())) {
				map.put("payType", paymentInfo.getPayType());
				param.put("payType", paymentInfo.getPayType());
			}
			map.put("orderNo", paymentInfo.getOrderNo());

			param.put("orderNo", paymentInfo.getOrderNo());

			if (PayUtils.isNotEmpty(paymentInfo.getTradeNo())) {
				map.put("tradeNo", paymentInfo.getTradeNo());
				param.put("tradeNo", paymentInfo.getTradeNo());
			}
			map.put("amount", paymentInfo.getAmount());
			param.put("amount", paymentInfo.getAmount());

			if (PayUtils.isNotEmpty(paymentInfo.getAccount())) {
				map.put("account", paymentInfo.getAccount());
				param.put("account", paymentInfo.getAccount());
			}

			// When a getter returns null, JSONObject.put removes the key, so the field is left out
			// of the body while the map still holds it.
			map.put("deviceID", paymentInfo.getDeviceId());
			param.put("deviceID", paymentInfo.getDeviceId());

			map.put("pkgName", paymentInfo.getPackageName());
			param.put("pkgName", paymentInfo.getPackageName());

			map.put("product", paymentInfo.getProductName());
			param.put("product", paymentInfo.getProductName());

			if (PayUtils.isNotEmpty(paymentInfo.getProductDesc())) {
				map.put("productDesc", paymentInfo.getProductDesc());
				param.put("productDesc", paymentInfo.getProductDesc());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getRemark())) {
				map.put("remark", paymentInfo.getRemark());
				param.put("remark", paymentInfo.getRemark());
			}

			map.put("serialNo", paymentInfo.getSerialNo());
			param.put("serialNo", paymentInfo.getSerialNo());

			map.put("yeeOrAliPaySignContent", paymentInfo.getYeeSignContent());
			param.put("yeeOrAliPaySignContent", paymentInfo.getYeeSignContent());

			map.put("yeeOrAliPaySign", paymentInfo.getYeeSign());
			param.put("yeeOrAliPaySign", paymentInfo.getYeeSign());

			map.put("developSignContent", paymentInfo.getDevelopSignContent());
			param.put("developSignContent", paymentInfo.getDevelopSignContent());

			map.put("requestId", paymentInfo.getRequestId());
			param.put("requestId", paymentInfo.getRequestId());

			if (!TextUtils.isEmpty(paymentInfo.getClientId())) {
				map.put("userId", paymentInfo.getClientId());
				param.put("userId", paymentInfo.getClientId());
			}

			// Unlike the other signed calls, this report is not signed with a private key. It
			// carries a digest of the key-sorted parameter string.
			String noSignData = PayUtils.buildSortedParams(map);
			PayUtils.logErrorMessage("支付结果上报 ", "report nosign data is = " + noSignData);

			String sign = DigestUtil.digest(noSignData);
			param.put("sign", sign);

			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/report.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//client/report.action");
			}

			PayUtils.logErrorMessage("支付结果上报 ", "param.toString= " + param.toString());
			requestPost.setEntity(new StringEntity(param.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 获取账户绑卡信息
	 */
	public final String obtainAccountInfo(PayRequest paymentInfo, String prikey) {
		// Only clientID and imei are optional; time and userID are always part of the signed
		// string.
		try {
			HttpPost requestPost;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/getCard.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/getCard.action");
			}

			JSONObject object = new JSONObject();
			if (PayUtils.isNotEmpty(paymentInfo.getClientId())) {
				object.put("clientID", paymentInfo.getClientId());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getDeviceId())) {
				object.put("imei", paymentInfo.getDeviceId());
			}
			object.put("time", paymentInfo.getTime());
			object.put("userID", paymentInfo.getDevUserId());

			// 加签
			String httpString = PayUtils.jsonToQueryString(object);
			PayUtils.logDebug(logTag, "obtainAccountInfo= " + httpString);
			object.put("sign", SignUtil.sign(httpString, prikey));

			PayUtils.logErrorMessage(logTag, "请求参数= " + object.toString());
			requestPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 开发者身份验证
	 */
	public final String authDeveloper(PayRequest paymentInfo) {
		try {
			HttpPost httpPost = null;
			// As in the other methods, a null environment selects the production host.
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				// 测试环境时采用测试环境的求取参数
				httpPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/developUser.action");
			} else {
				httpPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/developUser.action");
			}
			// No signature is computed here. The developer signature arrives ready-made in
			// developUserSign and is passed through as-is.
			JSONObject param = new JSONObject();
			if (PayUtils.isNotEmpty(paymentInfo.getDevUserId())) {
				param.put("userID", paymentInfo.getDevUserId());
			} else {
				param.put("userName", paymentInfo.getAuthName());
			}

			if (PayUtils.isNotEmpty(paymentInfo.getApplicationId()))
				param.put("applicationID", paymentInfo.getApplicationId());

			if (!TextUtils.isEmpty(paymentInfo.getCurrency()))
				param.put("currency", paymentInfo.getCurrency());

			if (!TextUtils.isEmpty(paymentInfo.getExtReserved())) {
				param.put("extReserved", paymentInfo.getExtReserved());
			}

			param.put("amount", paymentInfo.getAmount());
			param.put("productName", paymentInfo.getProductName());
			if (paymentInfo.getProductDesc() != null) {
				param.put("productDesc", paymentInfo.getProductDesc());
			}
			param.put("requestId", paymentInfo.getRequestId());
			param.put("developUserSign", paymentInfo.getDevelopUserSign());
			param.put("packageName", paymentInfo.getPackageName());
			param.put("ver", "1");

			// Extra parameters are copied after the fixed fields, so an entry with a fixed key
			// replaces it. For example, {"amount":"5"} overrides the amount set above. The imei
			// and clientID puts come after the loop, so those two keys win over any extra entry of
			// the same name.
			HashMap<String, String> _extraParams = paymentInfo.getExtraParams();
			if (_extraParams != null) {
				for (Map.Entry<String, String> entry : _extraParams.entrySet()) {
					param.put(entry.getKey(), entry.getValue());
				}
			}
			if (!TextUtils.isEmpty(paymentInfo.getDeviceId())) {
				param.put("imei", paymentInfo.getDeviceId());
			}

			if (!TextUtils.isEmpty(paymentInfo.getClientId()))
				param.put("clientID", paymentInfo.getClientId());
			httpPost.setEntity(new StringEntity(param.toString(), HTTP.UTF_8));
			PayUtils.logErrorMessage(" 开发者身份验证 ", param.toString());
			return executePost(httpPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 发送短信验证码请求
	 */
	public final String getSmsCode(PayRequest paymentInfo, String prikey) {
		try {
			HttpPost requestPost = null;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/getSMSCode.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/getSMSCode.action");
			}
			JSONObject object = new JSONObject();
			// 封装明文加签以及参数

			object.put("phone", paymentInfo.getCardInfo().getPhone());
			// Only phone, time and userID are signed and sent.
			object.put("time", paymentInfo.getTime());
			object.put("userID", paymentInfo.getDevUserId());
			// 加签
			String httpString = PayUtils.jsonToQueryString(object);

			PayUtils.logDebug("obtainSMSCode", "noSign= " + httpString);
			String msgSign = SignUtil.sign(httpString, prikey);
			object.put("sign", msgSign);

			PayUtils.logDebug("obtainSMSCode", "请求参数= " + object.toString());
			requestPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 发送支付请求
	 */
	public final String pay(PayRequest paymentInfo, String prikey) {
		try {
			HttpPost requestPost = null;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/Pay.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/Pay.action");
			}

			JSONObject object = new JSONObject();

			object.put("userID", paymentInfo.getDevUserId());
			object.put("applicationID", paymentInfo.getApplicationId());
			object.put("packageName", paymentInfo.getPackageName());
			object.put("sdkVersion", paymentInfo.getSdkVersion());
			// accessMode "0" and currency "156" are fixed values, not taken from the request.
			object.put("accessMode", "0");
			object.put("sdkChannel", paymentInfo.getSdkChannel());
			object.put("deviceID", paymentInfo.getDeviceId());
			object.put("deviceType", paymentInfo.getDeviceType());

			if (PayUtils.isNotEmpty(paymentInfo.getPhoneNo())) {
				object.put("phoneNo", paymentInfo.getPhoneNo());
			}

			if (!TextUtils.isEmpty(paymentInfo.getExtReserved())) {
				object.put("extReserved", paymentInfo.getExtReserved());
			}

			if (PayUtils.isNotEmpty(paymentInfo.getClientId())) {
				object.put("clientID", paymentInfo.getClientId());
			}
			object.put("userIP", paymentInfo.getUserIp());
			// The client password is encrypted with the private key before it joins the signed
			// fields, so the signature covers the ciphertext.
			if (PayUtils.isNotEmpty(paymentInfo.getClientPass())) {
				object.put("clientPass",
						PayUtils.encryptWithSessionKey(prikey, paymentInfo.getClientPass()));
			}
			// The card is optional for pay: without it neither smsCode nor crediCardInfo is sent.
			if (paymentInfo.getCardInfo() != null) {
				if (PayUtils.isNotEmpty(paymentInfo.getCardInfo().getSmsCode()))
					object.put("smsCode", paymentInfo.getCardInfo().getSmsCode());
			}
			object.put("serialNo", paymentInfo.getSerialNo());
			object.put("requestId", paymentInfo.getRequestId());
			object.put("payType", paymentInfo.getPayType());
			object.put("serviceCatalog", paymentInfo.getServiceCatalog());
			object.put("currency", "156");
			object.put("amount", paymentInfo.getAmount());
			object.put("time", paymentInfo.getTime());
			object.put("productName", paymentInfo.getProductName());
			object.put("productDesc", paymentInfo.getProductDesc());
			if (PayUtils.isNotEmpty(paymentInfo.getUrl()))
				object.put("url", paymentInfo.getUrl());

			if (PayUtils.isNotEmpty(paymentInfo.getReservedInfo()))
				object.put("reservedInfor", paymentInfo.getReservedInfo());
			if (paymentInfo.getCardInfo() != null) {
				object.put("crediCardInfo",
						PayUtils.buildSignString(prikey, paymentInfo.getCardInfo(), "pay"));
			}

			// The signed string is built from every field put so far; any field added after this
			// point would be sent unsigned.
			String httpString = PayUtils.jsonToQueryString(object);
			PayUtils.logDebug(logTag, "pay noSign= " + httpString);
			String msgSign = SignUtil.sign(httpString, prikey);

			object.put("sign", msgSign);

			PayUtils.logDebug(logTag, "请求参数= " + object.toString());
			requestPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}

	}

	/**
	 * 查询渠道支付结果
	 */
	public final String queryOrder(PayRequest paymentInfo, String prikey) {
		try {
			HttpPost requestPost = null;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/queryOrder.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/queryOrder.action");
			}

			JSONObject object = new JSONObject();
			// 封装明文加签以及参数

			object.put("userID", paymentInfo.getDevUserId());
			// The query is keyed by userID and requestId; time goes into the signed string with
			// them.
			object.put("requestId", paymentInfo.getRequestId());
			object.put("time", paymentInfo.getTime());

			// 加签
			String httpString = PayUtils.jsonToQueryString(object);

			PayUtils.logDebug("queryOrder", "noSign= " + httpString);
			String msgSign = SignUtil.sign(httpString, prikey);
			object.put("sign", msgSign);

			PayUtils.logDebug("queryOrder", "请求参数= " + object.toString());
			requestPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}

	}

	/**
	 * 支付信息验签
	 */
	public final String paySign(PayRequest paymentInfo, String prikey, String sdkVer) {
		try {
			HttpPost httpPost = null;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				// 测试环境时采用测试环境的求取参数
				httpPost = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/paySign.action");
			} else {
				httpPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/paySign.action");
			}
			// The map holds the exact fields that are signed. The JSON object is the body and is
			// built mostly after the signature, so the map must be complete before SignUtil.sign
			// runs.
			Map<String, String> map = new HashMap<String, String>();
			if (PayUtils.isNotEmpty(paymentInfo.getDevUserId())) {
				map.put("userID", paymentInfo.getDevUserId());
			} else {
				map.put("userName", paymentInfo.getAuthName());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getApplicationId())) {
				map.put("applicationID", paymentInfo.getApplicationId());
			}

			if (paymentInfo.getPartnerIdList() != null) {
				map.put("partnerIDs", PayUtils.getPartnerIds(paymentInfo.getPartnerIdList()));
			}

			if (PayUtils.isNotEmpty(paymentInfo.getServiceCatalog())) {
				map.put("serviceCatalog", paymentInfo.getServiceCatalog());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getUrlVer())) {
				map.put("urlver", paymentInfo.getUrlVer());
			}

			// phoneNo is added here only for the BestPay, UniPay and MobPay channels. The later
			// block puts it for any non-empty phone number, so the signed map holds it whenever it
			// is non-empty.
			if (PayUtils.isNotEmpty(paymentInfo.getPhoneNo())
					&& ("BestPay".equals(paymentInfo.getChannel())
							|| "UniPay".equals(paymentInfo.getChannel()) || "MobPay"
								.equals(paymentInfo.getChannel()))) {
				map.put("phoneNo", paymentInfo.getPhoneNo());
			}

			if (!TextUtils.isEmpty(paymentInfo.getClientId())) {
				map.put("clientID", paymentInfo.getClientId());
			}

			map.put("deviceID", paymentInfo.getDeviceId());
			map.put("channel", paymentInfo.getChannel());
			map.put("serialNo", paymentInfo.getSerialNo());
			map.put("accessMode", "0");
			map.put("amount", paymentInfo.getAmount());
			map.put("productName", paymentInfo.getProductName());
			map.put("time", paymentInfo.getTime());
			map.put("productDesc", paymentInfo.getProductDesc());
			map.put("packageName", paymentInfo.getPackageName());
			// Concatenating with "" turns the SDK channel into its string form, so the map holds
			// only strings.
			map.put("sdkChannel", paymentInfo.getSdkChannel() + "");
			if (PayUtils.isNotEmpty(paymentInfo.getUrl())) {
				map.put("url", paymentInfo.getUrl());
			}
			// The SDK version comes from the argument, not from the request object, in both the
			// map and the body.
			map.put("sdkVersion", sdkVer);
			map.put("deviceType", paymentInfo.getDeviceType());

			JSONObject object = new JSONObject();
			// phoneNo and extReserved are put into both the map and the body before signing, so
			// the signature covers them.
			if (PayUtils.isNotEmpty(paymentInfo.getPhoneNo())) {
				object.put("phoneNo", paymentInfo.getPhoneNo());
				map.put("phoneNo", paymentInfo.getPhoneNo());
			}

			if (!TextUtils.isEmpty(paymentInfo.getExtReserved())) {
				object.put("extReserved", paymentInfo.getExtReserved());
				map.put("extReserved", paymentInfo.getExtReserved());
			}

			PayUtils.logErrorMessage("支付信息验签", "参加paysign签名的数据map对象值为= " + map);

			// The map is turned into a key-sorted parameter string before signing, so the order of
			// the puts above does not affect the signature.
			String msgSign = SignUtil.sign(PayUtils.buildSortedParams(map), prikey);

			if (PayUtils.isNotEmpty(paymentInfo.getDevUserId())) {
				object.put("userID", paymentInfo.getDevUserId());
			} else {
				object.put("userName", paymentInfo.getAuthName());
			}
			if (!TextUtils.isEmpty(paymentInfo.getClientId())) {
				object.put("clientID", paymentInfo.getClientId());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getApplicationId())) {
				object.put("applicationID", paymentInfo.getApplicationId());
			}

			if (PayUtils.isNotEmpty(paymentInfo.getServiceCatalog())) {
				object.put("serviceCatalog", paymentInfo.getServiceCatalog());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getUrlVer())) {
				object.put("urlver", paymentInfo.getUrlVer());
			}
			if (PayUtils.isNotEmpty(paymentInfo.getPhoneNo())
					&& ("BestPay".equals(paymentInfo.getChannel())
							|| "UniPay".equals(paymentInfo.getChannel()) || "MobPay"
								.equals(paymentInfo.getChannel()))) {
				object.put("phoneNo", paymentInfo.getPhoneNo());
			}
			object.put("deviceID", paymentInfo.getDeviceId());
			object.put("channel", paymentInfo.getChannel());
			object.put("serialNo", paymentInfo.getSerialNo());
			object.put("accessMode", "0");
			// partnerIDs goes into the body as a JSON array, while the signed map holds
			// PayUtils.getPartnerIds' string form.
			if (paymentInfo.getPartnerIdList() != null) {
				object.put("partnerIDs", PayUtils.parseJsonArray(paymentInfo.getPartnerIdList()));
			}
			object.put("amount", paymentInfo.getAmount());
			object.put("productName", paymentInfo.getProductName());
			object.put("time", paymentInfo.getTime());
			object.put("productDesc", paymentInfo.getProductDesc());
			object.put("packageName", paymentInfo.getPackageName());
			// The body's sign is the one computed over the map; body-only differences such as url
			// being put even when empty are not covered by it.
			object.put("sign", msgSign);
			object.put("sdkChannel", paymentInfo.getSdkChannel() + "");
			object.put("url", paymentInfo.getUrl());
			object.put("sdkVersion", sdkVer);
			object.put("deviceType", paymentInfo.getDeviceType());
			PayUtils.logErrorMessage("支付信息验签", "请求参数= " + object.toString());
			httpPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));
			return executePost(httpPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 根据信息查询后台配置
	 */
	public final String queryOtherInfo(PayRequest paymentInfo) {
		// This call is unsigned, and every field is optional. With no info type, dictionary name
		// or language, the body is just {}.
		try {
			HttpPost requestPost = null;
			if ("ENV_TEST".equals(paymentInfo.getEnv())) {
				requestPost = new HttpPost("https://trade-test.example:38080/TradeServer//dev/queryOtherinfo.action");
			} else {
				requestPost = new HttpPost("https://trade.example:443/TradeServer//dev/queryOtherinfo.action");
			}

			JSONObject object = new JSONObject();
			if (paymentInfo.getInfoType() != null) {
				object.put("infoType", paymentInfo.getInfoType());
			}
			if (!TextUtils.isEmpty(paymentInfo.getDicName())) {
				object.put("dicName", paymentInfo.getDicName());
			}

			if (!TextUtils.isEmpty(paymentInfo.getLangType())) {
				object.put("langType", paymentInfo.getLangType());
			}

			PayUtils.logDebug(logTag, "系统参数 " + object.toString());
			requestPost.setEntity(new StringEntity(object.toString(), HTTP.UTF_8));

			return executePost(requestPost);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}

	}

	// 原样抛出异常，调用方无需声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site and the cast is erased, so the
		// original Throwable, checked or not, is thrown as-is. Nothing is ever returned. The
		// RuntimeException return type only lets callers write throw rethrowUnchecked(t) so the
		// compiler sees that the method ends there.
		throw (T) thrown;
	}
}
