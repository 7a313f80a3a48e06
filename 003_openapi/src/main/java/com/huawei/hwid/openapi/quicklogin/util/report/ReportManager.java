/*
 * Collects quick-login report events in two lists, started and ended, and logs each one through
 * ReportEvent.toString, all under one lock.
 */
package com.huawei.hwid.openapi.quicklogin.util.report;

import android.content.Context;

import com.huawei.hwid.openapi.quicklogin.datatype.ReportEvent;
import com.huawei.hwid.openapi.quicklogin.util.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events started and ended by the quick-login pages (written to the debug log).
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    /**
     * The two lists are held for the life of the singleton, and nothing here removes from them.
     */
    private final List<ReportEvent> started = new ArrayList<ReportEvent>();
    private final List<ReportEvent> ended = new ArrayList<ReportEvent>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onEventStart(Context context, ReportEvent event) {
        started.add(event);
        // The log line is the event's pipe-separated text, for example "start id|pkg|start|0|||0".
        Logger.debug("ReportManager", "start " + event);
    }

    public synchronized void onEventEnd(Context context, ReportEvent event) {
        ended.add(event);
        Logger.debug("ReportManager", "end " + event);
    }
}
