/*
 * An activity that lets the user pay, recharge or bind through a bank card, either by choosing a
 * bound card from a spinner or by typing a new card number. onCreate rebuilds a PayRequest from
 * the intent extras and builds the views. initCardView then picks bound or unbound mode from the
 * account's bind flag. The next/pay button's state is recomputed by updateNextButton from flags
 * set by the spinner listener, checkPasswordInput and markCardInputReady. A click goes to
 * BankPayController or to BankCardInfoUI. onPause registers event listeners under a key made of
 * the class name and calling pid, and onDestroy removes that key.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.android.hwpay.PayApplication;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.biz.bank.BankResultPage;
import com.huawei.cloudplus.biz.bank.creditcard.CreditCardInputView;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Works in one of two modes, fixed once by initCardView: bound (spinner of saved cards plus a
 * password or no-password view) or unbound (card number entry).
 */
public class BankInputCardNumUI extends HwPayBaseActivity implements
		View.OnClickListener {
	private final static String tag = "BankInputCardNumUI";

	private String payTitle;
	private String cardChooseTip;
	private String confirmText;

	private TextView cardChooseTipView;
	private LinearLayout pwdEditLayout;
	Button nextOrPayButton;
	EditText passwordEdit;
	TextView forgetPasswordText;
	BankCardInfo cardInfo;
	private String cardNumber;
	private String bankName;
	BankPayEntity bankCard;

	private CreditCardInputView cardNumInputHelper;
	View extraView;
	View cardInputView;

	Activity mActivity;

	private TextView huaweiAccountText;
	private Spinner cardChooseSpinner;
	BankCardSpinnerAdapter mCardChooseAdapter;
	PayRequest mInitParams;
	/**
	 * When true, payWithBoundCard goes ahead even with an empty password; nothing in this class
	 * sets it.
	 */
	boolean skipPassword = false;
	/**
	 * Set only when initCardView adds the no-password view; it both enables the button in bound
	 * mode and lifts the password requirement in payWithBoundCard.
	 */
	boolean isAuthViewShown = false;
	/**
	 * Time of the last tap on the next/pay button, in milliseconds, used by onClick to ignore
	 * repeats within one second.
	 */
	private long lastClickTime = 0;
	/**
	 * Spinner labels; pictureList holds the matching logo at the same index, and the final "use
	 * new card" entry has a null picture.
	 */
	private ArrayList cardList = new ArrayList();
	private ArrayList pictureList = new ArrayList();
	private boolean isLogin = false;
	private boolean isBindCard = false;
	/**
	 * Cleared by disableDestroyReport so that onDestroy does not send its 40000 report.
	 */
	boolean onDestroyFlag = true;
	/**
	 * True in bound mode; updateNextButton and onClick branch on it.
	 */
	boolean boundCardFlag = false;
	/**
	 * Unbound-mode readiness, set to true by markCardInputReady and read by updateNextButton.
	 */
	boolean inputFlag = false;
	/**
	 * In bound mode, enables the button when the card needs a password and no no-password view is
	 * shown; set by the spinner listener and by checkPasswordInput.
	 */
	boolean newCardFlagMoven = false;
	/**
	 * The label the spinner currently shows, which selectMatchingBank uses as its lookup key.
	 */
	private String cardName = null;
	BankPayEntity selectedBankCard;

	private final int requestCodeCardInfo = 1002;
	private final int requestCodeCardBind=1003;


	/**
	 * Receives results from the BankPayController created for bound-card clicks in onClick.
	 */
	private Handler payHandler = new BankInputCardNumHandler(this);

	/**
	 * Needs every view from onCreate to exist, and also needs firstBottomButton and aboveLayout
	 * from the base activity.
	 */
	private void initCardView() {
		// isBindCard already holds the value from the extras; it is replaced only when account
		// info and an account id are present, and then is true only for bind flag "1".
		if (mInitParams.getBizInfo() != null
				&& mInitParams.getBizInfo().getAccountId() != null) {
			BankClientInfo clientInfo = PayUtils.findBankInfo(mInitParams
					.getBizInfo().getAccountId(), mInitParams.getParams());
			isBindCard = clientInfo != null
					&& "1".equals(clientInfo.getBindFlag());
		}

		if (isBindCard) {
			// The account line reads the account-name string followed by the account name.
			String text = getString(R.string.huaweipay_huaweiaccount)
					+ mInitParams.getBizInfo().getAccountName();
			huaweiAccountText.setText(text);
			boundCardFlag = true;
			nextOrPayButton.setText(confirmText);
			// Bound mode starts with focus on the password box and the card-number view hidden.
			PayUtils.delayFocus(passwordEdit);

			cardInputView.setVisibility(View.GONE);
			PayUtils.logDebug(tag, "isbind card");
			String proccessedCard;
			String card_end = getResources().getString(R.string.credit_end);
			String accountId = mInitParams.getBizInfo().getAccountId();
			HashMap<String, BankClientInfo> accountBindList = mInitParams.getParams();
			PayUtils.logDebug(tag, "accountBindList " + accountBindList + " accountId"
					+ accountId);
			BankClientInfo list = PayUtils.findBankInfo(accountId,
					accountBindList);

			PayUtils.logDebug(tag, "list " + list + " accountId" + accountId);
			if (list != null) {
				for (BankPayEntity bank : (ArrayList<BankPayEntity>) list.getCardList()) {
					String bankname = bank.getBankName();
					if (TextUtils.isEmpty(bankname)) {
						bankname = getString(R.string.huaweipay_bank_wait_to_check);
					}
					String card = bank.getCreditCardNumber();

					// Strips a leading run of up to 15 asterisks; "************1234" becomes
					// "1234". A number with no leading asterisk matches the empty string at the
					// start and is left unchanged.
					proccessedCard = card.replaceFirst("\\*{0,15}", "");
					// Every literal $ in the credit_end string is replaced by the trimmed card
					// digits, and the bank name is put in front to form the label.
					String _card = card_end.replace("$", proccessedCard);
					String bankcard = new StringBuilder().append(bankname)
							.append(_card).toString();
					// The text before the first full-width opening parenthesis is taken as the
					// bank name used to look up the logo.
					String logBankName = bankcard.substring(0, bankcard
							.indexOf("（"));
					cardList.add(bankcard);
					String path = BankLogoResolver.getBankLogoPath(logBankName);
					Drawable drawable = PayUtils.loadAssetDrawable(this, path);

					// The logo is scaled to fit 24 dp, and the two returned values become its
					// width and height bounds.
					int[] size = PayUtils.scaleToFit(drawable
							.getIntrinsicHeight(), drawable.getMinimumHeight(),
							PayUtils.dipToPx(mActivity, 24));
					drawable.setBounds(0, 0, size[0], size[1]);
					pictureList.add(drawable);
				}

			}

			// The first bound card is the default choice, and selectMatchingBank turns that label
			// into selectedBankCard.
			cardName = (String) cardList.get(0);
			selectMatchingBank();
			// Appended after all bound cards, so spinner positions 0..n-1 follow getCardList order
			// and position n is the new-card entry.
			cardList.add(getString(R.string.huaweipay_use_new_card));
			pictureList.add(null);

			mCardChooseAdapter = new BankCardSpinnerAdapter(this, this,
					pictureList, cardList);
			cardChooseSpinner.setAdapter(mCardChooseAdapter);
			cardChooseSpinner.setSelection(0, true);
			cardChooseSpinner
					.setOnItemSelectedListener(new CardSpinnerSelectListener());
			// The chosen card's channel decides whether a password is asked for at all.
			if (selectedBankCard != null) {
				String channel = selectedBankCard.getChannel();
				if ("UnionPay".equals(channel)) {
					passwordEdit.setVisibility(View.GONE);
					forgetPasswordText.setVisibility(View.GONE);
					// confirmText changes after the button text was set above; the
					// updateNextButton call at the end applies the new text.
					confirmText = getString(R.string.next);
				} else {
					// When the request passes PayUtils.isSecurityVerified, the password box is
					// swapped for a no-password view placed with 18 dp left and top margins.
					if (PayUtils.isSecurityVerified(mInitParams)) {
						isAuthViewShown = true;
						passwordEdit.setVisibility(View.GONE);
						forgetPasswordText.setVisibility(View.GONE);
						extraView = new NoPassView(mActivity, mInitParams)
								.createView(false);
						LayoutParams viewLayoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						viewLayoutParams.leftMargin = PayUtils.dipToPx(this,
								18);
						viewLayoutParams.topMargin = PayUtils.dipToPx(this, 18);
						extraView.setLayoutParams(viewLayoutParams);
						this.pwdEditLayout.addView(extraView);
					}
				}
			}
		} else {
			// Unbound mode: the card number may be prefilled; an empty field takes focus, and
			// otherwise focus moves to the container.
			cardNumInputHelper.prefillCardNumber(true);
			if (TextUtils.isEmpty(cardNumInputHelper.cardNumberEdit.getText().toString())) {
				cardNumInputHelper.cardNumberEdit.requestFocus();
				PayUtils.delayFocus(cardNumInputHelper.cardNumberEdit);
			} else {
				aboveLayout.requestFocus();
				aboveLayout.setFocusableInTouchMode(true);
			}

			boundCardFlag = false;
			huaweiAccountText.setVisibility(View.GONE);
			cardChooseTipView.setVisibility(View.GONE);
			cardChooseSpinner.setVisibility(View.GONE);
			passwordEdit.setVisibility(View.GONE);
			forgetPasswordText.setVisibility(View.GONE);
			nextOrPayButton.setVisibility(View.GONE);
			// From here on, the base activity's bottom button stands in for the hidden in-layout
			// button. onClick matches taps against nextOrPayButton's id, so this swap must happen
			// before the click listener below is attached.
			nextOrPayButton = firstBottomButton;

			nextOrPayButton.setTextColor(mActivity.getResources().getColor(
					R.color.TextColorWhite));
		}
		// Both modes end here, showing the chosen button, wiring it to onClick and setting its
		// first enabled state.
		nextOrPayButton.setVisibility(View.VISIBLE);
		nextOrPayButton.setOnClickListener(this);

		nextOrPayButton.setBackgroundResource(R.drawable.hwpay_button_orange);

		updateNextButton();

	}

	/**
	 * Bound mode: "use new card" disables the button. Otherwise UnionPay or the no-password view
	 * always enables it, else newCardFlagMoven decides, and both the spinner and the password
	 * check set it. Unbound mode: inputFlag decides.
	 */
	final void updateNextButton() {
		if (boundCardFlag) {
			nextOrPayButton.setText(confirmText);
			String channel = null;
			if (selectedBankCard != null) {
				channel = selectedBankCard.getChannel();
			}
			if (getString(R.string.huaweipay_use_new_card).equals(cardName)) {
				PayUtils.disableButton(nextOrPayButton);
			} else if ("UnionPay".equals(channel)) {
				PayUtils.enableButton(nextOrPayButton);
			} else {
				if (isAuthViewShown) {
					PayUtils.enableButton(nextOrPayButton);
				} else {
					if (newCardFlagMoven) {
						PayUtils.enableButton(nextOrPayButton);
					} else {
						PayUtils.disableButton(nextOrPayButton);
					}
				}
			}
		} else {
			// Unbound mode always shows the next label. Once markCardInputReady runs, nothing in
			// this class turns inputFlag back off.
			nextOrPayButton.setText(R.string.next);
			if (inputFlag) {
				PayUtils.enableButtonView(nextOrPayButton);
			} else {
				PayUtils.disableButton(nextOrPayButton);
			}
		}
	}

	/**
	 * Keeps cardName, newCardFlagMoven and selectedBankCard in step with the spinner, then
	 * refreshes the button.
	 */
	private class CardSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			cardName = (String) cardList.get(position);
			// Picking "use new card" disables the button. selectedBankCard is not cleared here.
			if (getString(R.string.huaweipay_use_new_card).equals(cardName)) {
				newCardFlagMoven = false;
				updateNextButton();
			} else {
				// A bound card needs a password before the button is enabled, unless its channel
				// or the no-password view says otherwise; the flag set here allows it, and
				// checkPasswordInput can clear it again.
				newCardFlagMoven = true;
				selectMatchingBank();
				updateNextButton();
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Maps the displayed label in cardName back to its BankPayEntity by rebuilding each card's
	 * label from the same account lookup that initCardView used.
	 */
	private void selectMatchingBank() {
		String selectedCardS = null;
		String card_end = getResources().getString(R.string.credit_end);
		BankClientInfo list;
		list = PayUtils.findBankInfo(mInitParams.getBizInfo().getAccountId(),
				mInitParams.getParams());

		if (list != null) {
			ArrayList<BankPayEntity> carddata = list.getCardList();
			for (BankPayEntity bank : carddata) {
				PayUtils.logDebug(tag, "bank.getBankName()" + bank.getBankName()
						+ "bank.getCreditCardNumber()"
						+ bank.getCreditCardNumber());
				String bankProccessedCard = bank.getBankName();
				if (TextUtils.isEmpty(bankProccessedCard)) {
					bankProccessedCard = getString(R.string.huaweipay_bank_wait_to_check);
				}
				String card = bank.getCreditCardNumber();
				String proccessedCard;
				proccessedCard = card.replaceFirst("\\*{0,15}", "");
				selectedCardS = card_end.replace("$", proccessedCard);
				selectedCardS = new StringBuilder().append(bankProccessedCard)
						.append(selectedCardS).toString();
				// The label is rebuilt the same way as in initCardView and compared as text. The
				// first equal label wins. If nothing matches, selectedBankCard keeps its earlier
				// value. As in initCardView, an empty bank name is replaced by a placeholder
				// here.
				if (selectedCardS.equals(cardName)) {
					selectedBankCard = bank;
					break;
				}
			}
		}

	}

	// Pays with the selected bound card, asking for the password unless it can be skipped.
	void payWithBoundCard() {
		String password = passwordEdit.getText().toString();
		// A password is required only when skipPassword is false and no no-password view is shown;
		// an empty box is flagged on the field and nothing is sent.
		if (!skipPassword && TextUtils.isEmpty(password) && !isAuthViewShown) {
			passwordEdit.requestFocus();
			passwordEdit.setError(getResources()
					.getString(R.string.huaweipay_account_password_empty));
		} else {
			AccountInfo bizInfo = mInitParams.getBizInfo();
			// The typed password, possibly empty, goes into the account info, and the pay channel
			// is set to "4" before the request is handed on.
			bizInfo.setClientPass(password);
			mInitParams.sdkConfig.setPayChannel("4");
			mInitParams.setBizInfo(bizInfo);
			PayUtils.logDebug(tag, "test smsCode");
			// If a dialog is already showing, a 1001 message carrying the paying text is sent to
			// the dialog helper's handler; otherwise a new progress dialog is opened.
			if (mInitParams.sdkConfig.getDialogHelper().getDialog() != null
					&& mInitParams.sdkConfig.getDialogHelper().getDialog().isShowing()) {
				Message message = mInitParams.sdkConfig.getDialogHelper().handler
						.obtainMessage(1001);
				Bundle bundle = new Bundle();
				bundle.putString("text", mActivity.getResources()
						.getString(R.string.huaweipay_bank_paying));
				message.setData(bundle);
				mInitParams.sdkConfig.getDialogHelper().getHandler().sendMessage(message);
			} else {
				mInitParams.sdkConfig.getDialogHelper().showProgressDialog(mActivity,
						R.string.huaweipay_bank_paying, false);
			}
			// selectedBankCard must already be resolved by initCardView, the spinner or onClick.
			new BankPayPage(this, mInitParams, selectedBankCard).startCatalogPay("TRUE",
					new BankInputValidator(this));
		}
	}

	/**
	 * Reads the card from bankCard and forwards the whole request to BankCardInfoUI; without
	 * cardInfo nothing happens.
	 */
	private void startCardInfoActivity() {
		cardNumber = bankCard.getCreditCardNumber();
		bankName = bankCard.getBankName();

		if (cardInfo != null) {
			int exactLength = cardInfo.getLength();
			// A positive expected length must equal the number's length, so an expected length of
			// 16 rejects a 15-character number; zero or negative means no check.
			if (exactLength > 0 && exactLength != cardNumber.length()) {
				PayUtils.logDebug(tag, "wrong num");
				cardNumInputHelper.showCardError(true,
						R.string.huaweipay_credit_error, false);
				return;
			}
			Intent intent = new Intent(this, BankCardInfoUI.class);

			if (cardNumber != null) {
				cardNumber = cardNumber.replace(" ", "");
			}

			AccountInfo bizInfo = mInitParams.getBizInfo();

			if (bizInfo != null) {
				// The client password is cleared before the account info is copied into the
				// extras.
				bizInfo.setClientPass(null);
			}
			// These keys match those read in onCreate, so the next activity can rebuild the same
			// request; "prepage" carries the current page style.
			intent.putExtra("cardNum", cardNumber);
			if (!TextUtils.isEmpty(bankName)) {
				intent.putExtra("bankName", bankName);
			}
			intent.putExtra("siteID", mInitParams.getRequestType());
			intent.putExtra("extReserved", mInitParams.getExtReserved());
			intent.putExtra("isLogin", isLogin);
			intent.putExtra("isBindCard", isBindCard);
			intent.putExtra("prepage", mInitParams.pageStyle);
			intent.putExtra("packageName", mInitParams.getPackageName());
			intent.putExtra("canChangeAccount", mInitParams.isCanChangeAccount());
			intent.putExtra("accountBindMap", mInitParams.getParams());
			intent.putExtra("accountInfo", mInitParams.getBizInfo());
			intent.putExtra("notifyUrl", mInitParams.getNotifyUrl());
			intent.putExtra("userID", mInitParams.getUserId());
			intent.putExtra("applicationID", mInitParams.getApplicationId());
			intent.putExtra("userName", mInitParams.getUserName());
			intent.putExtra("requestId", mInitParams.getRequestId());
			intent.putExtra("productName", mInitParams.getProductName());
			intent.putExtra("productDesc", mInitParams.getProductDesc());
			intent.putExtra("serviceCatalog", mInitParams.getServiceCatalog());
			intent.putExtra("amount", mInitParams.getAmount());
			intent.putExtra("environment", mInitParams.getEnvironment());
			intent.putExtra("huaweiSDKKey", mInitParams.sdkConfig.getHuaweiSDKKey());
			intent.putExtra("CallingPid", mInitParams.sdkConfig.getCallingPid());
			intent.putExtra("sdkChannel",mInitParams.getSdkChannel());
			intent.putExtra("sysinfor", mInitParams.queryInfo);
			intent.putExtra("payEvent", mInitParams.sdkConfig.payEvent);

			startActivity(intent);
		}
	}

	/**
	 * Called when the flow ends another way, so that closing this page does not also report a
	 * cancel.
	 */
	void disableDestroyReport() {
		onDestroyFlag = false;
	}

	/**
	 * Whatever PayUtils.checkInputLength returns, this sets the bound-mode flag and the button
	 * state together; only "YES" enables the button.
	 */
	void checkPasswordInput() {
		if ("YES".equals(PayUtils.checkInputLength(passwordEdit))) {
			newCardFlagMoven = true;
			PayUtils.enableButton(nextOrPayButton);
		} else {
			newCardFlagMoven = false;
			PayUtils.disableButton(nextOrPayButton);
		}
	}

	/**
	 * Only ever sets the flag; the caller must follow with updateNextButton for the button to
	 * change.
	 */
	void markCardInputReady() {
		inputFlag = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {

			// Only "success" and "fail" fill a return code. "cancel" returns with no report, and
			// any other value reaches the report with no code set.
			Bundle bundle = data.getExtras();
			String pay_result = bundle.getString("pay_result");

			PayUtils.logDebug(tag, "unionPay result:: " + pay_result);
			ReportEntity report = new ReportEntity();

			if (pay_result.equalsIgnoreCase("success")) {
				report.setReturnCode("0");
				report.setErrMsg("success");
			} else if (pay_result.equalsIgnoreCase("fail")) {
				report.setReturnCode("-1");
				report.setErrMsg("fail");
			} else if (pay_result.equalsIgnoreCase("cancel")) {

				return;
			}
			String times = PayUtils.getTimestamp();

			report.setOrderTime(times);
			// The report is marked with pay type "16" and the channel name, and is stored as the
			// submit params before the result page finishes the flow.
			report.setPayType("16");
			report.setChannel("UnionPay");
			report.setTradeNo(mInitParams.getOrderNo());
			report.setOrderNo(mInitParams.getTradeNo());

			mInitParams.setSubmitParams(report);
			BankResultPage resultpage = new BankResultPage(mActivity,
					mInitParams, bankCard, true, mActivity.getResources()
							.getString(R.string.huaweipay_pay_success));
			resultpage.finishResult();
		}
	}

	@Override
	public void onClick(View v) {
		// Taps closer than 1000 ms to the previous tap are ignored. Taps at 0, 800 and 1900 ms
		// run, skip and run, because the skipped tap at 800 also updates lastClickTime.
		if (nextOrPayButton.getId() == v.getId()) {
			long currTime = System.currentTimeMillis();
			if ((currTime - lastClickTime) <= 1 * 1000) {
				PayUtils.logDebug(tag, "is press too fast!");
			} else {

				// Bound mode resolves the card if needed and lets BankPayController check its
				// channel, reporting back through payHandler.
				if (boundCardFlag) {
					if(selectedBankCard==null){
						selectMatchingBank();
					}
					BankPayController controller = new BankPayController(mActivity, mInitParams, selectedBankCard,payHandler);
					controller.checkCardChannel(true,true);

				} else {
					PayUtils.logDebug(tag, "bankPayE test " + bankCard);
					if (bankCard != null && cardInfo != null) {
						// For a non-bind target, card types "1" and "3" open the bank page
						// directly, "2" and "4" go to the card-info page, and any other type shows
						// a card error.
						if (mInitParams.sdkConfig.payEvent.getPayTarget() != 3) {
							PayUtils.logDebug(tag, "bankCardI.getcard_type() "
									+ cardInfo.toString());
							String cardType = cardInfo.getCardType();
							if ("1".equals(cardType) || "3".equals(cardType)) {
								BankPayController controller = new BankPayController(
										mActivity, mInitParams, bankCard, null);
								controller.openBankPage(true);
							} else if ("2".equals(cardType)
									|| "4".equals(cardType)) {
								startCardInfoActivity();
							} else {
								cardNumInputHelper.showCardError(true,
										R.string.huaweipay_credit_error, false);
							}
						} else {
							String cardType = cardInfo.getCardType();
							// For bind target 3, types "1" and "3" show a warning dialog instead
							// of continuing, and every other type goes to the card-info page.
							if ("1".equals(cardType) || "3".equals(cardType)) {
								mInitParams.sdkConfig.getDialogHelper().showCustomDialog(
										R.string.warning,
										R.string.huaweipay_bank_bind_credit_only,
										R.string.confirm, 0,
										BankInputCardNumUI.this,
										new BankInputDismissCallback(BankInputCardNumUI.this));
							} else {
								startCardInfoActivity();
							}

						}
					}
				}

			}
			// Updated on every tap, including ignored ones.
			lastClickTime = currTime;

		} else {
			switch (v.getId()) {
			case R.id.huaweipay_telpurse_icon:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				// The soft keyboard is hidden for both the password and card-number windows before
				// the page closes.
				imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 2);
				imm.hideSoftInputFromWindow(cardInputView.getWindowToken(), 2);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		// A fresh request is built here, and the bundle branch replaces it before filling it from
		// the extras.
		mInitParams = new PayRequest();
		final Intent intent = getIntent();

		if (intent == null) {
			finish();
		} else {
			final Bundle bundle = intent.getExtras();
			if (bundle == null) {
				finish();
			} else {
				mInitParams = new PayRequest();
				Serializable queyinfo = bundle.getSerializable("sysinfor");
				if (queyinfo != null) {
					mInitParams.queryInfo = (SystemInfo) queyinfo;
				}
				isBindCard = bundle.getBoolean("isBindCard");
				isLogin = bundle.getBoolean("isLogin");
				mInitParams.setRequestType(bundle.getInt("siteID"));
				mInitParams.setExtReserved(bundle.getString("extReserved"));
				mInitParams.setRequestId(bundle.getString("requestId"));
				mInitParams.setAmount(bundle.getString("amount"));
				mInitParams.setNotifyUrl(bundle.getString("notifyUrl"));
				mInitParams.setPackageName(bundle.getString("packageName"));
				mInitParams.setUserName(bundle.getString("userName"));
				mInitParams.setProductName(bundle.getString("productName"));
				mInitParams.setProductDesc(bundle.getString("productDesc"));
				mInitParams.setUserId(bundle.getString("userID"));
				mInitParams.setApplicationId(bundle.getString("applicationID"));
				mInitParams.setEnvironment(bundle.getString("environment"));
				bundle.getBoolean("canChangeAccount");
				// PayRequest.init runs before sdkConfig fields are assigned below.
				PayRequest.init();
				mInitParams.sdkConfig.payTypes = bundle.getIntegerArrayList("paytype");
				mInitParams.setParams((HashMap) bundle.getSerializable("accountBindMap"));
				mInitParams.setBizInfo((AccountInfo) bundle.getSerializable("accountInfo"));
				mInitParams.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
				mInitParams.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
				mInitParams.setSdkChannel(bundle.getInt("sdkChannel"));
				mInitParams.setServiceCatalog(bundle.getString("serviceCatalog"));
				PageType pageType = (PageType) bundle.getSerializable("prepage");
				String buff = new StringBuffer().append("PREPAGE ").append(
						pageType).append("  initParams").append(
						mInitParams.getBizInfo()).append(" 账号绑卡信息 ").append(
						mInitParams.getParams()).toString();
				PayUtils.logDebug(tag, buff);
				mInitParams.sdkConfig.payEvent = (PayEvent) bundle
						.getSerializable("payEvent");

				// A missing payEvent finishes the page, yet setup below still runs, so later code
				// checks payEvent before using it.
				if (mInitParams.sdkConfig.payEvent == null) {
					PayUtils.logDebug(tag, "initParams.temp.payEvent is null");
					finish();
				}

				// Marks this request as the bank-input page; onKeyDown compares pageStyle against
				// the result page.
				mInitParams.pageStyle = PageType.BANK_INPUT_PAGE;
				intent.putExtra("payEvent", mInitParams.sdkConfig.payEvent);
			}
		}

		backButton.setOnClickListener(this);
		if ((mInitParams != null) && (mInitParams.sdkConfig != null)
				&& (mInitParams.sdkConfig.payEvent != null)) {
			PayUtils.logDebug(tag, "payEvent is "
					+ mInitParams.sdkConfig.payEvent.getPayTarget());
			// Pay target 1 uses the payment texts, 2 the recharge texts, and 3 the bind title;
			// target 3 leaves cardChooseTip unset and does not call applyTheme.
			if (mInitParams.sdkConfig.payEvent.getPayTarget() == 1) {
				payTitle = getString(R.string.huaweipay_bank_debit_card);
				cardChooseTip = getString(R.string.huaweipay_use_credit_pay);
				confirmText = getString(R.string.huaweipay_sure_pay);
				applyTheme();
			} else if (mInitParams.sdkConfig.payEvent.getPayTarget() == 2) {
				payTitle = getString(R.string.huaweipay_bank_debit_recharge);
				cardChooseTip = getString(R.string.huaweipay_use_credit_recharge);
				confirmText = getString(R.string.huaweipay_comfirm_recharge);
				applyTheme();

			} else if (mInitParams.sdkConfig.payEvent.getPayTarget() == 3) {
				payTitle = getString(R.string.huaweipay_bank_bind_card);
				confirmText=getString(R.string.huaweipay_comfirm_recharge);

			}
		} else {
			PayUtils.logDebug(tag, "payEvent is null");

			payTitle = getString(R.string.huaweipay_bankpay);
			cardChooseTip = getString(R.string.huaweipay_use_credit_pay);
			confirmText = getString(R.string.huaweipay_sure_pay);
		}
		titleText.setText(payTitle);
		final LayoutInflater inflater = LayoutInflater.from(this);

		// Builds the card-choose layout: account line, tip, spinner, button and password area.
		// Later steps add the forgot-password link and the card-number view into pwdEditLayout.
		View viewCardChoose = inflater.inflate(
				R.layout.item_card_choose_layout, null);

		LinearLayout cardChoosemLayout = (LinearLayout) viewCardChoose
				.findViewById(R.id.card_choose_layout);
		nextOrPayButton = (Button) cardChoosemLayout
				.findViewById(R.id.next_or_pay_btn);

		cardChooseTipView = (TextView) cardChoosemLayout
				.findViewById(R.id.card_choose_tip_textview);
		huaweiAccountText = (TextView) cardChoosemLayout
				.findViewById(R.id.hw_id_textview);

		cardChooseSpinner = (Spinner) cardChoosemLayout
				.findViewById(R.id.card_choose_spiner);
		cardChooseTipView.setText(cardChooseTip);

		passwordEdit = (EditText) cardChoosemLayout
				.findViewById(R.id.card_password_edit);

		// Password edits are reported through BankInputRefreshCallback.
		EditTextHelper
				.addTextWatcher(passwordEdit, new BankInputRefreshCallback(this));
		this.pwdEditLayout = (LinearLayout) cardChoosemLayout
				.findViewById(R.id.pwd_edit_layout);

		View linkFindPView = inflater.inflate(
				R.layout.hwpay_purse_find_password_link, null);
		LayoutParams viewLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewLayoutParams.rightMargin = PayUtils.dipToPx(this, 22);
		linkFindPView.setLayoutParams(viewLayoutParams);
		this.pwdEditLayout.addView(linkFindPView);
		forgetPasswordText = (TextView) linkFindPView
				.findViewById(R.id.forget_password);
		PayUtils.setupFindPasswordLink(this.forgetPasswordText,
				mInitParams, this);

		// The card-number entry reports through BankPayCallback and shares mInitParams with this
		// activity.
		cardNumInputHelper = new CreditCardInputView(this,
				new BankPayCallback(this), mInitParams);
		cardInputView = cardNumInputHelper.createView();

		// Every target except bind uses the debit-card-number hint, including when payEvent is
		// missing.
		if ((mInitParams.sdkConfig == null) || (mInitParams.sdkConfig.payEvent == null)
				|| mInitParams.sdkConfig.payEvent.getPayTarget() != 3) {
			cardNumInputHelper.cardNumberEdit
					.setHint(R.string.huaweipay_bank_debit_card_num);
		}
		LayoutParams layoutParamsRight = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsRight.topMargin = PayUtils.dipToPx(this, 6);
		layoutParamsRight.leftMargin = PayUtils.dipToPx(this, 16);
		layoutParamsRight.rightMargin = PayUtils.dipToPx(this, 16);
		layoutParamsRight.gravity = Gravity.RIGHT;
		cardInputView.setLayoutParams(layoutParamsRight);
		this.pwdEditLayout.addView(cardInputView);
		// initCardView runs last, because it reads and rearranges the views found above.
		this.aboveLayout.addView(viewCardChoose);
		initCardView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mInitParams != null && mInitParams.sdkConfig != null && mInitParams.sdkConfig.getDialogHelper() != null) {
			mInitParams.sdkConfig.getDialogHelper().dismissDialog();
		}

		// A 40000 report is sent only for a non-bind target, while onDestroyFlag is still set and
		// exactly one pay type was offered.
		if ((mInitParams.sdkConfig.payEvent != null)
				&& (3 != mInitParams.sdkConfig.payEvent
						.getPayTarget())) {
			if ((onDestroyFlag) && (mInitParams.sdkConfig.payTypes != null)
					&& (mInitParams.sdkConfig.payTypes.size() == 1)) {
				ReportEntity report = new ReportEntity();
				report.setReturnCode("40000");
				mInitParams.setSubmitParams(report);
				PayEventDispatcher.dispatchPayEvent(mActivity,
						mInitParams.sdkConfig.payEvent, mInitParams
								.getSubmitParams());
			}

		}
		// Removes the listener that onPause registered under the class name plus calling pid, for
		// example "BankInputCardNumUI" followed by the pid.
		PayEventDispatcher.removeKeyListener(this,BankInputCardNumUI.class.getSimpleName()+mInitParams.sdkConfig.getCallingPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the result page dispatches the stored submit params and finishes, and the key
		// still reaches the base handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (mInitParams.pageStyle == PageType.BANKPAY_RESULT_PAGE)) {
			PayEventDispatcher.dispatchPayEvent(mActivity,
					mInitParams.sdkConfig.payEvent, mInitParams
							.getSubmitParams());
			mActivity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayUtils.logError(tag, "  onPause ");
		PayUtils.logDebug(tag,
				"BankAccountBindUI payEvent PID"
						+ mInitParams.sdkConfig.getCallingPid());
		// Both registrations use the same key that onDestroy removes; the second stores a
		// BankPayEventListener in the application's common util.
		PayEventDispatcher.registerBankListener(this,BankInputCardNumUI.class.getSimpleName()+mInitParams.sdkConfig.getCallingPid(),mInitParams);
		((PayApplication) this.getApplication()).getCommonUtil()
				.putKeyListener(BankInputCardNumUI.class.getSimpleName()+mInitParams.sdkConfig.getCallingPid(),
						new BankPayEventListener(this));
	}
}
