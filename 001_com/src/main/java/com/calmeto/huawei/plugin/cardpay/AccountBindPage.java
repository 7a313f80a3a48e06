/*
 * Shows a card-payment page whose body depends on fromPage: 33 builds a create-account panel, 34 a
 * bind-card panel, 35 the inherited layout, and any other value only the agreement prompt. Both
 * builders branch on fromPage, so it must hold its final value before they run. Taps on views
 * whose listener is service come back as ids to handleAction, which starts ProtocolLoadTask
 * requests or the SMS quick-login flow. Each task's result returns to handleResult under its task
 * id: 8003 bind card, 8007 agreement text, 1001 registration. The agreement text replaces the
 * panel in promptView until back is pressed.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudplus.pay.AccountClientUser;
import com.calmeto.huawei.plugin.BasePage;
import com.calmeto.huawei.plugin.ResourceLoader;
import com.calmeto.huawei.plugin.model.BindCardRequest;
import com.calmeto.huawei.plugin.model.BindCardResult;
import com.calmeto.huawei.plugin.model.PluginEvent;
import com.calmeto.huawei.plugin.model.ProtocolResult;
import com.calmeto.huawei.plugin.model.result.LoginResult;
import com.calmeto.huawei.plugin.model.RegisterRequest;
import com.calmeto.huawei.plugin.task.ProtocolLoadTask;
import com.calmeto.huawei.plugin.ui.drawable.DrawableUtil;
import com.calmeto.huawei.plugin.util.DeviceUtil;

/**
 * 绑定账户页面
 */
public final class AccountBindPage extends BasePage {
	/**
	 * Holds the downloaded agreement text; empty text plus hidden state is what lets a new
	 * agreement download start, and onBackPressed clears it again.
	 */
	private TextView promptView;
	/**创建账户Layout*/
	private LinearLayout createAccountLayout;
	/**绑定银行卡Layout*/
	private LinearLayout bindCardLayout;
	/**创建账户 按钮*/
	private LinearLayout createAccountButtons;
	/**绑定银行卡按钮*/
	private LinearLayout bindCardButtons;
	/**登录回调*/
	private QuickLoginCallback loginCallback;
	/**短信发送失败ID*/
	private final int smsFailCode = 21000;
	/**创建账户ID*/
	private final int createAccountId = 21001;
	/**暂不创建账户ID*/
	private final int skipId = 21002;
	/**协议Id*/
	private final int agreementId = 21003;
	/**绑定银行卡Id*/
	private final int bindCardId = 21004;
	/**支付完成ID*/
	private final int payDoneId = 21005;
	/**
	 * Code passed to showMessage for bind-card and agreement failures; a registration failure
	 * sends 0 instead.
	 */
	private final int defaultCode = 200;
	/**
	 * Set true by CancelListener2 when the SMS progress dialog is cancelled, and reset to false
	 * each time the dialog is shown.
	 */
	boolean dialogCancelled = false;
	/**
	 * Progress dialog shown while SMS quick login runs; dropped in clearViews.
	 */
	Dialog dialog;

