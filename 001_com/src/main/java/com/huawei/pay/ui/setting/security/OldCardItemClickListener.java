/*
 * Item click handler for ForgotPayPassActivity's list of old cards. It reads the BindedCard stored
 * as the tag of the item's layout and passes it to onOldCardSelected, accepting at most one click
 * per 500 ms.
 */
package com.huawei.pay.ui.setting.security;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.huawei.pay.ViewIds;
import com.huawei.pay.server.model.BindedCard;

final class OldCardItemClickListener implements AdapterView.OnItemClickListener {

    final ForgotPayPassActivity activity;

    /**
     * Constructor
     *
     * @param activity ForgotPayPassActivity
     */
    OldCardItemClickListener(final ForgotPayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        final long now = System.currentTimeMillis();
        // Because the test is >=, a click exactly 500 ms after the last one passes, while a click
        // 499 ms after it is ignored.
        if (Math.abs(now - activity.lastActionTime) >= 500) {
            activity.lastActionTime = now;
            LinearLayout itemLayout = (LinearLayout) view
                    .findViewById(ViewIds.setting_forget_old_card_item_layout);
            // A row whose layout has no card tag is skipped, but it still restarts the 500 ms
            // window.
            BindedCard oldCard = (BindedCard) itemLayout.getTag();
            if (oldCard != null) {
                ForgotPayPassActivity.onOldCardSelected(activity, oldCard);
            }
        }
    }
}
