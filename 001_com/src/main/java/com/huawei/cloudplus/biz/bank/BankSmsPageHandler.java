/*
 * Runs the bank SMS page's verification and payment flow by reacting to numeric message codes,
 * with all state kept on the shared page object. Code 2002 builds a PayRequest and starts an
 * HttpRequestThread, which reports back to the page's handler as 2003 with a response or 2004 on
 * failure. A zero returnCode in 2003 posts 2001, which locks the code button, starts a countdown
 * and starts the code reader. Code 2011 carries a code string for the input field, and 2005 starts
 * payment through setPayMode.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.sms.SmsCodeReader;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.SmsCountDown;

import org.json.JSONObject;

final class BankSmsPageHandler extends Handler {

	final BankSmsPage page;

	BankSmsPageHandler(BankSmsPage bankSmsPage) {
		page = bankSmsPage;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1008:
			// Clears all four compound drawables on the title view, removing any icon set beside
			// the title.
			page.payContext.pageManager.getTitleTextView()
					.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
			break;
		case 2005:
			Dialog dialog = page.payContext.pageManager.getDialogHelper()
					.getDialog();
			// While any helper dialog is showing, this message does nothing, so repeated triggers
			// cannot start a second payment under the progress dialog.
			if (dialog != null && dialog.isShowing()) {
			} else {
				page.payContext.pageManager.getDialogHelper()
						.showProgressDialog(page.activity,
								R.string.huaweipay_bank_paying, false);
				PayFailCallback payFailCallback = new PayFailCallback(this);
				// Any failure reported to this callback is shown as an SMS error on this page.
				page.setPayMode("false", payFailCallback);
			}    

			break;

		case 2002:
			Dialog dialog_ = page.payContext.pageManager.getDialogHelper()
					.getDialog();
			// The same guard keeps a second code request from starting while a dialog is up.
			if (dialog_ != null && dialog_.isShowing()) {
			} else {
				page.payContext.pageManager.getDialogHelper().showProgressDialog(page.activity,
						R.string.huaweipay_sms_geting, true);
				PayRequest req = new PayRequest();
				req.setAction("smscode");
				req.setOrderId(page.payContext.getOrderId());
				req.setBankCard(page.bankCard);
				req.setTimestamp(PayUtils.currentTimeStamp());
				req.setUserId(page.payContext.getUserId());
				// The response is posted as 2003 and the failure as 2004, so the result is handled
				// by the page's handler.
				HttpRequestThread thread = new HttpRequestThread(req,
						page.payContext.pageManager.getServerUrl(),
						page.pageHandler, 2003,
						2004);
				thread.start();
			}
			break;

		case 2003:
			// 获取短信

			page.payContext.pageManager.getDialogHelper().dismissDialog();
			PayUtils.logErrorMessage(BankSmsPage.TAG, "BANK_SMS_SERVER_SUCCESS  " + msg.obj);
			try {
				// msg.obj must be JSON text with a returnCode; invalid text or a missing key
				// throws, and the exception is only printed, leaving no message on screen.
				JSONObject res = new JSONObject(msg.obj.toString());
				String returnCode = res
						.getString("returnCode");
				// For example, "0" posts 2001, "10" and "3" each get their own message, and any
				// other value such as "5" gets the generic message.
				if ("0".equals(returnCode)) {
					page.pageHandler.sendEmptyMessage(2001);// 成功
				} else if ("10".equals(returnCode)) {
					page.payContext.pageManager.getDialogHelper()
							.showMessage(R.string.returnCode10des,
									page.activity);
				} else if ("3".equals(returnCode)) {
					page.payContext.pageManager.getDialogHelper()
							.showMessage(R.string.returnCodeSms3des,
									page.activity);
				} else {
					page.payContext.pageManager.getDialogHelper().showMessage(R.string.returnCode30099des,
							page.activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2004:
			page.payContext.pageManager.getDialogHelper().dismissDialog();
			PayUtils.logErrorMessage(BankSmsPage.TAG, "BANK_SMS_SERVER_FAIL " + msg.obj);
			page.payContext.pageManager.getDialogHelper().showMessage(R.string.sms_env_fail,
					page.activity);
			break;
		case 2001:
			// The button is disabled and recoloured before SmsCountDown takes it over.
			page.smsCodeButton
					.setBackgroundResource(R.drawable.huaweipay_btn_default_disabled_140);
			page.smsCodeButton.setEnabled(false);
			int color = Color.parseColor("#b6b6b6");
			page.smsCodeButton.setTextColor(color);
			page.smsCountDown = new SmsCountDown(
					page.activity, page.smsCodeButton);
			page.smsCountDown.start();
			
			// The reader is created once and reused, but startListening runs on every 2001.
			if (page.smsSender == null) {
				page.smsSender = new SmsCodeReader(
						page.activity, page.pageHandler);
			}
			page.smsSender.startListening();

			break;
		case 2011:
			String smsCode = (String) msg.obj;
			PayUtils.logErrorMessage(BankSmsPage.TAG,
					"BANK_SMS_VERIFY_OK");
			// Fills the field only for a non-empty code that differs from the current text, and
			// only when no dialog is showing.
			if (!TextUtils.isEmpty(smsCode)
					&& !smsCode.equals(page.smsCodeEdit
							.getText().toString())) {
				Dialog dialog1 = page.payContext.pageManager.getDialogHelper().getDialog();
				if (dialog1 == null || !dialog1.isShowing()) {
					page.smsCodeEdit.setText(smsCode);
				}
			}
			break;
		default:
			PayUtils.logDebug(BankSmsPage.TAG, "bankSmsPageHandler default");
			break;

		}
	}
}
