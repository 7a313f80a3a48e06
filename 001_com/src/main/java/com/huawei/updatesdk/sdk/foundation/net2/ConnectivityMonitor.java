/*
 * Registers one connectivity-change broadcast receiver on a context and unregisters it later, with
 * a lazily created shared instance for callers. register and stopListening share the registered
 * flag and the saved context, so a second register call is ignored until stopListening runs.
 */
package com.huawei.updatesdk.sdk.foundation.net2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.ArrayMap;

import java.util.Map;

/**
 * Monitors network connectivity.
 * 
 */
public final class ConnectivityMonitor {

	private Context mContext;

	private ConnectivityReceiver receiver;

	private boolean registered;
	Map<Handler, Integer> handlerRefCounts;

	private static ConnectivityMonitor sInstance;

	public synchronized static ConnectivityMonitor getInstance()
	{
		if (sInstance == null)
			sInstance = new ConnectivityMonitor();

		return sInstance;
	}

	public ConnectivityMonitor()
	{
		this.receiver = new ConnectivityReceiver(this, (byte) 0);
		this.handlerRefCounts = new ArrayMap();
	}

	public synchronized void register(Context context)
	{
		if (registered)
			return;

		this.mContext = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		context.registerReceiver(receiver, filter);

		registered = true;
	}

	public synchronized void stopListening()
	{
		if (!registered)
			return;

		// Unregistering uses the same context that register saved; the flag check above means this
		// only runs after a successful register.
		this.mContext.unregisterReceiver(receiver);

		this.mContext = null;
		registered = false;
	}
}
