/*
 * Copies a chosen card date into the card info screen. It clears the dialog-showing flag, stores
 * the year and the one-based month, writes a two-digit month string and a two-digit year string to
 * the card entity, and shows them in the date field as month/year after the card date label.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.huawei.android.hwpay.R;

final class BankCardDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardDateSetListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        bankCardInfoUi.dateDialogShowing = false;
        bankCardInfoUi.pickerYear = year;
        // The picker's month is zero-based, so it is stored plus one. For example, 0 becomes 1 and
        // is then padded to "01".
        bankCardInfoUi.pickerMonth = monthOfYear + 1;
        String month = "" + bankCardInfoUi.pickerMonth;
        if (bankCardInfoUi.pickerMonth <= 9) {
            month = "0" + month;
        }
        bankCardInfoUi.cardEntity.setMonth(month);
        // Taking the year mod 1000 and then mod 100 keeps its last two digits. For example, 2025
        // gives 25, and 2007 gives 7, which is padded to "07".
        String year2digit = String.valueOf(bankCardInfoUi.pickerYear % 1000 % 100);
        if (bankCardInfoUi.pickerYear % 1000 % 100 <= 9) {
            year2digit = "0" + year2digit;
        }
        bankCardInfoUi.cardEntity.setYear(year2digit);
        bankCardInfoUi.cardDateEdit.setText(bankCardInfoUi.activity.getString(R.string.huaweipay_card_date) + month + "/" + year2digit);
    }
}
