/*
 * Leaf payload holding raw text. It counts as empty when the text is null or zero-length, and
 * appendTo then prints nothing between the parentheses.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder.node;

public final class StringValue extends NodeValue {
    String value;

    public StringValue() {
    }

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public final boolean empty() {
        return this.value == null || this.value.length() == 0;
    }

    @Override
    public final boolean isLeaf() {
        return true;
    }
}
