package app.stickers.shared.appopen;

import com.lansara.arabstickerswtsp.StickerApplication;

/**
 * Listens for an app-open ad: told when one is ready, and, through AppOpenAdListener, when the
 * one shown has finished.
 */
public abstract class AppOpenAdListenerBase implements StickerApplication.AppOpenListener {
    public abstract void onAppOpenAdReady();

    public interface AppOpenAdListener extends StickerApplication.AdShowCallback {
        void onAppOpenAdFinished();
    }
}
