/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.i.a;

import android.util.Log;

/** The SDK's logger. */
public class pg0 {
    public static void i(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
