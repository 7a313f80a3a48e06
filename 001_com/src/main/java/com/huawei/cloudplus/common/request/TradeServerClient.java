/*
 * Builds JSON requests to a trade server and sends them: payment reports, pay-sign requests,
 * developer authentication, SMS codes, order and card queries, card binding and unbinding,
 * pre-payment and payment. Every public method follows one path: pick the test or production
 * endpoint from the entity's environment, copy entity fields into a JSONObject, and for some
 * requests add a "sign" computed over those fields. The POST then goes to executePost, which
 * returns the response body, or a small JSON object holding the HTTP status when the status is not
 * 200. Each method catches Throwable and passes it to rethrow, so checked exceptions such as
 * IOException and JSONException reach callers undeclared. Calls share no state beyond a log tag,
 * and no method depends on another having run first.
 */
package com.huawei.cloudplus.common.request;

import android.text.TextUtils;

import com.huawei.cloudplus.common.crypto.RsaUtil;
import com.huawei.cloudplus.common.crypto.Sha256Util;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.http.client.HttpClientUtil;
import com.huawei.http.NspException;
import com.huawei.pay.server.https.ServerHost;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is needed only for the final instance methods from queryCard onward; the static
 * methods such as reportPayResult and requestPaySign need no object.
 */
public class TradeServerClient {
    /**
     * Log tag for the instance methods; the static methods pass fixed tag strings of their own
     * instead.
     */
    private String logTag = TradeServerClient.class.getName();
    X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
    SSLContext sslContext = null;

