/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.i.a;

/** The app-open ad that a load hands back: a shows it, b holds its full-screen callback. */
public class jp extends h.e.b.b.a.w.a {
    public final op a = new op();
    public final kp b = new kp();
}
