/*
 * Wraps the platform LocationManager for network-based fixes. start registers one
 * NetworkLocationListener for updates with no minimum time or distance, and stop removes that
 * listener. The handler and callback are package fields, read by the listener when an update
 * arrives.
 */
package com.huawei.pay.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import com.huawei.wallet.common.log.Logger;

/**
 * 网络定位供应商
 */
public final class NetworkLocationProvider implements LocationProvider {

    /**
     * May be null, in which case the listener sends no completion message.
     */
    Handler mHandler = null;
    LocationCallback callback;
    private NetworkLocationListener listener = null;
    private LocationManager locationManager = null;

    public NetworkLocationProvider(Context context, Handler handler,
                                   LocationCallback callback) {
        super();
        this.mHandler = handler;
        this.callback = callback;
        this.listener = new NetworkLocationListener(this);
        // If the system service is null, start and stop do nothing.
        this.locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start() {
        Logger.d("hwpaysdk",
                "NetWorkLocationProviderImpl register location.", false);
        if (locationManager != null) {
            Logger.d("hwpaysdk",
                    "NetWorkLocationProviderImpl startNetWorkLocate request location update.",
                    false);
            // Zero interval and zero distance ask for updates as often as possible, and the
            // listener stops them after the first one. The calling thread needs a Looper, and
            // without location permission this call throws a SecurityException, which is not
            // caught here.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 0, 0, this.listener);
        }
    }

    @Override
    public void stop() {
        Logger.d("hwpaysdk",
                "NetWorkLocationProviderImpl unregister location.", false);
        if (null != locationManager) {
            Logger.d("hwpaysdk",
                    "NetWorkLocationProviderImpl stopNetWorkLocate remove listener.", false);
            locationManager.removeUpdates(this.listener);
        }
    }
}
