// Stand-in for the ads library's AdRequest (obfuscated name) and its builder; it carries nothing.
package com.google.android.gms.ads;

public class c_2 {
    c_2() {
    }

    public static class a_2 {
        public a_2 b(String testDevice) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
