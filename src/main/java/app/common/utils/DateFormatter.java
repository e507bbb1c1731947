package app.common.utils;

import java.text.SimpleDateFormat;

/**
 * Turns the server's dates (yyyyMMdd) and times (HHmm) into the forms shown on screen. A text
 * that does not parse is returned unchanged.
 */
public class DateFormatter {

	public static String formatDate(String date) {
		return reformat(date, "yyyyMMdd", "dd/MM/yyyy");
	}

	public static String formatTime(String time) {
		return reformat(time, "HHmm", "HH:mm");
	}

	public static String reformat(String text, String from, String to) {
		try {
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(text));
		} catch (Exception e) {
			return text;
		}
	}
}
