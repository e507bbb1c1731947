package b.b.a;

/** Stand-in for an unidentified image-loader library (known here only as package b.b.a): holds the loader installed. */
public class f_2 {
    private static a_2 installed;

    public static void a(a_2 loader) {
        installed = loader;
    }
}
