/*
 * Application subclass that configures Adjust for the production environment when the process
 * starts. It then reports every activity's resume and pause to Adjust, so session tracking needs
 * no per-activity code. It also offers a static helper that returns the SHA-1 digest of a string
 * as lowercase hex.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import java.security.MessageDigest;

public class MultiDexGame extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        // The config is built after super.onCreate() and handed to Adjust.onCreate before the
        // callbacks are registered. Because Application.onCreate runs before any activity exists,
        // the SDK is configured before the first resume reaches it.
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setUrlStrategy("url_strategy_india");
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Forwards only resume and pause to Adjust; the remaining lifecycle callbacks have empty
     * bodies.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * Emits two lowercase hex digits per byte, high nibble first, so the output is twice the input
     * length. The do-while runs exactly twice: two_halfs++ < 1 holds after the first pass (0 < 1)
     * and fails after the second (1 < 1).
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // Masking after the shift drops the sign bits that byte-to-int promotion adds. For
            // byte 0xF3 (-13), -13 >>> 4 gives 0x0FFFFFFF, and & 0x0F leaves 15, written as 'f'.
            // The low nibble 3 then completes "f3".
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Hashes the ISO-8859-1 bytes of text and returns 40 hex characters, from 20 digest bytes. Any
     * exception, including the NullPointerException from a null text, is printed and turned into
     * an empty string.
     */
    public static String SHA1(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = text.getBytes("iso-8859-1");
            md.update(bytes, 0, bytes.length);
            return convertToHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
