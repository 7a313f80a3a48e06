/*
 * Handles updates from the platform network location provider. The first update stops the provider
 * and cancels the timeout. A null location triggers the callback's fallback instead of finishing.
 * A location whose floored latitude and longitude are both zero or below is rejected, and a valid
 * one is stored as coordinates only. Rejected and valid fixes both end with message 1001 to the
 * provider's handler.
 */
package com.huawei.pay.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

/**
 * 网络定位监听器
 */
final class NetworkLocationListener implements LocationListener {

    final NetworkLocationProvider provider;

    NetworkLocationListener(NetworkLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.d("hwpaysdk",
                "NetWorkLocationProviderImpl onLocationChanged.", false);
        // Removes the updates registered with zero time and distance, which would otherwise keep
        // arriving.
        provider.stop();

        if (null != provider.callback) {
            Logger.d("hwpaysdk",
                    "NetWorkLocationProviderImpl onLocationChanged, remove listener.", false);
            provider.callback.removeListener();
        }

        // request location fail, check if need to request baidu location or not
        if (location == null) {
            HwPayLog.logError("NetWorkLocationProviderImpl onLocationChanged location is null.");
            if (null != provider.callback) {
                Logger.d("hwpaysdk", "NetWorkLocationProviderImpl mRemoveListener is not null.", false);
                // No 1001 is sent on this path; the callback sends 1000 and hands over to a new
                // request.
                provider.callback.fallbackToNetwork();
            }
            return;
        } else {
            Logger.d("hwpaysdk", "NetWorkLocationProviderImpl onLocationChanged location is not null.", false);
        }

        // For latitude 0.5 and longitude -3.2, the floors are 0.0 and -4.0, both at or below zero,
        // so the fix is rejected. Latitude 51.5 passes whatever the longitude.
        double priceLat = Math.floor(location.getLatitude());
        double priceLng = Math.floor(location.getLongitude());
        if (priceLat <= 0.0 && priceLng <= 0.0) {
            HwPayLog.logError("network Location fail. because return invaild. ");
            if (provider.mHandler != null) {
                provider.mHandler.sendEmptyMessage(1001);
            }
            return;
        }

        if (provider.callback != null) {
            // Unlike the Baidu path, no province, city or district is saved, so the manager keeps
            // its earlier values.
            provider.callback.saveLatLng(location.getLongitude(), location.getLatitude());
        }

        if (provider.mHandler != null) {
            provider.mHandler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.d("hwpaysdk", "NetWorkLocationProviderImpl LocationListener onProviderDisabled.", false);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.d("hwpaysdk", "NetWorkLocationProviderImpl LocationListener onProviderEnabled.", false);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.d("hwpaysdk", "NetWorkLocationProviderImpl LocationListener onStatusChanged.", false);
    }
}
