/*
 * An enum with no constants that only holds four int direction codes, 1 to 4. AutoScrollRunnable
 * compares CardLayout.scrollDirection against the UP and DOWN codes.
 */
package com.huawei.wallet.ui.carddisplay;

public enum ScrollDirection {
    ;

    public static final int DIRECTION_LEFT;
    public static final int DIRECTION_RIGHT;
    public static final int DIRECTION_UP;
    public static final int DIRECTION_DOWN;
    private static final int[] ALL_DIRECTIONS;

    static {
        DIRECTION_LEFT = 1;
        DIRECTION_RIGHT = 2;
        DIRECTION_UP = 3;
        DIRECTION_DOWN = 4;
        ALL_DIRECTIONS = new int[]{DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN};
    }
}
