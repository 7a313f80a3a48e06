/*
 * A public interface that declares no methods.
 */
package com.huawei.pay.ui.widget;

public interface SpanSelectionListener {
}
