// Stand-in for the HTTP library's VolleyError (obfuscated name): a failed request.
package com.a.a;

public class w extends Exception {
    public w(String message) {
        super(message);
    }

    public w(Throwable cause) {
        super(cause);
    }
}
