/*
 * Runs an Alipay payment through a WAP page and reports its outcome. onCreate shows an
 * AliPayWapPay. On success, a "YES" answer triggers a server query for the result; any other
 * answer is treated as the return URL and posted to the handler, which reads trade_no into a
 * ReportEntity kept on initParams. toreport then completes that entity and passes it to AliPay. An
 * error, or a cancel in the timeout dialog, goes to goBackPage. goBackPage either finishes the
 * payment or reopens the page the user came from. Message 1101 starts a 30-second Timer that shows
 * a retry/cancel dialog, and message 1102 cancels it.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.RechargeSelectPage;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.IReportEvent;
import com.huawei.cloudplus.common.interfaces.IReportListener;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.util.EventUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.HuaweiBaseHelper;
import com.huawei.cloudplus.pay.SelectPayAllPage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WapPayPage {
	private static String TAG = WapPayPage.class.getSimpleName();
	private InitParams initParams;
	/**
	 * Cleared when the timeout task fires; while false, handleMessage drops every message without
	 * acting on it.
	 */
	protected boolean ischeck = true; // 连接超时点击取消使用
	private boolean isfirst = true;
	private boolean isqueryed = false;
	private int count = 1;
	private Timer timer;
	private WebView webview;
	private String url = "";
	// 支付宝上报id
	public int report_id = -1;
	private Activity activity;

	public WapPayPage(Activity activity, InitParams initParams, String strUrl) {
		this.activity = activity;
		this.initParams = initParams;
		this.url = strUrl;
	}

	/**
	 * Created with the no-argument constructor, so it binds to the looper of the constructing
	 * thread; Timmer posts here so its dialog code runs on that thread instead of the timer
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!ischeck) {
				Util.logDetaile(TAG, "handleMessage onCancel");
				return;
			}
			switch (msg.what) {
			// Asks the server for the payment result again, the same path a "YES" callback takes.
			case 106:
				queryPayResult();
				break;
			case 101:// 支付宝支付结果回调
				ReportEntity reportEntity = new ReportEntity();
				reportEntity.setErrMsg("success");
				reportEntity.setReturnCode("0");
				if (msg.obj != null) {// 访问成功
					String url = msg.obj.toString();
					try {
						// The return URL's query string is turned into JSON by Util.string2JSON
						// with "&" as separator; quotes are stripped from trade_no, so a value
						// "123" wrapped in quotes is reported as 123.
						URL return_url = new URL(url);
						JSONObject objResult = Util.string2JSON(
								return_url.getQuery(), "&");
						Util.logDetaile(TAG, "objResult " + objResult);
						if (!objResult.isNull("trade_no")) {
							reportEntity.setTradeNo(objResult.getString(
									"trade_no").replace("\"", ""));
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The entity carries return code 0 and is stored and reported even if the URL or
				// JSON could not be parsed; it then has no trade number.
				initParams.setReportEntity(reportEntity);
				toreport();
				break;

			// 启动30秒超时计时
			case 1101:
				timer = new Timer();
				// One-shot task after 30000 ms; the reference is kept so case 1102 can cancel it.
				timer.schedule(new Timmer(), 30000);
				break;
			// 关掉超时计时
			case 1102:
				webview.setVisibility(View.VISIBLE);
				activity.setContentView(webview);
				initParams.temp.getDialogHelper().closeD();
				// Cancel, purge and drop the reference so a later 1101 builds a fresh Timer.
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 类似 程序入口 oncreate
	 */
	public void onCreate() {
		showAliPayWap();
	}

	private void showAliPayWap() {
		final AliPayWapPay aliPayWapPay = new AliPayWapPay(activity, url,
				new IServerCallback() {
					@Override
					public boolean onSucess(String mResult) {
						initParams.temp.getDialogHelper().closeD();
						// 返回YES时查询支付结果，否则按返回的地址上报
						if ("YES".equals(mResult)) {
							queryPayResult();
						} else {
							Message message = handler.obtainMessage(101);
							message.obj = mResult;
							handler.sendMessage(message);
						}
						return false;
					}

					@Override
					public boolean onError(String result) {
						goBackPage();
						return false;
					}

				}, initParams);
		// When a report event carrying the same payEvent as initParams.temp arrives, the progress
		// dialog is closed and the WAP pay view is dismissed.
		EventUtil.setReportListener(
				activity,
				WapPayPage.class.getSimpleName() + initParams.temp.getPid(),
				new IReportListener() {
					@Override
					public void reportEvent(IReportEvent event) {
						if (initParams.temp.payEvent.equals(event.getPayEvent())) {
							Util.logDetaile(TAG, "setReportListener ");
							initParams.temp.getDialogHelper().closeD();
							if (aliPayWapPay != null) {
								aliPayWapPay.dismiss();
							}
						}
					}
				});
		aliPayWapPay.show();
	}

	private void queryPayResult() {
		// No dialog or query is started on an activity that is already finishing.
		if (activity.isFinishing())
			return;
		// A progress dialog is opened only when none is visible, so repeated queries do not stack
		// dialogs.
		if (initParams.temp.getDialogHelper().getDialog() == null
				|| !initParams.temp.getDialogHelper().getDialog().isShowing())
			initParams.temp.getDialogHelper().showProgressDia(activity,
					R.string.huaweipay_purse, R.string.loading, false, false);
		if (webview != null) {
			webview.setVisibility(View.INVISIBLE);
		}
		ProductInfoShow product = new ProductInfoShow(activity, initParams,
				null);
		product.queryId = R.string.loading;
		product.isNative = false;
		// A successful query goes to toreport and a failed one to goBackPage.
		product.getpayResult(new IServerCallback() {
			@Override
			public boolean onSucess(String result) {
				toreport();
				return false;
			}

			@Override
			public boolean onError(String result) {
				goBackPage();
				return false;
			}
		}, true);
	}

	/**
	 * Runs on the Timer's thread and only posts work to the handler.
	 */
	class Timmer extends TimerTask {

		@Override
		public void run() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					initParams.temp.getDialogHelper().closeD();
					ischeck = false;
					initParams.temp
							.getDialogHelper()
							.showExitDialog(R.string.huaweipay_note,
									R.string.retry_loading, R.string.retry,
									R.string.cancel, activity,
									new IButtonOnClick() {

										@Override
										public void positiveButtonClick() {
											// Retry runs onCreate again, which builds and shows a
											// new AliPayWapPay.
											onCreate();
										}

										@Override
										public void negativeButtonClick() {
											goBackPage();
										}
									}, false);
				}
			});
		}
	}

	private void toreport() {
		// Falls back to an entity with errMsg "fail" when initParams holds none; the order id is
		// added only when it is non-empty.
		ReportEntity reportEntity = initParams.getReportEntity();
		if (reportEntity == null) {
			reportEntity = new ReportEntity();
			reportEntity.setErrMsg("fail");
		}
		if (!TextUtils.isEmpty(initParams.getOrderID())) {
			reportEntity.setOrderNo(initParams.getOrderID());
		}
		reportEntity.setOrderTime(Util.creatTime());
		reportEntity.setPayType("5");
		initParams.setReportEntity(reportEntity);
		AliPay aliPay = new AliPay(activity, initParams);
		aliPay.report_id = report_id;
		// When payTarget is 2, report_id is replaced by R.string.loading before the report is
		// sent.
		if (2 == initParams.temp.payEvent.getPayTarget())
			aliPay.report_id = R.string.loading;
		aliPay.reportHuaweiCommon("5", "AliPay");
	}

	private boolean isFinish() {
		// Returns true only when exactly one pay type is offered. With a pid it ends through
		// PayResult with code 30000; without one it finishes the activity. Otherwise it returns
		// false so goBackPage can show a selection page.
		boolean isOneFinish = false;
		if (initParams.temp.paytype.size() == 1) {
			if (initParams.temp.getPid() != null) {
				PayResult payResult = new PayResult(activity,
						initParams.temp.getPid(), initParams.getUserName(),
						initParams.getRequestId(), initParams.getAmount(),
						Util.creatTime());
				payResult.setReturnCode("30000");
				payResult.setErrMsg(R.string.returnCode30000);
				payResult.finish();
				isOneFinish = true;
			} else {
				activity.finish();
				isOneFinish = true;
			}
		}
		return isOneFinish;

	}

	private void goBackPage() {
		if (isFinish()) {
			return;
		}
		// The previous page decides the return. The default or select-pay page reopens
		// payWithOther. The recharge selection page reopens RechargeSelectPage. Any other page
		// shows SelectPayAllPage with otherList.
		if (Pages.DEFAULT_PAGE.equals(initParams.temp.prepage)
				|| Pages.SELECT_PAY_PAGE.equals(initParams.temp.prepage)) {
			initParams.currentPage = Pages.SELECT_PAY_PAGE;
			HuaweiBaseHelper hpBaseHelper = new HuaweiBaseHelper(activity,
					initParams);
			hpBaseHelper.payWithOther(initParams.temp.paytype, activity);
		} else {
			if (Pages.RechargeSelectPage.equals(initParams.temp.prepage)) {
				// 充值
				RechargeSelectPage showPage = new RechargeSelectPage(activity,
						initParams);
				showPage.onCreate();
			} else {
				SelectPayAllPage selecPayPage = new SelectPayAllPage(activity,
						initParams, initParams.temp.otherList);
				selecPayPage.show();
			}
		}

	}
}
