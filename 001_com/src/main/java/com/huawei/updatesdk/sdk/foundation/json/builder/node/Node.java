package com.huawei.updatesdk.sdk.foundation.json.builder.node;

import com.huawei.updatesdk.sdk.foundation.json.builder.CharUtils;

/**
 * One tree element: an optional name, an optional encoding tag, and content that is either a text
 * leaf or a list of children.
 */
public final class Node {
    public static final Node EMPTY = new Node();
    String name;
    String encoding;
    public NodeValue content;

    public Node() {
    }

    public Node(String str) {
        this(str, (byte) 0);
    }

    public Node(String str, byte b) {
        this(str, null);
    }

    public Node(String str, NodeValue nodeValue) {
        this.name = str;
        this.encoding = null;
        this.content = nodeValue;
    }

    /**
     * Writes name[:encoding](content). When z is set, each nesting level adds four spaces to the
     * line prefix str. For example, a root with child a holding 1 prints "(\n        a(1)\n    )".
     */
    public final void appendTo(StringBuilder stringBuilder, boolean z, String str) {
        String str2 = str;
        if (!isNameEmpty()) {
            stringBuilder.append(this.name);
        }
        if (!(this.encoding == null || this.encoding.length() == 0)) {
            stringBuilder.append(':');
            stringBuilder.append(this.encoding);
        }
        stringBuilder.append('(');
        if (this.content != null) {
            if (this.content.isLeaf()) {
                StringValue stringValue = (StringValue) this.content;
                if (!stringValue.empty()) {
                    String str3 = stringValue.value;
                    if (str3 != null && str3.length() != 0) {
                        boolean z2;
                        char charAt;
                        // Values with a leading or trailing space, or containing : ( ) ' * or an
                        // escaped character, are quoted.
                        if (CharUtils.isSpaceChar(str3.charAt(0)) || CharUtils.isSpaceChar(str3.charAt(str3.length() - 1))) {
                            z2 = true;
                        } else {
                            z2 = false;
                        }
                        if (!z2) {
                            for (int i = 0; i < str3.length(); i++) {
                                charAt = str3.charAt(i);
                                if (charAt == ':' || charAt == '(' || charAt == ')' || charAt == '\'' || charAt == '*' || CharUtils.isEscapedChar(charAt)) {
                                    z2 = true;
                                    break;
                                }
                            }
                        }
                        // Quote the value and prefix escaped characters with '^'
                        if (z2) {
                            StringBuilder stringBuilder2 = new StringBuilder(str3.length() + 5);
                            stringBuilder2.append('\"');
                            for (int i2 = 0; i2 < str3.length(); i2++) {
                                charAt = str3.charAt(i2);
                                // Each escaped character is preceded by a caret inside the quotes.
                                if (CharUtils.isEscapedChar(charAt)) {
                                    stringBuilder2.append('^');
                                }
                                stringBuilder2.append(charAt);
                            }
                            stringBuilder2.append('\"');
                            str3 = stringBuilder2.toString();
                        }
                    }
                    stringBuilder.append(str3);
                }
            } else {
                if (z) {
                    str2 = str2 + "    ";
                }
                for (Node node : ((ObjectValue) this.content).children) {
                    stringBuilder.append(str2);
                    node.appendTo(stringBuilder, z, str2);
                }
            }
            // Leaves and empty objects close right after their content. Non-empty objects close on
            // the parent's prefix.
            if (!(this.content.empty() || this.content.isLeaf())) {
                stringBuilder.append(str);
            }
        }
        stringBuilder.append(')');
    }

    /**
     * Replaces any previous content, including a list of children.
     */
    public final Node setContent(String str) {
        this.content = new StringValue(str);
        return this;
    }

    public final boolean isNameEmpty() {
        return this.name == null || this.name.length() == 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        appendTo(stringBuilder, true, "\n    ");
        return stringBuilder.toString();
    }
}
