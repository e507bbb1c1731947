package com.journeyapps.barcodescanner;

/**
 * A size: width and height.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Scales to cover the given size, keeping the aspect ratio.
    public Size scaleCrop(Size into) {
        return width * into.height <= into.width * height ? new Size(into.width, height * into.width / width) : new Size(width * into.height / height, into.height);
    }

    // Scales to fit inside the given size, keeping the aspect ratio.
    public Size scaleFit(Size into) {
        return width * into.height >= into.width * height ? new Size(into.width, height * into.width / width) : new Size(width * into.height / height, into.height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
