// Stand-in for the realtime database's DatabaseReference/Query (obfuscated name): a path into the in-memory
// tree, optionally narrowed to the children whose child `orderKey` equals `equalValue`.
package com.google.firebase.d;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f_2 {
    private final List<String> path;
    private final String orderKey;
    private final String equalValue;

    f_2(List<String> path, String orderKey, String equalValue) {
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public f_2 a(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : child.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new f_2(childPath, null, null);
    }

    @SuppressWarnings("unchecked")
    public void a(Object value) {
        if (value == null) {
            b();
            return;
        }
        Map<String, Object> node = h_2.a().holder;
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
    public void b() {
        List<Map<String, Object>> nodes = new ArrayList<>();
        Map<String, Object> node = h_2.a().holder;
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

    public f_2 e(String key) {
        return new f_2(path, key, equalValue);
    }

    public f_2 d(String value) {
        return new f_2(path, orderKey, value);
    }

    public void b(u listener) {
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
        listener.onDataChange(new c_2(this, value));
    }

    private Object get() {
        Object node = h_2.a().holder;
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
