/*
 * Static bridge between native game code and the Android activity. Each Java method forwards a
 * request to the GameActivity singleton, and the native declarations carry results back the other
 * way. The ad, rating and purchase forwarders check the singleton for null and do nothing if it is
 * missing, while the other forwarders call it directly. Haptic feedback is moved onto the UI
 * thread before it touches the GL view.
 */
package org.cocos2dx.cpp;

import android.view.HapticFeedbackConstants;

public class JNIHelper {
    /**
     * Runs on the caller's thread and returns the activity's answer unchanged, with no null check
     * on the instance.
     */
    public static boolean isAdCapped(int adType, String placement) {
        return GameActivity.getInstance().isAdCapped(adType, placement);
    }

    public static void hapticFeedback(final int intensity) {
        // View methods must run on the UI thread, so the whole lookup and feedback call is posted
        // there. intensity is final so the Runnable can capture it. For example, intensity 2
        // yields KEYBOARD_TAP.
        GameActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any intensity other than 1 or 2 leaves LONG_PRESS.
                int hapticType = HapticFeedbackConstants.LONG_PRESS;
                switch (intensity) {
                    case 1:
                        hapticType = HapticFeedbackConstants.VIRTUAL_KEY;
                        break;
                    case 2:
                        hapticType = HapticFeedbackConstants.KEYBOARD_TAP;
                        break;
                    default:
                        break;
                }
                // The singleton is fetched again when the Runnable runs, not when it is posted.
                GameActivity.getInstance().getGLSurfaceView().performHapticFeedback(hapticType);
            }
        });
    }

    public static void trackEvent(String eventId, String param) {
    }

    public static void completeAchievement(int achievementId) {
    }

    public static void notifyConsent(int val) {
        GameActivity.getInstance().handleConsent(val);
    }

    public static void trackFirebaseEvent(String event) {
        GameActivity.getInstance().trackFirebaseEvent(event);
    }

    public static void showAchievements() {
    }

    public static void scheduleDailyRewardsNotification(int hours) {
    }

    public static void requestUserData() {
        GameActivity.getInstance().requestUserData();
    }

    public static void showRewardVideo(String placement) {
        GameActivity activity = GameActivity.getInstance();
        // A missing activity makes the call a silent no-op. The same guard recurs in the banner,
        // rating and purchase forwarders below.
        if (activity != null) {
            activity.showRewardVideo(placement);
        }
    }

    public static void showFullscreenAd(String placement) {
        GameActivity activity = GameActivity.getInstance();
        if (activity != null) {
            activity.showFullscreenAd(placement);
        }
    }

    public static void showBannerAd() {
        GameActivity activity = GameActivity.getInstance();
        if (activity != null) {
            activity.showBannerAd();
        }
    }

    public static void hideBannerAd() {
        GameActivity activity = GameActivity.getInstance();
        if (activity != null) {
            activity.hideBannerAd();
        }
    }

    public static void rateApp() {
        GameActivity activity = GameActivity.getInstance();
        if (activity != null) {
            activity.rateApp();
        }
    }

    public static void startPurchase(int prodId) {
        GameActivity activity = GameActivity.getInstance();
        if (activity != null) {
            activity.startPurchase(prodId);
        }
    }

    public static void trackEventKochava(String event) {
        GameActivity.getInstance().trackEventKochava(event);
    }

    /**
     * Returns a fixed value and does not inspect the device at runtime.
     */
    public static int getPlatform() {
        return 2;
    }

    public static native void handlePromptConsent();

    public static native void handleIAPComplete(int prodId);

    public static native void handleVideoCompleted();

    /**
     * Receives the banner size in pixels, or 0 by 0 when loading failed. PlatformActivity always
     * invokes it through runOnGLThread.
     */
    public static native void handleBannerAdLoaded(float wd, float ht);

}
