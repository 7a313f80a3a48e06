/*
 * Checked exception for HTTPS client errors; both constructors prefix the message with "2 ", so
 * "Url is empty." becomes "2 Url is empty."
 */
package com.huawei.pay.server.https;

/**
 * Https Client 异常类 <br>
 */
public final class HttpsClientException extends Exception {
    private int code = 2;

    public HttpsClientException(String message)
    {
        super("2 " + message);
    }
    
    public HttpsClientException(String message, Exception e)
    {
        super("2 " + message, e);
    }
}
