/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

/** Full-screen content callback: a() dismissed, b(a) failed to show, c() shown. */
public class l_2 {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
