/*
 * Runs a card or wallet payment, or a card binding, and provides the shared view helpers that the
 * payment pages build on. A request entity is built and wrapped in a TradeServerThread, which is
 * then submitted to an executor. A ThreadHelp watcher posts a failure message if the request does
 * not finish within 35 seconds. Replies arrive as messages on productInfoShowHandler, which parses
 * the JSON and polls the order with queryOrder requests until it reaches a final state. Each run
 * ends by storing a ReportEntity on initParams and then either calling the registered
 * IServerCallback or opening a BankPayResultPage. The fields isBindCardPay, iServerCallback,
 * icallBack, queryNum, queryAllTime and bankPayEntity are shared by these steps, so getpayResult
 * must start each polling run.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.biz.account.HwAccountUtil;
import com.huawei.cloudplus.biz.alipay.AlipayBaseHelper;
import com.huawei.cloudplus.biz.bank.AccountBankUtil;
import com.huawei.cloudplus.biz.bank.BankPayBaseHelper;
import com.huawei.cloudplus.biz.bank.BankPayResultPage;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.biz.hwpurse.PurseBaseHelper;
import com.huawei.cloudplus.biz.tianyi.TianYiBaseHelper;
import com.huawei.cloudplus.biz.unipay.UniPayBaseHelper;
import com.huawei.cloudplus.biz.yeepay.YeePayBaseHelper;
import com.huawei.cloudplus.common.bean.AccountEvent;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.constant.Constant;
import com.huawei.cloudplus.common.constant.Parameters;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.ICallback;
import com.huawei.cloudplus.common.interfaces.ILinkOnClick;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.EventUtil;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.AgreementOrMorePage;
import com.huawei.cloudplus.pay.SelectPayAllPage;
import com.huawei.cloudplus.pay.help.ThirdMethod;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for the payment screens. Subclasses fill in the protected view fields through the
 * lookup helpers below. The network flow (pay, bind, query) is driven from here through a single
 * handler.
 */
public class ProductInfoShow extends AllPageBase {

