/*
 * Shows a tip popup next to an anchor view, with the NoPass limit text and an arrow. show works in
 * two passes. It first shows an invisible popup to measure its content height, then dismisses it.
 * It then builds a fresh popup whose arrow margin and top position come from the anchor's location
 * and that height, and shows it at a fixed left offset. onItemClick dismisses any showing popup
 * and, when a handler is set, sends it message 1004 with the selected position.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Marker;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.Serializable;

public class TipPopup implements AdapterView.OnItemClickListener,
		Serializable {
	private static String tag = TipPopup.class.getSimpleName();
	
	/**
	 * The content's measured width and height, filled by the first pass of show.
	 */
	int popupWidth = 0;
	int popupHeight;
	private Context context;
	PopupWindow popupWindow;
	private Handler handler;
	private Marker callback;

	/**
	 * offsetX is the arrow's x position, in pixels, as its left margin in the tip layout.
	 */
	private static View createTipView(String amountText,
			View view, int offsetX) {
		View contentView = LayoutInflater.from(view.getContext()).inflate(
				R.layout.hwpay_notips_popwin, null);

		TextView text = (TextView) contentView
				.findViewById(R.id.hwpay_tips_infor);
		text.setText(view.getResources().getString(R.string.nopass_tips,
				amountText));
		ImageView modify = (ImageView) contentView
				.findViewById(R.id.hwpay_nopass_tips_down);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) modify
				.getLayoutParams();
		// Removes the right-alignment rule so the left margin alone places the arrow.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.leftMargin = offsetX;
		modify.setLayoutParams(params);
		return contentView;
	}

	private void initPopup() {
		// Each call replaces popupWindow with a new window; show calls it once per pass.
		popupWindow = new PopupWindow(context);
		popupWindow
				.setTouchInterceptor(new PopupTouchListener(popupWindow));
		// -2 is WRAP_CONTENT, so the height follows the content.
		popupWindow.setHeight(-2);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// Focusable plus outside-touchable lets outside taps reach PopupTouchListener, which
		// dismisses the popup.
		popupWindow.setOutsideTouchable(true);
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				android.R.color.transparent);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), bmp));
	}

	public final void show(View view, String amountText, boolean isToppage) {

		context = view.getContext();

		context = view.getContext();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenheight = wm.getDefaultDisplay().getHeight();
		int width = screenWidth - PayUtils.dipToPx(view.getContext(), 40);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		initPopup();

		View contentView = createTipView(amountText, view, location[0]
				+ PayUtils.dipToPx(view.getContext(), 7));
		// Kept invisible so the measuring pass is not seen, while showAsDropDown still attaches
		// it.
		contentView.setVisibility(View.INVISIBLE);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(width);

		int resetWidth = width - PayUtils.dipToPx(view.getContext(), 20);
		PayUtils.logDebug(tag, "location[0] " + location[0]
				+ " location[1] " + location[1]);
		PayUtils.logDebug(tag, " screenWidth " + screenWidth
				+ " screenheight " + screenheight);
		popupWindow.showAsDropDown(view, -resetWidth,
				-PayUtils.dipToPx(view.getContext(), 104));

		View popupView = popupWindow.getContentView();
		// UNSPECIFIED specs let the content take its natural size; the measured height then places
		// the second popup.
		int popupWidthSpec = MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED);
		int popupHeightSpec = MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED);
		PayUtils.logDebug(tag, "VIEW " + popupView);
		popupView.measure(popupWidthSpec, popupHeightSpec);
		popupWidth = popupView.getMeasuredWidth();
		popupHeight = popupView.getMeasuredHeight();

		PayUtils.logDebug(tag, "HEIGHT= " + popupHeight
				+ " width= " + popupWidth);
		int myHeight = popupHeight;

		// The measuring popup is closed before the visible one is built.
		popupWindow.dismiss();

		dm = new DisplayMetrics();
		wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenheight = wm.getDefaultDisplay().getHeight();
		// 左右间隙
		int gap = 24;
		// 向前偏移
		int x = 12;
		// A top-page tip uses a gap of 8 * 2 + 24 = 40 and a shift of 8 + 12 = 20; other tips use
		// 24 and 12.
		if (isToppage) {
			gap = 8 * 2 + gap;
			x = 8 + x;
		}

		int _width = screenWidth
				- PayUtils.dipToPx(view.getContext(), gap);
		location = new int[2];
		view.getLocationOnScreen(location);
		initPopup();
		// The arrow margin is the anchor's screen x moved left by dipToPx(x). With x at 12 this
		// matches the popup's own dipToPx(12) left offset, so the arrow sits at the anchor's x;
		// top-page tips move it further left.
		contentView = createTipView(
				amountText,
				view,
				location[0] + PayUtils.dipToPx(view.getContext(), 0)
						- PayUtils.dipToPx(view.getContext(), x));
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(_width);

		PayUtils.logDebug(tag,
				"location[0] " + location[0] + " location[1] " + location[1]);
		PayUtils.logDebug(tag, " screenWidth " + screenWidth
				+ " screenheight " + screenheight);
		PayUtils.logDebug(tag, " myHeight " + myHeight);

		int[] locationhead = new int[2];
		// y comes from the anchor's window location, while the arrow margin used its screen
		// location.
		view.getLocationInWindow(locationhead);
		PayUtils.logDebug(tag, "locationHead[0] " + locationhead[0]
				+ " locationHead[1] " + locationhead[1]);

		// If dipToPx(28) returns 84, an anchor top of 800 and a measured height of 200 give y =
		// 516, so the popup ends 84 above the anchor.
		int y = locationhead[1] - myHeight - PayUtils.dipToPx(view.getContext(), 28);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				PayUtils.dipToPx(view.getContext(), 12), y);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
		PayUtils.logDebug("selected ", "selected  " + position);
		if (this.handler != null) {
			// The data bundle carries the position under the "selected" key; a set handler takes
			// precedence over callback.
			Message msg = Message.obtain();
			msg.what = 1004;
			msg.getData().putInt("selected", position);
			this.handler.sendMessage(msg);
		} else if (this.callback != null) {
			Marker marker = this.callback;
		}
	}
}
