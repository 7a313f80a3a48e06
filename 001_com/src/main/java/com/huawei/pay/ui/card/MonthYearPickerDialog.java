/*
 * Keeps a month-and-year title in step with the picked date. Besides itself, it builds a second
 * DatePickerDialog, reaches that dialog's inner DatePicker by reflection and registers itself as
 * the picker's change listener. Each change then reformats the title through updateTitle, which
 * sets it on that second dialog.
 */
package com.huawei.pay.ui.card;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.ReflectUtils;
import com.huawei.wallet.common.log.LogFormatter;

import java.util.Calendar;

final class MonthYearPickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {
    final DatePickerDialog datePicker;
    final CardInfoBaseActivity activity;

    public MonthYearPickerDialog(CardInfoBaseActivity activity, Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.activity = activity;
        this.datePicker = new DatePickerDialog(context, callBack, year, monthOfYear, dayOfMonth);
        // When the mDatePicker field cannot be cast to a DatePicker, null comes back and no change
        // listener is registered, so the title is set only by the call below.
        DatePicker tempDatePicker = findDatePicker(this.datePicker);
        if (tempDatePicker != null) {
            tempDatePicker.init(year, monthOfYear, dayOfMonth, this);
        }
        updateTitle(year, monthOfYear - 1);
    }

    private static DatePicker findDatePicker(DatePickerDialog holder) {
        DatePicker result = null;
        try {
            return (DatePicker) ReflectUtils.getFieldValue(holder, "mDatePicker");
        } catch (ClassCastException e) {
            HwPayLog.log("Exception.", 907118120,
                    LogFormatter.formatMessage("CardInfoBaseActivity.getDatePickerReact", e.getMessage()), false);
        }
        return result;
    }

    private void updateTitle(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Fields 1 and 2 are Calendar.YEAR and Calendar.MONTH; the day of month keeps the current
        // date's value.
        calendar.set(1, year);
        calendar.set(2, month);
        String title = DateUtils.formatDateTime(this.activity, calendar.getTimeInMillis(), 65572);
        this.datePicker.setTitle(title);
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateTitle(year, monthOfYear);
    }
}
