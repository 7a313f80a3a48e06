/*
 * Keeps the preset amount tiles on RechargePage in step with typed text. When the amount input
 * changes from beforeText to afterText, the tile whose label matched the old text is repainted as
 * unselected unless it also matches the new text. If no tile matches the new text, the page's
 * lastSelectedId is cleared. The callback reads the page's amountViews and lastSelectedId directly
 * and does nothing at all when beforeText is empty.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.KeyValueCallback;
import com.huawei.cloudplus.common.util.PayUtils;

final class AmountTextWatcher implements KeyValueCallback {
    final RechargePage page;

    AmountTextWatcher(RechargePage rechargePage) {
        this.page = rechargePage;
    }

    @Override
    public final void onKeyValue(String beforeText, String afterText) {
        boolean hasTable = false;
        if (!TextUtils.isEmpty(beforeText)) {
            PayUtils.logDebug(RechargePage.TAG, "beforeText " + beforeText + " afterText " + afterText + " lastId " + this.page.lastSelectedId);
            TextView[] amountViews = this.page.amountViews;
            int length = amountViews.length;
            int i = 0;
            boolean hasTable2 = false;
            while (i < length) {
                TextView textView = amountViews[i];
                // The huaweipay_unit string is stripped from the tile label so the bare number can
                // be compared with the raw input text.
                String replace = textView.getText().toString().replace(this.page.activity.getResources().getString(R.string.huaweipay_unit), "");
                // This tile showed the old value. If the new text equals it too, nothing changed
                // for this tile; otherwise it is repainted in the default colours.
                if (beforeText.equals(replace)) {
                    if (replace.equals(afterText)) {
                        hasTable2 = true;
                    } else {
                        PayUtils.logDebug(RechargePage.TAG, "if  " + textView.getText() + " lastId " + this.page.lastSelectedId + " has " + hasTable2);
                        textView.setBackgroundColor(this.page.activity.getResources().getColor(R.color.tableDefaultColor));
                        textView.setTextColor(-16777216);
                    }
                } else if (replace.equals(afterText)) {
                    PayUtils.logDebug(RechargePage.TAG, "else  " + textView.getText() + " lastId " + this.page.lastSelectedId + " has true");
                    hasTable2 = true;
                }
                i++;
            }
            hasTable = hasTable2;
            // When no tile shows the new value, lastSelectedId goes back to -1, the same "none"
            // value the page starts with. An empty beforeText skips this whole block, so the id is
            // never cleared there.
            if (!hasTable) {
                this.page.lastSelectedId = -1;
            }
            PayUtils.logDebug(RechargePage.TAG, "beforeText " + beforeText + " afterText " + afterText + " lastId " + this.page.lastSelectedId);
        }
    }
}
