/*
 * Encodes the stored text with ZXing into a bit matrix and copies it pixel by pixel into an ARGB
 * bitmap.
 */
package lib.common.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a text as a square black on white barcode. The bundle and type are not needed for plain
 * text.
 */
public class QrCodeEncoder {

	private final String data;
	private final String format;
	private final int dimension;

	public QrCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
		this.data = data;
		this.format = format;
		this.dimension = dimension;
	}

	public Bitmap encodeAsBitmap() throws WriterException {
		// format must name a BarcodeFormat constant exactly, or valueOf throws
		// IllegalArgumentException. The matrix size is read back instead of assumed to be
		// dimension.
		BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.valueOf(format), dimension, dimension);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row at y * width + x, matching the stride of width
				// passed to setPixels.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
