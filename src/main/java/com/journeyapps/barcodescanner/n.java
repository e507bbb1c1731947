package com.journeyapps.barcodescanner;

/**
 * A size: width {@code b} and height {@code c}.
 */
public class n {
    public final int b;
    public final int c;

    public n(int width, int height) {
        b = width;
        c = height;
    }

    // Scales to cover the given size, keeping the aspect ratio.
    public n b(n into) {
        return b * into.c <= into.b * c ? new n(into.b, c * into.b / b) : new n(b * into.c / c, into.c);
    }

    // Scales to fit inside the given size, keeping the aspect ratio.
    public n c(n into) {
        return b * into.c >= into.b * c ? new n(into.b, c * into.b / b) : new n(b * into.c / c, into.c);
    }

    @Override
    public String toString() {
        return b + "x" + c;
    }
}
