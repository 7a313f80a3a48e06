/*
 * Exposes one shared set that starts empty; the reference is final, but its contents can change.
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

public final class SetHolder {
	public static final HashSet emptySet = new PlaceholderSet();
}
