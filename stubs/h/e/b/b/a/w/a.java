/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a.w;

import android.content.Context;

import h.e.b.b.a.f_2;
import h.e.b.b.i.a.jp;

/** An app-open ad; the load hands back its implementation, jp. */
public abstract class a {
    public static void a(Context context, String adUnitId, f_2 request, int orientation, b loadCallback) {
        loadCallback.serve(adUnitId, new jp());
    }
}
