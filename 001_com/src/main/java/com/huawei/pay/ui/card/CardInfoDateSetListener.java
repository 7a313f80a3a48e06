/*
 * Turns the date picked for card expiry into a two-digit "MM/YY" string. It stores the month and
 * year on the activity and in the card info, then moves focus to the CVV2 field.
 */
package com.huawei.pay.ui.card;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CardInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CardInfoBaseActivity activity;

    CardInfoDateSetListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.resetDatePickerShowing();
        this.activity.pickerYear = year;
        // DatePicker months run from 0 to 11, so 0 becomes 1 and 11 becomes 12.
        this.activity.pickerMonth = (monthOfYear + 1);
        int month = this.activity.pickerMonth;
        String monthStr;
        if (month <= 9){
            monthStr= "0" + month;
        }else {
            monthStr = month + "";

        }
        // Keeps the last two digits of the year: 2025 % 1000 is 25 and % 100 is still 25, while
        // 2007 gives 7, which is padded to "07".
        int realYear = this.activity.pickerYear % 1000 % 100;
        String yearStr;
        if (realYear <= 9) {
            yearStr = "0" + realYear;
        } else {
            yearStr = String.valueOf(realYear);
        }
        this.activity.initParams.getPayInfo().bankCardInfo.cardNoPrefix = monthStr;
        this.activity.initParams.getPayInfo().bankCardInfo.cardNoSuffix = yearStr;
        this.activity.validDateEdit.setText(monthStr + "/" + yearStr);
        CardInfoBaseActivity.requestFocusOf(this.activity.cvv2Edit);
        this.activity.refreshSmsState();
    }
}
