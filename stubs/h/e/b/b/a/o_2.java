/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

import android.content.Context;

/** The ads SDK entry point. */
public class o_2 {
    /** Initialises the SDK, then tells the listener once. */
    public static void l(Context context, h.e.b.b.a.a0.c listener) {
        listener.a(new h.e.b.b.a.a0.b());
    }
}
