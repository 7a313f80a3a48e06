/*
 * Builds the small select-pay dialog for the chosen pay type and wires its controls to the
 * listener classes in this package. start2 presses back when no pay type is set; otherwise it
 * inflates the layout, titles it by pay type and attaches the checkbox, cancel, pay and other-pay
 * handlers. For bank pay, BankCardCallback fills bankPayEntity2 and bankCardInfo and toggles the
 * pay button; PayButtonListener reads both later.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.creditcard.CreditCardInputView;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;

public class SelectPayPage2 extends BankPayPage implements View.OnClickListener {
	static final String TAG8 = SelectPayPage2.class.getSimpleName();
	ArrayList bankCards = null;// bankCardInfo
	/**
	 * Set by BankCardCallback when the card input reports a card. PayButtonListener reads it, and
	 * it stays null until then.
	 */
	BankPayEntity bankPayEntity2 = null;
	BankCardInfo bankCardInfo = null;
	/**
	 * Created only for pay types 4 and 16. PayButtonListener uses it to show card errors.
	 */
	CreditCardInputView bankCardHelper = null;
	/**
	 * Run by CancelButtonListener2 and SelectPayCancelListener on cancel, in both cases only when
	 * not null.
	 */
	Enableable callback;
	/**
	 * Receives agreement messages 17 and 20; it is handed to setupAgreementCheckbox.
	 */
	private Handler handler5 = new SelectPayHandler(this);
	public SelectPayPage2(Context context,PayRequest payConfig,Enableable callback) {
		super((Activity) context, payConfig, null);
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here, and it opens the cancel dialog.
		if (v.equals(backButton)) {
			WelmeRio.onEvent(activity, "select_pay_page", "title_back");
			showCancelDialog();
		}
	}

	public final void start2() {
		WelmeRio.onEvent(activity, "pay_200", "select_pay_page");
		payConfig.pageStyle = PageType.SELECT_PAY_PAGE;
		PayUtils.logDebug(TAG8, "payConfig.pageStyle "+payConfig.pageStyle);
		// With no pay type there is nothing to show, so a back key press is simulated and start2
		// returns before building any view.
		if (payConfig.payType == null) {
			PayUtils.logDebug(TAG8, "payConfig.payType NO DATA!");
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			return;
		}
		activity.setContentView(PayViewUtils.createEmptyView(activity));
		dismissProgress();

		CustomDialog dialog = new CustomDialog(activity);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new SelectPayCancelListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setFullWidth();

		// 始终隐藏软键盘
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initSmallPage();
		View view = LayoutInflater.from(activity).inflate(R.layout.small_credit_pay, null);
		payBodyLayout.addView(view);
		TextView main_title = (TextView) smallPageView.findViewById(R.id.huaweipay_bankcard_number);
		boolean isBankPay = false;
		// Types 4 and 16 share the bank title and set isBankPay. Any value not listed keeps the
		// layout's own title.
		switch (payConfig.payType.getPayType()) {
		case 2:
			main_title.setText(R.string.huaweipay_mobilepaypay);
			break;
		case 3:
			main_title.setText(R.string.huaweipay_gamepaypay);
			break;
		case 4:
		case 16:
			isBankPay = true;
			main_title.setText(R.string.huaweipay_bankpay);
			break;
		case 5:
			main_title.setText(R.string.huaweipay_alipaypay);
			break;
		}
		String label = activity.getResources().getString(R.string.hwpay_more_paytype);
		TextView otherLabel = (TextView) smallPageView.findViewById(R.id.hwpay_credit_otherway);
		otherLabel.setText(Html.fromHtml("<u>"+label+"</u>"));
		otherLabel.setOnClickListener(new OtherPayLinkListener(this));
		otherLabel.setMovementMethod(LinkMovementMethod.getInstance());
		// setCompoundDrawables needs explicit bounds, so the icon is sized to 32 dp square,
		// converted to pixels for this screen.
		Drawable drawable = activity.getResources().getDrawable(
				R.drawable.hwpay_detail_normal);
		drawable.setBounds(0, 0, PayUtils.dipToPx(activity,32.0F),  
				PayUtils.dipToPx(activity,32.0F));
		otherLabel.setCompoundDrawables(null, null, drawable, null);
		
		setupAgreementCheckbox(handler5);// 底部的协议勾选
		Button btn = (Button) smallPageView.findViewById(R.id.huaweipay_cancel_button);
		btn.setOnClickListener(new CancelButtonListener2(this));

		Button payButton = (Button) smallPageView.findViewById(R.id.huaweipay_p_button);

		payButton.setText(R.string.huaweipay_can_pay);
		payButton.setOnClickListener(new PayButtonListener(this));

		// 银行卡支付时显示卡号输入
		if (isBankPay ) {
			// The pay button starts disabled; BankCardCallback enables it once the card input
			// reports a card.
			PayUtils.disableButton(payButton);
			bankCardHelper = new CreditCardInputView(activity, new BankCardCallback(this, payButton), payConfig);//显示存储卡信息到页面上
			LinearLayout helperLayout = (LinearLayout) smallPageView.findViewById(R.id.hwpay_credit_helper);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helperLayout.getLayoutParams();
			lp.bottomMargin = PayUtils.dipToPx(activity,18.0F);
			helperLayout.setLayoutParams(lp);
			helperLayout.addView(bankCardHelper.createView());
			bankCardHelper.prefillCardNumber(true);//输入存储卡卡号
		}

		payButton.requestFocus();

		dialog.setContentView(smallPageView);
		dialog.show();

		TextView textBank = (TextView) smallPageView.findViewById(R.id.huaweipay_bankcard_number);

		// This is the same view as main_title. Requesting focus here, after show, takes focus away
		// from the pay button.
		textBank.requestFocus();
		textBank.setFocusableInTouchMode(true);

		// Kept on the shared config so other code can reach the open dialog.
		payConfig.sdkConfig.dialog = dialog;
	}

	@Override
	protected final void onOtherPayClicked() {
		payHelper = new SelectPayPage(activity, payConfig);
		payHelper.start2();
	}
}
