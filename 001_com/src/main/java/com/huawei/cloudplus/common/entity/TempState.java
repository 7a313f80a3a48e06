package com.huawei.cloudplus.common.entity;

import android.widget.EditText;

import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.DialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public final class TempState implements Serializable {
	public Stack stack;
	/**
	 * items is non-null from construction, while stack and paramMap start as null.
	 */
	public ArrayList items = new ArrayList();
	public PageType page;
	public HashMap paramMap;
	public PayEvent payEntity;
	public String label;
	public String note;
	private String one;
	private String textOne;
	private String textTwo;
	private String textThree;
	private long time;
	private String textFive;
	private String textSix;
	private String textFour;
	private DialogManager uiState;
	private EditText inputField;
	/**
	 * busy, finished and cancelled start false, and enabled starts true.
	 */
	public boolean busy = false;
	public boolean finished = false;
	public boolean cancelled = false;
	public boolean enabled = true;
	public CustomDialog uiHandler = null;
	/**
	 * statusCode starts as "0" and status as "EMPTY", not null.
	 */
	public String statusCode = "0";
	public String status = "EMPTY";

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
	 * Creates the DialogManager on first call, so this never returns null and later calls return
	 * the same instance.
	 */
	public DialogManager getUiState() {
		if (uiState == null) {
			uiState = new DialogManager();
		}
		return uiState;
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
		// Only one and time are printed; the other fields are left out.
		return "Temp [one=" + one + ", time=" + time + "]";
	}
}
