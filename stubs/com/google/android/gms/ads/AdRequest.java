/*
 * Stand-in for the ads SDK's ad request (stubs/), not the SDK: it carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
