/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.a0;

/** Told once the SDK has been initialised. */
public interface c {
    void a(b status);
}
