/*
 * Drives a freshly launched GameActivity through JNIHelper's static calls, then checks what
 * reached the ad, analytics, billing and Adjust classes and the native callbacks. ShadowJNIHelper
 * records those callbacks in a static list, and Adjust keeps static fields, so launch clears both
 * once setup is done. Ad, billing and ad-load answers are posted to the main looper, so tests run
 * it with idleFor before asserting.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.vending.billing.Store;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

/** Each test calls in as the game does: through JNIHelper on a launched GameActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameActivityTest.ShadowJNIHelper.class)
public class GameActivityTest {

    /** Records the calls into the game's native code, which has no library here. */
    @Implements(JNIHelper.class)
    public static class ShadowJNIHelper {
        /**
         * Static, so it outlives a test; launch clears it after setup, so each test sees only the
         * callbacks its own calls cause.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void handleIAPComplete(int prodId) {
            calls.add("iap " + prodId);
        }

        @Implementation
        protected static void handleVideoCompleted() {
            calls.add("video");
        }

        @Implementation
        protected static void handleBannerAdLoaded(float wd, float ht) {
            calls.add("banner " + wd + "x" + ht);
        }
    }

    /** Sets the store stand-in to paid, for the test that asks for it. */
    @Implements(Store.class)
    public static class ShadowPaidStore {
        @Implementation
        protected static boolean isPaid(String product) {
            return true;
        }
    }

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    /**
     * setup runs create, start and resume, and the assertion first confirms the manifest launches
     * GameActivity; idleFor(0) then runs the answers posted during launch, such as the first
     * interstitial load, before the records are cleared.
     */
    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(GameActivity.class, launcher).setup();
        activity = controller.get();
        idleFor(0);
        ShadowJNIHelper.calls.clear();
        Adjust.eventTokens.clear();
    }

    private static void idleFor(long millis) {
        // The main looper does not run posted work by itself here; this advances its clock by
        // millis and runs what is due, so 0 runs only work already posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchSetsUpAdjustTheScreenAndTheFirstInterstitial() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MultiDexGame);
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, Adjust.config.environment);
        assertEquals("url_strategy_india", Adjust.config.urlStrategy);
        assertTrue(Adjust.sessionResumed);
        assertSame(activity, GameActivity.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content view is expected to be the frame that holds the GL view, which
        // the banner tests add to.
        assertSame(content.getChildAt(0), activity.getGLSurfaceView().getParent());
        assertTrue(IronSource.isInterstitialReady());
        // Pausing after the resume checks that the session flag follows the lifecycle back to
        // false.
        controller.pause();
        assertFalse(Adjust.sessionResumed);
    }

    @Test
    public void hapticFeedbackMapsIntensityToFeedbackType() {
        // Only intensities 1, 2 and 5 are checked; values between them are not.
        int[][] cases = {{1, HapticFeedbackConstants.VIRTUAL_KEY}, {2, HapticFeedbackConstants.KEYBOARD_TAP},
                {5, HapticFeedbackConstants.LONG_PRESS}};
        for (int[] c : cases) {
            JNIHelper.hapticFeedback(c[0]);
            assertEquals(c[1], shadowOf(activity.getGLSurfaceView()).lastHapticFeedbackPerformed());
        }
    }

    @Test
    public void trackFirebaseEventLogsEveryNameAndSendsAdjustOnlyKnownOnes() {
        String[] names = {"HINT_USED", "puzzle_complete", "Video_Ad_View", "interstitial_ad_view", "level_start"};
        for (String name : names) {
            JNIHelper.trackFirebaseEvent(name);
        }
        idleFor(0);
        List<String> logged = FirebaseAnalytics.getInstance(activity).loggedEvents;
        // The Firebase instance lives for the process and its list is never cleared, so it may
        // hold events from launch or earlier tests; only the last five entries are compared.
        assertEquals(Arrays.asList(names), logged.subList(logged.size() - names.length, logged.size()));
        // Five names go in and four tokens are expected, in call order, so one name is expected to
        // send no Adjust event while all five still reach Firebase.
        assertEquals(Arrays.asList("hi3uum", "tkk1ld", "jcmsgu", "o7ogy3"), Adjust.eventTokens);
    }

    @Test
    public void requestUserDataSendsNotAvailableWhenNoAdvertisingIdCameBack() throws Exception {
        // SERIAL_EXECUTOR runs one task at a time in submission order, so once this empty task
        // finishes, every task queued before it, such as the advertising-id lookup, is done;
        // idleFor(0) then runs what they posted back.
        FutureTask<Void> afterAdIdTask = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterAdIdTask);
        afterAdIdTask.get();
        idleFor(0);
        JNIHelper.requestUserData();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data string is passed as the failure message; the ampersands on both sides require
        // idfa to be a middle query parameter.
        assertTrue(intent.getDataString(), intent.getDataString().contains("&idfa=NOT_AVAILABLE&"));
        assertTrue(intent.getDataString(), intent.getDataString().contains("&package=com.cylarel.guesstheword&"));
    }

    @Test
    public void rateAppOpensTheStorePage() {
        JNIHelper.rateApp();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.cylarel.guesstheword", intent.getDataString());
    }

    @Test
    public void sha1GivesLowercaseHexAndEmptyForNull() {
        // The well-known SHA-1 digest of "abc", as 40 lowercase hex digits.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", MultiDexGame.SHA1("abc"));
        assertEquals("", MultiDexGame.SHA1(null));
    }

    @Test
    public void platformIsAndroid() {
        assertEquals(2, JNIHelper.getPlatform());
    }

    @Test
    public void notifyConsentGivesItOnlyForOne() {
        // Only 1 and 0 are checked, so other values have no expected result here.
        JNIHelper.notifyConsent(1);
        assertTrue(IronSource.consent);
        JNIHelper.notifyConsent(0);
        assertFalse(IronSource.consent);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerReportsItsSizeInPixelsAndHideRemovesItOnce() {
        JNIHelper.showBannerAd();
        ViewGroup frame = (ViewGroup) activity.getGLSurfaceView().getParent();
        // Index 1 is the banner, added after the GL view at index 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getChildAt(1).getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        idleFor(0);
        // The load answer is posted, so the size report only arrives after idling.
        assertEquals(Arrays.asList("banner 640.0x100.0"), ShadowJNIHelper.calls);
        JNIHelper.hideBannerAd();
        // The second hide must leave the frame as it was, with only the GL view left.
        JNIHelper.hideBannerAd();
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void bannerHiddenBeforeItLoadsReportsNoSize() {
        JNIHelper.showBannerAd();
        // Hiding before the posted load runs marks the banner destroyed, so the load fails and a
        // 0x0 size is expected instead of the loaded one.
        JNIHelper.hideBannerAd();
        idleFor(0);
        assertEquals(Arrays.asList("banner 0.0x0.0"), ShadowJNIHelper.calls);
    }

    @Test
    public void interstitialIsTrackedShownAndReloadedAfterItCloses() {
        // The first show marks the interstitial used and posts open, success and close.
        JNIHelper.showFullscreenAd("level_end");
        // The first show used the ad up, so this one is dropped untracked.
        JNIHelper.showFullscreenAd("level_end");
        idleFor(0);
        // Only one token, so only the show that succeeded is tracked.
        assertEquals(Arrays.asList("o7ogy3"), Adjust.eventTokens);
        assertFalse(IronSource.isInterstitialReady());
        // A reload is expected within a second after the close; until then nothing is ready.
        idleFor(1000);
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void rewardedVideoRewardsUntilItsPlacementIsCapped() {
        // SHOWS_PER_PLACEMENT shows on one placement, each expected to give one reward callback.
        for (int i = 0; i < IronSource.SHOWS_PER_PLACEMENT; i++) {
            JNIHelper.showRewardVideo("extra_hint");
        }
        idleFor(0);
        assertEquals(Collections.nCopies(IronSource.SHOWS_PER_PLACEMENT, "video"), ShadowJNIHelper.calls);
        assertTrue(Adjust.eventTokens.contains("jcmsgu"));
        // Counts are kept per ad type, so the same placement is expected capped for type 2 but not
        // for type 1.
        assertTrue(JNIHelper.isAdCapped(2, "extra_hint"));
        assertFalse(JNIHelper.isAdCapped(1, "extra_hint"));
        // A show past the cap gives no reward, so the count stays at SHOWS_PER_PLACEMENT.
        JNIHelper.showRewardVideo("extra_hint");
        idleFor(0);
        assertEquals(IronSource.SHOWS_PER_PLACEMENT, ShadowJNIHelper.calls.size());
    }

    @Test
    public void unpaidPurchaseReachesNothing() {
        // The purchase answer is posted and unpaid by default, so after idling no callback may be
        // recorded.
        JNIHelper.startPurchase(7);
        idleFor(0);
        assertTrue(ShadowJNIHelper.calls.isEmpty());
    }

    @Test
    @Config(shadows = ShadowPaidStore.class)
    public void paidPurchaseCompletesTheSameProduct() {
        JNIHelper.startPurchase(7);
        idleFor(0);
        // The product id goes out as the string "7" and comes back as the int the activity
        // captured.
        assertEquals(Arrays.asList("iap 7"), ShadowJNIHelper.calls);
    }
}
