package com.adjust.sdk;

/** Stand-in for an event of the Adjust attribution service (see Adjust). */
public class AdjustEvent {

    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
