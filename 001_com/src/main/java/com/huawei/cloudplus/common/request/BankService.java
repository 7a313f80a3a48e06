/*
 * Builds one server request per bank or account operation. Each method fills a fresh PayEntity
 * from the shared PayRequest config, the Context and sometimes the BankPayEntity, then wraps it in
 * a ServiceRequestThread and returns that thread. Operations that need follow-up attach a
 * StringFilter callback that receives this BankService and reads or writes its config and context,
 * so results land in the PayRequest the caller holds. Optional CountDownLatch arguments let
 * callers block until a reply or failure has been handled.
 */
package com.huawei.cloudplus.common.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.crypto.AesUtil;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayOptions;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SecurityObj;
import com.huawei.cloudplus.common.entity.ServerResponse;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 *
 * 服务工厂
 *
 */
public class BankService {
	
	/**
	 * Shared log tag, also read by the callback classes in this package.
	 */
	static String TAG = BankService.class.getSimpleName();
	Context context = null;
	/**
	 * Mutable request state shared with every callback built here. BalanceCallback and
	 * PrePayCallback lock on it while writing.
	 */
	PayRequest config = null;
	/**
	 * Only the three-argument constructor sets this. With the two-argument one it stays null, and
	 * bindCard, unbindCard and bindCardSetting pass that null into the request.
	 */
	private BankPayEntity bankEntity;
	
	public BankService(Context context, PayRequest config, BankPayEntity bankEntity) {
		super();
		this.config = config;
		this.context = context;
		this.bankEntity = bankEntity;
		
	}
	
	public BankService(Context context, PayRequest config) {
		super();
		this.config = config;
		this.context = context;
	}
	
	/**
	 * Shared by the three public balance queries. status receives YES or ERROR, latch is awaited
	 * by BalanceCallback before it writes config, and latch2 is counted down once the reply has
	 * been handled.
	 */
	private Thread queryBalanceRequest(final ServerResponse status, Handler handler,
			int msgCodeSuccess, int msgCodeFailure, PayOptions payOptions, final CountDownLatch latch, final CountDownLatch latch2) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("huawei.trade.service.balanceInquiry");
		payEntity.setNotifyData("huawei.trade.service.balanceInquiry");
		payEntity.setNotifySign(config.getBizInfo().getAccessToken());
		payEntity.setEnvironment(config.getEnvironment());
		payEntity.setUserId("000000000000000000");
		payEntity.setAccountId(config.getBizInfo().getAccountId());
		payEntity.setExtSign("2013-05-00");
		payEntity.setTradeType(PayUtils.formatCurrentDate(null));

		// 设置可选项
		if (payOptions != null) {
			payEntity.setPayMethod(payOptions.pageMode);
			payEntity.setRetryCount(payOptions.pageFlags);
			payEntity.setOptions(payOptions.pageItems);
		} else {
			payEntity.setPayMethod(1);
			payEntity.setRetryCount(1);
		}

		payEntity.setTime(PayUtils.getTimestamp());
		payEntity.setReturnMsg(PayUtils.getLanguageCode());
		
		StringFilter listener = new BalanceCallback(this, latch, status, latch2);

