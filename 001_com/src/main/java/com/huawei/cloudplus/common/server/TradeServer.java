/*
 * Builds JSON requests for a payment gateway from a PayEntity, sends them over HTTP or HTTPS, and
 * returns the raw response text. Each public method picks the sandbox endpoint when the entity's
 * environment is exactly "ENV_TEST" and the production HTTPS gateway otherwise. It then fills a
 * JSONObject, may sign it with a SHA-256 digest or an RSA signature made with the caller's key,
 * and hands the request to getPost. getPost builds a fresh HttpClient per call whose https scheme
 * uses EasySSLSocketFactory, which trusts certificates through MyX509TrustManager (the platform's
 * default trust store) and checks host names with the shared hostnameVerifier. A non-200 status
 * comes back as a small JSON object with a returnCode field rather than an exception.
 */
package com.huawei.cloudplus.common.server;

import android.text.TextUtils;

import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.crypto.Rsa;
import com.huawei.cloudplus.common.crypto.SHA_256;
import com.huawei.cloudplus.common.util.Util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接支付网关的业务逻辑接口
 */
public class TradeServer {
    /**
     * Log tag used by several of the request methods; the others pass literal tags instead.
     */
    private String TAG        = TradeServer.class.getName();

    /**
     * Shared by two paths: the constructor installs it as the process-wide HttpsURLConnection
     * default, and EasySSLSocketFactory calls it after each TLS connect so getPost's requests get
     * the same host-name check.
     */
    X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
    /**
     * Stays null if the trust manager or the TLS context cannot be created in the constructor, in
     * which case the HttpsURLConnection default socket factory is left as it was.
     */
    SSLContext sslContext = null;
    
    /**
     * Default ports for the schemes registered in getPost; a URL that names its own port, as the
     * sandbox and gateway URLs do, connects to that port instead.
     */
    private final int           HTTPPORT = 80;
    private final int              HTTPSPORT    = 443;
    

