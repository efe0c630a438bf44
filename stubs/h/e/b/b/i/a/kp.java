/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.i.a;

import h.e.b.b.a.l_2;

/** Holds the full-screen callback of an app-open ad. */
public class kp {
    public l_2 n = new l_2();
}
