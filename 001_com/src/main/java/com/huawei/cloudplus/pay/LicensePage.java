/*
 * Shows the license agreement in a full-width dialog and reports the choice through
 * callbackHandler: accept sends agreeWhat (17), decline sends disagreeWhat (20). The text comes
 * from payConfig.queryInfo when it is already loaded. Otherwise a "queryOtherinfo" request runs on
 * a ServiceRequestThread, and LicenseHandler turns its replies into the text or a connect-fail
 * dialog.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 协议页面
 */
public class LicensePage extends BankPayPage {

	static String TAG = LicensePage.class.getName();

	private TextView licenseText;

	/**
	 * LicenseHandler ignores all messages while this is true.
	 */
	boolean cancelled = false;//是否已经取消
	Handler handler4 = new LicenseHandler(this);
	Handler callbackHandler; // 回调消息的handler
	/**
	 * Message codes sent to callbackHandler, set to 17 and 20 in the constructor. They are the
	 * same values SelectPayHandler switches on.
	 */
	int agreeWhat, disagreeWhat;

	public LicensePage(PayRequest param, Context context,
			Handler callbackHandler) {
		super((Activity) context, param, null);
		this.callbackHandler = callbackHandler;
		agreeWhat = 17;
		disagreeWhat = 20;
	}

	/**
	 * Only fills the dialog's text view. start2 must run first, since it creates licenseText.
	 */
	void showFailDialog(String content) {
		licenseText.setText(content);
	}

	public final void start2() {
		WelmeRio.onEvent(activity, "pay_200", "license_page");
		activity.setContentView(PayViewUtils.createEmptyView(activity));
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setFullWidth();

		LayoutInflater mInflater = LayoutInflater.from(activity);
		View view = mInflater.inflate(R.layout.small_license_dialog_ui, null);
		licenseText = (TextView) view.findViewById(R.id.hwpay_license_dialog_desc);
		Button btn1 = (Button) view.findViewById(R.id.small_page_left_button);
		Button btn2 = (Button) view.findViewById(R.id.small_page_right_button);

		btn1.setOnClickListener(new LicenseDeclineListener(this, dialog));
		btn2.setOnClickListener(new LicenseAcceptListener(this, dialog));

		dialog.setContentView(view);
		dialog.show();
		PayUtils.logDebug(TAG, " payConfig.queryInfo "+payConfig.queryInfo);
		// The dialog is already showing at this point, so on the request path its text stays empty
		// until LicenseHandler fills it.
		if (payConfig.queryInfo!=null&&!TextUtils.isEmpty(payConfig.queryInfo.getLicense())){
			//签约信息已经在初始化时拿到 ,使用即可
			showFailDialog(payConfig.queryInfo.getLicense());//显示签约协议信息
			return;
		}
		PayEntity payEntity = new PayEntity();
		payEntity.setServerServiceName("queryOtherinfo");// 向后台请求信息
		payEntity.setQueryInfo("1111");
		payEntity.setReturnMsg(PayUtils.getLanguageCode());
		payEntity.setEnvironment(payConfig.getEnvironment());

		new ServiceRequestThread(payEntity, null, handler4, 1, 2).start();
	}
}
