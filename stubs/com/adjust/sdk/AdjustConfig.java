/*
 * Holds settings but drops the context, which Adjust keeps.
 */
package com.adjust.sdk;

import android.content.Context;

/** Stand-in for the Adjust attribution service's settings (see Adjust). */
public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;
    public String urlStrategy;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }
}
