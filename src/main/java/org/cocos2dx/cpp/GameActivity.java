package org.cocos2dx.cpp;

import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * The game's screen, and the singleton that JNIHelper reaches; adds rewarded video.
 */
public class GameActivity extends PlatformActivity {

    private static GameActivity sInstance = null;

    public static GameActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sInstance = this;
        super.onCreate(savedInstanceState);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdRewarded(String placement) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JNIHelper.handleVideoCompleted();
                    }
                });
            }
        });
    }

    public void showRewardVideo(final String placement) {
        runOnUiThread(new Runnable() {
            public void run() {
                // If no video is available the request is dropped, with no tracking and no reward.
                if (IronSource.isRewardedVideoAvailable()) {
                    trackFirebaseEvent("video_ad_view");
                    IronSource.showRewardedVideo(placement);
                }
            }
        });
    }

}
