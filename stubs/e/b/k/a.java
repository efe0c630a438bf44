/* Stand-in for the app-compat action bar (obfuscated name), which no registry serves. */
package e.b.k;

import android.app.ActionBar;

/** Wraps the platform action bar. */
public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Hides the bar. */
    public void f() {
        actionBar.hide();
    }
}
