/*
 * Builds a dialog whose whole layout is assembled in code when it is first created. Callers set a
 * title, message or content view and up to two buttons beforehand, and onCreate reads those fields
 * to pick one of three layouts. The setters only record values, so they must run before show(),
 * which triggers onCreate the first time. The width comes from the shorter screen side or from a
 * fixed landscape size. getRootLayout returns the built root, whose width DialogHandler changes
 * later.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.Serializable;
import java.util.Stack;

public class CustomDialog extends Dialog implements Serializable {
	private View contentView;
	private LinearLayout rootLayout;

	private String titleText;
	private TextView titleView;
	private String messageText;
	private String positiveText;
	private Button positiveButton;
	private String negativeText;
	private Button negativeButton;
	/**
	 * Stays 0 unless setFullWidth sets it to 2. onCreate treats any value above 0 as full width: a
	 * narrower side margin, and no background or padding on the root.
	 */
	private int widthMode;
	private String textColor = "#65696e";
	private static String TAG = CustomDialog.class.getName();
	private int textSize = 15;
	private Stack dialogStack;

	/**
	 * View id for the title header built in onCreate. The field test below is the id of the layout
	 * from buildContentLayout, and createTitleView uses id 1.
	 */
	final int translate = 11;

	final int test = 12;
	String messageColor = "#4e5363";

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Static, so it needs only a context. The view fills the parent width (-1) and wraps its
	 * height (-2). Its 14 dip side margins and 42 dip bottom margin keep it apart from the button
	 * row. buildContentLayout uses it to show the message text.
	 */
	public static TextView createTitleView(Context context) {
		TextView txtView = new TextView(context);
		txtView.setId(1);
		txtView.setTextSize(18);
		txtView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
		titleParams.leftMargin = PayUtils.dipToPx(context, 14);
		titleParams.rightMargin = PayUtils.dipToPx(context, 14);
		titleParams.bottomMargin = PayUtils.dipToPx(context, 42);
		txtView.setLayoutParams(titleParams);
		txtView.setGravity(51);
		return txtView;
	}

	/**
	 * Builds a vertical column: the message text if set, otherwise the content view in a centred
	 * holder, then a horizontal button row. The message wins over contentView, so a dialog given
	 * both shows only the message. Each button gets weight 2 and a MATCH_PARENT width, so two
	 * buttons split the row evenly.
	 */
	private View buildContentLayout() {
		LinearLayout llRoot = new LinearLayout(getContext());
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -2);

		llRoot.setLayoutParams(rootParams);

		llRoot.setId(test);
		llRoot.setOrientation(1);
		llRoot.setGravity(16);

		if (messageText != null) {
			titleView = createTitleView(getContext());
			titleView.setText(messageText);
			llRoot.addView(titleView);
		} else if (contentView != null) {
			LinearLayout llText = new LinearLayout(getContext());
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
			textParams.bottomMargin = PayUtils.dipToPx(getContext(), 18);
			textParams.topMargin = PayUtils.dipToPx(getContext(), 12);
			llText.setLayoutParams(textParams);
			llText.setGravity(1);

			llText.addView(contentView);
			llRoot.addView(llText);
		}

		LinearLayout llButtons = new LinearLayout(getContext());
		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, -2);

		llButtons.setLayoutParams(buttonRowParams);
		llButtons.setOrientation(0);
		llButtons.setGravity(16);
		llButtons.setPadding(PayUtils.dipToPx(getContext(), 6), 0, PayUtils.dipToPx(getContext(), 6),
				PayUtils.dipToPx(getContext(), 2));

		// The positive button is added to the row first, so it sits to the left of the negative
		// one.
		if (positiveButton != null) {
			positiveButton.setText(positiveText);
			positiveButton.setTextSize(18);

			LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(-1, PayUtils.dipToPx(getContext(), 48));
			positiveParams.weight = 2;
			positiveButton.setLayoutParams(positiveParams);
			positiveButton.setTextColor(
					getContext().getResources().getColorStateList(R.color.button_text_color_plain));
			positiveButton.setGravity(Gravity.CENTER);
			positiveButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
			llButtons.addView(positiveButton);

		}

		if (negativeButton != null) {
			negativeButton.setText(negativeText);
			negativeButton.setTextSize(18);
			negativeButton.setTextColor(
					getContext().getResources().getColorStateList(R.color.button_text_color_plain));
			LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(-1, PayUtils.dipToPx(getContext(), 48));
			// The 6 dip gap is only needed when a positive button already sits to its left.
			if (positiveButton != null) {
				negativeParams.leftMargin = PayUtils.dipToPx(getContext(), 6);
			}
			negativeParams.weight = 2;
			negativeButton.setLayoutParams(negativeParams);
			negativeButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
			llButtons.addView(negativeButton);
		}

		llRoot.addView(llButtons);

		return llRoot;
	}

	public final TextView getTitleView() {
		return titleView;
	}

	/**
	 * Resolves the text at once, but the text is read only when onCreate builds the layout.
	 * Calling this after the dialog was first shown changes nothing visible.
	 */
	public final void setMessage(int resId) {
		messageText = getContext().getResources().getText(resId).toString();

	}

	/**
	 * Each call makes a new Button and replaces any earlier one. The label and the button enter
	 * the layout only in onCreate.
	 */
	public final void setNegativeButton(int resId, android.view.View.OnClickListener listener) {
		negativeText = getContext().getResources().getText(resId).toString();
		negativeButton = new Button(getContext());
		negativeButton.setOnClickListener(listener);
	}

	public final Button getPositiveButton() {
		return positiveButton;
	}

	public final void setPositiveButton(int resId, android.view.View.OnClickListener listener) {
		positiveText = getContext().getResources().getText(resId).toString();
		positiveButton = new Button(getContext());
		positiveButton.setOnClickListener(listener);
	}

	public final Button getNegativeButton() {
		return negativeButton;
	}

	/**
	 * Takes effect only if called before the dialog is first shown.
	 */
	public final void setFullWidth() {
		widthMode = 2;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public final LinearLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * Chooses the layout. With no buttons, contentView alone goes into the root. With buttons and
	 * no title, it uses the content layout. With a title, a header of title text and a 2 dip
	 * coloured rule goes above the content layout. The dialog is also pushed onto dialogStack, a
	 * per-instance stack created here on first use.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if (dialogStack == null) {
			dialogStack = new Stack();
		}
		dialogStack.add(this);
		// Feature 1 removes the platform title bar and must be requested before the window content
		// is set below. The transparent ColorDrawable lets the root's own background act as the
		// dialog frame.
		requestWindowFeature(1);
		Window dialogWindow = getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// shorterSide is the smaller screen side, so the width does not depend on rotation; e.g.
		// 1080×1920 gives shorterSide = 1080.
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		int shorterSide;

		if (screenWidth <= screenHeight) {
			shorterSide = screenWidth;
		} else {
			shorterSide = screenHeight;
		}

		int dialogWidth;
		// For a 1080-wide portrait screen, full-width mode gives 1080 minus 16 dip in pixels, and
		// default mode gives 1080 minus 36 dip. In landscape (orientation 2), default mode uses
		// the fixed dip size from toTwoThirds(513), whatever the screen size.
		if (widthMode > 0) {
			dialogWidth = shorterSide - PayUtils.dipToPx(getContext(), 16);

		} else {

			dialogWidth = (getContext().getResources().getConfiguration().orientation == 2)
					? PayUtils.dipToPx(getContext(), PayUtils.toTwoThirds(513))
					: shorterSide - PayUtils.dipToPx(getContext(), 36);
		}

		// setContentView(rootLayout, params) is the two-argument overload, which this class does
		// not override. It therefore reaches Dialog and sets the real window content. These params
		// become rootLayout's layout params, which DialogHandler later resizes.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
		params.width = dialogWidth;

		rootLayout = new LinearLayout(getContext());

		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

		if (widthMode <= 0) {

			rootLayout.setBackgroundResource(R.drawable.hwpay_popup_full_bright);
			rootLayout.setPadding(PayUtils.dipToPx(getContext(), 12), PayUtils.dipToPx(getContext(), 12),
					PayUtils.dipToPx(getContext(), 12), PayUtils.dipToPx(getContext(), 12));
		}

		rootLayout.setOrientation(1);
		// Without buttons, the title and message are ignored. contentView must be set, or addView
		// receives null.
		if (positiveButton == null && negativeButton == null) {

			rootLayout.addView(contentView);
			setContentView(rootLayout, params);
		} else {
			if (titleText == null) {

				rootLayout.addView(buildContentLayout());

				setContentView(rootLayout, params);
			} else {
				LinearLayout root = rootLayout;
				LinearLayout titleHeader = new LinearLayout(getContext());
				titleHeader.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
				titleHeader.setOrientation(1);

				titleHeader.setId(translate);

				TextView txtTitle = new TextView(getContext());

				txtTitle.setText(titleText == null ? "" : titleText);
				txtTitle.setTextSize(22);

				txtTitle.setTextColor(Color.parseColor("#23a7d9"));
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);

				titleParams.leftMargin = PayUtils.dipToPx(getContext(), 14);
				titleParams.topMargin = PayUtils.dipToPx(getContext(), 14);
				titleParams.bottomMargin = PayUtils.dipToPx(getContext(), 14);

				txtTitle.setLayoutParams(titleParams);
				txtTitle.setSingleLine();

				txtTitle.setGravity(19);

				titleHeader.addView(txtTitle);

				View view = new View(getContext());

				LinearLayout.LayoutParams ruleParams = new LinearLayout.LayoutParams(-1,
						PayUtils.dipToPx(getContext(), 2));
				ruleParams.bottomMargin = PayUtils.dipToPx(getContext(), 14);
				view.setLayoutParams(ruleParams);
				view.setBackgroundColor(Color.parseColor("#23a7d9"));

				titleHeader.addView(view);

				root.addView(titleHeader);

				rootLayout.addView(buildContentLayout());
				setContentView(rootLayout, params);
			}
		}
	}

	/**
	 * Inflates without a parent and hands the view to the overridden setContentView(View). So it
	 * too only records the view for onCreate.
	 */
	@Override
	public void setContentView(int resId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(resId, null);
		setContentView(view);

	}

	/**
	 * Only stores the view; onCreate places it into the layout, so this must be called before the
	 * dialog is shown.
	 */
	@Override
	public void setContentView(View content) {
		contentView = content;
	}

	@Override
	public void setTitle(int resId) {
		setTitle(getContext().getResources().getText(resId));
	}

	/**
	 * A null title throws NullPointerException here. Like the other setters, it has effect only
	 * before onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleText = title.toString();
	}
}
