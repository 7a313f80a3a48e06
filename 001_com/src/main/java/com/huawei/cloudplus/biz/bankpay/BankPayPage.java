/*
 * Builds and drives a bank-card payment screen that runs inside the supplied Activity. initPage
 * picks one of three layouts from the login and bound-card flags: a bound-card picker with a
 * password field, an account row above a blank card form, or the card form alone. onClick checks
 * user input and hands a card payment to CardPaySubmitter, or starts startPay for a bound card.
 * Account data lives in the shared payOrder: its account map and AccountRequest are read,
 * reconciled by mergeAccounts and written back. Pickers, popups and network threads report back
 * through handler2.
 */
package com.huawei.cloudplus.biz.bankpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountRequest;
import com.huawei.cloudplus.biz.bankpay.model.AccountInfo;
import com.huawei.cloudplus.biz.bankpay.model.BankCardEntity;
import com.huawei.cloudplus.common.constant.PageType;
import com.huawei.cloudplus.common.dialog.DividerView;
import com.huawei.cloudplus.common.dialog.InputViewHelper;
import com.huawei.cloudplus.dialog.PayPopup;
import com.huawei.cloudplus.common.model.AccountLoginRecord;
import com.huawei.cloudplus.common.model.PayOrderInfo;
import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.net.RequestThread;
import com.huawei.cloudplus.common.util.LogUtil;
import com.huawei.cloudplus.common.util.PrefsUtil;
import com.huawei.cloudplus.pay.PayNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BankPayPage extends PayPopup implements OnClickListener {
	
	/** TAG */
	static final String TAG = BankPayPage.class.getName();

	/**
	 * Activity that hosts this page; every view is built against it, and initPage replaces its
	 * content view.
	 */
	Activity activity2;
	
	/**
	 * Read by initPage only when isBindCard is false. It selects the account row plus card form
	 * instead of the bare card form.
	 */
	boolean isLoggedIn = false;
	
	/**
	 * When true, initPage builds the bound-card picker and buildAccountView fills the card list.
	 * The back button can force it to true and rebuild the page.
	 */
	boolean isBindCard;
	
	/** 银行卡输入框 */
	EditText cardNumberEdit;

	/** 月输入框 */
	EditText monthEdit;

	/** 年输入框 */
	EditText yearEdit;

	/** CVV输入框 */
	private EditText cvvEdit;

	/**
	 * Created only in the bound-card branch of initPage. showResult and showErrorMessage use it,
	 * so they need that branch to have run first.
	 */
	private EditText passwordEdit;

	/** CVV帮助按钮 */
	private ImageButton cvvHelpButton;

	/** 提交按钮 */
	private Button confirmButton;

	private Button changeAccountButton;
	
	/**
	 * Used as the card selector when multi-card is enabled; clicking it opens a popup listing
	 * accountNames.
	 */
	Button newCardButton;

	private TextView cardSpinnerText;

	TextView accountText;

	/**
	 * Length of the unmasked prefilled card number, or 0 when nothing was prefilled. onClick
	 * compares the edited text with it to accept a masked number without seeing its digits.
	 */
	private int cardNumberLength = 0;

	/**
	 * Labels built by showCardList, in the form bank name plus card number, with the new-card
	 * label last. They are shown in the newCardButton popup.
	 */
	List accountNames;

	/** 消息处理 Handler */
	Handler handler2 = new PageHandler(this);

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public BankPayPage(Activity context, PayOrderInfo payOrderInfo, boolean isLogin, boolean isBindedCard) {
		// Passes null as the third superclass argument; the order info and the Activity are kept
		// for later view building.
		super(context, payOrderInfo, null);
		this.activity2 = context;
		this.isLoggedIn = isLogin;
		this.isBindCard = isBindedCard;
	}

	/**
	 * Shows the chosen account name and replaces payOrder's AccountRequest with a fresh one
	 * holding only the two names, so any earlier password is dropped.
	 */
	void showAccount(String accountName, String bindAccountName) {
		accountText.setText(accountName);
		accountText.invalidate();
		AccountRequest accountRequest = new AccountRequest();
		accountRequest.setBindAccountName(bindAccountName);
		accountRequest.setAccountName(accountName);
		payOrder.setAccountRequest(accountRequest);
	}

	/**
	 * True only when the account map exists, contains the name, and that entry's bind status is
	 * exactly "1". The map lookup relies on the entry being non-null once the key is present.
	 */
	boolean isAccountBound(String accountName) {
		HashMap listMap = payOrder.getAccountMap();
		return listMap != null && listMap.keySet().contains(accountName)
				&& "1".equals(((AccountInfo) listMap.get(accountName)).getBindStatus());
	}

	/**
	 * True only when the account's bind status is the empty string and it holds at least one bank
	 * card. A missing map, an empty map or an unknown name gives false.
	 */
	boolean hasUnboundCards(String accountName) {
		boolean result = false;
		HashMap listMap = payOrder.getAccountMap();
		if (listMap != null && listMap.size() > 0) {
			AccountInfo accountInfo = (AccountInfo) listMap.get(accountName);
			if (!LogUtil.isNull(accountInfo)) {
				result = "".equals(accountInfo.getBindStatus()) && accountInfo.getBankCards() != null
						&& accountInfo.getBankCards().size() > 0;
			}
		}
		return result;
	}

	// 查询账号已绑定的银行卡信息
	void queryBindInfo(String accountName) {
		// Shows a non-cancellable progress dialog before the request starts. The request itself
		// carries the "accountinfo" interface name, the app and device ids and a fresh timestamp.
		payOrder.payManager.getDialogManager().showProgressDialog(activity2,
				R.string.huaweipay_querying_binded_info, false);
		String timestamp = LogUtil.getTimestamp();
		PayRequest request = new PayRequest();
		request.setInterfaceName("accountinfo");
		request.setAppId(payOrder.getAppId());
		request.setAccountName(accountName);
		request.setTimestamp(timestamp);
		request.setDeviceId(payOrder.getDeviceId());
		// The request runs on its own thread, so this method returns before any reply arrives.
		// handler2 and the two codes are what the thread is given to report back through.
		new RequestThread(request, payOrder.payManager.getRequestConfig(), handler2, 2072, 2073).start();
	}

	/**
	 * Builds the account row: an icon with weight 1, a column holding a label and the current
	 * account name with weight 4, and a change-account link with weight 2, followed by a divider.
	 * In bound-card mode it also fills the card selector as a side effect.
	 */
	@SuppressWarnings("deprecation")
	private LinearLayout buildAccountView() {
		int margin14 = LogUtil.px(activity2, 14);
		int margin2 = LogUtil.px(activity2, 2);

		LinearLayout mAccountInfoView = new LinearLayout(activity2);
		LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params5.bottomMargin = margin14;
		mAccountInfoView.setLayoutParams(params5);
		mAccountInfoView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout mAccountInfoLayout = new LinearLayout(activity2);
		LayoutParams params6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params6.bottomMargin = margin2;
		mAccountInfoLayout.setLayoutParams(params6);
		mAccountInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView userInfoImage = new ImageView(activity2);
		LayoutParams params7 = new LayoutParams(LogUtil.px(activity2, 24),
				LogUtil.px(activity2, 24));

		params7.leftMargin = LogUtil.px(activity2, 4);
		userInfoImage.setLayoutParams(params7);
		// The weight is set after setLayoutParams, but it is the same params object, so the weight
		// still applies at layout time.
		params7.weight = 1;
		userInfoImage.setImageResource(R.drawable.huaweipay_icon_man);

		LinearLayout mAccountInfoTextLayout = new LinearLayout(activity2);
		LayoutParams params8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params8.weight = 4;
		mAccountInfoTextLayout.setLayoutParams(params8);
		mAccountInfoTextLayout.setOrientation(LinearLayout.VERTICAL);

		TextView accountNameLabelText = new TextView(activity2);
		accountNameLabelText.setText(R.string.huaweipay_huaweiaccount);
		accountNameLabelText.setTextSize(14);
		accountNameLabelText.setTextColor(Color.parseColor(""));
		params8 = new LayoutParams(LayoutParams.MATCH_PARENT, LogUtil.px(activity2, 25));
		accountNameLabelText.setLayoutParams(params8);
		accountNameLabelText.setGravity(Gravity.LEFT);

		accountText = new TextView(activity2);
		AccountRequest accountRequest = payOrder.getAccountRequest();
		String accountLoginName = accountRequest.getAccountName();
		accountText.setText(accountLoginName);
		// showCardList writes into newCardButton or cardSpinnerText, so in bound-card mode both
		// must exist before this runs. initPage creates them before calling buildAccountView. A
		// name missing from the account map, or one with no card list, leaves the selector
		// untouched.
		if (isBindCard) {
			HashMap listMap = payOrder.getAccountMap();
			AccountInfo accountInfo = (AccountInfo) listMap.get(accountLoginName);
			if(accountInfo != null && accountInfo.getBankCards() != null){
				showCardList(accountInfo.getBankCards());
			}
		}
		accountText.setTextSize(14);
		accountText.setTextColor(Color.parseColor(""));
		params8 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountText.setLayoutParams(params8);
		accountText.setGravity(Gravity.LEFT);

		changeAccountButton = new Button(activity2);
		changeAccountButton.setBackgroundDrawable(null);
		changeAccountButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changeAccountButton.getPaint().setAntiAlias(true);
		changeAccountButton.setTextColor(Color.parseColor(""));
		changeAccountButton.setTextSize(14);
		params8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params8.weight = 2;
		changeAccountButton.setText(R.string.huaweipay_change_account);
		changeAccountButton.setGravity(Gravity.RIGHT);
		changeAccountButton.setLayoutParams(params8);

		changeAccountButton.setOnClickListener(this);

		mAccountInfoTextLayout.addView(accountNameLabelText);
		mAccountInfoTextLayout.addView(accountText);

		mAccountInfoLayout.addView(userInfoImage);
		mAccountInfoLayout.addView(mAccountInfoTextLayout);
		// The change-account link is always added to the row; only its visibility follows
		// payOrder's changeable flag. onClick can still match it when it is hidden.
		if (payOrder.isAccountChangeable()) {
			changeAccountButton.setVisibility(View.VISIBLE);
		} else {
			changeAccountButton.setVisibility(View.GONE);
		}
		mAccountInfoLayout.addView(changeAccountButton);

		DividerView accountInfoDividerImage = new DividerView(activity2);
		LayoutParams params9 = new LayoutParams(LayoutParams.MATCH_PARENT, LogUtil.px(activity2, 8));
		accountInfoDividerImage.setLayoutParams(params9);
		mAccountInfoView.addView(mAccountInfoLayout);
		mAccountInfoView.addView(accountInfoDividerImage);
		return mAccountInfoView;
	}
	
	/**
	 * Turns each BankCardEntity into a label of bank name followed by card number, then appends
	 * the new-card label. For one card the list is [card label, new-card label]. The first entry
	 * is shown in whichever selector is active, and showErrorMessage later matches the selected
	 * text against this same concatenation.
	 */
	private void showCardList(ArrayList accounts){
		int num = accounts.size();
		ArrayList cards = new ArrayList();
		for (int i = 0; i < num; i++) {
			BankCardEntity bank = (BankCardEntity) accounts.get(i);
			String bankName = bank.getBankName();
			String creditCardNumber = bank.getCreditCardNumber();
			cards.add(bankName + creditCardNumber);// 将银行卡列表展示给用户
		}
		// The new-card entry is always last, so even an empty card list yields one item and
		// cards.get(0) cannot fail.
		cards.add(activity2.getResources().getString(R.string.huaweipay_new_credit_card));
		if(payOrder.isMultiCardEnabled()){
			newCardButton.setText((CharSequence) cards.get(0));
		}else{
			cardSpinnerText.setText((CharSequence) cards.get(0));
		}
		// The list is kept for the newCardButton popup in onClick.
		accountNames = cards;
	}

	/**
	 * Reconciles accounts that share one bind account name, leaving a single entry in the map, and
	 * keeps the AccountRequest pointing at the survivor. Only entries with bind status "1" take
	 * part. Card holders are indexed two ways, by their own key and by bind name, and cardless
	 * entries go to loginMap. The result is written back to payOrder only when at least one bound
	 * entry holds cards.
	 */
	private void mergeAccounts() {
		AccountRequest accountRequest = payOrder.getAccountRequest();

		HashMap accountMap = payOrder.getAccountMap();

		HashMap loginMap = new HashMap();

		HashMap hwBindingMap2 = new HashMap();
		HashMap appBindingMap2 = new HashMap();

		LogUtil.debug(TAG, "all accountInfo before " + accountMap.toString()
				+ "  accountInfo" + accountRequest.toString());
		for (Iterator iter = accountMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			String key = (String) element.getKey();
			AccountInfo value = (AccountInfo) element.getValue();
			// Cardless bound entries map key to bind name and time. Card holders are recorded both
			// ways: key to bind name, and bind name to key. If two card holders share a bind name,
			// the later one overwrites the first in hwBindingMap2; the third loop resolves that
			// pair.
			if ("1".equals(value.getBindStatus())) {// 已经绑定过
				if (!LogUtil.isNull(value.getBankCards())
						&& value.getBankCards().size() > 0) {
					AccountLoginRecord accountInfoRequest = new AccountLoginRecord();
					accountInfoRequest.setAccountName(key);
					accountInfoRequest.setLoginTime(value.getLoginTime());

					AccountLoginRecord accountInfoRequest2 = new AccountLoginRecord();
					accountInfoRequest2.setAccountName(value.getBindAccountName());
					accountInfoRequest2.setLoginTime(value.getLoginTime());
					appBindingMap2.put(key, accountInfoRequest2);
					hwBindingMap2.put(value.getBindAccountName(), accountInfoRequest);
				} else {
					AccountLoginRecord accountInfoRequest = new AccountLoginRecord();
					accountInfoRequest.setAccountName(value.getBindAccountName());
					accountInfoRequest.setLoginTime(value.getLoginTime());
					loginMap.put(key, accountInfoRequest);
				}
			}
		}

		// With no card-holding bound account there is nothing to merge into. The method returns
		// before the debug log and before writing back, and the map is still unmodified at this
		// point.
		if (hwBindingMap2.size() == 0) {
			return;
		}

		Set hwAccount2 = hwBindingMap2.keySet();

		// Each cardless bound entry is compared with the card holder that has the same bind name.
		// Whichever logged in later keeps the identity; when login times are equal, the cardless
		// entry wins through the else branch.
		for (Iterator iter = loginMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			String key = (String) element.getKey();
			AccountLoginRecord value = (AccountLoginRecord) element
					.getValue();

			String hwuesrAccountLoginName = value.getAccountName();
			if (hwAccount2.contains(hwuesrAccountLoginName)) {
				if (((AccountLoginRecord) hwBindingMap2
						.get(hwuesrAccountLoginName)).getLoginTime() > value
						.getLoginTime())
				{
					// The card holder logged in later, so the cardless entry is dropped. If the
					// current request uses that bind name, it is switched to the card holder's
					// key.
					accountMap.remove(key);
					if (accountRequest.getBindAccountName().equals(hwuesrAccountLoginName)) {
						accountRequest
								.setAccountName(((AccountLoginRecord) hwBindingMap2
										.get(hwuesrAccountLoginName)).getAccountName());
					}
				} else // 登录在后
				{
					// The cardless entry logged in at the same time or later. It takes over the
					// card holder's card list, and the card holder is removed. hwBindingMap2 is
					// then repointed to this key and time, so a later cardless entry with the same
					// bind name is compared against the new survivor.
					ArrayList bankList = (ArrayList) ((AccountInfo) accountMap
							.get(((AccountLoginRecord) hwBindingMap2
									.get(hwuesrAccountLoginName)).getAccountName()))
							.getBankCards();

					AccountInfo account = (AccountInfo) accountMap.get(key);
					account.setBankCards(bankList);
					accountMap.put(key, account);
					accountMap
							.remove(((AccountLoginRecord) hwBindingMap2
									.get(hwuesrAccountLoginName)).getAccountName());
					((AccountLoginRecord) hwBindingMap2.get(hwuesrAccountLoginName)).setAccountName(key);
					((AccountLoginRecord) hwBindingMap2.get(hwuesrAccountLoginName)).setLoginTime(value.getLoginTime());

					if (accountRequest.getBindAccountName().equals(hwuesrAccountLoginName)) {
						accountRequest.setAccountName(key);
					}
				}
			}

		}

		// Compares every ordered pair of card holders with the same bind name and keeps the one
		// with the later login time, breaking ties by the greater key. For A at time 5 and B at
		// time 3, the pair (A,B) removes B, and the reverse pair (B,A) takes the else branch and
		// also removes B, so both visits agree.
		for (Iterator iter = appBindingMap2.entrySet().iterator(); iter
				.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			String key = (String) element.getKey();

			AccountLoginRecord infoRequest = (AccountLoginRecord) element
					.getValue();
			for (Iterator iter2 = appBindingMap2.entrySet().iterator(); iter2
					.hasNext();) {
				Map.Entry element2 = (Map.Entry) iter2.next();
				String key2 = (String) element2.getKey();
				AccountLoginRecord infoRequest2 = (AccountLoginRecord) element2
						.getValue();
				if (infoRequest.getAccountName().equals(infoRequest2.getAccountName()) && !key.equals(key2)) {
					// The key comparison makes ties deterministic. With equal times, key "b" beats
					// "a" in both visiting orders.
					if (infoRequest.getLoginTime() > infoRequest2.getLoginTime()
							|| (infoRequest.getLoginTime() == infoRequest2.getLoginTime() && key.compareTo(key2) > 0)) {
						accountMap.remove(key2);

						if (accountRequest.getBindAccountName().equals(infoRequest.getAccountName())) {
							accountRequest.setAccountName(key);
						}

					} else {
						accountMap.remove(key);
						if (accountRequest.getBindAccountName().equals(infoRequest.getAccountName())) {
							accountRequest.setAccountName(key2);
						}

					}
				}
			}

		}

		LogUtil.debug(TAG, "all accountInfo after " + accountMap.toString()
				+ "  accountInfo" + accountRequest.toString());
		// The map object was changed in place; both setters are called so payOrder ends up holding
		// the merged map and the redirected request.
		payOrder.setAccountRequest(accountRequest);
		payOrder.setAccountMap(accountMap);
	}

	/**
	 * Bound-card submit path. An empty password only shows a prompt. Otherwise the method stores a
	 * new AccountRequest with the password, finds the selected card by its label, and starts a
	 * payment unless a progress dialog is already showing.
	 */
	private void showErrorMessage(String bankNameCard) {

		String userName = accountText.getText().toString();
		String time_tempString1 = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(time_tempString1)) {
			showResult(activity2.getResources().getString(R.string.huaweipay_account_password_empty));
		}

		// Both checks look at the same text, so exactly one branch acts: either a prompt or a
		// payment attempt.
		if (!LogUtil.isEmpty(time_tempString1)) {
			HashMap listMap2 = payOrder.getAccountMap();

			AccountInfo Account = (AccountInfo) listMap2.get(userName);

			AccountRequest accout = new AccountRequest();
			accout.setBindAccountName(Account.getBindAccountName());
			accout.setAccountName(userName);
			accout.setPassword(time_tempString1);
			payOrder.setAccountRequest(accout);

			// cardInfo is cleared before the search, so a label that matches no card, such as the
			// new-card entry, leaves it null when startPay runs.
			cardInfo = null;

			LogUtil.debug(TAG, "bankNameCard" + bankNameCard);
			ArrayList<BankCardEntity> bankList = (ArrayList<BankCardEntity>) Account.getBankCards();
			// Matching uses bank name plus card number, the same concatenation showCardList used
			// for the labels, so the two must stay in step.
			for (BankCardEntity bank : bankList) {
				LogUtil.debug(TAG, "bank.getBankName()" + bank.getBankName()
						+ "bank.getCreditCardNumber()" + bank.getCreditCardNumber());
				String banknameCard = bank.getBankName() + bank.getCreditCardNumber();
				if (banknameCard.equals(bankNameCard)) {
					cardInfo = bank;
					break;
				}
			}

			LogUtil.debug(TAG, "bankPayEntity == null  "
					+ (cardInfo == null));
			Dialog proDialogDialog = payOrder.payManager.getDialogManager().getProgressDialog();

			// A progress dialog that is already visible means a payment is in flight. Returning
			// here stops a second tap from starting a duplicate payment.
			if (proDialogDialog != null && proDialogDialog.isShowing()) {
				return;
			}
			payOrder.payManager.getDialogManager().showProgressDialog(activity2, R.string.huaweipay_bank_paying, false);
			// The progress dialog is shown before startPay, so a repeat tap during the request
			// takes the early return above.
			startPay(true, new PayCallback(this));
		}
	}

	/**
	 * Delegates to requestOrderStatus with this page's handler; it is also the fallback when there
	 * is no account map to pick from.
	 */
	final void showAddCardDialog() {
		requestOrderStatus(handler2);
	}

	/**
	 * Lists every account in the map, adding the bound-card suffix to status "1" entries, and
	 * appends an other-account item last. HashMap order is unspecified, so the item order is not
	 * stable; handler2 receives the choice.
	 */
	private void showAccountPicker() {
		HashMap listMap = payOrder.getAccountMap();
		if(listMap != null){
			LogUtil.debug(TAG, "((listMap.size()) " + listMap.size());
			Iterator it = listMap.entrySet().iterator();
			ArrayList items = new ArrayList();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				AccountInfo value = (AccountInfo) entry.getValue();
				if ("1".equals(value.getBindStatus())) {// 已绑定
					key += activity2.getResources().getString(R.string.huaweipay_binded_card);
				}
				items.add(key);
			}
	
			LogUtil.debug(TAG, "((accounts == null) ? null : accounts.size()) "
					+ items.size());
			// The other-account item is always last, after all map entries.
			items.add(activity2.getResources().getString(R.string.huaweipay_other_account));
			payOrder.payManager.getDialogManager().showListDialog(activity2, items, handler2);
		}else{
			LogUtil.debug(TAG, "((listMap == null) ");
			showAddCardDialog();
		}
	}

	/**
	 * Builds the manual card form: number, month and year, a hint line, CVV with a help button,
	 * then a confirm button with id 10. onClick uses that id to pick the validation path. The form
	 * may be prefilled from the launching Intent or from saved preferences.
	 */
	@SuppressWarnings("deprecation")
	private void buildCardForm() {
		// 银行卡号
		cardNumberEdit = InputViewHelper.createEditText(activity2);
		LayoutParams paramsCardNumber = (LayoutParams) ((LinearLayout.LayoutParams) cardNumberEdit
				.getLayoutParams());
		paramsCardNumber.gravity = Gravity.CENTER_VERTICAL;
		cardNumberEdit.setLayoutParams(paramsCardNumber);
		cardNumberEdit.setHint(R.string.huaweipay_credit_card_number);
		cardNumberEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		cardNumberEdit.setSingleLine();
		cardNumberEdit.setOnKeyListener(new CardKeyListener(this));
		// The 23-character cap applies to the displayed text, which may include spaces; onClick
		// removes spaces before checking the number.
		cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				23) });

		cardNumberEdit.setOnEditorActionListener(new CardEditorListener(this));

		InputViewHelper.addCardNumberFormatter(cardNumberEdit);

		LinearLayout dateLayout = new LinearLayout(activity2);
		LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dateLayout.setLayoutParams(params5);
		dateLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 信用卡日期
		monthEdit = InputViewHelper.createEditText(activity2);
		LayoutParams paramsMonth = (LayoutParams) ((LinearLayout.LayoutParams) monthEdit
				.getLayoutParams());
		paramsMonth.gravity = Gravity.CENTER_VERTICAL;
		paramsMonth.weight = 1;
		paramsMonth.rightMargin = LogUtil.px(activity2, 4);

		monthEdit.setLayoutParams(paramsMonth);
		monthEdit.setHint(R.string.huaweipay_month);
		monthEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		monthEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				2) });

		// 信用卡年
		yearEdit = InputViewHelper.createEditText(activity2);
		LayoutParams paramsYear = (LayoutParams) ((LinearLayout.LayoutParams) yearEdit
				.getLayoutParams());
		paramsYear.gravity = Gravity.CENTER_VERTICAL;
		paramsYear.weight = 1;
		paramsYear.leftMargin = LogUtil.px(activity2, 4);
		yearEdit.setLayoutParams(paramsYear);
		yearEdit.setHint(R.string.huaweipay_year);
		yearEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		yearEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		// Only the month field gets an editor-action listener here; the year and CVV fields rely
		// on their IME options alone.
		monthEdit
				.setOnEditorActionListener(new YearEditorListener(this));

		dateLayout.addView(monthEdit);
		dateLayout.addView(yearEdit);
		// 有效期提示信息
		TextView tipTextView = new TextView(activity2);
		tipTextView.setText(R.string.huaweipay_input_tip);
		tipTextView.setTextSize(16);
		tipTextView.setTextColor(Color.parseColor(""));

		params5 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LogUtil.px(activity2, 26));
		params5.gravity = Gravity.CENTER_VERTICAL;
		tipTextView.setLayoutParams(params5);

		LinearLayout securityInfoLayout = new LinearLayout(activity2);
		LayoutParams params6 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LogUtil.px(activity2, 49));
		params6.gravity = Gravity.CENTER_VERTICAL;
		securityInfoLayout.setLayoutParams(params6);
		securityInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

		// CVV码
		cvvEdit = InputViewHelper.createEditText(activity2);
		LayoutParams params7 = (LayoutParams) ((LinearLayout.LayoutParams) cvvEdit
				.getLayoutParams());
		params7.width = LogUtil.px(activity2, 230);
		params7.gravity = Gravity.CENTER_VERTICAL;
		params7.rightMargin = LogUtil.px(activity2, 3);
		cvvEdit.setLayoutParams(params7);
		cvvEdit.setHint(R.string.huaweipay_cvv2);
		cvvEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		cvvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });

		// A card passed in the Intent prefills the number, expiry and CVV. Without one, only a
		// saved card number from preferences is used. In both cases the number is shown masked,
		// and its raw length is kept in cardNumberLength.
		Intent intent = activity2.getIntent();
		if (intent != null) {
			cardInfo = (BankCardEntity) intent
					.getSerializableExtra("huaweipay_bank_pay_entity");
		}
		if (cardInfo != null) {
			String creditCardNumber = cardInfo.getCreditCardNumber();
			cardNumberLength = creditCardNumber.length();
			cardNumberEdit.setText(LogUtil.maskCardNumber(false,
					creditCardNumber));
			monthEdit.setText(cardInfo.getValidMonth());
			yearEdit.setText(cardInfo.getValidYear());
			cvvEdit.setText(cardInfo.getCvv2());
			LogUtil.debug(TAG, "creditCardNumber" + LogUtil.maskCardNumber(false, creditCardNumber));
		} else {
			// The saved-number path builds a new BankCardEntity with only the number set, so the
			// expiry and CVV must come from user input.
			String creditCardNumber = PrefsUtil
					.getString(activity2,
							"creditCardNumber");
			LogUtil.debug(TAG, "手机上保存的卡号  creditCardNumber"
					+ (TextUtils.isEmpty(creditCardNumber) ? creditCardNumber
							: LogUtil.maskCardNumber(false, creditCardNumber)));
			if (!TextUtils.isEmpty(creditCardNumber)) {
				cardInfo = new BankCardEntity();
				cardInfo.setCreditCardNumber(creditCardNumber);
				cardNumberLength = creditCardNumber.length();
				cardNumberEdit
						.setText(LogUtil
								.maskCardNumber(false, creditCardNumber));
			}
		}

		StateListDrawable backgroundList = LogUtil.createStateDrawable(activity2,
				R.drawable.huaweipay_icon_question_140,
				R.drawable.huaweipay_icon_question_pressed_140, -1, -1);
		cvvHelpButton = new ImageButton(activity2);
		params7 = new LayoutParams(LogUtil.px(activity2, 38),
				LogUtil.px(activity2, 38));
		params7.gravity = Gravity.CENTER;
		cvvHelpButton.setLayoutParams(params7);
		cvvHelpButton.setBackgroundDrawable(backgroundList);
		cvvHelpButton.setOnClickListener(this);

		securityInfoLayout.addView(cvvEdit);
		securityInfoLayout.addView(cvvHelpButton);

		// Order of addition sets the on-screen order: number, expiry row, hint, CVV row, then the
		// button bar and note.
		payItemLayout.addView(cardNumberEdit);
		payItemLayout.addView(dateLayout);
		payItemLayout.addView(tipTextView);
		payItemLayout.addView(securityInfoLayout);

		confirmButton = createDefaultButton();
		LinearLayout actionBarLayout2 = new LinearLayout(activity2);
		LayoutParams params8 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params8.topMargin = LogUtil.px(activity2, 14);
		actionBarLayout2.setOrientation(LinearLayout.VERTICAL);
		actionBarLayout2.setLayoutParams(params8);
		actionBarLayout2.setGravity(Gravity.CENTER);
		actionBarLayout2.addView(confirmButton);

		confirmButton.setText(R.string.huaweipay_sure);
		// Id 10 tells onClick to run the full card-field checks for this form, instead of the
		// bound-card path that uses id 11.
		confirmButton.setId(10);
		confirmButton.setOnClickListener(this);
		payItemLayout.addView(actionBarLayout2);
		payItemLayout.addView(createNoteView());
	}

	/**
	 * Rebuilds the whole page from scratch: content view, header, shopping info, middle area, then
	 * a cleared payItemLayout filled by the branch the flags select. Because it starts from
	 * setContentView and removeAllViews, onClick can call it again to switch modes.
	 */
	@SuppressWarnings("deprecation")
	public final void initPage() 
	{
		payOrder.currentPage = PageType.BANKPAY_PAGE;
		long start = System.currentTimeMillis();
		LogUtil.debug(TAG, "-----------bankPayEntity == null "
				+ (cardInfo == null? null : cardInfo.toString()));

		activity2.setContentView(R.layout.huaweipay_select_pay1);

		long end = System.currentTimeMillis();

		LogUtil.info(TAG, "onCreate " + payOrder.currentPage + "  time  "
				+ (end - start) + " isLogin= " + isLoggedIn + " isBindCard =" + isBindCard);

		initBodyLayout();
		setHeadMode(2);
		headTitleView.setText(R.string.huaweipay_bankpay);
		headBackButton.setOnClickListener(this);
		headServiceButton.setOnClickListener(this);

		fillShoppingInfo();

		initMiddleLayout();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
		layoutParams.bottomMargin = 0;
		middleLayout.setLayoutParams(layoutParams);

		initPayItemLayout();

		// Clearing the item layout lets a second call, from the back-button path, replace the
		// earlier form instead of stacking on top of it.
		payItemLayout.removeAllViews();
		payItemLayout.setPadding(
				LogUtil.px(activity2, 16),
				LogUtil.px(activity2, 14),
				LogUtil.px(activity2, 16),
				LogUtil.px(activity2, 10));

		if (isBindCard) { // 是否已经绑定过，进来便直接进入已绑定的选卡界面。
			WelmeRio.onEvent(activity2, "pay_150_credit_pay",
					"bind_card_page");
			mergeAccounts();// 做账号合并处理

			// The selector button, the text fallback and the password field are created before
			// buildAccountView, because that method's showCardList call writes into whichever
			// selector is active.
			newCardButton = new Button(activity2);
			LayoutParams paramsCardSpinner = new LayoutParams(LayoutParams.MATCH_PARENT, LogUtil.px(activity2,48));
			newCardButton.setLayoutParams(paramsCardSpinner);

			newCardButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			newCardButton.setSingleLine();
			newCardButton.setTextColor(Color.BLACK);
			newCardButton.setText(R.string.huaweipay_new_credit_card);
			newCardButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			int bg = activity2.getResources().getIdentifier("huaweipay_spinner_default_140", "drawable", activity2.getPackageName());
			int bg1 = activity2.getResources().getIdentifier("huaweipay_spinner_pressed_140", "drawable", activity2.getPackageName());
			int bg2 = activity2.getResources().getIdentifier("huaweipay_spinner_default_140", "drawable", activity2.getPackageName());
			int bg3 = activity2.getResources().getIdentifier("huaweipay_spinner_disabled_140", "drawable", activity2.getPackageName());
			StateListDrawable stateListDrawable = LogUtil.buildStateDrawable(activity2.getResources().getDrawable(bg),
					activity2.getResources().getDrawable(bg1),
					activity2.getResources().getDrawable(bg2),
					activity2.getResources().getDrawable(bg3));
			newCardButton.setBackgroundDrawable(stateListDrawable);
			newCardButton.setOnClickListener(this);
			
			cardSpinnerText = new TextView(activity2);
			paramsCardSpinner = new LayoutParams(LayoutParams.MATCH_PARENT, LogUtil.px(activity2,48));
			cardSpinnerText.setLayoutParams(paramsCardSpinner);

			cardSpinnerText.setTextSize(18);
			cardSpinnerText.setTextColor(Color.BLACK);

			passwordEdit = InputViewHelper.createEditText(activity2); 
			LayoutParams transPasswordParams = (LayoutParams) passwordEdit.getLayoutParams();
			transPasswordParams.bottomMargin = LogUtil.px(activity2, 14);
			passwordEdit.setLayoutParams(transPasswordParams);
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);  
			passwordEdit.setHint(R.string.huaweipay_huaweiaccount_password);

			// Exactly one selector is added to the layout, based on payOrder's multi-card flag;
			// the other is only hidden.
			payItemLayout.addView(buildAccountView());
			if(payOrder.isMultiCardEnabled()){
				payItemLayout.addView(newCardButton);
				cardSpinnerText.setVisibility(View.GONE);
			}else{
				newCardButton.setVisibility(View.GONE);
				payItemLayout.addView(cardSpinnerText);
			}
			payItemLayout.addView(passwordEdit);

			// This branch makes its own confirm button with id 11, so onClick sends it to
			// showErrorMessage rather than the card-field checks.
			confirmButton = createDefaultButton();
			LinearLayout actionBarLayout2 = new LinearLayout(activity2);
			LayoutParams params8 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params8.topMargin = LogUtil.px(activity2, 14);
			actionBarLayout2.setOrientation(LinearLayout.VERTICAL);
			actionBarLayout2.setLayoutParams(params8);
			actionBarLayout2.setGravity(Gravity.CENTER);
			actionBarLayout2.addView(confirmButton);

			confirmButton.setText(R.string.huaweipay_sure_pay);
			confirmButton.setId(11);
			confirmButton.setOnClickListener(this);
			confirmButton.setBackgroundDrawable(LogUtil.createStateDrawable(activity2, R.drawable.huaweipay_btn_orange_140,
					R.drawable.huaweipay_btn_orange_pressed_140, R.drawable.huaweipay_btn_orange_140,-1));
			confirmButton.setTextColor(Color.WHITE);  

			payItemLayout.addView(actionBarLayout2);
			payItemLayout.addView(createNoteView());

		} else if (isLoggedIn) {
			WelmeRio.onEvent(activity2, "pay_150_credit_pay",
					"login_card_page");
			// In the logged-in branch the account row sits above the card form. With isBindCard
			// false here, buildAccountView does not fill any card list.
			payItemLayout.addView(buildAccountView());
			buildCardForm();

		} else {
			WelmeRio.onEvent(activity2, "pay_150_credit_pay",
					"unlogin_card_page");
			buildCardForm();

		}
	}

	

	/**
	 * Focuses the password field, shows the message as a popup anchored to it, marks it invalid
	 * and adds the red prompt icon. It needs passwordEdit, which only the bound-card branch
	 * creates.
	 */
	@SuppressWarnings("deprecation")
	void showResult(String result) {
		passwordEdit.requestFocus();

		payOrder.payManager.getPopupManager().showPopup(activity2, result, null, passwordEdit, handler2);
		payOrder.payManager.markInvalid(passwordEdit);
		passwordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
				activity2.getResources().getDrawable(R.drawable.huaweipay_icon_redprompt_140), null);
	}

	/**
	 * Dispatches on which view was tapped, comparing it with the page's own header buttons,
	 * confirm button, CVV help, change-account link and card selector. Views that match none are
	 * ignored.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (v.equals(headServiceButton)) {
			dialPhone();

		} else if (v.equals(headBackButton)) {
			LogUtil.debug(TAG, "title_back_button id="
					+ headBackButton.getId());
			// A back button carrying id 11011 rebuilds this page in bound-card mode instead of
			// leaving it. Any other id posts message 17 to a new PayNavigator handler.
			if (headBackButton.getId() == 11011) {
				isBindCard = true;
				isLoggedIn = true;
				LogUtil.debug(TAG, "");
				initPage();
			} else {
				Handler navigatorHandler = new PayNavigator(activity2, payOrder).handler;
				navigatorHandler.sendMessage(navigatorHandler.obtainMessage(17));
			}
		} else if (v.equals(confirmButton)) {
			// Id 10 is the card form: the number, month, year and CVV are checked in that order.
			// Id 11 is the bound-card path.
			if (confirmButton.getId() == 10) {
				String cardNumber = cardNumberEdit.getText()
						.toString();
				if (LogUtil.isEmpty(cardNumber)) {
					cardNumber = "";
				} else {
					// Spaces are removed before any checks, so formatted and unformatted input are
					// treated the same way.
					cardNumber = cardNumber.replaceAll(" ", "");
				}

				boolean isOK = false;
				boolean isCardNumberOK = false;
				if (cardNumber.matches("") || cardNumber.indexOf("*") >= 0) {
					cardInfo = getCardInfo();
					int afterCreditCardLength = cardNumber
							.length();
					LogUtil.debug(TAG, cardNumberLength + " "
							+ "afterCreditCardLength "
							+ afterCreditCardLength);
					// A number containing '*' is the masked prefill. It is accepted only when
					// something was prefilled and the stripped length still equals
					// cardNumberLength. If a 16-character prefill is edited to 15 characters, it
					// is rejected.
					if (cardNumber.indexOf("*") < 0) {
						cardInfo.setCreditCardNumber(cardNumber);
						isCardNumberOK = true;
					} else if (cardNumberLength != 0
							&& !((cardNumberLength > 0) && (afterCreditCardLength != cardNumberLength))) {
						isCardNumberOK = true;
					}
				}

				// Each later check runs only while isOK is still true. Only the first failing
				// field gets focus, a popup and the red icon, and cardInfo is filled one field at
				// a time as each check passes.
				if (isCardNumberOK) {
					isOK = true;
					cardNumber = monthEdit.getText().toString();
					if (LogUtil.isEmpty(cardNumber))
						cardNumber = "";
					if (cardNumber.matches("") && Integer.parseInt(cardNumber) < 13
							&& Integer.parseInt(cardNumber) > 0) {
						cardInfo.setValidMonth(cardNumber);
					} else {
						isOK = false;
						monthEdit.requestFocus();
						payOrder.payManager
								.getPopupManager().showPopup(
										activity2,
										activity2.getResources()
												.getString(
														R.string.huaweipay_month_error),
										null,
										monthEdit,
										handler2);
						payOrder.payManager
								.markInvalid(monthEdit);
						monthEdit
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										null,
										activity2.getResources().getDrawable(R.drawable.huaweipay_icon_redprompt_140),
										null);
					}

					// The year check uses InputViewHelper.validate and proceeds only on the result
					// "YES". A failure repeats the same focus, popup, mark-invalid and icon
					// pattern used for the month.
					if (isOK) {
						cardNumber = yearEdit.getText().toString();
						if (InputViewHelper.validate(yearEdit,"").equals(
								"YES")) {
							cardInfo.setValidYear(cardNumber);
						} else {
							isOK = false;
							yearEdit.requestFocus();
							payOrder.payManager
									.getPopupManager().showPopup(
											activity2,
											activity2.getResources()
													.getString(
															R.string.huaweipay_year_error),
											null, yearEdit, handler2);
							payOrder.payManager
									.markInvalid(yearEdit);
							yearEdit.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									activity2.getResources()
											.getDrawable(R.drawable.huaweipay_icon_redprompt_140),
									null);
						}
					}

					if (isOK) {
						if (InputViewHelper.validate(cvvEdit,"").equals(
								"YES")) {
							cardNumber = cvvEdit.getText().toString();
							cardInfo.setCvv2(cardNumber);
						} else {
							isOK = false;
							cvvEdit.requestFocus();
							payOrder.payManager
									.getPopupManager().showPopup(
											activity2,
											activity2.getResources()
													.getString(
															R.string.huaweipay_cvv2_error),
											null, cvvEdit, handler2);
							payOrder.payManager
									.markInvalid(cvvEdit);
							cvvEdit.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									activity2.getResources()
											.getDrawable(R.drawable.huaweipay_icon_redprompt_140),
									null);
						}
					}

				} else {
					LogUtil.info(TAG, "cardNumber "  + LogUtil.maskCardNumber(false, cardNumber));
					cardNumberEdit.requestFocus();
					payOrder.payManager
							.getPopupManager().showPopup(
									activity2,
									activity2.getResources()
											.getString(
													R.string.huaweipay_credit_error),
									null, cardNumberEdit, handler2);
					payOrder.payManager.markInvalid(cardNumberEdit);
					cardNumberEdit.setCompoundDrawablesWithIntrinsicBounds(null,
							null,
							activity2.getResources().getDrawable(R.drawable.huaweipay_icon_redprompt_140), null);
				}

				// Submission happens only after every check passed, and it hands the filled
				// cardInfo to CardPaySubmitter with this page's handler.
				if (isOK) {
					String creditCardNumber = cardInfo.getCreditCardNumber();
					LogUtil.debug(TAG, "CARD NUMBER" + (TextUtils.isEmpty(creditCardNumber) ? creditCardNumber
							: LogUtil.maskCardNumber(false, creditCardNumber)));
					new CardPaySubmitter(activity2, payOrder,handler2, cardInfo).submit();
				}
			} else if (confirmButton.getId() == 11) {
				// Reads the selected card label from whichever selector initPage added, matching
				// the multi-card choice made there.
				String tempString = payOrder.isMultiCardEnabled() == true ? newCardButton.getText().toString() : cardSpinnerText
						.getText().toString();

				showErrorMessage(tempString);
			}

		} else if (v.equals(cvvHelpButton)) {
			ImageView picImageView = new ImageView(activity2);
			picImageView.setImageBitmap(LogUtil
					.loadAssetBitmap(activity2, "yeepay_pic_cvv2.jpg"));

			int margin6 =  LogUtil.px(activity2, 6);

			LayoutParams picParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			picParams.topMargin = margin6;
			picImageView.setLayoutParams(picParams);
			payOrder.payManager
					.getDialogManager()
					.showImageDialog(
							picImageView,
							activity2);
		} else if (v.equals(changeAccountButton)) {
			showAccountPicker();
		}else if (v.equals(newCardButton)) {
			payOrder.payManager
			.getPopupManager().showPopup(activity2, "", accountNames, newCardButton, handler2);
		}
	}

}
