/*
 * Holds the fields that ResponseParser reads from an account-server reply.
 */
package com.huawei.hwid.openapi.quicklogin.request.response;

import java.util.HashMap;
import java.util.Map;

/**
 * An account server reply: the result code (-1 when the reply could not be read), the error code
 * and text of a failure, and the text of each other element.
 */
public class ResponseBase {
    public int resultCode = -1;
    public String errorCode;
    public String errorDesc;
    /**
     * The map is final and filled in place, keyed by element name.
     */
    public final Map<String, String> values = new HashMap<String, String>();
}
