/*
 * Checks, under Robolectric, how the application sets up its folders and its interstitial,
 * rewarded and app-open ads. Each test triggers a show and then asserts the order of listener
 * calls in calls, and that a new ad object was loaded. The ad SDK classes here hand over an ad at
 * once for any non-empty unit id, and report shown, then dismissed, at once. Every sequence
 * therefore runs synchronously.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.stickers.shared.appopen.AppOpenAdListenerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerApplicationTest {
    private final StickerApplication app = (StickerApplication) RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    /**
     * Records listener callbacks in order; JUnit builds a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final StickerApplication.AdActionListener listener = new StickerApplication.AdActionListener() {
        @Override
        public void onAdComplete() {
            calls.add("complete");
        }

        @Override
        public void onAdError() {
            calls.add("reward");
        }

        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }
    };

    @Test
    public void startMakesFoldersAndLoadsAds() {
        for (String folder : new String[]{"download", "stickers", "editor"}) {
            assertTrue(folder, new File(app.getFilesDir(), folder).isDirectory());
        }
        assertNotNull(app.interstitialAd);
        assertNotNull(app.rewardedAd);
    }

    @Test
    public void interstitialShowsThenReloads() {
        Object shown = app.interstitialAd;
        // Showing a held ad ends in a dismiss callback and a reload, so the field then holds a
        // different ad object.
        app.showInterstitialAd(activity, listener);
        assertNotNull(app.interstitialAd);
        assertNotSame(shown, app.interstitialAd);
        // With no ad held, the next show reports complete instead, giving dismiss then complete.
        app.interstitialAd = null;
        app.showInterstitialAd(activity, listener);
        assertEquals(List.of("dismiss", "complete"), calls);
    }

    @Test
    public void rewardedShowsThenReloads() {
        Object shown = app.rewardedAd;
        app.showRewardedAd(activity, listener);
        assertNotSame(shown, app.rewardedAd);
        app.rewardedAd = null;
        app.showRewardedAd(activity, listener);
        assertEquals(List.of("reward", "dismiss", "complete"), calls);
        assertNotNull(app.rewardedAd);
    }

    @Test
    public void appOpenAdLoadsWhenMissingAndShowsWhenHeld() {
        app.appOpenListener = new AppOpenAdListenerBase() {
            @Override
            public void onAppOpenAdReady() {
                calls.add("ready");
            }
        };
        AppOpenAdListenerBase.AppOpenAdListener finished = () -> calls.add("finished");
        StickerApplication.AppOpenAdManager manager = app.appOpenAdManager;
        // No app-open ad is held yet, so the call reports finished at once; the load that follows
        // tells the app listener ready.
        manager.showAdIfAvailable(activity, finished);
        assertEquals(List.of("finished", "ready"), calls);
        Object held = manager.appOpenAd;
        assertNotNull(held);

        // The held ad is now shown and dismissed, giving finished; a new load gives ready again
        // and replaces the ad.
        manager.showAdIfAvailable(activity, finished);
        assertEquals(List.of("finished", "ready", "finished", "ready"), calls);
        assertNotSame(held, manager.appOpenAd);
        assertTrue(!manager.isShowingAd && !manager.isLoadingAd);
    }

    @Test
    public void startedActivityIsKeptUnlessAnAppOpenAdShows() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(first, app.currentActivity);
        // While an app-open ad counts as showing, a newly started activity must not replace the
        // tracked current activity.
        app.appOpenAdManager.isShowingAd = true;
        Robolectric.buildActivity(Activity.class).setup();
        assertSame(first, app.currentActivity);
    }
}
