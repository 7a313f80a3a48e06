/*
 * Stand-in for the Baidu location SDK's client: requestLocation answers the registered listeners
 * on the main thread with the newest last-known fix of the platform LocationManager, or with null
 * when there is none or no location permission.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Options are dropped here, so no periodic fixes come; the SDK applies them, such as a scan
     * span for repeated updates.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                BDLocation result = lastKnown();
                List<BDLocationListener> copy;
                synchronized (LocationClient.this) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    private BDLocation lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new BDLocation(best);
    }
}
