package com.ironsource.mediationsdk.logger;

/** Stand-in for an error of the IronSource ad service (see IronSource). */
public class IronSourceError {

    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
