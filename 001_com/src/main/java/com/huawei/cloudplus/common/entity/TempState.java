/*
 * Holds mutable state shared while a flow runs: the activity stack, the previous page, pay types,
 * extra parameters, the current PayEvent, dialogs, flags, codes and assorted order, sign and text
 * values. Most fields are public and read or written directly, while the private ones go through
 * paired getters and setters. The DialogManager is created on first request and then reused.
 */
package com.huawei.cloudplus.common.entity;

import android.app.Activity;
import android.widget.EditText;

import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.DialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public final class TempState implements Serializable {
	public Stack<Activity> activityStack;
	/**
	 * payTypes is non-null from construction, while activityStack and extraParams start as null.
	 */
	public ArrayList<Integer> payTypes = new ArrayList<Integer>();
	/**
	 * Null until assigned; holds one PageType value.
	 */
	public PageType previousPage;
	public HashMap extraParams;
	public PayEvent payEvent;
	public String label;
	public String note;
	private String one;
	private String textOne;
	private String textTwo;
	private String textThree;
	/**
	 * Defaults to 0, is read back with getTime and also appears in toString.
	 */
	private long time;
	private String textFive;
	private String textSix;
	private String textFour;
	private DialogManager dialogHelper;
	private EditText inputField;
	/**
	 * hwIdInstalled, hasAccountId and isBindCard start false, and needBalanceCheck starts true.
	 */
	public boolean hwIdInstalled = false;
	public boolean hasAccountId = false;
	public boolean isBindCard = false;
	public boolean needBalanceCheck = true;
	/**
	 * A public dialog reference kept apart from the helper returned by getDialogHelper.
	 */
	public CustomDialog dialog = null;
	/**
	 * statusCode starts as "0" and devReturnCode as "EMPTY", not null.
	 */
	public String statusCode = "0";
	public String devReturnCode = "EMPTY";
	/**
	 * This field and accountInfoLoaded take Java's default of false.
	 */
	public boolean hasSession;
	public boolean accountInfoLoaded;
	public String noPassFlag;
	public String tradeNo;
	public String authMode;
	public String rechargeAmount;
	public String rechargeFlag;
	/**
	 * Kept as a String rather than a number, so comparisons need equals.
	 */
	private String callingPid;
	private String huaweiSDKKey;
	private String payChannel;
	/**
	 * Public and also written by setPayMode, which has no matching getter; both routes change this
	 * same field.
	 */
	public String payMode;
	private String orderInfo;
	private String sign;

	public String getCallingPid() {
		return callingPid;
	}

	public void setCallingPid(String callingPid) {
		this.callingPid = callingPid;
	}

	public String getHuaweiSDKKey() {
		return huaweiSDKKey;
	}

	public void setHuaweiSDKKey(String huaweiSDKKey) {
		this.huaweiSDKKey = huaweiSDKKey;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public EditText getInputField() {
		return inputField;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public String getOne() {
		return one;
	}

	public void setTextOne(String textOne) {
		this.textOne = textOne;
	}

	public long getTime() {
		return time;
	}

	public void setTextTwo(String textTwo) {
		this.textTwo = textTwo;
	}

	public String getTextOne() {
		return textOne;
	}

	public void setTextSix(String textSix) {
		this.textSix = textSix;
	}

	public String getTextTwo() {
		return textTwo;
	}

	public void setTextThree(String textThree) {
		this.textThree = textThree;
	}

	/**
	 * Creates the DialogManager on the first call and returns that same instance afterwards, so
	 * every caller shares one helper for the life of this object.
	 */
	public DialogManager getDialogHelper() {
		if (dialogHelper == null) {
			dialogHelper = new DialogManager();
		}
		return dialogHelper;
	}

	public void setTextFour(String textFour) {
		this.textFour = textFour;
	}

	public String getTextSix() {
		return textSix;
	}

	public void setTextFive(String textFive) {
		this.textFive = textFive;
	}

	public String getTextThree() {
		return textThree;
	}

	public String getTextFive() {
		return textFive;
	}

	@Override
	public String toString() {
		// Reports only one and time; none of the other fields appear.
		return "Temp [one=" + one + ", time=" + time + "]";
	}
}
