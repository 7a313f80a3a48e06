/*
 * Shared scratch state for one payment flow, mixing public flags and lists with private fields
 * that have accessors. The public flags start with fixed defaults, for example isfinish true,
 * isFirstUse true and isLogin false. The popup and dialog helpers are created lazily on first
 * access and then reused.
 */
package com.huawei.cloudplus.common.bean;

import android.app.Activity;
import android.widget.EditText;

import com.huawei.cloudplus.biz.smspay.SmsBean;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.uiutil.CommonDialog;
import com.huawei.cloudplus.common.uiutil.DialogManager;
import com.huawei.cloudplus.common.uiutil.PopupWindowHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class Temp implements Serializable {
	private String pid;
	private String pay;
	private SmsBean smsBean;
	private String tempPayType;
	private String huaweiSDKKey;
	private PopupWindowHelper popupWindowHelper;

	private DialogManager dialogHelper;
	private String str_paySigSign;
	private String str_OrderInfo;
	private long time;
	private String one;
	private EditText edittext;
	public String merName; // 商户名称
	public String payByNoPass;
	/**
	 * Defaults to true, unlike the other flags here, which all start false except isFirstUse.
	 */
	public boolean isfinish = true;

	public HashMap<String, Object> extMap;

	public String errorMsg;
	public PayEvent payEvent;
	public String transactionId; // 订单号
	public String preamount;
	public Pages prepage;
	/**
	 * paytype starts as an empty list and can be appended to at once, while otherList and
	 * payActivityStack stay null until they are assigned.
	 */
	public ArrayList<Integer> paytype = new ArrayList<Integer>();
	public ArrayList<Integer> otherList;
	public Stack<Activity> payActivityStack;
	public boolean isInstallAccountApk =false;
	public boolean isLogin=false;
	public boolean isBindCard=false;
	public boolean isFirstUse=true;
	public boolean isTransparent=false;
	public CommonDialog commonDialog=null;
	public boolean isSmallBankPay = false; // 标记小钱包网银支付
	public boolean isSmallPursePay = false; //标记小钱包订单支付
	public boolean isLoginAfter = false;
	/**
	 * Starts as "EMPTY" rather than null.
	 */
	public String devReturnCode ="EMPTY";
	
	public EditText getEdittext() {
		return edittext;
	}

	public void setEdittext(EditText edittext) {
		this.edittext = edittext;
	}

	public String getOne() {
		return one;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getStr_OrderInfo() {
		return str_OrderInfo;
	}

	public void setStr_OrderInfo(String str_OrderInfo) {
		this.str_OrderInfo = str_OrderInfo;
	}

	public String getStr_paySigSign() {
		return str_paySigSign;
	}

	public void setStr_paySigSign(String str_paySigSign) {
		this.str_paySigSign = str_paySigSign;
	}

	/**
	 * Creates the helper on the first call and returns that same instance on later calls. The
	 * check is not synchronized, so two threads calling at once could each create one.
	 */
	public PopupWindowHelper getPopupWindowHelper() {
		if (popupWindowHelper == null) {
			popupWindowHelper = new PopupWindowHelper();
		}
		return popupWindowHelper;
	}

	public void setPopupWindowHelper(PopupWindowHelper popupWindowHelper) {
		this.popupWindowHelper = popupWindowHelper;
	}

	public DialogManager getDialogHelper() {
		if (dialogHelper == null) {
			dialogHelper = new DialogManager();
		}
		return dialogHelper;
	}

	/**
	 * Passing null clears the stored manager, so the next getDialogHelper call creates a new one.
	 */
	public void setDialogHelper(DialogManager dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	public String getTempPayType() {
		return tempPayType;
	}

	public void setTempPayType(String tempPayType) {
		this.tempPayType = tempPayType;
	}

	public SmsBean getSmsBean() {
		return smsBean;
	}

	public void setSmsBean(SmsBean smsBean) {
		this.smsBean = smsBean;

	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getHuaweiSDKKey() {
		return huaweiSDKKey;
	}

	public void setHuaweiSDKKey(String huaweiSDKKey) {
		this.huaweiSDKKey = huaweiSDKKey;
	}
}
