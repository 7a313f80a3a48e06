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
  
  NetworkChangeReceiver(NetStatusBar paramNetStatusBar)
  {
    this.statusBar = paramNetStatusBar;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent == null)
    {
      HwPayLog.logError("the intent is null in network changed broadcastReceiver");
      return;
    }
    String str = paramIntent.getAction();
    if (TextUtils.isEmpty(str))
    {
      Logger.d("hwpaysdk", "intent action is null", false);
      return;
    }
    // Action names are read by name from the wifiManager class through ConstantLookup, not
    // compared with constants directly.
    if (str.equals(ConstantLookup.getStringConstant(this.statusBar.wifiManager.getClass(), "NETWORK_STATE_CHANGED_ACTION")))
    {
      NetworkInfo localNetworkInfo;
      try
      {
        // A failure reading the extra counts as not connected, so the Wi-Fi icon is hidden.
        localNetworkInfo = (NetworkInfo)paramIntent.getParcelableExtra(ConstantLookup.getStringConstant(this.statusBar.wifiManager.getClass(), "EXTRA_NETWORK_INFO"));
      }
      catch (RuntimeException localRuntimeException)
      {
        HwPayLog.logError("RuntimeException : get extra source from intent " + localRuntimeException.getMessage());
        localNetworkInfo = null;
      }
      if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
        this.statusBar.wifiConnectedView.setVisibility(View.VISIBLE);
      } else {
        this.statusBar.wifiConnectedView.setVisibility(View.GONE);
      }
    }
    else if (str.equals(ConstantLookup.getStringConstant(this.statusBar.wifiManager.getClass(), "RSSI_CHANGED_ACTION")))
    {
      WifiInfo localWifiInfo = this.statusBar.wifiManager.getConnectionInfo();
      // -1 means no connection info. -1 / -20 gives level 0.
      int i = -1;
      if (localWifiInfo != null) {
        i = localWifiInfo.getRssi();
      }
      Logger.d("dbg", "dbg->mRssi=" + i, false);
      NetStatusBar localNetStatusBar = this.statusBar;
      localNetStatusBar.rssiHandler = new RssiHandler(localNetStatusBar);
      // Integer division puts RSSI into 20 dBm levels. For example, -45 gives 2, -75 gives 3, and
      // 0 to -19 gives 0.
      localNetStatusBar.rssiHandler.sendEmptyMessage(i / -20);
    }
    else
    {
      Logger.d("hwpaysdk", "intent action is neither NETWORK_STATE_CHANGED_ACTION nor RSSI_CHANGED_ACTION.", false);
    }
  }
}
