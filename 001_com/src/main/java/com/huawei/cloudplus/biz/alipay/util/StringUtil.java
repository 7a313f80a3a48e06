/*
 * Tests strings for content, treating null and whitespace-only text alike as invalid.
 */
package com.huawei.cloudplus.biz.alipay.util;

/**
 * String checks for the Alipay request builders.
 */
public final class StringUtil {

	/**
	 * A string is valid when it holds at least one non-blank character.
	 */
	public static boolean isValid(String str) {
		// trim() drops outer whitespace only, so "  " gives false and " a " gives true.
		return str != null && str.trim().length() > 0;
	}
}
