/*
 * Holds the request pool, built when this class is first loaded.
 */
package com.huawei.pay.server.request2;

final class ThreadPoolHolder {
    public static final RequestThreadPool pool = new RequestThreadPool((byte) 0);
}
