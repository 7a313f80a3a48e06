/*
 * Builds the NoPass tips view and wires its toggle and question button. In settings mode the
 * SecurityObj's ifNoPass flag sets the toggle, and NoPassToggleListener starts a
 * NoPassRequestThread when the user changes it. Replies reach NoPassHandler through the handler
 * field, and the shared updating flag lets the handler revert the toggle without sending another
 * request.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.SecurityObj;
import com.huawei.cloudplus.common.entity.PayRequest;

import java.text.DecimalFormat;

public class NoPassView {

	static final String tag = NoPassView.class.getSimpleName();
	/**
	 * Set by createView in settings mode and read by NoPassHandler and NoPassCallback.
	 */
	ToggleButton toggleButton;
	private int textSize = 0;

	/**
	 * True while code is changing the toggle, so that NoPassToggleListener skips the request once
	 * and clears the flag.
	 */
	boolean updating = false;
	Handler handler = new NoPassHandler(this);

	Context context;

	PayRequest payManager;

	public NoPassView(Context context, PayRequest payManager) {
		this.context = context;
		this.payManager = payManager;

	}

	/**
	 * Turns the limit from hundredths into a two-decimal string; for example, a limit of 12345
	 * becomes "123.45".
	 */
	private static String formatAmount(SecurityObj payPassObj) {
		double limits = payPassObj.getNoPassLimit();
		limits = limits * 0.01;
		DecimalFormat df = new DecimalFormat("0.00");
		String limit = df.format(limits);
		return limit;
	}

	public final View createView(boolean isOn) {
		// isOn is passed on as inDealPage, and the textSize field is 0, so no text size is set.
		return createView(false, textSize, isOn);
	}

	public final View createView(boolean isSetting, int textSize, boolean isOn) {
		return createView(isSetting, textSize, isOn, true);
	}

	public final View createView(boolean isSetting, int textSize,
			boolean inDealPage, boolean isNoPass) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.hwpay_nopass_tips, null);

		RelativeLayout mainFrame = (RelativeLayout) contentView
				.findViewById(R.id.hwpay_nopass_main);
		mainFrame.setVisibility(View.VISIBLE);
		TextView tips = (TextView) contentView.findViewById(R.id.hwpay_nopass_tips);

		// Settings mode adds the toggle row. Without a SecurityObj the bare layout is returned
		// with its default tips and no listeners.
		if (isSetting) {
			SecurityObj payPassObj = payManager.getBizInfo().getSecurityObj();

			if (payPassObj == null) {
				return contentView;
			}
			// With isNoPass the tips line is centered vertically; otherwise a separate limits line
			// shows the formatted amount.
			if (isNoPass) {
				RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) tips.getLayoutParams();
				parames.addRule(RelativeLayout.CENTER_VERTICAL);
				tips.setLayoutParams(parames);

			} else {
				String limit = formatAmount(payPassObj);
				TextView limits = (TextView) contentView.findViewById(R.id.hwpay_nopass_limits);
				tips.setTextColor(Color.BLACK);
				limits.setTextColor(contentView.getContext().getResources().getColor(R.color.PAY_small_black));
				limits.setText(contentView.getResources().getString(R.string.nopass_tips, limit));
				limits.setVisibility(View.VISIBLE);
			}

			String nopass = payPassObj.getIfNoPass();
			// Only the exact string "1" gives true; null or any other value gives false.
			boolean isNopass = "1".equals(nopass) ? true
					: false;
			tips.setText(R.string.nopass_no_tips);
			contentView.findViewById(R.id.hwpay_nopass_set).setVisibility(
					View.VISIBLE);
			toggleButton = (ToggleButton) contentView.findViewById(R.id.toggle_StartOnBoot);
			ImageButton thumb = (ImageButton) contentView.findViewById(R.id.toggleButton_StartOnBoot);
			ToggleThumbController thumbController = new ToggleThumbController(toggleButton, thumb);
			thumbController.setToggleState(isNopass, new NoPassToggleListener(this));

		} else {
			tips.setText(R.string.nopass_has_tips);
		}

		if (textSize > 0) {
			tips.setTextSize(textSize);
		}

		ImageButton question = (ImageButton) contentView.findViewById(R.id.hwpay_nopass_button);

		// Fetched again because the non-settings path has not read it. The question button needs
		// both a SecurityObj and isNoPass, or it is hidden.
		SecurityObj payPassObj = payManager.getBizInfo().getSecurityObj();
		if (null != payPassObj && isNoPass) {
			String limit = formatAmount(payPassObj);
			question.setOnClickListener(new NoPassLimitClickListener(this, question, limit, inDealPage));
		} else {
			question.setVisibility(View.GONE);
		}

		return contentView;
	}

}
