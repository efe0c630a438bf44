package app.stickers.shared;

import android.util.Log;

import com.lansara.arabstickerswtsp.StickerApplication;

import h.e.b.b.a.m_2;

/**
 * Keeps a loaded app-open ad in its manager, which then tells a waiting listener that it is ready.
 */
public class AppOpenLoadCallback extends h.e.b.b.a.w.b {
    private final StickerApplication.AppOpenAdManager appOpenAdManager;

    public AppOpenLoadCallback(StickerApplication.AppOpenAdManager appOpenAdManager) {
        this.appOpenAdManager = appOpenAdManager;
    }

    @Override
    public void a(m_2 loadAdError) {
        Log.d("AppOpenAdManager", loadAdError.b);
        appOpenAdManager.isLoadingAd = false;
    }

    @Override
    public void b(Object ad) {
        appOpenAdManager.appOpenAd = (h.e.b.b.a.w.a) ad;
        appOpenAdManager.isLoadingAd = false;
        appOpenAdManager.loadAd();
    }
}
