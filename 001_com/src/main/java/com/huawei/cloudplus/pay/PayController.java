/*
 * Drives one payment request inside an activity. startPayFlow checks the network and shows a
 * progress dialog, then either replays a cached developer reply as message 5 or posts message 9 so
 * PayHandler2 runs the init requests. handleAuthResponse and parsePayTypes turn the server reply
 * into sdkConfig.payTypes, and the handler then calls dispatchPay, selectPayMethod, startBankPay,
 * startHwPurse or startSmsPay to launch a flow. payContext is the state shared by the controller,
 * its handler and the launchers. The static latch maps let other threads wait on a request's init,
 * keyed by calling pid. finishWithCode30000 is the common exit: it records a 30000 result for a
 * waiting service caller, wakes it and finishes the activity.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.alipay.AlipayOrder;
import com.huawei.cloudplus.biz.bank.BankAccountManager;
import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.biz.bestpay.TianYiPayHelper;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.biz.smspay.SmsPayLauncher;
import com.huawei.cloudplus.biz.szf.SzfPayLauncher;
import com.huawei.cloudplus.biz.unipay.UniWoPaySignHelper;
import com.huawei.cloudplus.biz.yeepay.YeePaySignHelper;
import com.huawei.cloudplus.common.account.AccountDatabase;
import com.huawei.cloudplus.common.account.DeveloperInfo;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.entity.ServerResponse;
import com.huawei.cloudplus.common.update.UpdateDialog;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayController implements Lifecycle {
	static final String TAG = PayController.class.getSimpleName();
	
	// latches of the running init requests, keyed by request key
	public static final HashMap payLatches = new HashMap();
	/**
	 * Account latches by calling pid: PayHandler2 creates each one with a count of 1 and hands it
	 * to PayInitThread, and message 5 starts a LatchWaitThread on the entry for this request.
	 */
	public static final HashMap accountLatches = new HashMap();
	
	Activity activity;

	PayRequest payContext;
	/**
	 * Only its message field is read here: parsePayTypes keeps type 1 when it is empty or exactly
	 * "YES".
	 */
	ServerResponse serverResponse = new ServerResponse();
	
	/**
	 * True until message 9 starts the init requests; while it is still true, message 13 shows the
	 * update dialog, and afterwards it only records that a new version exists.
	 */
	boolean signInPending = true;
	/**
	 * Created lazily by isStatusDone; message 13 and PayWaitCallback rely on isStatusDone having
	 * run first.
	 */
	UpdateDialog statusChecker;
	/**
	 * Set by startPayFlow when it asks the server instead of using the cache, so
	 * handleAuthResponse saves the reply; stays false when the reply came from the cache.
	 */
	private boolean needCache = false;
	Dialog progressDialog;
	public boolean finishing = false;
	public Handler handler;
	
	public PayController(Activity activity, PayRequest payContext) {
		// PayHandler2 uses Handler's no-argument constructor, so the controller must be built on a
		// thread that has a Looper.
		handler = new PayHandler2(this);
		this.activity = activity;
		this.payContext = payContext;
	}
	
	/**
	 * Applies a developer auth reply, fresh or cached; only returnCode "0" changes state. Fields
	 * are read in order, so a missing SDK key or payTypeList ends in the outer catch with the
	 * earlier fields already set.
	 */
	void handleAuthResponse(String response) {
		try {
			PayUtils.logDebug(TAG, "开发者 鉴权");
		
			JSONObject jsonObject = new JSONObject(response);
			this.payContext.sdkConfig.devReturnCode = jsonObject.getString("returnCode");

			if ("0".equals(this.payContext.sdkConfig.devReturnCode)){

				// Only fresh replies are stored, keyed by application id, so a cached reply is
				// never written back.
				if (needCache) {
					DeveloperInfo developerInfo = new DeveloperInfo();
					developerInfo.setApplicationId(this.payContext.getApplicationId());
					developerInfo.setDeveloperInfo(response);
					AccountDatabase.getInstance(activity).saveDeveloperInfo(developerInfo);
				}
				
				this.payContext.sdkConfig.setHuaweiSDKKey(jsonObject.getString("huaweiSDKKey"));
				
				this.parsePayTypes(jsonObject.getJSONArray("payTypeList"));

				// count sits in its own try so a reply without it still keeps the key and pay
				// types; bank clients are parsed only when bizInfo exists and count is positive.
				try {
					int accountCount = jsonObject.getInt("count");
					if (this.payContext.getBizInfo() != null && accountCount > 0) {
						// Locks payContext while parseClientList fills in the bank clients;
						// isBindCard takes its return value.
						synchronized (this.payContext) {
							BankAccountManager bankAccountManager = new BankAccountManager(this.activity, this.payContext);
							this.payContext.sdkConfig.isBindCard = bankAccountManager.parseClientList(response, false, this.payContext.sdkConfig.hasAccountId);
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

	/**
	 * Rebuilds sdkConfig.payTypes. Entries go into a map keyed by displayOrder, so a duplicate
	 * displayOrder keeps the later payType. Type 1 is kept only when serverResponse.message is
	 * empty or "YES". Example: [{payType "1", displayOrder "1"}, {payType "5", displayOrder "2"}]
	 * with message "NO" gives {"2": "5"}. When a sign type is set the map is ignored and the list
	 * comes from the sign type, which is why callers can pass null.
	 */
	void parsePayTypes(JSONArray payTypes) {
		Map payTypePieces = new HashMap();
		PayUtils.logDebug(TAG, "serverResponse "+serverResponse);

		if (payTypes != null) {			
			try {
				for (int ti = 0; ti < payTypes.length(); ti++) {
	        		String payType = ((JSONObject) payTypes.opt(ti)).getString("payType");
					String displayOrder = ((JSONObject) payTypes.opt(ti)).getString("displayOrder");
					if(Integer.parseInt(payType) == 1) {
						if(TextUtils.isEmpty(serverResponse.message)) {
							payTypePieces.put(displayOrder, payType);
						} else {
							if("YES".equals(serverResponse.message)) {
								payTypePieces.put(displayOrder, payType);
							}
						}
					} else {
						payTypePieces.put(displayOrder, payType);
					}
		        }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ArrayList payTypeList = null;
		if (TextUtils.isEmpty(this.payContext.getSignType())) {
			payTypeList = PayUtils.getAvailablePayTypesFromMap(payTypePieces, this.activity);
		} else {
			payTypeList = PayUtils.getAvailablePayTypes(this.payContext.getSignType(), this.activity);
		}
		PayUtils.logDebug(TAG, "支付方式 " + payTypeList);
		this.payContext.sdkConfig.payTypes = payTypeList;
	}

	/**
	 * Registers a lock object for the token before requesting user info; the reply arrives as
	 * message 1007, whose handler notifies that lock for any thread waiting on it.
	 */
	final void requestAccount(String accessToken) {
		HwAccountHelper.tokenMap.put(accessToken, new Object());
		PayUtils.logDebug(TAG, "");
		new HwAccountHelper(this.activity, this.handler, 1007, this.payContext).requestUserInfo(accessToken);
	}

	/**
	 * Lists with type 15 or 12 go to the SMS flow first; all others go through selectPayMethod.
	 */
	public final void dispatchPay() {
		if (this.hasBankPayType()) {
			this.startSmsPay();
		} else {
			this.selectPayMethod();
		}
	}
	
	final boolean hasBankPayType() {
		// contains boxes the int literals, so they match the Integer elements of payTypes.
		return this.payContext.sdkConfig.payTypes.contains(15)
			|| this.payContext.sdkConfig.payTypes.contains(12);
	}
	
	/**
	 * With exactly one type the matching flow starts directly: types 10 and 14 start nothing, and
	 * 1, 4 and unlisted types open the selection page. Two or more types always open the selection
	 * page.
	 */
	final void selectPayMethod() {
		PayUtils.logError(TAG, "  支付方式 "+this.payContext.sdkConfig.payTypes.size()+" 种");
		if (this.payContext.sdkConfig.payTypes.size() == 1) {
			List payTypes = this.payContext.sdkConfig.payTypes;
			if (payTypes.size() == 1) {
				int payType = ((Integer) payTypes.get(0));
				if (payType == 5) {
					new AlipayOrder(this.activity, this.payContext).pay(this.activity, false, 5);
				} else if (payType == 10) {
					// nothing is started for this pay type
				} else if (payType == 11) {
					new SzfPayLauncher(this.activity, this.payContext).startSzfPay();
				} else if (payType != 1 && payType != 4) {
					if (payType == 12) {
						new TianYiPayHelper(this.activity, this.payContext).pay(this.activity);
					} else if (payType == 14) {
						// nothing is started for this pay type
					} else if (payType == 15) {
						new UniWoPaySignHelper(this.activity, this.payContext).pay(this.activity);
					} else if (payType == 3) {

						// Types 3 and 2 share one helper and differ only in the pay channel set
						// before paying.
						this.payContext.sdkConfig.setPayChannel("CH_GAME");
						new YeePaySignHelper(this.activity, this.payContext).pay(this.activity);
					} else if (payType == 2) {
						
						this.payContext.sdkConfig.setPayChannel("CH_MOBILE");
						new YeePaySignHelper(this.activity, this.payContext).pay(this.activity);
					} else {
						this.payWithOther(payTypes, this.activity);
					}
				} else {
					this.payWithOther(payTypes, this.activity);
				}
			} else {
				this.payWithOther(payTypes, this.activity);
			}
		} else {
			List payTypes = this.payContext.sdkConfig.payTypes;
			this.payWithOther(payTypes, this.activity);
		}
	}

	/**
	 * True only when getUpdateStatus returns "DONE"; any exception counts as not done.
	 */
	final boolean isStatusDone() {
		boolean yes = false;
		String updateStatus = null;
		try {
			if (this.statusChecker == null) {
				this.statusChecker = new UpdateDialog(this.activity, this.handler, this.payContext);
			}
			updateStatus = this.statusChecker.getUpdateStatus();
			PayUtils.logDebug(TAG, "yes " + updateStatus);		
			if ("DONE".equals(updateStatus)) {
				yes = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return yes;
	}

	/**
	 * Sets a 30000 result only when a calling pid exists and no result is recorded for it yet, so
	 * an earlier result is kept. The activity finishes in every case.
	 */
	final void finishWithCode30000() {
		String requestKey = this.payContext.sdkConfig.getCallingPid();
		if (!TextUtils.isEmpty(requestKey) && PayUtils.isNull(HuaweiPayService.requestResults.get(requestKey))) {
			PayUtils.logDebug(TAG, "无设置结果值");
			
			PayResult payResult = new PayResult(
					this.activity,
					requestKey,
					this.payContext.getUserName(),
					this.payContext.getRequestId(),
					this.payContext.getAmount(),
					PayUtils.getTimestamp());

			payResult.setReturnCode("30000");
			payResult.setErrMsgResId(R.string.returnCode30000);
			// The result is stored before notify so the woken service thread finds it; notify
			// needs the lock's monitor, hence the synchronized block.
			HuaweiPayService.requestResults.put(requestKey, payResult.toString());
			Object waitLock = HuaweiPayService.requestLocks.get(requestKey);
		
			if (waitLock != null) {
				synchronized (waitLock) {
					HuaweiPayService.requestLocks.get(requestKey).notify();
				}						
			}
		}
		
		this.activity.finish();
	}

	@Override
	public final void start2() {
		this.finishWithCode30000();
	}

	/**
	 * Stops when the activity is finishing and ends with 30000 on an empty list. Otherwise it
	 * preselects the first type, unless one is already chosen, and opens the selection page.
	 */
	public final void payWithOther(List payTypes, Activity context) {
		this.payContext.sdkConfig.getDialogHelper().dismissDialog();
		
		if (context.isFinishing()) {
			PayUtils.logDebug(TAG, "payWithOther isFinishing ");
		} else if (payTypes.size() > 0) {
			if (this.payContext.payType == null) {
				this.payContext.payType = new PayType(((Integer)payTypes.get(0)).intValue());
			}
			new SelectPayPage2(context, this.payContext, new PayCancelCallback(this)).start2();		
		} else {
			this.finishWithCode30000();
		}
	}

	@Override
	public final void stop() {
		this.finishWithCode30000();
	}

	/**
	 * Replaces any chosen pay type with type 6 before starting the SMS activity.
	 */
	public final void startSmsPay() {
		this.payContext.payType = new PayType(6);
		new SmsPayLauncher(this.activity, this.payContext).startSmsPayActivity();
	}

	/**
	 * Needs bizInfo to be set. Finds the bank client for its account id. With cards it preselects
	 * the first card as type 4 unless a type is already chosen; with none it finishes the activity
	 * without recording a result.
	 */
	public final void startBankPay() {
		this.payContext.sdkConfig.getDialogHelper().dismissDialog();
		
		BankClientInfo clientInfo = PayUtils.findBankInfo(this.payContext.getBizInfo().getAccountId(), this.payContext.getParams());
			if (clientInfo != null && clientInfo.getCardList() != null && clientInfo.getCardList().size() > 0) {
				if (this.payContext.payType == null) {
					PayType payType = new PayType(4);
					payType.setBankPayEntity((BankPayEntity) clientInfo.getCardList().get(0));
					this.payContext.payType = payType;
				}
				new BankPayController(this.activity, this.payContext).openBankPage(true);
		} else {
			this.activity.finish();
		}
	}

	public final void startHwPurse() {
		this.payContext.sdkConfig.getDialogHelper().dismissDialog();
		new PurseFlow(this.activity, this.payContext).startPursePayActivity();
	}

	/**
	 * Returns true only when init was started, that is, the activity is not finishing and the
	 * network is available. Without network it posts message 6, whose text contains "Exception".
	 */
	public final boolean startPayFlow() {
		boolean finished = false;
		if (this.activity.isFinishing()) {
			PayUtils.logError(TAG, "huawiPayDialog isfinishing");
		} else if (!PayUtils.isNetworkAvailable(this.activity)) {
			PayUtils.logDebug(TAG, "NO NET");
			Message noNetMessage = this.handler.obtainMessage(6);
			noNetMessage.obj = "Connection Exception";
			this.handler.sendMessage(noNetMessage);
		} else {
			showProgressDialog();
			// Credit card threads start in mode 1 here; message 5 starts them again in mode 2.
			CreditCardBin.startCreditThreads(this.activity, this.payContext, 1);
			boolean isGameUser = false;
			// isGameUser decides whether init starts here. When it is false, init waits for the
			// account replies (messages 2000 and 1007), which send message 9 for requests without
			// a sign type.
			if (this.payContext.sdkConfig.hasSession) {
				isGameUser = true;
			} else {
				// A user id equal to this literal, with caller info present, means a token is
				// exchanged from the caller info (reply: message 2000). For signed requests a lock
				// is also registered under the caller info in bundleMap.
				if ("YOUR_USER_ID".equals(this.payContext.getUserId()) && !TextUtils.isEmpty(this.payContext.getCallerInfo())) {
					this.payContext.setAccessToken(null);
					new HwAccountHelper(this.activity, this.handler, 2000, this.payContext)
					.exchangeAccessToken(this.payContext.getCallerInfo(), true);
					if (TextUtils.isEmpty(this.payContext.getSignType())) {
						isGameUser = false;
					} else {
						isGameUser = true;
						HwAccountHelper.bundleMap.put(this.payContext.getCallerInfo(), new Object());
					}
				} else {
					// Otherwise caller info is dropped and any supplied access token is used
					// directly.
					this.payContext.setCallerInfo(null);
				
					String accessToken = this.payContext.getAccessToken();
					PayUtils.logDebug(TAG, "外面的   accessToken " + (TextUtils.isEmpty(accessToken) ? "empty" : "present"));
					if (!TextUtils.isEmpty(accessToken)) {
						requestAccount(accessToken);
						if (!TextUtils.isEmpty(this.payContext.getSignType())) {
							isGameUser = true;
						}
					} else {
						isGameUser = true;
					}
				}
			}
			
			// notFound true sends message 9 at once; false first tries the cached developer reply.
			// Requests with a session and an account id, or with a sign type plus a token or
			// caller info, go straight to the server. Requests without a sign type, or signed with
			// neither, try the cache.
			if (isGameUser) {
				boolean notFound = false;
				Message message1;
				if (this.payContext.sdkConfig.hasSession && this.payContext.sdkConfig.hasAccountId) {
					notFound = true;
				} else {
					
					if (TextUtils.isEmpty(this.payContext.getSignType())) {
						notFound = false;
					} else if (TextUtils.isEmpty(this.payContext.getAccessToken())) {
						if (TextUtils.isEmpty(payContext.getCallerInfo())) {
							notFound = false;
						} else {
							notFound = true;
						}
					} else {
						notFound = true;
					}
				}

				if (!notFound) {
					// Looks up the cached developer reply for this application id; without one,
					// message 9 requests it.
					DeveloperInfo _developerInfo = AccountDatabase.getInstance(this.activity).queryDeveloperInfo(3, this.payContext.getApplicationId());
					if (_developerInfo != null) {
						long sumTime = System.currentTimeMillis() - _developerInfo.getSignTime();
						PayUtils.logDebug(TAG, sumTime+" 缓存内容  "+_developerInfo.toString());
						if (sumTime < 0) {
							this.handleAuthResponse(_developerInfo.getDeveloperInfo());
							Message message = this.handler.obtainMessage(5);
							message.obj = _developerInfo.getDeveloperInfo();
							this.handler.sendMessage(message);
						} else {								
							notFound = true;
						}
					} else {
						notFound = true;
					}
					PayUtils.logDebug(TAG, "本地存储 缓存过期 "+notFound);
					if (notFound) {
						// needCache lets handleAuthResponse store the fresh reply.
						this.needCache = true;
						message1 = this.handler.obtainMessage(9);
						this.handler.sendMessage(message1);							
					}
				} else {			
					this.needCache = true;
					message1 = this.handler.obtainMessage(9);
					this.handler.sendMessage(message1);						
				}					
			}			
			finished = true;
		}
		return finished;
	}

	/**
	 * Reuses the helper's dialog when it is already showing, so repeated calls such as
	 * PayWaitCallback's don't stack dialogs; a new dialog gets a ProgressCancelListener for this
	 * controller.
	 */
	public final void showProgressDialog() {
		if (this.activity.isFinishing()) {
			PayUtils.logError(TAG, "showProgressDialog isfinishing");
		} else {
			this.progressDialog = this.payContext.sdkConfig.getDialogHelper().getDialog();
			PayUtils.logDebug(TAG, "dialog " + this.progressDialog);
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				
			} else {
				this.progressDialog = this.payContext.sdkConfig.getDialogHelper().showProgressDialog(this.activity, R.string.huaweipay_init_safe, true);
				this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
			}
		}
	}

	/**
	 * Closes the progress dialog this controller showed, once the result is in.
	 */
	public final void release() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	public final Handler getHandler() {
		return this.handler;
	}
}
