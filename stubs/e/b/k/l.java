/* Stand-in for the app-compat activity base (obfuscated name), which no registry serves. */
package e.b.k;

import android.app.ActionBar;
import android.app.Activity;

/** An activity whose r() gives its action bar. */
public class l extends Activity {
    /** The screen's action bar, or null where it has none. */
    public a r() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
