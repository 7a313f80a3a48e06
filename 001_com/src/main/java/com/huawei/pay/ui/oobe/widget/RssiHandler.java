/*
 * Handler that passes each message, such as the RSSI level from NetworkChangeReceiver, to
 * NetStatusBar.access$3900. It does nothing if the bar is null.
 */
package com.huawei.pay.ui.oobe.widget;

import android.os.Handler;
import android.os.Message;

final class RssiHandler
  extends Handler
{
  private NetStatusBar statusBar;
  
  public RssiHandler(NetStatusBar statusBar)
  {
    this.statusBar = statusBar;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.statusBar != null) {
      NetStatusBar.access$3900(this.statusBar, msg);
    }
  }
}
