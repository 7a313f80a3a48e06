/*
 * Shares the op-log record between the login and register screens; it may stay null, and the code
 * that uses it checks for that first.
 */
package com.huawei.hwid.ui.common.login;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * Base of the login and register screens: the op-log record of the operation under way.
 */
public class LoginRegisterCommonActivity extends BaseActivity {
    RegisterRequest registerRequest;

    /** Opened from the account manager screen. */
    boolean isFromManager() {
        return getIntent().getBooleanExtra("isFromManager", false);
    }
}
