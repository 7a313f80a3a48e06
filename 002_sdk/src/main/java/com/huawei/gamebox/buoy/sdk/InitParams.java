/*
 * Carries a game's init values as an immutable holder: the four final fields are set once in the
 * constructor and only read through getters.
 */
package com.huawei.gamebox.buoy.sdk;

/**
 * What a game passes to init: its app id, CP id, its RSA private key (PKCS#8, Base64) that signs
 * the tab URLs, and its callback.
 */
public final class InitParams {
    private final String appid;
    private final String cpId;
    /**
     * Kept as the Base64 text given; nothing here parses it.
     */
    private final String privateKey;
    private final IBuoyCallBack callBack;

    public InitParams(String appid, String cpId, String privateKey, IBuoyCallBack callBack) {
        this.appid = appid;
        this.cpId = cpId;
        this.privateKey = privateKey;
        this.callBack = callBack;
    }

    public String getAppid() {
        return appid;
    }

    public String getCpId() {
        return cpId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public IBuoyCallBack getCallBack() {
        return callBack;
    }
}
