/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.a0;

/** The SDK's initialisation status. */
public class b {
}
