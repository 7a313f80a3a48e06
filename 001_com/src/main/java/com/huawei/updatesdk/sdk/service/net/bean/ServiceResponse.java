/*
 * Base result shared by all store answers. Because responseCode starts at 1, a response whose
 * fields are never filled reads as an error.
 */
package com.huawei.updatesdk.sdk.service.net.bean;

/**
 * Result of a store request: responseCode 0 when the server answered and the body was read, 1 on
 * an error, 2 on a timeout; rtnCode and resultCode are the server's own codes.
 */
public class ServiceResponse {
    public int responseCode = 1;
    public int rtnCode;
    public int resultCode;
    public ErrorCause errorCause = ErrorCause.NORMAL;
    public ResponseType responseType = ResponseType.NORMAL;
}
