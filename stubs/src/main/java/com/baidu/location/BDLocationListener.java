/* Stand-in for the Baidu location SDK's listener type (only what the app calls). */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
