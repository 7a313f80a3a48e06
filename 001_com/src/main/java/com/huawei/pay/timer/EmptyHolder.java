/*
 * Declares a final class with no fields or methods, carrying no state.
 */
package com.huawei.pay.timer;

public final class EmptyHolder {
}
