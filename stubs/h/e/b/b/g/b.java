/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.g;

/** Wraps an object, such as the activity, to hand it to the ad. */
public class b<T> {
    public final T a;

    public b(T a) {
        this.a = a;
    }
}
