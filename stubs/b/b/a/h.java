package b.b.a;

/**
 * Stand-in for an unidentified image-loader library (known here only as package b.b.a): the
 * configuration that ArmasApplication builds. It holds what is set; nothing in the app reads it.
 */
public class h {
    private final boolean flag;
    private final int number;

    private h(boolean flag, int number) {
        this.flag = flag;
        this.number = number;
    }

    public static b_2 a() {
        return new b_2();
    }

    /** The builder of the configuration. */
    public static class b_2 {
        private boolean flag = true;
        private int number;

        public b_2 a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public b_2 a(int number) {
            this.number = number;
            return this;
        }

        public h a() {
            return new h(flag, number);
        }
    }
}
