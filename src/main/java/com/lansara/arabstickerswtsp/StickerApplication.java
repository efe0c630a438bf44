/*
 * Application class that prepares the app's storage folders and keeps three kinds of ads: an
 * interstitial, a rewarded ad and an app open ad. onCreate creates the download, stickers and
 * editor folders and registers itself for activity lifecycle callbacks. It also loads the
 * interstitial and rewarded ads from the callback it passes in. Each loaded ad is held in a field;
 * the show methods use it when present, and otherwise report onAdComplete to the caller's
 * AdActionListener at once. AppOpenAdManager keeps its own loading and showing flags, which
 * onActivityStarted consults before recording the current activity.
 */
package com.lansara.arabstickerswtsp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.lansara.animalstickers.R;

import androidx.lifecycle.LifecycleObserver;

import app.stickers.shared.AppOpenLoadCallback;
import app.stickers.shared.appopen.AppOpenAdListenerBase;
import app.stickers.shared.appopen.AppOpenAdListenerBase.AppOpenAdListener;
import h.e.b.b.a.a0.c;
import h.e.b.b.a.c0.a;
import h.e.b.b.a.h0.b;
import h.e.b.b.a.l_2;
import h.e.b.b.a.m_2;
import h.e.b.b.a.o_2;
import h.e.b.b.a.q;
import h.e.b.b.i.a.jp;
import h.e.b.b.i.a.pg0;

import java.io.File;

