/*
 * Broadcast receiver that updates NetStatusBar from Wi-Fi events. A network-state change shows or
 * hides the connected view. An RSSI change sends a signal level to a newly created RssiHandler.
 */
package com.huawei.pay.ui.oobe.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

final class NetworkChangeReceiver
  extends BroadcastReceiver
{
  final NetStatusBar statusBar;
  
  NetworkChangeReceiver(NetStatusBar statusBar)
  {
    this.statusBar = statusBar;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // A null intent or an empty action is logged and ignored, so the views keep their current
    // state.
    if (intent == null)
    {
      HwPayLog.logError("the intent is null in network changed broadcastReceiver");
      return;
    }
    String action = intent.getAction();
    if (TextUtils.isEmpty(action))
    {
      Logger.d("hwpaysdk", "intent action is null", false);
      return;
    }
    // Each expected action string is read by name from the wifi manager's class through
    // ConstantLookup. It is then compared with the received action.
    if (action.equals(ConstantLookup.getStringConstant(this.statusBar.wifiManager.getClass(), "NETWORK_STATE_CHANGED_ACTION")))
    {
      NetworkInfo networkInfo;
      try
      {
        networkInfo = (NetworkInfo)intent.getParcelableExtra(ConstantLookup.getStringConstant(this.statusBar.wifiManager.getClass(), "EXTRA_NETWORK_INFO"));
      }
      catch (RuntimeException e)
      {
        HwPayLog.logError("RuntimeException : get extra source from intent " + e.getMessage());
        networkInfo = null;
      }
      if ((networkInfo != null) && (networkInfo.isConnected())) {
        this.statusBar.wifiConnectedView.setVisibility(View.VISIBLE);
      } else {
        this.statusBar.wifiConnectedView.setVisibility(View.GONE);
      }
    }
    else if (action.equals(ConstantLookup.getStringConstant(this.statusBar.wifiManager.getClass(), "RSSI_CHANGED_ACTION")))
    {
      WifiInfo wifiInfo = this.statusBar.wifiManager.getConnectionInfo();
      // Without connection info the level stays at -1, which maps to level 0 below.
      int rssi = -1;
      if (wifiInfo != null) {
        rssi = wifiInfo.getRssi();
      }
      Logger.d("dbg", "dbg->mRssi=" + rssi, false);
      NetStatusBar bar = this.statusBar;
      bar.rssiHandler = new RssiHandler(bar);
      // Integer division truncates toward zero, so the level grows as the signal weakens. For
      // example, -65 gives 3, -100 gives 5, and -1 or -19 gives 0.
      bar.rssiHandler.sendEmptyMessage(rssi / -20);
    }
    else
    {
      Logger.d("hwpaysdk", "intent action is neither NETWORK_STATE_CHANGED_ACTION nor RSSI_CHANGED_ACTION.", false);
    }
  }
}
