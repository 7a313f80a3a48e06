package com.huawei.pay.ui.apksign;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

// Waits until the root view is laid out, then adjusts the content view once and unregisters itself.
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Activity			activity;
	final View				contentView;
	final float				threshold	= 0.3f;
	final ViewTreeObserver	observer;
	final View				rootView;
	final Rect				visibleRect;

	KeyboardLayoutListener(View rootView, Rect visibleRect, Activity activity, View contentView,
			ViewTreeObserver observer) {
		this.rootView = rootView;
		this.visibleRect = visibleRect;
		this.activity = activity;
		this.contentView = contentView;
		this.observer = observer;
	}

	@Override
	public final void onGlobalLayout() {
		// Zero height means the view is not laid out yet, so wait for a later layout pass.
		if (this.rootView.getHeight() > 0) {
			this.rootView.getGlobalVisibleRect(this.visibleRect);
			// Adjust only when the visible area starts below the screen top; otherwise keep
			// listening.
			if (this.visibleRect.top > 0) {
				ContentLayoutHelper.adjust(this.activity, this.contentView, this.threshold, this.visibleRect.top);
				// The observer taken before the view was attached is dead by now (merged into the
				// window's), so the listener is removed from the view's current one.
				ViewTreeObserver current = this.rootView.getViewTreeObserver();
				if (current.isAlive()) {
					current.removeGlobalOnLayoutListener(this);
				}
			}
		}
	}
}
