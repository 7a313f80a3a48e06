/*
 * Adds matches to StringValidator, so implementers must supply both boolean checks.
 */
package com.huawei.cloudplus.common.callback;

public interface StringFilter extends StringValidator {

	boolean matches(String value);
}
