// Stand-in for Firebase's data snapshot (not served by any registry): indexedNode.node is the node.
package com.google.firebase.database;

import com.google.firebase.database.core.Node;

public class DataSnapshot {
    /** The indexed node. */
    public static class IndexedNode {
        public final Node node;

        public IndexedNode(Node node) {
            this.node = node;
        }
    }

    public final IndexedNode indexedNode;

    public DataSnapshot(Node node) {
        this.indexedNode = new IndexedNode(node);
    }
}
