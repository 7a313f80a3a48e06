/*
 * Supplies a title string and an integer count through two getters.
 */
package com.huawei.cloudplus.common.callback;

public interface TaskInfo {

	/** 标题 */
	String getTitle();

	/** 数量 */
	int getCount();
}
