/*
 * Builds the wallet payment page inside the host activity and routes its clicks. showPayFailed
 * replaces the activity's content, fills in the account name, balance and amount, and lays out a
 * bottom bar with a license checkbox, a pay button shown only when the balance covers the amount,
 * and a recharge button. onClick forwards the title back button to the activity and lets recharge
 * and pay proceed only through getCustomerService. backButton holds the checkbox shared with
 * LicenseCheckListener and PursePageHandler and is null whenever no box is shown. handler3 is
 * passed to requestPayCheck by the license link, and its messages 17 and 20 rebuild the page
 * through showPayFailed.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.smallpurse.SmallPursePage;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.constant.PageType;
import com.huawei.cloudplus.common.uiutil.BankPayView;
import com.huawei.cloudplus.common.util.AccountStore;
import com.huawei.cloudplus.common.util.PayUtils;

public class PursePageView extends BankPayView implements View.OnClickListener{
	static final String TAG = PursePageView.class.getSimpleName();
	/**
	 * Kept as a field so onClick can tell the recharge button apart from the other views by
	 * identity.
	 */
	private Button rechargeButton;
	/**
	 * Created with the page; messages 17 and 20 sent to it call showPayFailed again.
	 */
	Handler handler3 = new PursePageHandler(this);

	public PursePageView(PayContext payContext, Activity activity) {
		super(activity, payContext, null);
	}

	// Passes when no license box is shown; otherwise the box must be checked.
	private boolean getCustomerService() {
		boolean checkBox = true;
		if (backButton != null) {
			if ("YES".equals(backButton.getTag())) {
				checkBox = true;
				// A checked box records an empty account in AccountStore before the action goes
				// ahead.
				AccountStore.storeAccount("", activity);
			} else {
				checkBox = false;
				Toast.makeText(activity, R.string.agree_note, Toast.LENGTH_SHORT).show();
			}
		}
		return checkBox;
	}

	public final void showPayFailed(){
		WelmeRio.onEvent(activity, "pay_160_purse_pay", "mypurse_page");
		// Replacing the content view discards any earlier build, so every call lays out the page
		// again from scratch.
		activity.setContentView(R.layout.huaweipay_select_pay1);
		payContext.pageType = PageType.LoginPursePage;
		this.applyPageBackground();
		this.setTitleMode(2);
		super.titleText.setText(R.string.my_balance);
		this.titleBackButton.setOnClickListener(this);
		// Visibility 8 is View.GONE, hiding the hint and subtitle entirely.
		super.hintView.setVisibility(8);
		super.subTitleView.setVisibility(8);
		this.findAfterScrollLayout();
		this.findMiddleLayout();
		this.afterScrollLayout.removeAllViews();
	    View loginPurseView=LayoutInflater.from(activity).inflate(R.layout.login_purse_page, null);
		afterScrollLayout.addView(loginPurseView);
		
		// These lookups go through the activity and succeed only because login_purse_page was just
		// added to afterScrollLayout.
		TextView pay_MerchantTextView =(TextView) activity.findViewById(R.id.huaweipay_account);
		// Every "$" in the account template is replaced with the user name.
		pay_MerchantTextView.setText(activity.getResources().
				getString(R.string.huaweipay_account).
				replace("$", payContext.getAccountInfo().getUserName()));
		TextView accountBalanceTextView=(TextView) activity.findViewById(R.id.huaweipay_account_balance);
		accountBalanceTextView.setText(new StringBuilder(String.
				valueOf(PayUtils.formatAmount(payContext.getAccountInfo().getBalance())))
		.append(this.activity.getResources().getString(R.string.huaweipay_virtual_unit)).toString());
		TextView amountTextView=(TextView) activity.findViewById(R.id.huaweipay_amount);
		amountTextView.setText(new StringBuilder(String.valueOf(payContext.getAmount())).append
				(this.activity.getResources().getString(R.string.huaweipay_unit)).toString());
		
		
		setBottomBarMode(1);
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)bottomCancelLayout.getLayoutParams();
        layoutParams.bottomMargin =PayUtils.dpToPx(this.activity,20.0F);
        bottomCancelLayout.setLayoutParams(layoutParams);
        // Gravity 17 centers the bar's children and orientation 1 stacks them vertically.
        bottomCancelLayout.setGravity(17);
        bottomCancelLayout.setOrientation(1);
        bottomCancelLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		RelativeLayout.LayoutParams middleLayoutLayoutParams=(RelativeLayout.LayoutParams)middleLayout.getLayoutParams();
		// The bottom margin of the middle layout starts at 68 and grows by dpToPx(48) for each
		// extra row; with both rows and dpToPx(48) returning 96, it ends at 68 + 96 + 96 = 260.
		int marginHeight = 68;
		// Cleared first so a box from an earlier build cannot count; with no box,
		// getCustomerService passes.
		backButton = null;
		// The license box is added only when the stored account equals the empty string.
		if ("".equals(AccountStore.getStoredAccount(activity))) {
			marginHeight += PayUtils.dpToPx(this.activity,48.0F);
			backButton = (ImageButton) bottomCancelLayout.findViewById(R.id.huaweipay_license_note);
			// The box starts with tag "YES", which getCustomerService and LicenseCheckListener
			// treat as checked.
			backButton.setTag("YES");
			backButton.setOnClickListener(new LicenseCheckListener(this));
			TextView checkBoxContent = (TextView) bottomCancelLayout.findViewById(R.id.check_box_content);
			PayUtils.logDebug(TAG, "checkbox " + backButton);
			
			LinearLayout checkBoxLayout = (LinearLayout)bottomCancelLayout.findViewById(R.id.huaweipay_checkbox);
			checkBoxLayout.setVisibility(0);
			LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams)checkBoxLayout.getLayoutParams();
			pa.gravity = 17;
			checkBoxLayout.setLayoutParams(pa);
			checkBoxLayout.setGravity(1);
			checkBoxContent.setTextSize(14.0f);
			String checkboxcontent = activity.getResources().
					getString(R.string.huaweipay_license_note);
			SpannableString ss = new SpannableString(checkboxcontent);
			// The note text must contain the R.string.huawei text; otherwise indexOf gives -1 and
			// setSpan rejects the negative start.
			ss.setSpan(new LicenseLinkSpan(this), 
					checkboxcontent.indexOf(activity.getResources().getString(R.string.huawei)),
					checkboxcontent.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(""));
			ss.setSpan(span, checkboxcontent.indexOf(activity.getResources().getString(R.string.huawei)),
					checkboxcontent.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			checkBoxContent.setText(ss);
			// LinkMovementMethod is required for taps on the clickable span to reach
			// LicenseLinkSpan.
			checkBoxContent.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// The pay button is shown when the amount in cents is at most the balance, so 150 against
		// a balance of 150 still shows it.
		if(PayUtils.parseAmountToCents(payContext.getAmount())<=payContext.getAccountInfo().getBalance()){
	        marginHeight += PayUtils.dpToPx(this.activity,48.0F);
			LinearLayout.LayoutParams bottomCancelButtonPa = (LinearLayout.LayoutParams)bottomCancelButton.getLayoutParams();
			bottomCancelButtonPa.width = PayUtils.dpToPx(this.activity,184.0F);
			bottomCancelButton.setLayoutParams(bottomCancelButtonPa);
			bottomCancelButton.setText(R.string.now_pay);
			bottomCancelButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
			bottomCancelButton.setOnClickListener(this);
		}else{
			bottomCancelButton.setVisibility(8);
		}
		// Always added, whether or not the pay button is shown.
		rechargeButton = new Button(activity);
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(PayUtils.dpToPx(this.activity,184.0F),PayUtils.dpToPx(this.activity,48.0F));
		rechargeButton.setLayoutParams(layoutParams2);
		rechargeButton.setTextSize(18);
		rechargeButton.setTextColor(activity.getResources().getColorStateList(R.color.button_text_color_plain));
		rechargeButton.setText(R.string.now_recharge);
		rechargeButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
		rechargeButton.setOnClickListener(this);
		bottomCancelLayout.addView(rechargeButton);
		
		middleLayoutLayoutParams.bottomMargin=marginHeight;
		middleLayout.setLayoutParams(middleLayoutLayoutParams);
	}

	@Override
	public void onClick(View view) {
		// Back is forwarded to the activity as a KEYCODE_BACK press with a null event.
		if (view.equals(titleBackButton)) {
			this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			WelmeRio.onEvent(activity, "mypurse_page", "title_back");
		} else if (view.equals(rechargeButton)) {
			PayUtils.logDebug(TAG, "recharge_button");
			WelmeRio.onEvent(this.activity, "mypurse_page", "recharge_button");
			// Recharge opens only when the license box is absent or checked; otherwise
			// getCustomerService shows the agree note.
			if (this.getCustomerService()) {
				new PurseFlow(activity, payContext).openRechargeActivity();
			}
		} else if (view.equals(bottomCancelButton)) {
			PayUtils.logDebug(TAG, "bottom_middle_button");
			WelmeRio.onEvent(this.activity, "mypurse_page", "pay_button");
			if (this.getCustomerService()) {
				// Paying from the wallet goes to the small purse password dialog under the same
				// license check.
				new SmallPursePage(payContext, activity).showPasswordDialog(null);
			}
		}
	}
}
