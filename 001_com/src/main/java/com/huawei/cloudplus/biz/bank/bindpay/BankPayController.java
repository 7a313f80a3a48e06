/*
 * Builds and drives the payment dialogs for an already bound bank card: a card confirmation page,
 * a password page used for paying or unbinding, and, for the UnionPay channel, a page that asks
 * for an SMS code as well as the password. All pages are built inside the pageView and bodyLayout
 * inherited from SmallPayPage. The same passwordInput, secondInput, confirmButton and cancelled
 * fields are then read by submitPay when payment starts. Server calls for unbinding and for
 * sending an SMS code post their replies to uiHandler. handleUnbindResult and handleSmsCodeResult
 * parse the JSON returnCode of those replies. The unbind outcome goes to the caller's handler as
 * empty message 10000 or 10001.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.uiutil.SmallPayPage;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.SmsCodeTimer;

import org.json.JSONException;
import org.json.JSONObject;

public class BankPayController extends SmallPayPage
{
	String tag = BankPayController.class.getSimpleName();
	/**
	 * Card being paid with or unbound. Its channel picks the page in showSmsPayDialog, and
	 * submitPay uses this same instance as the pay entity.
	 */
	BankPayEntity bankEntity;
	/**
	 * Created on the first registerSmsObserver call and reused after that; stopCountdown
	 * unregisters it.
	 */
	com.huawei.cloudplus.common.sms.SmsCodeWatcher countdownTimer;
	/**
	 * Given to showProgressDialog by showCreditCardPay.
	 */
	Enableable payListener;
	SmsCodeTimer utilHelper;
	private TextView forgetPasswordView;
	/**
	 * Gets empty message 10000 after a successful unbind and 10001 after any failed one, including
	 * a reply that cannot be parsed.
	 */
	Handler callerHandler;
	/**
	 * Any account info counts as logged in, as in the card-channel controller.
	 */
	boolean isLogin;
	/**
	 * Given to ServiceRequestThread, BankService.unbindCard and the SMS watcher, so their results come back as
	 * messages to this controller.
	 */
	Handler uiHandler = new BankBindHandler(this);

	public BankPayController(PayRequest payRequest, Activity activity,
			Handler handler, BankPayEntity entity, Enableable listener)
	{
		super(activity, payRequest);
		this.callerHandler = handler;
		this.bankEntity = entity;
		this.payListener = listener;
		this.isLogin = payRequest.getBizInfo() != null;
	}

	/**
	 * Builds the password page and returns pageView. With unbindMode true it calls
	 * initHeader(false) and relabels the confirm button for unbinding; with false it calls
	 * initPageViews for a payment. One of those must run first, because every following
	 * findViewById reads pageView. The account name comes from payContext.getBizInfo(), so bizInfo
	 * must not be null at this point.
	 */
	private View createPasswordView(boolean unbindMode, Enableable callback)
	{
		View contentView;
		if (unbindMode)
		{
			initHeader(false);
		} else
		{
			initPageViews();
		}

		contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.small_password_pay, null);
		this.bodyLayout.addView(contentView);

		TextView accountNameView = (TextView) this.pageView
				.findViewById(R.id.huaweipay_account_name);
		accountNameView.setText(this.activity.getResources().getString(
				R.string.huaweipay_accountname,
				this.payContext.getBizInfo().getAccountName()));
		
			this.passwordInput = (EditText) this.pageView
					.findViewById(R.id.huaweipay_small_password_edit);
			EditTextHelper.addTextWatcher(this.passwordInput,
					new SmsResultListener(this));
		

		this.forgetPasswordView = (TextView) this.pageView
				.findViewById(R.id.forget_password);
		PayUtils.setupFindPasswordLink(this.forgetPasswordView,
				this.payContext, this.activity);
		Button cancelButton = (Button) this.pageView
				.findViewById(R.id.huaweipay_cancle_btn);
		// The cancel listener gets the mode and the callback; the callback is null when this page
		// is built by showPasswordDialog.
		cancelButton.setOnClickListener(new PasswordCancelButtonListener(this,unbindMode,callback));
		this.confirmButton = (Button) this.pageView
				.findViewById(R.id.huaweipay_small_account_pay_btn);
		if (unbindMode){
			this.confirmButton
					.setText(R.string.huaweipay_unbind_card_confirm);
		}
		
		this.confirmButton.setOnClickListener(new PasswordPayClickListener(this,unbindMode));
		
		// cancelled is not recomputed here. It keeps whatever showCreditCardPay or
		// showSmsPayDialog last set. When it is true no password is typed, so the field is hidden;
		// otherwise updateConfirmButton refreshes the button from the input.
		if (this.cancelled)
		{
			this.passwordInput.setVisibility(View.GONE);
		} else
		{
			updateConfirmButton();
		}
		accountNameView.requestFocus();
		return this.pageView;
	}

	// "0" and "900208" count as a successful unbind; any other code is shown as an error
	void handleUnbindResult(Message message)
	{
		// Logs the whole server reply before parsing it.
		PayUtils.logError(this.tag, "getPayResult = " + message.obj.toString());
		try
		{
			// If the JSON cannot be parsed or has no returnCode, it is reported as a failed unbind.
			String returnCode = new JSONObject(message.obj.toString())
					.getString("returnCode");
			// Every failure code first closes the SDK dialog and sends 10001 to the caller, then
			// picks a message. For example, {"returnCode":"600010"} gives 10001 plus the 600010
			// text, while {"returnCode":"0"} takes the success branch below.
			if (!returnCode.equals("0") && !returnCode.equals("900208"))
			{
				this.payContext.sdkConfig.getDialogHelper().dismissDialog();
				this.callerHandler.sendEmptyMessage(10001);
				this.payContext.sdkConfig.getDialogHelper().dismissDialog();
				// A 900009 reply is shown as an error on the password field when that field
				// exists, and as a toast when the page has no password field.
				if (returnCode.equals("900009"))
				{
					if (this.passwordInput == null)
					{
						Toast.makeText(this.activity, R.string.returnCode900009des,
								Toast.LENGTH_SHORT).show();
					} else
					{
						this.passwordInput.requestFocus();
						this.passwordInput.setError(this.activity.getResources()
								.getString(R.string.returnCode900009des));
					}
				} else if (returnCode.equals("600000"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600000des, this.activity);
				} else if (returnCode.equals("600010"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600010des, this.activity);
				} else if (returnCode.equals("600020"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600020des, this.activity);
				} else if (returnCode.equals("600041"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600041des, this.activity);
				} else if (returnCode.equals("600042"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600042des, this.activity);
				} else if (returnCode.equals("600043"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600043des, this.activity);
				} else if (returnCode.equals("600044"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600044des, this.activity);
				} else if (returnCode.equals("600045"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600045des, this.activity);
				} else if (returnCode.equals("600046"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600046des, this.activity);
				} else if (returnCode.equals("600047"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600047des, this.activity);
				} else if (returnCode.equals("600048"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600048des, this.activity);
				} else if (returnCode.equals("600051"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600051des, this.activity);
				} else if (returnCode.equals("600053"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600053des, this.activity);
				} else if (returnCode.equals("600071"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600071des, this.activity);
				} else if (returnCode.equals("600072"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600072des, this.activity);
				} else if (returnCode.equals("600073"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600073des, this.activity);
				} else if (returnCode.equals("600074"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600074des, this.activity);
				} else if (returnCode.equals("600075"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600075des, this.activity);
				} else if (returnCode.equals("600091"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600091des, this.activity);
				} else if (returnCode.equals("600092"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600092des, this.activity);
				} else if (returnCode.equals("600093"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600093des, this.activity);
				} else if (returnCode.equals("600094"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600094des, this.activity);
				} else if (returnCode.equals("600095"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600095des, this.activity);
				} else if (returnCode.equals("600097"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600097des, this.activity);
				} else if (returnCode.equals("600099"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600099des, this.activity);
				} else if (returnCode.equals("600100"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600100des, this.activity);
				} else if (returnCode.equals("600102"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600102des, this.activity);
				} else if (returnCode.equals("600103"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600103des, this.activity);
				} else if (returnCode.equals("600104"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600104des, this.activity);
				} else if (returnCode.equals("600109"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600109des, this.activity);
				} else if (returnCode.equals("600116"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600116des, this.activity);
				} else if (returnCode.equals("600117"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600117des, this.activity);
				} else if (returnCode.equals("600118"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600118des, this.activity);
				} else if (returnCode.equals("600119"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600119des, this.activity);
				} else if (returnCode.equals("404"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode404des, this.activity);
				} else if (returnCode.equals("500"))
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode500des, this.activity);
				} else
				{
					this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode1des, this.activity);
				}
			} else
			{
				// Success closes both the SDK progress dialog and this page's dialog, then
				// broadcasts an AccountEvent built from the account id and type 2, together with
				// the card.
				this.payContext.sdkConfig.getDialogHelper().dismissDialog();
				PayUtils.logDebug(this.tag, "unbind success");
				dismissDialog();
				Toast.makeText(this.activity, R.string.huaweipay_unbind_success,
						Toast.LENGTH_LONG).show();
				AccountEvent bindRecord = new AccountEvent(this.payContext
						.getBizInfo().getAccountId(), 2);
				PayEventDispatcher.dispatchBankEvent(this.activity, bindRecord,
						this.bankEntity);
				// The caller is notified last, after the bank listeners have heard of the unbind.
				this.callerHandler.sendEmptyMessage(10000);
			}
		} catch (JSONException e)
		{
			PayUtils.logError(this.tag, "JSON ERROR !");
			this.payContext.sdkConfig.getDialogHelper().dismissDialog();
			this.callerHandler.sendEmptyMessage(10001);
			// Unlike the coded failures, a parse failure shows a toast instead of a dialog
			// message.
			Toast.makeText(this.activity, R.string.huaweipay_unbind_fail,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the unbind request for bankEntity with the typed password on its own thread. The reply
	 * is posted to uiHandler, and handleUnbindResult is the method that parses it.
	 */
	void startUnbind(String password)
	{
		new BankService(this.activity, this.payContext, this.bankEntity)
				.unbindCard(password, this.uiHandler).start();
	}

	/**
	 * Shows an error on the SMS code field, and does nothing if that field was never built; only
	 * the UnionPay page builds it. The markers "NULL" and "NO", as returned by getSmsCodeInput,
	 * become localized texts. Any other string is shown unchanged.
	 */
	void showSmsCodeError(boolean requestFocus, String error)
	{
		if (this.secondInput != null)
		{
			if (requestFocus)
			{
				this.secondInput.requestFocus();
			}
			if ("NULL".equals(error))
			{
				error = this.activity.getResources().getString(
						R.string.sms_content_no);
			} else if ("NO".equals(error))
			{
				error = this.activity.getResources().getString(
						R.string.huaweipay_sms_code_error);
			}
			this.secondInput.setError(error);
		}
	}

	/**
	 * Shows the pay dialog. The UnionPay channel gets a page with an SMS code field, a send-code
	 * button and a password field. Any other channel falls back to createPasswordView(false,
	 * listener). A non-empty password argument, or security that is already verified, replaces the
	 * password field with the no-password view. The password argument is also handed to the pay
	 * button's listener.
	 */
	void showSmsPayDialog(Enableable listener, String password)
	{
		View page;
		WelmeRio.onEvent(this.activity, "pay_200_credit_pay",
				"small_account_password_page");
		CustomDialog dialog = showProgressDialog(new PasswordCancelCallback(
				this, listener));
		dialog.getWindow().setSoftInputMode(3);

		// The match is exact and case-sensitive; a null channel takes the plain password page.
		if ("UnionPay".equals(this.bankEntity.getChannel()))
		{
			initHeader(true);
			page = LayoutInflater.from(this.activity).inflate(
					R.layout.small_password_smscode_pay, null);
			this.bodyLayout.addView(page);

			TextView instruction = (TextView) this.pageView
					.findViewById(R.id.huaweipay_account_name);
			instruction.setText(this.activity.getResources().getString(
					R.string.huaweipay_auth_code_tip_2,
					HwAccountHelper.maskAccountName(this.bankEntity
							.getTelephone())));

			this.secondInput = (EditText) this.pageView
					.findViewById(R.id.sms_code_edit);
			this.secondInput.setImeOptions(6);
			// The code field takes at most 6 characters, and getSmsCodeInput wants at least 4
			// digits, so an accepted code has 4 to 6 digits.
			this.secondInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
			EditTextHelper.addTextWatcher(this.secondInput,
					new BindResultListener(this));
			this.secondInput.setOnFocusChangeListener(new PasswordFocusListener(
					this));

			// The send-code button is held in the inherited closeButton field.
			this.closeButton = (Button) this.pageView
					.findViewById(R.id.sms_code_btn);
			this.closeButton.setOnClickListener(new SmsRequestClickListener(
					this));

			this.passwordInput = (EditText) this.pageView
					.findViewById(R.id.huaweipay_small_password_edit);
			EditTextHelper.addTextWatcher(this.passwordInput,
					new SignResultListener(this));

			this.forgetPasswordView = ((TextView) this.pageView
					.findViewById(R.id.forget_password));
			PayUtils.setupFindPasswordLink(this.forgetPasswordView,
					this.payContext, this.activity);

			// Saved for submitPay, which uses it to choose the route without a password.
			this.cancelled = PayUtils.isSecurityVerified(this.payContext);
			if ((PayUtils.isSecurityVerified(this.payContext))
					|| (!TextUtils.isEmpty(password)))
			{
				LinearLayout layout = (LinearLayout) this.pageView
						.findViewById(R.id.edit_nopwd_layout);
				layout.addView(new NoPassView(this.activity, this.payContext)
						.createView(true));
				this.passwordInput.setVisibility(View.GONE);
				this.forgetPasswordView.setVisibility(View.GONE);
			}

			PayUtils.logDebug(this.tag, "isDismissPay" + this.cancelled);

			Button cancelButton = (Button) this.pageView
					.findViewById(R.id.huaweipay_cancle_btn);
			cancelButton.setOnClickListener(new PasswordCancelClickListener(
					this, listener));
			this.confirmButton = ((Button) this.pageView
					.findViewById(R.id.huaweipay_small_account_pay_btn));
			this.confirmButton
					.setOnClickListener(new PasswordPayWithPinClickListener(
							this, password));
			// This hide covers only the verified case. When the field was hidden only because a
			// password argument was given, cancelled stays false.
			if (this.cancelled)
				this.passwordInput.setVisibility(View.GONE);
			updateConfirmButton();
			instruction.requestFocus();
			page = this.pageView;

			// Posted only after every view of the page is in place.
			this.uiHandler.sendEmptyMessage(2003);
		} else
		{
			page = createPasswordView(false, listener);
		}
		dialog.setContentView(page);
		dialog.show();
	}

	/**
	 * Parses the reply to a send-code request. returnCode "0" posts 2005 to uiHandler, "10" and
	 * "3" each get their own message, and any other code gets a generic one. A reply that fails to
	 * parse is only printed; nothing is shown to the user.
	 */
	void handleSmsCodeResult(Message message)
	{
		try
		{
			String returnCode = new JSONObject(message.obj.toString())
					.getString("returnCode");
			if ("0".equals(returnCode))
			{
				this.uiHandler.sendEmptyMessage(2005);
			} else if ("10".equals(returnCode))
			{
				this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode10des, this.activity);
			} else if ("3".equals(returnCode))
			{
				this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCodeSms3des, this.activity);
			} else
			{
				this.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode30099des, this.activity);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hides the soft keyboard opened for the password field, if the field exists.
	 */
	void hideKeyboard()
	{
		if (this.passwordInput != null)
		{
			InputMethodManager imm = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.passwordInput.getWindowToken(), 0);
		}
	}

	// fills in a received SMS code unless a progress dialog is showing
	void fillSmsCode(String smsCode)
	{
		// Also skips a code equal to what the field already holds, so a repeated delivery does not
		// rewrite it. secondInput must already exist, which means the UnionPay page was built.
		if (!TextUtils.isEmpty(smsCode)
				&& !smsCode.equals(this.secondInput.getText().toString())
				&& (this.payContext.sdkConfig.getDialogHelper().getDialog() == null
						|| !this.payContext.sdkConfig.getDialogHelper().getDialog().isShowing()))
		{
			this.secondInput.setText(smsCode);
		}
	}

	/**
	 * Starts the payment. When cancelled is false, the password comes from the argument or else
	 * from the password field, and an empty result stops here with an error on the field. The
	 * progress text is updated in place if a dialog is already showing; otherwise a new progress
	 * dialog opens. The cancelled route sets payMode "1" and pays through "purse"; the other route
	 * passes "TRUE".
	 */
	void submitPay(String password)
	{
		if (!this.cancelled)
		{
			if (TextUtils.isEmpty(password))
			{
				password = this.passwordInput.getText().toString();
			}
			if (TextUtils.isEmpty(password))
			{
				if (this.passwordInput != null)
				{
					this.passwordInput.requestFocus();
					this.passwordInput.setError(this.activity.getResources()
							.getString(R.string.huaweipay_account_password_empty));
				}
				return;
			}
			AccountInfo accountInfo = this.payContext.getBizInfo();
			accountInfo.setClientPass(password);
			this.payContext.setBizInfo(accountInfo);
		}
		BankPayEntity entity = new BankPayEntity();
		// Runs on both routes. On the cancelled route it stores the argument exactly as given, so
		// it can be null or empty.
		this.payContext.getBizInfo().setClientPass(password);
		if (this.bankEntity != null)
		{
			// The entity is not copied, so the SMS code set below is written onto bankEntity
			// itself.
			entity = this.bankEntity;
		}
		if (this.secondInput != null)
		{
			entity.setSmsCode(this.secondInput.getText().toString());
		}
		this.payContext.sdkConfig.setPayChannel("4");
		// When a dialog is already showing, message 1001 carries the new text under the bundle key
		// "text" to the dialog helper's handler.
		if (this.payContext.sdkConfig.getDialogHelper().getDialog() != null
				&& this.payContext.sdkConfig.getDialogHelper().getDialog().isShowing())
		{
			Message message = this.payContext.sdkConfig.getDialogHelper().handler
					.obtainMessage(1001);
			Bundle bundle = new Bundle();
			bundle.putString("text", this.activity.getResources().getString(
					R.string.huaweipay_bank_paying));
			message.setData(bundle);
			this.payContext.sdkConfig.getDialogHelper().getHandler()
					.sendMessage(message);
		} else
		{
			this.payContext.sdkConfig.getDialogHelper().showProgressDialog(
					this.activity, R.string.huaweipay_bank_paying, false);
		}
		BankPayPage payPage = new BankPayPage(this.activity, this.payContext,
				entity);
		PasswordErrorListener resultCallback = new PasswordErrorListener(this);
		if (this.cancelled)
		{
			this.payContext.sdkConfig.payMode = "1";
			payPage.startCatalogPay("purse", resultCallback);
		} else
		{
			payPage.startCatalogPay("TRUE", resultCallback);
		}
	}

	/**
	 * Shows the password page built in unbind mode, with no cancel callback.
	 */
	final void showPasswordDialog()
	{
		CustomDialog dialog = showProgressDialog(null);
		dialog.getWindow().setSoftInputMode(3);
		dialog.setContentView(createPasswordView(true, null));
		dialog.show();
	}

	/**
	 * Asks the server for an SMS code for bankEntity on a background thread. The request carries
	 * the application id, timestamp, device id and request id. The reply is posted to uiHandler,
	 * and 2004 is passed for both trailing message codes.
	 */
	void requestSmsCode()
	{
		PayEntity params = new PayEntity();
		params.setServerServiceName("smscode");
		params.setApplicationId(this.payContext.getApplicationId());
		params.setBankPayEntity(this.bankEntity);
		params.setTime(PayUtils.getTimestamp());
		params.setDeviceId(PayUtils.getDeviceIdentifier(this.activity));
		params.setRequestId(this.payContext.getRequestId());
		String requestUrl = this.payContext.sdkConfig.getHuaweiSDKKey();
		new ServiceRequestThread(params, requestUrl, this.uiHandler, 2004, 2004)
				.start();
	}

	/**
	 * Wraps the content as message 2002 on uiHandler, so the text is handled on that handler's
	 * thread and not on the caller's.
	 */
	void sendSmsMessage(String content)
	{
		Message message = new Message();
		message.what = 2002;
		message.obj = content;
		this.uiHandler.sendMessage(message);
	}

	/**
	 * Creates the watcher once but registers it on every call; stopCountdown undoes the
	 * registration.
	 */
	void registerSmsObserver()
	{
		if (this.countdownTimer == null)
		{
			this.countdownTimer = new com.huawei.cloudplus.common.sms.SmsCodeWatcher(
					this.activity, this.uiHandler);
		}
		this.countdownTimer.register();
	}

	String getSmsCodeInput()
	{
		// "YES" when the SMS field holds four or more digits, else "NULL" (empty) or "NO".
		return EditTextHelper.validateText(this.secondInput, "\\d{4,}");
	}

	/**
	 * Replaces the activity content with an empty view, then shows the confirmation dialog for the
	 * bound card. The dialog shows the bank name, the last four card digits, the bank logo, a link
	 * to other pay types and, when security is verified, the no-password view. Both buttons are
	 * looked up on the dialog after show(), once its content is attached.
	 */
	public final void showCreditCardPay()
	{
		WelmeRio.onEvent(this.activity, "pay_200_credit_pay",
				"samll_bind_card_page");
		this.activity.setContentView(PayViewUtils.createEmptyView(this.activity));
		
		this.cancelled = PayUtils.isSecurityVerified(this.payContext);
		PayUtils.logDebug(this.tag, "isDismissPay" + this.cancelled);
		CustomDialog dialog = showProgressDialog(this.payListener);
		initPageViews();
		View contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.small_credit_pay, null);
		this.bodyLayout.addView(contentView);

		TextView bankCardInfo = (TextView) this.pageView
				.findViewById(R.id.huaweipay_bankcard_number);

		// Verified security sets the pay-type block's bottom margin to 18 dp and the card line's
		// to 15 dp, then adds the no-password view under the pay type.
		if (this.cancelled)
		{
			LinearLayout paytypeLayout = (LinearLayout) this.pageView
					.findViewById(R.id.hwpay_credit_helper);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) paytypeLayout
					.getLayoutParams();
			layoutParams.bottomMargin = PayUtils.dipToPx(this.activity, 18.0F);
			paytypeLayout.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) bankCardInfo
					.getLayoutParams();
			cardLayoutParams.bottomMargin = PayUtils.dipToPx(this.activity, 15.0F);
			bankCardInfo.setLayoutParams(cardLayoutParams);

			paytypeLayout.addView(new NoPassView(this.activity, this.payContext)
					.createView(true));
		}
		setupLicenseCheckbox();

		bankCardInfo.setText(this.activity.getResources().getString(
				R.string.hwpay_credit_card_paytype,
				this.bankEntity.getBankName(),
				CreditCardBin.getLastFourDigits(this.bankEntity
						.getCreditCardNumber())));

		Drawable bankLogo = PayUtils.loadAssetDrawable(this.activity,
				BankLogoResolver.getBankLogoPath(this.bankEntity.getBankName()));
		// scaleToFit gets the logo's intrinsic and minimum heights and a 24 dp target. It returns
		// the width and height used for setBounds; setCompoundDrawables draws nothing without
		// bounds.
		int[] bankLogoSize = PayUtils.scaleToFit(bankLogo.getIntrinsicHeight(),
				bankLogo.getMinimumHeight(), PayUtils.dipToPx(this.activity,
						24.0F));
		bankLogo.setBounds(0, 0, bankLogoSize[0], bankLogoSize[1]);

		bankCardInfo.setCompoundDrawables(bankLogo, null, null, null);

		String otherPaytype = this.activity.getResources().getString(
				R.string.hwpay_more_paytype);
		TextView otherPaytypeText = (TextView) this.pageView
				.findViewById(R.id.hwpay_credit_otherway);
		// The label is underlined through HTML; its click listener opens the other pay types.
		otherPaytypeText.setText(Html.fromHtml("<u>" + otherPaytype + "</u>"));
		otherPaytypeText.setOnClickListener(new OtherPayClickListener(this));
		otherPaytypeText.setMovementMethod(LinkMovementMethod.getInstance());
		Drawable moreDrawable = this.activity.getResources().getDrawable(
				R.drawable.hwpay_detail_normal);
		moreDrawable.setBounds(0, 0, PayUtils.dipToPx(this.activity, 32.0F),
				PayUtils.dipToPx(this.activity, 32.0F));
		otherPaytypeText
				.setCompoundDrawables(null, null, moreDrawable, null);

		dialog.setContentView(this.pageView);
		dialog.show();

		Button cancelButton = (Button) dialog
				.findViewById(R.id.huaweipay_cancel_button);
		cancelButton.setOnClickListener(new BindCardCancelClickListener(this));

		Button payButton = (Button) dialog.findViewById(R.id.huaweipay_p_button);
		// With security verified, the pay button gets a different label.
		if (this.cancelled)
			payButton.setText(R.string.huaweipay_can_pay);
		payButton.setOnClickListener(new BindCardPayClickListener(this));
	}

	/**
	 * Closes any open dialog, then runs the payment check with a PasswordVerifyListener. The SMS
	 * pay dialog with no preset password is shown directly only when runPaymentCheck returns
	 * false.
	 */
	public final void startPay(Enableable listener)
	{

		dismissDialog();
		if(!runPaymentCheck(new PasswordVerifyListener(this,listener))){
			showSmsPayDialog(listener, null);
		}
	}

	/**
	 * Runs the payment check with a PasswordInputListener, and shows the unbind password page
	 * directly only when the check returns false.
	 */
	public final void showBankPay()
	{
		if(!runPaymentCheck(new PasswordInputListener(this))){
			showPasswordDialog();
		}

	}

	/**
	 * Does nothing when no watcher was ever created.
	 */
	public final void stopCountdown()
	{
		if (this.countdownTimer != null)
		{
			this.countdownTimer.unregister();
		}
	}

	/**
	 * Unregisters the SMS watcher when the controller is garbage collected, after the superclass
	 * finalizer has run.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		stopCountdown();
	}
}
