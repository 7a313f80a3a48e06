package com.huawei.cloudplus.common.uiutil;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final TipPopup owner;

	PopupTouchListener(TipPopup owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Dismisses on a touch outside. Returning false still lets the popup handle every event
		// normally.
		if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popupWindow.dismiss();
		}
		return false;
	}
}
