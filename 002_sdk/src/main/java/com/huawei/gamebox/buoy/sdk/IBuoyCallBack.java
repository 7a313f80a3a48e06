/*
 * Receives the buoy SDK's results: init reports that it started and then success or failure,
 * showing and hiding windows each report success or failure, failures carry an int code, and
 * destroy reports completion.
 */
package com.huawei.gamebox.buoy.sdk;

/**
 * The game's listener for the buoy SDK's results. Failure codes: 1001 no network, 1002 bad
 * parameters, 1003 server error, 1004 rejected by the server, 1005 no access token, 1006 window
 * not shown, 1007 API below 11, 1008 not initialised, 1009 no tabs, -1 other.
 */
public interface IBuoyCallBack {
    void onInitStarted();

    void onInitSuccessed();

    void onInitFailed(int code);

    void onShowSuccssed();

    void onShowFailed(int code);

    void onHidenSuccessed();

    void onHidenFailed(int code);

    void onDestoryed();
}
