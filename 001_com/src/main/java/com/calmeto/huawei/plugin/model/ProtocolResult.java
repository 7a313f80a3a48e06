/*
 * A plain holder filled by ProtocolRequest.parse; status starts at -1, so a result that was never
 * filled never reads as loaded.
 */
package com.calmeto.huawei.plugin.model;

/** The service protocol text the server hands out (task 8007); status 0 = loaded. */
public class ProtocolResult {
    public int status = -1;
    public String message;
    public String content;
}
