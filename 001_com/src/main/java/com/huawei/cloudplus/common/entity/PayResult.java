/*
 * Collects the outcome of one payment screen and hands it back as JSON. The constructor casts its
 * Context to Activity, so passing anything that is not an Activity throws ClassCastException.
 * Setters fill returnCode, orderId, errMsg and sign. finishWithResult then puts the JSON from
 * toString into the pay service's static requestResults map under payKey and closes the activity.
 * If the activity is already finishing, nothing is stored.
 */
package com.huawei.cloudplus.common.entity;

import android.app.Activity;
import android.content.Context;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.common.config.BankConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果的封装实体类
 */
public final class PayResult {
	
	/**
	 * 支付结果
	 */
    private String returnCode = "";

    /**
     * 用户名称
     */
    private String userName = "";
    
    /**
     * 订单编号
     */
    private String orderId = "";
    
    /**
     * 请求ID
     */
    private String requestId = "";
    
    /**
     * 商品价格
     */
    private String amount = "";
    
    /**
     * 错误信息
     */
    private String errMsg = "";
	
    /**
     * 结果时间
     */
    private String time = "";
    
    /**
     * 结果签名
     */
    private String sign = "";
    
    /**
     * 保存支付结果所用的Key
     */
    private String payKey;
    
    /**
     * 界面Activity
     */
    private Activity activity;
	
    /**
     * 支付结果构造函数
     * 
     * @param context
     * @param payKey
     * @param userName
     * @param requestId
     * @param amount
     * @param time
     */
	public PayResult(Context context,String payKey,String userName,String requestId,String amount,String time) {
		activity = (Activity) context;
		this.payKey = payKey;
		this.userName = userName;
		this.requestId = requestId;
		this.amount = amount;
		this.time = time;
	}
	
	/**
	 * 保存支付结果并关闭界面
	 */
	public final void finishWithResult() {
		// After finish() has run, isFinishing is true, so a second call stores nothing and cannot
		// overwrite the first result.
		if(!activity.isFinishing()) {
			HuaweiPayService.requestResults.put(payKey, toString());
			activity.finish();
		}
	}
	
	/**
	 * 设置错误的提醒信息
	 * 
	 * @param errMsgResId 错误信息
	 */
	public final void setErrMsgResId(int errMsgResId) {
		// Reads the text from the activity's resources. An id that is not found makes getString
		// throw Resources.NotFoundException.
		this.errMsg = activity.getResources().getString(errMsgResId);
	}
	
	/**
	 * 设置错误码
	 * 
	 * @param returnCode 错误码
	 */
	public final void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	
	/**
	 * 设置订单编号
	 * 
	 * @param orderId 订单编号
	 */
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	/**
	 * 设置支付失败的显示信息
	 * 
	 * @param errMsg 错误信息
	 */
	public final void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	/**
	 * 设置签名
	 * 
	 * @param sign 签名
	 */
	public final void setSign(String sign) {
		this.sign = sign;
	}
	

	/**
	 * 支付结果的JSON封装
	 */
	@Override
	public final String toString() {
		String payResult;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("returnCode", returnCode);
			// userName, orderId, errMsg, time and sign are turned from null into "" so their keys
			// stay in the JSON. returnCode, requestId and amount are put as they are, and
			// JSONObject.put with a null value leaves that key out.
			jsonObject.put("userName", userName == null ? "" : userName);
			jsonObject.put("orderID", orderId == null ? "" : orderId);
			jsonObject.put("requestId", requestId);
			jsonObject.put("amount", amount);
			jsonObject.put("errMsg", errMsg == null ? "" : errMsg);
			jsonObject.put("time", time == null ? "" :  time);
			jsonObject.put("sign", sign == null ? "" : sign);
			payResult = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// If building the JSON fails, the fixed default error JSON from BankConstants is
			// returned instead.
			payResult =BankConstants.defaultErrorJson;
		}
		return payResult;
	}
}