	/**
	 * 切换显示协议提示
	 * @param show 显示/隐藏
	 */
	private void setPromptVisible(boolean show) {
		// Only the layout and button pair for the current fromPage is touched, because only that
		// pair was built; in mode 33 the bind-card fields stay null and in mode 34 the
		// create-account ones do.
		if (show) {
			promptView.setVisibility(View.VISIBLE);
			/*隐藏信息区域*/
			infoLayout.setVisibility(View.GONE);
			/*隐藏 安全支付标示*/
			safeMark.setVisibility(View.GONE);
			/*隐藏创建账户*/
			if (fromPage == 33) {
				createAccountButtons.setVisibility(View.GONE);
				createAccountLayout.setVisibility(View.GONE);
			} else if (fromPage == 34) {
				bindCardButtons.setVisibility(View.GONE);
				bindCardLayout.setVisibility(View.GONE);
			}
		} else {
			/*显示安全认证标示*/
			if (TextUtils.isEmpty(service.getUserInfo().userId)) {
				safeMark.setVisibility(View.GONE);
			} else {
				safeMark.setVisibility(View.VISIBLE);
			}
			promptView.setVisibility(View.GONE);
			/*显示信息区域*/
			infoLayout.setVisibility(View.VISIBLE);
			/*显示创建账户界面*/
			if (fromPage == 33) {
				createAccountButtons.setVisibility(View.VISIBLE);
				createAccountLayout.setVisibility(View.VISIBLE);
			} else if (fromPage == 34) {
				bindCardButtons.setVisibility(View.VISIBLE);
				bindCardLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 提交设备信息，结果由 1001 回调处理
	 */
	void requestSmsRegister() {
		// Task id 1001 sends the result to the 1001 branch of handleResult; SendSmsTask calls this
		// once its message was sent.
		ProtocolLoadTask task = new ProtocolLoadTask(service, this, 1001, "短信发送中,请稍后...");
		RegisterRequest request = new RegisterRequest();
		request.deviceId = DeviceUtil.getDeviceId();
		request.imsi = DeviceUtil.getImsi();
		request.model = Build.MODEL;
		request.clientType = "5";
		// Concatenating with "" turns the numeric version code into the string the request field
		// holds.
		request.versionCode = "" + DeviceUtil.getVersionCode();
		task.execute(request);
	}

	@Override
	public final void clearViews() {
		// After this, promptView is null, so setPromptVisible and onBackPressed would throw until
		// the views are built again.
		promptView = null;
		createAccountLayout = null;
		bindCardLayout = null;
		createAccountButtons = null;
		bindCardButtons = null;
		dialog = null;
		loginCallback = null;
	}

	@Override
	public final void handleAction(int viewId) {
		// The base page handles its own ids first; this page then handles the ids it created.
		super.handleAction(viewId);

		// Id 1014 is handled before the switch: with the inherited createAccountMode set it starts
		// account creation, otherwise it refreshes the page.
		if (viewId == 1014) {
			if (createAccountMode) {
				startCreateAccount();
			} else {
				refreshPage();
			}
		} else {
			switch (viewId) {
				case 3000:// 返回事件
					service.goBack();
					break;
				case createAccountId:
					// A null or empty phone number takes the SMS quick-login path; a known number
					// skips straight to event 12.
					String phoneNumber = service.getUserInfo().phoneNumber;
					System.out.println("phoneNumber(***)+" + phoneNumber);
					if (phoneNumber == null || "".equals(phoneNumber)) {
						// 短信快捷登录流程
						SendSmsTask sendSmsTask = new SendSmsTask(
								this,
								service,
								"短信发送中,请稍后...");
						dialog = new Dialog(service);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						dialog.setContentView(sendSmsTask.createProgressView(service));
						dialog.setCancelable(true);
						dialog.setOnCancelListener(new CancelListener2(this));
						dialog.show();
						// Resetting after show means a cancel from an earlier attempt does not
						// count against this one.
						dialogCancelled = false;

						// The callback is kept in a field so clearViews can drop it; the same
						// instance goes to both the constructor and the login call.
						loginCallback = new QuickLoginCallback(this);
						new AccountClientUser(service, loginCallback).telMsmQuickLogin(service, loginCallback);
					} else {
						Bundle bundle = new Bundle();
						// The next page is told 33 only when this page is in create-account mode;
						// any other mode, for example 34, reports 32.
						if (33 == fromPage) {
							bundle.putInt("from", 33);
						} else {
							bundle.putInt("from", 32);
						}
						service.dispatchEvent(new PluginEvent(12, bundle));
					}
					break;

				case skipId:// 跳过创建账号
					service.goBack();
					break;
				case agreementId:// 协议
					// A tap only downloads when the prompt is hidden and empty, so taps while it
					// is shown are ignored and each reopen after back downloads again.
					if (!promptView.isShown() && "".equals(promptView.getText().toString())) {
						new ProtocolLoadTask(service, this, 8007, "正在下载协议内容...").execute();
					}
					break;
				case bindCardId:// 绑定银行卡
					// Card number and bank code come from the payment info, merchant and request
					// ids from the order, and the user id from the user info; the result returns
					// as task 8003.
					BindCardRequest bindCardRequest = new BindCardRequest();
					bindCardRequest.setCardNumber(service.getPaymentInfo().getCardNumber());
					bindCardRequest.setMerchantId(service.getOrderInfo().merchantId);
					bindCardRequest.setRequestId(service.getOrderInfo().requestId);
					bindCardRequest.setBankCode(service.getPaymentInfo().getBankCode());
					bindCardRequest.setUserId(service.getUserInfo().userId);
					new ProtocolLoadTask(service, this, 8003, "正在绑卡中,请稍候...").execute(bindCardRequest);
					break;
				case payDoneId:// 支付完成

					service.goBack();
					break;
			}
		}
	}

	@Override
	public final void initData(Bundle bundle) {
		// Without a "from" key fromPage keeps whatever value it already had.
		if (bundle != null && bundle.containsKey("from")) {
			fromPage = bundle.getInt("from");
		}
		service.onPageInit();
		// 为支付,绑卡页面赋值
		productText.append(service.getOrderInfo().productName);// 商品名称
		amountText.setText(service.getOrderInfo().amount + "元");// 支付金额
		orderText.append(service.getPaymentInfo().getOrderNumber());// 订单号

		// The balance is wrapped in a red font tag and rendered by Html.fromHtml; a balance of 3.5
		// shows as "3.5元" in red.
		balanceText.append(Html.fromHtml("<font color='red'>"
				+ service.getBalanceInfo().balance + "元</font>"));// 余额(不足)
		payMethodText.setText("华为钱包");// 默认支付方式

		// A non-empty user id gets a white info area, the safe mark and a 40x24dp corner icon
		// pinned bottom right with a 15dp right margin; otherwise the area gets a nine-patch
		// background and no safe mark.
		if (!TextUtils.isEmpty(service.getUserInfo().userId)) {
			infoLayout.setBackgroundColor(0xffffffff);
			/*显示安全认证标示*/
			safeMark.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(dp2px(40), dp2px(24));
			pp.rightMargin = dp2px(15);
			pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			cornerIcon.setLayoutParams(pp);
		} else {
			/*隐藏安全支付标示*/
			safeMark.setVisibility(View.GONE);
			infoLayout.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable("yeepay_info_bg.9.png"));
		}
		// Called last so the refresh sees the fields filled above.
		refreshPage();
	}

	@Override
	protected final void handleResult(int taskId, Object result) {
		String msg = "";
		// Stays at 200 for every failure except registration, which lowers it to 0.
		int code = defaultCode;
		switch (taskId) {
			case 8003:// 绑卡
				BindCardResult bindCardResult = (BindCardResult) result;
				// Success needs both resultCode 0 and status "SUCCESS"; it then dispatches event
				// 10 with from 23 and bindStatus true.
				if (bindCardResult.resultCode == 0
						&& "SUCCESS".equals(bindCardResult.getStatus()))// 绑卡成功
				{
					Bundle bd = new Bundle();
					bd.putInt("from", 23);
					bd.putBoolean("bindStatus", true);
					service.dispatchEvent(new PluginEvent(10, bd));
				} else {
					// Only an empty message falls back to the generic text; a null errorMessage
					// fails this test and is passed on as it is.
					if ("".equals(bindCardResult.errorMessage)) {
						msg = "绑卡失败";
					} else {
						msg = bindCardResult.errorMessage;
					}
					showMessage(code, msg);
				}
				break;
			case 8007:// 加载协议选择回调
				ProtocolResult protocolResult = (ProtocolResult) result;
				// Status 0 puts the content into promptView and shows it, which hides the info
				// area, safe mark and mode panel.
				if (protocolResult.status == 0)// 查询协议返回成功
				{
					promptView.setText(protocolResult.content);
					setPromptVisible(true);
				} else {
					msg = protocolResult.message;
					showMessage(code, msg);
				}
				break;
			case 1001:
				LoginResult loginResult = (LoginResult) result;
				// A null result, a non-zero status or an empty phone number all count as failure;
				// on success the number is stored so a later create-account tap takes the direct
				// path.
				if (loginResult != null && loginResult.status == 0
						&& !"".equals(loginResult.phoneNumber)) {
					// 保存获取到的手机号
					service.getUserInfo().phoneNumber = loginResult.phoneNumber;
					Bundle bundle = new Bundle();
					if (33 == fromPage) {
						bundle.putInt("from", 33);
					} else {
						bundle.putInt("from", 32);
					}
					service.dispatchEvent(new PluginEvent(12, bundle));
				} else {
					msg = "注册失败";
					code = 0;
					showMessage(code, msg);
				}
				break;
		}

	}

	@Override
	public final boolean onBackPressed() {
		// 如果协议选择界面展示时,返回键只做返回协议选择界面
		if (promptView.isShown()) {
			promptView.setText("");
			// 显示创建账户界面
			setPromptVisible(false);
			return false;
		} else {
			return false;
		}
	}

	@Override
	protected final void buildContent(RelativeLayout content) {
		// The prompt is built hidden and added in every mode, because setPromptVisible and
		// onBackPressed always use it.
		promptView = new TextView(service);
		promptView.setSingleLine(false);
		promptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		promptView.setTypeface(Typeface.DEFAULT_BOLD);
		promptView.setTextColor(0xff000000);
		promptView.setVisibility(View.GONE);
		promptView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		content.addView(promptView);
		// 创建账户界面
		if (fromPage == 33) {
			createAccountLayout = new LinearLayout(service);
			createAccountLayout.setOrientation(LinearLayout.VERTICAL);
			content.addView(createAccountLayout);
			// 说明文字
			TextView text = new TextView(service);
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setText("创建账号,可享受更便捷的支付!");
			text.setTextColor(Color.parseColor("#545d7d"));
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			LinearLayout.LayoutParams bgParams = null;
			LinearLayout textBgLayout = new LinearLayout(service);
			bgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(170));
			bgParams.gravity = Gravity.LEFT;
			bgParams.topMargin = dp2px(20);// 20
			textBgLayout.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable("yeepay_bg_prompt.9.png"));
			textBgLayout.setOrientation(LinearLayout.VERTICAL);

			// One params object is shared by text1, text2, text3 and the agreement link, so the
			// later change of leftMargin to 20dp applies to all four views.
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textParams.leftMargin = dp2px(10);
			textParams.topMargin = dp2px(10);
			// 提示行1
			TextView text1 = new TextView(service);
			text1.setText(Html.fromHtml("提示"));
			text1.setTextColor(0xff65696e);
			text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			text1.setLayoutParams(textParams);

			// 提示行2
			TextView text2 = new TextView(service);
			// With a known phone number the second line omits any fee; without one it states the
			// SMS fee, since that case leads to the SMS quick-login path.
			if (!TextUtils.isEmpty(service.getUserInfo().phoneNumber)) {
				text2.setText(Html
						.fromHtml("1.下次支付将更安全、快捷,创建账户不收取任何费用."));

			} else {
				text2.setText(Html
						.fromHtml("1.创建账号需要花费0.1元的信息费,该用费用由运营商收取."));

			}

			text2.setTextColor(0xff65696e);
			text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			text2.setLayoutParams(textParams);

			// 提示行3
			TextView text3 = new TextView(service);
			text3.setText(Html.fromHtml("2.点击创建账号表明你已经同意："));
			text3.setTextColor(0xff65696e);
			text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			text3.setLayoutParams(textParams);

			// 协议区域
			TextView agreement = new TextView(service);
			agreement.setTextColor(Color.parseColor("#5365a9"));
			// Id 21003 with service as listener sends taps to the agreementId case of
			// handleAction.
			agreement.setId(agreementId);
			agreement.setOnClickListener(service);
			textParams.leftMargin = dp2px(20);
			agreement.setText(Html.fromHtml("<u>华为支付服务协议与隐私说明</u>"));
			agreement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			agreement.setLayoutParams(textParams);
			// 区域内添加提示内容
			textBgLayout.addView(text1);
			textBgLayout.addView(text2);
			textBgLayout.addView(text3);
			textBgLayout.addView(agreement);
			textBgLayout.setLayoutParams(bgParams);
			// 创建账户区域添加说明文字,创建区域
			createAccountLayout.addView(text);

			createAccountLayout.addView(textBgLayout);

		} else if (fromPage == 34)// 绑卡
		{
			// Same structure as the create-account panel, but the second line never depends on the
			// phone number.
			bindCardLayout = new LinearLayout(service);
			bindCardLayout.setOrientation(LinearLayout.VERTICAL);
			content.addView(bindCardLayout);
			// 说明文字
			TextView text = new TextView(service);
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setText("绑定银行卡,享受更便捷服务!");
			text.setTextColor(Color.parseColor("#545d7d"));
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			LinearLayout.LayoutParams bgParams = null;
			LinearLayout textBgLayout = new LinearLayout(service);
			bgParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dp2px(170));

			bgParams.gravity = Gravity.LEFT;
			bgParams.topMargin = dp2px(20);// 20
			textBgLayout.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable("yeepay_bg_prompt.9.png"));
			textBgLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textParams.leftMargin = dp2px(10);
			textParams.topMargin = dp2px(10);
			// 提示行1
			TextView text1 = new TextView(service);
			text1.setText(Html.fromHtml("提示"));
			text1.setTextColor(0xff65696e);
			text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			text1.setLayoutParams(textParams);

