/*
 * Integer codes 1 to 4 for QuizItem.type. QuizAdapter branches only on TYPE_TITLE and TYPE_EMPTY.
 */
package com.huawei.pay.ui.setting.security;

public final class QuizItemType {
    public static final int TYPE_TITLE = 1;

    public static final int TYPE_CONTENT = 2;

    public static final int TYPE_ITEM = 3;

    public static final int TYPE_EMPTY = 4;

    private static final int[] VALUES = new int[]{TYPE_TITLE, TYPE_CONTENT, TYPE_ITEM, TYPE_EMPTY};

    protected QuizItemType() {
    }
}
