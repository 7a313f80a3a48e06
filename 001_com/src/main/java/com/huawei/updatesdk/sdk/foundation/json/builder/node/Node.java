/*
 * Holds one element of the builder's tree: an optional name, an optional encoding tag, and a
 * payload that is either leaf text or a list of child nodes. appendTo serializes the node
 * recursively as name[:encoding](content), quoting leaf text that would be ambiguous and indenting
 * children when asked to. toString is the entry point and fixes the starting indent.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder.node;

import com.huawei.updatesdk.sdk.foundation.json.builder.CharUtils;

public final class Node {
    /**
     * Shared sentinel with no name or content. JsonBuilder.put compares against it by identity to
     * mean that no child was found.
     */
    public static final Node EMPTY = new Node();
    String name;
    /**
     * Tag printed after a colon; StringValues sets it to "utf8" when the content is Base64.
     */
    String encoding;
    public NodeValue content;

    public Node() {
    }

    public Node(String name) {
        this(name, (byte) 0);
    }

    /**
     * The byte argument only selects this overload; the node starts with no content.
     */
    public Node(String name, byte b) {
        this(name, null);
    }

    public Node(String name, NodeValue nodeValue) {
        this.name = name;
        this.encoding = null;
        this.content = nodeValue;
    }

    /**
     * Writes name[:encoding](content). When indent is set, each nesting level adds four spaces to the
     * line prefix. For example, a root with child a holding 1 prints "(\n        a(1)\n    )".
     */
    public final void appendTo(StringBuilder stringBuilder, boolean indent, String prefix) {
        String childPrefix = prefix;
        // Unnamed nodes, such as the root, print only their parentheses.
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
                // Null or zero-length leaf text appends nothing, so the node prints as name().
                if (!stringValue.empty()) {
                    String text = stringValue.value;
                    if (text != null && text.length() != 0) {
                        boolean quoted;
                        char ch;
                        // Leading or trailing whitespace forces quotes, so that whitespace stays
                        // part of the value.
                        if (CharUtils.isSpaceChar(text.charAt(0)) || CharUtils.isSpaceChar(text.charAt(text.length() - 1))) {
                            quoted = true;
                        } else {
                            quoted = false;
                        }
                        if (!quoted) {
                            for (int i = 0; i < text.length(); i++) {
                                ch = text.charAt(i);
                                // Characters that delimit the format, or that CharUtils marks for
                                // escaping, also force quoting.
                                if (ch == ':' || ch == '(' || ch == ')' || ch == '\'' || ch == '*' || CharUtils.isEscapedChar(ch)) {
                                    quoted = true;
                                    break;
                                }
                            }
                        }
                        // Quote the value and prefix escaped characters with '^'
                        if (quoted) {
                            // The capacity leaves room for the two quotes plus a few carets before
                            // the builder has to grow.
                            StringBuilder quotedText = new StringBuilder(text.length() + 5);
                            quotedText.append('\"');
                            for (int i = 0; i < text.length(); i++) {
                                ch = text.charAt(i);
                                if (CharUtils.isEscapedChar(ch)) {
                                    quotedText.append('^');
                                }
                                quotedText.append(ch);
                            }
                            quotedText.append('\"');
                            text = quotedText.toString();
                        }
                    }
                    stringBuilder.append(text);
                }
            } else {
                // Children are indented one level deeper. Because the prefix starts with a
                // newline, each child begins on its own line.
                if (indent) {
                    childPrefix = childPrefix + "    ";
                }
                for (Node node : ((ObjectValue) this.content).children) {
                    stringBuilder.append(childPrefix);
                    node.appendTo(stringBuilder, indent, childPrefix);
                }
            }
            // The parent's prefix is added before the closing parenthesis only after a non-empty
            // child list, so leaves stay inline and an empty object prints "()".
            if (!(this.content.empty() || this.content.isLeaf())) {
                stringBuilder.append(prefix);
            }
        }
        stringBuilder.append(')');
    }

    /**
     * Replaces any previous payload, including a child list, but leaves encoding unchanged;
     * returns this node.
     */
    public final Node setContent(String text) {
        this.content = new StringValue(text);
        return this;
    }

    public final boolean isNameEmpty() {
        return this.name == null || this.name.length() == 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        // The starting prefix "\n    " puts top-level children eight spaces in, as in the appendTo
        // example.
        appendTo(stringBuilder, true, "\n    ");
        return stringBuilder.toString();
    }
}
