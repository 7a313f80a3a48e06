/*
 * Shows the outcome of a bank card payment or card binding and offers binding, retry or exit.
 * showResultPage compares resultState with localized result strings. If an SDK dialog is set, pay
 * success or failure is shown in PaymentResultView; otherwise a full page with buttons for each
 * state is built. onClick leads to one of two paths. startBinding checks the agreement, then
 * either asks for login or binds through BankService, with replies coming back on resultHandler.
 * finishResult dispatches the pay event, sets the activity result, and then closes or waits for a
 * report. ResultHandler and the listener classes read and change loggedIn, agreeChecked and
 * licenseButton.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bindpay.PaymentResultView;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

public class BankResultPage extends BankPayPage implements android.view.View.OnClickListener,
		Lifecycle {
	/**
	 * Log tag, also used by ResultHandler and LicenseCheckListener.
	 */
	static final String TAG = BankResultPage.class.getName();

	private Button repayButton;
	private Button bindAgainButton;
	private Button cancelButton2;
	private Button bindSureButton;
	private Button backButton2;
	private Button failBackButton;
	private Button sureButton;
	private Button bindBackButton;
	/**
	 * Extra text appended after the binding-failure label; empty until createInfoRow supplies it.
	 */
	private String detailText = "";
	/**
	 * Flipped by CheckIconToggleListener and starts ticked. While true the bind button starts
	 * binding; while false it only closes the page.
	 */
	boolean agreeChecked = true;
	/**
	 * Passed to requestPayInfo, startOrderPay and BankService.bindCard so their replies reach
	 * ResultHandler, which calls back into this page.
	 */
	Handler resultHandler = new ResultHandler(this);

	/**
	 * Fixed by the constructor. On pay success, true shows only a back button and false offers to
	 * bind the card. On pay failure it only changes the reported event name.
	 */
	private boolean creditPay;
	/**
	 * Must equal one of the localized pay or binding success/fail strings for a branch to add its
	 * widgets; any other text gets only the title and base layout. It is compared with equals, so
	 * a null value throws in showResultPage and in the non-binding path of finishResult.
	 */
	private String resultState;
	/**
	 * True when the request carries a non-empty account id and name; ResultHandler changes it
	 * after login attempts. While it is false, startBinding asks for pay info instead of binding.
	 */
	boolean loggedIn;

	/**
	 * payRequest must not be null, since its biz info is read directly; without both account
	 * fields, loggedIn keeps its default false.
	 */
	public BankResultPage(Activity activtiy, PayRequest payRequest, BankPayEntity bankPayEntity,
			boolean credit, String res) {
		super(activtiy, payRequest, bankPayEntity);
		activity = activtiy;
		this.creditPay = credit;
		this.resultState = res;

		// 如果已经登陆
		if (payRequest.getBizInfo() != null && PayUtils.isNotEmpty(payRequest.getBizInfo().getAccountId())
				&& PayUtils.isNotEmpty(payRequest.getBizInfo().getAccountName())) {
			loggedIn = true;
		}
	}

	/**
	 * 检查是否已同意协议，同意时记录下来
	 */
	private boolean startPayTask(boolean showError) {
		PayUtils.logDebug(TAG, "checkbox " + licenseButton);
		if (licenseButton != null) {
			if (!"YES".equals(licenseButton.getTag()) && showError) {
				Toast.makeText(activity, R.string.agree_note, Toast.LENGTH_SHORT).show();
				return false;
			} else {
				PayPreferences.setAcceptAgreement("YES", activity);
			}
		}

		return true;
	}

	/**
	 * 添加客服电话的提示
	 */
	private void addCustomerServiceTip() {
		String tele = PayUtils.getCustomerService(payConfig);
		PayUtils.logDebug(TAG, "tele is " + tele);
		if (!TextUtils.isEmpty(tele)) {
			String customerStrTitle = activity.getResources().getString(R.string.hwpay_customer_tele);
			String telStrs = customerStrTitle.replace("$", tele);
			RelativeLayout telelayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_tip_bottom,
					null);

			TextView telTextView = (TextView) telelayout.findViewById(R.id.huaweipay_bottom_text);
			PayViewUtils.showCustomerPhone(payConfig, telTextView);
			telelayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			infoLayout.addView(telelayout);
		}
	}

	/**
	 * 创建提示文本条目
	 */
	private View buildTipRow() {
		LinearLayout payLaw = new LinearLayout(activity);
		LinearLayout.LayoutParams lawParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));
		payLaw.setLayoutParams(lawParams);
		payLaw.setBackgroundResource(R.color.PAY_background);
		NoPassView noPass = new NoPassView(activity, payConfig);
		View payLawView = noPass.createView(true, 18, false);

		LinearLayout.LayoutParams payLawParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		payLawParams.gravity = Gravity.CENTER_VERTICAL;
		payLawParams.leftMargin = PayUtils.dipToPx(activity, 24);
		payLawParams.rightMargin = PayUtils.dipToPx(activity, 18);
		payLawView.setLayoutParams(payLawParams);
		payLaw.addView(payLawView);

		return payLaw;
	}

	/**
	 * 点击"确定"
	 */
	@Override
	public final void start2() {
		PayUtils.logError(TAG, "positiveButtonClick  ");
		startBinding();
		return;
	}

	/**
	 * 记录返回结果并刷新结果页
	 */
	public final void createInfoRow(String state, String detail) {
		resultState = state;
		detailText = detail;
		showResultPage();
	}

	/**
	 * 点击"取消"按钮
	 */
	@Override
	public final void stop() {
		PayUtils.logError(TAG, "negativeButtonClick  ");
		finishResult();
		return;
	}

	/**
	 * 创建新交易和绑定卡的结果页:支付成功，失败 绑定卡成功，失败
	 */
	public final void showResultPage() {
		payConfig.pageStyle = PageType.BANKPAY_RESULT_PAGE;
		// Ensures payConfig holds a ReportEntity with a pay type. The type is "2" when a bank
		// entity exists, otherwise the SDK pay channel if one is set. An already set type is kept.
		ReportEntity reportEntity = payConfig.getSubmitParams();
		if (reportEntity == null) {
			reportEntity = new ReportEntity();
		}
		if (TextUtils.isEmpty(reportEntity.getPayType())) {
			if (bankPayEntity != null) {
				reportEntity.setPayType("2");
			} else if (!TextUtils.isEmpty(payConfig.sdkConfig.getPayChannel())) {
				reportEntity.setPayType(payConfig.sdkConfig.getPayChannel());
			}
		}
		// The bank entity is attached each time, whether the report was new or already present.
		reportEntity.setBankPayEntity(bankPayEntity);
		payConfig.setSubmitParams(reportEntity);
		PayUtils.logError(TAG, "onCreate " + payConfig.getSubmitParams());
		boolean resultInDialog = false;
		// A set SDK dialog is always dismissed and cleared here. Only pay success or failure is
		// then drawn in PaymentResultView, which gets a BankPayCallback2 wrapping this page.
		// Binding states fall through to the full page.
		if (payConfig.sdkConfig.dialog != null) {
			payConfig.sdkConfig.dialog.dismiss();
			payConfig.sdkConfig.dialog = null;
			PaymentResultView view = new PaymentResultView(activity, payConfig, new BankPayCallback2(this));
			if (resultState.equals(activity.getResources().getString(R.string.huaweipay_pay_success))) {
				resultInDialog = true;
				view.showPaySuccessPage();
			} else if (resultState.equals(activity.getResources().getString(R.string.huaweipay_pay_fail))) {
				resultInDialog = true;
				view.showPayFailPage();
			}
		}
		// Full-page path. payTarget 3, which startBinding and finishResult also treat as the
		// binding flow, gets header style 9 and the bind-card title. Target 1 gets the purse-pay
		// title for channel "1" or the bank-pay title otherwise. Any other target, including no
		// pay event, gets the recharge title.
		if (!resultInDialog) {
			activity.setContentView(R.layout.huaweipay_select_pay1);
			initBodyBackground();
			if (payConfig.sdkConfig.payEvent != null && payConfig.sdkConfig.payEvent.getPayTarget() == 3) {
				applyHeaderStyle(9);
				initTitleBar();
				titleText.setText(R.string.huaweipay_bank_bind_card);
			} else {
				applyHeaderStyle(2);
				if (payConfig.sdkConfig.payEvent != null && payConfig.sdkConfig.payEvent.getPayTarget() == 1) {
					if ("1".equals(payConfig.sdkConfig.getPayChannel())) {
						titleText.setText(R.string.pursepay_title);
					} else {
						titleText.setText(R.string.huaweipay_bankpay);
					}
				} else {
					titleText.setText(R.string.huaweipay_bank_recharge);
				}
			}
			backButton.setOnClickListener(this);

			showResultPage(resultState);
			// Every state except pay failure builds the info layout now; the failure branch calls
			// initMainInfoLayout itself after adding its reason text.
			if (!resultState.equals(activity.getResources().getString(R.string.huaweipay_pay_fail))) {
				initMainInfoLayout();
			}
			if (resultState.equals(activity.getResources().getString(R.string.huaweipay_pay_success))) {
				if (creditPay) {
					WelmeRio.onEvent(activity, "pay_200_credit_pay", "pay_success_page");// 绑卡并支付-支付成功页面
					backButton2 = new Button(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));
					params.bottomMargin = PayUtils.dipToPx(activity, 20);

					// Credit pay success removes infoLayout, adds the tip row and runs
					// initMainInfoLayout again. Only then are the full-width 48dp back button and
					// the service tip appended.
					contentLayout.removeView(infoLayout);
					contentLayout.addView(buildTipRow());
					initMainInfoLayout();
					backButton2.setLayoutParams(params);
					backButton2.setTextSize(18);
					backButton2.setTextColor(activity.getResources().getColorStateList(R.color.button_text_color_plain));
					backButton2.setBackgroundResource(R.drawable.huaweipay_small_btn);
					backButton2.setText(R.string.back);
					backButton2.setOnClickListener(this);

					infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					infoLayout.addView(backButton2);
					addCustomerServiceTip();
				} else {
					// Non-credit success offers to bind the card just used. It shows the bank
					// logo, card tail, account name and agree icon, plus an optional agreement
					// checkbox and a row of Cancel and Bind buttons.
					WelmeRio.onEvent(activity, "pay_200_credit_pay", "unbind_pay_success_card_page");
					contentLayout.removeView(infoLayout);
					String creditStr = activity.getResources().getString(R.string.credit_end);
					// Card tail is the last four characters when there are at least four, e.g.
					// "123456789" gives "6789". A shorter number is used whole and null becomes
					// empty.
					String crediitCardNumber = bankPayEntity.getCreditCardNumber();
					String cardTail = crediitCardNumber == null ? "" : crediitCardNumber;
					if (crediitCardNumber != null && crediitCardNumber.length() >= 4) {
						cardTail = crediitCardNumber.substring(crediitCardNumber.length() - 4,
								crediitCardNumber.length());
					}

					// bankPayEntity must not be null on this path. The text is the bank name
					// followed by credit_end with its "$" replaced by the tail, and the same bank
					// name picks the logo asset.
					String bankstr = bankPayEntity.getBankName() + creditStr.replace("$", cardTail);
					String id = BankLogoResolver.getBankLogoPath(bankPayEntity.getBankName());
					Drawable drawable = PayUtils.loadAssetDrawable(activity, id);
					// Account name wrapped in parentheses; empty when biz info or its account name
					// is missing.
					String bindedAcname = "";
					if (payConfig.getBizInfo() != null && payConfig.getBizInfo().getAccountName() != null) {
						bindedAcname = "(" + payConfig.getBizInfo().getAccountName() + ")";
					}

					View tipView = LayoutInflater.from(activity).inflate(R.layout.item_bank_pay_success_tip, null);
					ImageView bankIcon = (ImageView) tipView.findViewById(R.id.image_bank_icon);
					bankIcon.setBackgroundDrawable(drawable);
					TextView cardInfoView = (TextView) tipView.findViewById(R.id.huaweipay_card_info);
					cardInfoView.setText(activity.getString(R.string.huaweipay_bank_binding_note_creditcard, bankstr));
					TextView hwidInfoView = (TextView) tipView.findViewById(R.id.huaweipay_hwid_info);
					hwidInfoView.setText(activity.getString(R.string.huaweipay_bank_binding_note_creditcard_tip, bindedAcname));
					ImageView checkIcon = (ImageView) tipView.findViewById(R.id.choose_icon);
					// Tapping the icon flips agreeChecked, which the bind button reads.
					checkIcon.setOnClickListener(new CheckIconToggleListener(this, checkIcon));

					contentLayout.addView(tipView);

					ImageView dividerImage = new ImageView(activity);
					dividerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							PayUtils.dipToPx(activity, 1)));
					dividerImage.setBackgroundColor(Color.parseColor("#d7d7d7"));
					contentLayout.addView(dividerImage);

					if (payConfig.getBizInfo() != null) {
						contentLayout.addView(buildTipRow());
					}

					initMainInfoLayout();
					infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					// Reset so startPayTask skips the agreement check unless the checkbox below is
					// shown. The checkbox appears only while preferences still report "NO", and it
					// starts ticked through its "YES" tag.
					licenseButton = null;
					if ("NO".equals(PayPreferences.isAcceptAgreement(activity))) {
						final View view = LayoutInflater.from(activity).inflate(R.layout.checkbox, null);

						infoLayout.setPadding(PayUtils.dipToPx(activity, 16), 0, PayUtils.dipToPx(activity, 16),
								PayUtils.dipToPx(activity, 16));
						infoLayout.addView(view);

						LinearLayout checkBox = (LinearLayout) view.findViewById(R.id.huaweipay_checkbox);
						checkBox.setVisibility(View.VISIBLE);

						licenseButton = (ImageButton) view.findViewById(R.id.hwpay_license_note);
						licenseButton.setTag("YES");
						licenseButton.setOnClickListener(new LicenseCheckListener(this));

						// 华为协议地址
						TextView protocolLink = (TextView) view.findViewById(R.id.check_box_content);
						String htmlText = activity.getResources().getString(R.string.huaweipay_license);
						protocolLink.setTextSize(18);
						protocolLink.setText(Html.fromHtml("<u>" + htmlText + "</u>"));
						// Tapping the underlined license text runs LicenseLinkListener, which
						// starts order payment with resultHandler.
						protocolLink.setOnClickListener(new LicenseLinkListener(this));
						protocolLink.setMovementMethod(LinkMovementMethod.getInstance());
					}

					// Row holding two equal-weight 48dp buttons with a 3dp margin on their facing
					// sides, 20dp above the bottom.
					LinearLayout linearLayout2 = new LinearLayout(activity);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.bottomMargin = PayUtils.dipToPx(activity, 20);

					linearLayout2.setLayoutParams(params2);
					linearLayout2.setOrientation(0);
					linearLayout2.setGravity(80);

					this.cancelButton2 = new Button(activity);
					LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));
					cancelParams.weight = 1;
					cancelParams.rightMargin = PayUtils.dipToPx(activity, 3);
					this.cancelButton2.setLayoutParams(cancelParams);
					this.cancelButton2.setText(R.string.hwpay_cancle_Button);
					this.cancelButton2.setTextColor(activity.getResources().getColorStateList(
							R.color.button_text_color_plain));
					this.cancelButton2.setTextSize(18);
					this.cancelButton2.setBackgroundResource(R.drawable.huaweipay_small_btn);

					this.bindSureButton = new Button(activity);
					LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));
					bindParams.weight = 1;
					bindParams.leftMargin = PayUtils.dipToPx(activity, 3);
					this.bindSureButton.setLayoutParams(bindParams);
					this.bindSureButton.setText(R.string.huaweipay_binding_sure);
					this.bindSureButton.setTextColor(activity.getResources().getColorStateList(
							R.color.button_text_color_plain));
					this.bindSureButton.setTextSize(18);
					this.bindSureButton.setBackgroundResource(R.drawable.huaweipay_small_btn);

					linearLayout2.addView(this.cancelButton2);
					linearLayout2.addView(this.bindSureButton);

					this.infoLayout.addView(linearLayout2);
					addCustomerServiceTip();

					// Cancel gets the listener but is hidden, leaving the bind button as the only
					// visible action in this row.
					cancelButton2.setOnClickListener(this);
					cancelButton2.setVisibility(View.GONE);
					this.bindSureButton.setOnClickListener(this);
				}
			} else if (resultState.equals(activity.getResources().getString(R.string.huaweipay_pay_fail))) {
				// Pay failure picks its event name by creditPay. It then shows the failure reason,
				// a Back button and, for most return codes, a Repay button.
				if (creditPay) {
					WelmeRio.onEvent(activity, "pay_200_credit_pay", "pay_fail_page");
				} else {
					WelmeRio.onEvent(activity, "pay_200_credit_pay", "unbind_pay_fail_card_page");
				}
				final LinearLayout.LayoutParams failTipParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				failTipParams.rightMargin = PayUtils.dipToPx(activity, 16);
				failTipParams.leftMargin = PayUtils.dipToPx(activity, 16);
				failTipParams.topMargin = PayUtils.dipToPx(activity, 20);
				final TextView failTipTextView = new TextView(activity);
				failTipTextView.setLayoutParams(failTipParams);
				failTipTextView.setTextColor(-16777216);
				failTipTextView.setTextSize(14);
				failTipTextView.setLineSpacing(15, 1);

				// With no submit params, the message is the 30099 description text and errcode
				// stays empty; otherwise both come from the submit params.
				String errcode = "";
				String finalErrorMsg = "";
				if (PayUtils.isNull(payConfig.getSubmitParams())) {
					finalErrorMsg = activity.getResources().getString(R.string.returnCode30099des);
					ReportEntity report = new ReportEntity();
					report.setReturnCode("30099");
					report.setErrMsg(finalErrorMsg);
				} else {
					finalErrorMsg = payConfig.getSubmitParams().getErrMsg();
					errcode = payConfig.getSubmitParams().getReturnCode();

				}
				// Shown as the reason label, a newline, then the message.
				failTipTextView.setText(new StringBuilder(activity.getResources().getString(R.string.huaweipay_fail_reason))
						.append("\n").append(finalErrorMsg).toString());
				contentLayout.addView(failTipTextView);
				initMainInfoLayout();
				LinearLayout linearLayout3 = new LinearLayout(activity);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params3.bottomMargin = PayUtils.dipToPx(activity, 20);

				linearLayout3.setLayoutParams(params3);
				linearLayout3.setOrientation(0);
				// Back takes the left half with a 3dp right margin; Repay takes the right half
				// with a 3dp left margin.
				this.failBackButton = createSmallButton();
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));
				btnParams.rightMargin = PayUtils.dipToPx(activity, 3);
				btnParams.weight = 1;
				this.failBackButton.setLayoutParams(btnParams);
				this.failBackButton.setText(R.string.back);
				this.failBackButton.setOnClickListener(this);
				linearLayout3.addView(this.failBackButton);
				this.repayButton = createSmallButton();
				btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						PayUtils.dipToPx(activity, 48));
				btnParams.leftMargin = PayUtils.dipToPx(activity, 3);
				btnParams.weight = 1;
				this.repayButton.setLayoutParams(btnParams);
				this.repayButton.setOnClickListener(this);
				this.repayButton.setText(R.string.hwpay_repay);
				infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				// Return code "30002" leaves out Repay, and Back gets fresh params without the
				// margin so it fills the row alone. Any other code, including empty, adds Repay.
				if (!"30002".equals(errcode)) {
					linearLayout3.addView(this.repayButton);
				} else {
					btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							PayUtils.dipToPx(activity, 48));
					btnParams.weight = 1;
					this.failBackButton.setLayoutParams(btnParams);
				}

				this.infoLayout.addView(linearLayout3);
				addCustomerServiceTip();
			} else if (resultState.equals(activity.getResources().getString(R.string.huaweipay_binding_success))) {
				// Binding success shows one full-width 48dp confirm button, 20dp from the bottom,
				// then the service tip.
				WelmeRio.onEvent(activity, "pay_200_credit_pay", "bind_account_success_card_page");
				infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				sureButton = new Button(activity);
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));
				btnParams.bottomMargin = PayUtils.dipToPx(activity, 20);
				sureButton.setLayoutParams(btnParams);
				sureButton.setTextSize(18);
				sureButton.setTextColor(activity.getResources().getColorStateList(R.color.button_text_color_plain));
				sureButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
				sureButton.setText(R.string.hwpay_sure);
				sureButton.setOnClickListener(this);
				infoLayout.addView(sureButton);
				addCustomerServiceTip();

			} else if (resultState.equals(activity.getResources().getString(R.string.huaweipay_binding_fail))) {
				// Binding failure shows the failure label followed directly by detailText, then
				// Back and Bind again side by side with equal weight.
				WelmeRio.onEvent(activity, "pay_200_credit_pay", "bind_account_fail_card_page");
				TextView bankInfo = new TextView(activity);
				LinearLayout.LayoutParams bankInfoParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				bankInfoParams.topMargin = PayUtils.dipToPx(activity, 20);
				bankInfoParams.leftMargin = PayUtils.dipToPx(activity, 16);
				bankInfo.setLayoutParams(bankInfoParams);
				bankInfo.setGravity(Gravity.LEFT);
				bankInfo.setTextColor(-16777216);
				bankInfo.setTextSize(14);
				bankInfo.setLineSpacing(15, 1);
				bankInfo.setText(new StringBuilder(activity.getResources().getString(R.string.huaweipay_binding_card_fail))
						.append(detailText).toString());
				contentLayout.removeView(this.infoLayout);
				contentLayout.addView(bankInfo);
				initMainInfoLayout();
				infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				LinearLayout linearLayout4 = new LinearLayout(activity);
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params6.bottomMargin = PayUtils.dipToPx(activity, 20);
				linearLayout4.setLayoutParams(params6);
				linearLayout4.setOrientation(0);
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(activity, 48));

				this.bindAgainButton = createSmallButton();
				buttonParams.weight = 1;
				buttonParams.rightMargin = PayUtils.dipToPx(activity, 3);
				this.bindBackButton = new Button(activity);
				this.bindBackButton.setLayoutParams(buttonParams);
				this.bindBackButton.setText(R.string.huaweipay_back);
				this.bindBackButton.setTextColor(activity.getResources().getColorStateList(R.color.button_text_color_plain));
				this.bindBackButton.setTextSize(18);
				this.bindBackButton.setOnClickListener(this);
				this.bindBackButton.setBackgroundResource(R.drawable.huaweipay_small_btn);

				buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						PayUtils.dipToPx(activity, 48));

				this.bindAgainButton = createSmallButton();
				buttonParams.weight = 1;
				buttonParams.leftMargin = PayUtils.dipToPx(activity, 3);
				this.bindAgainButton = new Button(activity);
				this.bindAgainButton.setLayoutParams(buttonParams);
				this.bindAgainButton.setText(R.string.huaweipay_binding_again);
				this.bindAgainButton.setTextColor(activity.getResources().getColorStateList(R.color.button_text_color_plain));
				this.bindAgainButton.setTextSize(18);
				this.bindAgainButton.setOnClickListener(this);
				this.bindAgainButton.setBackgroundResource(R.drawable.huaweipay_small_btn);

				linearLayout4.addView(this.bindBackButton);
				linearLayout4.addView(this.bindAgainButton);
				this.infoLayout.addView(linearLayout4);
				addCustomerServiceTip();
			}
		}
	}

	/**
	 * 开始绑定卡
	 */
	public final void startBinding() {
		if (startPayTask(true)) {
			initBottomBar();
			PayUtils.logDebug(TAG, "isLogin= " + loggedIn);
			if (!loggedIn) {
				requestPayInfo(resultHandler);
			} else {
				Dialog dialog = payConfig.sdkConfig.getDialogHelper().getDialog();
				// While a dialog is already showing, nothing more happens, so repeated taps start
				// no second bind.
				if (dialog != null && dialog.isShowing()) {
					return;
				} else {
					payConfig.sdkConfig.getDialogHelper().showProgressDialog(activity, R.string.huaweipay_bank_binding,
							false);
				}

				// Requires biz info to be non-null on this path.
				PayUtils.logDebug(TAG, "accountId= " + payConfig.getBizInfo().getAccountId() + "account"
						+ payConfig.getBizInfo().getAccountName());
				// Target 3 polls instead of binding. Otherwise bindCard replies with 2070 or 2071;
				// ResultHandler handles both and closes the progress dialog.
				if (payConfig.sdkConfig.payEvent != null && payConfig.sdkConfig.payEvent.getPayTarget() == 3) {
					startPolling(null);
				} else {
					new BankService(activity, payConfig, bankPayEntity).bindCard(null, resultHandler, 2070, 2071)
							.start();
				}
			}
		}
	}

	// 点击返回按钮，结束结果页
	public final void finishResult() {
		// Binding flow: make sure a ReportEntity exists, dispatch the pay event with it and close
		// at once.
		if (payConfig.sdkConfig.payEvent != null &&  3 == payConfig.sdkConfig.payEvent.getPayTarget()) {
			PayUtils.logDebug(TAG, "IPayEvent.BINDCARD");
			PayUtils.logDebug(TAG, "BankAccountBindUI payEvent PID" + payConfig.sdkConfig.getCallingPid());
			if (payConfig.getSubmitParams() == null) {
				ReportEntity reportEntity = new ReportEntity();
				payConfig.setSubmitParams(reportEntity);
			}
			PayEventDispatcher.dispatchPayEvent(activity, payConfig.sdkConfig.payEvent, payConfig.getSubmitParams());
			activity.finish();
		} else {
			// Other targets: the result is "fail" only for the pay-failure state, so binding
			// states report "success".
			String result = "success";
			if (resultState.equals(activity.getResources().getString(R.string.huaweipay_pay_fail))) {
				result = "fail";
			}
			PayEventDispatcher.dispatchPayEvent(activity, payConfig.sdkConfig.payEvent, payConfig.getSubmitParams());
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("payResult", result);
			bundle.putSerializable("reportEntity", payConfig.getSubmitParams());
			it.putExtras(bundle);
			// The launching intent must carry extras, since showSmall is read without a null
			// check. When showSmall is true, no activity result is set.
			boolean show = this.activity.getIntent().getExtras().getBoolean("showSmall");
			if (!show) {
				this.activity.setResult(Activity.RESULT_OK, it);
			}

			// 非小额支付 等待支付结果上报通知后，再通知用户
			if (payConfig.sdkConfig.payEvent != null && !show && (payConfig.getSubmitParams() == null
					|| !"40000".equals(payConfig.getSubmitParams().getReturnCode()))) {
				// Reached only with a pay event, showSmall false, and a return code other than
				// "40000" (repay sets that code). The page stays open behind a progress dialog,
				// which uses the report text for target 1. It waits until BankReportListener,
				// registered under this class's simple name plus the calling pid, is notified.
				int loadingTextId = (1 == payConfig.sdkConfig.payEvent.getPayTarget()) ? R.string.huaweipay_report
						: R.string.loading;
				payConfig.sdkConfig.getDialogHelper().showProgressDialog(activity, loadingTextId, false);
				PayEventDispatcher.registerCloudListener(activity,
						BankResultPage.class.getSimpleName() + payConfig.sdkConfig.getCallingPid(), new BankReportListener(this));
			} else {
				// Every other case closes the activity right away.
				activity.finish();
			}
		}
	}

	/**
	 * Matches the clicked view against each button field. Fields not created for the current state
	 * are null and never match. Every back or confirm button leads to finishResult.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(this.cancelButton2)) {
			WelmeRio.onEvent(activity, "pay_success_page", "unbind_button");
			// Cancel saves the agreement without checking it, then shows the binding dialog with
			// this page passed as its Lifecycle.
			startPayTask(false);
			payConfig.sdkConfig.getDialogHelper().showBindingDialog(activity, this);
		} else if (view.equals(bindAgainButton)) {
			WelmeRio.onEvent(activity, "bind_account_fail_card_page", "bind_button");
			startBinding();// 再次绑卡
		} else if (view.equals(bindSureButton)) {
			WelmeRio.onEvent(activity, "pay_success_page", "bind_button");
			// Bind starts binding only while agreeChecked is true; otherwise the page just closes.
			if (agreeChecked) {
				startBinding();
			} else {
				finishResult();
			}
		} else if (view.equals(repayButton)) {
			WelmeRio.onEvent(activity, "pay_success_page", "repay_button");
			// Return code "40000" makes finishResult close at once instead of waiting for the
			// report. Submit params must exist, and showResultPage sets them.
			payConfig.getSubmitParams().setReturnCode("40000");
			finishResult();
		} else if (view.equals(backButton)) {
			WelmeRio.onEvent(activity, "pay_200", "title_back");
			finishResult();
		} else if (view.equals(backButton2)) {
			WelmeRio.onEvent(activity, "bind_account_success_card_page", "sure_button");
			finishResult();
		} else if (view.equals(failBackButton)) {
			WelmeRio.onEvent(activity, "pay_fail_page", "sure_button");
			finishResult();
		} else if (view.equals(bindBackButton)) {
			WelmeRio.onEvent(activity, "bind_account_fail_card_page", "back_button");
			finishResult();
		} else if (view.equals(this.sureButton)) {
			WelmeRio.onEvent(activity, "bind_account_success_card_page", "sure_button");
			finishResult();
		}
	}
}
