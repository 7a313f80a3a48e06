/*
 * Telephony listener that acts only when the reported data-activity direction differs from the
 * value stored in NetStatusBar. It then stores the new value and shows the activity view.
 */
package com.huawei.pay.ui.oobe.widget;

import android.telephony.PhoneStateListener;
import android.view.View;

final class DataActivityListener
  extends PhoneStateListener
{
  final NetStatusBar statusBar;
  
  DataActivityListener(NetStatusBar statusBar)
  {
    this.statusBar = statusBar;
  }
  
  @Override
  public final void onDataActivity(int direction)
  {
    if (direction != this.statusBar.dataActivity)
    {
      this.statusBar.dataActivity = direction;
      NetStatusBar bar = this.statusBar;
      int dataActivity = this.statusBar.dataActivity;
      bar.dataActivityView.setVisibility(View.VISIBLE);
      // A new handler replaces the bar's previous one on each change, and the direction is sent as
      // the message's what code.
      bar.dataActivityHandler = new DataActivityHandler(bar);
      bar.dataActivityHandler.sendEmptyMessage(dataActivity);
    }
  }
}
