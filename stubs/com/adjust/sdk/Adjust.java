package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Adjust attribution service, which no registry serves: it keeps its config,
 * whether a session is resumed, and the event tokens it was sent.
 */
public class Adjust {

    public static AdjustConfig config;
    public static boolean sessionResumed;
    public static final List<String> eventTokens = new ArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        sessionResumed = true;
    }

    public static void onPause() {
        sessionResumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        eventTokens.add(event.eventToken);
    }
}
