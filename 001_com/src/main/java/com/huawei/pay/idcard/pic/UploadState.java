/*
 * Holds a status, initially -1, and a private key string, with a shared volatile instance field.
 */
package com.huawei.pay.idcard.pic;

public final class UploadState {
    public static volatile UploadState instance = null;
    public int status = -1;
    private String key = null;

    public UploadState() {
        this((byte) 0);
    }

    private UploadState(byte flag) {
        status = -1;
        key = null;
    }
}
