/*
 * Holds the transport result and the server's return code of one store reply; subclasses such as
 * StartupResponse add the fields of each method.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

/**
 * A store answer: responseCode is the transport result (0 read, 1 error, 2 timeout, 3 no network,
 * 5 bad request), rtnCode_ the server's own code.
 */
public class StoreResponseBean extends JsonBean {
    /**
     * Starts at 1, so a bean that is never filled in reads as an error rather than a success.
     */
    public int responseCode = 1;
    public int rtnCode_;
}
