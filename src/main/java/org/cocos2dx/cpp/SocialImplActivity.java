/*
 * Abstract base activity that looks up the device advertising ID in the background when it is
 * created. requestUserData later puts that ID in the query string of a data-request page opened
 * through a VIEW intent. The class also owns mHandler, which subclasses use to post analytics
 * work.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class SocialImplActivity extends Cocos2dxActivity {

    /**
     * new Handler() binds to the looper of the thread that constructs the activity.
     */
    protected Handler mHandler = new Handler();
    private String mAdId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new AdIdTask().execute();
    }

    private class AdIdTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs off the main thread because the advertising-ID lookup blocks. Any failure yields an
         * empty ID.
         */
        protected String doInBackground(Void... param) {
            try {
                return AdvertisingIdClient.getAdvertisingIdInfo(SocialImplActivity.this).getId();
            } catch(Exception e) {
                return "";
            }
        }
        protected void onPostExecute(String id) {
            // Runs on the UI thread; until it does, mAdId stays empty.
            mAdId = id;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void requestUserData() {
        runOnUiThread(new Runnable() {
            public void run() {
                // A null or empty ID, for example before AdIdTask finishes, is sent as
                // NOT_AVAILABLE.
                String advertisingId = TextUtils.isEmpty(mAdId) ? "NOT_AVAILABLE" : mAdId;
                String params = "kochavaid=NOT_AVAILABLE&ddnaid=NOT_AVAILABLE&idfa=" + advertisingId + "&fbid=NOT_AVAILABLE&package=" + getPackageName() + "&os=ANDROID";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://datarequest.publisher.example/?" + params));
                startActivity(i);
            }
        });
    }

}