		ServiceRequestThread thread = new ServiceRequestThread(payEntity, null,
				handler, msgCodeSuccess, msgCodeFailure, listener, context);
		return thread;
	}

	/**
	 * Uses handler messages 18 and 19. latch2 is awaited by the callback before it writes the
	 * balance, and latch1 is released after the reply is handled.
	 */
	public final Thread queryBalance(Handler handler, final CountDownLatch latch2, final CountDownLatch latch1) {
		return queryBalanceRequest(null, handler, 18, 19, null, latch2, latch1);
	}
	/**
	 * No handler and message codes -1 and -2, so the result is reported only through status and
	 * the latch.
	 */
	public final Thread queryBalanceLatch(ServerResponse status, final CountDownLatch latch) {
		return queryBalanceAsync(status, null, -1, -2, null, latch);
	}
	// 余额查询(查询成功或失败，都能获取到结果)
	public final Thread queryBalanceAsync(final ServerResponse status, Handler handler,
			int msgCodeSuccess, int msgCodeFailure, PayOptions payOptions, final CountDownLatch latch1) {
		// Passes null as the awaited latch, so BalanceCallback writes config as soon as the reply
		// is parsed.
		return queryBalanceRequest(status, handler, msgCodeSuccess, msgCodeFailure, payOptions, null, latch1);
	}

	/**
	 * Has no callback; the outcome is reported only through handler messages 1 and 2.
	 */
	public final Thread queryOtherInfo(Handler handler) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("queryOtherinfo");
		payEntity.setQueryInfo("1111");
		payEntity.setReturnMsg(PayUtils.getLanguageCode());
		payEntity.setEnvironment(config.getEnvironment());

		ServiceRequestThread thread = new ServiceRequestThread(payEntity,
				null, handler, 1, 2);
		return thread;
	}

	/**
	 * Null-tolerant countdown used by every callback, which lets callers pass null for any latch
	 * they do not need.
	 */
	public static void countDown(CountDownLatch latch) {
		if (latch != null) latch.countDown();
	}

    public final Thread querySysInfo(final CountDownLatch latch) {
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("queryOtherinfo");
        payEntity.setNotifyData("sysinfor");
        payEntity.setReturnMsg(PayUtils.getLanguageCode());
        payEntity.setEnvironment(config.getEnvironment());

        // LatchCallback hands the reply to ResponseParser and then releases the latch.
        StringFilter rL = new LatchCallback(this, latch);

        return new ServiceRequestThread(payEntity, null, rL, context);
    }

	/**
	 * 查询信用卡卡BIN信息
	 *
	 * @param destination 卡BIN保存文件
	 */
    public final Thread queryCreditCardBin(File destination) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("queryOtherinfo");
		payEntity.setExtSign("creditcardbin");
		payEntity.setReturnMsg(PayUtils.getLanguageCode());
		payEntity.setEnvironment(config.getEnvironment());

		// The callback writes the returned card BIN data to destination. It falls back to the copy
		// in the app assets when the write fails or the request errors.
		StringFilter listener = new CreditCardBinCallback(this, destination);

        return new ServiceRequestThread(payEntity, null, listener, context);
	}



	public final Thread bindCard(final CountDownLatch latch, Handler handler, int msgCodeSuccess, int msgCodeFailure) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("bindcard");
		payEntity.setEnvironment(config.getEnvironment());
		payEntity.setHuaweiSDKKey(config.sdkConfig.getHuaweiSDKKey());
		payEntity.setUserId(config.getUserId());
		payEntity.setAccountId(config.getBizInfo().getAccountId());
		payEntity.setAccount(config.getBizInfo().getAccountName());
		payEntity.setTime(PayUtils.getTimestamp());
		payEntity.setBankPayEntity(bankEntity);
		StringFilter listener = new BindCardCallback(this, latch);

		// Passes the SDK key as the second thread argument, as queryCard does, while the other
		// requests here pass null.
		return new ServiceRequestThread(payEntity, config.sdkConfig.getHuaweiSDKKey(),
				handler, msgCodeSuccess, msgCodeFailure, listener, context);
	}

	/**
	 * The password goes into the entity as given, and results come back only as handler messages
	 * 2000 and 2001.
	 */
	public final Thread unbindCard(String password, Handler handler) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("unbindcardSetting");
		payEntity.setEnvironment(config.getEnvironment());
		payEntity.setUserId(config.getUserId());
		payEntity.setAccountId(config.getBizInfo().getAccountId());
		payEntity.setDeviceId(PayUtils.getDeviceIdentifier(context));
		payEntity.setDeviceType(config.getDeviceType());
		payEntity.setTime(PayUtils.getTimestamp());

		// 密码
		payEntity.setClientPass(password);

		PayUtils.logDebug(TAG, "unbindCard request prepared");
		payEntity.setBankPayEntity(bankEntity);
		return new ServiceRequestThread(payEntity, null, handler,
				2000,
				2001);
	}

	/**
	 * 预处理接口
	 *
	 * @param latch2
	 */
	public final Thread prePay(final CountDownLatch latch2) {

		final PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("huawei.trade.service.prePay");
		payEntity.setNotifyData("huawei.trade.service.prePay");
		payEntity.setNotifySign(config.getBizInfo().getAccessToken());
		payEntity.setEnvironment(config.getEnvironment());
		payEntity.setUserId(config.getUserId());
		payEntity.setApplicationId(config.getApplicationId());
		payEntity.setSdkVersion(PayRequest.getSdkVersion());
		payEntity.setRequestId(config.getRequestId());
		payEntity.setAccountId(config.getBizInfo().getAccountId());

		payEntity.setUserIp(PayUtils.getLocalIpAddress());
		// Currency defaults to CNY when the config has none.
		payEntity.setSubMerchantId((config.getCurrency() != null ? config
				.getCurrency() : "CNY"));
		// The amount is sent as the decimal string of the cents value from parseAmountToCents.
		payEntity.setAmount(PayUtils.parseAmountToCents(config.getAmount())
				+ "");

		payEntity.setTime(PayUtils.getTimestamp());
		String payMode = PayUtils.getDeviceIdentifier(context);
		// Appends 1 to the device identifier, so an identifier abc is sent as abc1.
		payMode = new StringBuilder().append(payMode).append("1").toString();
		payEntity.setDeviceId(payMode);
		// The two stored tokens are put into the config's SecurityObj, which is created if the
		// config has none, and are also sent in the request. As a result, config holds them before
		// the thread runs.
		String AesSt = PayPreferences.getAesString(context, "st");
		String AesStSite = PayPreferences.getAesString(context, "stSite");

		SecurityObj securityObj = config.getBizInfo().getSecurityObj();
		if (securityObj == null) {
			securityObj = new SecurityObj();
		}
		securityObj.setSecurityToken(AesSt);
		securityObj.setSecurityTokenSite(AesStSite);
		config.getBizInfo().setSecurityObj(securityObj);

		payEntity.setAuthCode(AesStSite);
		payEntity.setClientIp(AesSt);

		// PrePayCallback parses account info and pay types into config, then releases latch2.
		StringFilter listener = new PrePayCallback(this, latch2);

		return new ServiceRequestThread(payEntity, null, listener, context);
	}



	/**
	 * 设置无密支付标识和静默小额支付标识
	 */
	public final Thread setConsumerInfoFlag(final CountDownLatch latch1,
			boolean siletFlag, Handler handler) {

		// Passes no string flag, so the boolean alone picks order code 1 (true) or 0 (false).
		return setConsumerInfoRequest(latch1, null, siletFlag, handler);
	}

	public final Thread setConsumerInfo(final CountDownLatch latch1,
			String siletFlag, Handler handler) {
		// Passes isSilent as false, so a null or empty siletFlag sends order code 0 instead of a
		// cpSign.
		return setConsumerInfoRequest(latch1, siletFlag, false, handler);
	}

	private Thread setConsumerInfoRequest(final CountDownLatch latch1,
			String siletFlag, boolean isSilent, Handler handler) {
		// 设置无密支付标识和静默支付方式
		final PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("huawei.trade.service.set");
		payEntity.setNotifyData("huawei.trade.service.set");
		payEntity.setNotifySign(config.getBizInfo().getAccessToken());
		payEntity.setEnvironment(config.getEnvironment());
		payEntity.setAccountId(config.getBizInfo().getAccountId());
		payEntity.setUserAgent("consumerInfo");
		// A non-empty string flag goes into cpSign and no order code is set. Only without it does
		// the boolean pick order code 1 or 0. For example, ("2", true) sends cpSign 2 and no order
		// code.
		if (!TextUtils.isEmpty(siletFlag)) {
			payEntity.setCpSign(siletFlag);
		} else if (isSilent) {
			payEntity.setOrderCode("1");
		} else {
			payEntity.setOrderCode("0");
		}

		// SettingCallback gets the same handler, and its return value depends on whether that
		// handler is null.
		StringFilter listener = new SettingCallback(this, latch1, handler);

		return new ServiceRequestThread(payEntity, null, handler, 1, 2, listener, context);
	}

	/**
	 * Results come back only as handler messages 2070 and 2071.
	 */
	public final Thread bindCardSetting(Handler handler) {
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("bindcardSetting");

		// 环境切换
		payEntity.setEnvironment(config.getEnvironment());

		// sdk版本
		payEntity.setSdkVersion(PayRequest.getSdkVersion());


		payEntity.setUserId(config.getUserId());
		payEntity.setPkgName(config.getPackageName());
		payEntity.setApplicationId(config.getApplicationId());
		payEntity.setAccountId(config.getBizInfo().getAccountId());
		payEntity.setAccount(config.getBizInfo().getAccountName());
		payEntity.setDeviceId(PayUtils.getDeviceIdentifier(context));
		payEntity.setPayMode(config.sdkConfig.payMode);
		payEntity.setAuthCode(config.sdkConfig.authMode);
		payEntity.setDeviceType(config.getDeviceType());
		payEntity.setTime(PayUtils.getTimestamp());

		payEntity.setBankPayEntity(bankEntity);

		payEntity.setUserIp(PayUtils.getLocalIpAddress());
		String deviceIdOrMac = String.valueOf(PayUtils.getDeviceIdOrMac(context));
		// The serial number is the device id or MAC followed by a fresh timestamp, so id d1 with
		// timestamp 42 gives d142.
		String serialNo = new StringBuilder().append(deviceIdOrMac).append(""
                + PayUtils.getTimestamp()).toString();
        payEntity.setSerialNo(serialNo);
        payEntity.setRequestId(PayUtils.getTimestamp());
		PayUtils.logDebug(TAG, "bindCardSetting request prepared");
		payEntity.setBankPayEntity(bankEntity);

		return new ServiceRequestThread(payEntity,
				null,
				handler,
				2070,
				2071);
	}

	/**
	 * 查询卡
	 */
	public final Thread queryCard(final CountDownLatch latch) {

		// One timestamp is taken up front and used as the request time.
		final String deviceInfo = PayUtils.getTimestamp();

		PayEntity payEntity = new PayEntity();
		String outerSessionId = null;
		// Without an access token, the request goes to accountinfo with no session id, so the
		// callback receives null.
		if (TextUtils.isEmpty(config.getAccessToken())) {
			payEntity
					.setServerServiceName("accountinfo");
		} else {
			payEntity
					.setServerServiceName("huawei.trade.service.getCard");
			payEntity.setNotifyData("huawei.trade.service.getCard");
			payEntity.setNotifySign(config.getAccessToken());

			// The session id is a random key when no SDK key is configured, and otherwise the SDK
			// key passed through truncateKey16.
			outerSessionId = TextUtils.isEmpty(config.sdkConfig.getHuaweiSDKKey())? AesUtil.randomKey(): PayUtils
					.truncateKey16(config.sdkConfig.getHuaweiSDKKey());
			payEntity.setSessionId(outerSessionId);
		}

		payEntity.setEnvironment(config.getEnvironment());
		payEntity.setAccountId(config.getBizInfo().getAccountId());

		payEntity.setTime(deviceInfo);

		payEntity.setUserId(config.getUserId());
		StringFilter listener = new CardQueryCallback(this, outerSessionId, latch);

		ServiceRequestThread thread = new ServiceRequestThread(payEntity,
				config.sdkConfig.getHuaweiSDKKey(), listener, context);

		return thread;
	}

}
