/*
 * Constants that hold dimension ids from the generated R class under this class's own names. The
 * private constructor means the class is never instantiated and is only read through its static
 * fields.
 */
package com.huawei.pay;

/**
 * Dimension resource IDs.
 */
public final class DimenRes {
    public static final int comm_margin_threeline = R.dimen.comm_margin_threeline;
    public static final int comm_margin_twoline = R.dimen.comm_margin_twoline;
    public static final int common_margin_top_8dp = R.dimen.common_margin_top_8dp;
    public static final int dialog_auxiliary_textsize = R.dimen.dialog_auxiliary_textsize;
    public static final int dialog_margin_bottom_emui = R.dimen.dialog_margin_bottom_emui;
    public static final int idcard_upload_frameMargin = R.dimen.idcard_upload_frameMargin;
    public static final int idcard_upload_frameRadius = R.dimen.idcard_upload_frameRadius;

    private DimenRes() {
    }
}
