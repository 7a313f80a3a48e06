/*
 * Row view that pairs an amount text with a unit text and recolours both together by selection
 * state.
 */
package com.huawei.pay.ui.widget;

import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.pay.PayResourceIds;

public class RechargeUnitView extends LinearLayout {
    private TextView amountView;

    private TextView unitView;

    protected RechargeUnitView() {
        super(null);
    }

    public void setAmountText(String text) {
        this.amountView.setText(text);
    }

    public void setTextColorBySelectState(boolean isSelected) {
        ColorStateList colorStateList;
        if (isSelected) {
            // Selected uses the huaweipay_white colour list and unselected uses
            // recharge_unit_text_color; both text views always receive the same list.
            colorStateList = getResources().getColorStateList(PayResourceIds.huaweipay_white);
            this.amountView.setTextColor(colorStateList);
            this.unitView.setTextColor(colorStateList);
        } else {
            colorStateList = getResources().getColorStateList(PayResourceIds.recharge_unit_text_color);
        }
        // Applies the chosen list to both views when it is not null; in the selected case this
        // repeats the calls above.
        if (colorStateList != null) {
            this.amountView.setTextColor(colorStateList);
            this.unitView.setTextColor(colorStateList);
        }
    }

    public void setUnitText(String unit) {
        this.unitView.setText(unit);
    }
}
