/*
 * Keeps the UI entry mode in process-wide static fields. setUiMode also sets fromSetup, which is
 * true only for FromSetup, and getFromSetup reads it back.
 */
package com.huawei.hwid.core.sms;

import com.huawei.hwid.ui.common.EntryFrom;

/**
 * @Description 安装向导的状态
 */
public class SetupState {
    private static EntryFrom uiMode = EntryFrom.Default;
    private static boolean fromSetup = false;

    public static void setUiMode(EntryFrom theUiMode) {
        uiMode = theUiMode;
        if (EntryFrom.FromSetup == theUiMode) {
            fromSetup = true;
        } else {
            fromSetup = false;
        }
    }

    public static boolean getFromSetup() {
        return fromSetup;
    }
}
