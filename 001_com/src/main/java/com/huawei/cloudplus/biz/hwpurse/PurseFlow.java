/*
 * Drives entry into purse payment. start checks the account in the request and logs in through
 * HwAccountHelper when the account is incomplete. When the balance is -1 it queries the balance;
 * otherwise it opens PursePayActivity. Login, token and connection results come back to
 * flowHandler, whose PurseFlowHandler chains login, token exchange and balance query in that
 * order. Balance loading runs on two background threads that share one latch. The same object also
 * opens RechargeMoneyActivity for PurseMainPage.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;

import java.util.concurrent.CountDownLatch;

public class PurseFlow extends BasePay {

	static final String TAG = PurseFlow.class.getSimpleName();
	Activity hostActivity;
	
	/**
	 * The handler is bound to the thread that builds PurseFlow, so that thread needs a Looper. It
	 * receives 2001 and 2000 from the account helpers and 19 from AccountQueryThread, and
	 * queryBalance uses it as the result handler.
	 */
	Handler flowHandler = new PurseFlowHandler (this);

	public PurseFlow(Activity activity, PayRequest payManager) {
		super(payManager, activity);
		this.hostActivity = activity;
	}

	/** 余额查询为-1时查账户，拟支付花费，充值或支付站点实现 */
	final void queryBalance() {
		// If a dialog is already showing, its handler gets message 1001 with the querying text
		// under "text", instead of a second progress dialog opening.
		if(null != initParams.sdkConfig.getDialogHelper().getDialog()
				&& initParams.sdkConfig.getDialogHelper().getDialog().isShowing()) {
			android.os.Message dialogMsg = initParams.sdkConfig.getDialogHelper().handler.obtainMessage(1001);
			android.os.Bundle bundle = new android.os.Bundle();
			bundle.putString("text", hostActivity.getResources().getString(R.string.balance_querying));
			dialogMsg.setData(bundle);
			initParams.sdkConfig.getDialogHelper().getHandler().sendMessage(dialogMsg);
		}
		else {
			initParams.sdkConfig.getDialogHelper().showProgressDialog(hostActivity, R.string.balance_querying, false);
		}
		loadAccountInfo(flowHandler);
	}

	final void queryAccount() {
		// The login result comes back to flowHandler as message 2001.
		HwAccountHelper hwAccountHelper = new HwAccountHelper(hostActivity, flowHandler, 2001, initParams);
		hwAccountHelper.login(false);
	}

	public final void loadAccountInfo(Handler resultHandler) {
		// One two-count latch is shared by the card, pre-pay and balance tasks of both threads.
		// The two threads start in no guaranteed order relative to each other.
		CountDownLatch completLatch = new CountDownLatch(2);
		(new BalanceLoadThread(this, completLatch)).start();
		(new AccountQueryThread(this, resultHandler, completLatch)).start();
	}

	@Override
	public final void start() {
		final AccountInfo accountInfo = initParams.getBizInfo();
		PayUtils.logDebug(TAG,"accountInfo "+accountInfo);
		// The account counts as incomplete when it is null or its id, name or access token is
		// empty. In that case the dialog is closed and login starts, and no balance check happens.
		if ((null == accountInfo) ||
				TextUtils.isEmpty(accountInfo.getAccountId())
				|| TextUtils.isEmpty(accountInfo.getAccountName())
				|| TextUtils.isEmpty(accountInfo.getAccessToken())) {
			initParams.sdkConfig.getDialogHelper().dismissDialog();
			queryAccount();
		}

		else {
			// Any balance other than -1, whether above or below the amount, opens the purse pay
			// page directly.
			if(accountInfo.getBalance() != -1) {
				if ((accountInfo.getBalance()) < PayUtils.parseAmountToCents(initParams.getAmount())) {
					startPursePayActivity();
				}
				else {
					startPursePayActivity();
				}
			}
			else {
				queryBalance();
			}
		}
	}

	/** 进入充值页面的站点实现 */
	public final void startRechargeActivity() {
		initParams.sdkConfig.getDialogHelper().dismissDialog();
		PayUtils.logDebug(TAG," getAccountInfo "+initParams.getBizInfo());
		// The result returns to hostActivity's onActivityResult with request code 800.
		Intent intent = new Intent(hostActivity, RechargeMoneyActivity.class);
		intent.putExtra("amount", initParams.getAmount());
		intent.putExtra("accountInfo", initParams.getBizInfo());
		intent.putExtra("sysinfor", initParams.queryInfo);
		intent.putExtra("environment", initParams.getEnvironment());
		intent.putExtra("prepage", initParams.pageStyle);
		intent.putExtra("accountBindMap", initParams.getParams());
		intent.putExtra("CallingPid", initParams.sdkConfig.getCallingPid());
		hostActivity.startActivityForResult(intent, 800);
	}

	/** 进入小额支付页面的站点实现 */
	public final void startPursePayActivity() {
		PayUtils.logDebug(TAG,"initParams.temp.commonDialog   "+initParams.sdkConfig.dialog);
		// payType is set on the shared request before the page changes.
		initParams.payType = new PayType(1);
		dismissLoading();
		LinearLayout layout = new LinearLayout(hostActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View huaweipay_select_pay = hostActivity
				.findViewById(R.id.huaweipay_select_pay);
		// The select-pay view may be missing from the current layout, so it is hidden only when
		// found. The content is then replaced with an empty layout.
		if (huaweipay_select_pay != null) {
			huaweipay_select_pay.setVisibility(View.GONE);
		}
		hostActivity.setContentView(layout);
		initParams.sdkConfig.getDialogHelper().dismissDialog();
		Intent intent = new Intent(hostActivity, PursePayActivity.class);
		intent.putExtra("showSmall", true);
		intent.putExtra("packageName", initParams.getPackageName());
		intent.putExtra("canChangeAccount", initParams.isCanChangeAccount());
		intent.putExtra("accountBindMap", initParams.getParams());
		intent.putExtra("accountInfo", initParams.getBizInfo());
		intent.putExtra("notifyUrl", initParams.getNotifyUrl());
		intent.putExtra("userID", initParams.getUserId());
		intent.putExtra("applicationID", initParams.getApplicationId());
		intent.putExtra("userName", initParams.getUserName());
		intent.putExtra("requestId", initParams.getRequestId());
		intent.putExtra("productName", initParams.getProductName());
		intent.putExtra("productDesc", initParams.getProductDesc());
		intent.putExtra("amount", initParams.getAmount());
		intent.putExtra("environment", initParams.getEnvironment());
		intent.putExtra("huaweiSDKKey", initParams.sdkConfig.getHuaweiSDKKey());
		intent.putExtra("payEvent", initParams.sdkConfig.payEvent);
		intent.putExtra("CallingPid", initParams.sdkConfig.getCallingPid());
		intent.putExtra("sdkChannel", initParams.getSdkChannel());
		intent.putExtra("sysinfor", initParams.queryInfo);
		intent.putExtra("extReserved", initParams.getExtReserved());
		// Request code 900 identifies this launch in hostActivity's onActivityResult. Every extra
		// comes from the shared request or its sdkConfig.
		hostActivity.startActivityForResult(intent, 900);
	}

	/**
	 * These BasePay callbacks are empty, so none of these events changes this flow.
	 */
	@Override
	public final void onPayResult(android.os.Message msg) {
	}

	@Override
	public final void onConfirmed() {
	}

	@Override
	public final void onRequestError(android.os.Message msg) {
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onLoadingDone() {
	}

	@Override
	public final void onNetworkError() {
	}

	@Override
	public final void onLoadStart() {
	}
}
