package com.daltetra.httppinnedclientcert;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase encargada de mostrar los mensajes en el log.
 */
public final class Log {

	/** Indica si se muestran mensajes de tipo debug. **/
	public static boolean DEBUG_MODE = true;

	// Definicion de Constantes
	private final static String REGEXP = ".*\\.(.*?)\\((.*?)\\..*";
	private final static int DEPTH = 4;

	/**
	 * Log d
	 * 
	 * @param ofObject
	 *            the of object
	 * @param osMessage
	 *            the os message
	 */
	public static void d(final Object ofObject, final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = ofObject.getClass().getSimpleName();
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log d
	 * 
	 * @param osMessage
	 *            the os message
	 */
	public static void d(final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = Log.getTag();
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log d
	 * 
	 * @param osTag
	 *            the os tag
	 * @param osMessage
	 *            the os message
	 */
	public static void d(final String osTag, final String osMessage) {
		if (DEBUG_MODE) {
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log e
	 * 
	 * @param ofObject
	 *            the of object
	 * @param osMessage
	 *            the os message
	 */
	public static void e(final Object ofObject, final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = ofObject.getClass().getSimpleName();
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log e
	 * 
	 * @param osMessage
	 *            the os message
	 */
	public static void e(final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = Log.getTag();
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log e
	 * 
	 * @param osTag
	 *            the os tag
	 * @param osMessage
	 *            the os message
	 */
	public static void e(final String osTag, final String osMessage) {
		if (DEBUG_MODE) {
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Obtiene el tag
	 * 
	 * @return the tag
	 */
	private static String getTag() {
		final StackTraceElement[] laStack = Thread.currentThread()
				.getStackTrace();
		final String lsExtractedTagStr = laStack[DEPTH].toString();
		String lsTag = "";
		final Pattern loPattern = Pattern.compile(REGEXP);
		final Matcher loMatcher = loPattern.matcher(lsExtractedTagStr);
		if (loMatcher.find()) {
			lsTag = loMatcher.group(2) + "." + loMatcher.group(1);
		}
		return lsTag;
	}

	/**
	 * Log i
	 * 
	 * @param ofObject
	 *            the of object
	 * @param osMessage
	 *            the os message
	 */
	public static void i(final Object ofObject, final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = ofObject.getClass().getSimpleName();
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log i
	 * 
	 * @param osMessage
	 *            the os message
	 */
	public static void i(final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = Log.getTag();
			String lsMsg = "" + osMessage;
		}
	}

	/**
	 * Log i
	 * 
	 * @param osTag
	 *            the os tag
	 * @param osMessage
	 *            the os message
	 */
	public static void i(final String osTag, final String osMessage) {
		if (DEBUG_MODE) {
			String lsMsg = "" + osMessage;
		}
	}

	public static void w(final Object ofObject, final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = ofObject.getClass().getSimpleName();
			String lsMsg = "" + osMessage;
		}
	}

	public static void w(final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = Log.getTag();
			String lsMsg = "" + osMessage;
		}
	}

	public static void w(final String osTag, final String osMessage) {
		if (DEBUG_MODE) {
			String lsMsg = "" + osMessage;
		}
	}

	public static void wtf(final Object ofObject, final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = ofObject.getClass().getSimpleName();
			android.util.Log.wtf(lsClass, osMessage);
		}
	}

	public static void wtf(final String osMessage) {
		if (DEBUG_MODE) {
			final String lsClass = Log.getTag();
			android.util.Log.wtf(lsClass, osMessage);
		}
	}

	public static void wtf(final String osTag, final String osMessage) {
		if (DEBUG_MODE) {
			android.util.Log.wtf(osTag, osMessage);
		}
	}

	private Log() {
	}
}
