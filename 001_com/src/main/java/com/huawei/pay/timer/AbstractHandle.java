/*
 * Declares an abstract class with no members or behaviour of its own.
 */
package com.huawei.pay.timer;

public abstract class AbstractHandle {
}
