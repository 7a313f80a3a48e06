/*
 * Builds one payment result from the values given at construction plus setters, serializes it to
 * JSON in toString, and on finish stores that JSON under the pid in HuaweiPayService.payInfo
 * before closing the activity. Fields start as "", so any value that is never set still comes out
 * as an empty string.
 */
package com.huawei.cloudplus.common.bean;

import android.app.Activity;
import android.content.Context;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.common.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对所有支付结果进行统一的封装
 */
public class PayResult {
	private String returnCode = "" ;//返回码
	private String userName = "";//用户号码
	private String orderID = "" ;//支付订单号
	private String requestId = "" ;//应用程序的支付唯一标识 
	private String amount = "" ;//支付金额
	private String errMsg = "" ;//错误信息
	private String time = "";//交易时间
	private String sign= "" ;//签名
	
	private String pid;
	private Activity activity;
	
	/**
	 * The context must be an Activity; any other Context makes this cast throw ClassCastException.
	 */
	public PayResult(Context context, String pid, String userName, String requestId, String amount, String time) {
		this.activity = (Activity)context;
		this.pid = pid;
		this.userName = userName;
		this.requestId = requestId;
		this.amount = amount;
		this.time = time;
	}
	
	/**
	 * Runs only while the activity is not already finishing, so a second call does nothing. The
	 * result is stored before activity.finish(), so the JSON is already in payInfo when the
	 * activity closes.
	 */
	public void finish() {
		if (!activity.isFinishing()) {
			HuaweiPayService.payInfo.put(pid, this.toString());
			activity.finish();
		}
	}
	
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Looks up the message text in the activity's resources, so the id must be a valid string
	 * resource.
	 */
	public void setErrMsg(int resString) {
		this.errMsg = activity.getResources().getString(resString);
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// userName, orderID, errMsg, time and sign become "" when null; returnCode, requestId and
		// amount are put as they are. If JSONException is thrown, Constant.JSONError is returned
		// instead.
		String payJson = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("returnCode", returnCode);
			jsonObject.put("userName", userName==null?"":userName);
			jsonObject.put("orderID", orderID==null?"":orderID);
			jsonObject.put("requestId", requestId);
			jsonObject.put("amount", amount);
			jsonObject.put("errMsg", errMsg==null?"":errMsg);
			jsonObject.put("time", time==null?"":time);
			jsonObject.put("sign", sign==null?"":sign);
			payJson = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			payJson = Constant.JSONError;
		}
		return payJson;
	}

}
