/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.w;

/** Load callback of an app-open ad. */
public abstract class b extends h.e.b.b.a.d {
}
