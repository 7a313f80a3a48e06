/*
 * Keeps a node's children in two forms: an ordered list that sets the print order and includes
 * unnamed nodes, and a name-sorted map for lookups that only named nodes enter.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ObjectValue extends NodeValue {
    List<Node> children = new ArrayList<>();
    public Map<String, Node> childrenByName = new TreeMap<>();

    public final void add(Node node) {
        this.children.add(node);
        if (!node.isNameEmpty()) {
            // Adding a node with a name already in the map replaces the map entry, but both nodes
            // stay in the list.
            this.childrenByName.put(node.name, node);
        }
    }

    @Override
    public final boolean empty() {
        return this.children == null || this.children.size() == 0;
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }
}
