/*
 * Unchecked exception holding the Retry-After header text of a 503 response.
 */
package com.huawei.pay.server.net;

public final class RetryAfterException extends RuntimeException {
    private String mRetryAfter;

    public RetryAfterException(String retryAfter) {
        this.mRetryAfter = retryAfter;
    }
}
