/*
 * Decides through accepts whether a given string value is acceptable.
 */
package com.huawei.cloudplus.common.callback;

public interface StringValidator {

	boolean accepts(String value);
}
