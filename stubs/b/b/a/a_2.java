package b.b.a;

/**
 * Stand-in for an unidentified image-loader library (known here only as package b.b.a): the loader set up with a
 * configuration, whose a(responseCode, uri) callback the app overrides.
 */
public class a_2 {
    private final h config;

    public a_2(h config) {
        this.config = config;
    }

    public boolean a(int responseCode, String uri) {
        return false;
    }
}
