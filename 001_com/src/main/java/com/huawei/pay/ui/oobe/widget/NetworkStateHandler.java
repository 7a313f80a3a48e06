/*
 * Handler that forwards every message it handles to NetStatusBar.access$3700 for the status bar it
 * was built with, and does nothing if that bar is null.
 */
package com.huawei.pay.ui.oobe.widget;

import android.os.Handler;
import android.os.Message;

final class NetworkStateHandler
  extends Handler
{
  private NetStatusBar statusBar;
  
  public NetworkStateHandler(NetStatusBar statusBar)
  {
    this.statusBar = statusBar;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.statusBar != null) {
      NetStatusBar.access$3700(this.statusBar, msg);
    }
  }
}
