/*
 * Shows the outcome of a prepaid card payment. onCreate splits comma-separated per-card data from
 * its bundle into parallel arrays and fills the order, merchant and account labels. It then builds
 * a detail area under rootLayout: a deduction table when transState is "1", a combined-pay warning
 * when it is not, one status line per card, and account-creation tips. createBottomView puts
 * either account-creation controls or a finish button into buttonLayout. Clicks reach onAction,
 * which starts a phone login, posts event 12, loads the protocol text through ProtocolLoadTask or
 * finishes payment. onResult and onBack show and hide that text in place of the other areas.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudplus.pay.AccountClientUser;
import com.calmeto.huawei.plugin.BasePage;
import com.calmeto.huawei.plugin.ResourceLoader;
import com.calmeto.huawei.plugin.model.PluginEvent;
import com.calmeto.huawei.plugin.model.ProtocolResult;
import com.calmeto.huawei.plugin.model.result.LoginResult;
import com.calmeto.huawei.plugin.task.ProtocolLoadTask;
import com.calmeto.huawei.plugin.util.DeviceUtil;
import com.calmeto.huawei.plugin.view.widget.ButtonFactory;

public final class CardPayPage extends BasePage {
	/**
	 * Passed to ButtonFactory for the create-account button and matched in onAction, where it
	 * either starts a phone login or posts event 12 with the stored phone number.
	 */
	private final int ACTION_CREATE_ACCOUNT = 9001;

	/**
	 * Id of the finish button; onAction ends the payment through activity.finishPay when this id
	 * arrives.
	 */
	private final int ACTION_FINISH = 9002;

	/**
	 * Set as the view id of the protocol link so its click lands in the ACTION_PROTOCOL case of
	 * onAction.
	 */
	private final int ACTION_PROTOCOL = 9003;

	/**
	 * Error code handed to showError when the protocol download returns a non-zero status.
	 */
	private final int ERROR_CODE_PROTOCOL = 200;

	/**
	 * One status line per card, built in addCardStatusViews; the array is sized for four cards.
	 */
	private TextView[] cardStatusViews;

	private String payState;

	private String submitRequestState;

	/**
	 * True only when transState equals "1"; it selects the deduction table, the paid info panel,
	 * the account-creation offer and what onBack returns.
	 */
	private boolean isCardPaid = false;

	/**
	 * Raw comma-separated strings from the onCreate bundle; the arrays further down hold the split
	 * values.
	 */
	private String cardNo;

	private String cardBalance;

	private String cardFaceValue;

	private String cardStatus;

	private String confirmAmount;

	private String balanceCard;

	private String transState;

	/**
	 * Base layout handed to addTipView; onCreate adds detailLayout to it, so addTipView must have
	 * stored it before onCreate reaches that step.
	 */
	private RelativeLayout rootLayout = null;

	/**
	 * Holds the downloaded agreement text; an empty text is what makes ACTION_PROTOCOL start a new
	 * download.
	 */
	private TextView protocolText = null;

	private LinearLayout detailLayout = null;

	private LinearLayout buttonLayout = null;

	/**
	 * Split from cardNo, cardBalance, confirmAmount and cardStatus; index i of each array
	 * describes the same card, e.g. cardNo "11112222,33334444" gives two entries.
	 */
	private String[] cardNos;

	private String[] cardBalances;

	private String[] confirmAmounts;

	private String[] cardStatuses;

	/**
	 * From the "combinaPay" flag; when set and no card was paid, a red warning about the balance
	 * being frozen for 24 hours is added to the detail area.
	 */
	private boolean isCombinaPay = false;

	/**
	 * Loading dialog shown while the quick login runs; cancelling it goes to a CancelListener
	 * built with this page.
	 */
	Dialog dialog;

	private LoginCallback loginCallback;

	/**
	 * Cleared each time a quick login is started from onAction.
	 */
	boolean loginDone = false;

	@Override
	protected void addTipView(final RelativeLayout baseLayout) {
		// The super call runs first so the base layout is set up before the protocol view is added
		// to it.
		super.addTipView(baseLayout);
		rootLayout = baseLayout;
		protocolText = new TextView(activity);
		protocolText.setSingleLine(false);
		protocolText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		// 设置字体：粗体
		protocolText.setTypeface(Typeface.DEFAULT_BOLD);
		protocolText.setTextColor(Color.BLACK);
		// Starts hidden; showProtocolView swaps it with the info, detail and button areas, and
		// MATCH_PARENT on both axes lets it fill the base layout when shown.
		protocolText.setVisibility(View.GONE);
		protocolText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		baseLayout.addView(protocolText);

	}

	/**
	 * Fills buttonLayout with the create-account button, a hint that the card balance stays on the
	 * card for one month, and an underlined skip link.
	 */
	@SuppressWarnings("deprecation")
	private void addCreateAccountButtons(LinearLayout buttonLayout) {
		// 创建账户
		Button buttonCreate = ButtonFactory.getInstance().createButton(ACTION_CREATE_ACCOUNT);
		// The button is created with ACTION_CREATE_ACCOUNT and reports clicks to the activity;
		// that id is the one onAction switches on.
		buttonCreate.setOnClickListener(activity);
		buttonCreate.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp(48)));
		buttonCreate.setText("创建账户");
		buttonCreate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		buttonCreate.setTextColor(Color.BLACK);
		buttonCreate.setTypeface(Typeface.DEFAULT_BOLD);
		buttonCreate.setSingleLine();
		buttonCreate.setGravity(Gravity.CENTER);

		// One params object shared by the hint and the skip link, giving each a 5dp bottom margin.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.bottomMargin = dp(5);

		// 提示信息
		TextView textHint = new TextView(activity);
		textHint.setText("卡余额将会保留在原卡中,有效期一个月.");
		textHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		// 跳过创建账户
		TextView textSkip = new TextView(activity);
		textSkip.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		textSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textSkip.setTextColor(Color.BLUE);
		textSkip.setText(Html.fromHtml("<u>暂不创建账号</u>"));
		// The skip link does not go through onAction; its clicks go to a
		// CreateAccountClickListener that receives this page.
		textSkip.setOnClickListener(new CreateAccountClickListener(this));
		buttonLayout.addView(buttonCreate);
		buttonLayout.addView(textHint, layoutParam);
		buttonLayout.addView(textSkip, layoutParam);
	}

	/**
	 * Adds a red paid-to-account note first, but only when a card was paid and the user has an
	 * account name, then one gray status line per entry in cardStatuses.
	 */
	private void addCardStatusViews(LinearLayout detailLayout) {
		// 卡状态
		if (isCardPaid && !TextUtils.isEmpty(activity.getUserInfo().accountName)) {
			TextView textView = new TextView(activity);
			textView.setText("您的卡上余额已充值到您的账号中.");
			textView.setTextColor(Color.RED);
			detailLayout.addView(textView);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(dp(5), dp(10), dp(5), 0);
		// Fixed at four entries, so cardStatuses must hold at most four values, and cardNos needs
		// at least as many entries as cardStatuses because each line reads cardNos[i].
		cardStatusViews = new TextView[4];
		for (int i = 0; i < cardStatuses.length; i++) {
			cardStatusViews[i] = new TextView(activity);
			int errorCode = 0;
			String msg = null;
			// "0" means success; any other value must parse as an integer or Integer.valueOf
			// throws NumberFormatException. Known codes map to fixed messages, and anything else
			// falls to default, e.g. "1234" shows the unknown-error text followed by 1234.
			if (cardStatuses[i].equals("0")) {
				msg = "成功";
			} else {
				errorCode = Integer.valueOf(cardStatuses[i]);
				switch (errorCode) {
				case 7:
					msg = "卡号卡密或卡面额不符合规则";
					break;
				case 1002:
					msg = "本张卡密您提交过于频繁,请您稍后再试";
					break;
				case 1003:
					msg = "不支持的卡类型";
					break;
				case 1004:
					msg = "密码错误或充值卡无效";
					break;
				case 1006:
					msg = "充值卡无效";
					break;
				case 1007:
					msg = "卡内余额不足";
					break;
				case 1008:
					msg = "余额卡过期（有效期1个月）";
					break;
				case 1010:
					msg = "此卡正在处理中";
					break;
				case 2005:
					msg = "此卡已使用";
					break;
				case 2006:
					msg = "卡密在系统处理中";
					break;
				case 2007:
					msg = "该卡为假卡";
					break;
				case 2008:
					msg = "该卡种正在维护";
					break;
				case 2013:
					msg = "该卡已被锁定";
					break;
				case 2014:
					msg = "系统繁忙请稍后再试";
					break;
				// 10000 gets the unknown-error text without the code appended, unlike the default
				// branch.
				case 10000:
					msg = "未知错误";
					break;
				default:
					msg = "未知错误 错误码" + errorCode;
					break;
				}

			}
			// Each card number must be at least four characters long: "1234567890" keeps "7890",
			// while a shorter one makes substring throw.
			cardStatusViews[i].setText("卡尾号（"
					+ cardNos[i].substring(cardNos[i].length() - 4, cardNos[i]
							.length()) + "）：" + msg);
			cardStatusViews[i].setTextColor(Color.DKGRAY);
			cardStatusViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			// All lines share params, so each gets 5dp side margins and a 10dp top margin.
			cardStatusViews[i].setLayoutParams(params);
			detailLayout.addView(cardStatusViews[i]);
		}

	}

	@Override
	public void release() {
		// Clears per-card data, views and the login callback; payState, submitRequestState,
		// cardFaceValue, balanceCard and isCardPaid keep their values. onBack and showProtocolView
		// dereference protocolText and the layouts, so they must not run after this.
		cardNo = null;
		cardBalance = null;
		cardStatus = null;
		confirmAmount = null;
		transState = null;

		cardNos = null;
		cardBalances = null;
		confirmAmounts = null;
		cardStatuses = null;
		cardStatusViews = null;

		rootLayout = null;
		dialog = null;
		protocolText = null;
		detailLayout = null;
		buttonLayout = null;
		loginCallback = null;
	}

	@Override
	public void onAction(int actionId) {
		// Base handling runs first. For action 1014 the info panel is then redrawn from the
		// current infoExpanded value, with isCardPaid choosing the paid or unpaid variant.
		super.onAction(actionId);
		if (actionId == 1014) {
			if (infoExpanded) {
				if (isCardPaid) {
					expandPaidInfo();
				} else {
					expandInfo();
				}
			} else {
				if (isCardPaid) {
					collapsePaidInfo();
				} else {
					collapseInfo();
				}
			}
		}

		switch (actionId) {
		case ACTION_CREATE_ACCOUNT:
			// Without a stored phone number a cancellable loading dialog is shown and an SMS quick
			// login starts; with one, event 12 is posted at once carrying it under "phoneNumber".
			if (TextUtils.isEmpty(activity.getUserInfo().phoneNumber)) {
				LoadingDialogView dialogView = new LoadingDialogView(this, activity,
						"正在创建账户,请稍候...");
				dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				dialog.setContentView(dialogView.createView(activity));
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new CancelListener(this));
				dialog.show();
				// loginDone is cleared and a fresh callback is kept in a field, the same one
				// handed to both the AccountClientUser constructor and telMsmQuickLogin.
				loginDone = false;
				loginCallback = new LoginCallback(this);
				AccountClientUser accountClient = new AccountClientUser(activity,
						loginCallback);
				accountClient.telMsmQuickLogin(activity, loginCallback);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("phoneNumber", activity.getUserInfo().phoneNumber);
				activity.postEvent(new PluginEvent(12, bundle));
			}
			break;
		case ACTION_PROTOCOL:
			// Downloads only when the protocol is hidden and its text is empty; onBack clears the
			// text, so reopening fetches it again. The result arrives in onResult under 8007, the
			// id passed here.
			if (!protocolText.isShown()) {
				if ("".equals(protocolText.getText().toString())) {
					ProtocolLoadTask task = new ProtocolLoadTask(activity, this,
							8007, "正在下载协议内容...");
					task.showProgress();
					task.execute();
				}
			}
			break;
		case ACTION_FINISH:
			activity.finishPay();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the bundle, then fills the labels and builds the whole detail area; the card arrays
	 * must be filled before the table and status lines further down read them.
	 */
	@Override
	public void onCreate(Bundle data) {
		super.onCreate(data);
		// Each string key may be absent, and a null raw string leaves its array null. Splitting on
		// commas gives one entry per card, e.g. confirmAmount "50,20" becomes {"50","20"}.
		if (data != null) {
			payState = data.getString("payState");
			submitRequestState = data.getString("submitRequestState");
			cardNo = data.getString("cardNo");
			cardBalance = data.getString("cardBalance");
			cardFaceValue = data.getString("cardFaceValue");
			cardStatus = data.getString("cardStatus");
			confirmAmount = data.getString("confirmAmount");
			balanceCard = data.getString("balanceCard");
			transState = data.getString("transState");
			isCombinaPay = data.getBoolean("combinaPay");

			if (cardNo != null) {
				cardNos = cardNo.split(",");
			}
			if (cardBalance != null) {
				cardBalances = cardBalance.split(",");
			}
			if (confirmAmount != null) {
				confirmAmounts = confirmAmount.split(",");
			}
			if (cardStatus != null) {
				cardStatuses = cardStatus.split(",");
			}

		}
		// transState must be non-null here, so the bundle has to carry it; only "1" marks the card
		// as paid.
		if (transState.equals("1")) {
			this.isCardPaid = true;
		} else {
			this.isCardPaid = false;
		}

		activity.dismissProgress();

		// Appended rather than set, so any text the labels already hold stays in front of the
		// values.
		productText.append(activity.getOrderInfo().productName);

		amountText.append(Html.fromHtml("<font color='red' size='20dip'>"
				+ activity.getOrderInfo().amount + "元</font>"));
		merchantText.append(activity.getMerchantInfo().getDescription());

		// An empty accountName hides the account rows and uses the card-pay title and background;
		// otherwise the wallet layout is shown and the expand button is pinned at 40x24dp to the
		// bottom right.
		if (TextUtils.isEmpty(activity.getUserInfo().accountName)) {
			accountLayout.setVisibility(View.GONE);
			accountBalanceLayout.setVisibility(View.GONE);
			titleText.setText("充值卡支付");
			infoLayout.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_info_bg.9.png"));
		} else {
			titleText.setText("华为钱包");
			infoLayout.setBackgroundColor(Color.WHITE);
			accountLayout.setVisibility(View.VISIBLE);
			accountBalanceLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp(40),
					dp(24));
			layoutParams.rightMargin = dp(15);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			expandButton.setLayoutParams(layoutParams);
		}
		// Paid state collapses the info panel and appends the account balance in red; unpaid state
		// expands the panel.
		if (this.transState.equals("1")) {
			collapsePaidInfo();
			balanceText.append(Html.fromHtml("<font color='red'>"
					+ activity.getBalanceInfo().balance + "元</font>"));
		} else {
			expandInfo();
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The detail area receives, in order: the deduction table (paid only), the combined-pay
		// warning (unpaid only), one status line per card, then the account-creation tips.
		detailLayout = new LinearLayout(activity);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(detailLayout, layoutParams);
		// Paid state builds a bordered table with a header and exactly three data rows; rows for
		// cards that are not there stay blank.
		if (isCardPaid) {
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(0, 0, 0, dp(5));
			TextView textView = new TextView(activity);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			textView.setText("充值卡扣款详情:");
			textView.setTextColor(Color.parseColor("#545d7d"));
			textView.setLayoutParams(layoutParam);
			// 层叠表格
			LinearLayout container = new LinearLayout(activity);
			container.setOrientation(LinearLayout.VERTICAL);
			// 圆角
			float[] outterRadii = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
			// Outer and inner rounded rectangles with a 1dp inset draw a 1dp ring in #8a95b5, and
			// the rows get 1dp side margins so the ring stays visible. The radii are raw pixels,
			// not dp.
			RectF insetRect = new RectF(dp(1), dp(1), dp(1), dp(1));
			float[] innerRadii = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
			ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(
					outterRadii, insetRect, innerRadii));
			drawable.getPaint().setColor(Color.parseColor("#8a95b5"));
			container.setBackgroundDrawable(drawable);
			container.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			LinearLayout containerTop = new LinearLayout(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = dp(1);
			params.rightMargin = dp(1);
			params.topMargin = dp(1);
			// Radii come as top-left, top-right, bottom-right and bottom-left pairs, so only the
			// header's top corners are rounded to match the border.
			outterRadii = new float[] { 5, 5, 5, 5, 0, 0, 0, 0 };
			drawable = new ShapeDrawable(new RoundRectShape(outterRadii, null,
					null));
			drawable.getPaint().setColor(Color.parseColor("#eceff2"));
			containerTop.setId(39009);
			containerTop.setOrientation(LinearLayout.HORIZONTAL);
			containerTop.setBackgroundDrawable(drawable);
			containerTop.setLayoutParams(params);

			// Shared by the three text cells of every row; equal weight gives them equal widths
			// between the 1dp separators.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params2.weight = 1;

			TextView cardNoView = new TextView(activity);
			cardNoView.setTextColor(Color.BLACK);
			cardNoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			cardNoView.setText("卡尾号");
			cardNoView.setGravity(Gravity.CENTER);
			cardNoView.setLayoutParams(params2);

			View separator = new TextView(activity);
			params = new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT);
			separator.setLayoutParams(params);
			separator.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_x_line.9.png"));

			TextView deduction = new TextView(activity);
			deduction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			deduction.setText("扣款前金额");
			deduction.setTextColor(Color.BLACK);
			deduction.setGravity(Gravity.CENTER);
			deduction.setLayoutParams(params2);

			View separator2 = new TextView(activity);
			params = new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT);
			separator2.setLayoutParams(params);
			separator2.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));

			TextView rest = new TextView(activity);
			rest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rest.setText("扣款后余额");
			rest.setTextColor(Color.BLACK);
			rest.setGravity(Gravity.CENTER);
			rest.setLayoutParams(params2);

			containerTop.addView(cardNoView);
			containerTop.addView(separator);
			containerTop.addView(deduction);
			containerTop.addView(separator2);
			containerTop.addView(rest);

			LinearLayout containerBottom1 = new LinearLayout(activity);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = dp(1);
			params.rightMargin = dp(1);
			containerBottom1.setId(39239);
			containerBottom1.setOrientation(LinearLayout.HORIZONTAL);
			containerBottom1.setLayoutParams(params);

			// The first row always reads index 0, so paid state needs at least one card number,
			// confirmed amount and balance; the number is cut to its last four characters.
			String number = cardNos[0];
			String last4Number = number.substring(number.length() - 4,
					number.length());

			TextView cardNoValueView = new TextView(activity);
			cardNoValueView.setTextColor(Color.parseColor("#666666"));
			cardNoValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			cardNoValueView.setText(last4Number);
			cardNoValueView.setGravity(Gravity.CENTER);
			cardNoValueView.setLayoutParams(params2);

			separator = new TextView(activity);
			separator.setLayoutParams(new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT));
			separator.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));
			String confirmMoney = confirmAmounts[0];
			TextView beforeDeductionView = new TextView(activity);
			beforeDeductionView.setTextColor(Color.parseColor("#666666"));
			beforeDeductionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			// An empty amount leaves the cell blank instead of showing a lone currency suffix.
			if (!TextUtils.isEmpty(confirmMoney)) {
				beforeDeductionView.setText(confirmMoney + "元");
			}
			beforeDeductionView.setGravity(Gravity.CENTER);
			beforeDeductionView.setLayoutParams(params2);

			separator2 = new TextView(activity);
			separator2.setLayoutParams(new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT));
			separator2.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));
			String restMoney = cardBalances[0];
			TextView afterDeductionView = new TextView(activity);
			afterDeductionView.setTextColor(Color.parseColor("#666666"));
			afterDeductionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			if (!TextUtils.isEmpty(restMoney)) {
				afterDeductionView.setText(restMoney + "元");
			}
			afterDeductionView.setGravity(Gravity.CENTER);
			afterDeductionView.setLayoutParams(params2);

			containerBottom1.addView(cardNoValueView);
			containerBottom1.addView(separator);
			containerBottom1.addView(beforeDeductionView);
			containerBottom1.addView(separator2);
			containerBottom1.addView(afterDeductionView);

			LinearLayout containerBottom2 = new LinearLayout(activity);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = dp(1);
			params.rightMargin = dp(1);
			containerBottom2.setId(39239);
			containerBottom2.setOrientation(LinearLayout.HORIZONTAL);
			containerBottom2.setLayoutParams(params);

			// The second and third rows read index 1 and 2 only when present; otherwise number,
			// amount and balance are "", which leaves all three cells empty, so with two cards the
			// third row is blank.
			String number2 = cardNos.length > 1 ? cardNos[1].substring(
					cardNos[1].length() - 4, cardNos[1].length()) : "";
			TextView cardNoValueView2 = new TextView(activity);
			cardNoValueView2.setTextColor(Color.parseColor("#666666"));
			cardNoValueView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			cardNoValueView2.setText(number2);
			cardNoValueView2.setGravity(Gravity.CENTER);
			cardNoValueView2.setLayoutParams(params2);

			separator = new TextView(activity);
			separator.setLayoutParams(new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT));
			separator.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));
			String confirmMoney2 = confirmAmounts.length > 1 ? confirmAmounts[1]
					: "";
			TextView beforeDeductionView2 = new TextView(activity);
			beforeDeductionView2.setTextColor(Color.parseColor("#666666"));
			beforeDeductionView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			if (!TextUtils.isEmpty(confirmMoney2)) {
				beforeDeductionView2.setText(confirmMoney2 + "元");
			}
			beforeDeductionView2.setGravity(Gravity.CENTER);
			beforeDeductionView2.setLayoutParams(params2);

			separator2 = new TextView(activity);
			separator2.setLayoutParams(new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT));
			separator2.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));
			String restMoney2 = cardBalances.length > 1 ? cardBalances[1] : "";
			TextView afterDeductionView2 = new TextView(activity);
			afterDeductionView2.setTextColor(Color.parseColor("#666666"));
			afterDeductionView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			if (!TextUtils.isEmpty(restMoney2)) {
				afterDeductionView2.setText(restMoney2 + "元");
			}
			afterDeductionView2.setGravity(Gravity.CENTER);
			afterDeductionView2.setLayoutParams(params2);

			containerBottom2.addView(cardNoValueView2);
			containerBottom2.addView(separator);
			containerBottom2.addView(beforeDeductionView2);
			containerBottom2.addView(separator2);
			containerBottom2.addView(afterDeductionView2);

			// 第三行
			LinearLayout containerBottom3 = new LinearLayout(activity);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = dp(1);
			params.rightMargin = dp(1);
			containerBottom3.setId(39239);
			containerBottom3.setOrientation(LinearLayout.HORIZONTAL);
			containerBottom3.setLayoutParams(params);

			String number3 = cardNos.length > 2 ? cardNos[2].substring(
					cardNos[2].length() - 4, cardNos[2].length()) : "";
			TextView cardNoValueView3 = new TextView(activity);
			cardNoValueView3.setTextColor(Color.parseColor("#666666"));
			cardNoValueView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			cardNoValueView3.setText(number3);
			cardNoValueView3.setGravity(Gravity.CENTER);
			cardNoValueView3.setLayoutParams(params2);

			separator = new TextView(activity);
			separator.setLayoutParams(new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT));
			separator.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));
			String confirmMoney3 = confirmAmounts.length > 2 ? confirmAmounts[2]
					: "";
			TextView beforeDeductionView3 = new TextView(activity);
			beforeDeductionView3.setTextColor(Color.parseColor("#666666"));
			beforeDeductionView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			if (!TextUtils.isEmpty(confirmMoney3)) {
				beforeDeductionView3.setText(confirmMoney3 + "元");
			}
			beforeDeductionView3.setGravity(Gravity.CENTER);
			beforeDeductionView3.setLayoutParams(params2);

			separator2 = new TextView(activity);
			separator2.setLayoutParams(new LinearLayout.LayoutParams(dp(1),
					LayoutParams.MATCH_PARENT));
			separator2.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_y_line.9.png"));
			String restMoney3 = cardBalances.length > 2 ? cardBalances[2] : "";
			TextView afterDeductionView3 = new TextView(activity);
			afterDeductionView3.setTextColor(Color.parseColor("#666666"));
			afterDeductionView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			if (!TextUtils.isEmpty(restMoney3)) {
				afterDeductionView3.setText(restMoney3 + "元");
			}
			afterDeductionView3.setGravity(Gravity.CENTER);
			afterDeductionView3.setLayoutParams(params2);

			containerBottom3.addView(cardNoValueView3);
			containerBottom3.addView(separator);
			containerBottom3.addView(beforeDeductionView3);
			containerBottom3.addView(separator2);
			containerBottom3.addView(afterDeductionView3);

			// Full-width 1dp lines separate the header and the three data rows inside the
			// container.
			View line = new TextView(activity);
			line.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dp(1)));
			line.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_x_line.9.png"));

			View line2 = new TextView(activity);
			line2.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dp(1)));
			line2.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_x_line.9.png"));

			View line3 = new TextView(activity);
			line3.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dp(1)));
			line3.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
					"yeepay_form_x_line.9.png"));

			container.addView(containerTop);
			container.addView(line);
			container.addView(containerBottom1);
			container.addView(line2);
			container.addView(containerBottom2);
			container.addView(line3);
			container.addView(containerBottom3);

			detailLayout.addView(textView);
			detailLayout.addView(container);
		}

		// 合并支付
		if (isCombinaPay && !this.isCardPaid) {
			TextView textViewCombinaPay = new TextView(activity);
			textViewCombinaPay
					.setText("为了您的账户安全， 您的账户余额将会冻结24小时， 为您带来的不便敬请原谅。 详情联系客服。");

			textViewCombinaPay.setTextColor(Color.RED);
			textViewCombinaPay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

			detailLayout.addView(textViewCombinaPay);
		}

		// Status lines follow the table or the warning and come before the tips.
		addCardStatusViews(detailLayout);
		// 最后的提示部分
		if (isCardPaid && TextUtils.isEmpty(activity.getUserInfo().accountName)
				&& activity.getUserInfo().createAccountEnabled) {
			// Tips need a paid card, no account name and account creation enabled, plus a known
			// SIM operator or a stored phone number.
			if (!DeviceUtil.getSimOperator().equalsIgnoreCase("UNKNOWN")
					|| !TextUtils.isEmpty(activity.getUserInfo().phoneNumber)) {

				LinearLayout layout = detailLayout;

				LinearLayout tipLayout = new LinearLayout(activity);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, dp(180));
				layoutParams2.gravity = Gravity.LEFT;
				layoutParams2.topMargin = dp(10);
				tipLayout.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable(
						"yeepay_bg_prompt.9.png"));
				tipLayout.setOrientation(LinearLayout.VERTICAL);
				tipLayout.setPadding(0, dp(10), 0, dp(10));

				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams3.leftMargin = dp(10);
				TextView headTipView = new TextView(activity);
				headTipView.setText(Html.fromHtml("提示："));
				headTipView.setTextColor(0xff65696e);
				headTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				headTipView.setLayoutParams(layoutParams3);
				TextView tipView1 = new TextView(activity);
				tipView1.setTextColor(0xff65696e);
				// With a stored phone number the first tip says creation is free; without one it
				// says the carrier charges a message fee.
				if (!TextUtils.isEmpty(activity.getUserInfo().phoneNumber)) {
					tipView1.setText(Html
							.fromHtml("1.下次支付将更安全、快捷,创建账户不收取任何费用."));
				} else {
					tipView1.setText(Html
							.fromHtml("1.创建账号需要花费0.1元的信息费,该用费用由运营商收取."));
				}
				tipView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tipView1.setLayoutParams(layoutParams3);

				TextView tipView2 = new TextView(activity);
				tipView2.setTextColor(0xff65696e);
				tipView2.setText(Html
						.fromHtml("2.您的充值卡余额将冲到账户中方便下次支付."));

				tipView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tipView2.setLayoutParams(layoutParams3);

				TextView tipView3 = new TextView(activity);
				tipView3.setTextColor(0xff65696e);
				tipView3.setText(Html
						.fromHtml("3.点击创建账号表明你已经同意："));
				tipView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tipView3.setLayoutParams(layoutParams3);

				TextView protocolView = new TextView(activity);
				protocolView.setTextColor(Color.parseColor("#5365a9"));
				// The id ACTION_PROTOCOL, with the activity as click listener, ties this link to
				// the ACTION_PROTOCOL case in onAction.
				protocolView.setId(ACTION_PROTOCOL);
				protocolView.setOnClickListener(activity);
				// layoutParams3 is one object shared by all five tip views, so this change gives
				// every one of them a 20dp left margin, not only the link.
				layoutParams3.leftMargin = dp(20);
				protocolView.setText(Html
						.fromHtml("<u>华为服务协议与隐私说明</u>"));
				protocolView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				protocolView.setLayoutParams(layoutParams3);

				tipLayout.addView(headTipView);
				tipLayout.addView(tipView1);
				tipLayout.addView(tipView2);
				tipLayout.addView(tipView3);
				tipLayout.addView(protocolView);
				tipLayout.setLayoutParams(layoutParams2);

				layout.addView(tipLayout);
			}

		}

	}

	@Override
	protected void onResult(int event, Object result) {
		switch (event) {
		// 8007 is the event id given to ProtocolLoadTask. Status 0 fills and shows the protocol
		// text; any other status reports ERROR_CODE_PROTOCOL with the returned message.
		case 8007:
			ProtocolResult message = (ProtocolResult) result;
			if (message.status == 0) {
				protocolText.setText(message.content);
				showProtocolView(true);
			} else {
				showError(ERROR_CODE_PROTOCOL, message.message);
			}
			break;
		// A successful login stores the phone number in the user info and posts event 12 without a
		// bundle; failure shows the returned message, or the unknown-error text when the result is
		// null.
		case 1001:
			LoginResult loginResult = (LoginResult) result;
			if (loginResult != null
					&& loginResult.status == 0) {
				activity.getUserInfo().phoneNumber = loginResult.phoneNumber;
				activity.postEvent(new PluginEvent(12, null));
			} else {
				showError(0, loginResult != null ? loginResult.message : "未知错误");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBack() {
		// Returns true only when the protocol is hidden and no card was paid. When the protocol is
		// showing it is cleared and hidden and false is returned, so back closes the agreement
		// first, and the cleared text makes the next link tap download it again.
		if (protocolText.isShown()) {
			protocolText.setText("");
			showProtocolView(false);
		} else if (!this.isCardPaid) {
			return true;
		}
		return false;
	}

	/**
	 * Toggles between the protocol text and the three regular areas; detailLayout and buttonLayout
	 * must already exist, so both onCreate and createBottomView must have run.
	 */
	private void showProtocolView(boolean show) {
		if (show) {
			protocolText.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		} else {
			protocolText.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected View createBottomView() {
		// Kept in a field because showProtocolView hides and shows it.
		buttonLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(dp(15), dp(15), dp(15), dp(0));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setLayoutParams(params);

		// Same paid, no-account and creation-enabled test as the tips in onCreate. isCardPaid is
		// only set in onCreate and starts false, so if this runs earlier the finish button is
		// built.
		if (isCardPaid && TextUtils.isEmpty(activity.getUserInfo().accountName)
				&& activity.getUserInfo().createAccountEnabled) {
			// A SIM card, or else a stored phone number, makes the create-account controls replace
			// the finish button, and the method returns early.
			if (DeviceUtil.hasSimCard()) {
				// 创建账户
				addCreateAccountButtons(buttonLayout);
				return buttonLayout;
			}
			else {
				if (!TextUtils.isEmpty(activity.getUserInfo().phoneNumber)) {
					addCreateAccountButtons(buttonLayout);
					return buttonLayout;
				}
			}
		}
		// 完成按钮
		LinearLayout layout = buttonLayout;
		Button buttonFinish = ButtonFactory.getInstance().createButton(ACTION_FINISH);
		buttonFinish.setOnClickListener(activity);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
		layoutParam.bottomMargin = dp(10);
		buttonFinish.setLayoutParams(layoutParam);
		buttonFinish.setText("完成");
		buttonFinish.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		buttonFinish.setTextColor(Color.BLACK);
		buttonFinish.setTypeface(Typeface.DEFAULT_BOLD);
		buttonFinish.setSingleLine();
		buttonFinish.setGravity(Gravity.CENTER);
		layout.addView(buttonFinish);
		return buttonLayout;
	}
}
