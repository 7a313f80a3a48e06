/*
 * Request that carries password quiz answers for an update, with a copy that duplicates each
 * QuizItem so copies never share item objects.
 */
package com.huawei.pay.server.consumer;

import com.huawei.pay.server.model.QuizItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class PayPassQuizParams extends BaseRequest {
	public ArrayList<QuizItem> items;
	public int flagValue;
	/**
	 * 设备标识
	 */
	public String deviceId;
	public String cardId;
	public String sessionId;

	public PayPassQuizParams(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	// Copies the quiz items as well, so the clone does not share them.
	private PayPassQuizParams deepCopy() throws CloneNotSupportedException {
		// super.copy calls the BaseRequest shallow copy, not the override below, which keeps this
		// from recursing.
		PayPassQuizParams params = (PayPassQuizParams) super.copy();
		ArrayList<QuizItem> array;
		// When items is null the copy keeps a null list.
		if (this.items != null) {
			array = new ArrayList<>(this.items.size());
			Iterator<QuizItem> iterator = this.items.iterator();
			while (iterator.hasNext())
				array.add(iterator.next().copy());
			params.items = array;
		}
		return params;
	}

	/**
	 * Sets flagValue to 1 and stores the given card id in requestId; the cardId field stays null.
	 */
	public static PayPassQuizParams create(String deviceSn, String cardId) {
		PayPassQuizParams params = new PayPassQuizParams(deviceSn);
		params.flagValue = 1;
		params.requestId = cardId;
		return params;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return deepCopy();
	}

	@Override
	public final BaseRequest copy() throws CloneNotSupportedException {
		return deepCopy();
	}

	/**
	 * Maps true to 1 and false to 0 in flagValue.
	 */
	public final void setFlag(boolean isRequireCode) {
		if (isRequireCode) {
			this.flagValue = 1;
		} else {
			this.flagValue = 0;
		}
	}
}
