/*
 * Builds the form-encoded body of a store request by reflection and signs it. genBody first
 * refreshes session, timestamp, network, user and channel values through setValue. getParam then
 * maps every field whose name ends in "_" to that name without the suffix, and getValue turns each
 * field into text. The pairs are joined in sorted key order as key=value with "&". An HMAC-SHA1 of
 * that text is then appended as nsp_key.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

import android.content.Context;

import com.huawei.gamebox.buoy.sdk.core.device.CryptoHelper;
import com.huawei.gamebox.buoy.sdk.core.device.CryptoUtils;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceInfo;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.core.device.NetworkUtils;
import com.huawei.gamebox.buoy.sdk.core.device.SystemUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StoreRequestBean {
	public static enum RequestDataType {
		REQUEST_NETWORK, // 请求网络数据
		REQUEST_CACHE, // 请求缓存数据
		REQUEST_NETWORK_CACHE
	}

	/**
	 * Marks a field as a body parameter; getParam strips it, so ts_ is sent as ts.
	 */
	public final static String END_FLAG = "_";
	public static final String NSP_KEY = "nsp_key" ;
	/**
	 * 用户身份id
	 */
	private String userId_ = null;
	/**
	 * 会话ID
	 */
	public String sessionID;

	/**
	 * 方法
	 */
	public String method_;
	/**
	 * 接口
	 */
	public String storeApi = "storeApi";
	protected String sign_ = null;
	public int serviceType_ = 4;
	/**
	 * 网络标识
	 */
	private String net_ = null;
	/**
	 * 渠道
	 */
	private String cno_ = null;
	/**
	 * 时间戳
	 */
	private String ts_ = null;
	
	private String code_ = null;
	
	/**
	 * 校验数据
	 */
	private String nsp_key_ = null;

	protected String hcrId_ = null;
	/**
	 * 标记是否需要签名
	 */
	protected boolean needSign = true;
	
	/**
	 * 请求类型，默认请求网络数据 
	 */
	public RequestDataType requestType = RequestDataType.REQUEST_NETWORK ; 
	
	public int cacheExpiredTime = 0 ;

	 
	// 功能: 生成Body内容，参数按名称排序拼接，并附加nsp_key校验
	// 参数: context
	// 返回值: Body字符串
	// 抛出异常: IllegalAccessException, IllegalArgumentException
	public String genBody(Context context)
			throws IllegalAccessException, IllegalArgumentException {
		setValue(context);
		Map<String, Field> map = getParam(this.getClass());
		// 先做1遍排序
		String[] allKey = new String[map.size()];
		map.keySet().toArray(allKey);
		// Keys sort as Java strings, by UTF-16 code, so upper-case letters come before lower-case;
		// for example cno precedes code, which precedes hcrId.
		Arrays.sort(allKey);
		StringBuilder sb = new StringBuilder();
		String valueJson = null;
		for (int i = 0; i < allKey.length; ++i) {
			// nsp_key_ maps to this key; it is skipped because it is computed from the rest of the
			// body and appended after the loop.
			if(NSP_KEY.equals(allKey[i])){
				continue;
			}
			Field field = map.get(allKey[i]);
			valueJson = getValue(field);
			// A null value leaves its key out entirely, and no separator is written for it.
			if (valueJson != null) {
				valueJson = EncodeUtil.encode(valueJson);
				sb.append(allKey[i]).append("=").append(valueJson);
			}

			if (i < allKey.length - 1) {
				if (valueJson != null) {
					sb.append("&");
				}
			}
		}
		// This must follow the loop, because the signature covers exactly the text built so far,
		// with the ts_ just set by setValue.
		nsp_key_ = getNspKey(ts_, sb.toString());
		sb.append("&").append(NSP_KEY).append("=").append(nsp_key_);
		return sb.toString();		
		
	}
	
	private String getAppKey(String hcrId){
		 return CryptoUtils.md5Hex(userId_+hcrId+"&");
	}
	
	/**
	 * The HMAC key is md5Hex of userId_, then the timestamp (passed in as the hcrId argument),
	 * then "&". A non-null Base64 result is trimmed and encoded before it is returned.
	 */
	private String getNspKey(String ts,String body){
		 String hmacSHA1Str =  CryptoUtils.hmacSha1Base64(body, getAppKey(ts));
		 if (hmacSHA1Str != null) {
				hmacSHA1Str = hmacSHA1Str.trim();
				hmacSHA1Str = EncodeUtil.encode(hmacSHA1Str);
			}
		 return hmacSHA1Str;
	}

	protected Map<String, Field> getParam(Class<?> cls) {
		Map<String, Field> params = new HashMap<String, Field>();

		Field[] fields = SystemUtils.getAllFields(cls);

		for (Field field : fields) {
			field.setAccessible(true);
			String name = field.getName();
			// Only one field per stripped name survives, since a later put under the same name
			// replaces the earlier one.
			if (name.endsWith(END_FLAG)) {
				params.put(
						name.substring(0, name.length() - END_FLAG.length()),
						field);
			}
		}

		return params;
	}

	/**
	 * Returns null for a null field, so genBody drops it. JsonBean values go through toJson and
	 * anything else through String.valueOf; for example serviceType_ 4 gives "4".
	 */
	protected String getValue(Field field) throws IllegalAccessException,
			IllegalArgumentException {
		String valueJson = null;
		Object value = field.get(this);
		if (value != null && value instanceof JsonBean) {
			valueJson = ((JsonBean)value).toJson();
		} else if (value != null) {
			valueJson = String.valueOf(value);
		}
		return valueJson;
	}

	protected void setValue(Context context) {

		DeviceSession session = DeviceSession.getInstance(context);

		sign_ = session.getSign();
		hcrId_ = session.getHcrId();

		ts_ = String.valueOf(System.currentTimeMillis());

		net_ = String.valueOf(NetworkUtils.getNetworkType(null));

		// If reading the secret key or deriving the id throws, the error is swallowed and userId_
		// keeps its previous value, which then feeds the signing key.
		try {
			String secretKey = session.getSecretKey();
			userId_ = CryptoHelper.deriveUserId(DeviceInfo.getImei(), secretKey);
		} catch (Exception ex) {
			// ignore
		}

		serviceType_ = 4;

		cno_ = DeviceInfo.getChannelNo();

		code_="";
	}

	@Override
	public String toString() {
		String ret = "StoreRequestBean [" + "userId_=" + userId_ + ", "
				+ "storeApi=" + storeApi + ", " + "method_=" + method_ + ", "
				+ "ts_=" + ts_ + ", "+
		        "nsp_key_="+nsp_key_+", "+
				"needSign="+this.needSign+"]";

		return ret;

	}
}
