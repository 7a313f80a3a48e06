/*
 * Builds worker threads that each query one trade service through TradeServerThread and turn the
 * reply into local state: card-bin data in a file, system info, wallet balance and order count, or
 * bound-card info. Each method fills a PayEntity from the shared InitParams and returns the thread
 * without calling start. Where a CountDownLatch is passed, both the success and error callbacks
 * count it down, so a caller waiting on several queries resumes whatever each outcome.
 * getCreditcardbin takes no latch.
 */
package com.huawei.cloudplus.common.server;

import android.content.Context;
import android.os.Handler;

import com.huawei.cloudplus.biz.bank.AccountBankUtil;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.QueryParams;
import com.huawei.cloudplus.common.bean.ServerResponse;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadCreater {
	private static String TAG = ThreadCreater.class.getSimpleName();
	private Context context;
	private InitParams initParams;

	public ThreadCreater(Context context, InitParams initParams) {
		this.initParams = initParams;
		this.context = context;
	}

	/**
	 * Parses the reply into file. If parsing fails or the request errors,
	 * FileUtil.setOriginalCardBin fills the file instead. The "creditcardbin_download" key ends as
	 * DONE when either path leaves card-bin data and EMPTY otherwise.
	 */
	public Thread getCreditcardbin(final File file) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("queryOtherinfo");
		payEntity.setResource("creditcardbin");
		payEntity.setLangType(Util.getLanguageValue());
		payEntity.setEnvironment(initParams.getEnvironment());

		TradeServerThread thread = new TradeServerThread(payEntity, null,
				new IServerCallback() {

					@Override
					public boolean onSucess(String result) {
						Util.logDetaile(TAG, "onSuccess result " + result);
						// Built with null context and params, since only dealCreditcardbin, which
						// receives the result and the file directly, is called on it.
						DealServierJson dealJson = new DealServierJson(null, null);
						boolean dealCreditcardbin = dealJson.dealCreditcardbin(result,
								file);
						if (dealCreditcardbin) {
							FileUtil.writeFile(context, "creditcardbin_download",
									"DONE");
							// The query time is recorded only when server data was parsed. A
							// fallback to the original card bin leaves the previous time in place.
							FileUtil.writeFile(context,
									"query_creditcardbin_time",
									System.currentTimeMillis());
						}
						else {
							// 解析数据结构错误，设置原始
							boolean setOriginalCardBin = FileUtil.setOriginalCardBin(
									context, file);
							if (setOriginalCardBin) {
								FileUtil.writeFile(context,
										"creditcardbin_download", "DONE");
							}
							else {
								FileUtil.writeFile(context,
										"creditcardbin_download", "EMPTY");
							}
						}
						return true;
					}

					@Override
					public boolean onError(String result) {
						Util.logDetaile(TAG, "onError");
						// 异常，设置原始
						boolean setOriginalCardBin = FileUtil.setOriginalCardBin(
								context, file);
						if (setOriginalCardBin) {
							FileUtil.writeFile(context,
									"creditcardbin_download", "DONE");
						}
						else {
							FileUtil.writeFile(context,
									"creditcardbin_download", "EMPTY");
						}
						return true;
					}
				});
		return thread;
	}

	/**
	 * 查询系统信息
	 */
	public Thread getSystemInfo(final CountDownLatch countDown) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("queryOtherinfo");
		payEntity.setDicName("sysinfor");
		payEntity.setLangType(Util.getLanguageValue());
		payEntity.setEnvironment(initParams.getEnvironment());

		TradeServerThread thread = new TradeServerThread(payEntity, null,
				new IServerCallback() {

					@Override
					public boolean onSucess(String result) {
						DealServierJson dealJson = new DealServierJson(context, initParams);
						// The error path only logs. Any system info set up earlier is left as it
						// was.
						dealJson.initSystemInfo(result, true);
						countDownLatch(countDown);
						return true;
					}

					@Override
					public boolean onError(String result) {
						Util.logDetaile(TAG, " result " + result);
						countDownLatch(countDown);
						return true;
					}
				});
		return thread;
	}

	/**
	 * 查询华为钱包金额
	 * 
	 * @param countDown
	 * @param response
	 */
	public Thread getHwPurseMoney(final ServerResponse response,
			final CountDownLatch countDown) {
		// Delegates with a null handler, -1 and -2 as the message codes and null queryParams,
		// which makes the query fetch page 1 with size 1.
		Thread thread = ThreadCreater.this.getHwPurseMoney(response, null, -1,
				-2, null,
				countDown);

		return thread;
	}

	/**
	 * 查询余额
	 * 
	 * @param handler
	 * @param success
	 * @param error
	 * @param queryParams
	 */
	public Thread getHwPurseMoney(final ServerResponse response, Handler handler,
			int success, int error, QueryParams queryParams,
			final CountDownLatch countDown) {
		// Queries balance and order count from the first day stated below up to the current time
		// from Util.getFormatTime(null). Results go into initParams's account info and into
		// response.message as YES or ERROR.
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("huawei.trade.service.balanceInquiry");
		payEntity.setNsp_svc("huawei.trade.service.balanceInquiry");
		payEntity.setAccess_token(initParams.getAccountInfo().getAccessToken());
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setUserID("100000000000000001");
		payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
		payEntity.setStartTime("2013-05-00");
		payEntity.setEndTime(Util.getFormatTime(null));
		// Without queryParams the page number and page size both default to 1.
		if (queryParams != null) {
			payEntity.setPageNo(queryParams.pageNo);
			payEntity.setPageSize(queryParams.pageSize);
		}
		else {
			payEntity.setPageNo(1);
			payEntity.setPageSize(1);
		}
		payEntity.setTime(Util.creatTime());
		payEntity.setLangType(Util.getLanguageValue());

		TradeServerThread thread = new TradeServerThread(payEntity, null, handler,
				success, error, new IServerCallback() {

					@Override
					public boolean onSucess(String result) {
						Util.logDetaile(TAG, "查询余额成功");
						try {
							JSONObject json = new JSONObject(result);
							String returnCode = json.getString("returnCode");
							// "0" means success. A missing total or totalOrders makes getLong
							// throw, and the catch below then reports ERROR.
							if ("0".equals(returnCode)) {
								long total = json.getLong("total");
								// Account info is updated while holding initParams's monitor, so
								// code that also synchronizes on it sees the order count and
								// balance change together.
								synchronized (initParams) {
									//查询订单成功，更新订单数在此处
									initParams.getAccountInfo().setTotalOrders(
											json.getLong("totalOrders"));
									// A positive total lets Util.isEnoughBalance derive the
									// balance from the reply. A total of 0 sets the balance to 0L
									// directly. Both report YES.
									if (total > 0) {
										Util.isEnoughBalance(json, initParams);
										if (response != null) {
											response.message = "YES";
										}
									}
									else {
										initParams.getAccountInfo().setBalance(0L);
										if (response != null) {
											response.message = "YES";
										}
									}
								}
								Util.logDetaile(TAG, "查询余额成功 .getAccountInfo() "
										+ initParams.getAccountInfo());
							}
							else if ("-123456789".equals(returnCode)) {
								if (response != null) {
									response.message = "ERROR";
								}
								Util.logDetaile(TAG, "网关出错 ");
							}
							else {
								if (response != null) {
									response.message = "ERROR";
								}
								Util.logDetaile(TAG, "交易服务器出错");
							}
						} catch (JSONException e) {
							if (response != null) {
								response.message = "ERROR";
							}
							e.printStackTrace();
						}
						// Counting down after setting message means a thread returning from await
						// on the latch sees the final response.message.
						countDownLatch(countDown);
						return false;
					}

					@Override
					public boolean onError(String result) {
						Util.logDetaile(TAG, "查询余额失败");
						if (response != null) {
							response.message = "ERROR";
						}
						countDownLatch(countDown);
						return false;
					}
				});

		return thread;
	}

	/**
	 * 获取绑卡信息【所有卡的information】
	 * 
	 * @param countDown
	 */
	public Thread getBindCardInfo(final CountDownLatch countDown) {
		String time = Util.creatTime();
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("accountinfo");
		payEntity.setEnvironment(initParams.getEnvironment());
		payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
		payEntity.setTime(time);
		payEntity.setUserID(initParams.getUserID());

		// The bind query passes a key taken from initParams.temp, unlike the other queries, which
		// pass null.
		TradeServerThread thread = new TradeServerThread(payEntity,
				initParams.temp.getHuaweiSDKKey(),
				new IServerCallback() {

					@Override
					public boolean onSucess(String result) {
						AccountBankUtil accountBankUtil = new AccountBankUtil(context,
								initParams);
						accountBankUtil.analysisBindData(result, false, true);
						countDownLatch(countDown);
						return false;
					}

					@Override
					public boolean onError(String result) {
						countDownLatch(countDown);
						return false;
					}
				});
		return thread;
	}

	/**
	 * 倒计时计数，countDown为空，可能创建是未传递
	 * 
	 * @param countDown
	 */
	private void countDownLatch(final CountDownLatch countDown) {
		// Each callback above calls this once per invocation. A latch sized to the number of
		// started threads therefore reaches zero once each has reported.
		if (countDown != null) {
			countDown.countDown();
		}
	}
}
