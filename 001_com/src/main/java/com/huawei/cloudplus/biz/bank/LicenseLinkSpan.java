/*
 * Clickable span on the result page: a click reports a "license_link" event, shows the loading
 * dialog, then requests the agreement content through the page's second handler.
 */
package com.huawei.cloudplus.biz.bank;

import android.text.style.ClickableSpan;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

/**
 * ClickableSpan里面实现textview中部分文字的点击事件
 */
final class LicenseLinkSpan extends ClickableSpan 
{
	final BankResultPage page;
	LicenseLinkSpan(BankResultPage page)
	{
		this.page = page;
	}
    /**
     * {@inheritDoc}
     */

    @Override
    public final void onClick(View widget)
    {
        WelmeRio.onEvent(page.activity, "pay_success_page", "license_link");
        page.payContext.pageContext.getDialogHelper().showLoadingDialog();
        // 获取协议内容
        page.requestPayCheck(page.handler2);

      
    }
}
