/*
 * Forwards every size change of the layout to at most one listener; setting a new listener
 * replaces the old one, and null stops the callbacks.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells a listener when its size changes, as it does when the soft keyboard
 * opens or closes.
 */
public class InputMethodLinearLayout extends LinearLayout {

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener resizeListener;

	public InputMethodLinearLayout(Context context) {
		super(context);
	}

	public InputMethodLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent's handling runs first, so the layout is updated before the listener sees it;
		// w and h are the new size, and oldw and oldh the previous one, both 0 on the first
		// layout.
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.OnResize(w, h, oldw, oldh);
		}
	}
}
