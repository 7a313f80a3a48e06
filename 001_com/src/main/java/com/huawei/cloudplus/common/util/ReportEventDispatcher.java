/*
 * Holds one report listener per activity name and passes each non-null event to every registered
 * listener. Adding under an existing name replaces the earlier listener. The order of calls
 * follows HashMap iteration, so it is unspecified.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.common.bean.ReportEvent;
import com.huawei.cloudplus.common.interfaces.IReportListener;

import java.util.HashMap;
import java.util.Map;

public class ReportEventDispatcher {

    public Map<String, IReportListener> accountConsumer = new HashMap<String, IReportListener>();

    public void addAccountListener(String activityName, IReportListener reportListener) {
        accountConsumer.put(activityName, reportListener);
    }

    public void removeReportListener(String activityName) {
        accountConsumer.remove(activityName);
    }

    public void triggerReportEvent(ReportEvent reportEvent) {
        // A null event reaches no listener.
        if (reportEvent != null) {
            // The map must not be changed from inside a listener during this loop, because the
            // HashMap iterator would throw.
            for (Map.Entry<String, IReportListener> entry : accountConsumer.entrySet()) {
                IReportListener value = entry.getValue();
                value.reportEvent(reportEvent);
            }
        }
    }

    public void removeAllListener() {
        accountConsumer.clear();
    }
}
