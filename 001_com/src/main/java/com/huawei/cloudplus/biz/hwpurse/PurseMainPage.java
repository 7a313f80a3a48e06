/*
 * Builds and drives the purse payment page. start2 inflates the layout and shows the account,
 * balance and amount. It then sets the bottom button's role by comparing the parsed amount with
 * the balance: "ENOUGH" pays and "LESS" recharges. Clicks on the button and on the recharge link
 * both pass through checkAgreement first. PurseRefreshHandler rebuilds the page by calling start2
 * again on messages 17 and 20.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.smallpurse.SmallPurseController;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 小额支付页面
 */
public class PurseMainPage extends BankPayPage implements OnClickListener {
	private static final String TAG5 = PurseMainPage.class.getSimpleName();
	/**
	 * start2 sets this only when the balance covers the amount. onClick then picks the no-password
	 * payment over SmallPurseController.
	 */
	protected boolean hasPassword = false;
	/**
	 * The handler is passed to setupCheckbox, and its messages 17 and 20 rebuild the page.
	 */
	private Handler refreshHandler = new PurseRefreshHandler (this);
	public PurseMainPage(PayRequest huaweiPayManage, Activity loadingActivity) {
		super(loadingActivity, huaweiPayManage, null);
	}

	/**
	 * Returns true when there is no license button. Otherwise the button's tag must be "YES":
	 * acceptance is then saved to preferences and true is returned. Any other tag shows a short
	 * toast (duration 0 is Toast.LENGTH_SHORT) and returns false.
	 */
	private boolean checkAgreement() {
		if(licenseButton != null) {
			if (!"YES".equals(licenseButton.getTag())){
				Toast.makeText (activity, R.string.agree_note, 0).show ();
				return false;
			}
			else {
				PayPreferences.setAcceptAgreement("YES", activity);
			}
		}
		return true;
	}

	/** 进入充值界面的站点实现 */
	final void startRecharge() {
		// A fresh PurseFlow is built from this page's activity and request, and it launches
		// RechargeMoneyActivity with request code 800.
		if(checkAgreement()) {
			new PurseFlow(activity, payConfig).startRechargeActivity();
		}
	}

	/**
	 * Each call sets the content view again, so PurseRefreshHandler's repeated calls start from a
	 * fresh layout. payConfig's biz info must be non-null, because the account name and balance
	 * are read from it.
	 */
	public final void start2() {
		WelmeRio.onEvent(activity, "pay_200_purse_pay", "mypurse_page");
		activity.setContentView(R.layout.huaweipay_select_pay1);
		payConfig.pageStyle = PageType.LoginPursePage;
		initBodyBackground();
		applyHeaderStyle(2);
		titleText.setText (R.string.my_balance);
		backButton.setOnClickListener(this);
		headerLine.setVisibility(View.GONE);
		initMiddleLayout();
		initBottomBar();
		// The container is cleared before inflating so a rebuild does not stack a second copy of
		// the page body.
		afterScrollLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.login_purse_page, null);
		afterScrollLayout.addView(v);
		// 显示账号
		final TextView account = (TextView) activity.findViewById(R.id.huaweipay_account);
		account.setText(activity.getResources().getString(R.string.hwpay_account, payConfig.getBizInfo().getAccountName()));
		final TextView rechargeLink = (TextView) activity.findViewById(R.id.recharge_link);

		final String linkString = activity.getResources().getString(R.string.recharge);
		SpannableString spanableInfo = new SpannableString(linkString);
		int start = 0;
		int end = linkString.length();
		spanableInfo.setSpan(new RechargeLinkSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#23a7d9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The view shows the link string underlined through HTML, and its clicks reach
		// startRecharge through RechargeLinkClickListener.
		rechargeLink.setText(Html.fromHtml("<u>"+linkString+"</u>"));
		rechargeLink.setOnClickListener(new RechargeLinkClickListener (this));
		rechargeLink.setMovementMethod(LinkMovementMethod.getInstance());
		final TextView amountOfbalance = (TextView) activity.findViewById(R.id.huaweipay_account_balance);
		amountOfbalance.setText(activity.getResources().getString(R.string.huaweipay_virtual_unit)+PayUtils.formatAmount(payConfig.getBizInfo().getBalance()));
		final TextView rechargeAmount = (TextView) activity.findViewById(R.id.huaweipay_amount);
		rechargeAmount.setText(activity.getResources().getString(R.string.huaweipay_unit)+payConfig.getAmount());
		initBottomBar();
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)middleLayout.getLayoutParams();
		LinearLayout rechargeTip = (LinearLayout) activity.findViewById(R.id.recharge_tip);
		TextView rechargeAdv = (TextView) activity.findViewById(R.id.recharge_adv);
		// The value is in dp until converted below. It is 68 by default and 20 when the
		// no-password view is shown.
		int bottomMargin = 68;

