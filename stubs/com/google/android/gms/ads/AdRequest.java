// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad network is reachable here.
package com.google.android.gms.ads;

/** A request for an ad; this stand-in carries nothing, as no ad is ever served. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            // This request carries nothing, whereas the SDK's request holds targeting.
            return new AdRequest();
        }
    }
}
