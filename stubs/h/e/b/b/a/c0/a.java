/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.c0;

import android.app.Activity;
import android.content.Context;

import h.e.b.b.a.f_2;
import h.e.b.b.a.l_2;

/** An interstitial ad. */
public class a {
    private l_2 callback = new l_2();

    public static void a(Context context, String adUnitId, f_2 request, b loadCallback) {
        loadCallback.serve(adUnitId, new a());
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad, which the person closes at once. */
    public void c(Activity activity) {
        callback.c();
        callback.a();
    }
}