		// Equal amount and balance count as enough, so the button pays rather than recharging.
		if(PayUtils.parseAmountToCents(payConfig.getAmount()) <= payConfig.getBizInfo().getBalance()) {
			PayUtils.logDebug(TAG5," payConfig.getAccountInfo().getSecurityObj() "+payConfig.getBizInfo().getSecurityObj());
			hasPassword = PayUtils.isSecurityVerified(payConfig);
			if(hasPassword) {
				rechargeTip.setVisibility(View.VISIBLE);
				rechargeTip.setGravity(Gravity.CENTER_VERTICAL);
				rechargeTip.setOrientation(LinearLayout.VERTICAL);
				rechargeAdv.setVisibility(View.GONE);
				NoPassView noPassView = new NoPassView(activity, payConfig);
				View passView = noPassView.createView(false);
				rechargeTip.addView(passView, 0);
				// The no-password view goes first in the tip area, and cancelButton is repointed
				// to the hwpay_nopass_pay button. From here on onClick compares clicks against
				// that button.
				cancelButton.setVisibility(View.GONE);
				cancelButton = (Button) activity.findViewById(R.id.hwpay_nopass_pay);
				cancelButton.setVisibility(View.VISIBLE);
				bottomMargin = 20;
			}
			cancelButton.setText(R.string.now_pay);
			// The tag tells onClick the button's role: "ENOUGH" pays and "LESS", set below,
			// recharges.
			cancelButton.setTag("ENOUGH");
		}
		else {
			amountOfbalance.setTextColor(activity.getResources().getColor(R.color.PAY_red));
			rechargeAmount.setTextColor(activity.getResources().getColor(R.color.PAY_black));
			cancelButton.setText(R.string.now_recharge);
			cancelButton.setTag("LESS");
			rechargeTip.setVisibility(View.VISIBLE);
			// A zero balance uses the zero-balance tip when that tip is present. Otherwise the
			// general tip is used if present; if neither applies, the text stays as laid out.
			if(payConfig.getBizInfo().getBalance() == 0 && ! TextUtils.isEmpty(payConfig.getBizInfo().getTipZero())) {
				rechargeAdv.setText(Html.fromHtml(payConfig.getBizInfo().getTipZero()));
			}
			else if(! TextUtils.isEmpty(payConfig.getBizInfo().getTipBalance())) {
				rechargeAdv.setText(Html.fromHtml(payConfig.getBizInfo().getTipBalance()));
			}
		}
		cancelButton.setOnClickListener(PurseMainPage.this);
		// From here bottomMargin is in pixels. Example: enough balance with the no-password view,
		// agreement already accepted and a telephone shown gives dipToPx(20) + dipToPx(28).
		bottomMargin = PayUtils.dipToPx(activity, bottomMargin);
		//		^^^^^^the middle layout^^^^^^
		//		vvvvvvthe bottom layout
		licenseButton = null;
		// licenseButton is cleared just above. Only when the stored answer is "NO" is
		// setupCheckbox called with refreshHandler, and its return value becomes the new margin.
		final String acceptAgreement = PayPreferences.isAcceptAgreement(activity);
		if("NO".equals(acceptAgreement)) {
			bottomMargin = setupCheckbox(refreshHandler, bottomMargin);
		}
		if(! TextUtils.isEmpty(showTelephone())) {
			bottomMargin = bottomMargin + PayUtils.dipToPx(activity, 28);
		}
		PayUtils.logDebug(TAG5,"bottomMargin "+bottomMargin);

		// The same pixel value sets the telephone bar's height and the middle layout's bottom
		// margin. The bar also gets 16 dp side margins.
		RelativeLayout.LayoutParams teleParams= (RelativeLayout.LayoutParams) bottomTeleLayout.getLayoutParams();
		teleParams.height = bottomMargin;
		teleParams.leftMargin = PayUtils.dipToPx(activity, 16);
		teleParams.rightMargin = PayUtils.dipToPx(activity, 16);
		bottomTeleLayout.setLayoutParams(teleParams);
		layout.bottomMargin = bottomMargin;
		middleLayout.setLayoutParams(layout);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(backButton)) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			WelmeRio.onEvent(activity, "mypurse_page","title_back");
		}
		else if(v.equals(cancelButton)) {
			PayUtils.logDebug(TAG5, "bottom_middle_button");
			boolean flag = checkAgreement();
			if(flag) {
				if ("ENOUGH".equals(cancelButton.getTag())) {
					WelmeRio.onEvent(activity, "mypurse_page","pay_button");
					// The no-password path shows a progress dialog, sets noPassFlag to "1" and
					// pays through a new BankPayPage with a PayCallback. Otherwise
					// SmallPurseController runs the payment.
					if(hasPassword) {
						// 密码预置支付
						payConfig.sdkConfig.getDialogHelper().showProgressDialog(activity, R.string.huaweipay_bank_paying, false);
						payConfig.sdkConfig.noPassFlag = "1";
						payConfig.sdkConfig.noPassFlag = "1";
						BankPayPage bankpay = new BankPayPage(activity, payConfig, null);
						bankpay.startCatalogPay("purse", new PayCallback(this));
					}
					else {
						SmallPurseController purseController = new SmallPurseController(payConfig, activity, null);
						purseController.startPayment(null);
					}
				}
				else {
					WelmeRio.onEvent(activity, "mypurse_page","recharge_button");
					startRecharge();
				}
			}
		}
	}
}
