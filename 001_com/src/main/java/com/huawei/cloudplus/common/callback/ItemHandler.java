/*
 * Handles a TaskInfo together with a ReportEntity in a single call.
 */
package com.huawei.cloudplus.common.callback;

import com.huawei.cloudplus.common.entity.ReportEntity;

public interface ItemHandler {
	void handle(final TaskInfo taskInfo,
			final ReportEntity report);
}
