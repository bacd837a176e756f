// Stand-in for the HTTP library's Response (obfuscated name): holds the two listener interfaces.
package com.a.a;

public class r {
    public interface b_2<T> {
        void onResponse(T response);
    }

    public interface a_2 {
        void onErrorResponse(w error);
    }
}
