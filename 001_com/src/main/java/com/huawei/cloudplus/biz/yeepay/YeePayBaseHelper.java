/*
 * Runs the YeePay signing step and then launches the YeePay payment screen. paySignCheck gathers
 * order, user and device fields from InitParams into a PayEntity and sends it to the trade server
 * on a TradeServerThread, passing the shared handler. paySignCheckThreadOk parses the JSON reply,
 * keeps the sign and order id, and either starts App for a result or shows a sign-failure dialog.
 * The timestamp made in paySignCheck is stored in yeepayTime and sent again as the "time" extra,
 * so paySignCheck has to run before the reply is handled. Otherwise the extra is the empty initial
 * value.
 */
package com.huawei.cloudplus.biz.yeepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.BaseHelper;
import com.calmeto.huawei.plugin.App;

import org.json.JSONException;
import org.json.JSONObject;

public class YeePayBaseHelper extends BaseHelper {

	public static final String TAG = "YeePayBaseHelp";
	private Activity activity;
	private InitParams initParams;
	/**
	 * Starts as the temp pay type from InitParams. It is set to "CH_BANK" when it is empty at
	 * launch, and it keeps that value afterwards.
	 */
	public String paytype = null;
	private String yeepayTime = "";
	private String hmac = null;
	/**
	 * The order id taken from the server's sign reply. It is empty until a reply has been parsed.
	 */
	public String orderID = "";
	private Context con;

	public YeePayBaseHelper(Activity activity, InitParams initParams) {
		super(initParams, activity);
		this.con = activity.getBaseContext();
		this.activity = activity;
		this.initParams = initParams;
		paytype = initParams.temp.getTempPayType();
	}

