/*
 * Adds nothing to VerifyPasswordRequest's request or parsing. getBundle merges the inherited
 * result bundle into the caller's bundle and returns that same object, so the caller's keys are
 * kept alongside the answer.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

/**
 * A password check whose answer is gathered into the caller's bundle.
 */
public class VerifyPasswordBundleRequest extends VerifyPasswordRequest {
    private final Bundle bundle;

    public VerifyPasswordBundleRequest(Context context, String userName, String password, String appId, Bundle bundle) {
        super(context, userName, password, appId);
        this.bundle = bundle;
    }

    @Override
    public Bundle getBundle() {
        bundle.putAll(super.getBundle());
        return bundle;
    }
}
