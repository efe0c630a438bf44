/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.h0;

/** Load callback of a rewarded ad. */
public abstract class c extends h.e.b.b.a.d {
}
