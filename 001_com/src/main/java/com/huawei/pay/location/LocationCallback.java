/*
 * Receives a provider's outcome: cancel the timeout, fall back to another request, or store
 * coordinates and place names.
 */
package com.huawei.pay.location;

/**
 * 位置回调接口
 */
public interface LocationCallback {
    void removeListener();
    void fallbackToNetwork();
    void saveLatLng(double longitude, double latitude);
    void saveLocationInfo(String province, String city, String district);
}
