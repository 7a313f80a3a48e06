/*
 * Configures a time-axis row: style and mode as int codes, the date as a Calendar, whether it is
 * clickable, and the content view.
 */
package com.huawei.cp3.widget.widgetinterfce.timeaxiswidget;

import android.view.View;

import java.util.Calendar;

/**
 * A content view set beside a time axis that shows a date.
 */
public interface ITimeAxisWidget {
    void setAxisStyle(int axisStyle);

    void setCalendar(Calendar calendar);

    void setClickable(boolean clickable);

    void setContent(View content);

    void setMode(int mode);
}