	protected TextView product_owner;
	protected LinearLayout product_descr;
	protected LinearLayout main_body_linearlayout;
	protected ScrollView scrollView;
	protected LinearLayout huaweipay_main_info;
	protected LinearLayout result_upbody_linearlayout;
	protected LinearLayout result_downbody_linearlayout;
	protected Button bottom_button;
	protected Button bottom_middle_button;
	protected Button service_button;
	protected Button bottom_left_button;
	protected Button bottom_right_button;
	protected LinearLayout bottom_tele_layout;
	protected ImageView bottom_imageview;
	protected LinearLayout huaweipay_bottom_cancle_layout;
	protected LinearLayout huaweipay_bottom_agreement_layout;
	protected LinearLayout huaweipay_body_payitem_layout;
	protected LinearLayout huaweipay_all_pop_head;
	protected RelativeLayout main_body_relativelayout;
	protected LinearLayout huaweipay_all_pop_body;
	protected LinearLayout huaweipay_body_after_scrollview;
	protected InputMethodLinearLayout huaweipay_body_middle_layout;
	protected LinearLayout huaweipay_checkbox;
	protected LinearLayout huaweipay_foot;
	protected ImageButton checkbox;
	protected Button back_button;
	protected SelectPayAllPage selectPayAllPage;
	/**
	 * Time in milliseconds of the most recent toPayByType call.
	 */
	protected long timeClick = 0;
	/**
	 * Decides what a non-zero returnCode in a query reply does. When true, getQueryResult keeps
	 * polling. When false, it reports failure 30004 at once.
	 */
	public boolean isNative = true;
	private static final String TAG = ProductInfoShow.class.getName();
	/**
	 * Number of queryOrder requests sent since the last getpayResult. It is sent as the request's
	 * time span, and queryPayResultAgain stops the polling once it passes 15.
	 */
	private int queryNum = 0;
	/**
	 * Set by pay and tobindCardFromGetSmsPage. showErrorMessage asks it whether a password or
	 * SMS-code error is handled before showing its own dialog.
	 */
	private ICallback icallBack = null;
	/**
	 * The request task submitted most recently. ThreadHelp reads this field when it starts
	 * running, so each new submission replaces what a later watcher waits on.
	 */
	private Future future = null;
	/**
	 * True when paying with an already bound card or the purse. When false, a successful query
	 * saves the entered card number on the device and copies the bind fields from the reply into
	 * bankPayEntity.
	 */
	private boolean isBindCardPay = false;
	/**
	 * Message code posted when the middle layout is resized. The handler answers it by scrolling
	 * the body ScrollView to y = 195.
	 */
	private static final int CHANGE_HEIGH_OF_SCROVIEW = 10000;
	/**
	 * Stays null when the constructor receives null. getBankPayEntity covers that case, but most
	 * methods here read the field directly.
	 */
	protected BankPayEntity bankPayEntity;
	/**
	 * Created on the thread that builds this object, so handleMessage runs on that thread. Codes
	 * 2006/2007 are the success and failure codes of pay requests, 2008/2009 of queryOrder
	 * requests, and 2070/2071 of the bind-card request. They are passed to TradeServerThread
	 * below.
	 */
	private Handler productInfoShowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Util.loge(TAG, "productInfoShowHandler  " + activity);
			// Once the activity is finishing, the progress dialog is closed and the message is
			// dropped, so no dialog or result page is opened on an activity that is going away.
			if (activity.isFinishing()) {
				initParams.temp.getDialogHelper().closeD();
				Util.loge(TAG, "productInfoShowHandler isfinishing");
				return;
			}
			switch (msg.what) {
			// Reply to a pursePay or bankPay request.
			case 2006:
				getPayResult(msg);
				break;
			// Failure of a pay request, also posted by ThreadHelp on timeout, interruption or task
			// exception. It shows a server-error dialog when the network is up, and a
			// connection-failure dialog when it is not.
			case 2007:
				initParams.temp.getDialogHelper().closeD();
				if (Util.isNetworkAvailable(activity)) {
					initParams.temp
							.getDialogHelper()
							.showfixedCommonDialog(
									R.string.huaweipay_server_error, activity,
									null);
				} else {
					initParams.temp.getDialogHelper().showConnectFail(
							activity, null);
				}
				break;
			// Reply to a queryOrder request.
			case 2008:
				getQueryResult(msg);
				break;
			// A queryOrder request failed. The user is asked whether to retry. The positive button
			// shows a progress dialog and sends another query. The negative button reports failure
			// through replayPayResult.
			case 2009:
				initParams.temp.getDialogHelper().closeD();
				initParams.temp.getDialogHelper().showNetAbnormalDialog(
						activity, new IButtonOnClick() {

							@Override
							public void positiveButtonClick() {
								initParams.temp.getDialogHelper()
										.showProgressDia(activity, 0, queryId,
												false, false);
								// Posts to this handler itself, so case 2010 runs next. queryNum
								// and queryAllTime are not reset here, so the retry still counts
								// toward the 15-query and 60-second limits once its reply comes
								// back.
								sendEmptyMessage(2010);
							}

							@Override
							public void negativeButtonClick() {
								replayPayResult();
							}
						});
				break;
			// Sends one queryOrder request for initParams' request id. queryNum is incremented
			// first, so the first query carries time span 1. The reply comes back here as 2008, or
			// as 2009 on failure.
			case 2010:
				queryNum++;
				PayEntity payEntity = new PayEntity();
				payEntity.setServerServiceName("queryOrder");
				payEntity.setEnvironment(initParams.getEnvironment());
				payEntity.setUserID(initParams.getUserID());
				payEntity.setTimeSpan(queryNum);
				payEntity.setRequestID(initParams.getRequestId());
				payEntity.setTime(Util.creatTime());
				// Passes this handler as the reply target, so the query chain never leaves
				// productInfoShowHandler.
				new TradeServerThread(payEntity,
						initParams.temp.getHuaweiSDKKey(), this,
						2008, 2009).start();
				break;
			// Reply to the bindcardSetting request built in toBindCardThread.
			case 2070:
				initParams.temp.getDialogHelper().closeD();
				getBindResult(msg);
				break;
			// Failure of the bind request, with the same choice between server-error and
			// connection dialogs as 2007.
			case 2071:
				initParams.temp.getDialogHelper().closeD();
				if (Util.isNetworkAvailable(activity)) {
					initParams.temp
							.getDialogHelper()
							.showfixedCommonDialog(
									R.string.huaweipay_server_error, activity,
									null);
				} else {
					initParams.temp.getDialogHelper().showConnectFail(
							activity, null);
				}
				break;
			// scrollView is looked up again first, because nothing else here is guaranteed to have
			// set it before a resize happens.
			case CHANGE_HEIGH_OF_SCROVIEW:
				getScroview();
				scrollView.smoothScrollTo(0, 195);
				break;
			default:
				Util.logDetaile(TAG, "productInfoShowHandler  default ");
				break;
			}
		};
	};
	/**
	 * Set by getpayResult. When non-null, each query outcome is reported to it through onSucess or
	 * onError instead of opening a result page.
	 */
	IServerCallback iServerCallback;

	/**
	 * A null bankPayEntity leaves the field null instead of creating one.
	 */
	public ProductInfoShow(Activity activity, InitParams initParams,
			BankPayEntity bankPayEntity) {
		super(activity, initParams);
		if (bankPayEntity != null) {
			this.bankPayEntity = bankPayEntity;
		}
	}

	/**
	 * Never returns null. On a null field it returns a fresh entity without storing it, so each
	 * such call gives a different object.
	 */
	protected BankPayEntity getBankPayEntity() {
		return bankPayEntity == null ? new BankPayEntity() : bankPayEntity;
	}

	/**
	 * Reports failure 30002. It stores the report on initParams, then either tells iServerCallback
	 * or lets a failure BankPayResultPage run toReportResult. It is used when the user declines a
	 * query retry and when a query reply is not valid JSON.
	 */
	private void replayPayResult() {
		ReportEntity reportEntity = new ReportEntity();
		reportEntity.setReturnCode("30002");
		reportEntity.setErrMsg(activity.getResources().getString(
				R.string.returnCode30002));
		initParams.setReportEntity(reportEntity);
		if (iServerCallback != null) {
			iServerCallback.onError("30002");
		} else {
			BankPayResultPage bankPayResultPage = new BankPayResultPage(
					activity, initParams, bankPayEntity, isBindCardPay,
					activity.getResources().getString(
							R.string.huaweipay_pay_fail));
			bankPayResultPage.toReportResult();
		}
	}

	/**
	 * Handles one queryOrder reply. A non-zero returnCode either retries or fails, depending on
	 * isNative. With returnCode "0", status "1" is success, status "0" is failure with an errCode,
	 * and any other status means still pending, so it polls again. For example,
	 * {"returnCode":"0","status":"2",...} takes the last branch and sends another query while
	 * under 16 queries and 60 seconds.
	 */
	private void getQueryResult(Message msg) {
		Util.loge(TAG, "getQueryResult = " + msg.obj.toString());
		try {
			// getString throws JSONException when a key is missing, so a reply lacking any
			// required field ends in the catch below and is reported as failure 30002.
			JSONObject developUser = new JSONObject((String) msg.obj.toString());
			String returnCode = developUser.getString("returnCode");
			ReportEntity reportEntity = new ReportEntity();
			if (!returnCode.equals("0")) {
				if (isNative) {
					queryPayResultAgain(reportEntity);
				} else {
					initParams.temp.getDialogHelper().closeD();
					reportEntity.setReturnCode("30004");
					reportEntity.setErrMsg(activity.getResources().getString(
							R.string.returnCode30004));
					initParams.setReportEntity(reportEntity);
					if (iServerCallback != null) {
						iServerCallback.onError("30000");
					} else {
						toBankPayResultPage(activity.getResources().getString(
								R.string.huaweipay_pay_fail));
					}
				}
			} else {
				// orderID and tradeTime are read even for pending statuses. A reply without them
				// fails as invalid JSON rather than being polled again.
				String status = developUser.getString("status");
				String orderID = developUser.getString("orderID");
				String tradeTime = developUser.getString("tradeTime");
				reportEntity.setOrderNo(orderID);
				reportEntity.setTradeTime(tradeTime);
				// Status "1": the order succeeded, and the report is filled with the order and
				// trade data from the reply.
				if (status.equals("1")) {
					initParams.temp.getDialogHelper().closeD();
					Util.loge(TAG, "isBindCardPay " + isBindCardPay);
					String orderTime = developUser.getString("orderTime");
					String tradeNo = developUser.getString("tradeNo");
					reportEntity.setReturnCode("0");
					reportEntity.setOrderTime(orderTime);
					reportEntity.setErrMsg("success");
					reportEntity.setTradeNo(tradeNo);
					// For a newly entered card, the card number is written to device storage and
					// the bind id, bank name and validity are copied from the reply. These three
					// keys are therefore required in this branch only.
					if (!isBindCardPay) {
						// 保存到手机上
						FileUtil.writeCardAes(activity,
								"creditCardNumber",
								bankPayEntity.getCreditCardNumber());
						Util.logDetaile(TAG, "保存在手机的卡号是");

						String bindid = developUser.getString("bindid");
						String bankName = developUser.getString("bankName");
						String bindvalidthru = developUser
								.getString("bindvalidthru");
						bankPayEntity.setBankName(bankName);
						bankPayEntity.setBindid(bindid);
						bankPayEntity.setBindvalidthru(bindvalidthru);
					}
					initParams.setReportEntity(reportEntity);
					// Success goes to the callback when one was given to getpayResult, otherwise
					// to a success result page.
					if (iServerCallback != null) {
						iServerCallback.onSucess("0");
					} else {
						toBankPayResultPage(activity.getResources().getString(
								R.string.huaweipay_pay_success));
					}
				} else if (status.equals("0")) {
					initParams.temp.getDialogHelper().closeD();

					String errCode = developUser.getString("errCode");
					// Codes in the bank dialog set only show a dialog. The report on initParams is
					// not updated in that case, and neither the callback nor a result page is
					// reached.
					if (Parameters.getBankDialogErrorCodeSet().contains(
							errCode)) {
						showErrorMessage(errCode, null);
					} else {
						// Codes getReportByCode does not know become return code -1 with the
						// generic message.
						if (!getReportByCode(reportEntity, errCode)) {
							reportEntity.setReturnCode("-1");
							reportEntity.setErrMsg(activity.getResources()
									.getString(R.string.returnCodemin1));
						}
						initParams.setReportEntity(reportEntity);
						if (iServerCallback != null) {
							iServerCallback.onError("30002");
						} else {
							toBankPayResultPage(activity
									.getResources()
									.getString(R.string.huaweipay_pay_fail));
						}
					}
				} else {
					// Any other status is treated as still in progress.
					queryPayResultAgain(reportEntity);
				}
			}
		} catch (JSONException e) {
			initParams.temp.getDialogHelper().closeD();
			replayPayResult();
			e.printStackTrace();
			Util.loge(TAG, "JSONException !");
		}
	}

	/**
	 * Translates a server error code into a report return code and message. It returns true after
	 * filling reportEntity, or false without touching it. For example, "600000" gives return code
	 * 30004, "600073" gives -1 with its own message, and an unknown code such as "123" returns
	 * false so the caller can apply its default.
	 */
	private boolean getReportByCode(ReportEntity reportEntity, String errCode) {
		boolean has = true;
		if (errCode.equals("900000")) {
			reportEntity.setReturnCode("30002");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode30003));
		} else if (errCode.equals("600000")) {
			reportEntity.setReturnCode("30004");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode30004));
		} else if (errCode.equals("600010")) {
			reportEntity.setReturnCode("30099");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode30099));
		} else if (errCode.equals("600073")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600073des));
		} else if (errCode.equals("600074")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600074des));
		} else if (errCode.equals("600075")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600075des));
		} else if (errCode.equals("600076")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600076des));
		} else if (errCode.equals("600090")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600090des));
		} else if (errCode.equals("600091")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600091des));
		} else if (errCode.equals("600096")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600096des));
		} else if (errCode.equals("600098")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600098des));
		} else if (errCode.equals("600101")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600101des));
		} else if (errCode.equals("600105")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600105des));
		} else if (errCode.equals("600106")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600106des));
		} else if (errCode.equals("600107")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600107des));
		} else if (errCode.equals("600108")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600108des));
		} else if (errCode.equals("600110")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600110des));
		} else if (errCode.equals("600111")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600111des));
		} else if (errCode.equals("600112")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600112des));
		} else if (errCode.equals("600113")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600113des));
		} else if (errCode.equals("600114")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600114des));
		} else if (errCode.equals("600115")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode600115des));
		} else if (errCode.equals("900111")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900111));
		} else if (errCode.equals("900110")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900110));
		} else if (errCode.equals("900112")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900112));
		} else if (errCode.equals("900113")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900113));
		} else if (errCode.equals("900114")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900114));
		} else if (errCode.equals("900115")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900115));
		} else if (errCode.equals("900116")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900116));
		} else if (errCode.equals("900117")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900117));
		} else if (errCode.equals("900118")) {
			reportEntity.setReturnCode("-1");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode900118));
		} else {
			has = false;
		}
		return has;
	}

	/**
	 * Opens a result page with the given title, the current bankPayEntity and isBindCardPay. It
	 * uses onCreate, whereas replayPayResult uses toReportResult.
	 */
	private void toBankPayResultPage(String title) {
		BankPayResultPage bankPayResultPage = new BankPayResultPage(activity,
				initParams, bankPayEntity, isBindCardPay, title);
		bankPayResultPage.onCreate();
	}

	/**
	 * Ends polling once queryNum exceeds 15 or more than 60000 ms have passed since queryAllTime,
	 * otherwise posts 2010 for another query. Because 2010 increments before sending, getpayResult
	 * starts at 0 and the check after the 16th reply sees 16 > 15, so at most 16 queries go out. A
	 * null reportEntity is replaced so the timeout can be recorded.
	 */
	private void queryPayResultAgain(ReportEntity reportEntity) {
		if (queryNum > 15
				|| (System.currentTimeMillis() - queryAllTime) > 60000) {
			initParams.temp.getDialogHelper().closeD();
			if (reportEntity == null) {
				reportEntity = new ReportEntity();
			}
			reportEntity.setReturnCode("30002");
			reportEntity.setErrMsg(activity.getResources().getString(
					R.string.returnCode30002));
			initParams.setReportEntity(reportEntity);
			if (iServerCallback != null) {
				iServerCallback.onError("30002");
			} else {
				toBankPayResultPage(activity.getResources().getString(
						R.string.huaweipay_pay_fail));
			}
		} else {
			productInfoShowHandler.sendEmptyMessage(2010);
		}
	}

	/**
	 * 按钮转变为客服电话
	 */
	protected String showBottomTele() {
		// Returns the customer number even when it is empty. The divider and text are made visible
		// only for a non-empty number, and the first "$" in the template is replaced by it.
		// bottom_tele_layout must already be set, for example by showBottomPageButton.
		String tele = Util.getCustomerTele(initParams);
		if (!TextUtils.isEmpty(tele)) {
			ImageView tele_line = (ImageView) bottom_tele_layout
					.findViewById(R.id.image_line_tele);
			tele_line.setVisibility(View.VISIBLE);
			String preTele = activity.getResources().getString(
					R.string.huaweipay_customer_tele);
			TextView tele_text = (TextView) activity
					.findViewById(R.id.huaweipay_bottom_tele_text);
			tele_text.setVisibility(View.VISIBLE);
			tele_text.setText(preTele.replace("$", tele));
		}
		return tele;
	}

	/**
	 * 底部两个按钮或一个按钮状态或客服电话或无
	 */
	protected void showBottomPageButton(int whichpage) {
		// Looks up the three bottom layouts again on every call, so the fields match the current
		// content view. whichpage 1 shows the phone bar and the cancel bar. 3 hides the cancel and
		// agreement bars. 4 and 5 only show the phone bar. Any other value shows the agreement bar
		// with its two buttons.
		huaweipay_bottom_cancle_layout = (LinearLayout) activity
				.findViewById(R.id.huaweipay_bottom_cancle_layout);
		huaweipay_bottom_agreement_layout = (LinearLayout) activity
				.findViewById(R.id.huaweipay_bottom_agreement_layout);
		bottom_tele_layout = (LinearLayout) activity
				.findViewById(R.id.huaweipay_bottom_tele);
		if (whichpage == 1) {
			bottom_tele_layout.setVisibility(View.VISIBLE);
			huaweipay_bottom_cancle_layout.setVisibility(View.VISIBLE);
			huaweipay_bottom_agreement_layout.setVisibility(View.GONE);
			bottom_middle_button = (Button) activity
					.findViewById(R.id.huaweipay_bottom_cancle_button);
		} else if (whichpage == 3) {
			huaweipay_bottom_cancle_layout.setVisibility(View.GONE);
			huaweipay_bottom_agreement_layout.setVisibility(View.GONE);
		} else if (whichpage == 4) {
			bottom_tele_layout.setVisibility(View.VISIBLE);
		} else if (whichpage == 5) {
			bottom_tele_layout.setVisibility(View.VISIBLE);
		} else {
			huaweipay_bottom_cancle_layout.setVisibility(View.GONE);
			huaweipay_bottom_agreement_layout.setVisibility(View.VISIBLE);
			huaweipay_bottom_agreement_layout
					.setBackgroundResource(R.drawable.huaweipay_foot_bg_170);
			// The agreement buttons are found through getIdentifier, which resolves the id from
			// its name at runtime instead of through a generated R constant.
			bottom_left_button = (Button) activity
					.findViewById(activity
							.getResources()
							.getIdentifier(
									"huaweipay_unagreement_button",
									"id",
									activity.getPackageName()));
			bottom_left_button.setText(activity.getResources().getString(
					R.string.huaweipay_not_accept));
			bottom_left_button
					.setBackgroundResource(R.drawable.agreement_click);
			bottom_right_button = (Button) activity
					.findViewById(activity
							.getResources()
							.getIdentifier(
									"huaweipay_agreement_button",
									"id",
									activity.getPackageName()));
			bottom_right_button
					.setText(activity.getResources().getString(
							R.string.huaweipay_accept));
			bottom_right_button
					.setBackgroundResource(R.drawable.agreement_click);
			bottom_imageview = (ImageView) activity
					.findViewById(R.id.huaweipay_bottom_imageview);
			bottom_imageview
					.setBackgroundResource(R.drawable.huaweipay_title_line_140);
		}
	}

	/**
	 * 背景
	 * 
	 * @param isTransparent
	 */
	protected void showBodyPageBg(boolean isTransparent) {
		// Sets the body background. The transparent style also clears the background of the
		// select-pay layout, so only the pop body image shows.
		main_body_relativelayout = (RelativeLayout) activity
				.findViewById(R.id.huaweipay_body_main_relativerlayout);
		if (isTransparent) {
			LinearLayout huaweipaySelectPay = (LinearLayout) activity
					.findViewById(R.id.huaweipay_select_pay);
			huaweipaySelectPay.setBackgroundColor(Color.TRANSPARENT);
			main_body_relativelayout
					.setBackgroundResource(R.drawable.huaweipay_all_pop_body_160);

		} else {
			main_body_relativelayout
					.setBackgroundResource(R.drawable.huaweipay_all_pop_body_140);
		}
	}

	/**
	 * Picks the transparent or opaque body style from initParams.temp.isTransparent.
	 */
	protected void showBodyPageBg() {
		if (initParams.temp.isTransparent) {
			// 透明
			showBodyPageBg(true);
			Util.logDetaile(TAG, "透明");
		} else {
			Util.logDetaile(TAG, "不透明");
			showBodyPageBg(false);
		}
	}

	/**
	 * Switches the page to the full-screen look: a plain body color, a 48 dp title strip with its
	 * own image, and a back button whose background is built by Util.newSelector from a
	 * transparent drawable and the full-screen back image.
	 */
	protected void showAllScreenStyle() {
		main_body_relativelayout = (RelativeLayout) activity
				.findViewById(R.id.huaweipay_body_main_relativerlayout);
		main_body_relativelayout.setBackgroundResource(R.color.PAY_background);

		LinearLayout huaweipay_all_pop_payitem_head = (LinearLayout) activity
				.findViewById(activity.getResources().getIdentifier(
						"huaweipay_all_pop_payitem_head",
						"id", activity.getPackageName()));
		huaweipay_all_pop_payitem_head
				.setBackgroundResource(R.drawable.huaweipay_title_all_screen_171);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Util.dip2px(activity, 48));
		huaweipay_all_pop_payitem_head.setLayoutParams(params);

		title_back_button = (ImageButton) activity
				.findViewById(R.id.huaweipay_head_back_imagebutton);

		title_back_button.setBackgroundDrawable(Util.newSelector(
				new ColorDrawable(Color.TRANSPARENT), activity.getResources()
						.getDrawable(R.drawable.huaweipay_title_back_all_screen),
				activity.getResources().getDrawable(
						R.drawable.huaweipay_title_back_all_screen), null));
		title_back_button
				.setImageResource(R.drawable.huaweipay_title_icon_back_140);
	}

	/**
	 * 产品介绍
	 */
	protected void showProductDescr() {
		// Only looks up the product description layout. Filling it is left to the caller.
		product_descr = (LinearLayout) activity.findViewById(activity
				.getResources().getIdentifier("product_descr", "id",
						activity.getPackageName()));
	}

	/**
	 * Handles the reply to a pay request. A non-zero returnCode closes the dialog and shows either
	 * an error dialog or a failure page, without any callback. A "0" reply, or one that cannot be
	 * parsed, starts polling through getpayResult with no callback, so the final outcome is shown
	 * as a result page.
	 */
	private void getPayResult(Message msg) {
		Util.loge(TAG, "getPayResult = " + msg.obj.toString());
		try {
			JSONObject developUser = new JSONObject((String) msg.obj.toString());
			String returnCode = developUser.getString("returnCode");
			if (!returnCode.equals("0")) {
				initParams.temp.getDialogHelper().closeD();
				ReportEntity reportEntity = new ReportEntity();
				if (Parameters.getBankDialogErrorCodeSet().contains(returnCode)) {
					showErrorMessage(returnCode, null);
				} else {
					if (!getReportByCode(reportEntity, returnCode)) {
						reportEntity.setReturnCode("-1");
						reportEntity.setErrMsg(activity.getResources()
								.getString(R.string.returnCodemin1));
					}
					initParams.setReportEntity(reportEntity);
					toBankPayResultPage(activity.getResources().getString(
							R.string.huaweipay_pay_fail));
				}
			} else {
				getpayResult(null, isBindCardPay);
			}
		} catch (JSONException e) {
			Util.loge(TAG, "JSON ERROR !");
			getpayResult(null, isBindCardPay);
		}
	}

	/**
	 * Start time of the current polling run in milliseconds. It is set by getpayResult and
	 * getBindResult and checked against the 60-second limit.
	 */
	private long queryAllTime = 0;
	/**
	 * String resource shown in the progress dialog while polling. It is public so callers can
	 * change the text before starting.
	 */
	public int queryId = R.string.huaweipay_bank_paying;

	/**
	 * Starts a polling run. It resets queryNum and queryAllTime, stores the callback and card
	 * flag, and shows a progress dialog only when none is showing. queryPayResultAgain(null) then
	 * passes the limit check and sends the first query.
	 */
	public void getpayResult(IServerCallback iServerCallback,
			boolean isBindCardPay) {
		queryAllTime = System.currentTimeMillis();
		queryNum = 0;
		this.isBindCardPay = isBindCardPay;
		this.iServerCallback = iServerCallback;
		if (initParams.temp.getDialogHelper().getDialog() == null
				|| !initParams.temp.getDialogHelper().getDialog().isShowing()) {
			initParams.temp.getDialogHelper().showProgressDia(activity,
					R.string.huaweipay_purse, queryId, false, false);
		}
		queryPayResultAgain(null);
	}

	/**
	 * Handles the bindcardSetting reply. Codes in the bank dialog set only show a dialog. Every
	 * other outcome goes to toBindResultPage, including success, other failures and unparsable
	 * replies.
	 */
	protected void getBindResult(Message msg) {
		Util.loge(TAG, "getPayResult = " + msg.obj.toString());
		queryAllTime = System.currentTimeMillis();
		try {
			JSONObject developUser = new JSONObject((String) msg.obj.toString());
			String returnCode = developUser.getString("returnCode");
			if (!returnCode.equals("0")) {
				initParams.temp.getDialogHelper().closeD();
				if (Parameters.getBankDialogErrorCodeSet().contains(returnCode)) {
					showErrorMessage(returnCode, null);
				} else {
					toBindResultPage(msg);
				}
			} else {
				toBindResultPage(msg);
			}
		} catch (JSONException e) {
			Util.loge(TAG, "JSON ERROR !");
			toBindResultPage(msg);
		}
	}

	/**
	 * Builds the bind result page. The title is the success text unless returnCode differs from
	 * "0". The failure text comes from changeReturnCodeToMsg, falling back to the reply's
	 * returnDesc. On success it updates the bound account, stores the bind id, clears the SMS
	 * code, masks the card number, defaults the bank name and fires an account event. Any
	 * exception is logged, and then no page is shown.
	 */
	private void toBindResultPage(Message msg) {
		String title = activity.getResources().getString(
				R.string.huaweipay_binding_success);
		Util.loge(TAG, "toBindResultPage = " + msg.obj.toString());
		try {
			String bind_fail_err = "";
			JSONObject developUser = new JSONObject((String) msg.obj.toString());
			String returnCode = developUser.getString("returnCode");
			Util.loge(TAG, "returnCode " + returnCode);
			if (!"0".equals(returnCode)) {
				title = activity.getResources().getString(
						R.string.huaweipay_binding_fail);
				bind_fail_err = changeReturnCodeToMsg(returnCode);
				if (TextUtils.isEmpty(bind_fail_err)) {
					bind_fail_err = developUser.getString("returnDesc");
				}
			} else {
				AccountBankUtil accountBankUtil = new AccountBankUtil(activity,
						initParams);
				accountBankUtil.updateBindAccount(
						initParams.getAccountInfo().getAccountId());
				// A missing bindid throws here into the catch, after updateBindAccount has already
				// run, and no result page is shown.
				String bindId = developUser.getString("bindid");
				bankPayEntity.setBindid(bindId);
				bankPayEntity.setSmsCode(null);
				// The shared entity keeps only the masked card number from here on, so later
				// readers of bankPayEntity see the masked form.
				bankPayEntity.setCreditCardNumber(Util
						.addSpaceStar(bankPayEntity.getCreditCardNumber()));
				if (TextUtils.isEmpty(bankPayEntity.getBankName())) {
					String bankName = activity
							.getString(R.string.huaweipay_bank_wait_to_check);
					bankPayEntity.setBankName(bankName);
				}
				Util.logDetaile(TAG, "test bankPayEntity::"
						+ bankPayEntity.toString());
				AccountEvent accountEvent = new AccountEvent(initParams
						.getAccountInfo().getAccountId(), 1);
				EventUtil.onAccountEvent(activity, accountEvent, bankPayEntity);
			}
			BankPayResultPage bankPayResultPage = new BankPayResultPage(
					activity, initParams, bankPayEntity, isBindCardPay, title);
			bankPayResultPage.showBindResultPage(title, bind_fail_err);
		} catch (Exception e) {
			Util.loge(TAG, "JSON ERROR !");
		}
	}

	/**
	 * Maps a bind failure code to a string resource. It returns null for unmapped codes, so
	 * toBindResultPage falls back to the server's returnDesc. For example, "1" gives the bind-card
	 * text for code 1.
	 */
	private String changeReturnCodeToMsg(String returnCode) {
		String errMsg = null;
		int stringId = 0;
		if (returnCode.equals("900119")) {
			stringId = R.string.returnCode900119;
		} else if (returnCode.equals("900200")) {
			stringId = R.string.returnCode900200;
		} else if (returnCode.equals("900201")) {
			stringId = R.string.returnCode900201;
		} else if (returnCode.equals("900202")) {
			stringId = R.string.returnCode900202;
		} else if (returnCode.equals("900203")) {
			stringId = R.string.returnCode900203;
		} else if (returnCode.equals("900204")) {
			stringId = R.string.returnCode900204;
		} else if (returnCode.equals("900205")) {
			stringId = R.string.returnCode900205;
		} else if (returnCode.equals("900206")) {
			stringId = R.string.returnCode900206;
		} else if (returnCode.equals("900207")) {
			stringId = R.string.returnCode900207;
		} else if (returnCode.equals("900208")) {
			stringId = R.string.returnCode900208;
		} else if (returnCode.equals("900209")) {
			stringId = R.string.returnCode900209;
		} else if (returnCode.equals("900210")) {
			stringId = R.string.returnCode900210;
		} else if (returnCode.equals("900211")) {
			stringId = R.string.returnCode900211;
		} else if (returnCode.equals("900212")) {
			stringId = R.string.returnCode900212;
		} else if (returnCode.equals("900213")) {
			stringId = R.string.returnCode900213;
		} else if (returnCode.equals("1")) {
			stringId = R.string.returnCode1forbindcard;
		}
		if (stringId != 0) {
			errMsg = activity.getString(stringId);
		}
		return errMsg;
	}

	/**
	 * Replaces every child of main_body_relativelayout with a fill-viewport ScrollView holding a
	 * new vertical main_body_linearlayout. main_body_relativelayout must already be set, for
	 * example by showBodyPageBg or showAllScreenStyle. The result-page helpers then append to
	 * main_body_linearlayout.
	 */
	protected void getCardBodyLayout() {
		main_body_linearlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams linear_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		main_body_linearlayout.setOrientation(LinearLayout.VERTICAL);
		main_body_linearlayout.setLayoutParams(linear_lp);
		ScrollView scrollview = new ScrollView(activity);
		RelativeLayout.LayoutParams rela_lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollview.setLayoutParams(rela_lp);
		scrollview.setFillViewport(true);
		scrollview.addView(main_body_linearlayout);
		main_body_relativelayout.removeAllViews();
		main_body_relativelayout.addView(scrollview);
	}

	/**
	 * 卡支付结果
	 * 
	 * @param title
	 */
	protected void showPayResultTop(String title) {
		// Rebuilds the body and adds the result header. Pay success and bind success titles,
		// matched by exact string equality, get one tinted background, and every other title gets
		// another.
		getCardBodyLayout();
		result_upbody_linearlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams result_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		result_upbody_linearlayout.setLayoutParams(result_lp);
		result_upbody_linearlayout.setOrientation(LinearLayout.VERTICAL);

		if (title.equals(activity.getResources().getString(
				R.string.huaweipay_pay_success))
				|| title.equals(activity.getResources().getString(
						R.string.huaweipay_binding_success))) {
			result_upbody_linearlayout.setBackgroundColor(Color
					.parseColor("#195fac3c"));
		} else {
			result_upbody_linearlayout.setBackgroundColor(Color
					.parseColor("#15d46b25"));
		}
		result_upbody_linearlayout.addView(getPayMark(title));
		// A bind failure shows only the mark, with no detail block under it.
		if (!title.equals(activity.getResources().getString(
				R.string.huaweipay_binding_fail))) {
			result_upbody_linearlayout.addView(getPayMarkInfo(title));
		}
		// 分割图片
		ImageView line = new ImageView(activity);
		LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Util.dip2px(activity, 2));
		line.setLayoutParams(line_param);
		line.setBackgroundColor(Color.parseColor("#d7d7d7"));
		result_upbody_linearlayout.addView(line);
		main_body_linearlayout.addView(result_upbody_linearlayout);
	}

	/**
	 * Returns a fixed 196 by 50 dp button with the plain text colors and small button background.
	 * getBankButton builds the same button.
	 */
	protected Button getButton() {
		Button button = new Button(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				Util.dip2px(activity, 196), Util.dip2px(activity, 50));
		button.setLayoutParams(lp);
		button.setTextSize(18);
		button.setTextColor(activity.getResources().getColorStateList(
				R.color.button_text_color_plain));
		button.setBackgroundResource(R.drawable.huaweipay_small_btn);
		return button;
	}

	/**
	 * 获取账户信息
	 */
	protected void getHwaccountInfo(Handler handler, String accessToken,
			int what) {
		// Account lookup is delegated to HwAccountUtil, which reports back on the given handler
		// with message code what.
		new HwAccountUtil(activity, handler, what, initParams)
				.getHwaccountInfo(accessToken, false);
	}

	protected void loginAccount(Handler handler, int what) {
		// Login is delegated the same way. The result comes back on handler with code what.
		new HwAccountUtil(activity, handler, what, initParams)
				.loginAccount(false);
	}

	/**
	 * "TRUE" or "purse", compared case-insensitively, marks the payment as using a bound card.
	 * Only "purse" builds the purse request. Any other value, including "TRUE" and null, builds
	 * the bank request. Calling equalsIgnoreCase on the literal keeps a null argument from
	 * throwing.
	 */
	public void pay(String isBindCardPay, ICallback icallBack) {
		if ("TRUE".equalsIgnoreCase(isBindCardPay)
				|| "purse".equalsIgnoreCase(isBindCardPay)) {
			this.isBindCardPay = true;
		} else {
			this.isBindCardPay = false;
		}
		Util.logDetaile(TAG,
				"getServiceCatalog " + initParams.getServiceCatalog());
		this.icallBack = icallBack;
		if ("purse".equalsIgnoreCase(isBindCardPay)) {
			timeoutThreadPool(true);
		} else {
			timeoutThreadPool(false);
		}
	}

	/**
	 * 从获取该手机短信界面跳到绑卡界面
	 */
	public void tobindCardFromGetSmsPage(ICallback icallBack) {
		// Submits the bind request and a watcher that posts 2007 on timeout or error. shutdown
		// lets the submitted task run to the end but accepts no further tasks.
		ExecutorService exec = Executors.newCachedThreadPool();
		future = exec.submit(toBindCardThread());
		this.icallBack = icallBack;
		new ThreadHelp(exec, 2007).start();
		exec.shutdown();
	}

	/**
	 * Builds the bindcardSetting request from the account info and bankPayEntity. Its reply
	 * arrives as 2070 or 2071. Unlike the pay requests, it passes no SDK key and reads
	 * getAccountInfo without a null check.
	 */
	private Thread toBindCardThread() {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("bindcardSetting");
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setSdkVersion(InitParams.getSdkVersion());
		payEntity.setUserID(initParams.getUserID());
		payEntity.setPkgName(initParams.getPackageName());
		payEntity.setApplicationID(initParams.getApplicationID());
		payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
		payEntity.setAccount(initParams.getAccountInfo().getAccountName());
		payEntity.setDeviceID(Util.getDeviceID(activity));
		payEntity.setServiceToken(initParams.getAccountInfo().getServiceToken());
		payEntity.setSiteId(initParams.getSiteId());
		payEntity.setDeviceType(initParams.getDeviceType());
		payEntity.setTime(Util.creatTime());
		payEntity.setBankPayEntity(bankPayEntity);
		payEntity.setUserIP(Util.getHostIp());
		payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity)
				+ Util.creatTime());
		// The request id is a fresh timestamp, whereas the pay requests reuse initParams' request
		// id.
		payEntity.setRequestID(Util.creatTime());
		Util.logDetaile(TAG, "payEntity " + payEntity.toString()
				+ " bankPayEntity::" + bankPayEntity.toString());
		payEntity.setBankPayEntity(bankPayEntity);
		// The returned thread is submitted to an executor as a Runnable, so its run method
		// executes on a pool thread instead of through start().
		return new TradeServerThread(payEntity, null, productInfoShowHandler,
				2070, 2071);
	}

	/**
	 * Builds the purse pay request. It takes the pay type from initParams.temp (set by
	 * toPayByType), adds the access token, the no-password flag and the merchant name, and replies
	 * as 2006 or 2007.
	 */
	private Thread pursePay() {
		PayEntity payEntity = new PayEntity();

		payEntity.setServerServiceName("huawei.trade.service.Pay");
		payEntity.setNsp_svc("huawei.trade.service.Pay");
		payEntity.setAccess_token(initParams.getAccountInfo().getAccessToken());
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setUserID(initParams.getUserID());
		payEntity.setApplicationID(initParams.getApplicationID());
		payEntity.setPkgName(initParams.getPackageName());
		payEntity.setSdkVersion(InitParams.getSdkVersion());
		payEntity.setSdkChannel(initParams.getSdkChannel());
		payEntity.setDeviceID(Util.getDeviceID(activity));
		payEntity.setDeviceType(initParams.getDeviceType());
		payEntity.setPayByNoPass(initParams.temp.payByNoPass);
		payEntity.setMerName(initParams.temp.merName);
		payEntity.setPhoneNum(Util.getPhoneNumber(activity));
		// Account id, name and client pass are added only when account info is present.
		if (!Util.isNull(initParams.getAccountInfo())) {
			payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
			payEntity.setAccount(initParams.getAccountInfo().getAccountName());
			payEntity.setClientPass(initParams.getAccountInfo().getClientPass());
		}
		payEntity.setUserIP(Util.getHostIp());
		payEntity.setExtReserved(initParams.getExtReserved());
		payEntity
				.setSerialNo(Util.getDeviceIDorMacAddress(activity)
						+ Util.creatTime());
		payEntity.setRequestID(initParams.getRequestId());
		payEntity.setPayType(initParams.temp.getTempPayType());
		payEntity.setServiceCatalog(initParams.getServiceCatalog());
		// All dots are removed from the amount, so "12.50" is sent as "1250" and "5" stays "5".
		payEntity.setAmount(initParams.getAmount().replaceAll("\\.", ""));
		payEntity.setTime(Util.creatTime());
		payEntity.setProduct(initParams.getProductName());
		payEntity.setProductDesc(initParams.getProductDesc());
		payEntity.setReturnUrl(initParams.getNotifyUrl());
		payEntity.setBankPayEntity(bankPayEntity);
		return new TradeServerThread(payEntity,
				initParams.temp.getHuaweiSDKKey(), productInfoShowHandler,
				2006, 2007);
	}

	/**
	 * Builds the bank card pay request. It has the same fields as pursePay except a fixed pay type
	 * "4", and it carries no access token, no-password flag or merchant name.
	 */
	private Thread bankPay() {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("bank_pay");
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setUserID(initParams.getUserID());
		payEntity.setApplicationID(initParams.getApplicationID());
		payEntity.setPkgName(initParams.getPackageName());
		payEntity.setSdkVersion(InitParams.getSdkVersion());
		payEntity.setSdkChannel(initParams.getSdkChannel());
		payEntity.setDeviceID(Util.getDeviceID(activity));
		payEntity.setDeviceType(initParams.getDeviceType());
		payEntity.setPhoneNum(Util.getPhoneNumber(activity));
		if (!Util.isNull(initParams.getAccountInfo())) {
			payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
			payEntity.setAccount(initParams.getAccountInfo().getAccountName());
			payEntity.setClientPass(initParams.getAccountInfo().getClientPass());
		}
		payEntity.setUserIP(Util.getHostIp());
		payEntity.setExtReserved(initParams.getExtReserved());
		payEntity
				.setSerialNo(Util.getDeviceIDorMacAddress(activity)
						+ Util.creatTime());
		payEntity.setRequestID(initParams.getRequestId());
		payEntity.setPayType("4");
		payEntity.setServiceCatalog(initParams.getServiceCatalog());
		payEntity.setAmount(initParams.getAmount().replaceAll("\\.", ""));
		payEntity.setTime(Util.creatTime());
		payEntity.setProduct(initParams.getProductName());
		payEntity.setProductDesc(initParams.getProductDesc());
		payEntity.setReturnUrl(initParams.getNotifyUrl());
		payEntity.setBankPayEntity(bankPayEntity);
		return new TradeServerThread(payEntity,
				initParams.temp.getHuaweiSDKKey(), productInfoShowHandler,
				2006, 2007);
	}

	/**
	 * @param isPursePay
	 */
	private void timeoutThreadPool(boolean isPursePay) {
		// A new executor is created per request. The pay task is submitted first so future is set
		// before ThreadHelp starts waiting on it.
		ExecutorService exec = Executors.newCachedThreadPool();
		if (isPursePay) {
			future = exec.submit(pursePay());
		} else {
			future = exec.submit(bankPay());
		}
		new ThreadHelp(exec, 2007).start();
		exec.shutdown();
	}

	/**
	 * Watches one submitted request. It waits up to 35 seconds and posts the given error code on
	 * interruption, task exception or timeout. A normal finish posts nothing here, because the
	 * request thread sends its own reply message.
	 */
	class ThreadHelp extends Thread {
		ExecutorService exec;
		int error;

		public ThreadHelp(ExecutorService exec, int error) {
			this.error = error;
			this.exec = exec;
		}

		@Override
		public void run() {
			try {
				// On a timeout, shutdownNow interrupts the still-running request before the error
				// code is posted.
				future.get(35L, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Util.logDetaile(TAG, "主线程在等待计算结果时被中断！");
				productInfoShowHandler.sendEmptyMessage(error);
			} catch (ExecutionException e) {
				Util.logDetaile(TAG, "主线程等待计算结果，但计算抛出异常！");
				productInfoShowHandler.sendEmptyMessage(error);
			} catch (TimeoutException e) {
				Util.logDetaile(TAG, "主线程等待计算结果超时，因此中断任务线程！");
				exec.shutdownNow();
				productInfoShowHandler.sendEmptyMessage(error);
			}
		}

	}

	/**
	 * Looks up the middle body layout, which also reports size changes to showHuaweiTele's resize
	 * listener.
	 */
	protected void get_huaweipay_body_middle_layout() {
		huaweipay_body_middle_layout = (InputMethodLinearLayout) activity
				.findViewById(R.id.huaweipay_body_middle_layout);
	}

	protected void get_huaweipay_body_after_scrollview() {
		huaweipay_body_after_scrollview = (LinearLayout) activity
				.findViewById(R.id.huaweipay_body_after_scrollview);
	}

	/**
	 * Called before each resize scroll, so the field tracks the view in the current content.
	 */
	protected void getScroview() {
		scrollView = (ScrollView) activity
				.findViewById(R.id.huaweipay_body_scrollview);
	}

	/**
	 * Looks up the main info layout and appends a padded vertical result_downbody_linearlayout to
	 * main_body_linearlayout. getCardBodyLayout must run first, or main_body_linearlayout is not
	 * set.
	 */
	protected void getHuaweipayMainInfo() {
		huaweipay_main_info = (LinearLayout) activity.findViewById(activity
				.getResources().getIdentifier("huaweipay_main_info",
						"id", activity.getPackageName()));
		result_downbody_linearlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams linear_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		result_downbody_linearlayout.setOrientation(LinearLayout.VERTICAL);
		result_downbody_linearlayout.setLayoutParams(linear_lp);
		result_downbody_linearlayout.setPadding(Util.dip2px(activity, 16), 0,
				Util.dip2px(activity, 16), 0);
		main_body_linearlayout.addView(result_downbody_linearlayout);
	}

	/**
	 * Builds the icon and title row. A title that contains the success string anywhere, not only
	 * as an exact match, gets the success icon and color. Every other title gets the warning icon
	 * and red text.
	 */
	private LinearLayout getPayMark(String title) {

		LinearLayout mark_layout = new LinearLayout(activity);
		LinearLayout.LayoutParams mark_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Util.dip2px(activity, 75));
		mark_layout.setLayoutParams(mark_params);
		mark_layout.setOrientation(LinearLayout.HORIZONTAL);
		mark_layout.setGravity(Gravity.CENTER);
		ImageView mark_image = new ImageView(activity);
		LinearLayout.LayoutParams bankline_param = new LinearLayout.LayoutParams(
				Util.dip2px(activity, 38), Util.dip2px(activity, 38));
		mark_image.setLayoutParams(bankline_param);
		int imageId = R.drawable.huaweipay_icon_warn_140;
		TextView mark_title = new TextView(activity);
		String color = "#d43e25";
		if (title.indexOf(activity.getResources().getString(
				R.string.huaweipay_success)) >= 0) {
			imageId = R.drawable.huaweipay_icon_success_160;
			color = "#546a21";
		}
		mark_image.setBackgroundResource(imageId);

		LinearLayout.LayoutParams mark_title_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mark_title_params.leftMargin = Util.dip2px(activity, 12);
		mark_title.setLayoutParams(mark_title_params);
		mark_title.setText(title);
		mark_title.setTextColor(Color.parseColor(color));
		mark_title.setTextSize(22);
		mark_layout.addView(mark_image);
		mark_layout.addView(mark_title);
		return mark_layout;
	}

	/**
	 * 获取两个文本
	 */
	protected LinearLayout getTwoText(String one_text, String two_text,
			int one_color, int two_color, float size) {
		// Defaults to cutting the second text to a single line.
		return getTwoText(one_text, two_text, one_color, two_color, size, true);
	}

	/**
	 * Places two texts side by side. The first wraps its content, and the second takes the
	 * remaining width. When two_singleline is set, the second is kept to one line and cut at the
	 * end.
	 */
	protected LinearLayout getTwoText(String one_text, String two_text,
			int one_color, int two_color, float size, boolean two_singleline) {
		LinearLayout two_text_layout = new LinearLayout(activity);
		LinearLayout.LayoutParams two_text_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		two_text_layout.setLayoutParams(two_text_params);
		two_text_layout.setOrientation(LinearLayout.HORIZONTAL);
		TextView one_title = new TextView(activity);
		LinearLayout.LayoutParams one_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		one_params.gravity = Gravity.LEFT;
		one_title.setLayoutParams(one_params);
		one_title.setText(one_text);
		one_title.setGravity(Gravity.LEFT);
		one_title.setTextColor(one_color);
		one_title.setTextSize(size);
		TextView two_title = new TextView(activity);
		LinearLayout.LayoutParams two_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		two_title.setLayoutParams(two_params);
		two_title.setText(two_text);
		two_title.setTextColor(two_color);
		two_title.setTextSize(size);
		if (two_singleline) {
			two_title.setSingleLine();
			// valueOf("END") resolves to TruncateAt.END.
			two_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
		two_text_layout.addView(one_title);
		two_text_layout.addView(two_title);
		return two_text_layout;
	}

	/**
	 * Uses grey label and value colors at 14 sp and adds 1 dp top and bottom margins, replacing
	 * the layout params set by the overload.
	 */
	protected LinearLayout getTwoText(String one_text, String two_text) {
		LinearLayout linearlayout = getTwoText(one_text, two_text,
				Color.parseColor("#b6b6b6"),
				Color.parseColor("#7c7c7c"), 14);
		LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpParams.topMargin = Util.dip2px(activity, 1);
		lpParams.bottomMargin = Util.dip2px(activity, 1);
		linearlayout.setLayoutParams(lpParams);
		return linearlayout;
	}

	/**
	 * Same colors and size as the two-string version, but without margins, and the caller chooses
	 * whether the value may wrap.
	 */
	protected LinearLayout getTwoText(String one_text, String two_text,
			boolean is_single_line) {
		return getTwoText(one_text, two_text,
				Color.parseColor("#b6b6b6"),
				Color.parseColor("#7c7c7c"), 14.0f,
				is_single_line);
	}

	/**
	 * For bind success it lists the masked card number and account name. For pay titles it lists
	 * product, amount with the currency unit prefix, and order number, which may wrap. Pay titles
	 * need initParams' report entity to be set, and the order number comes from the report stored
	 * by the query flow.
	 */
	private LinearLayout getPayMarkInfo(String title) {
		LinearLayout markInfo_layout = new LinearLayout(activity);
		LinearLayout.LayoutParams markInfo_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		markInfo_params.gravity = Gravity.LEFT;
		markInfo_layout.setLayoutParams(markInfo_params);
		markInfo_layout.setOrientation(LinearLayout.VERTICAL);
		markInfo_layout.setPadding(Util.dip2px(activity, 16),
				Util.dip2px(activity, 16), Util.dip2px(activity, 16),
				Util.dip2px(activity, 16));
		if (title.equals(activity.getResources().getString(
				R.string.huaweipay_binding_success))) {
			markInfo_layout.addView(getTwoText(activity.getResources()
					.getString(R.string.huaweipay_credit_number), Util
					.addSpaceStar(true, bankPayEntity.getCreditCardNumber())));
			markInfo_layout
					.addView(getTwoText(activity.getResources().getString(
							R.string.huaweipay_huaweiaccount), initParams
							.getAccountInfo().getAccountName()));
		} else if (!title.equals(activity.getResources().getString(
				R.string.huaweipay_binding_fail))) {
			markInfo_layout
					.addView(getTwoText(activity.getResources().getString(
							R.string.huaweipay_product_name), initParams
							.getProductName()));
			String pay_amount = activity.getResources().getString(
					R.string.huaweipay_unit)
					+ initParams.getAmount();
			markInfo_layout.addView(getTwoText(activity.getResources()
					.getString(R.string.huaweipay_pay_amount), pay_amount));
			markInfo_layout.addView(getTwoText(activity.getResources()
					.getString(R.string.huaweipay_pay_requestid), initParams
					.getReportEntity().getOrderNo(), false));
		}
		return markInfo_layout;
	}

	protected void showTopTitle(String title) {
		// huaweipay_all_pop_head must already be set, because this clears it and rebuilds back
		// button, divider, title, divider and service button in that order.
		huaweipay_all_pop_head.removeAllViews();
		back_button = new Button(activity);
		LinearLayout.LayoutParams back_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		back_button.setLayoutParams(back_param);
		back_button.setBackgroundResource(R.drawable.ehoo_title_icon_back);
		ImageView bankline = new ImageView(activity);
		LinearLayout.LayoutParams bankline_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bankline.setLayoutParams(bankline_param);
		bankline.setImageResource(R.drawable.ehoo_title_line);

		TextView bank_title = new TextView(activity);
		LinearLayout.LayoutParams bank_title_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bank_title_params.leftMargin = Util.dip2px(activity,
				Util.yiDian5To1(10));
		bank_title_params.gravity = Gravity.CENTER_VERTICAL;
		bank_title_params.weight = 9;
		bank_title.setLayoutParams(bank_title_params);
		bank_title.setText(title);
		bank_title.setTextColor(Color.WHITE);
		bank_title.setTextSize(18);

		service_button = new Button(activity);
		LinearLayout.LayoutParams service_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		service_param.weight = 0;
		service_param.rightMargin = Util.dip2px(activity,
				Util.yiDian5To1(10));
		service_button.setLayoutParams(service_param);
		service_button.setBackgroundResource(0);
		// setCompoundDrawables draws nothing without bounds, so the icon's bounds are set to its
		// own intrinsic size and the drawable is applied again.
		Drawable service_button_drawable = activity.getResources().getDrawable(
				R.drawable.ehoo_title_icon_service);
		service_button.setCompoundDrawables(service_button_drawable, null, null,
				null);
		Drawable d1 = service_button.getCompoundDrawables()[0];
		service_button_drawable.setBounds(0, 0, d1.getIntrinsicWidth(),
				d1.getIntrinsicHeight());
		service_button.setCompoundDrawables(service_button_drawable, null,
				null, null);
		service_button.setPadding(Util.dip2px(activity,
				Util.yiDian5To1(5)), Util.dip2px(activity,
				Util.yiDian5To1(5)), Util.dip2px(activity,
				Util.yiDian5To1(5)), Util.dip2px(activity,
				Util.yiDian5To1(5)));
		service_button.setText(R.string.huaweipay_service);
		service_button.setTextColor(Color.parseColor("#9396a4"));
		service_button.setTextSize(14);

		ImageView banklineTwo = new ImageView(activity);
		LinearLayout.LayoutParams banklineTwo_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		banklineTwo.setLayoutParams(banklineTwo_param);
		banklineTwo.setImageResource(R.drawable.ehoo_title_line);

		huaweipay_all_pop_head.addView(back_button);
		huaweipay_all_pop_head.addView(bankline);
		huaweipay_all_pop_head.addView(bank_title);
		huaweipay_all_pop_head.addView(banklineTwo);
		huaweipay_all_pop_head.addView(service_button);
	}

	protected Button getBankButton() {

		Button one_button = new Button(activity);
		one_button.setTextSize(18);
		one_button.setTextColor(activity.getResources().getColorStateList(
				R.color.button_text_color_plain));
		LinearLayout.LayoutParams one_button_param = new LinearLayout.LayoutParams(
				Util.dip2px(activity, 196), Util.dip2px(activity, 50));
		one_button.setLayoutParams(one_button_param);
		one_button.setBackgroundResource(R.drawable.huaweipay_small_btn);
		return one_button;
	}

	protected TextView showYeepayNote() {
		TextView yeepay_view = new TextView(activity);
		LinearLayout.LayoutParams yeepay_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Util.dip2px(activity, 20));
		yeepay_params.topMargin = Util.dip2px(activity, 10);
		yeepay_params.gravity = Gravity.CENTER_VERTICAL;
		yeepay_view.setLayoutParams(yeepay_params);
		yeepay_view.setText(R.string.huaweipay_yeepay_note);
		yeepay_view.setTextColor(Color.parseColor("#b6b6b6"));
		yeepay_view.setGravity(Gravity.CENTER_HORIZONTAL);
		yeepay_view.setTextSize(12);
		return yeepay_view;
	}

	/**
	 * Lays out the bottom bar. id 6 shows no bar. When a customer service number is configured, it
	 * shows the phone bar and, if the license is not yet agreed, the checkbox. id 4 without a
	 * number shows only the checkbox when the license is not agreed. The middle layout's bottom
	 * margin then equals the bar height. Example: number set and license "NO" gives 28 dp plus
	 * dip2px(8 * 2 + 32), about 76 dp.
	 */
	protected void showHuaweiTele(int id, Handler handler) {
		int bottomHeight = Util.dip2px(activity, 1);
		if (id == 6) {
			showBottomPageButton(3);
		} else if (initParams.systemInfo != null
				&& initParams.systemInfo.getDicOs() != null
				&& !TextUtils.isEmpty(initParams.systemInfo.getDicOs().get(
						"CustomerService"))) {
			String preTele = activity.getResources().getString(
					R.string.huaweipay_customer_tele);
			showBottomPageButton(id);
			bottom_tele_layout
					.setBackgroundResource(R.drawable.huaweipay_foot_bg_170);
			bottomHeight = Util.dip2px(activity, 28);
			// Left null unless setCheckBox runs below, so callers can tell whether a license
			// checkbox is on screen.
			checkbox = null;
			if ("NO".equals(FileUtil.isAgreeLicense(activity))) {
				ImageView tele_line = (ImageView) bottom_tele_layout
						.findViewById(R.id.image_line_tele);
				tele_line.setVisibility(View.VISIBLE);
				bottomHeight = setCheckBox(handler, bottomHeight, 8, null);
			} else {
				ImageView tele_line = (ImageView) activity
						.findViewById(R.id.image_line_tele);
				tele_line.setVisibility(View.GONE);
			}
			Util.logDetaile(TAG, "bottomHeight  " + bottomHeight);
			RelativeLayout.LayoutParams relaTeleParams = (RelativeLayout.LayoutParams) bottom_tele_layout
					.getLayoutParams();
			relaTeleParams.height = bottomHeight;
			bottom_tele_layout.setLayoutParams(relaTeleParams);
			// 按钮转变为客服电话
			TextView tele_text = (TextView) activity
					.findViewById(R.id.huaweipay_bottom_tele_text);
			tele_text.setVisibility(View.VISIBLE);
			tele_text.setText(preTele.replace("$",
					Util.getCustomerTele(initParams)));
		} else if (id == 4) {
			if ("NO".equals(FileUtil.isAgreeLicense(activity))) {
				showBottomPageButton(id);
				bottom_tele_layout
						.setBackgroundResource(R.drawable.huaweipay_foot_bg_170);
				bottomHeight = setCheckBox(handler, bottomHeight, 8, null);
				RelativeLayout.LayoutParams relaTeleParams = (RelativeLayout.LayoutParams) bottom_tele_layout
						.getLayoutParams();
				relaTeleParams.height = bottomHeight;
				bottom_tele_layout.setLayoutParams(relaTeleParams);
			}
		}
		// Runs in every case, hiding the cancel and agreement bars after the id-specific call
		// above.
		showBottomPageButton(3);
		get_huaweipay_body_middle_layout();
		huaweipay_body_middle_layout
				.setOnResizeListener(new InputMethodLinearLayout.OnResizeListener() {

					@Override
					public void OnResize(int w, int h, int oldw, int oldh) {
						Message msg = new Message();
						msg.what = CHANGE_HEIGH_OF_SCROVIEW;
						productInfoShowHandler.sendMessage(msg);
						Util.logDetaile(TAG, "h::" + h + " oldh" + oldh);
					}
				});
		RelativeLayout.LayoutParams relaMiddleparams = (RelativeLayout.LayoutParams) huaweipay_body_middle_layout
				.getLayoutParams();
		relaMiddleparams.bottomMargin = bottomHeight;
		huaweipay_body_middle_layout.setLayoutParams(relaMiddleparams);
	}

	/**
	 * Shows the license checkbox row in the bottom bar and returns bottomHeight plus the row's
	 * height. The checkbox starts tagged "YES", and each click passes it to the unchecked or
	 * checked helper depending on the tag. Tapping the underlined license text runs the optional
	 * link callback, logs an analytics event, closes any common dialog and opens the agreement
	 * page on handler.
	 */
	protected int setCheckBox(final Handler handler, int bottomHeight,
			int preTopMargin, final ILinkOnClick iLinkOnClick) {
		huaweipay_checkbox = (LinearLayout) bottom_tele_layout
				.findViewById(R.id.huaweipay_checkbox);
		huaweipay_checkbox.setVisibility(View.VISIBLE);
		if (preTopMargin > 0) {
			LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) huaweipay_checkbox
					.getLayoutParams();
			bottomParams.topMargin = Util.dip2px(activity, preTopMargin);
			bottomParams.bottomMargin = Util.dip2px(activity, preTopMargin);
			huaweipay_checkbox.setLayoutParams(bottomParams);
		}
		// Adds the row's top and bottom margins plus 32 dp. With preTopMargin 8, this is
		// dip2px(48) more.
		bottomHeight = bottomHeight
				+ Util.dip2px(activity, preTopMargin * 2 + 32);
		checkbox = (ImageButton) bottom_tele_layout
				.findViewById(R.id.huaweipay_license_note);
		LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) checkbox
				.getLayoutParams();
		if (preTopMargin > 0) {
			checkParams.leftMargin = Util.dip2px(activity, 16);
		}
		checkbox.setLayoutParams(checkParams);
		checkbox.setTag("YES");
		checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if ("YES".equals(checkbox.getTag())) {
					Util.setCheckBoxUnchecked(checkbox);
				} else {
					Util.setCheckBoxChecked(checkbox);
				}
				Util.logDetaile(TAG, " checkbox  " + checkbox.getTag());
			}
		});
		TextView license_text = (TextView) bottom_tele_layout
				.findViewById(R.id.check_box_content);
		Util.logDetaile(TAG, "checkbox " + checkbox);
		license_text.setTextSize(14);
		String license_note = activity.getResources().getString(
				R.string.huaweipay_license);
		license_text.setText(Html.fromHtml("<u" + ">" + license_note + "</u>"));
		license_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iLinkOnClick != null) {
					iLinkOnClick.onClicked();
				}
				ThirdMethod.analyticsOnEvent(activity, "recharge_money_page",
						"license_link");
				initParams.temp.getDialogHelper().closeCommonDialog();
				directShowAgreementOrMorePage(handler);
			}
		});
		license_text.setMovementMethod(LinkMovementMethod.getInstance());
		return bottomHeight;
	}

	/**
	 * ACTION_DIAL only opens the dialer with the customer number filled in and does not place the
	 * call. Any failure to start it is logged.
	 */
	protected void showDIAL() {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ Util.getCustomerTele(initParams)));
			activity.startActivity(intent);
		} catch (Exception e) {
			Util.loge("showDIAL", "Failed to invoke call", e);
		}
	}

	protected void sendBroadCast() {
		// Broadcasts the cache-deletion action as an implicit intent with no extras.
		Util.logDetaile(TAG, "sendBroadCast");
		Intent intent = new Intent("com.huawei.android.hwpay.deletCache");
		activity.sendBroadcast(intent);

	}

	/**
	 * Shows a fixed dialog for each known code, and a generic dialog for any other code. For
	 * 900009 (password) and 900010 (SMS code), icallBack is asked first, and the dialog appears
	 * only when icallBack is set and returns false. With no icallBack, those two codes show
	 * nothing beyond closing the progress dialog.
	 */
	protected void showErrorMessage(String returnCode, String errMsg) {
		initParams.temp.getDialogHelper().closeD();
		if (returnCode.equals("900009")) {
			if (icallBack != null && !icallBack.passwordErrorCallback()) {
				initParams.temp.getDialogHelper().showfixedCommonDialog(
						R.string.returnCode900009des, activity);
			}
		} else if (returnCode.equals("900010")) {
			if (icallBack != null && !icallBack.smsErrorCallback()) {
				initParams.temp.getDialogHelper().showfixedCommonDialog(
						R.string.returnCode900010des, activity);
			}
		} else if (returnCode.equals("600000")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600000des, activity);
		} else if (returnCode.equals("600010")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600010des, activity);
		} else if (returnCode.equals("600020")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600020des, activity);
		} else if (returnCode.equals("600041")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600041des, activity);
		} else if (returnCode.equals("600042")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600042des, activity);
		} else if (returnCode.equals("600043")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600043des, activity);
		} else if (returnCode.equals("600044")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600044des, activity);
		} else if (returnCode.equals("600045")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600045des, activity);
		} else if (returnCode.equals("600046")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600046des, activity);
		} else if (returnCode.equals("600047")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600047des, activity);
		} else if (returnCode.equals("600048")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600048des, activity);
		} else if (returnCode.equals("600051")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600051des, activity);
		} else if (returnCode.equals("600053")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600053des, activity);
		} else if (returnCode.equals("600071")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600071des, activity);
		} else if (returnCode.equals("600072")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600072des, activity);
		} else if (returnCode.equals("600073")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600073des, activity);
		} else if (returnCode.equals("600074")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600074des, activity);
		} else if (returnCode.equals("600075")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600075des, activity);
		} else if (returnCode.equals("600091")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600091des, activity);
		} else if (returnCode.equals("600092")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600092des, activity);
		} else if (returnCode.equals("600093")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600093des, activity);
		} else if (returnCode.equals("600094")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600094des, activity);
		} else if (returnCode.equals("600095")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600095des, activity);
		} else if (returnCode.equals("600097")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600097des, activity);
		} else if (returnCode.equals("600099")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600099des, activity);
		} else if (returnCode.equals("600100")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600100des, activity);
		} else if (returnCode.equals("600102")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600102des, activity);
		} else if (returnCode.equals("600103")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600103des, activity);
		} else if (returnCode.equals("600104")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600104des, activity);
		} else if (returnCode.equals("600109")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600109des, activity);
		} else if (returnCode.equals("600116")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600116des, activity);
		} else if (returnCode.equals("600117")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600117des, activity);
		} else if (returnCode.equals("600118")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600118des, activity);
		} else if (returnCode.equals("600119")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode600119des, activity);
		} else if (returnCode.equals("404")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode404des, activity);
		} else if (returnCode.equals("500")) {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode500des, activity);
		} else {
			initParams.temp.getDialogHelper().showfixedCommonDialog(
					R.string.returnCode1des, activity);
		}
	}

	/**
	 * Fills the pay-channel grid. Slot i comes from Constant.payTableMap.get(i), whose entries
	 * hold the layout id, image id and title id in that order. Each shown slot is tagged with its
	 * pay type as a string for the click listener. With an odd count, the next slot is shown empty
	 * and transparent. For example, three types fill slots 0 to 2 and blank slot 3.
	 */
	protected void showPayTypeTable(List<Integer> payType, OnClickListener l) {
		if (payType != null) {
			Util.logDetaile(TAG, "showPayTypeTable payType " + payType);
			int length = payType.size();
			for (int i = 0; i < length; i++) {
				LinearLayout linear = (LinearLayout) activity
						.findViewById(Constant.payTableMap.get(i)[0]);
				if (linear != null) {
					linear.setVisibility(View.VISIBLE);
					linear.setTag(payType.get(i).toString());
					linear.setOnClickListener(l);
					setImageAndTitle(Constant.payTableMap.get(i), payType.get(i));
				}
			}
			if (length % 2 == 1) {
				LinearLayout last = (LinearLayout) activity
						.findViewById(Constant.payTableMap.get(length)[0]);
				last.setVisibility(View.VISIBLE);
				last.removeAllViews();
				last.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Constant.payChannelMap gives the image resource at index 0 and the title resource at index 1
	 * for each pay type.
	 */
	private void setImageAndTitle(Integer[] ids, int payType) {
		ImageView imageView = (ImageView) activity.findViewById(ids[1]);
		imageView
				.setImageResource(Constant.payChannelMap.get(payType)[0]);
		TextView textView = (TextView) activity.findViewById(ids[2]);
		textView.setText(Constant.payChannelMap.get(payType)[1]);
	}

	/**
	 * Opens the agreement page on the given handler, passing the two fixed codes 17 and 20 to
	 * AgreementOrMorePage.
	 */
	protected void directShowAgreementOrMorePage(Handler handler) {
		AgreementOrMorePage agreementPage = new AgreementOrMorePage(initParams,
				null, activity, handler, 17, 20);
		agreementPage.onCreate();
	}

	/**
	 * Records the click time, logs an analytics event and routes the type to its channel helper
	 * through paySignDialog(activity, true, type). Types 1 to 4 also set the temp pay type that
	 * pursePay sends. deal 5 switches the Alipay and type-15 progress text to the loading string.
	 * Type -1 opens the select page only when deal is also -1. Unknown types are only logged.
	 */
	protected void toPayByType(int type, String analyticsKey, int deal) {
		timeClick = System.currentTimeMillis();
		switch (type) {
		// 其他支付方式
		case -1:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"otherpay_link");
			Util.logDetaile(TAG, "otherpay_link  ");
			if (-1 == deal) {
				showSelectAllPage();
			}
			break;
		case 1:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"hwpursepay_button");
			initParams.temp.setTempPayType("CH_WALLET");
			initParams.temp.isLoginAfter = true;
			new PurseBaseHelper(activity, initParams).paySignDialog(activity,
					true, 1);
			break;
		case 2:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"mobilepay_button");
			initParams.temp.setTempPayType("CH_MOBILE");
			new YeePayBaseHelper(activity, initParams).paySignDialog(activity,
					true, 2);
			break;
		case 3:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"gamepay_button");
			initParams.temp.setTempPayType("CH_GAME");
			new YeePayBaseHelper(activity, initParams).paySignDialog(activity,
					true, 3);
			break;
		case 4:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"creditpay_button");
			initParams.temp.setTempPayType("CH_BANK");
			BankPayBaseHelper bankPay = new BankPayBaseHelper(activity,
					initParams);
			bankPay.paySignDialog(activity, true, 4);
			break;
		case 5:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"alipay_button");
			AlipayBaseHelper alipayBaseHelper = new AlipayBaseHelper(activity,
					initParams);
			if (deal == 5) {
				alipayBaseHelper.report_id = R.string.loading;
			}
			alipayBaseHelper.paySignDialog(activity, true, 5);
			break;
		case 12:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"smspay_button");
			new TianYiBaseHelper(activity, initParams).paySignDialog(activity,
					true, 12);
			break;
		case 15:
			ThirdMethod.analyticsOnEvent(activity, analyticsKey,
					"smspay_button");
			UniPayBaseHelper unipay = new UniPayBaseHelper(activity,
					initParams);
			if (deal == 5) {
				unipay.report_id = R.string.loading;
			}
			unipay.paySignDialog(activity, true, 15);
			break;
		default:
			Util.logDetaile(TAG, "toPayByType default");
			break;
		}
	}

	/**
	 * Empty by default. Subclasses override it to show the full list of pay channels.
	 */
	protected void showSelectAllPage() {

	}

	/**
	 * 提示取消支付
	 */
	protected void showFinishDialog() {
		// Asks the user to confirm cancelling. Only the positive button ends the payment, and the
		// negative button just closes the dialog.
		initParams.temp.getDialogHelper().showfixedCommonDialog(
				R.string.cancel_pay, R.string.abandon_confirm,
				R.string.huaweipay_sure, R.string.cancel, activity,
				new IButtonOnClick() {

					@Override
					public void positiveButtonClick() {
						finishPay();
					}

					@Override
					public void negativeButtonClick() {
						;
					}
				});
	}

	/**
	 * Records a cancel result, code 30000, in the pay service's payInfo map under the current pid,
	 * unless a result is already stored there, which is then kept. The activity is finished in
	 * every case, including when pid is empty.
	 */
	protected void finishPay() {
		String pid = initParams.temp.getPid();
		if (Util.isNotNullorEmpty(pid)) {
			Object obj = HuaweiPayService.payInfo.get(pid);
			if (Util.isNull(obj)) {
				Util.logDetaile(TAG, "无设置结果值");
				PayResult payResult = new PayResult(activity, pid,
						initParams.getUserName(), initParams.getRequestId(),
						initParams.getAmount(), Util.creatTime());
				payResult.setReturnCode("30000");
				payResult.setErrMsg(R.string.returnCode30000);
				HuaweiPayService.payInfo.put(pid, payResult.toString());
			}
		}
		activity.finish();
	}

}
