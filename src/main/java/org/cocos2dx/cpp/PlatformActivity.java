/*
 * Activity layer that connects the game's platform requests to IronSource ads, Firebase and Adjust
 * analytics, the store page and ad consent. onCreate starts interstitial loading once. After that,
 * the interstitial listener reloads after every failed load, failed show or close, so
 * showFullscreenAd only has to check readiness. Banners are created on demand and attached at the
 * bottom centre of mFrameLayout, and their load result is reported to native code on the GL
 * thread. Analytics work is posted to mHandler, while view changes and ad SDK calls are posted to
 * the UI thread.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class PlatformActivity extends BillingActivity{

    /**
     * Non-null only while a banner is attached. hideBannerAd resets it, so repeated hides do
     * nothing.
     */
    private IronSourceBannerLayout mBannerAd = null;
    /**
     * Assigned in onCreate and read inside the Runnable that trackFirebaseEvent posts, so events
     * must be tracked only after onCreate has run.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void rateApp(){
        runOnUiThread(new Runnable() {
            public void run() {
                // Opens the store's details page for this app's own package through a VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Interstitial loading begins after the base activity's onCreate has finished; every later
        // load is started by the listener.
        loadFullscreenAd();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void trackFirebaseEvent(final String event) {
        // Every Firebase event is also offered to trackAdjustEvent, which sends only the four
        // names it maps to tokens.
        trackAdjustEvent(event);
        mHandler.post(new Runnable() {
            public void run() {
                mFirebaseAnalytics.logEvent(event, null);
            }
        });
    }

    public void trackAdjustEvent(String event) {
        // Runs on mHandler's thread. The try block also catches the NullPointerException from a
        // null event, which is printed instead of propagating.
        mHandler.post(() -> {
            try {
                String eventToken = "";
                // Names match case-insensitively, so "Hint_Used" picks the first token. Any
                // unmapped name leaves eventToken empty, and nothing is sent to Adjust.
                if (event.equalsIgnoreCase("hint_used")) {
                    eventToken = "hi3uum";
                } else if (event.equalsIgnoreCase("puzzle_complete")) {
                    eventToken = "tkk1ld";
                } else if (event.equalsIgnoreCase("video_ad_view")) {
                    eventToken = "jcmsgu";
                } else if (event.equalsIgnoreCase("interstitial_ad_view")) {
                    eventToken = "o7ogy3";
                }
                if (!TextUtils.isEmpty(eventToken)) {
                    AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                    Adjust.trackEvent(adjustEvent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void showBannerAd(){
        runOnUiThread(new Runnable() {
            public void run() {
                // Each call creates and attaches a new banner. The code runs inside runOnUiThread
                // because it changes the view hierarchy.
                mBannerAd = IronSource.createBanner(PlatformActivity.this, ISBannerSize.BANNER);
                mBannerAd.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        // The fixed 320 by 50 dp size is converted to pixels and truncated by the
                        // int cast. At density 2.75, 320 dp becomes 880 px and 50 dp becomes
                        // 137.5, truncated to 137.
                        final int wd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                        final int ht = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                        // runOnGLThread queues the native callback onto the GL thread rather than
                        // calling it from this listener's thread.
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                JNIHelper.handleBannerAdLoaded(wd, ht);
                            }
                        });
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure is reported through the same native callback with a size
                                // of 0 by 0.
                                JNIHelper.handleBannerAdLoaded(0, 0);
                            }
                        });
                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The banner wraps its own content and is anchored at the bottom centre of the
                // frame.
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                mFrameLayout.addView(mBannerAd, params);
                // Loading starts only after the listener is set and the view is attached, so the
                // listener is in place before any result arrives.
                IronSource.loadBanner(mBannerAd);
            }
        });
    }

    @Override
    public void hideBannerAd(){
        runOnUiThread(new Runnable() {
            public void run() {
                if (mBannerAd != null) {
                    // The view is detached before the SDK destroys the banner, and the field is
                    // cleared so a second hide does nothing.
                    mFrameLayout.removeView(mBannerAd);
                    IronSource.destroyBanner(mBannerAd);
                    mBannerAd = null;
                }
            }
        });
    }

    private void loadFullscreenAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sets the global interstitial listener and starts the first load. The callbacks
                // below then keep requesting a new interstitial in the background.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        // Retries 3000 ms after a failed load, and again after each further
                        // failure.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                IronSource.loadInterstitial();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        // After a shown ad closes, the next one is requested 1000 ms later so it
                        // can be ready for the next showFullscreenAd.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                IronSource.loadInterstitial();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        // A failed show schedules a new load 3000 ms later, the same delay used
                        // after a failed load.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                IronSource.loadInterstitial();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                IronSource.loadInterstitial();
            }
        });
    }

    @Override
    public void showFullscreenAd(final String placement) {
        runOnUiThread(new Runnable() {
            public void run() {
                // If no interstitial is ready, the call does nothing and starts no load, because
                // the listener's reload chain handles loading. The three analytics calls fire only
                // when a show is attempted.
                if (IronSource.isInterstitialReady()) {
                    // This name also maps to an Adjust token in trackAdjustEvent, so it is sent to
                    // both Firebase and Adjust.
                    trackFirebaseEvent("interstitial_ad_view");
                    JNIHelper.trackEvent("Interstitial Shown", "");
                    trackEventKochava("Interstitial Ad View");
                    IronSource.showInterstitial(placement);
                }
            }
        });
    }

    @Override
    public boolean isAdCapped(int adType, String placement) {
        // Only adType 1 selects interstitial capping; any other value, such as 0 or a negative
        // number, queries rewarded-video capping. The check runs on the caller's thread.
        if (adType == 1) {
            return IronSource.isInterstitialPlacementCapped(placement);
        } else {
            return IronSource.isRewardedVideoPlacementCapped(placement);
        }
    }

    private void showError(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Shows an alert with a single OK button whose listener is null, so pressing it
                // only dismisses the dialog.
                new AlertDialog.Builder(PlatformActivity.this)
                        .setTitle("Guess The Word")
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    private void creditCoins(final String coins) {
    }

    @Override
    public void handleConsent(final int val) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Only 1 grants consent; any other value, such as 0 or 2, denies it.
                if (val == 1) {
                    IronSource.setConsent(true);
                } else {
                    IronSource.setConsent(false);
                }
            }
        });
    }

}