			// 提示行2
			TextView text2 = new TextView(service);

			text2.setText(Html
					.fromHtml("1.下次支付将更安全、快捷,绑卡不收取任何费用."));

			text2.setTextColor(0xff65696e);
			text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			text2.setLayoutParams(textParams);

			// 提示行3
			TextView text3 = new TextView(service);
			text3.setText(Html.fromHtml("2.点击创建账号表明你已经同意："));
			text3.setTextColor(0xff65696e);
			text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			text3.setLayoutParams(textParams);
			// 协议区域
			TextView agreement = new TextView(service);
			agreement.setTextColor(Color.parseColor("#5365a9"));
			agreement.setId(agreementId);
			agreement.setOnClickListener(service);
			textParams.leftMargin = dp2px(20);
			agreement.setText(Html.fromHtml("<u>华为支付服务协议与隐私说明</u>"));
			agreement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			agreement.setLayoutParams(textParams);

			textBgLayout.addView(text1);
			textBgLayout.addView(text2);
			textBgLayout.addView(text3);
			textBgLayout.addView(agreement);
			textBgLayout.setLayoutParams(bgParams);
			bindCardLayout.addView(text);
			bindCardLayout.addView(textBgLayout);
		} else if (fromPage == 35)
		{
			// Mode 35 uses the inherited content unchanged.
			super.buildContent(content);
		}

	}

	/**
	 * 构建功能按钮区域
	 */
	@Override
	protected final View createContentView() {
		// Returns the bottom button block: mode 33 gives create and skip, 34 gives bind and pay
		// done, 35 the base block, any other value null.
		if (fromPage == 33) {// 创建账户界面
			LinearLayout buttonLayout = new LinearLayout(service);
			RelativeLayout.LayoutParams paramsX = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 15dp margins on left, top and right with none at the bottom, pinned to the parent's
			// bottom edge.
			paramsX.setMargins(dp2px(15), dp2px(15),
					dp2px(15), dp2px(0));
			paramsX.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			buttonLayout.setLayoutParams(paramsX);

			Button button = new Button(service);
			button.setId(createAccountId);
			// service receives the click and passes createAccountId on to handleAction.
			button.setOnClickListener(this.service);
			button.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(48)));
			Drawable drawable = DrawableUtil.createSelector(true,
					"yeepay_button_1.9.png", "yeepay_button_1_pressed.9.png",
					"yeepay_button_1_pressed.9.png", "yeepay_button_1.9.png");
			button.setBackgroundDrawable(drawable);
			button.setText("创建账户");
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			button.setTextColor(0xff000000);
			button.setTypeface(Typeface.DEFAULT_BOLD);
			button.setSingleLine();
			button.setGravity(Gravity.CENTER);

			// 说明文字
			TextView text = new TextView(service);
			text.setVisibility(View.GONE);
			text.setText("卡余额将会保留在原卡中,有效期一个月.");
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// These margins are raw pixel values of 8 and 5, not converted with dp2px.
			params2.topMargin = 8;
			params2.bottomMargin = 5;
			params2.gravity = Gravity.RIGHT;

			// skip
			TextView skipView = new TextView(service);
			skipView.setOnClickListener(this.service);
			skipView.setId(skipId);
			skipView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			skipView.setTextColor(0xff0000ff);
			skipView.setText(Html.fromHtml("<u>暂不创建账号</u>"));
			skipView.setLayoutParams(params2);
			buttonLayout.addView(button);
			buttonLayout.addView(text);
			buttonLayout.addView(skipView);

			// Kept so setPromptVisible can hide and restore the block.
			createAccountButtons = buttonLayout;

			return createAccountButtons;
		} else if (this.fromPage == 34)// 普通绑卡界面
		{
			LinearLayout buttonLayout = new LinearLayout(service);
			RelativeLayout.LayoutParams paramsX = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			paramsX.setMargins(dp2px(15), dp2px(15),
					dp2px(15), dp2px(0));
			paramsX.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			buttonLayout.setLayoutParams(paramsX);

			Button button = new Button(service);
			button.setId(bindCardId);
			button.setOnClickListener(this.service);
			button.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(48)));
			Drawable drawable = DrawableUtil.createSelector(
					true, "yeepay_button_1.9.png",
					"yeepay_button_1_pressed.9.png",
					"yeepay_button_1_pressed.9.png", "yeepay_button_1.9.png");
			button.setBackgroundDrawable(drawable);
			button.setText("绑定银行卡");
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			button.setTextColor(0xff000000);
			button.setTypeface(Typeface.DEFAULT_BOLD);
			button.setSingleLine();
			button.setGravity(Gravity.CENTER);

			// 说明文字
			TextView text = new TextView(service);
			text.setVisibility(View.GONE);
			text.setText("卡余额将会保留在原卡中,有效期一个月.");
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.topMargin = 8;
			params2.bottomMargin = 5;
			params2.gravity = Gravity.RIGHT;

			// 支付完成
			TextView payDone = new TextView(service);
			// Routes to the payDoneId case, which goes back.
			payDone.setId(payDoneId);
			payDone.setOnClickListener(this.service);
			payDone.setTextColor(0xff0000ff);
			payDone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			payDone.setText(Html.fromHtml("<u>支付完成</u>"));
			payDone.setLayoutParams(params2);
			buttonLayout.addView(button);
			buttonLayout.addView(text);
			buttonLayout.addView(payDone);

			bindCardButtons = buttonLayout;

			return bindCardButtons;

		} else if (fromPage == 35)
		{
			return super.createContentView();
		}
		return null;
	}
}
