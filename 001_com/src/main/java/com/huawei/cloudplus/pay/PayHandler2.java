/*
 * Main-thread message handler for one PayController: each message code runs one step of payment
 * init, and later codes pick a pay flow. Message 9, or 13 after an update check, builds a
 * PayEntity from payContext and runs two requests on a two-thread pool sharing a CountDownLatch of
 * 2. It files that latch and an account latch in PayController's static maps by calling pid. It
 * then waits through ConnectionWaitThread or, for signed requests, opens the selection page at
 * once. Message 5 carries the developer reply and leads to message 18, directly or through
 * LatchWaitThread. Messages 18 and 17 route by balance, bound card and pay types; 2 and 6 show
 * errors, 19 a retry dialog, and 2000 and 1007 handle account replies.
 */
package com.huawei.cloudplus.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayHandler2 extends Handler {
	final PayController payController;

	PayHandler2(PayController payController) {
		this.payController = payController;
	}

	/**
	 * Runs on the handler's Looper thread, so messages are handled one at a time in the order they
	 * were queued.
	 */
	@Override
	public final void handleMessage(Message message) {
		String	accountId = null;
		String	value = null;
		CountDownLatch	countDownLatch = null;
		PayEntity	payEntity = null;
		
		PayUtils.logError(PayController.TAG, "handleMessage isfinishing " + 
				this.payController.activity.isFinishing());
		// Once the activity is finishing every message is dropped: the dialog is dismissed,
		// finishing is set and super.handleMessage is skipped.
		if (this.payController.activity.isFinishing()) {
			this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
			PayUtils.logError(PayController.TAG, "mHandler isfinishing");
			this.payController.finishing = true;
			return;
		} else {
			int paramsInt = message.what;
			switch (paramsInt) {
			// Sign request error: obj must be non-null. Text containing "Exception" shows the
			// connection-failure dialog; anything else shows the sign-failure message.
			case 2:
				this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
				if (message.obj.toString().indexOf("Exception") != -1) {
					this.payController.payContext.sdkConfig.getDialogHelper().showConnectFailDialog(this.payController.activity, this.payController);
				} else {
					this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.payController.activity, this.payController);
				}
				PayUtils.logError(PayController.TAG, "Util.ERROR= " + message.obj.toString());

				break;
			// Clears the compound drawables of the input field if one is set.
			case 1008:
				if (this.payController.payContext.sdkConfig.getInputField() != null) {
					this.payController.payContext.sdkConfig.getInputField()
					.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}

				break;
			// Routing after init. A null or empty payTypes ends with code 30000.
			case 18:
				if (this.payController.payContext.sdkConfig.payTypes != null) {
					paramsInt = this.payController.payContext.sdkConfig.payTypes.size();
				} else {
					paramsInt = 0;
				}

				if (paramsInt == 0) {
					this.payController.finishWithCode30000();
					break;
				}

				// Balance routing runs only for requests with an account id while needBalanceCheck
				// is set. The flag is cleared when type 1, or a bound card with type 4, is found,
				// so a later routing message skips this block.
				if (this.payController.payContext.sdkConfig.hasAccountId
						&& this.payController.payContext.sdkConfig.needBalanceCheck) {
					if (this.payController.payContext.sdkConfig.payTypes.contains(1)) {
						this.payController.payContext.sdkConfig.needBalanceCheck = false;
						// bizInfo is non-null here because message 9 sets hasAccountId only after
						// making sure bizInfo exists.
						long accountBalance = this.payController.payContext.getBizInfo().getBalance();
						PayUtils.logDebug(PayController.TAG, " balance "+accountBalance+" isBindCard::"
								+this.payController.payContext.sdkConfig.isBindCard);
						// Example: if parseAmountToCents gives 100 and the balance is 50, a bound
						// card with type 4 opens bank pay. At 150 the purse opens. At 50 without a
						// bound card, type 12 or 15 opens SMS pay, else the purse.
						if (accountBalance < PayUtils.parseAmountToCents(this.payController.payContext.getAmount())
								&& this.payController.payContext.sdkConfig.isBindCard 
								&& this.payController.payContext.sdkConfig.payTypes.contains(4)) {
							this.payController.startBankPay();
						} else if (accountBalance >= PayUtils.parseAmountToCents(this.payController.payContext.getAmount())) {
							this.payController.startHwPurse();
						} else if (this.payController.hasBankPayType()) {
							this.payController.startSmsPay();
						} else {
							// With a balance of 0 or below the purse still opens first, unless
							// dicOs has ifPriifzerobalance set to a value other than "1"; then
							// selectPayMethod runs instead. A missing key keeps the purse.
							if (accountBalance > 0L) {
								this.payController.startHwPurse();
							} else {
								boolean isBanlanceZeroFirst = true;
								if (this.payController.payContext != null
										&& this.payController.payContext.queryInfo != null
										&& this.payController.payContext.queryInfo.getDicOs() != null
										&& this.payController.payContext.queryInfo.getDicOs()
										.containsKey("ifPriifzerobalance")) {
									String ifPriZeroBalance = (String) 
											this.payController.payContext.queryInfo.getDicOs()
											.get("ifPriifzerobalance");
				
									PayUtils.logDebug(PayController.TAG, " ifPriifzerobalance " 
											+ ifPriZeroBalance);
									if (!"1".equals(ifPriZeroBalance)) {
										isBanlanceZeroFirst = false;
									}
								}
								PayUtils.logDebug(PayController.TAG, " isBanlanceZeroFirst " 
										+ isBanlanceZeroFirst);
								if (isBanlanceZeroFirst) {
									this.payController.startHwPurse();
								} else {
									this.payController.selectPayMethod();
								}
							}
						}
					} else if (this.payController.payContext.sdkConfig.isBindCard 
							&& this.payController.payContext.sdkConfig.payTypes.contains(4)) {
						this.payController.payContext.sdkConfig.needBalanceCheck = false;
						this.payController.startBankPay();
					} else {
						this.payController.dispatchPay();
					}
				} else {
					// Without an account id type 1 can't stay first. A single-entry list ends with
					// 30000; a longer one swaps the first two, so [1, 5] becomes [5, 1], before
					// dispatchPay.
					if (!this.payController.payContext.sdkConfig.hasAccountId 
							&& 1 == this.payController.payContext.sdkConfig.payTypes
									.get(0).intValue()) {
						if (paramsInt == 1) {
							this.payController.finishWithCode30000();
						} else {
							this.payController.payContext.sdkConfig.payTypes
							.set(0, this.payController.payContext.sdkConfig.payTypes
									.get(1));
							this.payController.payContext.sdkConfig.payTypes.set(1, 1);
						}
					}

					this.payController.dispatchPay();
				}

				break;
			// Token exchange reply. On success it requests account info (reply 1007) and wakes the
			// thread waiting on bundleMap for this service token, if one waits. A failure
			// for a request without a sign type falls back to message 9.
			case 2000:
				value = message.getData().getString("hwaccount_returncode");
				if ("success".equals(value)) {
					String accessToken = message.getData().getString("hwaccount_access_token");

					AccountInfo accountInfo = this.payController.payContext.getBizInfo();
					if (accountInfo == null) {
						accountInfo = new AccountInfo();
					}

					// sessionMap gets the access token under the service token, or "EMPTY" when
					// bizInfo holds none.
					if (accountInfo.getAccessToken() == null) {
						HwAccountHelper.sessionMap.put(accountInfo.getServiceToken(), "EMPTY");
					} else {
						HwAccountHelper.sessionMap.put(accountInfo.getServiceToken(), 
								accountInfo.getAccessToken());
					}

					// Fetches user info for the new token; that reply comes back as message 1007.
					this.payController.requestAccount(accessToken);
					// Wakes a thread waiting on the bundleMap lock for this service token; when
					// none is registered, return skips super.handleMessage.
					if (HwAccountHelper.bundleMap.get(accountInfo.getServiceToken()) != null) {
						synchronized (HwAccountHelper.bundleMap.get(accountInfo.getServiceToken())) {
							HwAccountHelper.bundleMap.get(accountInfo.getServiceToken()).notify();
						}		
					} else {
						return;
					}	
				} else if (TextUtils.isEmpty(this.payController.payContext.getSignType())) {
					Message initMessage = this.payController.handler.obtainMessage(9);
					this.payController.handler.sendMessage(initMessage);
				}

				break;
			// User info reply. Without a sign type, init continues with message 9. With one, the
			// account info is stored in callbackMap under the access token, and the lock that
			// requestAccount put in tokenMap is notified. bizInfo falls back to an empty
			// AccountInfo.
			case 1007: {
				value = message.getData()
						.getString("hwaccount_info_returncode");

				AccountInfo accountInfo = this.payController.payContext.getBizInfo();
				if (accountInfo == null) {
					accountInfo = new AccountInfo();
				}

				if (TextUtils.isEmpty(this.payController.payContext.getSignType())) {
					Message initMessage = this.payController.handler.obtainMessage(9);
					this.payController.handler.sendMessage(initMessage);
				} else {
					HwAccountHelper.callbackMap.put(this.payController.payContext.getAccessToken(), accountInfo);

					if (HwAccountHelper.tokenMap.get(this.payController.payContext.getAccessToken()) != null) {
						synchronized (HwAccountHelper.tokenMap.get(this.payController.payContext.getAccessToken())) {
							HwAccountHelper.tokenMap.get(this.payController.payContext.getAccessToken()).notify();
						}		
					} else {
						return;
					}
				}

				break;
			}
			// Request error. The network is checked again first, so a lost connection shows the
			// connection dialog. Otherwise obj must be non-null, and text containing "Exception"
			// shows the server-error message.
			case 6:
				this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
				if (!PayUtils.isNetworkAvailable(this.payController.activity)) {
					this.payController.payContext.sdkConfig.getDialogHelper().showConnectFailDialog(this.payController.activity, this.payController);
				} else if (message.obj.toString().indexOf("Exception") != -1) {
					this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, this.payController.activity, this.payController);
				} else {
					this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.payController.activity, this.payController);
				}

				break;
			// Same routing as message 18, reached under a different code; the two blocks must be
			// kept in step.
			case 17:
				PayUtils.logError(PayController.TAG, "Util.STARTSELECTPAGE:");
				if (this.payController.payContext.sdkConfig.payTypes != null) {
					paramsInt = this.payController.payContext.sdkConfig.payTypes.size();
				} else {
					paramsInt = 0;
				}

				if (paramsInt == 0) {
					this.payController.finishWithCode30000();
					break;
				}

				if (this.payController.payContext.sdkConfig.hasAccountId
						&& this.payController.payContext.sdkConfig.needBalanceCheck) {
					if (this.payController.payContext.sdkConfig.payTypes.contains(1)) {
						this.payController.payContext.sdkConfig.needBalanceCheck = false;
						long accountBalance = this.payController.payContext.getBizInfo().getBalance();
						PayUtils.logDebug(PayController.TAG, " balance "+accountBalance+" isBindCard::"
								+this.payController.payContext.sdkConfig.isBindCard);
						if (accountBalance < PayUtils.parseAmountToCents(this.payController.payContext.getAmount())
								&& this.payController.payContext.sdkConfig.isBindCard 
								&& this.payController.payContext.sdkConfig.payTypes.contains(4)) {
							this.payController.startBankPay();
						} else if (accountBalance >= PayUtils.parseAmountToCents(this.payController.payContext.getAmount())) {
							this.payController.startHwPurse();
						} else if (this.payController.hasBankPayType()) {
							this.payController.startSmsPay();
						} else {
							if (accountBalance > 0L) {
								this.payController.startHwPurse();
							} else {
								boolean isBanlanceZeroFirst = true;
								if (this.payController.payContext != null
										&& this.payController.payContext.queryInfo != null
										&& this.payController.payContext.queryInfo.getDicOs() != null
										&& this.payController.payContext.queryInfo.getDicOs()
										.containsKey("ifPriifzerobalance")) {
									String ifPriZeroBalance = (String) 
											this.payController.payContext.queryInfo.getDicOs()
											.get("ifPriifzerobalance");
				
									PayUtils.logDebug(PayController.TAG, " ifPriifzerobalance " 
											+ ifPriZeroBalance);
									if (!"1".equals(ifPriZeroBalance)) {
										isBanlanceZeroFirst = false;
									}
								}
								PayUtils.logDebug(PayController.TAG, " isBanlanceZeroFirst " 
										+ isBanlanceZeroFirst);
								if (isBanlanceZeroFirst) {
									this.payController.startHwPurse();
								} else {
									this.payController.selectPayMethod();
								}
							}
						}
					} else if (this.payController.payContext.sdkConfig.isBindCard 
							&& this.payController.payContext.sdkConfig.payTypes.contains(4)) {
						this.payController.payContext.sdkConfig.needBalanceCheck = false;
						this.payController.startBankPay();
					} else {
						this.payController.dispatchPay();
					}
				} else {
					if (!this.payController.payContext.sdkConfig.hasAccountId 
							&& 1 == this.payController.payContext.sdkConfig.payTypes
									.get(0).intValue()) {
						if (paramsInt == 1) {
							this.payController.finishWithCode30000();
						} else {
							this.payController.payContext.sdkConfig.payTypes
							.set(0, this.payController.payContext.sdkConfig.payTypes
									.get(1));
							this.payController.payContext.sdkConfig.payTypes.set(1, 1);
						}
					}

					this.payController.dispatchPay();
				}

				break;
			// Developer reply, as text in obj. Credit card threads start again in mode 2 before
			// the reply is parsed.
			case 5:
				try {
					CreditCardBin.startCreditThreads(payController.activity, payController.payContext, 2);
					JSONObject payTypes = new JSONObject(message.obj.toString());
					value = payTypes.getString("returnCode");    //"0" 说明请求成功

					// On "0", a null or empty type list leads to message 19. Lists with type 1 or
					// 4 wait for account info first; all others go straight to message 18.
					if ("0".equals(value)){
						if (this.payController.payContext.sdkConfig.payTypes != null
								&& this.payController.payContext.sdkConfig.payTypes.size() > 0) {
							if (this.payController.payContext.sdkConfig.payTypes.contains(1) 
									|| this.payController.payContext.sdkConfig.payTypes.contains(4)) {
								PayUtils.logError(PayController.TAG, "Util.waitAccountThread:");
								// LatchWaitThread waits on this request's account latch, or not at
								// all if none is registered, then sends message 18; return skips
								// super.handleMessage.
								new LatchWaitThread(this.payController, 
										(CountDownLatch) PayController.accountLatches.get(this.payController.payContext
												.sdkConfig.getCallingPid())).start();
								return;
							} else {
								PayUtils.logError(PayController.TAG, "Util.BEGIN_TO_PAY:");
								// Queues message 18 on this same handler, so routing runs after
								// the current message finishes.
								sendEmptyMessage(18);
								break;
							}
						} else {
							this.payController.handler.sendEmptyMessage(19);
							return;
						}
					} else {
						// For a code other than "0", "404" or "500" shows the server-error
						// message; any other code shows the sign-failure message.
						this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
						if ("404".equals(value) || "500".equals(value)) {
							this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
							this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, this.payController.activity, this.payController);
						} else {
							this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.payController.activity, this.payController);
						}
					}
				} catch (JSONException ex) {
					// A reply that isn't valid JSON or lacks returnCode counts as a sign failure.
					this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
					this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.payController.activity, this.payController);
					ex.printStackTrace();
				}

				break;
			// No usable pay type: the dialog gets PayRetryCallback, whose start2 ends the request
			// with code 30000.
			case 19:
				this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
				this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.developer_paytype_fail, this.payController.activity, new PayRetryCallback(this));
				break;
			// Starts the init requests unless the update status is "DONE". signInPending turns
			// false first, so a later message 13 only records the new version. An empty sign shows
			// the sign-failure message and starts nothing.
			case 9:
				if (!this.payController.isStatusDone()) {
					this.payController.signInPending = false;
					
					if (TextUtils.isEmpty(this.payController.payContext.getSign())) {
						this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
						this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.payController.activity, this.payController);
					} else {
						// Both tasks share one latch of count 2, handed to PayResultCallback and
						// querySysInfo. shutdown lets tasks already submitted finish, then stops
						// the pool.
						ExecutorService	executor = Executors.newFixedThreadPool(2);
						countDownLatch = new CountDownLatch(2);
						// isNative marks requests without a sign type.
						boolean isNative = TextUtils.isEmpty(this.payController.payContext.getSignType());
	
						payEntity = new PayEntity();
						payEntity.setServerServiceName("developer");
						payEntity.setEnvironment(this.payController.payContext.getEnvironment());
						payEntity.setUserName(this.payController.payContext.getUserName());
						payEntity.setUserId(this.payController.payContext.getUserId());
						payEntity.setApplicationId(this.payController.payContext.getApplicationId());
						payEntity.setAmount(this.payController.payContext.getAmount());
						payEntity.setProduct(this.payController.payContext.getProductName());
						payEntity.setProductDesc(this.payController.payContext.getProductDesc());
						payEntity.setRequestId(this.payController.payContext.getRequestId());
						payEntity.setDevelopUserSign(this.payController.payContext.getSign());
						payEntity.setPkgName(this.payController.payContext.getPackageName());
						payEntity.setSubMerchantId(this.payController.payContext.getCurrency());
						payEntity.setExtInfo(this.payController.payContext.getExtReserved());
						payEntity.setExtraParams(this.payController.payContext.sdkConfig.extraParams);

						value = this.payController.payContext.getAccountName();
						accountId = this.payController.payContext.getAccountId();
						// Account name and id must both be present. bizInfo is created only if
						// absent, and hasAccountId, which message 18's routing reads, follows this
						// check.
						if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(accountId)) {
							if (this.payController.payContext.getBizInfo() == null) {
								AccountInfo accountInfo = new AccountInfo();
								accountInfo.setAccountId(accountId);
								accountInfo.setAccountName(value);
								this.payController.payContext.setBizInfo(accountInfo);
							}

							payEntity.setAccountId(accountId);
							this.payController.payContext.sdkConfig.hasAccountId = true;
						} else {
							this.payController.payContext.sdkConfig.hasAccountId = false;
						}
						
						// Only requests without a sign type give ServiceRequestThread this
						// handler; signed ones pass null.
						Handler killHandler = isNative ? this.payController.handler : null;
						executor.execute(new ServiceRequestThread(payEntity, null, killHandler, 5, 6, new PayResultCallback(this.payController, countDownLatch), this.payController.activity));
						executor.execute(new BankService(this.payController.activity, this.payController.payContext).querySysInfo(countDownLatch));
						executor.shutdown();
						// Latches are filed under the calling pid; a second init for the same pid
						// replaces the earlier entries.
						PayController.payLatches.put(this.payController.payContext.sdkConfig.getCallingPid(), countDownLatch);
						CountDownLatch accountLatch = new CountDownLatch(1);
						// The account latch has a count of 1 and goes to PayInitThread; message 5
						// waits on it through LatchWaitThread.
						new PayInitThread(this.payController, accountLatch).start();
						PayController.accountLatches.put(this.payController.payContext.sdkConfig.getCallingPid(), accountLatch);
						
						// Without a sign type, ConnectionWaitThread waits on the shared latch.
						// With one, the page opens at once, since parsePayTypes(null) takes the
						// types from the sign type alone.
						if (TextUtils.isEmpty(this.payController.payContext.getSignType())) {
							new ConnectionWaitThread(this.payController, countDownLatch).start();
						} else {
							this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
							this.payController.parsePayTypes((JSONArray) null);
							this.payController.payWithOther(this.payController.payContext.sdkConfig.payTypes, this.payController.activity);
						}
					}
				}

				break;
			// Update check result in obj. "success" before init has started shows the update
			// dialog, whose PayWaitCallback resends message 9. After init it only stores "YES" as
			// the new-version flag. Any other result before init runs the same init as message 9.
			case 13:
				String tagName = (String) message.obj;
				PayUtils.logDebug(PayController.TAG, this.payController.signInPending+" =waitUpdate=======tag " + tagName);
				if ("success".equals(tagName)) {
					if (this.payController.signInPending) {				
						this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
						this.payController.statusChecker.showUpdateDialog(new PayWaitCallback(this));
					} else {					
						PayPreferences.setHasNewVersion(this.payController.activity,"YES");
					}
				} else if (this.payController.signInPending) {
					
					if (TextUtils.isEmpty(this.payController.payContext.getSign())) {
						this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
						this.payController.payContext.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.payController.activity, this.payController);
					} else {
						// This block repeats message 9's init; changes to one must be copied to
						// the other.
						ExecutorService	executor = Executors.newFixedThreadPool(2);
						countDownLatch = new CountDownLatch(2);
						boolean isNative = TextUtils.isEmpty(this.payController.payContext.getSignType());
	
						payEntity = new PayEntity();
						payEntity.setServerServiceName("developer");
						payEntity.setEnvironment(this.payController.payContext.getEnvironment());
						payEntity.setUserName(this.payController.payContext.getUserName());
						payEntity.setUserId(this.payController.payContext.getUserId());
						payEntity.setApplicationId(this.payController.payContext.getApplicationId());
						payEntity.setAmount(this.payController.payContext.getAmount());
						payEntity.setProduct(this.payController.payContext.getProductName());
						payEntity.setProductDesc(this.payController.payContext.getProductDesc());
						payEntity.setRequestId(this.payController.payContext.getRequestId());
						payEntity.setDevelopUserSign(this.payController.payContext.getSign());
						payEntity.setPkgName(this.payController.payContext.getPackageName());
						payEntity.setSubMerchantId(this.payController.payContext.getCurrency());
						payEntity.setExtInfo(this.payController.payContext.getExtReserved());
						payEntity.setExtraParams(this.payController.payContext.sdkConfig.extraParams);
						value = this.payController.payContext.getAccountName();
						accountId = this.payController.payContext.getAccountId();
						if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(accountId)) {
							if (this.payController.payContext.getBizInfo() == null) {
								AccountInfo accountInfo = new AccountInfo();
								accountInfo.setAccountId(accountId);
								accountInfo.setAccountName(value);
								this.payController.payContext.setBizInfo(accountInfo);
							}
	
							payEntity.setAccountId(accountId);
							this.payController.payContext.sdkConfig.hasAccountId = true;
						} else {
							this.payController.payContext.sdkConfig.hasAccountId = false;
						}

						Handler _handler = isNative ? this.payController.handler : null;
						executor.execute(new ServiceRequestThread(payEntity, null, _handler, 5, 6, new PayResultCallback(this.payController, countDownLatch), this.payController.activity));
						executor.execute(new BankService(this.payController.activity, this.payController.payContext).querySysInfo(countDownLatch));
						executor.shutdown();
						PayController.payLatches.put(this.payController.payContext.sdkConfig.getCallingPid(), countDownLatch);
						CountDownLatch _latch = new CountDownLatch(1);
						new PayInitThread(this.payController, _latch).start();
						PayController.accountLatches.put(this.payController.payContext.sdkConfig.getCallingPid(), _latch);

						if (TextUtils.isEmpty(this.payController.payContext.getSignType())) {
							new ConnectionWaitThread(this.payController, countDownLatch).start();
						} else {
							this.payController.payContext.sdkConfig.getDialogHelper().dismissDialog();
							this.payController.parsePayTypes((JSONArray)null);
							this.payController.payWithOther(this.payController.payContext.sdkConfig.payTypes, this.payController.activity);
						}	
					}
				}
				break;
			// Unknown codes are only logged.
			default:
				PayUtils.logDebug(PayController.TAG, "mHandler default");
			}

			// Reached after every break; the returns above skip it. The base Handler.handleMessage
			// does nothing.
			super.handleMessage(message);
		}
	}
}
