/*
 * Runs a bank-card payment screen. It builds a payment request from the shared PayContext, sends
 * it on a background HttpRequestThread, and processes the server's replies, which arrive on the
 * handler created for this view, through the static handlePayResult, handleQueryResult and
 * failPayment methods; these take the view as an argument. A non-zero code is shown either as a
 * dialog or on a BankResultPage. A zero pay reply starts a wait limited by time and count, and the
 * order status finally decides between the success and failure pages. The remaining methods build
 * and fill views: the result card, info rows, pay-type table, bottom bar and shopping summary.
 * Several of them depend on call order: showPayResultCard needs bodyMainLayout, which
 * applyPageBackground sets, and initMainInfoLayout adds into the resultLayout that
 * showPayResultCard creates.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountLoginTask;
import com.huawei.cloudplus.biz.bank.BankResultPage;
import com.huawei.cloudplus.biz.bank.model.CreditCard;
import com.huawei.cloudplus.common.constant.ErrorCodes;
import com.huawei.cloudplus.common.constant.PayTypeResources;
import com.huawei.cloudplus.common.data.ErrorInfo;
import com.huawei.cloudplus.common.data.PayContext;
import com.huawei.cloudplus.common.data.PayRequest;
import com.huawei.cloudplus.common.listener.PayStatusListener;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.PreferenceUtils;
import com.huawei.cloudplus.pay.HWPayListView;
import com.huawei.cloudplus.pay.LicensePage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class BankPayView extends BasePayView {
	
	/**
	 * Used as the log tag by every logging call in this class.
	 */
	static final String TAG = BankPayView.class.getName();
	
	protected LinearLayout mainInfoLayout;
	/**
	 * Retry counter that handleResultError compares against 15; it starts at 0, so the count test
	 * passes on the first check.
	 */
	int retryCount = 0;
	public ImageButton backButton;
	public CreditCard bankCard;
	/**
	 * Set by requestPay. For the session-timeout and account-error codes, showErrorDialog offers
	 * the code to this listener first, and it shows nothing for those codes while the listener is
	 * null.
	 */
	private PayStatusListener statusListener = null;
	/**
	 * Future of the request submitted in startPay; each call to startPay replaces it.
	 */
	Future task = null;
	/**
	 * True when requestPay received "TRUE" or "purse". handleQueryResult skips saving the card and
	 * its binding data when it is set, and every BankResultPage receives it.
	 */
	boolean bindCardPay = false;
	/**
	 * Both HttpRequestThread variants deliver their replies here, and handleResultError posts
	 * message 2010 here. The handler is built with a reference to this view.
	 */
	Handler handler = new ProductInfoHandler(this);
	/**
	 * Time of the last pay reply, set by handlePayResult, from which handleResultError measures
	 * its 60 s window. While it is still 0, the elapsed time already exceeds 60000 ms, so a retry
	 * check made before any pay reply goes straight to failure.
	 */
	long lastResultTime = 0L;
	protected LinearLayout bottomCancelLayout;
	protected LinearLayout bottomAgreementLayout;
	protected ImageView bottomImageView;
	protected Button bottomCancelButton;
	protected Button unagreementButton;
	protected Button agreementButton;
	protected RelativeLayout bodyMainLayout;
	protected LinearLayout resultLayout;
	protected LinearLayout resultCardLayout;
	protected LinearLayout infoContentLayout;
	protected LinearLayout payItemLayout;
	
	protected LinearLayout afterScrollLayout;
	protected LinearLayout middleLayout;
	protected LinearLayout shoppingInfoLayout;
	
	
	/**
	 * bankCard stays null when card is null. getBankCard then returns a fresh CreditCard, but the
	 * payment and result code reads the field directly.
	 */
	public BankPayView(Activity context, PayContext info,CreditCard card) {
		super(context, info);
		if(card != null){
			bankCard = card;
		}
		
	}
	

	/**
	 * Convenience row with a light grey label (#b6b6b6), a darker value (#7c7c7c) and 14 sp text.
	 * Through the five-argument overload, the value is forced onto one line.
	 */
	private LinearLayout createInfoRow(String lableString,
			String valueString){
		int labelColor = Color.parseColor("#b6b6b6");
		int valueColor = Color.parseColor("#7c7c7c");
		float textSizeInt = 14f;
		return createInfoRow(lableString, valueString, labelColor, valueColor,
				textSizeInt);
	}
	/**
	 * Builds one horizontal label/value row: the label wraps its own text at the left, and the
	 * value takes the rest of the width. Colours are already-parsed ints, and the text size is in
	 * sp.
	 */
	private LinearLayout createInfoRow(String lableString,
			String valueString, int labelColor, int valueColor,
			float textSizeInt, final boolean isSingleLine) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView name = new TextView(activity);
		LinearLayout.LayoutParams nameparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameparams.gravity = Gravity.LEFT;
		name.setLayoutParams(nameparams);
		name.setText(lableString);
		name.setGravity(Gravity.LEFT);
		name.setTextColor(labelColor);
		name.setTextSize(textSizeInt);
		TextView value = new TextView(activity);
		LinearLayout.LayoutParams valueparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		value.setLayoutParams(valueparams);
		value.setText(valueString);
		value.setTextColor(valueColor);
		value.setTextSize(textSizeInt);
		// A single-line value ends in an ellipsis instead of wrapping. The request-id row passes
		// false so the whole id stays readable.
		if (isSingleLine) {
			value.setSingleLine();
			// valueOf(END.name()) resolves to END itself.
			value.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.name()));
		}

		row.addView(name);
		row.addView(value);
		return row;
	}
	/**
	 * Ends the flow as a failure without any server status. It stores code 30002 and its message
	 * in payContext, then lets a BankResultPage finish with that result, unlike showResultPage,
	 * which calls getCustomerService.
	 */
	private void showPayFailed() {
    	ErrorInfo errorInfo = new ErrorInfo();
    	errorInfo.setCode("30002");
    	errorInfo.setMessage(activity.getResources().getString(R.string.returnCode30002));
    	payContext.setErrorInfo(errorInfo);
    	BankResultPage resultPage = new BankResultPage(
				activity, payContext, bankCard, bindCardPay,
				activity.getResources().getString(R.string.huaweipay_pay_fail));
    	resultPage.finishWithResult();
    }
	
	/**
	 * Starts an AccountLoginTask with code 1007 and the caller's handler, not this view's own
	 * handler, so the reply goes wherever the caller chooses.
	 */
	protected final void queryOrder(Handler handler) {
		AccountLoginTask task = new AccountLoginTask(activity,
				handler, 1007, payContext);
		task.send();
	}

	

	/**
	 * Chooses between another wait round and final failure. Both limits must hold to retry:
	 * retryCount at most 15 and no more than 60000 ms since lastResultTime. Example: with a pay
	 * reply at time T and retryCount 0, a failed check at T+30 s posts 2010, while one at T+61 s
	 * shows the failure page with code 30002.
	 */
	private void handleResultError(ErrorInfo info) {
		// keeps polling for the result until the retry limit or one minute has passed
		if (retryCount <= 15 && System.currentTimeMillis() - lastResultTime <= 60000L) {
			// Only posts message 2010 to the handler. This method shows nothing and changes no
			// error state in this branch.
			handler.sendEmptyMessage(2010);
		} else {
			String title = activity.getResources().getString(R.string.huaweipay_pay_fail);
			// The progress dialog is dismissed before the result page appears, so the two never
			// overlap.
			payContext.config.getDialogHelper().dismissDialog();
			// An ErrorInfo passed in from handleQueryResult may already carry an order id and
			// trade time. Only its code and message are overwritten here, so those values reach
			// the result page.
			ErrorInfo error = info;
			if (error == null) {
				error = new ErrorInfo();
			}
			error.setCode("30002");
			error.setMessage(activity.getResources().getString(R.string.returnCode30002));
			payContext.setErrorInfo(error);
			showResultPage(title);
		}
	}

	/**
	 * Handles the reply to the pay request. A returnCode of "0" means the request was accepted;
	 * handleResultError then posts 2010 because the window has just been reset. Non-zero codes
	 * listed in ErrorCodes.getDialogCodes go to showErrorDialog. Others are translated by
	 * mapReturnCode, fall back to -1 with the generic message when unknown, and appear on the
	 * failure page.
	 */
	static void handlePayResult(BankPayView view, Message message) {
		// message.obj must be non-null; its toString form is both logged and parsed as JSON.
		PayUtils.logInfo(TAG, "getPayResult = " + message.obj.toString());
		// Stamped before parsing, so even a malformed reply opens a fresh 60 s window for
		// handleResultError.
		view.lastResultTime = System.currentTimeMillis();
		try {
			String returnCode = new JSONObject(message.obj.toString()).getString("returnCode");
			if (!returnCode.equals("0")) {
				view.payContext.config.getDialogHelper().dismissDialog();
				ErrorInfo errorInfo = new ErrorInfo();
				if (ErrorCodes.getDialogCodes().contains(returnCode)) {
					view.showErrorDialog(returnCode);
				} else {
					if (!view.mapReturnCode(errorInfo, returnCode)) {
						errorInfo.setCode("-1");
						errorInfo.setMessage(view.activity.getResources().getString(R.string.returnCodemin1));
					}
					view.payContext.setErrorInfo(errorInfo);
					view.showResultPage(view.activity.getResources().getString(R.string.huaweipay_pay_fail));
				}
			} else {
				view.handleResultError(null);
			}
		} catch (JSONException e) {
			PayUtils.logInfo(TAG, "JSON ERROR !");
			view.handleResultError(null);
		}
	}

	/**
	 * Hands the title, card and bind flag to a BankResultPage and calls its getCustomerService.
	 * payContext must already hold the ErrorInfo to report, because every caller sets it first.
	 */
	private void showResultPage(String title) {
		BankResultPage resultPage = new BankResultPage(activity, payContext, bankCard,
				bindCardPay, title);
		
		resultPage.getCustomerService();
	}

	/**
	 * Same task type as queryOrder, but uses code 1006 and passes the request id to send with
	 * false.
	 */
	public final void queryOrderStatus(Handler handler,String requestId) {
	
		AccountLoginTask task = new AccountLoginTask(activity, handler,
				1006, payContext);
		task.send(requestId,false);
	}

	/**
	 * Sets bodyMainLayout, which showPayResultCard later clears and fills. When widthFlag is true,
	 * the select_pay layout's background is also cleared and the 160 body drawable is used;
	 * otherwise the 140 drawable is used.
	 */
	private void setBodyBackground(boolean widthFlag) {
		bodyMainLayout = (RelativeLayout) activity
				.findViewById(R.id.huaweipay_body_main_relativerlayout);

		if (widthFlag) {
			LinearLayout layout = (LinearLayout) activity
					.findViewById(R.id.huaweipay_select_pay);
			layout.setBackgroundColor(Color.TRANSPARENT);
			bodyMainLayout.setBackgroundResource(R.drawable.huaweipay_all_pop_body_160);
		} else {
			bodyMainLayout.setBackgroundResource(R.drawable.huaweipay_all_pop_body_140);
		}
	}
	/**
	 * Writes a code and localized message into the caller's ErrorInfo and returns true when
	 * returnCode is one of the listed values. Unknown codes leave errorInfo untouched and return
	 * false, and both callers then fill in -1 with the generic message. Example: "600074" yields
	 * code -1 with returnCode600074des, while "123" returns false.
	 */
	private boolean mapReturnCode(ErrorInfo errorInfo, String returnCode) {
		boolean everyThingIsOK = true;
		// Only the first three branches give a distinct public code (30002, 30004, 30099). Every
		// later branch reports -1 and differs only in the message.
		if (returnCode.equals("900000")) {
			errorInfo.setCode("30002");
			errorInfo.setMessage(activity.getResources().getString(
					R.string.returnCode30003));
		} 
		else if (returnCode.equals("600000")) {
				errorInfo.setCode("30004");
				errorInfo.setMessage(activity.getResources().getString(
						R.string.returnCode30004));
		}
		else if (returnCode.equals("600010")) {
			errorInfo.setCode("30099");
			errorInfo.setMessage(activity.getResources().getString(
					R.string.returnCode30099));
		} else if (returnCode.equals("600073")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600073des));

		} else if (returnCode.equals("600074")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600074des));
		} else if (returnCode.equals("600075")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600075des));
		} else if (returnCode.equals("600076")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600076des));
		} else if (returnCode.equals("600090")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600090des));
		} else if (returnCode.equals("600091")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600091des));
		} else if (returnCode.equals("600096")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600096des));	
		} else if (returnCode.equals("600098")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600098des));
		} else if (returnCode.equals("600101")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600101des));
		} else if (returnCode.equals("600105")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600105des));
		} else if (returnCode.equals("600106")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600106des));
		} else if (returnCode.equals("600107")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600107des));
		} else if (returnCode.equals("600108")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600108des));
		} else if (returnCode.equals("600110")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600110des));
		} else if (returnCode.equals("600111")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600111des));
		} else if (returnCode.equals("600112")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600112des));
		} else if (returnCode.equals("600113")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600113des));
		} else if (returnCode.equals("600114")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600114des));
		} else if (returnCode.equals("600115")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode600115des));

		} else if (returnCode.equals("900111")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900111));
		} else if (returnCode.equals("900110")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900110));
		} else if (returnCode.equals("900112")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900112));
		} else if (returnCode.equals("900113")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900113));
		} else if (returnCode.equals("900114")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900114));
		} else if (returnCode.equals("900115")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900115));
		} else if (returnCode.equals("900116")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900116));
		} else if (returnCode.equals("900117")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900117));
		} else if (returnCode.equals("900118")) {
			errorInfo.setCode("-1");
			errorInfo.setMessage(activity.getResources().getString(R.string.returnCode900118));
		}else {
			everyThingIsOK = false;
		}
		return everyThingIsOK;
	}
	/**
	 * Builds the purse-path request. The trade service name goes into both service and method, and
	 * the user id, channel, client type and pay type come from the context and its config; the
	 * device, merchant, amount and product fields match the bank_pay path in startPay. Returns an
	 * HttpRequestThread that has not been started, with 2006 and 2007 as its message codes.
	 */
	private Thread buildPayTask() {
		PayRequest requestData = new PayRequest();
		requestData.setService("huawei.trade.service.Pay");
		requestData.setMethod("huawei.trade.service.Pay");
		requestData.setUserId(payContext.getUserInfo().getUserId());
		requestData.setApplicationId(payContext.getApplicationId());
		requestData.setMerchantId(payContext.getMerchantId());
		requestData.setNotifyUrl(payContext.getNotifyUrl());
		requestData.setSign(payContext.getSign());
		requestData.setSdkVersion(PayContext.getSdkVersion());
		requestData.setExtReserved(payContext.getExtReserved());
		requestData.setDeviceId(PayUtils.getDeviceId(activity));
		requestData.setCurrency(payContext.getCurrency());
		requestData.setChannel(payContext.config.channel);
		requestData.setClientType(payContext.config.clientType);
		requestData.setPhoneNumber(PayUtils.getLine1Number(activity));
		// Service token, account name and device type are added only when user info is present.
		if (!PayUtils.isNull(payContext.getUserInfo())) {
			requestData.setServiceToken(payContext.getUserInfo().getServiceToken());
			requestData.setAccountName(payContext.getUserInfo().getAccountName());
			requestData.setDeviceType(payContext.getUserInfo().getDeviceType());
		}
		requestData.setIpAddress(PayUtils.getLocalIpAddress());
		requestData.setEnvironment(payContext.getEnvironment());
		// The trade serial is the device identifier immediately followed by the current timestamp
		// string, with no separator.
		requestData.setTradeSerial(PayUtils.getDeviceIdentifier(activity)
				+ PayUtils.currentTimeStamp());
		requestData.setSignType(payContext.getSignType());
		requestData.setPayType(payContext.config.getPayType());
		requestData.setServiceCatalog(payContext.getServiceCatalog());
		// Every dot is removed from the amount string, so "12.50" is sent as "1250" and "100"
		// stays "100".
		requestData.setAmount(payContext.getAmount().replaceAll("\\.", ""));
		requestData.setTimestamp(PayUtils.currentTimeStamp());
		requestData.setProductName(payContext.getProductName());
		requestData.setProductDesc(payContext.getProductDesc());
		requestData.setAppName(payContext.getAppName());
		requestData.setCreditCard(bankCard);
		HttpRequestThread thread = new HttpRequestThread(requestData, payContext.config.getServerUrl(), handler, 2006,
				2007);
		return thread;

	}

	/**
	 * Static entry point for a request that failed outright. It shows the failure page with code
	 * 30002 without consulting the server.
	 */
	static void failPayment(BankPayView view) {
		view.showPayFailed();
	}

	/**
	 * Handles the order-status reply. A non-zero returnCode, or a status other than "0" or "1",
	 * goes to handleResultError for another round. Status "1" is success, and status "0" is a
	 * final failure routed the same way as in handlePayResult, using errCode. Order id and trade
	 * time are read before branching, so a reply lacking either throws and ends in showPayFailed.
	 */
	static void handleQueryResult(BankPayView view, Message message) {
		PayUtils.logInfo(TAG, "getQueryResult = " + message.obj.toString());
		try {
			JSONObject object = new JSONObject(message.obj.toString());
			String returnCode = object.getString("returnCode");
			ErrorInfo errorInfo = new ErrorInfo();
			if (!returnCode.equals("0")) {
				view.handleResultError(errorInfo);
			} else {
				// getString throws JSONException for a missing key, so these keys must be present
				// whenever returnCode is "0".
				String status = object.getString("status");
				String orderId = object.getString("orderID");
				String tradeTime = object.getString("tradeTime");
				errorInfo.setOrderId(orderId);
				errorInfo.setTradeTime(tradeTime);
				if (status.equals("1")) {
					view.payContext.config.getDialogHelper().dismissDialog();
					PayUtils.logInfo(TAG, "isBindCardPay " + view.bindCardPay);
					// orderTime and tradeNo are required only for status "1"; a success reply
					// without them falls into the JSON failure path.
					String orderTime = object.getString("orderTime");
					String tradeNo = object.getString("tradeNo");
					errorInfo.setCode("0");
					errorInfo.setOrderTime(orderTime);
					errorInfo.setMessage("success");
					errorInfo.setTradeNo(tradeNo);
					// For a plain card payment (bindCardPay false), the card number is saved to
					// preferences and the bind id, bank name and bind expiry from the reply are
					// copied into bankCard. bankCard must be non-null on this path.
					if (!view.bindCardPay) {
						PreferenceUtils.save(view.activity, "creditCardNumber", view.bankCard.getCreditCardNumber());
						PayUtils.logDebug(TAG,
								"\u4fdd\u5b58\u5728\u624b\u673a\u7684\u5361\u53f7\u662f");
						// The keys are lower-case "bindid" and "bindvalidthru", unlike the
						// camel-case keys above; they must match the reply exactly.
						String bindId = object.getString("bindid");
						String bankName = object.getString("bankName");
						String bindValidThru = object.getString("bindvalidthru");
						view.bankCard.setBankName(bankName);
						view.bankCard.setBindId(bindId);
						view.bankCard.setBindValidThru(bindValidThru);
					}
					view.payContext.setErrorInfo(errorInfo);
					view.showResultPage(view.activity.getResources().getString(R.string.huaweipay_pay_success));
				} else if (status.equals("0")) {
					view.payContext.config.getDialogHelper().dismissDialog();
					String errCode = object.getString("errCode");
					// Failure statuses carry their reason in errCode, which is routed through the
					// same dialog-or-page split as pay replies.
					if (ErrorCodes.getDialogCodes().contains(errCode)) {
						view.showErrorDialog(errCode);
					} else {
						if (!view.mapReturnCode(errorInfo, errCode)) {
							errorInfo.setCode("-1");
							errorInfo.setMessage(view.activity.getResources().getString(R.string.returnCodemin1));
						}
						view.payContext.setErrorInfo(errorInfo);
						view.showResultPage(view.activity.getResources().getString(R.string.huaweipay_pay_fail));
					}
				} else {
					view.handleResultError(errorInfo);
				}
			}
		} catch (JSONException e) {
			// A JSON error here ends the flow at once with code 30002 and does not retry.
			view.payContext.config.getDialogHelper().dismissDialog();
			view.showPayFailed();
			e.printStackTrace();
			PayUtils.logInfo(TAG, "JSONException !");
		}
	}

	/**
	 * Sends one request on a new cached thread pool. When ispurse is true it submits buildPayTask;
	 * otherwise it submits a bank_pay request with pay type "4". The Future is kept in task, a
	 * ComputeWaitThread is started with this view and the pool, and the pool is then shut down: it
	 * refuses new submissions but lets the submitted request run to completion.
	 */
	@SuppressWarnings("unchecked")
	private void startPay(boolean ispurse){
		ExecutorService executorService = Executors.newCachedThreadPool();

		if(ispurse){
			task = executorService.submit(buildPayTask());
		}else{
			// The bank path sets no method, user id, channel or client type, and uses the fixed
			// pay type "4" instead of config.getPayType().
			PayRequest requestData = new PayRequest();
			requestData.setService("bank_pay");
			requestData.setApplicationId(payContext.getApplicationId());
			requestData.setMerchantId(payContext.getMerchantId());
			requestData.setNotifyUrl(payContext.getNotifyUrl());
			requestData.setSign(payContext.getSign());
			requestData.setSdkVersion(PayContext.getSdkVersion());
			requestData.setExtReserved(payContext.getExtReserved());
			requestData.setDeviceId(PayUtils.getDeviceId(activity));
			requestData.setCurrency(payContext.getCurrency());
			requestData.setPhoneNumber(PayUtils.getLine1Number(activity));
			if (!PayUtils.isNull(payContext.getUserInfo())) {
				requestData.setServiceToken(payContext.getUserInfo().getServiceToken());
				requestData.setAccountName(payContext.getUserInfo().getAccountName());
				requestData.setDeviceType(payContext.getUserInfo().getDeviceType());
			}
			requestData.setIpAddress(PayUtils.getLocalIpAddress());
			requestData.setEnvironment(payContext.getEnvironment());
			requestData.setTradeSerial(PayUtils.getDeviceIdentifier(activity)
					+ PayUtils.currentTimeStamp());
			requestData.setSignType(payContext.getSignType());
			requestData.setPayType("4");
			requestData.setServiceCatalog(payContext.getServiceCatalog());
			// Dots are stripped here as well, so both paths send the same amount format.
			requestData.setAmount(payContext.getAmount().replaceAll("\\.", ""));
			requestData.setTimestamp(PayUtils.currentTimeStamp());
			requestData.setProductName(payContext.getProductName());
			requestData.setProductDesc(payContext.getProductDesc());
			requestData.setAppName(payContext.getAppName());
			requestData.setCreditCard(bankCard);
			HttpRequestThread thread = new HttpRequestThread(requestData, payContext.config.getServerUrl(), handler, 2006,
					2007);
			task = executorService.submit(thread);
		}
		Thread thread = new ComputeWaitThread(this,executorService);
		thread.start();
		executorService.shutdown();

		
	}

	/**
	 * Returns the "CustomerService" entry of serviceConfig's params. When serviceConfig, its
	 * params or the entry is null or empty, it returns a fixed fallback number. The entry is cast
	 * to String, so a value stored as another type throws ClassCastException.
	 */
	private String getCustomerService(){
		String customerService =null;
		if (payContext.serviceConfig!= null) {
			if(payContext.serviceConfig.getParams()!=null){
				customerService = (String) payContext.serviceConfig.getParams().get(
						"CustomerService");
			}
		}
		if(TextUtils.isEmpty(customerService)){
			customerService = "4001500800";
		}
		return customerService
				;
	}
	/**
	 * Dismisses the progress dialog, then shows one localized message chosen by code. For 900009
	 * and 900010, the message appears only if statusListener exists and its handler returns false,
	 * so a null listener shows nothing for these two codes. Codes 404 and 500 have their own
	 * messages, and any unlisted code falls through to returnCode1des.
	 */
	@SuppressWarnings("static-access")
	private void showErrorDialog(String returnCode) {

		payContext.config.getDialogHelper().dismissDialog();
		if (returnCode.equals("900009")) {
			if (null != statusListener && !statusListener.handleSessionTimeout()) {
				payContext.config.getDialogHelper().showMessage(
						R.string.returnCode900009des, activity);
			}

		}else if (returnCode.equals("900010") ) {
			if (null != statusListener && !statusListener.handleAccountError()) {
				payContext.config.getDialogHelper().showMessage(
						R.string.returnCode900010des, activity);
			}
		} else if (returnCode.equals("600000")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600000des,
					activity);
		} else if (returnCode.equals("600010")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600010des,
					activity);
		} else if (returnCode.equals("600020")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600020des,
					activity);
		} else if (returnCode.equals("600041")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600041des,
					activity);
		} else if (returnCode.equals("600042")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600042des,
					activity);
		} else if (returnCode.equals("600043")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600043des,
					activity);
		} else if (returnCode.equals("600044")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600044des,
					activity);
		} else if (returnCode.equals("600045")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600045des,
					activity);
		} else if (returnCode.equals("600046")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600046des,
					activity);
		} else if (returnCode.equals("600047")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600047des,
					activity);
		} else if (returnCode.equals("600048")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode600048des,
					activity);
		} else if (returnCode.equals("600051")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600051des, activity);
		} else if (returnCode.equals("600053")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600053des, activity);
		} else if (returnCode.equals("600071")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600071des, activity);
		} else if (returnCode.equals("600072")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600072des, activity);
		}else if (returnCode.equals("600073")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600073des, activity);
		}else if (returnCode.equals("600074")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600074des, activity);
		}else if (returnCode.equals("600075")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600075des, activity);
		}else if (returnCode.equals("600091")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600091des, activity);
		}else if (returnCode.equals("600092")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600092des, activity);
		}else if (returnCode.equals("600093")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600093des, activity);	
		}else if (returnCode.equals("600094")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600094des, activity);	
		}else if (returnCode.equals("600095")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600095des, activity);	
		}else if (returnCode.equals("600097")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600097des, activity);	
		}else if (returnCode.equals("600099")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600099des, activity);	
		}else if (returnCode.equals("600100")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600100des, activity);
		}else if (returnCode.equals("600102")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600102des, activity);	
		}else if (returnCode.equals("600103")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600103des, activity);	
		}else if (returnCode.equals("600104")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600104des, activity);	
		}else if (returnCode.equals("600109")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600109des, activity);	
		}else if (returnCode.equals("600116")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600116des, activity);	
		}else if (returnCode.equals("600117")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600117des, activity);	
		}else if (returnCode.equals("600118")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600118des, activity);	
		}else if (returnCode.equals("600119")) {
			payContext.config.getDialogHelper().showMessage(
					R.string.returnCode600119des, activity);	
		} else if (returnCode.equals("404")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode404des,
					activity);
		} else if (returnCode.equals("500")) {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode500des,
					activity);
		} else {
			payContext.config.getDialogHelper().showMessage(R.string.returnCode1des, activity);
		}

	}

	/**
	 * Rows from this overload always cut the value to one line with an ellipsis.
	 */
	protected final LinearLayout createInfoRow(String lableString,
			String valueString, int labelColor, int valueColor,
			float textSizeInt) {
		return createInfoRow(lableString, valueString, labelColor, valueColor,
				textSizeInt, true);
	}

	/**
	 * Sets bindCardPay to true for "TRUE" or "purse" in any letter case and to false otherwise,
	 * including null. Only "purse" takes the purse request; "TRUE" sets the bind flag but still
	 * sends bank_pay. Example: "true" gives bindCardPay true and startPay(false), while "Purse"
	 * gives true and startPay(true).
	 */
	public final void requestPay(String purseFlag, PayStatusListener listener) {
		if (!"TRUE".equalsIgnoreCase(purseFlag) && !"purse".equalsIgnoreCase(purseFlag)) {
			bindCardPay = false;
		} else {
			bindCardPay = true;
		}
		PayUtils.logDebug(TAG, "getServiceCatalog " + payContext.getServiceCatalog());
		// The listener is stored before sending, so showErrorDialog can reach it when a reply
		// comes back.
		statusListener = listener;
		if ("purse".equalsIgnoreCase(purseFlag)) {
			startPay(true);
			buildPayTask();
		} else {
			startPay(false);
		}
	}

	/**
	 * Fills a two-column table of pay-type cells. Entry i of list is a pay-type id. Cell i uses
	 * the container, icon and label ids from PayTypeResources.itemViewIds, and the icon and text
	 * come from typeResources for that type. Missing container views are skipped. The list must
	 * hold Integer values, or the casts throw.
	 */
	protected final void showPayTypeTable(List list, View.OnClickListener listener) {
		if (list != null) {
			PayUtils.logDebug(TAG, "showPayTypeTable payType " + list);
			int size = list.size();
			for (int i = 0; i < size; i++) {
				LinearLayout itemLayout = (LinearLayout) activity
						.findViewById(((Integer[]) PayTypeResources.itemViewIds.get(i))[0]);
				if (itemLayout != null) {
					itemLayout.setVisibility(View.VISIBLE);
					// The tag is the pay type as a string. The shared click listener receives the
					// clicked cell and can read it from there.
					itemLayout.setTag(((Integer) list.get(i)).toString());
					itemLayout.setOnClickListener(listener);
					Integer[] viewIds = (Integer[]) PayTypeResources.itemViewIds.get(i);
					int payType = (Integer) list.get(i);
					((ImageView) activity.findViewById(viewIds[1]))
							.setImageResource(((Integer[]) PayTypeResources.typeResources.get(payType))[0]);
					((TextView) activity.findViewById(viewIds[2]))
							.setText(((Integer[]) PayTypeResources.typeResources.get(payType))[1].intValue());
				}
			}
			// an odd count leaves one empty cell in the two-column table
			if (size % 2 == 1) {
				// Needs itemViewIds to hold size+1 entries. Example: with 3 types, cells 0 to 2
				// are filled and cell 3 is emptied, made transparent and left visible. Unlike the
				// item cells, this view is not null-checked.
				LinearLayout fillerLayout = (LinearLayout) activity
						.findViewById(((Integer[]) PayTypeResources.itemViewIds.get(size))[0]);
				fillerLayout.setVisibility(View.VISIBLE);
				fillerLayout.removeAllViews();
				fillerLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Never returns null. When no card exists, it returns a new empty CreditCard each call without
	 * storing it.
	 */
	protected final CreditCard getBankCard() {
		return bankCard == null ? new CreditCard() : bankCard;
	}
	/**
	 * Mode 1 shows the cancel bar with its button. Mode 3 hides both bars. Any other value shows
	 * the agreement bar with accept and decline buttons and a title-line image. It also sets the
	 * bottom* fields, which updateCustomerServiceBar then edits.
	 */
	protected final void setBottomBarMode(int mode) {
		bottomCancelLayout = (LinearLayout) activity
				.findViewById(R.id.huaweipay_bottom_cancle_layout);
		bottomAgreementLayout = (LinearLayout) activity
				.findViewById(R.id.huaweipay_bottom_agreement_layout);

		if (mode == 1) {
			bottomCancelLayout.setVisibility(View.VISIBLE);
			bottomAgreementLayout.setVisibility(View.GONE);

			bottomCancelLayout.setBackgroundResource(R.drawable.huaweipay_foot_bg_140);
			bottomCancelButton = (Button) activity
					.findViewById(R.id.huaweipay_bottom_cancle_button);
			bottomCancelButton.setText(R.string.cancel);
			bottomCancelButton.setBackgroundDrawable(PayUtils
                    .buildStateDrawable(activity, Color.WHITE,
                            R.drawable.huaweipay_foot_bg_pressed_140,
                            R.drawable.huaweipay_foot_bg_pressed_140,
                            Color.WHITE));

		} else if (mode == 3) {
			bottomCancelLayout.setVisibility(View.GONE);
			bottomAgreementLayout.setVisibility(View.GONE);
		} else {
			bottomCancelLayout.setVisibility(View.GONE);
			bottomAgreementLayout.setVisibility(View.VISIBLE);

			bottomAgreementLayout
					.setBackgroundResource(R.drawable.huaweipay_foot_bg_140);

			// Looked up by resource name. getIdentifier returns 0 for an unknown name, and
			// findViewById then returns null, so the layout must contain this id.
			unagreementButton = (Button) activity.findViewById(activity.getResources()
					.getIdentifier("huaweipay_unagreement_button", "id",
							activity.getPackageName()));
			unagreementButton.setText(activity.getResources().getString(
					R.string.huaweipay_not_accept));
			unagreementButton
					.setBackgroundDrawable(PayUtils.buildStateDrawable(activity,
							Color.WHITE,
							R.drawable.huaweipay_foot_bg_pressed_140,
							R.drawable.huaweipay_foot_bg_pressed_140,
							Color.WHITE));

			agreementButton = (Button) activity.findViewById(activity.getResources()
					.getIdentifier("huaweipay_agreement_button", "id",
							activity.getPackageName()));
			agreementButton.setText(activity.getResources().getString(
					R.string.huaweipay_accept));
			agreementButton
					.setBackgroundDrawable(PayUtils.buildStateDrawable(activity,
							Color.WHITE,
							R.drawable.huaweipay_foot_bg_pressed_140,
							R.drawable.huaweipay_foot_bg_pressed_140,
							Color.WHITE));
			bottomImageView = (ImageView) activity
					.findViewById(R.id.huaweipay_bottom_imageview);
			bottomImageView
					.setBackgroundResource(R.drawable.huaweipay_title_line_140);
		}

	}
	/**
	 * Shows a LicensePage built with the caller's handler, which receives whatever the page
	 * reports.
	 */
	public final void requestPayCheck(Handler handler) {

		LicensePage check = new LicensePage(payContext,
				activity, handler);
		check.show();

	}

	/**
	 * Replaces the contents of bodyMainLayout with a scrolling vertical resultLayout that holds
	 * the result card. The card background uses one tint when the title equals the pay-success or
	 * binding-success text and another tint otherwise. The icon and title colour switch to success
	 * when the title contains the huaweipay_success text. bodyMainLayout must already have been
	 * set by setBodyBackground.
	 */
	protected final void showPayResultCard(String successInfo) {
		boolean isSuccess = false;
		resultLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		resultLayout.setOrientation(LinearLayout.VERTICAL);
		resultLayout.setLayoutParams(params);
		ScrollView sc = new ScrollView(activity);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		sc.setLayoutParams(params2);
		sc.setFillViewport(true);
		sc.addView(resultLayout);
		// Any earlier body content is discarded before the result view is added.
		bodyMainLayout.removeAllViews();
		bodyMainLayout.addView(sc);
		resultCardLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		resultCardLayout.setLayoutParams(params3);
		resultCardLayout.setOrientation(LinearLayout.VERTICAL);
		 if (successInfo.equals(
		 activity.getResources().getString(R.string.huaweipay_pay_success))
		 || successInfo
		 .equals(activity.getResources().getString(R.string.huaweipay_binding_success))) {
			 resultCardLayout.setBackgroundColor(Color.parseColor("#195fac3c"));
		} else {
			resultCardLayout.setBackgroundColor(Color.parseColor("#15d46b25"));
		}
		ImageView seperator = new ImageView(activity);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				PayUtils.dpToPx(activity, 1f));
		params4.leftMargin = PayUtils.dpToPx(activity, 16f);
		params4.rightMargin = PayUtils.dpToPx(activity, 16f);
		seperator.setLayoutParams(params4);
		seperator.setBackgroundColor(Color.parseColor("#e1e1e1"));

		LinearLayout titleLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				PayUtils.dpToPx(activity, 75f));
		titleLayout.setLayoutParams(titleparams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER);

		ImageView titleIcon = new ImageView(activity);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				PayUtils.dpToPx(activity, 38f),
				PayUtils.dpToPx(activity, 38f));
		titleIcon.setLayoutParams(params5);
		titleIcon.setBackgroundResource(R.drawable.huaweipay_icon_warn_140);
		TextView titleText = new TextView(activity);

		String type = "#d43e25";

		// A substring test, so any title that contains the success text is styled as a success.
		if (successInfo.indexOf(activity.getResources().getString(R.string.huaweipay_success)) >= 0) {
			type = "#546a21";
			isSuccess = true;
		}
		if (isSuccess) {
			titleIcon.setBackgroundResource(R.drawable.huaweipay_icon_success_160);

		}
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.leftMargin = PayUtils.dpToPx(activity, 12f);
		titleText.setLayoutParams(params6);
		titleText.setText(successInfo);

		titleText.setTextColor(Color.parseColor(type));
		titleText.setTextSize(22f);
		titleLayout.addView(titleIcon);
		titleLayout.addView(titleText);
		resultCardLayout.addView(titleLayout);
		// The separator and detail block are left out only for a binding failure. Binding success
		// lists the masked card number and account; every other title lists product, amount and
		// request id.
		if (!successInfo.equals(activity.getResources().getString(R.string.huaweipay_binding_fail))) {
			resultCardLayout.addView(seperator);

			LinearLayout originInfoLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			infoParams.gravity = Gravity.LEFT;
			originInfoLayout.setLayoutParams(infoParams);
			originInfoLayout.setOrientation(LinearLayout.VERTICAL);
			originInfoLayout.setPadding(PayUtils.dpToPx(activity, 16f),
					PayUtils.dpToPx(activity,
							16f),
					PayUtils.dpToPx(activity, 16f),
					PayUtils.dpToPx(activity,
							16f));
			if (successInfo.equals(activity.getResources().getString(
					R.string.huaweipay_binding_success))) {
				StringBuilder cardNumber = new StringBuilder(
						PayUtils.maskName(true, bankCard.getCreditCardNumber()));
				originInfoLayout.addView(createInfoRow(
                        activity.getResources()
                                .getString(R.string.huaweipay_credit_number),
                        cardNumber.toString()));
				originInfoLayout.addView(createInfoRow(
                        activity.getResources()
                                .getString(R.string.huaweipay_huaweiaccount),
						payContext.getUserInfo().getAccountName()));
			} else if (!successInfo.equals(activity.getResources().getString(R.string.huaweipay_binding_fail))) {
				originInfoLayout.addView(createInfoRow(
                        activity.getResources().getString(R.string.huaweipay_product_name),
						payContext.getProductName()));
				// The amount is shown as stored, for example "12.50" followed by the unit text,
				// whereas the request sends it without dots.
				String amountStrin = payContext.getAmount() + activity.getResources().getString(R.string.huaweipay_unit);
				originInfoLayout.addView(createInfoRow(
                        activity.getResources().getString(R.string.huaweipay_pay_amount),
						amountStrin));
				String RequestIdString = payContext.getOrderInfo().getRequestId();
				// This row passes false so the full request id wraps instead of being cut off.
				originInfoLayout.addView(createInfoRow(
                        activity.getResources().getString(R.string.huaweipay_pay_requestid),
						RequestIdString, Color.parseColor("#b6b6b6"),
						Color.parseColor("#7c7c7c"), 14, false));
			}
			resultCardLayout.addView(originInfoLayout);
		}
		ImageView seperator2 = new ImageView(activity);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				PayUtils.dpToPx(activity, 2f));
		seperator2.setLayoutParams(params7);
		seperator2.setBackgroundColor(Color.parseColor("#d7d7d7"));
		resultCardLayout.addView(seperator2);
		resultLayout.addView(resultCardLayout);
	}

	protected final void initShoppingInfoLayout() {
		shoppingInfoLayout = (LinearLayout) activity
				.findViewById(R.id.huaweipay_body_shoppinginfo_layout);
	}
	/**
	 * Writes product name, merchant name, amount and unit into existing text views found by
	 * resource name. Each name must exist in the current layout, since an unknown name yields id 0
	 * and a null view.
	 */
	protected final void fillShoppingInfo() {
		initShoppingInfoLayout();
		shoppingInfoLayout.setBackgroundDrawable(PayUtils.createRepeatBackground((Context) activity));
		TextView shoppingname_left_textview = (TextView) activity
				.findViewById(activity.getResources().getIdentifier(
						"huaweipay_shoppingname_left_textview", "id",
						activity.getPackageName()));
		shoppingname_left_textview.setText(R.string.huaweipay_product_name);
		TextView shoppingname_right_textview = (TextView) activity
				.findViewById(activity.getResources().getIdentifier("huaweipay_shoppingname_right_textview", "id", activity.getPackageName()));
		shoppingname_right_textview.setText(payContext.getProductName());
		TextView tradename_left_textview = (TextView) activity
				.findViewById(activity.getResources().getIdentifier(
						"huaweipay_tradename_left_textview", "id",
						activity.getPackageName()));
		tradename_left_textview.setText(R.string.huaweipay_product_owner);
		TextView tradename_right_textview = (TextView) activity
				.findViewById(activity.getResources().getIdentifier("huaweipay_tradename_right_textview", "id", activity.getPackageName()));
		tradename_right_textview.setText(payContext.getMerchantName());
		TextView amount_left_textview = (TextView) activity
				.findViewById(activity.getResources().getIdentifier(
						"huaweipay_amount_left_textview", "id",
						activity.getPackageName()));
		amount_left_textview.setText(R.string.huaweipay_pay_amount);
		TextView amount_right_textview = (TextView) activity
				.findViewById(activity.getResources().getIdentifier(
						"huaweipay_amount_right_textview", "id",
						activity.getPackageName()));
		amount_right_textview.setText(payContext.getAmount());
		TextView yuan_right_textview = (TextView) activity.findViewById(activity.getResources().getIdentifier("huaweipay_yuan_right_textview", "id",
				activity.getPackageName()));
		yuan_right_textview.setText(R.string.huaweipay_unit);
	}
	
	/**
	 * Reads config.transparent to choose the body background, and through setBodyBackground it
	 * also sets bodyMainLayout for the later result card.
	 */
	protected final void applyPageBackground() {
		if (payContext.config.transparent) {

			setBodyBackground(true);
			PayUtils.logDebug(TAG, "\u900f\u660e");
		} else {
			PayUtils.logDebug(TAG, "\u4e0d\u900f\u660e");
			setBodyBackground(false);
		}
	}
	/**
	 * Returns a 196 by 50 dp button with 18 sp text, the plain text-colour list and the
	 * small-button background. It is not yet attached to any parent.
	 */
	protected final Button createSmallButton() {
		Button button = new Button(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				PayUtils.dpToPx(activity, 196f),
				PayUtils.dpToPx(activity, 50f));
		button.setLayoutParams(params);
		button.setTextSize(18f);
		button.setTextColor(activity.getResources().getColorStateList(
                R.color.button_text_color_plain));
		button.setBackgroundResource(R.drawable.huaweipay_small_btn);
		return button;
	}

	protected final void findMiddleLayout() {
		middleLayout = (LinearLayout) activity.findViewById(R.id.huaweipay_body_middle_layout);
	}
	protected final void findAfterScrollLayout() {
		afterScrollLayout = (LinearLayout) activity.findViewById(R.id.huaweipay_body_after_scrollview);
	}
	/**
	 * Besides finding the pay-item container, it hides the list view named pay_list.
	 */
	protected final void findPayItemLayout() {
		payItemLayout = (LinearLayout) activity.findViewById(R.id.huaweipay_body_payitem_layout);
		HWPayListView listView = (HWPayListView) activity.findViewById(activity.getResources().getIdentifier("pay_list","id",activity.getPackageName()));
		listView.setVisibility(View.GONE);
	}

	/**
	 * Finds the main info container by name and appends a vertical infoContentLayout to
	 * resultLayout, padded 16 dp on the left, right and bottom. showPayResultCard must run first,
	 * or resultLayout is still null.
	 */
	protected final void initMainInfoLayout() {
		mainInfoLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier("huaweipay_main_info","id",activity.getPackageName()));
	

		infoContentLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		infoContentLayout.setOrientation(LinearLayout.VERTICAL);
		infoContentLayout.setLayoutParams(params);
		infoContentLayout.setPadding(PayUtils.dpToPx(activity, 16f), 0,
                PayUtils.dpToPx(activity, 16f), PayUtils.dpToPx(activity, 16f));
		resultLayout.addView(infoContentLayout);
	}
	/**
	 * Same size, text style and background as createSmallButton.
	 */
	protected final Button createActionButton() {
		Button queryBt = new Button(activity);
		queryBt.setTextSize(18f);
		queryBt.setTextColor(activity
                .getResources().getColorStateList(R.color.button_text_color_plain));
		LinearLayout.LayoutParams queryParams = new LinearLayout.LayoutParams(PayUtils
                .dpToPx(activity, 196f), PayUtils.dpToPx(activity, 50f));
		queryBt.setLayoutParams(queryParams);
		queryBt.setBackgroundResource(R.drawable.huaweipay_small_btn);
		return queryBt;
	}
	protected final TextView createNoteText() {
		TextView yeepaynote = new TextView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, PayUtils.dpToPx(activity, 20f));
		params.topMargin = PayUtils.dpToPx(activity, 10f);
		params.gravity = Gravity.CENTER_VERTICAL;
		yeepaynote.setLayoutParams(params);
		yeepaynote.setText(R.string.huaweipay_yeepay_note);
		yeepaynote.setTextColor(Color.parseColor("#b6b6b6"));
		yeepaynote.setGravity(Gravity.CENTER_HORIZONTAL);
		yeepaynote.setTextSize(12f);
		return yeepaynote;
	}
	/**
	 * Shows the customer-service line when pay type 1 is offered and a non-empty CustomerService
	 * parameter exists. In that case the cancel button becomes a 30 dp transparent text line, and
	 * the middle layout gets a 30 dp bottom margin; otherwise both bars are hidden and the margin
	 * is 3 dp. Example: a template "call $" with the number 123 becomes "call 123".
	 */
	protected final void updateCustomerServiceBar() {
		int middleMarginBottom = PayUtils.dpToPx(activity, 3f);
		if (payContext.config.payTypes.contains(1)
				&& null != payContext.serviceConfig&&null!=payContext.serviceConfig.getParams()
				&& !TextUtils.isEmpty((CharSequence) payContext.serviceConfig.getParams().get(
						"CustomerService"))) {
			String notConform = activity.getResources().getString(R.string.huaweipay_customer_tele);
		
			setBottomBarMode(1);
			bottomCancelLayout.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams bottomCancelButtonParam = (LinearLayout.LayoutParams) bottomCancelButton
					.getLayoutParams();
			bottomCancelButtonParam.height = PayUtils.dpToPx(
					activity, 30f);
			middleMarginBottom = PayUtils.dpToPx(activity, 30f);
			bottomCancelButton.setLayoutParams(bottomCancelButtonParam);
			bottomCancelButton.setBackgroundColor(Color.TRANSPARENT);

			// replace swaps every "$" in the template for the number, not only the first.
			bottomCancelButton.setText(notConform.replace("$", getCustomerService()));
			bottomCancelButton.setTextColor(Color.parseColor("#7c7c7c"));
			bottomCancelButton.setTextSize(12f);
			bottomCancelButton.setGravity(Gravity.CENTER);
		} else {
			setBottomBarMode(3);
		}
		
		// The middle layout is looked up again here and its bottom margin is set in both branches,
		// so it always matches the bar's current state.
		findMiddleLayout();
		RelativeLayout.LayoutParams middleLayoutParams = (RelativeLayout.LayoutParams) middleLayout
				.getLayoutParams();
		middleLayoutParams.bottomMargin = middleMarginBottom;
		middleLayout.setLayoutParams(middleLayoutParams);
	}
	

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. Any
	 * failure, such as no app handling the intent, is logged instead of thrown.
	 */
	protected final void dialCustomerService() {
		try {
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:" +getCustomerService()));
			activity.startActivity(callIntent);
		} catch (Exception e) {

			PayUtils.logError("showDIAL",
					"Failed to invoke call", e);
		}
	}
	/**
	 * Broadcasts this action string with no extras to any receiver registered for it. Nothing here
	 * waits for a reply.
	 */
	protected final void sendRefreshBroadcast() {
		PayUtils.logDebug(TAG, "sendBroadCast");
		Intent bIntent = new Intent("com.huawei.android.hwpay.deletCache");
		activity.sendBroadcast(bIntent);
	}

}