public class StickerApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String TAG = StickerApplication.class.getSimpleName();
    public void onCreate() {
        super.onCreate();

        com.facebook.drawee.b.a.b.b(this);
        // The result of mkdir is ignored, so an existing folder is fine; these folders back the
        // path getters below and the provider's editor lookups.
        File downloadFolder = new File(getFilesDir(), "download");
        downloadFolder.mkdir();
        File stickersDir = new File(getFilesDir(), "stickers");
         stickersDir.mkdir();
        Log.i(TAG, "createDirs: "+stickersDir.getAbsolutePath());

        File editorDir = new File(getFilesDir(), "editor");
        editorDir.mkdir();
            // Registering here is what lets onActivityStarted keep currentActivity up to date.
            registerActivityLifecycleCallbacks(StickerApplication.this);

            o_2.l(this, new c() {
                @Override
                public void a(h.e.b.b.a.a0.b status) {
                    loadInterstitialAd();
                    loadRewardedAd();
                }
            });

            appOpenAdManager = new AppOpenAdManager();


    }

    public File getAppJsonFile() {


        return new File(new File(getFilesDir(), "download"), "app-json.json");
    }

    /**
     * Marker type with no methods; showAdIfAvailable casts it to AppOpenAdListener, so anything
     * passed in must implement that type.
     */
    public interface AdShowCallback {
    }

    /**
     * Marker type; loadAd casts appOpenListener to AppOpenAdListenerBase, so the stored listener
     * must extend it.
     */
    public interface AppOpenListener {
    }

    public void showInterstitialAd(Activity activity, AdActionListener listener) {
        // Without a loaded ad, the listener hears onAdComplete at once so the caller can continue;
        // with one, a DismissCallback bound to this listener is passed to the ad before the
        // activity is.
        if (interstitialAd != null) {
            interstitialAd.b(new DismissCallback(this,listener));
            interstitialAd.c(activity);
        } else {
            listener.onAdComplete();
        }
    }

    public void showRewardedAd(Activity activity, AdActionListener listener) {
        // Same shape as the interstitial path, but the no-ad branch also starts a load so that a
        // later call may find an ad.
        if (rewardedAd != null) {

            rewardedAd.b(new l_2() {
                @Override
                public void a() {
                    // rewardedAd is not cleared first; loadRewardedAd has no early return, so the
                    // new request goes out and replaces the field once it loads.
                    loadRewardedAd();
                    listener.onDismiss();
                }

                @Override
                public void b(h.e.b.b.a.a adError) {
                    // The adError case is reported as onAdComplete so that the caller carries on.
                    listener.onAdComplete();
                    Log.i(TAG, "setAndShowShareDialog: "+adError.toString());
                }


            });
            rewardedAd.c(activity, new q() {

                @Override
                public void c(h.e.b.b.a.h0.a rewardItem) {
                    listener.onAdError();
                }
            });
        } else {
            listener.onAdComplete();
            loadRewardedAd();
        }
    }

    public void loadRewardedAd() {
        h.e.b.b.a.f_2 adRequest = new h.e.b.b.a.f_2.a().b();
        b.a(this, getString(R.string.rewardedVideo1), adRequest, new h.e.b.b.a.h0.c() {
            @Override
            public void a(m_2 loadAdError) {
                Log.d(TAG, loadAdError.toString());
                // A failed load leaves rewardedAd null, sending the next showRewardedAd to the
                // immediate-complete branch.
                rewardedAd = null;
            }

            @Override
            public void b(Object ad) {
                rewardedAd = (b) ad;
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    public b rewardedAd;

    public void loadInterstitialAd() {
        // Returns while an ad is still held, so repeated calls never replace it.
        if (interstitialAd != null) {
            return;
        }

        h.e.b.b.a.f_2 adRequest = new h.e.b.b.a.f_2.a().b();
        a.a(this, getString(R.string.MainInterstital), adRequest,
                new h.e.b.b.a.c0.b() {

                    @Override
                    public void b(Object ad) {
                        interstitialAd = (a) ad;
                        Log.i(TAG, "onAdLoaded");

                    }
                });
    }


    public a interstitialAd;

    public File getEditorDir() {
        return new File(getFilesDir(), "editor");

    }

    /**
     * Same path the content provider reads its packs from.
     */
    public File getContentsJsonFile() {
        return new File(getEditorDir(), "contents.json");

    }

    public File getNativeContentsFile() {
        return new File(getEditorDir(), "contents-native.json");

    }

    public File getStickersContentsFile() {
        return new File(getStickersDir(), "contents.json");

    }

    public File getRemoteContentFile() {
        return new File(getStickersDir(), "content-remote.json");

    }

    public File getStickersDir() {
        return new File(getFilesDir(), "stickers");

    }





    /**
     * onAdComplete is called when no ad is held or in the rewarded adError case; onDismiss is
     * called after an ad's dismissal callback runs.
     */
    public interface AdActionListener {
        void onAdComplete();

        void onAdError();

        void onDismiss();
    }

    /**
     * Created at the end of onCreate; onActivityStarted reads it, so it must exist before the
     * first activity starts.
     */
    public AppOpenAdManager appOpenAdManager;

    public Activity currentActivity;

    public AppOpenListener appOpenListener;

    public class AppOpenAdManager {

        /**
         * Held until shown; both the dismiss and the adError callbacks reset it to null, after
         * which loadAd may request a new one.
         */
        public h.e.b.b.a.w.a appOpenAd = null;
        /**
         * Set when a request starts; nothing in this class resets it to false.
         */
        public boolean isLoadingAd = false;
        public boolean isShowingAd = false;


        public final boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public void loadAd() {
            Log.i(TAG, "loadAd: ");


            // A pending or held ad means no new request; if one is already held and an
            // appOpenListener is set, the listener is told it is ready.
            if (isLoadingAd || isAdAvailable()) {
                Log.i(TAG, "loadAd: 2");
                if (appOpenListener != null && isAdAvailable()) {
                    Log.i(TAG, "loadAd: 3");
                    ((AppOpenAdListenerBase) appOpenListener).onAppOpenAdReady();
                }
                return;
            }

            isLoadingAd = true;
            h.e.b.b.a.f_2.a builder = new h.e.b.b.a.f_2.a();
            // request timeout in milliseconds
            builder.a.p = 5000;
            h.e.b.b.a.f_2 request = new h.e.b.b.a.f_2(builder);
            h.e.b.b.a.w.a.a(
                    StickerApplication.this, getString(R.string.appOpen), request,
                    1,
                    new AppOpenLoadCallback(this));
        }

        public void showAdIfAvailable(
                final Activity activity,
                final AdShowCallback callback) {

            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                ((AppOpenAdListener) callback).onAppOpenAdFinished();
                loadAd();
                return;
            }

            l_2 fullScreenCallback =
                    new l_2() {
                        @Override
                        public void a() {
                            // Called when fullscreen content is dismissed.

                            Log.d("AppOpenAdManager", "Ad dismissed fullscreen content.");

                            // The ad and the showing flag must be cleared before loadAd, which
                            // returns early while an ad is held.
                            appOpenAd = null;
                            isShowingAd = false;
                            ((AppOpenAdListener) callback).onAppOpenAdFinished();
                            loadAd();
                        }

                        @Override
                        public void b(h.e.b.b.a.a adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("AppOpenAdManager", adError.b);

                            appOpenAd = null;
                            isShowingAd = false;
                            ((AppOpenAdListener) callback).onAppOpenAdFinished();
                            loadAd();
                        }

                        @Override
                        public void c() {
                            // Called when fullscreen content is shown.
                            Log.d("AppOpenAdManager", "Ad showed fullscreen content.");
                        }
                    };
            // the callback and the show call go through the ad's implementation class
            ((jp) appOpenAd).b.n = fullScreenCallback;
            // Marked as showing before the show call, so a second showAdIfAvailable and
            // onActivityStarted both see an ad in progress.
            isShowingAd = true;
            jp appOpenAdImpl = (jp) appOpenAd;
            try {
                appOpenAdImpl.a.R3(new h.e.b.b.g.b<>(activity), appOpenAdImpl.b);
            } catch (RemoteException e) {
                pg0.i("#007 Could not call remote method.", e);
            }
        }
    }

    public static boolean isShowing(AppOpenAdManager appOpenAdManager) {
        return appOpenAdManager.isShowingAd;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While the app open ad is showing, newly started activities do not replace
        // currentActivity.
        if (!isShowing(appOpenAdManager)) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
