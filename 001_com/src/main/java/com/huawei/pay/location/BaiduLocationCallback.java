/*
 * Writes Baidu location results back into the shared state of a WalletLocationManager. It cancels
 * the manager's pending timeout task, and it stores the coordinates, the time they were saved, and
 * the province, city and district.
 */
package com.huawei.pay.location;

import com.huawei.wallet.common.log.Logger;

final class BaiduLocationCallback implements LocationCallback {

    final WalletLocationManager owner;

    BaiduLocationCallback(WalletLocationManager owner) {
        this.owner = owner;
    }

    @Override
    public void removeListener() {
        Logger.d("hwpaysdk", "getBaiduLocationImpl removeListener.", false);
        // Removes the DelayedUnregisterTask from the manager's handler so that it cannot later
        // send its message or stop the provider.
        owner.mHandler.removeCallbacks(owner.timeoutTask);
    }

    @Override
    public void fallbackToNetwork() {
    }

    @Override
    public void saveLatLng(double mLongitude, double mLatitude) {
        Logger.d("hwpaysdk", "getBaiduLocationImpl saveLocationLatLng.", false);
        owner.mLatitude = mLatitude;
        owner.mLongitude = mLongitude;
        // The timestamp lets requestLocation reuse these coordinates for up to five minutes.
        owner.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void saveLocationInfo(String province, String city, String district) {
        Logger.d("hwpaysdk", "getBaiduLocationImpl saveLocationInfo.", false);
        owner.mProvince = province;
        owner.mCity = city;
        owner.mDistrict = district;
    }
}
