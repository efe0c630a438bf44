/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

/** An error that kept an ad from loading. */
public class m_2 extends a {
    public m_2(int code, String message) {
        super(code, message);
    }
}
