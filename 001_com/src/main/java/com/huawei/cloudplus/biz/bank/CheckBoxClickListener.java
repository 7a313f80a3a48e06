/*
 * Click listener that flips the bank page's agreement checkbox between checked and unchecked and
 * logs the new tag.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 
 * 选择checkBox状态的监听器
 * 
 */
final class CheckBoxClickListener implements OnClickListener
{
	final BankResultPage page;
	CheckBoxClickListener(BankResultPage page)
	{
		this.page = page;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view)
    {
        // A tag of "YES" is treated as checked; any other tag, null included, counts as unchecked,
        // so the click sets it checked.
        if ("YES".equals(page.licenseCheckBox.getTag()))
        {
            // 由选中变为未选中的状态
            PayUtils.setUncheckedState(page.licenseCheckBox);
        }
        else
        {
            // 由未选中变为选中的状态
            PayUtils.setCheckedState(page.licenseCheckBox);
        }
        PayUtils.logDebug(BankResultPage.TAG, " checkbox  "
                + page.licenseCheckBox.getTag());
           
    }

}
