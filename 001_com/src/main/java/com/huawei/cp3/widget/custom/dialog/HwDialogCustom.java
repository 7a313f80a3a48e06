package com.huawei.cp3.widget.custom.dialog;

import android.view.View;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

/**
 * A dialog drawn with the library's own layout instead of the platform's. Neither builder hands
 * one out, so callers test for it before use.
 */
public interface HwDialogCustom extends HwDialogInterface {
    /**
     * The panel that holds the custom content view, for callers that adjust its padding.
     */
    View getContentView();
}
