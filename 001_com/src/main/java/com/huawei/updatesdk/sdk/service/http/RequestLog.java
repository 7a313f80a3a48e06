/*
 * Mutable record of one request outcome, filled in by RetryHttpClient and turned into a report
 * line by toString.
 */
package com.huawei.updatesdk.sdk.service.http;

public final class RequestLog {
    int eventType = 1;
    String host = "";
    String ip = "";
    String statusMessage = "";
    int resultCode;
    private String osVersion = "";
    private String brand = "";
    private String packageName = "";
    private String carrier = "";
    String networkType = "UNKNOWN";
    private String version = "1.0";
    private String appId = "";
    String path = "";
    private String model = "";
    String elapsedMillis = "";
    String size = "";
    String timestamp;
    /**
     * Set before each attempt; finishRequest subtracts it from the current time to get
     * elapsedMillis.
     */
    long startTime = 0;

    @Override
    public final String toString() {
        // Seventeen fields are joined by pipes in this fixed order, which sets the column layout
        // of every report line.
        return this.version + "|" + this.timestamp + "|" + this.appId + "|" + this.host + "|" + this.ip + "|" + this.model + "|" + this.osVersion + "|" + this.brand + "|" + this.packageName + "|" + this.elapsedMillis + "|" + this.size + "|" + this.carrier + "|" + this.networkType + "|" + this.eventType + "|" + this.resultCode + "|" + this.statusMessage + "|" + this.path;
    }
}
