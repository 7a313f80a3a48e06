/*
 * Pass-through screen: it hides its own root, opens BankAccountBindUI for a result with request
 * code 1, and finishes as soon as any result returns.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.huawei.cloudplus.biz.bank.bankUi.BankAccountBindUI;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

public class MyPurseUI extends HwPayBaseActivity{
	private static final String logTag = MyPurseUI.class.getSimpleName();
	/** onCreate */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 调用父类执行
		super.onCreate(savedInstanceState);
		// Hidden so this screen shows nothing of its own.
		rootLayout.setVisibility(View.GONE);
		
		// 跳转到绑定银行卡界面
		Intent intent = new Intent();
		intent.setClass(this, BankAccountBindUI.class);
		intent.putExtra("isFromTable", true);
		// Example: for process id 1234 the value is "MyPurseUI1234".
		intent.putExtra("CallingPid", logTag+Process.myPid());
		startActivityForResult(intent, 1);
	
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 is logged; finish() runs after the switch for every code.
        switch (requestCode)
        {
            case 1:
            {// 从跳转的界面返回时
            	PayUtils.logError(logTag, "onActivityResult ");
            }
                break;
            
        }
        // 不返回本页面
        this.finish();
    }
}