    /**
     * 初始化TradeServer
     */
    public TradeServer() {
        // Any exception from trust-manager or context setup is caught here, so constructing
        // TradeServer never throws; failures only show up as a printed stack trace.
        try {
            MyX509TrustManager mtm = new MyX509TrustManager();
            TrustManager[] tms = { (TrustManager) mtm };
            // Requests "TLS" without a version; SecureRandom supplies the randomness for the
            // handshakes made through this context.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tms, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The null check covers the case where setup failed before sslContext was assigned.
        if (sslContext != null) {
            // Changes the default for every HttpsURLConnection in the process, not just this
            // object; getPost itself uses HttpClient and does not go through this default.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                    .getSocketFactory());
        }
        // Installed even when sslContext is null, so the host-name policy changes process-wide
        // either way.
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    }

    /**
     * 向服务器上报支付结果
     * 
     * @param payEntity
     *            需要填充到服务器的支付结果信息
     * @return 服务器返回的结果
     * @throws IOException
     * @throws JSONException
     * @throws TimeoutException
     * @throws SocketTimeoutException
     */
    public String report(PayEntity payEntity) throws IOException,
            JSONException, TimeoutException, SocketTimeoutException {
        // Two parallel collections are filled: params holds string values that are turned into the
        // text to be digested, and param is the JSON body actually sent. Keys must be added to
        // both for the digest to cover a body field.
        Map<String, String> params = new HashMap<String, String>();
        // Exactly one identity key is sent: devuserID when a user ID is present, otherwise
        // autherID taken from the user name.
        if (Util.isNotNullorEmpty(payEntity.getUserID())) {
            params.put("devuserID", payEntity.getUserID());
        } else {
            params.put("autherID", payEntity.getUserName());
        }
        if (Util.isNotNullorEmpty(payEntity.getApplicationID())) {
            params.put("applicationID", payEntity.getApplicationID());
        }
        if (Util.isNotNullorEmpty(payEntity.getPartnerIDs())) {
            // The digest map gets the form from Util.getPartnerIDs while the body gets
            // Util.getListPartnerIDs, so the same partner IDs appear in two different
            // representations.
            params.put("partnerIDs",
                    Util.getPartnerIDs(payEntity.getPartnerIDs()));
        }
        // Unlike the optional fields above, channel is put into the map even when it is null or
        // empty.
        params.put("channel", payEntity.getChannel());
        JSONObject param = new JSONObject();
        if (Util.isNotNullorEmpty(payEntity.getUserID())) {
            param.put("devuserID", payEntity.getUserID());
        } else {
            param.put("autherID", payEntity.getUserName());
        }
        if (Util.isNotNullorEmpty(payEntity.getApplicationID())) {
            param.put("applicationID", payEntity.getApplicationID());
        }
        if (Util.isNotNullorEmpty(payEntity.getPartnerIDs())) {
            param.put("partnerIDs",
                    Util.getListPartnerIDs(payEntity.getPartnerIDs()));
        }

        param.put("channel", payEntity.getChannel());
        // From here on each field is put into both params and param in the same step, keeping the
        // digested content and the body in step.
        if (Util.isNotNullorEmpty(payEntity.getPayType())) {
            params.put("payType", payEntity.getPayType());
            param.put("payType", payEntity.getPayType());
        }
        params.put("orderNo", payEntity.getOrderNo());
        param.put("orderNo", payEntity.getOrderNo());
        if (Util.isNotNullorEmpty(payEntity.getTradeNo())) {
            params.put("tradeNo", payEntity.getTradeNo());
            param.put("tradeNo", payEntity.getTradeNo());
        }
        params.put("amount", payEntity.getAmount());
        param.put("amount", payEntity.getAmount());
        if (Util.isNotNullorEmpty(payEntity.getAccount())) {
            params.put("account", payEntity.getAccount());
            param.put("account", payEntity.getAccount());
        }
        params.put("deviceID", payEntity.getDeviceID());
        param.put("deviceID", payEntity.getDeviceID());
        params.put("pkgName", payEntity.getPkgName());
        param.put("pkgName", payEntity.getPkgName());
        params.put("product", payEntity.getProduct());
        param.put("product", payEntity.getProduct());
        if (Util.isNotNullorEmpty(payEntity.getProductDesc())) {
            params.put("productDesc", payEntity.getProductDesc());
            param.put("productDesc", payEntity.getProductDesc());
        }
        if (Util.isNotNullorEmpty(payEntity.getRemark())) {
            params.put("remark", payEntity.getRemark());
            param.put("remark", payEntity.getRemark());
        }
        params.put("serialNo", payEntity.getSerialNo());
        param.put("serialNo", payEntity.getSerialNo());
        params.put("yeeOrAliPaySignContent",
                payEntity.getYeeOrAliPaySignContent());
        param.put("yeeOrAliPaySignContent",
                payEntity.getYeeOrAliPaySignContent());
        params.put("yeeOrAliPaySign", payEntity.getYeeOrAliPaySign());
        param.put("yeeOrAliPaySign", payEntity.getYeeOrAliPaySign());
        params.put("developSignContent", payEntity.getDevelopSignContent());
        param.put("developSignContent", payEntity.getDevelopSignContent());
        params.put("requestId", payEntity.getRequestID());
        param.put("requestId", payEntity.getRequestID());
        // The account ID goes out under the key userId, unlike the clientID key the other methods
        // use for the same value.
        if(!TextUtils.isEmpty(payEntity.getAccountId())){
            params.put("userId", payEntity.getAccountId());
            param.put("userId", payEntity.getAccountId());
        }
        
        // Everything put into params before this call is covered by the digest; anything added to
        // params afterwards would not affect it.
        String noSign = Util.getSignData(params);
        Util.loge("支付结果上报 ", "report nosign data is = " + noSign);
        // SHA_256.encrypt is called with a null second argument; its hex or other encoding is
        // whatever that helper produces, and only the JSON body carries the result under "sign".
        String sign = SHA_256.encrypt(noSign, null);
        param.put("sign", sign);
        HttpPost request;
        // "ENV_TEST".equals(...) is null-safe: a null or any other environment value selects the
        // production HTTPS URL.
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request = new HttpPost("http://sandbox.example:28080/TradeServer"
                    + "//client/report.action");
        } else {
            request = new HttpPost("https://gateway.example:443/TradeServer"
                    + "//client/report.action");
        }
        Util.loge("支付结果上报 ", "param.toString= " + param.toString());
        // The body is encoded as UTF-8 so non-ASCII product text survives.
        StringEntity se = new StringEntity(param.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 开发者身份验证
     * 
     * @param payEntity
     *            需要验证的用户名或id
     * @return 服务器返回的结果
     * @throws IOException
     * @throws JSONException
     * @throws TimeoutException
     * @throws SocketTimeoutException
     */
    public String developUser(PayEntity payEntity) throws JSONException,
            ClientProtocolException, IOException, TimeoutException, SocketTimeoutException {
        // Sends an unsigned JSON body; the only signature is developUserSign, copied from the
        // entity as supplied by the caller.
        String url;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            url = "http://sandbox.example:28080/TradeServer"
                    + "//client/auth/developUser.action";
        } else {
            url = "https://gateway.example:443/TradeServer"
                    + "//client/auth/developUser.action";
        }
        HttpPost request = new HttpPost(url);
        JSONObject param = new JSONObject();
        // Identity is sent as userID when present, otherwise as userName.
        if (Util.isNotNullorEmpty(payEntity.getUserID())) {
            param.put("userID", payEntity.getUserID());
        } else {
            param.put("userName", payEntity.getUserName());
        }
        if (Util.isNotNullorEmpty(payEntity.getApplicationID())) {
            param.put("applicationID", payEntity.getApplicationID());
        }
        if (!TextUtils.isEmpty(payEntity.getCurrency())) {
            param.put("currency", payEntity.getCurrency());
        }
        if (!TextUtils.isEmpty(payEntity.getExtReserved())) {
            param.put("extReserved", payEntity.getExtReserved());
        }
        param.put("amount", payEntity.getAmount());
        param.put("productName", payEntity.getProduct());
        // productDesc is sent whenever it is non-null, including an empty string, whereas
        // currency, extReserved and accessMode are skipped when empty.
        if (payEntity.getProductDesc() != null) {
            param.put("productDesc", payEntity.getProductDesc());
        }
        if (!TextUtils.isEmpty(payEntity.getAccessMode())) {
            param.put("accessMode", payEntity.getAccessMode());
        }

        param.put("requestId", payEntity.getRequestID());
        param.put("developUserSign", payEntity.getDevelopUserSign());
        param.put("packageName", payEntity.getPkgName());

        // Fixed protocol marker; the value is not taken from the entity.
        param.put("ver", "1");
        
        // Extra entries are copied after the fixed fields, so an entry whose key matches one of
        // them overwrites it: an extMap key "amount" replaces the amount set above.
        HashMap<String, Object> extMap = payEntity.getExtMap();
        if (extMap != null) {
            Iterator<Map.Entry<String, Object>> it = extMap.entrySet().iterator();  
            while(it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                param.put(entry.getKey(), entry.getValue());
            }
        }
        
        // imei, clientID and sdkVersion are put after the extra entries, so these three always win
        // over an extMap entry of the same key.
        if(!TextUtils.isEmpty(payEntity.getDeviceID())){
            param.put("imei", payEntity.getDeviceID());
        }
        if(!TextUtils.isEmpty(payEntity.getAccountId())){
            param.put("clientID", payEntity.getAccountId());
        }
        // Hard-coded SDK version, independent of payEntity.getSdkVersion used by pay and
        // bindCreditCard.
        param.put("sdkVersion", "1.7.1");

        StringEntity se = new StringEntity(param.toString(), "UTF-8");
        request.setEntity(se);
        Util.loge(" 开发者身份验证 ", param.toString());
        return getPost(request);
    }

    /**
     * Each call builds its own scheme registry, connection manager and client and shuts them down
     * in the finally block, so no connections are reused between requests. I/O errors and timeouts
     * propagate to the caller.
     */
    private String getPost(HttpPost request) throws ClientProtocolException,
            SocketTimeoutException, IOException {
        // Start time for the elapsed-time log after execute.
        long begin = System.currentTimeMillis();

        /**
         * 在DefaultHttpClient中注册Http和Https协议，设置端口号为80 443
         */
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        // The https scheme uses the inner EasySSLSocketFactory, so trust decisions come from
        // MyX509TrustManager and host names from hostnameVerifier.
        supportedSchemes.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), HTTPPORT));
        supportedSchemes.register(new Scheme("https",
                new EasySSLSocketFactory(), HTTPSPORT));

        /**
         * 设置http的连接参数，设置Socket等待超时时间，设置http版本为HTTP/1.1
         */
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // 15000 ms read timeout per socket read. No connection timeout is set here, so
        // connectSocket receives whatever HttpConnectionParams reports as the default.
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        /**
         * 设置传输编码格式为UTF-8
         */
        HttpProtocolParams.setContentCharset(httpParams,
                "UTF-8");
        // Disabling expect-continue makes the client send the body immediately instead of waiting
        // for a 100 Continue reply.
        httpParams.setBooleanParameter("http.protocol.expect-continue", false);

        // ThreadSafeClientConnManager is created per call and closed in finally, so its pooling
        // only matters within this one request.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                httpParams, supportedSchemes);

        // 创建一个http client请求，设置https
        DefaultHttpClient httpclient = new DefaultHttpClient(ccm, httpParams);

        try {
            /**
             * 调用httpclient执行处理好的request，得到返回信息
             */
            HttpResponse httpResponse = httpclient.execute(request);
            // Logs the elapsed milliseconds including connect, send and time to the response
            // headers.
            Util.loge("getpost", "all time = " + (System.currentTimeMillis() - begin));
            /**
             * 返回Http协议的状态码，正常时为200
             */
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            Util.loge("getPost", "ResponseCode= " + statusCode);
            // For example a 503 reply returns {"returnCode":"503"} and the response body is not
            // read; callers have to parse returnCode to tell this apart from a server payload.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                JSONObject re = new JSONObject();
                try {
                    re.put("returnCode", "" + statusCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return re.toString();
            }
            /**
             * 返回Http协议的包体，返回信息是string格式
             */
            String s = EntityUtils.toString(httpResponse.getEntity());
            /**
             * 关闭entity内的数据流，清理资源
             */
            httpResponse.getEntity().consumeContent();
            return s;
        } finally {
            if (request != null) {
                // Aborting releases any connection still held by the request, including when
                // execute or reading threw.
                request.abort();
            }
            /**
             * 关闭http client
             */
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * 支付签名
     * 
     * @param payEntity
     *            需要签名的支付信息
     * @return 支付签名结果
     * @throws IOException
     * @throws JSONException
     * @throws TimeoutException
     */
	public String paySign(PayEntity payEntity, String key,
			String SDKVersion) throws JSONException,
			ClientProtocolException, IOException, TimeoutException {
        // Signs with the caller's RSA key: a params map is built, Util.getSignData turns it into
        // the text to sign, Rsa.sign(noSign, key) signs it, and the JSON body is filled separately
        // with matching keys plus the signature.
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request = new HttpPost("http://sandbox.example:28080/TradeServer"
                    + "//client/auth/paySign.action");
        } else {
            request = new HttpPost("https://gateway.example:443/TradeServer"
                    + "//client/auth/paySign.action");
        }
        Map<String, String> params = new HashMap<String, String>();
        // Identity goes under userID when present, otherwise userName, in both the map and, later,
        // the body.
        if (Util.isNotNullorEmpty(payEntity.getUserID())) {
            params.put("userID", payEntity.getUserID());
        } else {
            params.put("userName", payEntity.getUserName());
        }
        if (Util.isNotNullorEmpty(payEntity.getApplicationID())) {
            params.put("applicationID", payEntity.getApplicationID());
        }
        // Only a null check here, so an empty partner-ID collection is still included.
        if (payEntity.getPartnerIDs() != null) {
            params.put("partnerIDs",
                    Util.getPartnerIDs(payEntity.getPartnerIDs()));
        }

        if (Util.isNotNullorEmpty(payEntity.getServiceCatalog())) {
            params.put("serviceCatalog", payEntity.getServiceCatalog());
        }
        if (Util.isNotNullorEmpty(payEntity.getUrlver())) {
            params.put("urlver", payEntity.getUrlver());
        }
        if (Util.isNotNullorEmpty(payEntity.getweburl())) {
            params.put("weburl", payEntity.getweburl());
        }
        // Before signing, phoneNo is added only when a phone number is present and the channel
        // equals one of three fixed channel strings.
        if (Util.isNotNullorEmpty(payEntity.getPhoneNum())
                && ("BestPay".equals(payEntity.getChannel())
                        || "UniWoPay".equals(payEntity.getChannel()) || "MobPay"
                            .equals(payEntity.getChannel()))) {
            params.put("phoneNo", payEntity.getPhoneNum());
        }
        if(!TextUtils.isEmpty(payEntity.getAccountId())){
            params.put("clientID", payEntity.getAccountId());
        }
        params.put("deviceID", payEntity.getDeviceID());
        params.put("channel", payEntity.getChannel());
        params.put("serialNo", payEntity.getSerialNo());
        // A missing accessMode is replaced by "0"; the body repeats the same rule so the signed
        // and sent values agree.
        if (Util.isNotNullorEmpty(payEntity.getAccessMode())) {
            params.put("accessMode", payEntity.getAccessMode());
        } else {
            params.put("accessMode", "0");
        }

        params.put("amount", payEntity.getAmount());
        params.put("productName", payEntity.getProduct());
        params.put("time", payEntity.getTime());
        params.put("productDesc", payEntity.getProductDesc());
        params.put("packageName", payEntity.getPkgName());
        // Concatenating with an empty string stores the string form of the SDK channel, the same
        // text the body sends.
        params.put("sdkChannel", payEntity.getSdkChannel() + "");
        if (Util.isNotNullorEmpty(payEntity.getReturnUrl())) {
            params.put("url", payEntity.getReturnUrl());
        }
        // sdkVersion comes from the caller's argument, not from the entity.
        params.put("sdkVersion", SDKVersion);
        params.put("deviceType", payEntity.getDeviceType());
        
        // These three optional fields are written to both the body and the signed map before
        // signing, so the signature covers them.
        JSONObject param = new JSONObject();
        if (Util.isNotNullorEmpty(payEntity.getPhoneNum())) {
            param.put("phoneNo", payEntity.getPhoneNum());
            params.put("phoneNo", payEntity.getPhoneNum());
        }
        if (!TextUtils.isEmpty(payEntity.getExtReserved())) {
            param.put("extReserved", payEntity.getExtReserved());
            params.put("extReserved", payEntity.getExtReserved());
        }
        if(!TextUtils.isEmpty(payEntity.getHalturl())){
            param.put("halturl", payEntity.getHalturl());
            params.put("halturl", payEntity.getHalturl());
        }

        // Logs the map that will be signed, which includes every value listed above.
        Util.loge("支付信息验签", "参加paysign签名的数据map对象值为= " + params);
        String noSign = Util.getSignData(params);

		// The signature covers only what params holds at this point; later edits to params would
		// not be signed.
		String sign = Rsa.sign(noSign, key);
        // From here the body is filled with the same keys that went into the map, plus the
        // signature.
        if (Util.isNotNullorEmpty(payEntity.getUserID())) {
            param.put("userID", payEntity.getUserID());
        } else {
            param.put("userName", payEntity.getUserName());
        }
        if(!TextUtils.isEmpty(payEntity.getAccountId())){
            param.put("clientID", payEntity.getAccountId());
        }
        if (Util.isNotNullorEmpty(payEntity.getApplicationID())) {
            param.put("applicationID", payEntity.getApplicationID());
        }
        if (Util.isNotNullorEmpty(payEntity.getServiceCatalog())) {
            param.put("serviceCatalog", payEntity.getServiceCatalog());
        }
        if (Util.isNotNullorEmpty(payEntity.getUrlver())) {
            param.put("urlver", payEntity.getUrlver());
        }

        if (Util.isNotNullorEmpty(payEntity.getPhoneNum())
                && ("BestPay".equals(payEntity.getChannel())
                        || "UniWoPay".equals(payEntity.getChannel()) || "MobPay"
                            .equals(payEntity.getChannel()))) {
            param.put("phoneNo", payEntity.getPhoneNum());
        }

        param.put("deviceID", payEntity.getDeviceID());
        param.put("channel", payEntity.getChannel());
        param.put("serialNo", payEntity.getSerialNo());
        if (Util.isNotNullorEmpty(payEntity.getAccessMode())) {
            param.put("accessMode", payEntity.getAccessMode());
        } else {
            param.put("accessMode", "0");
        }
        if (Util.isNotNullorEmpty(payEntity.getweburl())) {
            param.put("weburl", payEntity.getweburl());
        }

        // The body uses the list form of partner IDs from Util.getListPartnerIDs while the map
        // used Util.getPartnerIDs.
        if (payEntity.getPartnerIDs() != null) {
            param.put("partnerIDs",
                    Util.getListPartnerIDs(payEntity.getPartnerIDs()));
        }
        param.put("amount", payEntity.getAmount());
        param.put("productName", payEntity.getProduct());
        param.put("time", payEntity.getTime());
        param.put("productDesc", payEntity.getProductDesc());
        param.put("packageName", payEntity.getPkgName());

        // The signature travels in the body under "sign"; the map never contains this key.
        param.put("sign", sign);
        param.put("sdkChannel", payEntity.getSdkChannel() + "");
        // The body always carries url, while the map includes it only when the return URL is
        // non-empty.
        param.put("url", payEntity.getReturnUrl());
        param.put("sdkVersion", SDKVersion);
        param.put("deviceType", payEntity.getDeviceType());

        Util.loge("支付信息验签", "请求参数= " + param.toString());
        StringEntity se = new StringEntity(param.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 查询系统参数
     * 
     * @param payEntity
     *            查询条件
     * @return 服务器返回的结果
     * @throws IOException
     * @throws JSONException
     * @throws TimeoutException
     */
    public String queryOtherinfo(PayEntity payEntity) throws JSONException,
            ClientProtocolException, IOException, TimeoutException {
        // Unsigned query; the body holds only the filter fields that are set.
        String queryPath ="/dev/queryOtherinfo.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject param = new JSONObject();
        // infoType is sent whenever the query info is non-null, while the other filters are
        // skipped when empty.
        if (payEntity.getQueryInfo() != null) {
            param.put("infoType", payEntity.getQueryInfo());
        }
        if (!TextUtils.isEmpty(payEntity.getDicName())) {
            param.put("dicName", payEntity.getDicName());
        }
        if (!TextUtils.isEmpty(payEntity.getLangType())) {
            param.put("langType", payEntity.getLangType());
        }
        if (!TextUtils.isEmpty(payEntity.getResource())) {
            param.put("resource", payEntity.getResource());
        }
        Util.logDetaile(TAG, "系统参数 " + param.toString());
        StringEntity se = new StringEntity(param.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }
    
    /**
     * 查询账户信息
     */
    public String obtainAccountInfo(PayEntity payEntity, String key)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // Signed over the JSON itself: fields go into ob, Util.getSignData(ob) builds the text,
        // Rsa.sign signs it with the caller's key, and "sign" is added last so it is not part of
        // its own input.
        String queryPath ="/client/auth/getCard.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        // clientID and imei are included only when non-empty; time and userID are always put.
        if (Util.isNotNullorEmpty(payEntity.getAccountId())) {
            ob.put("clientID", payEntity.getAccountId());
        }
        if (Util.isNotNullorEmpty(payEntity.getDeviceID())) {
            ob.put("imei", payEntity.getDeviceID());
        }
        ob.put("time", payEntity.getTime());
        ob.put("userID", payEntity.getUserID());

        // This overload takes the JSONObject directly, so the signed content is exactly the body
        // minus the "sign" key.
        String noSign = Util.getSignData(ob);
        Util.logDetaile(TAG, "obtainAccountInfo= " + noSign);
		String sign = Rsa.sign(noSign, key);
        ob.put("sign", sign);
        Util.loge(TAG, "请求参数= " + ob.toString());

        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 保存账户信息，绑卡接口
     */
    public String bindCard2Web(PayEntity payEntity, String key)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // The same key string is used both to AES-encrypt the account and card data and to
        // RSA-sign the request.
        String queryPath ="/client/auth/bindCard.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        ob.put("userID", payEntity.getUserID());
        ob.put("clientID", payEntity.getAccountId());
        // The account number is sent AES-encrypted with the caller's key, never as plain text in
        // this request.
        ob.put("clientAcc", Util.getStringEncryptSdkAES(key, payEntity.getAccount()));
        
        if (Util.isNotNullorEmpty(payEntity.getDeviceID())) {
            ob.put("imei", payEntity.getDeviceID());
        }
        ob.put("time", payEntity.getTime());
        // The "bind" argument tells the card-info helper which variant to build; pay passes "pay"
        // instead.
        ob.put("crediCardInfo", Util.getStringCrediCardInfoEncryptAES(key, payEntity.getBankPayEntity(), "bind"));
        // The signature covers the encrypted clientAcc and crediCardInfo values as they appear in
        // the body.
        String noSign = Util.getSignData(ob);
		String sign = Rsa.sign(noSign, key);
        
        Util.logDetaile("绑卡请求", "noSign= " + noSign);
        ob.put("sign", sign);
        Util.logDetaile("绑卡的json", "请求参数= " + ob.toString());

        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 获取校验码
     */
    public String obtainSMSCode(PayEntity payEntity, String key)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // Requests an SMS verification code for the phone number held in the bank-pay entity.
        String queryPath ="/client/auth/getSMSCode.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        // Requires getBankPayEntity() to be non-null; otherwise a NullPointerException occurs
        // before any request is sent.
        ob.put("phone", payEntity.getBankPayEntity().getTelephone());
        ob.put("time", payEntity.getTime());
        ob.put("userID", payEntity.getUserID());
        
        // With a null key the request goes out without a "sign" field; otherwise the body minus
        // "sign" is signed with Rsa.sign.
        if(key != null){
            String noSign = Util.getSignData(ob);
            Util.logDetaile("obtainSMSCode", "noSign= " + noSign);
            String sign = Rsa.sign(noSign, key);
            ob.put("sign", sign);            
        }

        Util.logDetaile("obtainSMSCode", "请求参数= " + ob.toString());

        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 支付
     */
    public String pay(PayEntity payEntity, String key)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // Builds the payment body, encrypts secrets with the caller's key, signs everything except
        // "sign", and posts it.
        String queryPath ="/client/auth/Pay.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        ob.put("userID", payEntity.getUserID());
        ob.put("applicationID", payEntity.getApplicationID());
        ob.put("packageName", payEntity.getPkgName());
        ob.put("sdkVersion", payEntity.getSdkVersion());
        // accessMode is fixed at "0" here, regardless of the entity, unlike paySign which uses the
        // entity's value when present.
        ob.put("accessMode", "0");
        ob.put("sdkChannel", payEntity.getSdkChannel());
        ob.put("deviceID", payEntity.getDeviceID());
        ob.put("deviceType", payEntity.getDeviceType());
        
        if(Util.isNotNullorEmpty(payEntity.getPhoneNum())){
            ob.put("phoneNo", payEntity.getPhoneNum());
        }
        if(!TextUtils.isEmpty(payEntity.getExtReserved())){
            ob.put("extReserved", payEntity.getExtReserved());
        }
        
        if (Util.isNotNullorEmpty(payEntity.getAccountId())) {
            ob.put("clientID", payEntity.getAccountId());
        }
        ob.put("userIP", payEntity.getUserIP());
        // The client password is sent only when present and only AES-encrypted with the caller's
        // key.
        if(Util.isNotNullorEmpty(payEntity.getClientPass())){
            ob.put("clientPass", Util.getStringEncryptSdkAES(key, payEntity.getClientPass()));
        }
        // The bank-pay entity is null-checked before reading the SMS code, so pay also works
        // without card data.
        if (payEntity.getBankPayEntity() != null && Util.isNotNullorEmpty(payEntity.getBankPayEntity().getSmsCode())) {
            ob.put("smsCode", payEntity.getBankPayEntity().getSmsCode());
        }
        ob.put("serialNo", payEntity.getSerialNo());
        ob.put("requestId", payEntity.getRequestID());
        ob.put("payType", payEntity.getPayType());
        ob.put("serviceCatalog", payEntity.getServiceCatalog());
        // Currency is a fixed code rather than taken from the entity, unlike developUser which
        // sends the entity's currency.
        ob.put("currency", "156");
        ob.put("amount", payEntity.getAmount());
        ob.put("time", payEntity.getTime());
        ob.put("productName", payEntity.getProduct());
        ob.put("productDesc", payEntity.getProductDesc());
        if(Util.isNotNullorEmpty(payEntity.getReturnUrl())){
            ob.put("url", payEntity.getReturnUrl());
        }
        if(Util.isNotNullorEmpty(payEntity.getReservedInfor())){
            ob.put("reservedInfor", payEntity.getReservedInfor());
        }
        // Card info is added only when a bank-pay entity exists, encrypted in its "pay" variant.
        if(payEntity.getBankPayEntity() != null){
            ob.put("crediCardInfo", Util.getStringCrediCardInfoEncryptAES(key, payEntity.getBankPayEntity(), "pay"));
        }
        
        // The signed text covers every field above, including the encrypted password and card
        // info.
        String noSign = Util.getSignData(ob);
        Util.logDetaile(TAG, "pay noSign= " + noSign);
		String sign = Rsa.sign(noSign, key);
        ob.put("sign", sign);

        Util.logDetaile(TAG, "请求参数= " + ob.toString());

        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 银行卡绑定
     */
    public String bindCreditCard(PayEntity payEntity)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // Unsigned binding request; the card data is protected only by Rsa.encrypt, which is
        // called without a key argument, so the encryption key is whatever Rsa holds.
        String queryPath ="/client/auth/bindCard4Client.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        ob.put("userID", payEntity.getUserID());
        ob.put("applicationID", payEntity.getApplicationID());
        ob.put("packageName", payEntity.getPkgName());
        ob.put("sdkVersion", payEntity.getSdkVersion());
        ob.put("deviceID", payEntity.getDeviceID());
        ob.put("deviceType", payEntity.getDeviceType());
        // clientID and clientAcc travel together and only when an account ID is present; clientAcc
        // is sent as given, not AES-encrypted as in bindCard2Web.
        if (Util.isNotNullorEmpty(payEntity.getAccountId())) {
            ob.put("clientID", payEntity.getAccountId());
            ob.put("clientAcc", payEntity.getAccount());            
        }
        ob.put("userIP", payEntity.getUserIP());
        if(payEntity.getBankPayEntity() != null && Util.isNotNullorEmpty(payEntity.getBankPayEntity().getSmsCode())){
            ob.put("smsCode", payEntity.getBankPayEntity().getSmsCode());
        }
        ob.put("serialNo", payEntity.getSerialNo());
        ob.put("requestId", payEntity.getRequestID());

        ob.put("time", payEntity.getTime());
        // st and stSite are taken from the entity's service token and site ID.
        ob.put("st", payEntity.getServiceToken());
        ob.put("stSite", payEntity.getSiteId());
        
        // Card info is serialized by Util.getRegularCardInfo and then RSA-encrypted; without a
        // bank-pay entity the field is omitted.
        if(payEntity.getBankPayEntity() != null){
        String cardInfo = Util.getRegularCardInfo(payEntity.getBankPayEntity());
        ob.put("crediCardInfo", Rsa.encrypt(cardInfo));
        }

        Util.logDetaile(TAG, "请求参数2= " + ob.toString());
        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 银行卡解绑接口
     */
    public String unbindCreditCard(PayEntity payEntity)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // Unsigned unbind request: secrets are RSA-encrypted and the card to unbind goes in a
        // one-element array.
        String queryPath ="/client/auth/unbindCard.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        ob.put("userID", payEntity.getUserID());
        ob.put("deviceID", payEntity.getDeviceID());
        ob.put("deviceType", payEntity.getDeviceType());
        if(!TextUtils.isEmpty(payEntity.getExtReserved())){
            ob.put("extReserved", payEntity.getExtReserved());
        }
        
        
        // The client password is sent only when present, and then RSA-encrypted rather than
        // AES-encrypted as in pay.
        if(Util.isNotNullorEmpty(payEntity.getClientPass())){
            ob.put("clientPass", Rsa.encrypt(payEntity.getClientPass()));
        }
        if (Util.isNotNullorEmpty(payEntity.getAccountId())) {
            ob.put("clientID", payEntity.getAccountId());
        }
        ob.put("time", payEntity.getTime());
        
        // The bank-pay entity is passed to Util.getUnbindCardCardInfo without a null check here.
        String cardInfo =Util.getUnbindCardCardInfo(payEntity.getBankPayEntity());
        // cardList is always a JSON array holding exactly one encrypted card entry.
        JSONArray jsar = new JSONArray();
        jsar.put(Rsa.encrypt(cardInfo));
        ob.put("cardList", jsar);

        Util.logDetaile(TAG, "请求参数= " + ob.toString());
        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }

    /**
     * 查询订单
     */
    public String queryOrder(PayEntity payEntity, String key)
            throws JSONException, ClientProtocolException,
            IOException, TimeoutException {
        // Signed order lookup: userID, requestId and time are the only fields, and the signature
        // is over exactly those three.
        String queryPath ="/client/auth/queryOrder.action";
        
        HttpPost request;
        if ("ENV_TEST".equals(payEntity.getEnvironment())) {
            request =
                    new HttpPost("http://sandbox.example:28080/TradeServer/"
                            + queryPath);
        } else {
            request =
                    new HttpPost("https://gateway.example:443/TradeServer/"
                            + queryPath);
        }

        JSONObject ob = new JSONObject();
        ob.put("userID", payEntity.getUserID());
        ob.put("requestId", payEntity.getRequestID());
        ob.put("time", payEntity.getTime());
        // As in the other JSON-signed requests, "sign" is added after signing, so it is not part
        // of its own input.
        String noSign = Util.getSignData(ob);
        Util.logDetaile("queryOrder", "noSign= " + noSign);
		String sign = Rsa.sign(noSign, key);

        ob.put("sign", sign);
        Util.logDetaile("queryOrder", "请求参数= " + ob.toString());
        StringEntity se = new StringEntity(ob.toString(), "UTF-8");
        request.setEntity(se);
        return getPost(request);
    }
    
    /**
     * Non-static inner class so it can use the outer hostnameVerifier. getPost creates a new
     * instance per request, and each instance builds its own SSLContext the first time a socket is
     * needed.
     */
    private class EasySSLSocketFactory implements SocketFactory,
            LayeredSocketFactory {
        private SSLContext sslcontext = null;

        /**
         * Builds a TLS context trusting what MyX509TrustManager trusts; any failure, including a
         * trust-manager constructor error, surfaces as an IOException carrying the original
         * message.
         */
        private SSLContext createEasySSLContext() throws IOException {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null,
                        new TrustManager[] { new MyX509TrustManager() }, null);
                return context;
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }

        /**
         * Lazily creates the context once per factory instance and reuses it for later sockets
         * from the same instance; there is no synchronization around this check.
         */
        private SSLContext getSSLContext() throws IOException {
            if (this.sslcontext == null) {
                this.sslcontext = createEasySSLContext();
            }
            return this.sslcontext;
        }

        /**
         * @see org.apache.http.conn.scheme.SocketFactory#connectSocket(java.net.
         *      Socket, java.lang.String, int, java.net.InetAddress, int,
         *      org.apache.http.params.HttpParams)
         */
        public Socket connectSocket(Socket sock, String host, int port,
                InetAddress localAddress, int localPort, HttpParams params)
                throws IOException, UnknownHostException,
                ConnectTimeoutException {
            // Both timeouts come from the HttpParams built in getPost: soTimeout is 15000 ms
            // there, and the connect timeout is whatever default HttpConnectionParams returns.
            int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
            int soTimeout = HttpConnectionParams.getSoTimeout(params);

            InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
            // Reuses the socket HttpClient passes in, otherwise creates an unconnected one from
            // the lazy TLS context; either way it must be an SSLSocket or the cast throws.
            SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
                    : createSocket());

            // Binds locally only when a local address or a positive port is requested; a negative
            // port is turned into 0 so the system picks one, e.g. (null, -1) skips binding but
            // (addr, -1) binds to addr on an ephemeral port.
            if ((localAddress != null) || (localPort > 0)) {
                // we need to bind explicitly
                if (localPort < 0) {
                    localPort = 0; // indicates "any"
                }
                InetSocketAddress isa = new InetSocketAddress(localAddress,
                        localPort);
                sslsock.bind(isa);
            }
            // The SO timeout is set after connect so it applies to the handshake and later reads.
            sslsock.connect(remoteAddress, connTimeout);
            sslsock.setSoTimeout(soTimeout);
            // 校验证书中的主机名
            hostnameVerifier.verify(host, sslsock);
            return sslsock;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Plain unconnected TLS socket; connectSocket connects it and then runs the host-name
            // check.
            return getSSLContext().getSocketFactory().createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket, as HttpClient does for tunnelled
            // connections, then applies the same host-name check before returning.
            SSLSocket sslsock = (SSLSocket) getSSLContext().getSocketFactory().createSocket(socket,
                    host, port, autoClose);
            hostnameVerifier.verify(host, sslsock);
            return sslsock;
        }

        @Override
        public boolean isSecure(Socket sock) throws IllegalArgumentException {
            // Reports every socket from this factory as secure, without inspecting sock.
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            // Every instance equals every other instance of this class, and hashCode returns the
            // class's hash, so the two stay consistent.
            return ((obj != null) && obj.getClass().equals(
                    EasySSLSocketFactory.class));
        }

        @Override
        public int hashCode() {
            return EasySSLSocketFactory.class.hashCode();
        }
    }
    
    /**
     * Delegates certificate decisions to the first X509TrustManager of the platform's default
     * TrustManagerFactory; when none exists, every check fails with a CertificateException.
     */
    private static class MyX509TrustManager implements X509TrustManager {

        private X509TrustManager trustManager = null;

        /**
         * tmf.init with a null KeyStore loads the system's default trusted certificates; the
         * constructor throws if the "X509" algorithm is unavailable.
         */
        public MyX509TrustManager() throws Exception {
            // 使用系统默认的受信任证书
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);
            TrustManager tms[] = tmf.getTrustManagers();
            // Stops at the first X509TrustManager found; if none is found, trustManager stays
            // null.
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tms[i];
                    break;
                }
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // With no delegate, client chains are rejected rather than accepted.
            if (trustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
            trustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Server chains are rejected when no delegate exists; otherwise the platform's
            // validation decides.
            if (trustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
            trustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
         // Returns an empty array instead of null when there is no delegate, so callers can
         // iterate safely.
         return trustManager == null ? new X509Certificate[0] : trustManager.getAcceptedIssuers();
        }
    }
}
