/*
 * Creates the shared SpanLinkMovementMethod when this class is first loaded.
 */
package com.huawei.pay.ui.widget;

/**
 * SpanLinkMovementMethod单例持有类
 *
 */
final class SpanLinkMovementMethodHolder {
    public static final SpanLinkMovementMethod INSTANCE = new SpanLinkMovementMethod();
}
