/*
 * Caps each placement at a fixed count of shows here, unlike IronSource, where placement caps come
 * from the app's server-side settings.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IronSource ad mediation service, which no registry serves. Loads and shows
 * answer on the main looper; an interstitial is ready after a load and used up by a show; a
 * rewarded video is available to whoever listens for it; each placement is capped after
 * SHOWS_PER_PLACEMENT shows, and a show on a capped placement fails (a video gives no reward);
 * consent is kept.
 */
public class IronSource {

    public static final int SHOWS_PER_PLACEMENT = 3;

    public static boolean consent;

    private static final Map<String, Integer> interstitialShows = new HashMap<>();
    private static final Map<String, Integer> rewardedVideoShows = new HashMap<>();
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean isCapped(Map<String, Integer> shows, String placement) {
        return shows.getOrDefault(placement, 0) >= SHOWS_PER_PLACEMENT;
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        answer(() -> {
            if (banner.destroyed) {
                banner.listener.onBannerAdLoadFailed(new IronSourceError("banner destroyed"));
            } else {
                banner.listener.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final InterstitialListener listener = interstitialListener;
        answer(() -> {
            interstitialReady = true;
            listener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isInterstitialPlacementCapped(String placement) {
        return isCapped(interstitialShows, placement);
    }

    public static void showInterstitial(String placement) {
        final InterstitialListener listener = interstitialListener;
        if (!interstitialReady || isCapped(interstitialShows, placement)) {
            answer(() -> listener.onInterstitialAdShowFailed(new IronSourceError("no interstitial for " + placement)));
            return;
        }
        interstitialReady = false;
        interstitialShows.merge(placement, 1, Integer::sum);
        answer(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Available here just means a listener is set, unlike IronSource, where it means a video has
     * loaded.
     */
    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoListener != null;
    }

    public static boolean isRewardedVideoPlacementCapped(String placement) {
        return isCapped(rewardedVideoShows, placement);
    }

    public static void showRewardedVideo(String placement) {
        // A capped placement is dropped silently here, whereas IronSource reports a show failure
        // to the listener.
        if (isCapped(rewardedVideoShows, placement)) {
            return;
        }
        rewardedVideoShows.merge(placement, 1, Integer::sum);
        final RewardedVideoListener listener = rewardedVideoListener;
        answer(() -> listener.onRewardedVideoAdRewarded(placement));
    }
}
