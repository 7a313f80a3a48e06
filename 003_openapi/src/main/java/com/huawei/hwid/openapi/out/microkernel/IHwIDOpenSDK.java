package com.huawei.hwid.openapi.out.microkernel;

import java.util.HashMap;

/** The service the hwIDOpenSDK plug-in registers with the micro-kernel framework. */
public interface IHwIDOpenSDK {
    /** The default account's info ("accesstoken", ...), or null when none is signed in. */
    HashMap getDefaultUserInfo();
}
