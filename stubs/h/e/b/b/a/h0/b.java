/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.h0;

import android.app.Activity;
import android.content.Context;

import h.e.b.b.a.f_2;
import h.e.b.b.a.l_2;
import h.e.b.b.a.q;

/** A rewarded ad. */
public class b {
    private l_2 callback = new l_2();

    public static void a(Context context, String adUnitId, f_2 request, c loadCallback) {
        loadCallback.serve(adUnitId, new b());
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad: the person earns the reward, then closes it. */
    public void c(Activity activity, q rewardListener) {
        rewardListener.c(new a());
        callback.c();
        callback.a();
    }
}
