/*
 * Reacts to a tab change in the bill ViewPager by calling onResume on the fragment for that page
 * and swapping which title image is visible. The call to onResume lets BillListFragment retry a
 * load that left its network view showing. Positions other than 0 and 1 are ignored.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

public final class BillPageChangeListener implements ViewPager.OnPageChangeListener {
    final BankMyBillUI ui;

    public BillPageChangeListener(BankMyBillUI billUi) {
        this.ui = billUi;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        PayUtils.logDebug(BankMyBillUI.TAG, "onPageSelected " + position);
        switch (position) {
            default:
                break;
            case 0:
                ((Fragment) this.ui.fragments.get(0)).onResume();
                if (this.ui.titleLeftImage != null)
                    this.ui.titleLeftImage.setVisibility(View.VISIBLE);
                if (this.ui.titleRightImage != null) {
                    // INVISIBLE rather than GONE keeps the image's space, so the title layout does
                    // not shift. Either image may be absent, hence the null checks.
                    this.ui.titleRightImage.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                ((Fragment) this.ui.fragments.get(1)).onResume();
                if (this.ui.titleLeftImage != null)
                    this.ui.titleLeftImage.setVisibility(View.INVISIBLE);
                if (this.ui.titleRightImage != null)
                    this.ui.titleRightImage.setVisibility(View.VISIBLE);
                break;
        }
    }
}
