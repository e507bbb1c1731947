package common.app.core.config;

/**
 * The booking server's base address, set once at start-up.
 */
public class ServerSettings {

	private static String server;

	public static void setServer(String address) {
		server = address;
	}

	public static String getServer() {
		return server;
	}
}