	/**
	 * 易宝支付签名验证
	 * */
	@Override
	public void paySignCheck() {
		String amount = initParams.getAmount();
		String productName = initParams.getProductName();
		String userName = initParams.getUserName();
		String userID = initParams.getUserID();
		String applicationID = initParams.getApplicationID();
		String productDesc = initParams.getProductDesc();
		// The same timestamp goes into the serial number, the entity time and, later, the launch
		// intent, so all three match.
		yeepayTime = Util.creatTime();
		String url = initParams.getNotifyUrl();
		// A null notify URL is sent as an empty return URL rather than as null.
		if (url == null) {
			url = "";
		}
		String serviceCatalog = initParams.getServiceCatalog();
		String urlver = initParams.getUrlver();
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("paySign");
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setUserName(userName);
		payEntity.setUserID(userID);
		payEntity.setApplicationID(applicationID);
		payEntity.setDeviceID(Util.getDeviceIDorMacAddress(activity));
		payEntity.setChannel("YeePay");
		// The serial number is the device id or MAC, then the timestamp, then "_", then the
		// request id. For example, device "D1", time "T" and request "R9" give "D1T_R9".
		payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity) + yeepayTime
				+ "_" + initParams.getRequestId());
		payEntity.setAmount(amount);
		payEntity.setExtReserved(initParams.getExtReserved());
		payEntity.setPhoneNum(Util.getTelNum(activity));
		payEntity.setProduct(productName);
		payEntity.setTime(yeepayTime);
		payEntity.setProductDesc(productDesc);
		payEntity.setPkgName(initParams.getPackageName());
		payEntity.setSdkChannel(initParams.getSdkChannel());
		payEntity.setReturnUrl(url);
		payEntity.setServiceCatalog(serviceCatalog);
		payEntity.setUrlver(urlver);
		payEntity.setDeviceType(initParams.getDeviceType());

		// The account id is attached only when account info exists and its id is non-empty.
		// Otherwise the field stays unset.
		if(initParams.getAccountInfo()!=null&&!TextUtils.isEmpty(initParams.getAccountInfo().getAccountId())){
			payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
		}
		// The reply arrives asynchronously through the handler. The trailing integers are passed
		// to the thread unchanged.
		TradeServerThread mTradeServerThread = new TradeServerThread(payEntity,
				initParams.temp.getHuaweiSDKKey(), handler, 10, 11);
		mTradeServerThread.start();
	}

	@Override
	public void paySignCheckThreadOk(Message msg) {
		Util.logDetaile(TAG, "isShowing "+initParams.temp.getDialogHelper().getDialog().isShowing());
		initParams.temp.getDialogHelper().closeD();
		String paySigreturnCode = null;
		JSONObject paySign = null;
		String customerNumber = "";
		try {
			// The keys are read in order. If one is missing, the JSONException stops parsing
			// there: values read before it are already stored, and later ones keep their old
			// values. If "returnCode" is missing, the code stays null and the failure branch runs.
			paySign = new JSONObject(msg.obj.toString());
			paySigreturnCode = paySign.getString("returnCode");
			hmac = paySign.getString("sign");
			orderID = paySign.getString("orderID");

			// A new report entity keyed by the order id replaces any earlier one on InitParams.
			ReportEntity entity = new ReportEntity();// 生成上报实体
			entity.setOrderNo(orderID);
			initParams.setReportEntity(entity);

			customerNumber = paySign.getString("customerNumber");
			Util.loge(TAG, "customerNumber------------>" + customerNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("0".equals(paySigreturnCode)) {
			String	amount = initParams.getAmount();
			String	productName = initParams.getProductName();
			String	userName = initParams.getUserName();
			String	productDesc = initParams.getProductDesc();
			Util.loge(TAG, "华为支付用户！" + userName);
			Intent intent = new Intent(con, App.class);
			intent.putExtra("customerNumber", customerNumber);
			intent.putExtra("requestId", orderID);
			intent.putExtra("amount", amount);
			intent.putExtra("productName", productName);
			intent.putExtra("userName", userName);
			intent.putExtra("appId", initParams.getPackageName());
			intent.putExtra("productDesc", productDesc);
			String productCategory = "1";
			intent.putExtra("productCategory", productCategory);
			// A null or empty pay type falls back to "CH_BANK". The fallback is written back to
			// the field, so later launches reuse it.
			if (paytype == null || "".equals(paytype)) {
				paytype = "CH_BANK";
			}
			intent.putExtra("support", paytype);
			intent.putExtra("account", "");
			intent.putExtra("phoneNumber", "");
			intent.putExtra("huaweiAccount", "");
			intent.putExtra("sdkChannel", ""
					+ initParams.getSdkChannel());
			intent.putExtra("time", yeepayTime);
			intent.putExtra("hmac", hmac);
			// Builds a log-only copy of the extras sent, with one key=value pair per line between
			// braces. It is not part of the intent.
			StringBuffer strBuffer = new StringBuffer("{");
			String line = System.getProperty("line.separator");
			strBuffer.append("customerNumber=").append(customerNumber).append(line);
		   strBuffer.append("requestId=").append(orderID).append(line);
		   strBuffer.append("amount=").append(amount).append(line);
		   strBuffer.append("productName=").append(productName).append(line);
		   strBuffer.append("userName=").append(userName).append(line);
		   strBuffer.append("appId=").append(initParams.getPackageName()).append(line);
		   strBuffer.append("productDesc=").append(productDesc).append(line);
		   strBuffer.append("productCategory=").append(productCategory).append(line);
		   strBuffer.append("support=").append(paytype).append(line);
		   strBuffer.append("sdkChannel=").append(initParams.getSdkChannel()).append(line);
		   strBuffer.append("time=").append(yeepayTime).append(line);
		   strBuffer.append("hmac=").append(hmac).append(line);
		   strBuffer.append("}");
		   Util.logSimplee(TAG, strBuffer.toString());
			// Request code 300 identifies this launch when the result comes back to the activity.
			activity.startActivityForResult(intent, 300);
		} else {
			// Any return code other than "0", including null, ends here. The dialog was already
			// closed above, and the fixed sign-failure dialog is then shown.
			initParams.temp.getDialogHelper().closeD();
			
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.huaweipay_sign_fail,activity);
		}
	}

	@Override
	public void payResultReportSuccess(Message msg) {
		
		
	}

	@Override
	public void payResultReportFail(Message msg) {
	
		
	}

	@Override
	public void wappaySignCheck() {
		
		
	}

	@Override
	public void wappaySignCheckThreadOk(Message msg) {
		
		
	}

	@Override
	public void wappayAuthDirectThreadOk(Message msg) {
		
		
	}

	@Override
	public void wappayAuthDirectThreadError(Message msg) {
		
		
	}

	@Override
	public void payResultReport(Message msg) {
		
		
	}

	
}
