// Stand-in for Firebase's database repository (not served by any registry): an in-memory tree, empty at start, that sends nothing anywhere.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;

public class Repo {
    private final Map<String, Object> root = new HashMap<>();
    private final List<ValueEventRegistration> registrations = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs a task on the main thread, after what is queued there. */
    public void scheduleNow(Runnable runnable) {
        handler.post(runnable);
    }

    /** Registers a value listener and delivers the node's current value to it. */
    public void addEventRegistration(ValueEventRegistration registration) {
        registrations.add(registration);
        registration.fire(new DataSnapshot(new Node(get(registration.spec.path))));
    }

    /** Stores a value at a path (maps become children) and tells the listeners on that path. */
    @SuppressWarnings("unchecked")
    public void setValue(Path path, Object value) {
        if (path.segments.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            Map<String, Object> node = root;
            for (String segment : path.segments.subList(0, path.segments.size() - 1)) {
                Object child = node.get(segment);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    node.put(segment, child);
                }
                node = (Map<String, Object>) child;
            }
            node.put(path.segments.get(path.segments.size() - 1), value);
        }
        for (ValueEventRegistration registration : new ArrayList<>(registrations)) {
            // Only listeners on exactly this path hear of the change here, while Firebase also
            // tells listeners on ancestor and descendant paths.
            if (registration.spec.path.equals(path)) {
                registration.fire(new DataSnapshot(new Node(value)));
            }
        }
    }

    private Object get(Path path) {
        Object node = root;
        for (String segment : path.segments) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }
}
