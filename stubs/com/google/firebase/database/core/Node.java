// Stand-in for Firebase's database node (not served by any registry): a value, a map of children, or nothing.
package com.google.firebase.database.core;

import java.util.Map;

public final class Node {
    private final Object value;

    public Node(Object value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null || (value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    public Object getValue() {
        return value;
    }
}
