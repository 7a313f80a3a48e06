/*
 * Click handler for the card number field's camera icon: when the field is empty it asks
 * PermissionManager for the camera permission, passing a CameraPermissionCallback that starts the
 * scan once the permission is granted.
 */
package com.huawei.pay.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.huawei.pay.permission.PermissionManager;

final class CameraClickListener implements View.OnClickListener {
    final CardNumberInputHelper helper;

    CameraClickListener(CardNumberInputHelper cardNumberInputHelper) {
        this.helper = cardNumberInputHelper;
    }

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(this.helper.cardNumberInput.getText().toString())) {
            PermissionManager.getInstance().requestPermission(new CameraPermissionCallback(this), this.helper.mActivity, "android.permission.CAMERA");
        }
    }
}
