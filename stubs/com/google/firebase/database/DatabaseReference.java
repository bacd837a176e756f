// Stand-in for the realtime database's DatabaseReference/Query: a path into the in-memory
// tree, optionally narrowed to the children whose child `orderKey` equals `equalValue`.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final List<String> path;
    private final String orderKey;
    private final String equalValue;

    DatabaseReference(List<String> path, String orderKey, String equalValue) {
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : child.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(childPath, null, null);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        if (value == null) {
            removeValue();
            return;
        }
        Map<String, Object> node = FirebaseDatabase.getInstance().holder;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(path.get(path.size() - 1), copy(value));
    }

    @SuppressWarnings("unchecked")
    public void removeValue() {
        List<Map<String, Object>> nodes = new ArrayList<>();
        Map<String, Object> node = FirebaseDatabase.getInstance().holder;
        nodes.add(node);
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) return;
            node = (Map<String, Object>) next;
            nodes.add(node);
        }
        node.remove(path.get(path.size() - 1));
        // A map left empty is no value at all.
        for (int i = nodes.size() - 1; i > 0 && nodes.get(i).isEmpty(); i--) {
            nodes.get(i - 1).remove(path.get(i - 1));
        }
    }

    public DatabaseReference orderByChild(String key) {
        return new DatabaseReference(path, key, equalValue);
    }

    public DatabaseReference equalTo(String value) {
        return new DatabaseReference(path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = copy(get());
        if (equalValue != null && value instanceof Map) {
            Map<String, Object> kept = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object childValue = child.getValue();
                if (childValue instanceof Map && equalValue.equals(((Map<?, ?>) childValue).get(orderKey))) {
                    kept.put((String) child.getKey(), childValue);
                }
            }
            value = kept;
        }
        listener.onDataChange(new DataSnapshot(this, value));
    }

    private Object get() {
        Object node = FirebaseDatabase.getInstance().holder;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getValue() != null) copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
