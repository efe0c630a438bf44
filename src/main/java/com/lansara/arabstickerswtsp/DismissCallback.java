/*
 * Handles the end of a shown interstitial ad in a(): the application's stored ad is dropped,
 * another is requested, and the caller's listener gets onDismiss.
 */
package com.lansara.arabstickerswtsp;

import h.e.b.b.a.l_2;

class DismissCallback extends l_2 {
    final private StickerApplication.AdActionListener listener;
    private final StickerApplication stickerApplication;

    @Override
    public void a() {
        // Clearing the field first is required, because loadInterstitialAd returns early while an
        // ad is still stored.
        stickerApplication.interstitialAd = null;
        stickerApplication.loadInterstitialAd();
        listener.onDismiss();
    }

    DismissCallback(StickerApplication stickerApplication, StickerApplication.AdActionListener listener) {
        super();
        this.stickerApplication = stickerApplication;
        this.listener = listener;
    }
}
