/*
 * Records one quick-login event for reporting: the id and package are fixed at creation, the other
 * fields are filled in by setters, and toString gives the pipe-separated line that gets logged.
 */
package com.huawei.hwid.openapi.quicklogin.datatype;

import android.content.Context;

/**
 * One reported quick-login event: its id, package, times and outcome.
 */
public class ReportEvent {
    private final String eventId;
    private final String packageName;
    /**
     * Taken when the event is constructed, not when it is reported.
     */
    private final long startTime = System.currentTimeMillis();
    private long time;
    /**
     * These three default to "", so toString prints empty fields before the setters run.
     */
    private String errorReason = "";
    private String phoneNumber = "";
    private String result = "";

    /**
     * The context is used only to read the package name and is not kept.
     */
    public ReportEvent(Context context, String eventId) {
        this.eventId = eventId;
        this.packageName = context.getPackageName();
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The fields appear in this order: id, package, start, time, result, reason, then the
        // length of the phone number rather than its digits; a new event gives
        // "id|pkg|start|0|||0". setPhoneNumber must not receive null, because length() is called
        // on it here.
        return eventId + "|" + packageName + "|" + startTime + "|" + time + "|" + result + "|" + errorReason + "|"
            + phoneNumber.length();
    }
}
