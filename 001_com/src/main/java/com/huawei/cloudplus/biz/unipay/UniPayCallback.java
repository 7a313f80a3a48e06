/*
 * Turns the result the carrier SDK reports through the StringFilter callback into a result page.
 * Both filter methods ignore their string argument and do the same work, always returning false.
 * Each takes the submit report from the owner's payment context, or builds a failed one if there
 * is none. It stamps the report with the owner's order number, a fresh timestamp and a pay type
 * chosen from PayUtils.carrierType, stores it back, and opens BankResultPage with the success or
 * failure text. The activity, context and order number all come through the wrapped UniPayHandler,
 * so UniWoPayBankPayer.orderId must already be set.
 */
package com.huawei.cloudplus.biz.unipay;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.BankResultPage;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;

final class UniPayCallback implements StringFilter {
	final UniPayHandler handler;
	UniPayCallback(UniPayHandler handler){
		this.handler = handler;
	}
	@Override
	public final boolean matches(String text) {
		// With no earlier report, a fallback one is built with return code "30002", which is not
		// "0", so the failure text is chosen below.
		ReportEntity report = handler.owner.payContext.getSubmitParams();
		if (null == report) {
			report = new ReportEntity();
			report.setErrMsg("fail");
			report.setReturnCode("30002");
		}

		report.setOrderNo(handler.owner.orderId);
		report.setOrderTime(PayUtils.getTimestamp());

		// 利用payType来区分渠道商的支付方式
		if (PayUtils.carrierType == 12) {// 电信用户
			report.setPayType("12");
			report.setChannel("BestPay");
		} else {
			report.setPayType("15");
			report.setChannel("UniWoPay");
		}

		// The report is written back, so the context handed to the result page carries the order
		// number, time and pay type set above.
		handler.owner.payContext.setSubmitParams(report);

		String url = handler.owner.activity.getResources().getString(R.string.huaweipay_pay_success);
		// Only return code "0" selects the success text; any other code, including the fallback's,
		// selects the failure text.
		if (!"0".equals(report.getReturnCode())) {
			url = handler.owner.activity.getResources().getString(R.string.huaweipay_pay_fail);
		}
		new BankResultPage(handler.owner.activity, handler.owner.payContext, null, false, url).showResultPage();
		return false;
	}
	
	@Override
	public final boolean accepts(String result) {
		ReportEntity report = handler.owner.payContext.getSubmitParams();
		if (null == report) {
			report = new ReportEntity();
			report.setErrMsg("fail");
			report.setReturnCode("30002");
		}

		report.setOrderNo(handler.owner.orderId);
		report.setOrderTime(PayUtils.getTimestamp());

		// 利用payType来区分渠道商的支付方式
		if (PayUtils.carrierType == 12) {// 电信用户
			report.setPayType("12");
			report.setChannel("BestPay");
		} else {
			report.setPayType("15");
			report.setChannel("UniWoPay");
		}

		handler.owner.payContext.setSubmitParams(report);

		String url = handler.owner.activity.getResources().getString(R.string.huaweipay_pay_success);
		if (!"0".equals(report.getReturnCode())) {
			url = handler.owner.activity.getResources().getString(R.string.huaweipay_pay_fail);
		}
		new BankResultPage(handler.owner.activity, handler.owner.payContext, null, false, url).showResultPage();
		return false;
	}

}
