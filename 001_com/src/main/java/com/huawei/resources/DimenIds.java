/*
 * Two constants copy R's dimension ids for the left and right margin of the bankcard and hcoincard
 * camera tips; the class cannot be instantiated.
 */
package com.huawei.resources;

import com.huawei.android.hwpay.R;

/**
 * Dimension ids of the camera overlay views; no ids were pinned for them, so they follow R.
 */
public final class DimenIds {
    public static final int camera_bankcard_tips_margin_left_or_right = R.dimen.camera_bankcard_tips_margin_left_or_right;
    public static final int camera_hcoincard_tips_margin_left_or_right = R.dimen.camera_hcoincard_tips_margin_left_or_right;

    private DimenIds() {
    }
}
