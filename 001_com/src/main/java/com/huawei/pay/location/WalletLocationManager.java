package com.huawei.pay.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.huawei.pay.permission.PermissionManager;
import com.huawei.wallet.common.log.Logger;

import java.util.List;

/**
 * WalletLocationManager类的描述 位置信息管理类
 * 
 */
public final class WalletLocationManager {

    private static final byte[] lock = new byte[0];

    private static volatile WalletLocationManager instance;

    /**
     * Timeout for the latest request. Callbacks cancel whatever this field holds, so each new
     * request replaces the one they can cancel.
     */
    Runnable timeoutTask;

    /**
     * Bound to the Looper of the thread that first calls getInstance(). The timeout runs there.
     */
    Handler mHandler = new Handler();

    /**
     * current location latitude
     */
    public double mLatitude = 0.0;

    /**
     * current location longitude
     */
    public double mLongitude = 0.0;

    /**
     * the last location update time
     */
    Long lastUpdateTime = 0L;

    /**
     * location info of province
     */
    String mProvince = "";

    /**
     * location info of city
     */
    String mCity = "";

    /**
     * location info of district
     */
    String mDistrict = "";

    /**
     * private consturctor
     */
    private WalletLocationManager() {

    }

    /**
     * get the instance of WalletLocationManager
     * 
     * @return WalletLocationManager
     */
    public static WalletLocationManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WalletLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * request the location by the network provider or by Baidu location.
     * 
     * @param context
     *            context
     * @param handler
     *            the handler to process
     * @param ignoreNetworkLocation
     *            flag to skip the network location and use Baidu location
     */
    final void requestLocation(Context context, Handler handler, boolean ignoreNetworkLocation) {
        boolean isLocationByBaidu = false;
        LocationManager locManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locManager.getAllProviders();

        // Baidu is used when the network provider is missing or disabled.
        if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                isLocationByBaidu = false;
                Logger.d("hwpaysdk",
                        "WalletLocationManager isLocationByBaidu false, network location is enabled.",
                        false);
            } else {
                isLocationByBaidu = true;
                Logger.d("hwpaysdk",
                        "WalletLocationManager isLocationByBaidu true,network location is unabled..",
                        false);
            }
        } else {
            isLocationByBaidu = true;
            Logger.d("hwpaysdk",
                    "WalletLocationManager isLocationByBaidu true,network location is unabled.",
                    false);
        }

        LocationProvider locationProvider = null;

        if (isLocationByBaidu || ignoreNetworkLocation) {
            boolean isFilterTime = false;
            // The cache is fresh when both coordinates are positive and under 300000 ms (5 min)
            // old. abs() also accepts a clock moved backwards. A fresh cache returns at once and
            // sends no handler message.
            if(mLatitude > 0.0 && mLongitude > 0.0 && Math.abs(System.currentTimeMillis() - lastUpdateTime) < 300000L) {
            	isFilterTime = true;
            }
            // a valid location cached less than five minutes ago is reused
            if(!isFilterTime) {
                Logger.d("hwpaysdk", "WalletLocationManager getLocationProviderImpl is baiduImpl.", false);
                LocationCallback callback = new BaiduLocationCallback(this);
                locationProvider = new BaiduLocationProvider(context, handler,
                            callback);
            } else {
                Logger.d("hwpaysdk", "WalletLocationManager getLocation by cache, no need to update location.", false);
                return;
            }
        } else {
            Logger.d("hwpaysdk", "WalletLocationManager getLocationProviderImpl is NetworkLocationImpl.", false);
            NetworkFallbackCallback callback = new NetworkFallbackCallback(
                    this, context, handler);
            locationProvider = new NetworkLocationProvider(context, handler, callback);
        }

        // Assigned before start(), so callbacks remove this request's task and not an earlier one.
        timeoutTask = new DelayedUnregisterTask(handler, locationProvider);

        locationProvider.start();
        // 5000 ms, the same value DelayedUnregisterTask logs.
        mHandler.postDelayed(timeoutTask, 5000L);
    }

    /**
     * location with location permission.
     * if has permission, start locate, otherwise, no action
     * 
     * @param activity
     *            Activity
     */
    public void locateWithPermission(Activity activity) {
        // Locating starts only if the first requested permission, fine location, is granted.
        LocationPermissionCallback callback = new LocationPermissionCallback(this);
        PermissionManager.getInstance().requestPermissions(callback, activity, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }
}
