/*
 * Shows the outcome of a wallet recharge and reports it back to the calling activity. onCreate
 * sets the content view, records this page in the shared initParams, and draws the header and
 * body. The body inflates a result layout, then styles the bottom area on one of two paths, picked
 * by comparing title with the recharge_success and recharge_fail strings. Clicks go through
 * onClick, which either finishes the activity with a result bundle through setResultFinish or
 * opens a new RechargeMoneyPage. setTitle must be called before onCreate, because both branches
 * call title.equals.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

public class RechargeMoneyResultPage extends ProductInfoShow implements View.OnClickListener {

	/**
	 * May be null. When set and its onCancel returns true, setResultFinish returns early, before
	 * any result is set or the activity is finished.
	 */
	private ICancelListener cancelImp;

	public RechargeMoneyResultPage(Activity activity, InitParams initParams,
			ICancelListener cancelImp) {
		super(activity, initParams, null);
		this.cancelImp = cancelImp;
	}

	/**
	 * Chooses the layout branch and the returned code. It must equal one of the two resource
	 * strings exactly, or showPayResultBottom only sets the middle margin and shows no buttons.
	 */
	private String title;
	private final static String TAG = RechargeMoneyResultPage.class.getSimpleName();

	public void onCreate() {
		activity.setContentView(R.layout.huaweipay_select_pay1);
		// Written to the shared initParams so that other code can tell which page is showing.
		initParams.currentPage = Pages.RechargeMoneyResultPage;
		showBodyPageBg();
		showHead();
		showBody();
	}

	private void showHead() {
		showPageTitle(2);
		bankcard_title_textview.setText(R.string.recharge);
		title_back_button.setOnClickListener(this);
		card_second_title_imageview.setVisibility(View.GONE);
		custome_imagebutton.setVisibility(View.GONE);
	}

	private void showBody() {
		get_huaweipay_body_after_scrollview();
		get_huaweipay_body_middle_layout();
		// Clears whatever the scroll view held before, so only the result layout remains in it.
		huaweipay_body_after_scrollview.removeAllViews();

		showPayResultTop();
		showPayResultBottom();
	}

	private void showPayResultTop() {
		View result_view = LayoutInflater.from(activity).inflate(
				R.layout.huaweipay_recharge_result, null);
		huaweipay_body_after_scrollview.addView(result_view);
	}

	private void showPayResultBottom() {
		// Found through the activity, so this must run after showPayResultTop has added the
		// inflated result view.
		TextView accountText = (TextView) activity
				.findViewById(R.id.huaweipay_balance_note);

		RelativeLayout.LayoutParams relaMiddleparams = (RelativeLayout.LayoutParams) huaweipay_body_middle_layout
				.getLayoutParams();
		relaMiddleparams.bottomMargin = Util.dip2px(activity, 68);
		huaweipay_body_middle_layout.setLayoutParams(relaMiddleparams);

		if (title.equals(activity.getResources().getString(
				R.string.recharge_success))) {
			ThirdMethod.analyticsOnEvent(activity, "pay_171_purse_pay",
					"recharge_success_page");
			// Replaces the "$" placeholder in the layout text with the formatted current balance.
			accountText.setText(accountText.getText().toString()
					.replace("$", Util.getFormatMoney(initParams.getAccountInfo().getBalance())));
			// Two-button mode: the left button finishes with a result and the right one starts
			// another recharge.
			showBottomPageButton(2);
			bottom_imageview.setVisibility(View.GONE);
			RelativeLayout.LayoutParams relaparams = (RelativeLayout.LayoutParams) huaweipay_bottom_agreement_layout
					.getLayoutParams();
			relaparams.bottomMargin = Util.dip2px(activity, 20);
			huaweipay_bottom_agreement_layout.setLayoutParams(relaparams);
			huaweipay_bottom_agreement_layout.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams unaccept_params = (LinearLayout.LayoutParams) bottom_left_button
					.getLayoutParams();
			unaccept_params.leftMargin = Util.dip2px(activity, 6);
			unaccept_params.rightMargin = Util.dip2px(activity, 6);
			bottom_left_button.setLayoutParams(unaccept_params);
			bottom_left_button.setText(R.string.huaweipay_return_to_buy);
			bottom_left_button.setBackgroundResource(R.drawable.huaweipay_small_btn);
			bottom_left_button.setOnClickListener(this);

			LinearLayout.LayoutParams accept_params = (LinearLayout.LayoutParams) bottom_right_button
					.getLayoutParams();
			accept_params.rightMargin = Util.dip2px(activity, 6);
			bottom_right_button.setLayoutParams(accept_params);
			bottom_right_button.setText(R.string.continue_recharge);
			bottom_right_button.setBackgroundResource(R.drawable.huaweipay_small_btn);
			bottom_right_button.setOnClickListener(this);
		} else if (title.equals(activity.getResources().getString(
				R.string.recharge_fail))) {
			ThirdMethod.analyticsOnEvent(activity, "pay_171_purse_pay",
					"recharge_fail_page");
			// Falls back to the generic failure string and stores it in the shared temp, so the
			// reason line never ends blank.
			if (TextUtils.isEmpty(initParams.temp.errorMsg)) {
				initParams.temp.errorMsg = activity.getResources().getString(
						R.string.recharge_fail);
			}

			ImageView iv = (ImageView) activity
					.findViewById(R.id.huaweipay_result_image);
			iv.setImageResource(R.drawable.huaweipay_icon_warn_140);
			accountText
					.setText(activity.getResources().getString(
							R.string.huaweipay_fail_reason)
							+ initParams.temp.errorMsg);
			accountText.setVisibility(View.VISIBLE);
			TextView result_title = (TextView) activity
					.findViewById(R.id.huaweipay_result_title);
			result_title.setText(title);
			result_title.setTextColor(Color.parseColor("#d43e25"));

			// Single-button mode: only the middle back button is wired, and it finishes through
			// setResultFinish.
			showBottomPageButton(1);
			bottom_middle_button.setText(R.string.back);
			bottom_middle_button.setOnClickListener(this);
			int bottomMargin = Util.dip2px(activity, 68);
			RelativeLayout.LayoutParams relaTeleParams = (RelativeLayout.LayoutParams) bottom_tele_layout
					.getLayoutParams();
			relaTeleParams.height = bottomMargin;
			relaTeleParams.leftMargin = Util.dip2px(activity, 16);
			relaTeleParams.rightMargin = Util.dip2px(activity, 16);
			bottom_tele_layout.setLayoutParams(relaTeleParams);
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Reuses the same activity and initParams; the new page replaces the content view and the
	 * activity is not finished.
	 */
	private void continueRecharge() {
		RechargeMoneyPage r = new RechargeMoneyPage(activity, initParams);
		r.onCreate();
	}

	public void setResultFinish() {
		// The listener can take over the exit; if onCancel returns true, no result is sent.
		if (cancelImp != null && cancelImp.onCancel()) {
			return;
		}
		String info = "fail";
		String returnCode = "-1";
		// Any title other than the recharge_fail string, including the success string, gives "0"
		// and "success".
		if (title.equals(activity.getResources().getString(
				R.string.recharge_fail))) {
			returnCode = "-1";
			info = "fail";
		} else {
			returnCode = "0";
			info = "success";
		}
		Util.logDetaile(TAG, "充值金额 " + initParams.getAmount() + "  现有金额  "
				+ initParams.getAccountInfo().getBalance() + "  title:" + title);
		Intent ino = new Intent();
		Bundle data = new Bundle();
		data.putString("returnCode", returnCode);
		data.putString("errMsg", info);
		// Returns the balance held in initParams as a long, whatever the outcome.
		data.putLong("rechargeMoneyAfter", initParams.getAccountInfo().getBalance());
		ino.putExtras(data);
		// Always RESULT_OK, so callers must read returnCode in the extras to tell success ("0")
		// from failure ("-1").
		activity.setResult(Activity.RESULT_OK, ino);
		activity.finish();
	}

	@Override
	public void onClick(View arg0) {

		// Views are matched by identity. The left, middle and title-back buttons all end in
		// setResultFinish; only the right button stays in the activity.
		if (arg0.equals(bottom_left_button)) {
			ThirdMethod
					.analyticsOnEvent(activity, "pay_171_recharge", "sure_button");
			setResultFinish();
		} else if (arg0.equals(bottom_right_button)) {
			ThirdMethod.analyticsOnEvent(activity, "pay_171_recharge",
					"recharge_button");
			continueRecharge();
		} else if (arg0.equals(bottom_middle_button)) {
			ThirdMethod.analyticsOnEvent(activity, "pay_171_recharge",
					"back_button");
			setResultFinish();
		} else if (arg0.equals(title_back_button)) {
			ThirdMethod.analyticsOnEvent(activity, "pay_171_recharge",
					"title_back");
			setResultFinish();
		}
	}

}
