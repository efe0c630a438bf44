/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.c0;

/** Load callback of an interstitial ad. */
public abstract class b extends h.e.b.b.a.d {
}
