package lib.common.util;

/**
 * Null-safe string checks and formatting.
 */
public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	/**
	 * Pads on the left up to length, so "5" padded to 2 with '0' gives "05".
	 */
	public static String pad(String text, int length, char padChar) {
		StringBuilder result = new StringBuilder(nullToEmpty(text));
		while (result.length() < length) {
			result.insert(0, padChar);
		}
		return result.toString();
	}

	/**
	 * A server text as shown on screen: trimmed, and empty for null.
	 */
	public static String toDisplayText(String text) {
		return nullToEmpty(text).trim();
	}
}
