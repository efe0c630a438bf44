/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

/** An ad request, made by its builder f_2.a. */
public class f_2 {
    /** The request's timeout in milliseconds. */
    public final int p;

    public f_2(a builder) {
        this.p = builder.a.p;
    }

    /** Request settings that the builder fills in. */
    public static class c {
        public int p;
    }

    public static class a {
        public final c a = new c();

        public f_2 b() {
            return new f_2(this);
        }
    }
}
