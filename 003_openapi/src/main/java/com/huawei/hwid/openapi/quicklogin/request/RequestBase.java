/*
 * Describes what a subclass supplies for one account-server request: the HTTP body, the address,
 * the body format and the parser that turns the reply text into a ResponseBase.
 */
package com.huawei.hwid.openapi.quicklogin.request;

import com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase;

import org.apache.http.HttpEntity;

/**
 * A request to the account server: its body, address, body format and reply parser.
 */
public abstract class RequestBase {
    /**
     * The default client type is "7"; the field is protected so that subclasses can replace it.
     */
    protected String reqClientType = "7";

    public abstract HttpEntity buildEntity();

    public abstract String getUrl();

    public abstract RequestFormat getFormat();

    public abstract ResponseBase getParser(String response);
}
