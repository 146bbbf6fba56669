package org.cocos2dx.cpp;

import com.android.vending.billing.Store;

/**
 * Declares the platform calls that PlatformActivity implements, and buys products from the store.
 */
public abstract class BillingActivity extends SocialImplActivity {

    public abstract void rateApp();

    public abstract void trackFirebaseEvent(String event);

    public abstract void showBannerAd();

    public abstract void hideBannerAd();

    public abstract void showFullscreenAd(String placement);

    public abstract boolean isAdCapped(int adType, String placement);

    public abstract void handleConsent(int val);

    public void trackEventKochava(String event) {
    }

    public void startPurchase(final int prodId) {
        Store.purchase(String.valueOf(prodId), new Store.PurchaseListener() {
            @Override
            public void onPurchaseFinished(String product, boolean paid) {
                // Only a completed purchase reaches the game; an unpaid one is dropped.
                if (paid) {
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JNIHelper.handleIAPComplete(prodId);
                        }
                    });
                }
            }
        });
    }

}
