/*
 * Builds a tree of named Node values from put calls and renders it through Node.toString. Each put
 * finds or creates a child of the root node, then turns the value into text according to its
 * runtime type and stores that text as the child's leaf content. Strings and unrecognised types go
 * through StringValues.writeString, which may Base64-encode them. Numbers, booleans and byte data
 * are stored as their plain text form.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder;

import com.huawei.updatesdk.sdk.foundation.json.builder.node.Node;
import com.huawei.updatesdk.sdk.foundation.json.builder.node.ObjectValue;
import com.huawei.updatesdk.sdk.foundation.json.builder.node.StringValues;
import com.huawei.updatesdk.sdk.foundation.json.util.HexUtils;
import com.huawei.updatesdk.sdk.foundation.logger.buffer.ByteData;

public final class JsonBuilder {
    /**
     * Root of the tree. The public constructor sets it to an unnamed node with null content, and
     * the first put turns that content into an ObjectValue.
     */
    private Node root;

    /**
     * Chains through the byte overload so the builder starts from an unnamed root with no content.
     */
    public JsonBuilder() {
        this((byte) 0);
    }

    private JsonBuilder(byte b) {
        this(new Node(null, (byte) 0));
    }

    private JsonBuilder(Node node) {
        this.root = node;
    }

    /**
     * A null value is ignored entirely. If the root already has a child with this name, that child
     * is reused, so a second put with the same name replaces its content and keeps its original
     * position. A null name always appends a new child, because unnamed nodes are never entered in
     * childrenByName.
     */
    public final <T> void put(String name, T value) {
        if (value != null) {
            Node root = getRoot();
            Node node;
            // Node.EMPTY here only marks that no existing child was found; it is replaced by a
            // fresh node below and is never written to.
            if (root != Node.EMPTY && root.content != null && !root.content.isLeaf()) {
                ObjectValue objectValue = (ObjectValue) root.content;
                if (name == null) {
                    node = null;
                } else {
                    node = objectValue.childrenByName.get(name);
                }
                if (node == null) {
                    node = Node.EMPTY;
                }
            } else {
                node = Node.EMPTY;
            }
            if (node == null || node == Node.EMPTY) {
                node = new Node(name);
                // On the first put to a fresh root, this creates the container for its children.
                if (root.content == null) {
                    root.content = new ObjectValue();
                }
                // If the root held leaf text, that text is kept as an unnamed first child; an
                // empty leaf is dropped.
                if (root.content.isLeaf()) {
                    // Wrap an existing leaf value into an unnamed child so the root can hold named children
                    ObjectValue wrapper = new ObjectValue();
                    if (root.content != null && !root.content.empty()) {
                        wrapper.add(new Node(null, root.content));
                    }
                    root.content = wrapper;
                }
                ((ObjectValue) root.content).add(node);
            }
            if (value != null) {
                if (value instanceof Nestable) {
                    if (((Nestable) value) != null) {
                        new JsonBuilder(node);
                    }
                } else if (value instanceof Boolean) {
                    Boolean flag = (Boolean) value;
                    node.setContent(flag == null ? null : flag.booleanValue() ? "true" : "false");
                } else if (value instanceof Character) {
                    Character ch = (Character) value;
                    // Characters that CharUtils.isPlainChar rejects become a six-character
                    // backslash-u escape. toHexDigit keeps only the low four bits of each shifted
                    // value, so 0x00E9 yields the digits 0, 0, E, 9.
                    node.setContent(ch == null ? null : CharUtils.isPlainChar(ch.charValue()) ? String.valueOf(ch.charValue()) : new StringBuilder(6).append("\\u").append(HexUtils.toHexDigit(ch.charValue() >> 12)).append(HexUtils.toHexDigit(ch.charValue() >> 8)).append(HexUtils.toHexDigit(ch.charValue() >> 4)).append(HexUtils.toHexDigit(ch.charValue() >> 0)).toString());
                } else if (value instanceof Byte) {
                    Byte b = (Byte) value;
                    // Numeric types skip writeString and are stored as their toString text, so
                    // they are never Base64-encoded; for example, Byte -5 gives "-5".
                    node.setContent(b == null ? null : b.toString());
                } else if (value instanceof Short) {
                    Short sh = (Short) value;
                    node.setContent(sh == null ? null : sh.toString());
                } else if (value instanceof Integer) {
                    Integer num = (Integer) value;
                    node.setContent(num == null ? null : num.toString());
                } else if (value instanceof Long) {
                    Long l = (Long) value;
                    node.setContent(l == null ? null : l.toString());
                } else if (value instanceof Float) {
                    Float f = (Float) value;
                    node.setContent(f == null ? null : f.toString());
                } else if (value instanceof Double) {
                    Double d = (Double) value;
                    node.setContent(d == null ? null : d.toString());
                } else if (value instanceof String) {
                    // Strings may be stored as Base64 text, with the node's encoding set to
                    // "utf8"; see StringValues.
                    StringValues.writeString((String) value, node);
                } else if (value instanceof ByteData) {
                    ByteData byteData = (ByteData) value;
                    node.setContent(byteData == null ? null : byteData.toString());
                } else if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    // Raw bytes are wrapped in ByteData and stored as its toString text.
                    node.setContent(bytes == null ? null : new ByteData(bytes).toString());
                } else {
                    // Any other type is stored as its toString text, passing through the same
                    // encoding check as strings.
                    StringValues.writeString(value.toString(), node);
                }
            }
        }
    }

    /**
     * Creates an empty root only if none is set, so later calls return the same node.
     */
    public final Node getRoot() {
        if (this.root == null) {
            this.root = new Node();
        }
        return this.root;
    }

    @Override
    public final String toString() {
        // A builder with nothing put prints "()".
        return getRoot().toString();
    }
}
