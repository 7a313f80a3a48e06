/*
 * The two screen edges the floating ball can sit on.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

/**
 * The screen edge the floating ball rests on; the big window opens from it.
 */
public enum Side {
    LEFT, RIGHT
}
