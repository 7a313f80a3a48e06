/*
 * Exposes an integer id and a name through two getters.
 */
package com.huawei.cloudplus.common.callback;

public interface Item {

	int getId();

	String getName();
}
