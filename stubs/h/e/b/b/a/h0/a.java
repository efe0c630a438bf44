/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.h0;

/** The reward item that a rewarded ad gives. */
public class a {
}
