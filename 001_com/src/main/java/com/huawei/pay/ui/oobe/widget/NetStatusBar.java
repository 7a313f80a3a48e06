/*
 * Inflates the bar layout and listens only while attached. onAttachedToWindow registers a Wi-Fi
 * broadcast receiver and a data-activity PhoneStateListener, and onDetachedFromWindow undoes both.
 * The static access methods take a Message whose what they map to an icon or a visibility on the
 * views found in the constructor.
 */
package com.huawei.pay.ui.oobe.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.ViewIds;

/**
 * The OOBE screens' own status bar: Wi-Fi connection and level, mobile data connection and
 * activity.
 */
public class NetStatusBar extends LinearLayout {
    WifiManager wifiManager;
    View wifiConnectedView;
    ImageView wifiSignalView;
    View simLayout;
    ImageView dataActivityView;
    int dataActivity = -1;
    Handler dataActivityHandler;
    Handler rssiHandler;
    private TelephonyManager telephonyManager;
    private final NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
    private PhoneStateListener phoneListener;

    public NetStatusBar(Context context) {
        this(context, null);
    }

    public NetStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.status_bar, this, true);
        wifiConnectedView = findViewById(ViewIds.wifi_connected);
        wifiSignalView = (ImageView) findViewById(ViewIds.wifi_signal);
        simLayout = findViewById(ViewIds.sim_layout);
        dataActivityView = (ImageView) findViewById(ViewIds.sim_connected);
        // Gets the Wi-Fi manager from the application context, so the system service is not tied
        // to the hosting activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // May be null on devices without telephony; attach and detach check for that.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // Registered on every attach and unregistered on every detach. The two must stay paired,
        // because unregistering a receiver that is not registered throws.
        getContext().registerReceiver(receiver, filter);
        if (telephonyManager != null) {
            // Sends the current data state as the message's what when the bar is attached, before
            // any change is reported.
            new NetworkStateHandler(this).sendEmptyMessage(telephonyManager.getDataState());
            phoneListener = new DataActivityListener(this);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_DATA_ACTIVITY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        if (telephonyManager != null && phoneListener != null) {
            // LISTEN_NONE stops the data-activity callbacks so that the listener does not outlive
            // the view.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDetachedFromWindow();
    }

    // data activity (TelephonyManager.DATA_ACTIVITY_*) as the message's what
    static void access$3400(NetStatusBar bar, Message msg) {
        int icon;
        // DATA_ACTIVITY_NONE, DORMANT and any other value fall through to the plain connected
        // icon.
        switch (msg.what) {
            case TelephonyManager.DATA_ACTIVITY_IN:
                icon = PayDrawableIds.stat_sys_signal_in;
                break;
            case TelephonyManager.DATA_ACTIVITY_OUT:
                icon = PayDrawableIds.stat_sys_signal_out;
                break;
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                icon = PayDrawableIds.stat_sys_signal_inout;
                break;
            default:
                icon = PayDrawableIds.stat_sys_signal_connected;
                break;
        }
        bar.dataActivityView.setImageResource(icon);
    }

    // mobile data state (TelephonyManager.DATA_*) as the message's what
    static void access$3700(NetStatusBar bar, Message msg) {
        // Only DATA_CONNECTED shows the SIM layout. Connecting, suspended and disconnected hide it
        // with GONE, which frees its space.
        bar.simLayout.setVisibility(msg.what == TelephonyManager.DATA_CONNECTED ? View.VISIBLE : View.GONE);
    }

    // Wi-Fi level in 20 dBm steps as the message's what (0 strongest)
    static void access$3900(NetStatusBar bar, Message msg) {
        // Clamps to 0 to 4 bars: what 1 gives 3, what 0 or less gives 4, and what 4 or more gives
        // 0.
        int bars = Math.max(0, Math.min(4, 4 - msg.what));
        // Relies on the five Wi-Fi level drawables having consecutive ids, starting at level 0.
        bar.wifiSignalView.setImageResource(PayDrawableIds.stat_sys_wifi_signal_0 + bars);
    }
}
