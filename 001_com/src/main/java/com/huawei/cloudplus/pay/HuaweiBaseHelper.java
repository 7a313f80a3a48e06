/*
 * Starts a payment session inside an Activity. It shows a progress dialog, resolves the account
 * from a service token or access token, and checks the developer with the server or a 30-minute
 * database cache. It may offer an update, then opens a payment screen. Background threads and
 * thread pools report back through CountDownLatch objects kept in two static maps keyed by the
 * session pid, and through mHandler, whose message codes chain the steps. huawiPayDialog is the
 * entry point; every error dialog button and every cancel ends in finishPay.
 */
package com.huawei.cloudplus.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountUtil;
import com.huawei.cloudplus.biz.alipay.AlipayBaseHelper;
import com.huawei.cloudplus.biz.bank.AccountBankUtil;
import com.huawei.cloudplus.biz.bank.BankPayBaseHelper;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.hwpurse.PurseBaseHelper;
import com.huawei.cloudplus.biz.szf.SzfBaseHelper;
import com.huawei.cloudplus.biz.tianyi.TianYiBaseHelper;
import com.huawei.cloudplus.biz.unipay.UniPayBaseHelper;
import com.huawei.cloudplus.biz.yeepay.YeePayBaseHelper;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.bean.ServerResponse;
import com.huawei.cloudplus.common.db.DBManager;
import com.huawei.cloudplus.common.db.DeveloperInfo;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.server.DealServierJson;
import com.huawei.cloudplus.common.server.ThreadCreater;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.uiutil.DialogHelper;
import com.huawei.cloudplus.common.update.UpdateManager;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiBaseHelper implements IButtonOnClick {
	private static final String TAG = HuaweiBaseHelper.class.getSimpleName();
	/**
	 * Latches per session pid: deveHelper holds the count-2 latch released by the developer check
	 * and the system-info task, and accountHelper holds the count-1 latch released when
	 * startAccountThread ends. Both are filled in getpreCheck and read by the message 5 branch.
	 */
	public static final HashMap<String, CountDownLatch> deveHelper = new HashMap<String, CountDownLatch>();
	public static final HashMap<String, CountDownLatch> accountHelper = new HashMap<String, CountDownLatch>();

	Dialog dialog;
	/**
	 * Set when a message arrives after the Activity has begun finishing; in that case the handler
	 * only closes the dialog.
	 */
	public boolean isfinishing = false;
	private Activity ac;
	private InitParams initParams;
	private UpdateManager updateManager;

	public HuaweiBaseHelper(Activity ac, InitParams initParams) {
		super();
		this.ac = ac;
		this.initParams = initParams;

	}

	/**
	 * Filled by the purse-balance task in startAccountThread; its message decides in
	 * todealPayTypes whether pay type 1 is kept.
	 */
	ServerResponse serverResponse = new ServerResponse();

	/**
	 * @Description : 处理渠道信息
	 * @param jsonObjs
	 */
	@SuppressWarnings("unchecked")
	private void todealPayTypes(JSONArray jsonObjs) {
		// Maps displayOrder to payType. A repeated displayOrder keeps the later entry.
		Map<String, String> paramsa = new HashMap<String, String>();
		Util.logDetaile(TAG, "serverResponse " + serverResponse);
		try {
			if (jsonObjs != null) {
				for (int i = 0; i < jsonObjs.length(); i++) {
					// A missing key throws JSONException, which is caught outside the loop, so the
					// entries read before it are kept and the rest are skipped.
					String payType = ((JSONObject) jsonObjs.opt(i)).getString("payType");
					String displayOrder = ((JSONObject) jsonObjs.opt(i)).getString("displayOrder");
					// 去除互联小额支付
					if (Integer.parseInt(payType) != 1 || TextUtils.isEmpty(serverResponse.message) || "YES".equals(serverResponse.message)) {
						paramsa.put(displayOrder, payType);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<Integer> paytype;
		// A non-empty payTypesInter replaces the server list entirely; directShowSelectPage relies
		// on this by passing null, which leaves the map empty.
		if (TextUtils.isEmpty(initParams.getPayTypesInter())) {
			paytype = Util.getPayTypeData(paramsa, ac);
		} else
			paytype = Util.getPayTypeData(initParams.getPayTypesInter(), ac);
		initParams.temp.paytype = paytype;

	}

	/** 显示大额银行支付界面 */
	public void showSmallBankPayDialog() {

		// Marks bank pay and stores "YES", the flag that message 17 checks before re-entering the
		// selection flow.
		initParams.temp.isSmallBankPay = true;
		FileUtil.setYesOrNo("YES", ac);
		initParams.temp.getDialogHelper().closeD();
		AccountBindCardList list = Util.getAccountBindCardListbyId(initParams.getAccountInfo().getAccountId(),
				initParams.getAccountBindMap());
		// Bank pay starts only when the current account has at least one bound card. Otherwise the
		// Activity is finished directly, without the stored result that finishPay would write.
		if (list != null && list.getCardList() != null && list.getCardList().size() > 0) {
			BankPayBaseHelper helper = new BankPayBaseHelper(ac, initParams);
			helper.toStartBankPay(true);
		} else {
			ac.finish();
		}

	}

	private void directShowAgreementOrMorePage(String string) {
		// Hands the page mHandler and code 17, the code whose branch re-enters preToPayDialog when
		// the stored flag is not "NO".
		AgreementOrMorePage agreementOrMorePage = new AgreementOrMorePage(initParams, string, ac, mHandler, 17, -1);
		agreementOrMorePage.onCreate();
	}

	/** 总逻辑 接口 */
	private void preToPayDialog() {
		// The automatic shortcut to the purse or bank page is taken only for a logged-in session
		// on first use. Clearing isFirstUse sends later calls to toPayDialog.
		if (initParams.temp.isLogin && initParams.temp.isFirstUse) {
			if (initParams.temp.paytype.contains(1)) { // 支持互联小额
				initParams.temp.isFirstUse = false;
				long balance = initParams.getAccountInfo().getBalance();
				Util.logDetaile(TAG, " balance " + balance + " isBindCard::" + initParams.temp.isBindCard);
				// 宝币小于订单金额，已绑卡且支持大额，直接显示大额页面
				if (balance < Util.getFormatMoney(initParams.getAmount()) && initParams.temp.isBindCard
						&& initParams.temp.paytype.contains(4)) {
					showSmallBankPayDialog();
				} else if (balance > 0) {
					showSmallPuserPay();
				} else {
					if (isPriIfzeroBalance()) {
						// 余额为零时优先小额
						showSmallPuserPay();
					} else {
						toPayDialog();
					}

				}
			} else {
				// Without type 1, isFirstUse is cleared only on the bank path, so a later call can
				// still take this shortcut.
				if (initParams.temp.isBindCard && initParams.temp.paytype.contains(4)) {
					// 不支持小额，已绑卡则直接走大额
					initParams.temp.isFirstUse = false;
					showSmallBankPayDialog();
				} else {
					toPayDialog();
				}
			}
		} else {
			toPayDialog();
		}
	}

	/***
	 * 是否 优先且走小额
	 */
	private boolean isPriIfzeroBalance() {
		// Defaults to true when systemInfo, its dictionary or the key is absent.
		boolean ifPriifzerobalance = true;
		if (initParams != null && initParams.systemInfo != null) {
			if (initParams.systemInfo.getDicOs() != null) {
				if (initParams.systemInfo.getDicOs().containsKey("ifPriifzerobalance")) {
					String ifPriifzerobalancestr = (String) initParams.systemInfo.getDicOs().get("ifPriifzerobalance");
					Util.logDetaile(TAG, " ifPriifzerobalance " + ifPriifzerobalancestr);
			
					// Only the string "1" keeps the preference; any other value, such as "0" or
					// "", turns it off.
					if ("1".equals(ifPriifzerobalancestr)) {
						ifPriifzerobalance = true;
					} else {
						ifPriifzerobalance = false;
					}
				}
			}
		}
		Util.logDetaile(TAG, " isBanlanceZeroFirst " + ifPriifzerobalance);
		return ifPriifzerobalance;
	}

	public void toPayDialog() {
		Util.loge(TAG, "  支付方式 " + initParams.temp.paytype.size() + " 种");

		// Exactly one type goes to its own helper. Zero or several go to payWithOther, which
		// finishes the payment when the list is empty.
		if (initParams.temp.paytype.size() == 1) {
			huaweiOnlyPay(initParams.temp.paytype);
		} else {
			payWithOther(initParams.temp.paytype, ac);
		}

	}

	/***
	 * 显示 互联小额支付
	 */
	public void showSmallPuserPay() {
		// Same pattern as showSmallBankPayDialog, but opens purse pay unconditionally.
		initParams.temp.isSmallPursePay = true;
		FileUtil.setYesOrNo("YES", ac);
		initParams.temp.getDialogHelper().closeD();
		PurseBaseHelper pursePay = new PurseBaseHelper(ac, initParams);
		pursePay.topay(true);
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			Util.loge(TAG, "handleMessage isfinishing " + ac.isFinishing());

			// Once the Activity is finishing, every message code is ignored.
			if (ac.isFinishing()) {
				initParams.temp.getDialogHelper().closeD();
				Util.loge(TAG, "mHandler isfinishing");
				isfinishing = true;

			} else {
				JSONObject mdata;
				switch (msg.what) {
				// msg.obj is the developer-check JSON, either from the request thread in
				// getCheckThread or from the database cache in checkDbDeveloper.
				case 5: // 开发者鉴权结果
					try {
						mdata = new JSONObject(msg.obj.toString());
						String returnCode = mdata.getString("returnCode");
						if ("0".equals(returnCode)) {// 获取成功 直接去支付界面

							if ((initParams.temp.paytype == null) || (initParams.temp.paytype.size() < 1)) {

								mHandler.sendEmptyMessage(19);

							} else if (initParams.temp.paytype.contains(1) || initParams.temp.paytype.contains(4)) {

								Util.loge(TAG, "Util.waitAccountThread:");
								waitAccountThread(accountHelper.get(initParams.temp.getPid()));

							}

							else {
								Util.loge(TAG, "Util.BEGIN_TO_PAY:");
								mHandler.sendEmptyMessage(18);
							}

						} else {
							initParams.temp.getDialogHelper().closeD();
							// 404 and 500 get the server-error text; any other non-zero code gets
							// the sign-failure text.
							if ("404".equals(returnCode) || "500".equals(returnCode)) {
								initParams.temp.getDialogHelper().closeD();
								initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_server_error, ac,
										HuaweiBaseHelper.this);
							} else {
								initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, ac,
										HuaweiBaseHelper.this);
							}
						}

					} catch (JSONException e) {
						initParams.temp.getDialogHelper().closeD();
						initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, ac,
								HuaweiBaseHelper.this);
						e.printStackTrace();

					}

					break;
				// Failure of the developer request, or no network from huawiPayDialog. Text
				// containing "Exception" is shown as a server error when the network is up.
				case 6:
					initParams.temp.getDialogHelper().closeD();
					if (!Util.isNetworkAvailable(ac)) {
						initParams.temp.getDialogHelper().showConnectFail(ac, HuaweiBaseHelper.this);
					} else {
						if (msg.obj.toString().indexOf("Exception") != -1) {
							initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_server_error, ac,
									HuaweiBaseHelper.this);
						} else {
							initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, ac,
									HuaweiBaseHelper.this);
						}
					}
					break;
				case 2:
					initParams.temp.getDialogHelper().closeD();
					// Here text containing "Exception" is treated as a connection failure, and
					// everything else as a sign failure.
					if (msg.obj.toString().indexOf("Exception") != -1) {
						initParams.temp.getDialogHelper().showConnectFail(ac, HuaweiBaseHelper.this);
					} else {
						initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, ac,
								HuaweiBaseHelper.this);
					}
					Util.loge(TAG, "Util.ERROR= " + msg.obj.toString());
					break;
				case 9:// 显示 更新界面
					// 用户选择 不更新 则直接显示 选择 页面

					if (!checkNewVersion()) {
						waitUpdate = false;
						getpreCheck();
					}

					break;

				// Result of the account lookup started in getAccountInfobyAccessToken. Even on
				// failure, an AccountInfo (possibly empty) is stored so later steps find one.
				case 1007:
					String login_backinfo = msg.getData().getString("hwaccount_info_returncode");
					AccountInfo accountInfo;
					if (initParams.getAccountInfo() == null) {
						accountInfo = new AccountInfo();
					} else {
						accountInfo = initParams.getAccountInfo();
					}
					if ("success".equals(login_backinfo)) { // 获取到 账户信息
						synchronized (initParams) {
							String accountId = msg.getData().getString("account_userid");
							String accountName = msg.getData().getString("account_username");
							initParams.setAccountId(accountId);
							initParams.setAccountName(accountName);
							accountInfo.setAccountName(accountName);
							accountInfo.setAccountId(accountId);
							accountInfo.setAccessToken(initParams.getAccessToken());
							Util.logDetaile(TAG, "accessToken 获取帐号成功 去鉴权 accountInfo " + accountInfo);
						}
					} else {
						Util.logDetaile(TAG, "accessToken 获取帐号失败 ， 去鉴权");
					}

					initParams.setAccountInfo(accountInfo);
					// Without payTypesInter the flow continues here via message 9. With it, the
					// flow is already running, so the result is cached in at2acInfo and any thread
					// waiting in startAccountThread is woken.
					if (TextUtils.isEmpty(initParams.getPayTypesInter())) {
						Message ms = mHandler.obtainMessage(9);
						mHandler.sendMessage(ms);
					} else {
						HwAccountUtil.at2acInfo.put(initParams.getAccessToken(), accountInfo);
						if (HwAccountUtil.at2acHelper.get(accountInfo.getServiceToken()) != null) {
							synchronized (HwAccountUtil.at2acHelper.get(initParams.getAccessToken())) {
								// 帐号登陆 成功， at2acHelper 会有 值
								HwAccountUtil.at2acHelper.get(accountInfo.getAccessToken()).notify();
							}
						}
					}

					break;
				case 1008:
					if (initParams.temp.getEdittext() != null) {
						initParams.temp.getEdittext().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
					break;
				// Result of exchanging sso_st for an access token. "EMPTY" keeps the st2atInfo
				// entry non-null when the token is null, so a later wait is skipped. The account
				// lookup (1007) follows on success, whether or not a helper was registered in
				// toGetAccountId.
				case 2000: { // sso_st 换取 accessToken 的结果
					String backinfo = msg.getData().getString("hwaccount_returncode");
					if ("success".equals(backinfo)) {
						String accessToken = msg.getData().getString("hwaccount_access_token");
						initParams.setAccessToken(accessToken);
						AccountInfo stAccountInfo = initParams.getAccountInfo();
						if (stAccountInfo == null) {
							stAccountInfo = new AccountInfo();
						}
						stAccountInfo.setServiceToken(initParams.getSso_st());
						stAccountInfo.setAccessToken(accessToken);
						initParams.setAccountInfo(stAccountInfo);
						HwAccountUtil.st2atInfo.put(stAccountInfo.getServiceToken(),
								stAccountInfo.getAccessToken() == null ? "EMPTY" : stAccountInfo.getAccessToken());
						// The account lookup registers its at2acHelper monitor before the st2at
						// waiter is woken below. That way startAccountThread finds the monitor and
						// waits for message 1007 instead of skipping ahead.
						getAccountInfobyAccessToken(accessToken);
						if (HwAccountUtil.st2atHelper.get(stAccountInfo.getServiceToken()) != null) {
							synchronized (HwAccountUtil.st2atHelper.get(stAccountInfo.getServiceToken())) {
								HwAccountUtil.st2atHelper.get(stAccountInfo.getServiceToken()).notify();
							}
						}
					} else if (TextUtils.isEmpty(initParams.getPayTypesInter())) {
						Message ms = mHandler.obtainMessage(9);
						mHandler.sendMessage(ms);
					}
					break;
				}
				// Update-check result from UpdateManager. While waitUpdate is still true the flow
				// is paused on this check; once it is false, a success only records the
				// new-version flag.
				case 13:
					String tag = (String) msg.obj;
					Util.logDetaile(TAG, waitUpdate + " =waitUpdate=======tag " + tag);
					if ("success".equals(tag)) {
						if (waitUpdate) {
							initParams.temp.getDialogHelper().closeD();
							updateManager.showUpdateDialog(new ICancelListener() {

								@Override
								public boolean onCancel() {
									// Declining the update restarts the flow with the progress
									// dialog and message 9.
									showProgressDialog();
									sendEmptyMessage(9);
									return false;
								}
							});
						} else {
							FileUtil.writeNewVersion(ac, "YES");
						}
					} else {
						// A failed check while waiting resumes the flow with the developer and
						// account checks.
						if (waitUpdate) {
							getpreCheck();
						}
					}
					break;
				case 17: // 动到支付选择界面
					Util.loge(TAG, "Util.STARTSELECTPAGE:");
					// A stored "NO" means the flow should end rather than show the selection.
					if ("NO".equals(FileUtil.getYesOrNo(ac))) {
						finishPay();
					} else {
						preToPayDialog();
					}

					break;
				case 18:
					if ("NO".equals(FileUtil.getYesOrNo(ac))) {
						preToPayDialog();
					} else {
						preToPayDialog();
					}
					break;
				case 19:
					// Shown when the developer check succeeded but left no usable pay types; only
					// the positive button ends the payment.
					initParams.temp.getDialogHelper().closeD();
					initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.developer_paytype_fail, ac,
							new IButtonOnClick() {

								@Override
								public void positiveButtonClick() {
									finishPay();
								}

								@Override
								public void negativeButtonClick() {

								}
							});
					break;
				default:
					Util.logDetaile(TAG, "mHandler default");
					break;
				}
				// Reached for every code once the Activity is not finishing.
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * True until the update check has been skipped or refused; the message 13 branch uses it to
	 * tell whether the flow is still waiting on that check.
	 */
	boolean waitUpdate = true;

	private boolean checkNewVersion() {

		boolean ischeck = false;
		try {

			// A new UpdateManager is kept in the field so the message 13 branch can show its
			// dialog.
			updateManager = new UpdateManager(ac, mHandler, initParams);
			String yes = updateManager.updateBegin();
			Util.logDetaile(TAG, "yes " + yes);
			// Only the reply "DONE" counts as handled. Any exception returns false, so the flow
			// carries on without updating.
			if ("DONE".equals(yes)) {
				ischeck = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ischeck;

	}

	/***
	 * 获取开发者信息 以及 账号信息
	 */
	private void getpreCheck() {
		// With no sign, no request is sent and the session shows the sign-failure dialog.
		if (TextUtils.isEmpty(initParams.getSign())) {
			initParams.temp.getDialogHelper().closeD();
			initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, ac,
					HuaweiBaseHelper.this);
		} else {
			// 同时执行 检查开发者 和 获取系统信息
			ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(2);
			CountDownLatch deveCountDown = new CountDownLatch(2);
			// The developer thread gets mHandler only when payTypesInter is empty, so messages 5
			// and 6 are posted only in that mode. Its callbacks count down the latch either way.
			newFixedThreadPool.execute(getCheckThread(TextUtils.isEmpty(initParams.getPayTypesInter()), deveCountDown));
			newFixedThreadPool.execute(new ThreadCreater(ac, initParams).getSystemInfo(deveCountDown));
			newFixedThreadPool.shutdown();
			deveHelper.put(initParams.temp.getPid(), deveCountDown);

			// Released once startAccountThread has finished its waits and fetches; message 5 waits
			// on it through accountHelper.
			CountDownLatch accountOrSysCountDown = new CountDownLatch(1);
			startAccountThread(accountOrSysCountDown);
			accountHelper.put(initParams.temp.getPid(), accountOrSysCountDown);
			if (TextUtils.isEmpty(initParams.getPayTypesInter())) {
				waitDevThread(deveCountDown);
			} else {
				// With payTypesInter set, the selection page opens at once, without waiting for
				// the developer check.
				directShowSelectPage();
			}
		}
	}

	/***
	 * 等待账号线程完毕
	 */
	private void waitAccountThread(final CountDownLatch countDown) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {

					// Message 18 is always sent in finally, after the 20-second wait, on timeout,
					// on interrupt, or at once when the latch is null.
					if (countDown != null) {
						countDown.await(20, TimeUnit.SECONDS);
					}
				} catch (InterruptedException e) {

				} finally {
					mHandler.sendEmptyMessage(18);
				}

			}
		};

		thread.start();
	}

	/***
	 * 登录的时候 异步等待开发者 获取
	 */
	private void waitDevThread(final CountDownLatch deveCountDown) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// Only an interrupt posts message 6 from here. A normal or timed-out wait
					// posts nothing, so progress depends on the messages from the developer
					// request.
					deveCountDown.await(22, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Message ms = mHandler.obtainMessage(6);
					ms.obj = "Connection Exception";
					mHandler.sendMessage(ms);
				}
			}
		};

		thread.start();
	}

	/***
	 * 等待登陆，或者从外面传参过来的账号 信息
	 */
	private void startAccountThread(final CountDownLatch accountCountDown) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();

				// 针对 直接传入 accountId 模式

				boolean hasChecked = false; // 如果显示客户端传入 帐号信息且支付 就直接 支付 不需要 查询绑定信息
				// When the caller supplies both account name and ID, the bind-card query is
				// skipped.
				if (!TextUtils.isEmpty(initParams.getAccountName()) && !TextUtils.isEmpty(initParams.getAccountId())) {
					hasChecked = true;
				}

				if (!TextUtils.isEmpty(initParams.getPayTypesInter())) {
					try {
						if (!TextUtils.isEmpty(initParams.getSso_st())) {
							Util.logDetaile(TAG, "st2atInfo.get(initParams.getSso_st()) != null)===="
									+ (HwAccountUtil.st2atInfo.get(initParams.getSso_st()) != null));

							// Waits up to 10 s for the service-token exchange, only if a monitor
							// was registered in toGetAccountId and no result is cached yet. The
							// notify in the message 2000 branch ends the wait early.
							if (HwAccountUtil.st2atHelper.get(initParams.getSso_st()) != null
									&& HwAccountUtil.st2atInfo.get(initParams.getSso_st()) == null) {
								synchronized (HwAccountUtil.st2atHelper.get(initParams.getSso_st())) {
									HwAccountUtil.st2atHelper.get(initParams.getSso_st()).wait(10 * 1000);
								}
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					try {
						if (!TextUtils.isEmpty(initParams.getAccessToken())) {
							Util.logDetaile(TAG, "at2acHelper.get(initParams.getAccessToken())===" + HwAccountUtil.at2acInfo.get(initParams.getAccessToken()));

							// Same pattern for the account lookup: the monitor comes from
							// getAccountInfobyAccessToken, and the notify from the message 1007
							// branch.
							if (HwAccountUtil.at2acHelper.get(initParams.getAccessToken()) != null && HwAccountUtil.at2acInfo.get(initParams.getAccessToken()) == null) {
								synchronized (HwAccountUtil.at2acHelper.get(initParams.getAccessToken())) {
									HwAccountUtil.at2acHelper.get(initParams.getAccessToken()).wait(10 * 1000);
								}
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

				AccountInfo accountInfo = initParams.getAccountInfo();

				// The fetches run only with an access token, because getPrePay reads the token and
				// account ID from this AccountInfo.
				if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccessToken())) {

					ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);

					CountDownLatch purseCountDown;
					if (!hasChecked) {
						// 未传入帐号信息时 查询绑定信息
						purseCountDown = new CountDownLatch(3);
						newFixedThreadPool
								.execute(new ThreadCreater(ac, initParams).getBindCardInfo(purseCountDown));
					} else {

						purseCountDown = new CountDownLatch(2);
					}

					newFixedThreadPool
							.execute(new ThreadCreater(ac, initParams).getHwPurseMoney(serverResponse, purseCountDown));
					newFixedThreadPool.execute(getPrePay(purseCountDown));
					newFixedThreadPool.shutdown();

					try {

						purseCountDown.await(20, TimeUnit.SECONDS);

					} catch (InterruptedException e) {
						Util.logDetaile(TAG, "purseHelper 超时");
						e.printStackTrace();
					}
				}

				// Counted down on every path, including timeouts and a missing token, so
				// waitAccountThread never waits longer than its own limit.
				accountCountDown.countDown();

			}
		};
		thread.start();

	}

	/***
	 * 直接显示 选择页面
	 */
	private void directShowSelectPage() {
		initParams.temp.getDialogHelper().closeD();
		// Passing null leaves the server map empty, so the types come only from payTypesInter.
		todealPayTypes(null);
		payWithOther(initParams.temp.paytype, ac);

	}

	/***
	 * 处理开发者鉴权结果
	 */
	private void dealCheckResult(String object) {
		try {
			Util.logDetaile(TAG, "开发者 鉴权" + object);
			JSONObject developUser = new JSONObject(object);
			String returnCode = developUser.getString("returnCode");
			// Stored even when the code is not "0", so later code can read the failure code.
			initParams.temp.devReturnCode = returnCode;
			if ("0".equals(returnCode)) {
				// intervalOver is still false when checkDbDeveloper replays the cached reply, so a
				// cached reply is not written back again. Only replies fetched after
				// huawiPayDialog set it are saved.
				if (intervalOver) { // 如果是在登陆后才 存入 本地数据库
					DeveloperInfo developerInfo = new DeveloperInfo();
					developerInfo.setApplicationID(initParams.getApplicationID());
					developerInfo.setDeveloperInfo(object);
					DBManager.getInstance(ac).addOneDevelper(developerInfo, 3);
				}
				// A missing huaweiSDKKey or payTypeList throws, leaving the pay types and card
				// data unchanged.
				initParams.temp.setHuaweiSDKKey(developUser.getString("huaweiSDKKey"));
				todealPayTypes(developUser.getJSONArray("payTypeList")); // 去获取支付方式
				try {
					int bindCount = developUser.getInt("count");

					// Bind data is parsed only when an account is present and the reply reports at
					// least one card; a missing count is caught here without affecting the pay
					// types already set.
					if (initParams.getAccountInfo() != null && bindCount > 0) {
						synchronized (initParams) {
							AccountBankUtil accountBankUtil = new AccountBankUtil(ac, initParams);
							initParams.temp.isBindCard = accountBankUtil.analysisBindData(object, false,
									initParams.temp.isLogin);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 检查 开发者是否存在
	 */
	private Thread getCheckThread(boolean isTocheck, final CountDownLatch deveCountDown) {

		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("developer");
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setUserName(initParams.getUserName());
		payEntity.setUserID(initParams.getUserID());
		payEntity.setApplicationID(initParams.getApplicationID());
		payEntity.setAmount(initParams.getAmount());
		payEntity.setProduct(initParams.getProductName());
		payEntity.setProductDesc(initParams.getProductDesc());
		payEntity.setRequestID(initParams.getRequestId());
		payEntity.setDevelopUserSign(initParams.getSign());
		payEntity.setPkgName(initParams.getPackageName());
		payEntity.setCurrency(initParams.getCurrency());
		payEntity.setExtReserved(initParams.getExtReserved());
		payEntity.setExtMap(initParams.temp.extMap);

		String accountName = initParams.getAccountName();
		String accountId = initParams.getAccountId();

		// Caller-supplied name and ID mark the session as logged in and seed an AccountInfo if
		// none exists.
		if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountId)) {
			if (initParams.getAccountInfo() == null) {
				AccountInfo accountInfo = new AccountInfo();
				accountInfo.setAccountId(accountId);
				accountInfo.setAccountName(accountName);
				initParams.setAccountInfo(accountInfo);
			}
			payEntity.setAccountId(accountId);
			initParams.temp.isLogin = true;

		} else {
			initParams.temp.isLogin = false;
		}

		Handler currentHandler = null;
		if (isTocheck) {
			currentHandler = mHandler;
		}
		// Codes 5 and 6 are the success and failure messages posted to currentHandler, which is
		// null when isTocheck is false.
		return new TradeServerThread(payEntity, null, currentHandler, 5, 6,
				new IServerCallback() {

					@Override
					public boolean onSucess(String result) {
						dealCheckResult(result);
						countDownLatch(deveCountDown);
						return false;
					}

					@Override
					public boolean onError(String result) {
						countDownLatch(deveCountDown);
						return false;
					}
				});
	}

	/**
	 * Null-safe, so callbacks can release a latch that was never created.
	 */
	private void countDownLatch(CountDownLatch countDown) {
		if (countDown != null) {
			countDown.countDown();
		}
	}

	/**
	 * Set by huawiPayDialog just before message 9 starts the full check; dealCheckResult uses it
	 * to decide whether to cache the reply.
	 */
	private boolean intervalOver = false;

	/***
	 * 预处理 获取支付 方式
	 */

	public Thread getPrePay(final CountDownLatch countDown) {

		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("huawei.trade.service.prePay");
		payEntity.setNsp_svc("huawei.trade.service.prePay");
		// getAccountInfo must be non-null here; startAccountThread only calls this after checking
		// that.
		payEntity.setAccess_token(initParams.getAccountInfo().getAccessToken()); // 帐号
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setUserID(initParams.getUserID());
		payEntity.setApplicationID(initParams.getApplicationID());
		payEntity.setSdkVersion(InitParams.getSdkVersion());
		payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
		payEntity.setUserIP(Util.getHostIp());
		// A null currency defaults to "CNY".
		payEntity.setCurrency(initParams.getCurrency() == null ? "CNY" : initParams.getCurrency());
		payEntity.setAmount("" + Util.getFormatMoney(initParams.getAmount()));
		payEntity.setTime(Util.creatTime());

		return new TradeServerThread(payEntity, null, new IServerCallback() {

			@Override
			public boolean onSucess(String result) {
				Util.logDetaile(TAG, "支付预处理 成功 ");
				try {
					JSONObject json = new JSONObject(result);
					String returnCode = json.getString("returnCode");

					// Only code "0" updates initParams, under the same lock used when the account
					// and card data are written. Other codes are logged and the latch is still
					// released.
					if ("0".equals(returnCode)) {
						Util.logDetaile(TAG, "预处理 成功 ");
						synchronized (initParams) {
							Util.todealPrePay(initParams, json);
						}
						Util.logDetaile(TAG, "预处理 成功  .getAccountInfo() " + initParams.getAccountInfo());

					} else if ("-123456789".equals(returnCode)) {
						// 网关出错
						Util.logDetaile(TAG, "预处理 网关出错 ");
					} else {
						// 交易服务器出错
						Util.logDetaile(TAG, "预处理 交易服务器出错");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				countDownLatch(countDown);
				return true;
			}

			@Override
			public boolean onError(String result) {
				Util.logDetaile(TAG, "支付预处理失败");
				countDownLatch(countDown);
				return true;
			}
		});
	}

	public void showProgressDialog() {
		if (ac.isFinishing()) {
			Util.loge(TAG, "showProgressDialog isfinishing");
		} else {
			DialogHelper dialogHelper = initParams.temp.getDialogHelper();
			dialog = dialogHelper.getDialog();
			Util.logDetaile(TAG, "dialog " + dialog);
			// A dialog that is already showing is reused, so repeated calls do not stack dialogs.
			if (dialog == null || !dialog.isShowing()) {
				dialog = initParams.temp.getDialogHelper().showProgressDia(ac, 0, R.string.huaweipay_init_safe, false, true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Util.loge(TAG, "showProgressDialog  finish();");
						dialog.dismiss();

						// Cancelling the progress dialog ends the session through finishPay.
						finishPay();
					}
				});
			}
		}

	}

	private void finishPay() {
		String pid = initParams.temp.getPid();
		if (!TextUtils.isEmpty(pid)) {
			// If no result was stored for this pid, a code "30000" result is written so the caller
			// still receives one. An empty pid skips this and only finishes the Activity.
			Object object = HuaweiPayService.payInfo.get(pid);
			if (Util.isNull(object)) {
				Util.logDetaile(TAG, "无设置结果值");
				PayResult payResult = new PayResult(ac, pid, initParams.getUserName(), initParams.getRequestId(), initParams.getAmount(), Util.creatTime());
				payResult.setReturnCode("30000");
				payResult.setErrMsg(R.string.returnCode30000);
				HuaweiPayService.payInfo.put(pid, payResult.toString());
				HuaweiPayService.clientInfo.get(pid);

			}
		}

		ac.finish();

	}

	/***
	 * 获取帐号信息，返回 false 表示需等待帐号信息返回
	 */
	private boolean toGetAccountId() {

		// Returns false when the message 2000 or 1007 branch will continue the flow by posting
		// message 9 itself, so huawiPayDialog must not post it too.
		boolean isgoon = true;
		if (!initParams.temp.isInstallAccountApk) { // 如果 安装华为轻游 的话 复用 华为轻游 的账号信息
			// The token exchange runs only when the user ID equals this fixed string and a service
			// token is present. The access token is cleared so the exchanged one replaces it.
			if ("YOUR_HUAWEI_USER_ID".equals(initParams.getUserID()) && !TextUtils.isEmpty(initParams.getSso_st())) {
				initParams.setAccessToken(null);
				HwAccountUtil hwAccountUtil = new HwAccountUtil(ac, mHandler, 2000, initParams);
				hwAccountUtil.st2at(initParams.getSso_st(), true);
				if (TextUtils.isEmpty(initParams.getPayTypesInter())) {
					isgoon = false;
				} else {
					// With payTypesInter set, the flow does not wait for message 9, so a monitor
					// is registered for startAccountThread to wait on.
					HwAccountUtil.st2atHelper.put(initParams.getSso_st(), new Object());
				}

			} else {
				// Outside the exchange path, the service token is dropped so the wait in
				// startAccountThread is skipped, and a supplied access token goes straight to the
				// account lookup.
				initParams.setSso_st(null);
				String accessToken = initParams.getAccessToken();
				Util.logDetaile(TAG, "外面的   accessToken " + !TextUtils.isEmpty(accessToken));
				if (!TextUtils.isEmpty(accessToken)) {
					getAccountInfobyAccessToken(accessToken);
					if (TextUtils.isEmpty(initParams.getPayTypesInter())) {
						isgoon = false;
					}
				}

			}

		}

		return isgoon;
	}

	/***
	 * 第一次获取账户信息
	 */
	private void getAccountInfobyAccessToken(String accessToken) {
		// The monitor is registered before the request starts, so a waiting thread can find it
		// even if the reply is slow.
		HwAccountUtil.at2acHelper.put(accessToken, new Object());
		HwAccountUtil hwAccountUtil = new HwAccountUtil(ac, mHandler, 1007, initParams);
		hwAccountUtil.getHwaccountInfo(accessToken, true);
	}

	private boolean hasAccount() {

		// True only in payTypesInter mode with an access token or service token present.
		if (!TextUtils.isEmpty(initParams.getPayTypesInter())) {
			if (!TextUtils.isEmpty(initParams.getAccessToken()) || !TextUtils.isEmpty(initParams.getSso_st())) {
				return true;
			}
		}
		return false;

	}

	private boolean checkDbDeveloper() {
		boolean isGoitOn = true;
		DeveloperInfo developerInfo = DBManager.getInstance(ac).queryDeveloperByIdInfo(3,
				initParams.getApplicationID());
		if (developerInfo != null) {
			long interval = System.currentTimeMillis() - developerInfo.getSignTime();

			Util.logDetaile(TAG, interval + " 缓存内容  " + developerInfo.toString());

			// The cache is valid for 30 minutes (1,800,000 ms). A reply signed 10 minutes ago is
			// replayed as message 5 and returns false, so huawiPayDialog skips message 9. One
			// signed 40 minutes ago returns true.
			if (interval < (30 * 60 * 1000)) {// 单位 毫秒，缓存 30 分钟内有效
				dealCheckResult(developerInfo.getDeveloperInfo());
				Message ms = mHandler.obtainMessage(5);
				ms.obj = developerInfo.getDeveloperInfo();
				mHandler.sendMessage(ms);
				isGoitOn = false;
			}
		}

		Util.logDetaile(TAG, "本地存储 缓存过期 " + isGoitOn);
		return isGoitOn;
	}

	/**
	 * 直接显示支付页面
	 */
	public boolean huawiPayDialog(boolean onlyShowDialog) {
		if (ac.isFinishing()) {
			Util.loge(TAG, "huawiPayDialog isfinishing");
		} else {
			// No network posts message 6 and returns false, just as a finishing Activity does.
			if (!Util.isNetworkAvailable(ac)) {
				Util.logDetaile(TAG, "NO NET");

				Message ms = mHandler.obtainMessage(6);
				ms.obj = "Connection Exception";
				mHandler.sendMessage(ms);
			} else {

				showProgressDialog();
				// onlyShowDialog shows the progress dialog and stops there, returning true.
				if (onlyShowDialog) {
					return true;
				}
				String cacheinfo = FileUtil.getSystemInfo(ac);
				DealServierJson dealServierJson = new DealServierJson(ac, initParams);
				dealServierJson.initSystemInfo(cacheinfo, false);
				if (toGetAccountId()) {
					// The || short-circuits, so the database cache is consulted only when neither
					// an account-app login nor hasAccount applies. A fresh cache has already
					// posted message 5 instead of 9.
					if (initParams.temp.isInstallAccountApk && initParams.temp.isLogin || hasAccount() || checkDbDeveloper()) {
						intervalOver = true;
						Message ms = mHandler.obtainMessage(9);
						mHandler.sendMessage(ms);
					}
				}
				return true;
			}

		}
		return false;
	}

	/**
	 * 显示多个支付方式的页面
	 */
	public void payWithOther(List<Integer> payType2, Activity context) {
		// The progress dialog is closed first, even when the Activity is finishing.
		initParams.temp.getDialogHelper().closeD();
		if (context.isFinishing()) {
			Util.logDetaile(TAG, "payWithOther isFinishing ");
		} else {
			if (payType2.size() > 0) {
				PayDialog payDialog = new PayDialog(context, initParams);
				payDialog.onCreate();
			} else {
				finishPay();
			}
		}
	}

	/**
	 * @Description : 接入的渠道仅支付一种方式的
	 * @param list
	 */
	public void huaweiOnlyPay(List<Integer> list) {
		if (list.size() == 1) {
			int huaweipayType = list.get(0);
			// Each single type goes to its own helper. Types 2 and 3 share one helper but set
			// different temp pay types. Type 10 only prints a line, type 14 does nothing, and type
			// 1 and any unknown type fall back to the selection dialog.
			if (huaweipayType == 5) {
				new AlipayBaseHelper(ac, initParams).paySignDialog(ac, false, 5);
			} else if (huaweipayType == 10) {
				System.out.println("无财付通支付方式");
			} else if (huaweipayType == 11) {
				new SzfBaseHelper(ac, initParams).developUserSign();
			} else if (huaweipayType == 1) {
				payWithOther(list, ac);
			} else if (huaweipayType == 12) {
				new TianYiBaseHelper(ac, initParams).paySignDialog(ac);
			} else if (huaweipayType == 14) {
			} else if (huaweipayType == 15) {
				new UniPayBaseHelper(ac, initParams).paySignDialog(ac);
			} else if (huaweipayType == 4) {
				initParams.temp.setTempPayType("CH_BANK");
				BankPayBaseHelper bankPay = new BankPayBaseHelper(ac, initParams);
				bankPay.paySignDialog(ac);
			} else if (huaweipayType == 3) {
				initParams.temp.setTempPayType("CH_GAME");
				new YeePayBaseHelper(ac, initParams).paySignDialog(ac);
			} else if (huaweipayType == 2) {
				initParams.temp.setTempPayType("CH_MOBILE");
				new YeePayBaseHelper(ac, initParams).paySignDialog(ac);
			} else {
				payWithOther(list, ac);
			}
		} else {
			payWithOther(list, ac);
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void positiveButtonClick() {

		// Both buttons of every error dialog built with this as listener end the payment the same
		// way.
		finishPay();
	}

	@Override
	public void negativeButtonClick() {
		finishPay();
	}

}
