/*
 * Turns the JSON reply of a consumer-info call into a result, then derives password and quiz
 * counters from its payPass object.
 */
package com.huawei.pay.server.consumer;

import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作卡返回结果
 */
public final class ConsumerInfoResult extends BaseResult {
	public ConsumerInfoResult() {
	}

	public ConsumerInfoResult(String returnCode) {
		super(returnCode);
	}

	/**
	 * Private so three-field results are built only by parse.
	 */
	private ConsumerInfoResult(String returnCode, String errorDesc,
			String extraInfo) {
		super(returnCode, errorDesc, extraInfo);
	}

	/**
	 * Returns a result with code "-1" for null or empty input and for any JSON that lacks
	 * returnCode or returnDesc or does not parse.
	 */
	public static ConsumerInfoResult parse(String json) {
		if (TextUtils.isEmpty(json))
			return new ConsumerInfoResult("-1");
		try {
			JSONObject resultJsonObject = new JSONObject(json);
			String returnCode = resultJsonObject.getString("returnCode");
			String returnDesc = resultJsonObject.getString("returnDesc");
			// optString returns an empty string when enReturnDesc is absent, so that key is
			// optional.
			String returnCodeEn = resultJsonObject.optString("enReturnDesc");
			Logger.d("hwpaysdk", "setConsumerInfo parseResult returnCode = "
					+ returnCode + " returnDesc=" + returnDesc
					+ " returnCodeEn =" + returnCodeEn, false);
			ConsumerInfoResult result = new ConsumerInfoResult(returnCode,
					returnDesc, returnCodeEn);
			// Must run after the code is set in the constructor, because applyPassInfo picks its
			// branch from returnCode; optJSONObject yields null when payPass is missing.
			result.applyPassInfo(PayPassState.parseJson(resultJsonObject
					.optJSONObject("payPass")));
			Logger.d("hwpaysdk", new StringBuilder()
					.append("parseResult success .").append(result.passInfo)
					.toString(), false);

			return result;
		} catch (JSONException e) {
			HwPayLog.log("parse setConsumerInfo error.", e, 907118110,
					LogFormatter.format("ConsumerInfoImpl.parseResult",
							e.getMessage()), false);
		}
		return new ConsumerInfoResult("-1");
	}
}
