/*
 * Lists the body formats a request can declare; XML is the only one.
 */
package com.huawei.hwid.openapi.quicklogin.request;

public enum RequestFormat {
    XMLType
}
