package lib.common.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves images to the device gallery.
 */
public class ImageUtils {

	/**
	 * @return the URI of the saved image, or null when it could not be saved.
	 */
	public static String saveImage(ContentResolver resolver, Bitmap bitmap, String title) {
		return MediaStore.Images.Media.insertImage(resolver, bitmap, title, title);
	}
}
