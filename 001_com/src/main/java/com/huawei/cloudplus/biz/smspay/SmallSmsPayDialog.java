/*
 * Builds and shows the small SMS-pay page for one carrier inside a custom dialog, and reports
 * cancellation. showSmallPage clears the activity to an empty layout with a loading progress,
 * picks the carrier from PayUtils.carrierType, inflates the body, and wires the cancel, next and
 * other-pay listeners. Each listener keeps this dialog and reads its package-visible fields such
 * as selectedPayType, licenseCheckBox, activity and payContext. cancelPayment is shared by the
 * cancel button and the dialog's cancel callback.
 */
package com.huawei.cloudplus.biz.smspay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.SmallPayPage;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

public class SmallSmsPayDialog extends SmallPayPage {
	static final String LOG_TAG = SmallSmsPayDialog.class.getSimpleName();
	/**
	 * Stays -1 unless carrierType is 15 or 12; NextClickListener reads it to pick the pay helper.
	 */
	int selectedPayType = -1;

	public SmallSmsPayDialog(Activity activity, PayRequest payInfo) {
		super(activity, payInfo);
	}

	public final void showSmallPage() {
		LinearLayout layout = new LinearLayout(activity);
		new LinearLayout.LayoutParams(-1, -1);
		activity.setContentView(layout);
		payContext.sdkConfig.getDialogHelper().showProgressDialog(activity, R.string.loading, false);

		// Any other carrier value leaves -1, which this page treats like 12: bestpay icon and
		// dianxin name.
		if (PayUtils.carrierType == 15 || PayUtils.carrierType == 12) {
			selectedPayType = PayUtils.carrierType;
		}
		WelmeRio.onEvent(activity, "pay_200_sms_pay", "small_sms_page");

		// The cancel callback is attached now, but the dialog is filled and shown only at the end
		// of this method.
		CustomDialog dialog = showProgressDialog(new CancelCallback(this));
		payContext.pageStyle = PageType.SmallSmsPage;

		initPageViews();
		View vbody = LayoutInflater.from(activity).inflate(R.layout.small_sms_pay, null);
		bodyLayout.addView(vbody);
		
		TextView textview = (TextView) pageView.findViewById(R.id.small_smspay_desc);
		// The liantong name is the default and is replaced with dianxin in the non-15 branch, so
		// the text matches the icon.
		String name = activity.getResources().getString(R.string.liantong);
		Drawable drawable;
		if (selectedPayType == 15) {
			drawable = activity.getResources()
					.getDrawable(R.drawable.huaweipay_unipay171);
		} else {
			drawable = activity.getResources()
					.getDrawable(R.drawable.huaweipay_bestpay180);
			name = activity.getResources().getString(R.string.dianxin);
		}
		// scaleToFit gets the intrinsic and minimum heights plus a 24 dp target in pixels and
		// returns width then height; setCompoundDrawables shows nothing for a drawable without
		// bounds.
		int[] size = PayUtils.scaleToFit(drawable.getIntrinsicHeight(),
				drawable.getMinimumHeight(),
				PayUtils.dipToPx(activity, 24.0F));
		drawable.setBounds(0, 0, size[0], size[1]);
		textview.setCompoundDrawables(drawable, null, null, null);
		textview.setText(activity.getResources().getString(
				R.string.hwpay_smspay_desc, name));
		
		String s = activity.getResources().getString(
				R.string.hwpay_more_paytype);
		TextView tvOtherPay = (TextView) pageView.findViewById(R.id.small_sms_otherway);
		// Underlined with HTML u tags so it reads as a link; taps go to OtherPayClickListener.
		tvOtherPay.setText(Html.fromHtml("<u>" + s + "</u>"));
		tvOtherPay.setOnClickListener(new OtherPayClickListener(this));
		tvOtherPay.setMovementMethod(LinkMovementMethod.getInstance());

		Drawable arrowRight = activity
				.getResources().getDrawable(R.drawable.hwpay_detail_normal);
		// The arrow is a fixed 32 by 32 dp square, converted to pixels, drawn at the right of the
		// label.
		arrowRight.setBounds(0, 0, PayUtils.dipToPx(activity, 32.0F),
				PayUtils.dipToPx(activity, 32.0F));
		tvOtherPay.setCompoundDrawables(null, null, arrowRight, null);
		
		setupLicenseCheckbox();
		
		Button button = (Button) pageView.findViewById(R.id.small_sms_cancel);
		button.setOnClickListener(new CancelClickListener(this));
		Button nextButton = (Button) pageView.findViewById(R.id.small_sms_next);
		// For carrier 15 the button reads purchase; otherwise it keeps the layout's text.
		if (selectedPayType == 15) {
			nextButton.setText(R.string.purchase);
		}
		nextButton.setOnClickListener(new NextClickListener(this));

		// Page content goes into the dialog created above, and it is shown last.
		dialog.setContentView(pageView);
		dialog.show();
	}

	/**
	 * Dispatches return code 30000, marked small, to the payEvent listener, then finishes the
	 * activity.
	 */
	protected final void cancelPayment() {
		ReportEntity reportEntity = new ReportEntity();
		reportEntity.setReturnCode("30000");
		reportEntity.markSmall();
		PayEventDispatcher.dispatchPayEvent(this.activity,
				payContext.sdkConfig.payEvent, reportEntity);
		activity.finish();
	}
}
