/*
 * Builds a date picker dialog for the card info screen whose title shows the chosen month and
 * year. The class is a DatePickerDialog itself, but it also creates a second dialog with the same
 * listener and date. getDialog returns that second dialog, and only its title is ever updated. The
 * constructor finds that dialog's inner picker by reflection and registers this object as its
 * date-change listener, so each date change reformats the title through updateTitle.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

final class BankCardDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {
    final BankCardInfoUI bankCardInfoUi;
    private DatePickerDialog dialog;

    public BankCardDatePickerDialog(BankCardInfoUI bankCardInfoUi, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.bankCardInfoUi = bankCardInfoUi;
        this.dialog = new DatePickerDialog(context, callBack, year, monthOfYear, dayOfMonth);
        // When the picker is not found, no change listener is set, and the title then changes only
        // through the constructor's own updateTitle call.
        DatePicker mDayPicker = findDatePicker(this.dialog);
        if (mDayPicker != null) {
            mDayPicker.init(year, monthOfYear, dayOfMonth, this);
        }
        this.updateTitle(year, monthOfYear - 1);
    }

    // Reads the dialog's private date picker field by reflection.
    private static DatePicker findDatePicker(DatePickerDialog dialog) {
        DatePicker datePicker = null;
        try {
            // Only the fields declared on the dialog's own runtime class are searched. If none is
            // named mDatePicker, or reflection throws, the method returns null.
            Field[] fs = dialog.getClass().getDeclaredFields();
            for (Field field : fs) {
                if (field.getName().equals("mDatePicker")) {
                    field.setAccessible(true);
                    datePicker = (DatePicker) field.get(dialog);
                }
            }
        } catch (Exception e) {
        }
        return datePicker;
    }

    private void updateTitle(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Only the year and month are set, so the other calendar fields keep the values of the
        // current time. The screen is used as the formatting context.
        this.dialog.setTitle(DateUtils.formatDateTime(this.bankCardInfoUi, calendar.getTimeInMillis(), 65572));
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.updateTitle(year, monthOfYear);
    }

    /**
     * Returns the inner dialog, which is the one whose picker reports date changes and whose title
     * updateTitle sets.
     */
    public final DatePickerDialog getDialog() {
        return this.dialog;
    }
}
