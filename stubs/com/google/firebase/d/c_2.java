// Stand-in for the realtime database's DataSnapshot (obfuscated name): a copy of the value read at a reference.
package com.google.firebase.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class c_2 {
    private final f_2 ref;
    private final Object value;

    c_2(f_2 ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public Iterable<c_2> g() {
        List<c_2> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new c_2(ref.a((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public f_2 e() {
        return ref;
    }
}
