// Stand-in for the ads library's AdSize (obfuscated name): a banner's width and height in dp (-1 = full width).
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 c = new d_2(320, 50);
    public static final d_2 i = new d_2(-1, 50);

    final int width;
    final int height;

    private d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
