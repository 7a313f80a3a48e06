/*
 * Thin wrapper that casts the given view to the platform TimeAxisWidget once and forwards each
 * style, calendar, click, content and mode setting to it unchanged.
 */
package com.huawei.cp3.widget.hw.timeaxiswidget;

import android.view.View;

import com.huawei.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

import huawei.android.widget.TimeAxisWidget;

import java.util.Calendar;

public class TimeAxisWidgetHw implements ITimeAxisWidget {

  private final TimeAxisWidget mTimeAxis;

  public TimeAxisWidgetHw(View mRealWidget) {
    // The view passed in must already be a TimeAxisWidget, or construction throws
    // ClassCastException.
    this.mTimeAxis = (TimeAxisWidget) mRealWidget;
  }

  @Override
  public void setAxisStyle(int axisStyle) {
    mTimeAxis.setAxisStyle(axisStyle);
  }

  @Override
  public void setCalendar(Calendar calendar) {
    mTimeAxis.setCalendar(calendar);
  }

  @Override
  public void setClickable(boolean clickable) {
    mTimeAxis.setClickable(clickable);
  }

  @Override
  public void setContent(View content) {
    mTimeAxis.setContent(content);
  }

  @Override
  public void setMode(int mode) {
    mTimeAxis.setMode(mode);
  }
}
