/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

/** An ad error: a code and its message. */
public class a {
    public final int a;
    public final String b;

    public a(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "Code: " + a + ", Message: " + b;
    }
}