    /**
     * Reports a finished payment and returns the server's reply text. Fields go into two parallel
     * containers: dataMap holds plain strings and feeds the signature, and jo is the body actually
     * sent. Each optional field is added to both or to neither, so the signed text and the body
     * describe the same values. partnerIDs is the one field whose form differs: a string in
     * dataMap and a JSON array in jo. The signature here is an unkeyed SHA-256 hex digest, unlike
     * requestPaySign, which signs with an RSA private key.
     */
    public static String reportPayResult(PayEntity payEntity) {
        String noSign = null;
        Map<String, String> dataMap = new HashMap<String, String>();
        String url = null;
        String signContent;
        JSONObject jo = new JSONObject();
        HttpPost post;

        try {
            // 应用开发者身份的id
            if (PayUtils.isNotEmpty(payEntity.getUserId())) {
                dataMap.put("devuserID", payEntity.getUserId());
            } else {
                dataMap.put("autherID", payEntity.getUserName());
            }

            // 应用的索引号
            if (PayUtils.isNotEmpty(payEntity.getApplicationId())) {
                dataMap.put("applicationID", payEntity.getApplicationId());
            }

            // 服务提供者 id
            if (PayUtils.isNotEmpty(payEntity.getPartnerIds())) {
                // The partner IDs go into dataMap in the string form from getPartnerIds; jo
                // receives the array form from parseJsonArray further down.
                dataMap.put("partnerIDs", PayUtils.getPartnerIds(payEntity.getPartnerIds()));
            }

            // 通道名称
            dataMap.put("channel", payEntity.getChannel());

            // 应用开发者身份的id
            if (PayUtils.isNotEmpty(payEntity.getUserId())) {
                jo.put("devuserID", payEntity.getUserId());
            } else {
                jo.put("autherID", payEntity.getUserName());
            }

            // 应用的索引号
            if (PayUtils.isNotEmpty(payEntity.getApplicationId())) {
                jo.put("applicationID", payEntity.getApplicationId());
            }

            // 服务提供者 id
            if (PayUtils.isNotEmpty(payEntity.getPartnerIds())) {
                jo.put("partnerIDs", PayUtils.parseJsonArray(payEntity.getPartnerIds()));
            }

            // 通道名称
            jo.put("channel", payEntity.getChannel());

            // 支付类型
            if (PayUtils.isNotEmpty(payEntity.getPayType())) {
                // Optional fields such as payType, tradeNo, account, productDesc and remark are
                // put into dataMap and jo together inside one test. Mandatory ones such as
                // orderNo, amount and serialNo are put unconditionally.
                dataMap.put("payType", payEntity.getPayType());
                jo.put("payType", payEntity.getPayType());
            }
            // 订单号
            dataMap.put("orderNo", payEntity.getOrderNo());
            jo.put("orderNo", payEntity.getOrderNo());

            if (PayUtils.isNotEmpty(payEntity.getTradeNo())) {
                // 交易标识
                dataMap.put("tradeNo", payEntity.getTradeNo());
                jo.put("tradeNo", payEntity.getTradeNo());
            }

            // 金额
            dataMap.put("amount", payEntity.getAmount());
            jo.put("amount", payEntity.getAmount());

            if (PayUtils.isNotEmpty(payEntity.getAccount())) {
                dataMap.put("account", payEntity.getAccount());
                jo.put("account", payEntity.getAccount());
            }
            // 加上设备号
            dataMap.put("deviceID", payEntity.getDeviceId());// 设备唯一识别码
            jo.put("deviceID", payEntity.getDeviceId());// 设备唯一识别码

            // 包名
            dataMap.put("pkgName", payEntity.getPkgName());
            jo.put("pkgName", payEntity.getPkgName());

            // 商品名称
            dataMap.put("product", payEntity.getProduct());
            jo.put("product", payEntity.getProduct());

            // 商品描述
            if (PayUtils.isNotEmpty(payEntity.getProductDesc())) {
                dataMap.put("productDesc", (payEntity.getProductDesc()));
                jo.put("productDesc", payEntity.getProductDesc());
            }
            // 终端用户备注信息
            if (PayUtils.isNotEmpty(payEntity.getRemark())) {
                dataMap.put("remark", payEntity.getRemark());
                jo.put("remark", payEntity.getRemark());
            }
            // 流水号
            dataMap.put("serialNo", payEntity.getSerialNo());
            jo.put("serialNo", payEntity.getSerialNo());

            // 易宝和支付宝Sdk提供的签名串
            dataMap.put("yeeOrAliPaySignContent", payEntity.getYeeOrAliPaySignContent());
            jo.put("yeeOrAliPaySignContent", payEntity.getYeeOrAliPaySignContent());

            // 易宝和支付宝签名
            dataMap.put("yeeOrAliPaySign", payEntity.getYeeOrAliPaySign());
            jo.put("yeeOrAliPaySign", payEntity.getYeeOrAliPaySign());

            // 开发者签名串
            dataMap.put("developSignContent", payEntity.getDevelopSignContent());
            jo.put("developSignContent", payEntity.getDevelopSignContent());

            // 应用分配的请求ID
            dataMap.put("requestId", payEntity.getRequestId());
            jo.put("requestId", payEntity.getRequestId());

            // The server's userId key takes the account ID here, not getUserId, which feeds
            // devuserID above.
            if (!TextUtils.isEmpty(payEntity.getAccountId())) {
                dataMap.put("userId", payEntity.getAccountId());
                jo.put("userId", payEntity.getAccountId());
            }

            // Every field must be in dataMap before this line; anything put into jo afterwards,
            // such as sign itself, lies outside the signed text. HashMap iteration order is
            // unspecified, so any fixed field order in the result comes from buildSignString.
            noSign = PayUtils.buildSignString(dataMap);

            PayUtils.logError("支付结果上报 ", "report nosign data is = " + noSign);

            // The digest of the canonical string becomes the sign value; changing any signed
            // field, for example amount from 100 to 101, changes the whole hex string.
            signContent = Sha256Util.sha256Hex(noSign);

            jo.put("sign", signContent);
            // Only an exact match on "ENV_TEST" selects the test host and port; any other value,
            // including null, selects production. The url string and the HttpPost must name the
            // same endpoint, because executePost picks the client and target host from url while
            // the request carries its own URI. The other methods repeat this choice.
            if ("ENV_TEST".equals(payEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/report.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/report.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/report.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/report.action");
            }
            PayUtils.logError("支付结果上报 ", "param" + ".toString= " + jo.toString());
            // Sign was put into jo above, so the UTF-8 body includes it alongside the signed
            // fields.
            post.setEntity(new StringEntity(jo.toString(), HTTP.UTF_8));

            return executePost(post, url);
        } catch (Throwable e) {
            // The caught exception is rethrown as the same object, so callers see, for example, a
            // JSONException from a put or an IOException from the request; the throw keyword here
            // only tells the compiler the branch ends.
            throw rethrow(e);
        }
    }

    /**
     * Requests a payment signature from the server and returns its reply. dataMap is RSA-signed
     * with the caller's privatekey, and sdkVersion comes from the caller rather than the entity.
     * Key names differ from reportPayResult (userID/userName, productName, packageName), so the
     * two methods cannot share field lists.
     */
    public static String requestPaySign(PayEntity payEntity, String privatekey, String sdkVersion) {
        HttpPost post;
        String url;

        try {
            if ("ENV_TEST".equals(payEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/paySign.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/paySign.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/paySign.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/paySign.action");
            }
            Map<String, String> dataMap = new HashMap<String, String>();
            // 用于签名的字段 应用开发者的身份ID
            if (PayUtils.isNotEmpty(payEntity.getUserId())) {
                dataMap.put("userID", payEntity.getUserId());
            } else {
                dataMap.put("userName", payEntity.getUserName());
            }
            // 用于签名的字段 应用的索引号
            if (PayUtils.isNotEmpty(payEntity.getApplicationId())) {
                dataMap.put("applicationID", payEntity.getApplicationId());
            }
            // 用于签名的字段 服务提供者 id
            if (payEntity.getPartnerIds() != null) {
                dataMap.put("partnerIDs", PayUtils.getPartnerIds(payEntity.getPartnerIds()));
            }

            // serviceCatalog
            if (PayUtils.isNotEmpty(payEntity.getServiceCatalog())) {
                dataMap.put("serviceCatalog", payEntity.getServiceCatalog());
            }
            // urlver
            if (PayUtils.isNotEmpty(payEntity.getUrlver())) {
                dataMap.put("urlver", payEntity.getUrlver());
            }
            // 用于签名的字段 weburl
            if (PayUtils.isNotEmpty(payEntity.getPkgSign())) {
                dataMap.put("weburl", payEntity.getPkgSign());
            }
            // 用于签名的字段 手机号码
            if (PayUtils.isNotEmpty(payEntity.getPhoneNum())
                    && ("BestPay".equals(payEntity.getChannel())
                    || "UniWoPay".equals(payEntity.getChannel())
                    || "MobPay".equals(payEntity.getChannel()))) {
                // At this point phoneNo enters dataMap only for the three named channels; the
                // block after param is created puts it again for any channel whenever a phone
                // number is present, with the same value.
                dataMap.put("phoneNo", payEntity.getPhoneNum());
            }
            if (!TextUtils.isEmpty(payEntity.getAccountId())) {
                // clientID carries the account ID; param receives the same value after signing.
                dataMap.put("clientID", payEntity.getAccountId());
            }
            // 用于签名的字段 设备ID
            dataMap.put("deviceID", payEntity.getDeviceId());
            // 用于签名的字段 支付渠道
            dataMap.put("channel", payEntity.getChannel());
            // 用于签名的字段 流水号
            dataMap.put("serialNo", payEntity.getSerialNo());
            // 用于签名的字段 h5入口
            if (PayUtils.isNotEmpty(payEntity.getExtReserved())) {
                // accessMode falls back to "0" when no extReserved value is set; param applies the
                // same rule later so both sides carry the same value.
                dataMap.put("accessMode", payEntity.getExtReserved());
            } else {
                dataMap.put("accessMode", "0");
            }

            // 用于签名的字段 价格
            dataMap.put("amount", payEntity.getAmount());
            // 用于签名的字段 商品名称
            dataMap.put("productName", payEntity.getProduct());
            // 用于签名的字段 请求时间
            dataMap.put("time", payEntity.getTime());
            // 用于签名的字段 商品描述
            dataMap.put("productDesc", payEntity.getProductDesc());
            // 用于签名的字段 包名
            dataMap.put("packageName", payEntity.getPkgName());
            // 用于签名的字段 SDK渠道id
            dataMap.put("sdkChannel", String.valueOf(payEntity.getSdkChannel()));
            // 用于签名的字段 跳转url
            if (PayUtils.isNotEmpty(payEntity.getReturnUrl())) {
                dataMap.put("url", payEntity.getReturnUrl());
            }
            // 用于签名的字段 sdk版本号
            dataMap.put("sdkVersion", sdkVersion);
            // 用于签名的字段设备类型
            dataMap.put("deviceType", payEntity.getDeviceType());

            // Fields from here up to the signing step go into param and dataMap together, so they
            // are covered by the signature as well as sent.
            JSONObject param = new JSONObject();
            // 手机号码
            if (PayUtils.isNotEmpty(payEntity.getPhoneNum())) {
                param.put("phoneNo", payEntity.getPhoneNum());
                dataMap.put("phoneNo", payEntity.getPhoneNum());
            }
            // extReserved is filled from getExtInfo, while accessMode above comes from
            // getExtReserved; the getter names do not match the keys, so check both before
            // renaming either.
            if (!TextUtils.isEmpty(payEntity.getExtInfo())) {
                param.put("extReserved", payEntity.getExtInfo());
                dataMap.put("extReserved", payEntity.getExtInfo());
            }
            if (!TextUtils.isEmpty(payEntity.getSignedData())) {
                param.put("halturl", payEntity.getSignedData());
                dataMap.put("halturl", payEntity.getSignedData());
            }
            if (PayUtils.isNotEmpty(payEntity.getReservedInfo())) {
                dataMap.put("reservedInfor", payEntity.getReservedInfo());
                param.put("reservedInfor", payEntity.getReservedInfo());
            }

            PayUtils.logError("支付信息验签", "参加paysign签名的数据map对象值为= " + dataMap);

            // The canonical string is RSA-signed with the caller's private key. dataMap must be
            // complete before this call, because a later put would not be covered by the
            // signature.
            String noSign = PayUtils.buildSignString(dataMap);
            // 签名
            String signContent = RsaUtil.signData(noSign, privatekey);

            // The remaining param entries repeat values already placed in dataMap, using the same
            // conditions, except partnerIDs, which is sent as a JSON array rather than the string
            // form that was signed.
            if (PayUtils.isNotEmpty(payEntity.getUserId())) {
                param.put("userID", payEntity.getUserId());
            } else {
                param.put("userName", payEntity.getUserName());
            }
            // 账号ID
            if (!TextUtils.isEmpty(payEntity.getAccountId())) {
                param.put("clientID", payEntity.getAccountId());
            }

            // 应用的索引号
            if (PayUtils.isNotEmpty(payEntity.getApplicationId())) {
                param.put("applicationID", payEntity.getApplicationId());
            }

            if (PayUtils.isNotEmpty(payEntity.getServiceCatalog())) {
                param.put("serviceCatalog", payEntity.getServiceCatalog());
            }

            if (PayUtils.isNotEmpty(payEntity.getUrlver())) {
                param.put("urlver", payEntity.getUrlver());
            }
            if (PayUtils.isNotEmpty(payEntity.getPhoneNum())
                    && ("BestPay".equals(payEntity.getChannel())
                    || "UniWoPay".equals(payEntity.getChannel())
                    || "MobPay".equals(payEntity.getChannel()))) {
                param.put("phoneNo", payEntity.getPhoneNum());
            }
            param.put("deviceID", payEntity.getDeviceId());
            param.put("channel", payEntity.getChannel());
            param.put("serialNo", payEntity.getSerialNo());
            if (PayUtils.isNotEmpty(payEntity.getExtReserved())) {
                param.put("accessMode", payEntity.getExtReserved());
            } else {
                param.put("accessMode", "0");
            }

            if (PayUtils.isNotEmpty(payEntity.getPkgSign())) {
                param.put("weburl", payEntity.getPkgSign());
            }

            if (payEntity.getPartnerIds() != null) {
                param.put("partnerIDs", PayUtils.parseJsonArray(payEntity.getPartnerIds()));
            }
            param.put("amount", payEntity.getAmount());
            param.put("productName", payEntity.getProduct());
            param.put("time", payEntity.getTime());
            param.put("productDesc", payEntity.getProductDesc());
            param.put("packageName", payEntity.getPkgName());
            // sign sits beside the fields it covers; it was computed before being added, so it
            // does not cover itself.
            param.put("sign", signContent);
            param.put("sdkChannel", String.valueOf(payEntity.getSdkChannel()));
            param.put("url", payEntity.getReturnUrl());
            param.put("sdkVersion", sdkVersion);
            param.put("deviceType", payEntity.getDeviceType());
            PayUtils.logError("支付信息验签", "请求参数= " + param.toString());
            post.setEntity(new StringEntity(param.toString(), HTTP.UTF_8));
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Sends a built POST and turns the response into a string. The URL first goes through
     * ServerHost.rewrite, and the rewritten form selects both the HTTP client and the target host
     * from HttpClientUtil. A status of 200 returns the body text. Any other status returns a JSON
     * object holding only returnCode: a 404 gives {"returnCode":"404"}. An IOException from the
     * transfer propagates to the caller.
     */
    private static String executePost(HttpPost post, String url) throws IOException {
        DefaultHttpClient httpclient = null;
        HttpHost host = null;
        String result;
        // The start time is taken before the URL rewrite and client lookup, so the logged total
        // covers those steps as well as the round trip.
        long beginTime = System.currentTimeMillis();
        url = ServerHost.rewrite(url);
        try {
            try {
                httpclient = (DefaultHttpClient) HttpClientUtil.getClient(url);
            } catch (NspException e) {
                e.printStackTrace();
            }
            try {
                host = HttpClientUtil.getHost(url);
            } catch (NspException e) {
                e.printStackTrace();
            }
            // The request goes to the host resolved from the rewritten URL, using the entity and
            // headers the caller set on post.
            HttpResponse response = httpclient.execute(host, post);
            PayUtils.logError("getpost", "all time = " + (System.currentTimeMillis() - beginTime));
            int responseCode = response.getStatusLine().getStatusCode();
            PayUtils.logError("getPost", "ResponseCode= " + responseCode);
            // Only exactly 200 counts as success; other 2xx codes such as 204 take the error
            // branch and produce a returnCode object.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)// 判断是否成功请求到数据
            { // 访问成功
                // EntityUtils decodes the body, using the charset from the response's content type
                // when one is given; consumeContent then releases the entity.
                result = EntityUtils.toString(response.getEntity());
                response.getEntity().consumeContent();
            } else { // 返回错误码
                JSONObject json = new JSONObject();
                try {
                    // The status code is stored as a string, so callers reading returnCode get
                    // "500" rather than the number 500.
                    json.put("returnCode", String.valueOf(responseCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = json.toString();
            }
        } finally {
            // abort runs on both the success and the exception paths, which ends this request's
            // use of its connection; the post object cannot be reused after this method.
            if (post != null) {
                post.abort();
            }
        }
        return result;
    }

    // 开发者身份认证
    public static String authDeveloperUser(PayEntity devPayEntity) {
        // Authenticates the developer before payment and returns the server's reply. No signature
        // is computed here; the entity supplies developUserSign ready-made, and the body is sent
        // unsigned. Unlike the other endpoints, the HttpPost is built from url itself, so the two
        // cannot disagree.
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(devPayEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/developUser.action";
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/developUser.action";
            }
            post = new HttpPost(url);

            JSONObject param = new JSONObject();

            // 应用开发者的身份ID
            if (PayUtils.isNotEmpty(devPayEntity.getUserId())) {
                param.put("userID", devPayEntity.getUserId());
            } else {
                param.put("userName", devPayEntity.getUserName());
            }

            // 应用的索引号
            if (PayUtils.isNotEmpty(devPayEntity.getApplicationId())) {
                param.put("applicationID", devPayEntity.getApplicationId());
            }

            // 开发者支付的货币类型
            if (!TextUtils.isEmpty(devPayEntity.getSubMerchantId())) {
                // currency is filled from getSubMerchantId, and only when that value is non-empty.
                param.put("currency", devPayEntity.getSubMerchantId());
            }

            // 第三方开发者扩展信息
            if (!TextUtils.isEmpty(devPayEntity.getExtInfo())) {
                param.put("extReserved", devPayEntity.getExtInfo());
            }

            // 金额
            param.put("amount", devPayEntity.getAmount());

            // 商品名称
            param.put("productName", devPayEntity.getProduct());

            // 商品描述
            if (devPayEntity.getProductDesc() != null) {
                param.put("productDesc", devPayEntity.getProductDesc());
            }

            if (!TextUtils.isEmpty(devPayEntity.getProductDesc())) {
                param.put("accessMode", devPayEntity.getExtReserved());
            }

            // 应用分配的请求ID
            String RequestID = devPayEntity.getRequestId();
            param.put("requestId", RequestID);
            // 开发者签名
            param.put("developUserSign", devPayEntity.getDevelopUserSign());
            // 应用包名
            param.put("packageName", devPayEntity.getPkgName());

            // ver and allChannel are constant "1" values, whatever the entity contains.
            param.put("ver", "1");
            // 全部支付通道标识
            param.put("allChannel", "1");

            // 附加参数
            HashMap<String, Object> paramsData = devPayEntity.getExtraParams();
            // Extra parameters are copied after the fixed keys, so an entry named, for example,
            // "ver" replaces the value set above. Keys written afterwards (imei, clientID,
            // sdkVersion) in turn override any extra entry of the same name. A null map adds
            // nothing.
            if (paramsData != null) {
                for (Map.Entry<String, Object> entry : paramsData.entrySet()) {
                    param.put(entry.getKey(), entry.getValue());
                }
            }
            if (!TextUtils.isEmpty(devPayEntity.getDeviceId())) {
                param.put("imei", devPayEntity.getDeviceId());
            }

            if (!TextUtils.isEmpty(devPayEntity.getAccountId())) {
                param.put("clientID", devPayEntity.getAccountId());
            }

            // sdkVersion is the constant "2.0.0" here, not the entity's value or a parameter as in
            // requestPaySign.
            String sdkversion = "2.0.0";
            param.put("sdkVersion", sdkversion);
            post.setEntity(new StringEntity(param.toString(), HTTP.UTF_8));
            PayUtils.logError(" 开发者身份验证 ", param.toString());
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Asks the server for an SMS verification code for a bank payment and returns its reply; the
     * request is unsigned. The entity's bank entity must be non-null, since its telephone number
     * is read directly at the first put.
     */
    public static String getSmsCode(PayEntity pay) {
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(pay.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/getSMSCode.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/getSMSCode.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/getSMSCode.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/getSMSCode.action");
            }
            JSONObject json = new JSONObject();
            // 接口请求参数 手机号码
            json.put("phone", pay.getBankPayEntity().getTelephone());
            // 请求时间
            json.put("time", pay.getTime());
            // 应用开发者的身份ID
            json.put("userID", pay.getUserId());
            // 请求号
            json.put("requestId", pay.getRequestId());

            BankPayEntity bankPayEntity = pay.getBankPayEntity();
            // A bind ID takes precedence over the card number. Only when the bind ID is null is
            // the card number RSA-encrypted and sent as cardNo, and if both are null neither key
            // is sent.
            if (bankPayEntity != null) {
                if (bankPayEntity.getBindid() != null) {
                    json.put("bindid", bankPayEntity.getBindid());
                } else if (bankPayEntity.getCreditCardNumber() != null) {
                    // 接口请求参数 支付卡号
                    json.put("cardNo", RsaUtil.encryptRsa(bankPayEntity.getCreditCardNumber()));
                }
            }
            PayUtils.logDebug("obtainSMSCode", "请求参数= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Queries an order by user ID, request ID and time, signing those three fields with the
     * caller's private key, and returns the server's reply.
     */
    public static String queryOrder(PayEntity order, String privatekey) {
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(order.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/queryOrder.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/queryOrder.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/queryOrder.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/queryOrder.action");
            }
            JSONObject json = new JSONObject();
            //应用开发者的身份ID
            json.put("userID", order.getUserId());
            //请求号
            json.put("requestId", order.getRequestId());
            //请求时间
            json.put("time", order.getTime());

            // The canonical string is built from json before sign is put, so the signature never
            // covers itself; a field added after this line would be sent unsigned.
            String noSign = PayUtils.buildSignStringFromJson(json);

            PayUtils.logDebug("queryOrder", "noSign= " + noSign);
            // 签名
            String sign = RsaUtil.signData(noSign, privatekey);
            json.put("sign", sign);
            PayUtils.logDebug("queryOrder", "请求参数= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 获取银行卡信息
     *
	 */
    public final String queryCard(PayEntity bankPay, String privatekey) {
        // Fetches the bank card information for an account and returns the server's reply. The
        // request is signed with privatekey, and a missing key ends the call before anything is
        // sent.
        String url;
        HttpPost post;

        try {

            if ("ENV_TEST".equals(bankPay.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/getCard.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/getCard.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/getCard.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/getCard.action");
            }
            JSONObject json = new JSONObject();

            // clientID and imei are sent only when present, while time, userID and the constant
            // allChannel "1" are always part of the signed text.
            if (PayUtils.isNotEmpty(bankPay.getAccountId())) {
                json.put("clientID", bankPay.getAccountId());
            }
            if (PayUtils.isNotEmpty(bankPay.getDeviceId())) {
                json.put("imei", bankPay.getDeviceId());
            }
            // 请求时间
            json.put("time", bankPay.getTime());
            // 应用开发者的身份ID
            json.put("userID", bankPay.getUserId());
            // 全部支付通道标识
            json.put("allChannel", "1");
            String noSign = PayUtils.buildSignStringFromJson(json);
            PayUtils.logDebug(logTag, "obtainAccountInfo= " + noSign);
            // A null or empty private key stops here with an IOException, which rethrow passes to
            // the caller unchanged; no request is sent in that case.
            if (TextUtils.isEmpty(privatekey)) {
                throw new IOException();
            }

            // 签名
            String sign = RsaUtil.signData(noSign, privatekey);

            json.put("sign", sign);
            PayUtils.logError(logTag, "请求参数= " + json.toString());

            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * 银行卡绑定
     *
	 */
    public final String bindCard(PayEntity bankPayEntity, String privatekey) {
        // Binds a bank card to an account and returns the server's reply. privatekey serves three
        // purposes: encrypting the account, encrypting the card details through PayUtils, and
        // signing. The entity's bank entity must be non-null, because both crediCardInfo and
        // channel are read from it.
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(bankPayEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/bindCard.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/bindCard.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/bindCard.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/bindCard.action");
            }
            JSONObject json = new JSONObject();
            // 接口请求参数，应用开发者的身份ID
            json.put("userID", bankPayEntity.getUserId());
            //账号ID
            json.put("clientID", bankPayEntity.getAccountId());
            // The account is encrypted with the same key used for the signature, and the encrypted
            // text, not the plain account, is what gets signed.
            json.put("clientAcc", PayUtils.encryptWithKey(privatekey, bankPayEntity.getAccount()));
            // 接口请求参数，设备唯一识别码
            if (PayUtils.isNotEmpty(bankPayEntity.getDeviceId())) {
                json.put("imei", bankPayEntity.getDeviceId());
            }

            // 接口请求参数，请求时间
            json.put("time", bankPayEntity.getTime());

            // encryptCardInfo receives the mode "bind" here, while pay passes "pay" for the same
            // kind of card data.
            json.put("crediCardInfo", PayUtils.encryptCardInfo(privatekey, bankPayEntity.getBankPayEntity(), "bind"));
            //支付渠道
            json.put("channel", bankPayEntity.getBankPayEntity().getChannel());
            // Signing happens only after every field, including both encrypted values and channel,
            // is in json; sign is added afterwards.
            String noSign = PayUtils.buildSignStringFromJson(json);

            String sign = RsaUtil.signData(noSign, privatekey);

            PayUtils.logDebug(logTag, "绑卡请求 noSign= " + noSign);

            json.put("sign", sign);
            PayUtils.logDebug(logTag, "绑卡请求 请求参数= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));

            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 查询其它信息
     *
	 */
    public final String queryOtherInfo(PayEntity payEntity) {
        // Fetches reference data from an endpoint under dev rather than client and returns the
        // server's reply, without any signature. Each request key comes from a getter with a
        // different name: infoType from getQueryInfo, dicName from getNotifyData, langType from
        // getReturnMsg, resource from getExtSign. A key is left out when its source is empty, or
        // for infoType, when it is null.
        String url = null;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(payEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//dev/queryOtherinfo.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//dev/queryOtherinfo.action");
            } else {
                url = "https://trade.example:443/TradeServer//dev/queryOtherinfo.action";
                post = new HttpPost("https://trade.example:443/TradeServer//dev/queryOtherinfo.action");
            }
            JSONObject param = new JSONObject();

            // 请求类型
            if (payEntity.getQueryInfo() != null)
                param.put("infoType", payEntity.getQueryInfo());

            // 资源描述
            if (!TextUtils.isEmpty(payEntity.getNotifyData()))
                param.put("dicName", payEntity.getNotifyData());

            // 语言类型
            if (!TextUtils.isEmpty(payEntity.getReturnMsg()))
                param.put("langType", payEntity.getReturnMsg());

            // 渠道
            if (!TextUtils.isEmpty(payEntity.getExtSign()))
                param.put("resource", payEntity.getExtSign());

            PayUtils.logDebug(logTag, "系统参数 " + param.toString());
            post.setEntity(new StringEntity(param.toString(), HTTP.UTF_8));

            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * pay
     *
	 */
    public final String pay(PayEntity paypayEntity, String privatekey) {
        // Submits a payment and returns the server's reply. version "2.0", accessMode "0" and
        // currency "156" are fixed here whatever the entity holds. privatekey encrypts the account
        // password and card details and also signs the finished request.
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(paypayEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/Pay.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/Pay.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/Pay.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/Pay.action");
            }
            JSONObject json = new JSONObject();
            json.put("version", "2.0");
            //接口请求参数，应用开发者的身份ID
            json.put("userID", paypayEntity.getUserId());
            //接口请求参数，应用索引号
            json.put("applicationID", paypayEntity.getApplicationId());
            // 接口请求参数，应用包名
            json.put("packageName", paypayEntity.getPkgName());
            //接口请求参数，sdk版本
            json.put("sdkVersion", paypayEntity.getSdkVersion());
            //接口请求参数，h5入口
            json.put("accessMode", "0");
            //接口请求参数，Sdk渠道码
            json.put("sdkChannel", paypayEntity.getSdkChannel());
            //接口请求参数，设备ID
            json.put("deviceID", paypayEntity.getDeviceId());
            //接口请求参数，设备类型
            json.put("deviceType", paypayEntity.getDeviceType());
            //接口请求参数，手机号码
            if (PayUtils.isNotEmpty(paypayEntity.getPhoneNum())) {
                json.put("phoneNo", paypayEntity.getPhoneNum());
            }
            // 第三方开发者扩展信息
            if (!TextUtils.isEmpty(paypayEntity.getExtInfo())) {
                json.put("extReserved", paypayEntity.getExtInfo());
            }
            if (PayUtils.isNotEmpty(paypayEntity.getAccountId())) {
                json.put("clientID", paypayEntity.getAccountId());
            }
            //接口请求参数，用户客户端IP
            json.put("userIP", paypayEntity.getUserIp());

            //接口请求参数，账号密码
            if (PayUtils.isNotEmpty(paypayEntity.getClientPass())) {
                // The password is sent only in encrypted form, made with the same key that signs
                // the request.
                json.put("clientPass", PayUtils.encryptWithKey(privatekey, paypayEntity.getClientPass()));
            }
            // When a code is present, payByNoPass, st and stSite are sent together, with st taken
            // from getClientIp and stSite from getAuthCode; without a code none of the three is
            // sent.
            if (!TextUtils.isEmpty(paypayEntity.getCode())) {
                json.put("payByNoPass", paypayEntity.getCode());
                //接口请求参数，终端sn
                json.put("st", paypayEntity.getClientIp());
                //接口请求参数，账号ID
                json.put("stSite", paypayEntity.getAuthCode());
            }
            //接口请求参数，短信验证码
            BankPayEntity bankPayEntity = paypayEntity.getBankPayEntity();
            // smsCode is sent only when a bank entity exists and holds a non-empty code, so a
            // payment without a bank entity never carries one.
            if (bankPayEntity != null && PayUtils.isNotEmpty(bankPayEntity.getSmsCode())) {
                json.put("smsCode", bankPayEntity.getSmsCode());
            }

            //接口请求参数，流水号
            json.put("serialNo", paypayEntity.getSerialNo());
            //接口请求参数，请求号
            json.put("requestId", paypayEntity.getRequestId());
            //接口请求参数，支付类型
            json.put("payType", paypayEntity.getPayType());
            //接口请求参数，服务目录
            json.put("serviceCatalog", paypayEntity.getServiceCatalog());
            //接口请求参数，货币名称
            json.put("currency", "156");
            //接口请求参数，金额
            json.put("amount", paypayEntity.getAmount());
            //接口请求参数，请求时间
            json.put("time", paypayEntity.getTime());
            //接口请求参数，商品名
            json.put("productName", paypayEntity.getProduct());
            //接口请求参数，商品描述
            json.put("productDesc", paypayEntity.getProductDesc());
            // 跳转url
            if (PayUtils.isNotEmpty(paypayEntity.getReturnUrl())) {
                json.put("url", paypayEntity.getReturnUrl());
            }
            // 保留字段
            if (PayUtils.isNotEmpty(paypayEntity.getReservedInfo())) {
                json.put("reservedInfor", paypayEntity.getReservedInfo());
            }

            //接口请求参数，加密银行卡信息
            if (paypayEntity.getBankPayEntity() != null)
                json.put("crediCardInfo", PayUtils.encryptCardInfo(privatekey, paypayEntity.getBankPayEntity(), "pay"));

            // The signature covers every field above, including the encrypted crediCardInfo and
            // clientPass; sign is added last so it is not part of its own input.
            String noSign = PayUtils.buildSignStringFromJson(json);

            PayUtils.logDebug(logTag, "pay noSign= " + noSign);

            String sign = RsaUtil.signData(noSign, privatekey);
            json.put("sign", sign);
            PayUtils.logDebug(logTag, "请求参数= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 刷卡支付--预支付
     *
	 */
    public final String prePay(PayEntity payEntity, String privatekey) {
        // Runs the pre-payment check for a card payment and returns the server's reply. payType is
        // fixed at "4" and currency at "CNY" here, unlike the numeric currency used by pay. The
        // request is signed with privatekey after all fields are in place.
        HttpPost post;
        String url = null;

        try {
            if ("ENV_TEST".equals(payEntity.getEnvironment())) {
                post = new HttpPost("https://trade-test.example:38080/TradeServer/client/auth/prePay.action");
                url = "https://trade-test.example:38080/TradeServer/client/auth/prePay.action";
            } else {
                post = new HttpPost("https://trade.example:443/TradeServer/client/auth/prePay.action");
                url = "https://trade.example:443/TradeServer/client/auth/prePay.action";
            }
            JSONObject json = new JSONObject();

            json.put("userID", payEntity.getUserId());
            json.put("applicationID", payEntity.getApplicationId());

            json.put("sdkVersion", payEntity.getSdkVersion());
            json.put("accessMode", "0");
            json.put("deviceID", payEntity.getDeviceId());
            json.put("deviceType", payEntity.getDeviceType());
            json.put("payType", "4");
            if (PayUtils.isNotEmpty(payEntity.getAccountId())) {
                json.put("clientID", payEntity.getAccountId());
            }
            json.put("userIP", payEntity.getUserIp());
            json.put("serialNo", payEntity.getSerialNo());
            json.put("requestId", payEntity.getRequestId());
            json.put("currency", "CNY");
            json.put("amount", payEntity.getAmount());

            json.put("time", payEntity.getTime());
            BankPayEntity bankPayEntity = payEntity.getBankPayEntity();
            // bindid takes precedence over the card number; without a bind ID the card number is
            // RSA-encrypted and sent as cardNo. With no bank entity at all, neither key is sent.
            if (bankPayEntity != null) {
                if (bankPayEntity.getBindid() != null) {
                    json.put("bindid", bankPayEntity.getBindid());
                } else {
                    json.put("cardNo", RsaUtil.encryptRsa(bankPayEntity.getCreditCardNumber()));
                }
            }

            String noSign = PayUtils.buildSignStringFromJson(json);

            PayUtils.logDebug(logTag, "card pre check pay noSign= " + noSign);

            String sign = RsaUtil.signData(noSign, privatekey);
            json.put("sign", sign);
            PayUtils.logDebug(logTag, "card prepay check 请求参数= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 银行卡绑定
     *
	 */
    public final String bindCard4Client(PayEntity pay) {
        // Binds a card for a client account and returns the server's reply. No private key is
        // involved: nothing is signed, and the card details are encrypted with RsaUtil.encryptRsa
        // rather than the key-based PayUtils helpers that bindCard uses.
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(pay.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/bindCard4Client.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/bindCard4Client.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/bindCard4Client.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/bindCard4Client.action");
            }
            JSONObject json = new JSONObject();
            json.put("userID", pay.getUserId());
            //应用索引号
            json.put("applicationID", pay.getApplicationId());
            //应用包名
            json.put("packageName", pay.getPkgName());
            //sdk版本
            json.put("sdkVersion", pay.getSdkVersion());
            //设备ID
            json.put("deviceID", pay.getDeviceId());
            //设备类型
            json.put("deviceType", pay.getDeviceType());
            //协议版本
            json.put("version", "2.0");
            // clientID and the account are sent together, and only when an account ID is present;
            // the account passes through replaceAsterisks rather than through encryption.
            if (PayUtils.isNotEmpty(pay.getAccountId())) {
                //接口请求参数，账号ID
                json.put("clientID", pay.getAccountId());
                //接口请求参数，账号
                json.put("clientAcc", PayUtils.replaceAsterisks(pay.getAccount()));
            }
            //用户终端ip
            json.put("userIP", pay.getUserIp());
            //短信验证码
            BankPayEntity bankPayEntity = pay.getBankPayEntity();
            if (bankPayEntity != null && PayUtils.isNotEmpty(bankPayEntity.getSmsCode())) {
                json.put("smsCode", bankPayEntity.getSmsCode());
            }
            //流水号
            json.put("serialNo", pay.getSerialNo());
            //请求号
            json.put("requestId", pay.getRequestId());
            //请求时间
            json.put("time", pay.getTime());
            //终端sn
            json.put("st", pay.getPayMode());
            //账号ID
            json.put("stSite", pay.getState());
            // The card details are joined into one string by buildCardDetailString and encrypted
            // as a whole. With no bank entity, both crediCardInfo and smsCode are omitted.
            if (bankPayEntity != null) {
                String cardinfo = PayUtils.buildCardDetailString(bankPayEntity);
                //加密含有银行卡的信息
                cardinfo = RsaUtil.encryptRsa(cardinfo);
                json.put("crediCardInfo", cardinfo);
            }

            PayUtils.logDebug(logTag, "请求参数2= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));

            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 银行卡解绑定
     *
	 */
    public final String unbindCard(PayEntity unPayEntity) {
        // Unbinds a card from an account and returns the server's reply; the request is unsigned.
        // The password, when present, is RSA-encrypted with RsaUtil.encryptRsa, unlike pay, which
        // uses encryptWithKey.
        String url;
        HttpPost post;

        try {
            if ("ENV_TEST".equals(unPayEntity.getEnvironment())) {
                url = "https://trade-test.example:38080/TradeServer//client/auth/unbindCard.action";
                post = new HttpPost("https://trade-test.example:38080/TradeServer//client/auth/unbindCard.action");
            } else {
                url = "https://trade.example:443/TradeServer//client/auth/unbindCard.action";
                post = new HttpPost("https://trade.example:443/TradeServer//client/auth/unbindCard.action");
            }
            JSONObject json = new JSONObject();
            // 应用开发者的身份ID
            json.put("userID", unPayEntity.getUserId());
            json.put("deviceID", unPayEntity.getDeviceId());//设备唯一识别码
            json.put("deviceType", unPayEntity.getDeviceType());//设备类型
            if (!TextUtils.isEmpty(unPayEntity.getExtInfo())) {
                json.put("extReserved", unPayEntity.getExtInfo());
            }

            //账号密码加密
            if (PayUtils.isNotEmpty(unPayEntity.getClientPass())) {
                json.put("clientPass", RsaUtil.encryptRsa(unPayEntity.getClientPass()));
            }
            //账号ID
            if (PayUtils.isNotEmpty(unPayEntity.getAccountId())) {
                json.put("clientID", unPayEntity.getAccountId());
            }
            json.put("time", unPayEntity.getTime());

            // The encrypted card summary becomes the single element of cardList, so the server
            // always receives an array, even for one card.
            String cardinfo = PayUtils.buildCardSummary(unPayEntity.getBankPayEntity());
            JSONArray cardList = new JSONArray();
            cardList.put(RsaUtil.encryptRsa(cardinfo));
            json.put("cardList", cardList);

            PayUtils.logDebug(logTag, "请求参数= " + json.toString());
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));

            return executePost(post, url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the cast is erased at run time.
        // The original throwable therefore leaves this method unchanged, checked or not, and the
        // method never returns normally. The RuntimeException return type exists only so callers
        // can write throw rethrow(e).
        throw (T) thrown;
    }
}
