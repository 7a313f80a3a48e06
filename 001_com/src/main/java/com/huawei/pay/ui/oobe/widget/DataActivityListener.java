package com.huawei.pay.ui.oobe.widget;

import android.telephony.PhoneStateListener;
import android.view.View;

final class DataActivityListener
  extends PhoneStateListener
{
  final NetStatusBar statusBar;
  
  DataActivityListener(NetStatusBar paramNetStatusBar)
  {
    this.statusBar = paramNetStatusBar;
  }
  
  @Override
  public final void onDataActivity(int paramInt)
  {
    // Only a change of state redraws. Each change makes a new handler and sends the state as the
    // message's what.
    if (paramInt != this.statusBar.dataActivity)
    {
      this.statusBar.dataActivity = paramInt;
      NetStatusBar localNetStatusBar = this.statusBar;
      int i = this.statusBar.dataActivity;
      localNetStatusBar.dataActivityView.setVisibility(View.VISIBLE);
      localNetStatusBar.dataActivityHandler = new DataActivityHandler(localNetStatusBar);
      localNetStatusBar.dataActivityHandler.sendEmptyMessage(i);
    }
  }
}
