/*
 * Handles a Baidu location fix by first stopping the provider and then cancelling the pending
 * timeout through the callback. It rejects a null fix, and also one whose floored latitude and
 * longitude are both zero or below. A valid fix goes to the callback as coordinates plus province,
 * city and district. On all three paths it ends by sending message 1001 to the provider's handler,
 * if one is set.
 */
package com.huawei.pay.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

/**
 * 百度定位监听器
 */
public final class BaiduLocationListener implements BDLocationListener {

    final BaiduLocationProvider provider;

    public BaiduLocationListener(BaiduLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onReceiveLocation(BDLocation blocation) {
        Logger.d("hwpaysdk", "BaiduLocation onReceiveLocation.", false);
        // Stopping first unregisters this listener and stops the client, so no further fixes
        // arrive for this request.
        provider.stop();

        if (null != provider.callback) {
            Logger.d("hwpaysdk", "BaiduLocation onReceiveLocation --mRemoveListener.", false);
            provider.callback.removeListener();
        }

        if (blocation == null) {
            HwPayLog.logInfo("Baidu Location fail ! blocation == null");
            if (provider.mHandler != null) {
                provider.mHandler.sendEmptyMessage(1001);
            }
            return;
        }

        Logger.d("hwpaysdk",
                "Baidu Location received return code:" + blocation.getLocType()
                        + ", networkType:"
                        + blocation.getNetworkLocationType(), false);

        // Only when both floors are at or below zero is the fix rejected. For example, latitude
        // 0.4 and longitude -2.3 floor to 0.0 and -3.0, so the fix is rejected. Latitude 22.5
        // floors to 22.0 and passes, whatever the longitude.
        double priceLat = java.lang.Math.floor(blocation.getLatitude());
        double priceLng = java.lang.Math.floor(blocation.getLongitude());
        if (priceLat <= 0.0 && priceLng <= 0.0) {
            HwPayLog.logError("Baidu Location fail. because return invaild. ");
            if (provider.mHandler != null) {
                provider.mHandler.sendEmptyMessage(1001);
            }
            return;
        }

        if (provider.callback != null) {
            // The callback takes longitude first, then latitude.
            provider.callback.saveLatLng(blocation.getLongitude(), blocation.getLatitude());
            provider.callback.saveLocationInfo(blocation.getProvince(), blocation.getCity(),
                    blocation.getDistrict());
        }

        if (provider.mHandler != null) {
            provider.mHandler.sendEmptyMessage(1001);
        }

    }
}
