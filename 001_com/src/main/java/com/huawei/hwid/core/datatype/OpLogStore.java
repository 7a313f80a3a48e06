/*
 * Buffers operation-log records in one process-wide instance until they are reported. Every method
 * locks that instance, so records can be added from any thread. getLogs and getPendingLogs return
 * copies, which stay unchanged while the store changes.
 */
package com.huawei.hwid.core.datatype;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation logs not yet reported: logs (the next upload) and pendingLogs (recorded while an
 * upload is on its way). toString() is the opLog request body.
 */
public final class OpLogStore {
    private static OpLogStore instance;
    private final List<RegisterRequest> logs = new ArrayList<>();
    private final List<RegisterRequest> pendingLogs = new ArrayList<>();

    private OpLogStore() {
    }

    public static synchronized OpLogStore getInstance(Context context) {
        if (instance == null) {
            instance = new OpLogStore();
        }
        return instance;
    }

    public synchronized void addLog(RegisterRequest log) {
        logs.add(log);
    }

    public synchronized void addPendingLog(RegisterRequest log) {
        pendingLogs.add(log);
    }

    /**
     * Appends the pending records after the current ones in the order they were recorded, then
     * empties pendingLogs. Duplicates are kept.
     */
    public synchronized void mergePendingLogs() {
        logs.addAll(pendingLogs);
        pendingLogs.clear();
    }

    public synchronized List<RegisterRequest> getLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized List<RegisterRequest> getPendingLogs() {
        return new ArrayList<>(pendingLogs);
    }

    /** Drops the logs the server took. */
    public synchronized void clearLogs() {
        // pendingLogs is left as it is.
        logs.clear();
    }

    @Override
    public synchronized String toString() {
        // An empty store still produces the envelope with an empty opLogList.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OpLogReq><version>01.01</version><opLogList>");
        for (RegisterRequest log : logs) {
            sb.append(log.toXml());
        }
        return sb.append("</opLogList></OpLogReq>").toString();
    }
}
