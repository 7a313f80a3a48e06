/*
 * Base for node payloads; appendTo uses isLeaf to decide whether to cast to StringValue or
 * ObjectValue.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder.node;

public abstract class NodeValue {
    public abstract boolean empty();

    public abstract boolean isLeaf();
}
