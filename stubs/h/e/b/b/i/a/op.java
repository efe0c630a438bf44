/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.i.a;

import android.os.RemoteException;

/** Shows an app-open ad. */
public class op {
    /** Shows the ad over the wrapped activity; the person closes it at once. */
    public void R3(h.e.b.b.g.b<?> activity, kp content) throws RemoteException {
        content.n.c();
        content.n.a();
    }
}
