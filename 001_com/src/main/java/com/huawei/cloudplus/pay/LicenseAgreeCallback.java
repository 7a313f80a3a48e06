/*
 * Callback that LicenseHandler passes to the connect-fail dialog. start2 resets the page style to
 * the default and sends agreeWhat to the caller's handler, which is the same message the accept
 * button sends. stop does nothing.
 */
package com.huawei.cloudplus.pay;

import android.os.Message;

import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.config.PageType;

final class LicenseAgreeCallback implements Lifecycle{
	final LicenseHandler handler;
	LicenseAgreeCallback(LicenseHandler licenseHandler){
		handler=licenseHandler;
	}
	@Override
	public final void start2() {
		handler.page.payConfig.pageStyle = PageType.DEFAULT_PAGE;
		//向主页面发送消息，重新展示消息
		Message msg = handler.page.callbackHandler.obtainMessage(handler.page.agreeWhat);
		msg.what = handler.page.agreeWhat;
		handler.page.callbackHandler.sendMessage(msg);
	}
	@Override
	public final void stop() {

	}
}
