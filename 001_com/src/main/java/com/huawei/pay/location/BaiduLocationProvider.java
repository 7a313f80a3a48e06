/*
 * Drives the Baidu location SDK for one request. start stops the client, registers the listener
 * and applies high-accuracy mode with gcj02 coordinates and a scan span of 1. It then starts the
 * client and requests a location. stop unregisters the listener and stops the client. The handler
 * and callback are package fields, read by BaiduLocationListener when a fix arrives.
 */
package com.huawei.pay.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.huawei.wallet.common.log.Logger;

/**
 * 百度定位供应商
 */
public final class BaiduLocationProvider implements LocationProvider {

    /**
     * Baidu location manager .
     */
    private LocationClient locationClient = null;
    /**
     * Baidu location listener.
     */
    private BaiduLocationListener listener = null;

    /**
     * Read by BaiduLocationListener to send its completion message; it may be null, and then no
     * message is sent.
     */
    Handler mHandler = null;

    /**
     * LocationCallback.
     */
    LocationCallback callback = null;

    public BaiduLocationProvider(Context context, Handler handler,
                                 LocationCallback callback) {
        super();
        // The client and listener are created once here, and the same listener instance is
        // registered in start and unregistered in stop.
        this.locationClient = new LocationClient(context); // 声明LocationClient类
        this.listener = new BaiduLocationListener(this);
        this.mHandler = handler;
        this.callback = callback;
    }

    @Override
    public void start() {
        Logger.d("hwpaysdk", "registerLocationListener",
                false);
        Logger.d("hwpaysdk", "BaiduLocation startToLocate", false);
        // Stops any run still active from an earlier start before the options are applied again.
        if (locationClient != null) {
            Logger.d("hwpaysdk", "BaiduLocation stopLocate", false);
            locationClient.stop();
        }

        locationClient.registerLocationListener(this.listener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("gcj02"); // 国测局加密经纬度坐标
        option.setIgnoreKillProcess(false); // 设置定位SDK的core进程是否需要在离开所注册的定位请求的Activity或Service的onDestroy时被结束
        option.setScanSpan(1); // 设置定时定位的时间间隔。单位毫秒
        // 加载选项设置
        locationClient.setLocOption(option);

        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    public void stop() {
        Logger.d("hwpaysdk", "unregisterLocationListener",
                false);
        if (locationClient != null) {
            Logger.d("hwpaysdk", "BaiduLocation stopLocate", false);
            locationClient.unRegisterLocationListener(this.listener);
            locationClient.stop();
        }
    }
}
