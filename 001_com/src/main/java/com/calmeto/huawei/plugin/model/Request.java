/*
 * The contract ProtocolLoadTask drives: name() picks the endpoint path, toJson() builds the posted
 * body, and parse() maps the reply, or null on failure, to the result handed to the page.
 */
package com.calmeto.huawei.plugin.model;

import org.json.JSONObject;

/** A plug-in request to the server: its endpoint name, its JSON body and how its answer is read. */
public abstract class Request {
    public abstract String name();

    public abstract JSONObject toJson() throws Exception;

    /** The result handed to the page; answer is null when the server could not be reached. */
    public abstract Object parse(JSONObject answer);
}
