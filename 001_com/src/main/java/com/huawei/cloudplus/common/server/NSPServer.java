/*
 * Builds JSON request payloads for account, card and payment services, posts them as form data and
 * turns each HTTP reply into a JSON string. Each public method picks the production or test
 * endpoint from the entity's environment, fills a JSONObject and passes it as a string to after.
 * after wraps it with the format, token, timestamp and service name, and callService posts that.
 * callService leaves the network exchange to request, which reads the status line, the NSP_STATUS
 * header and the body (gzip-decoded when marked) into an NSPResponse. A non-200 status or a
 * nonzero NSP_STATUS is reshaped into an object carrying returnCode, so callers can check that
 * field in those cases too.
 */
package com.huawei.cloudplus.common.server;

import android.text.TextUtils;

import com.huawei.cloudplus.common.bean.NSPResponse;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.crypto.Rsa;
import com.huawei.cloudplus.common.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class NSPServer {
	private static final String TAG = NSPServer.class.getSimpleName();
	/**
	 * Response header whose integer value request stores as the NSPResponse code instead of
	 * keeping it with the other headers.
	 */
	protected static final String NSP_STATUS = "NSP_STATUS";
	private String access_token;

	public NSPServer() {
		// This JDK property lets HttpURLConnection send normally restricted headers, which request
		// needs to set Host. It is process-wide and is set again on every construction.
		System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
	}

	/**
	 * 调用service接口
	 */
	private String callService(String apiUrl, Map<String, String> parames)
			throws IOException {
		// access_token 不写入日志
		Map<String, String> logParames = new HashMap<String, String>(parames);
		// Only the log copy loses the token; the original map, token included, is what gets
		// posted.
		logParames.remove("access_token");
		Util.logDetaile(TAG, " 请求参数= " + logParames + " apiUrl " + apiUrl);

		String data = Util.getPostData(parames);
		// The URL's host goes into request's auth argument, which request sends as the Host
		// header.
		String host = Util.getHost(apiUrl);
		NSPResponse response = request(apiUrl, data, null, host);
		// request either returns a response or throws, and a null result still becomes an
		// IOException, so callers handle a single failure type.
		if (response == null) {
			throw new IOException();
		}
		String result = null;
		if (response.getStatus() == 200) {
			if (response.getContent() != null) {
				result = new String(response.getContent(), "UTF-8").trim();
				Util.logDetaile(TAG, "处理之前 " + result);
				// Turns each backslash-quote into a plain quote and each literal double-backslash
				// r double-backslash n text into <br/>. For example, a body of "{\"k\":1}" becomes
				// "{"k":1}", and the two strips below then give {"k":1}.
				result = result.replaceAll("\\\\\"", "\"").replaceAll(
						"\\\\\\\\r\\\\\\\\n", "<br/>");

				if (result.indexOf("\"") == 0) {
					result = result.substring(1);
				}

				// The length check matters: a body that was a single quote is empty after the
				// first strip, and on "" lastIndexOf returns -1, which equals length - 1, so
				// substring(0, -1) would throw.
				if (result.length() > 0 && result.lastIndexOf("\"") == (result.length() - 1)) {
					result = result.substring(0, result.length() - 1);
				}
			}

			// A nonzero NSP_STATUS replaces the body with the sentinel returnCode "-123456789",
			// the code as nspreturnCode and the body text as returnDesc. A null body yields the
			// text "null" there. ThreadCreater checks for this sentinel.
			if (response.getCode() != 0) {
				JSONObject re = new JSONObject();
				try {
					re.put("returnCode", "-123456789");
					re.put("nspreturnCode", Integer.toString(response.getCode()));
					re.put("returnDesc", "" + result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				result = re.toString();
			}
		} else {
			// Any other status yields only the status as returnCode, e.g. 404 gives
			// {"returnCode":"404"}. A 302 lands here too, and the body request read for it is
			// dropped.
			JSONObject re = new JSONObject();
			try {
				re.put("returnCode", Integer.toString(response.getStatus()));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = re.toString();
		}

		Util.logDetaile(TAG, " 结束= " + logParames + " result " + result);
		return result;
	}

	/**
	 * Writes content as UTF-8, then reads every header and the body into a new NSPResponse. On a
	 * write or read IOException it disconnects and throws a fresh IOException, so callers never
	 * see a partial response.
	 */
	protected NSPResponse request(String httpurl, String content,
			Map<String, String> header, String auth) throws IOException {
		NSPResponse response = null;

		InputStream input = null;
		OutputStream output = null;

		HttpURLConnection urlConnection = HttpConnectionAdaptor
				.getHttpconnection(httpurl);
		if (urlConnection == null) {
			throw new IOException();
		}

		// setFollowRedirects is static, so it changes redirect handling for every
		// HttpURLConnection the process creates afterwards.
		HttpURLConnection.setFollowRedirects(true);
		urlConnection.setDoOutput(true);
		urlConnection.setRequestProperty("accept-encoding", "gzip");

		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		// When auth is null, the connection keeps the Host derived from the URL.
		if (auth != null) urlConnection.setRequestProperty("Host", auth);

		boolean needZip = false;
		// With null content no body is written. The exchange then starts when the header loop
		// first reads a field.
		if (content != null) {
			try {
				output = urlConnection.getOutputStream();
				OutputStreamWriter wr = new OutputStreamWriter(output, "UTF-8");
				wr.write(content);
				wr.flush();
				wr.close();
			} catch (IOException e) {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				throw new IOException();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e1) {
					}
				}
			}
		}

		response = new NSPResponse();
		int l = 0;
		// Walks header fields by index until both key and value are null. A null key with a value
		// is the status line, and its second whitespace-separated token is parsed as the status.
		while (true) {
			String k = urlConnection.getHeaderFieldKey(l);
			String v = urlConnection.getHeaderField(l);
			if ((k == null) && (v == null)) break;
			if (k == null) {
				// 状态行，例如 "HTTP/1.1 200 OK"
				String a[] = v.split("\\s+");
				response.setStatus(Integer.parseInt(a[1]));
			}
			else if (NSP_STATUS.equalsIgnoreCase(k)) {
				response.setCode(Integer.parseInt(v));
			}
			else {
				response.putHeader(k, v);
			}
			// Checked for every field apart from the branches above. The gzip flag is needed
			// because accept-encoding gzip was requested.
			if (((k != null) && (k.equalsIgnoreCase("Content-Encoding")))
					&& ((v != null) && v.equalsIgnoreCase("gzip"))) {
				needZip = true;
			}
			l++;
		}

		try {
			// The body is read only for 200 or 302. Other statuses leave content null, and
			// callService then reports just the status.
			if ((response.getStatus() == 200) || (response.getStatus() == 302)) {
				input = urlConnection.getInputStream();

				if (needZip) {
					response.setContent(Util.readStream(new GZIPInputStream(input)));
				}
				else {
					response.setContent(Util.readStream(input));
				}
			}
		} catch (IOException e) {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			throw new IOException();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}

		return response;
	}

	/**
	 * Wraps the service's JSON params in the shared form every service uses. nsp_ts is whole
	 * seconds, e.g. 12345678 ms gives "12345".
	 */
	private String after(String apiUrl, String access_token, String nsp_svc,
			String params)
			throws IOException {
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("nsp_fmt", "JSON");
		parames.put("access_token", access_token);
		long time = System.currentTimeMillis() / 1000;
		parames.put("nsp_ts", String.valueOf(time));
		parames.put("nsp_svc", nsp_svc);
		parames.put("params", params);
		return callService(apiUrl, parames);
	}

	/*
	 * 查询账户余额
	 */
	public String balanceInquiry(PayEntity payEntity) throws JSONException,
			IOException {
		// Only the exact string "ENV_TEST" selects the test endpoint. Any other value, null
		// included, uses production. The other public methods follow the same rule.
		String apiUrl = "https://api.vmall.com/rest.php";
		if ("ENV_TEST".equals(payEntity.getEnvironment())) {
			apiUrl = "http://test-api.example:8084/rest.php";
		}

		JSONObject ob = new JSONObject();
		ob.put("userID", payEntity.getUserID());
		ob.put("clientID", payEntity.getAccountId());
		ob.put("startTime", payEntity.getStartTime());
		ob.put("endTime", payEntity.getEndTime());
		ob.put("pageNo", payEntity.getPageNo());
		ob.put("pageSize", payEntity.getPageSize());
		ob.put("time", payEntity.getTime());
		ob.put("langType", payEntity.getLangType());

		String params = ob.toString();
		String access_token = payEntity.getAccess_token();
		String nsp_svc = payEntity.getNsp_svc();
		String result = after(apiUrl, access_token, nsp_svc, params);
		return result;
	}

	/*
	 * 得到sign的值
	 */
	public String getSign(PayEntity payEntity) throws JSONException, IOException {
		String apiUrl = "https://api.vmall.com/rest.php";
		if ("ENV_TEST".equals(payEntity.getEnvironment())) {
			apiUrl = "http://test-api.example:8084/rest.php";
		}

		JSONObject ob = new JSONObject();
		ob.put("userID", payEntity.getUserID());
		ob.put("clientID", payEntity.getAccountId());
		ob.put("transactionId", payEntity.getTransactionId());
		ob.put("serviceContent", payEntity.getServiceContent());
		ob.put("signType", payEntity.getSignType());
		ob.put("time", payEntity.getTime());

		String params = ob.toString();
		String access_token = payEntity.getAccess_token();
		String nsp_svc = payEntity.getNsp_svc();
		String result = after(apiUrl, access_token, nsp_svc, params);
		return result;
	}

	/*
	 * 查询是否绑卡
	 */
	public String checkBindCard(PayEntity payEntity) throws JSONException, IOException {
		String apiUrl = "https://api.vmall.com/rest.php";
		if ("ENV_TEST".equals(payEntity.getEnvironment())) {
			apiUrl = "http://test-api.example:8084/rest.php";
		}

		JSONObject ob = new JSONObject();
		ob.put("userID", payEntity.getUserID());
		ob.put("clientID", payEntity.getAccountId());
		ob.put("time", payEntity.getTime());

		// The AES key is RSA-encrypted before it goes into params. The params logged on the next
		// line therefore hold only the encrypted form.
		ob.put("aesKey", Rsa.encrypt(payEntity.getAesKey()));

		String params = ob.toString();
		Util.logDetaile(TAG, "checkBindCard " + params);

		String access_token = payEntity.getAccess_token();
		String nsp_svc = payEntity.getNsp_svc();
		String result = after(apiUrl, access_token, nsp_svc, params);
		return result;
	}

	/*
	 * 支付
	 */
	public String pay(PayEntity payEntity, String privateKey)
			throws JSONException, ClientProtocolException, IOException,
			TimeoutException {
		String apiUrl = "https://api.vmall.com/rest.php";
		if ("ENV_TEST".equals(payEntity.getEnvironment())) {
			apiUrl = "http://test-api.example:8084/rest.php";
		}
		JSONObject ob = new JSONObject();

		ob.put("userID", payEntity.getUserID());
		ob.put("applicationID", payEntity.getApplicationID());
		ob.put("packageName", payEntity.getPkgName());
		ob.put("sdkVersion", payEntity.getSdkVersion());
		ob.put("accessMode", "0");
		ob.put("sdkChannel", payEntity.getSdkChannel());
		ob.put("deviceID", payEntity.getDeviceID());
		ob.put("deviceType", payEntity.getDeviceType());

		// Optional fields are added only when non-empty, so the server sees them as absent rather
		// than empty.
		if (!TextUtils.isEmpty(payEntity.getMerName())) {
			ob.put("merName", payEntity.getMerName());
		}
		if (!TextUtils.isEmpty(payEntity.getExtReserved())) {
			ob.put("extReserved", payEntity.getExtReserved());
		}

		if (!TextUtils.isEmpty(payEntity.getPhoneNum())) {
			ob.put("phoneNo", payEntity.getPhoneNum());
		}

		if (!TextUtils.isEmpty(payEntity.getAccountId())) {
			ob.put("clientID", payEntity.getAccountId());
		}

		ob.put("userIP", payEntity.getUserIP());

		if (!TextUtils.isEmpty(payEntity.getClientPass())) {
			// The client password is sent AES-encrypted with privateKey, never in plain text.
			String clientPass = Util
					.getStringEncryptSdkAES(privateKey, payEntity.getClientPass());
			ob.put("clientPass", clientPass);
		}

		if (!TextUtils.isEmpty(payEntity.getPayByNoPass())) {
			ob.put("payByNoPass", payEntity.getPayByNoPass());
		}
		// smsCode is sent only when a bank entity exists and its code is non-empty. The same
		// entity also triggers crediCardInfo below.
		if (payEntity.getBankPayEntity() != null
				&& !TextUtils.isEmpty(payEntity.getBankPayEntity().getSmsCode())) {
			ob.put("smsCode", payEntity.getBankPayEntity().getSmsCode());
		}

		ob.put("serialNo", payEntity.getSerialNo());
		ob.put("requestId", payEntity.getRequestID());
		ob.put("payType", payEntity.getPayType());
		ob.put("serviceCatalog", payEntity.getServiceCatalog());
		// pay always sends this fixed currency, while prePay takes the currency from the entity.
		ob.put("currency", "156");
		ob.put("amount", payEntity.getAmount());
		ob.put("time", payEntity.getTime());
		ob.put("productName", payEntity.getProduct());
		ob.put("productDesc", payEntity.getProductDesc());

		if (!TextUtils.isEmpty(payEntity.getReturnUrl())) {
			ob.put("url", payEntity.getReturnUrl());
		}
		if (!TextUtils.isEmpty(payEntity.getReservedInfor())) {
			ob.put("reservedInfor", payEntity.getReservedInfor());
		}

		if (payEntity.getBankPayEntity() != null) {
			String creditCardInfor = Util.getStringCrediCardInfoEncryptAES(
					privateKey,
					payEntity.getBankPayEntity(), "pay");
			ob.put("crediCardInfo", creditCardInfor);
		}

		// The signature covers the object as it stands here, so the sign field itself is excluded.
		// Any field put after this line would be sent unsigned.
		String noSign = Util.getSignData(ob);
		Util.logDetaile(TAG, "pay noSign= " + noSign);
		String sign = Rsa.sign(noSign, privateKey);
		ob.put("sign", sign);

		String params = ob.toString();
		String access_token = payEntity.getAccess_token();
		String nsp_svc = payEntity.getNsp_svc();
		String result = after(apiUrl, access_token, nsp_svc, params);
		return result;
	}

	/**
	 * 预支付
	 */
	public String prePay(PayEntity payEntity, String privateKey)
			throws JSONException, ClientProtocolException, IOException,
			TimeoutException {
		// Unlike pay, no signature or encrypted fields are added, and payType is included only
		// when non-empty.
		String apiUrl = "https://api.vmall.com/rest.php";
		if ("ENV_TEST".equals(payEntity.getEnvironment())) {
			apiUrl = "http://test-api.example:8084/rest.php";
		}

		JSONObject ob = new JSONObject();
		ob.put("userID", payEntity.getUserID());
		ob.put("applicationID", payEntity.getApplicationID());
		ob.put("sdkVersion", payEntity.getSdkVersion());
		ob.put("accessMode", "0");
		ob.put("clientID", payEntity.getAccountId());
		ob.put("userIP", payEntity.getUserIP());
		if (!TextUtils.isEmpty(payEntity.getPayType())) {
			ob.put("payType", payEntity.getPayType());
		}
		ob.put("currency", payEntity.getCurrency());
		ob.put("amount", payEntity.getAmount());
		ob.put("time", payEntity.getTime());

		String params = ob.toString();
		String access_token = payEntity.getAccess_token();
		String nsp_svc = payEntity.getNsp_svc();
		String result = after(apiUrl, access_token, nsp_svc, params);
		return result;
	}
}
