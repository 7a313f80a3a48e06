/*
 * Int constants for capture steps one to three, with VALUES listing them in ascending order.
 */
package com.huawei.wallet.ui.idencard.camera.base;

final class CaptureMode {
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    private static final int[] VALUES = new int[]{STEP_ONE, STEP_TWO, STEP_THREE};

    protected CaptureMode() {
    }
}
