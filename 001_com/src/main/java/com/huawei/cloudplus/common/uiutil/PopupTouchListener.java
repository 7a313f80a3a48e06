/*
 * Touch interceptor that dismisses its popup when a touch lands outside it. It always returns
 * false, so the event is still handled normally.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupTouchListener implements View.OnTouchListener {
	final PopupWindow popupWindow;

	PopupTouchListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popupWindow.dismiss();
		}
		return false;
	}
}
