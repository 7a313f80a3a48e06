/*
 * Parses the JSON reply to a recharge request and reports the result to the owning RechargePage as
 * an empty Handler message. A returnCode of "0" stores requestId and sign in the page's payContext
 * and then sends message 14. Any other code, malformed JSON or a transport error sends message 15.
 * Both callbacks return true.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;

import com.huawei.cloudplus.common.callback.ResultListener;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值回调
 */
final class PayResponseCallback implements ResultListener {
    final RechargePage owner;
	private final int errorWhat;// 失败
	private final int successWhat;// 成功
	private final Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param paramRechargePage
	 *            RechargePage
	 * @param handler
	 *            主线程句柄
	 */
	PayResponseCallback(RechargePage paramRechargePage, Handler handler) {
		this.owner = paramRechargePage;
		this.handler = handler;
		this.successWhat = 14;
		this.errorWhat = 15;
	}

	@Override
	public final boolean onResponse(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			String str = localJSONObject.getString("returnCode");
			// Both non-zero branches send the same failure message and differ only in the text
			// they log.
			if (!"0".equals(str)) {
				if ("-123456789".equals(str)) {
					// 充值网关异常
					PayUtils.logDebug(RechargePage.logTag, "网关出错 ");
					this.handler.sendEmptyMessage(this.errorWhat);
				} else {
					// 交易服务器异常
					PayUtils.logDebug(RechargePage.logTag, "交易服务器出错");
					this.handler.sendEmptyMessage(this.errorWhat);
				}
			} else {
				// Both values are read before either is stored, so a missing key throws
				// JSONException and leaves payContext untouched.
				String requestId = localJSONObject.getString("requestId");
				String sign = localJSONObject.getString("sign");
				this.owner.payContext.setRequestId(requestId);
				this.owner.payContext.setSign(sign);
				this.handler.sendEmptyMessage(this.successWhat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.handler.sendEmptyMessage(this.errorWhat);
		}
		return true;
	}

	@Override
	public final boolean onError(String paramString) {
		this.handler.sendEmptyMessage(this.errorWhat);
		return true;
	}
}
