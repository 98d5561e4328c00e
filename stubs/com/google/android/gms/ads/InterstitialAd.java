// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad network is reachable here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad that never loads, as no ad is ever served; show() only logs that. */
public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
        // This only logs, whereas the SDK shows the loaded ad.
        Log.i("Ads", "Interstitial " + adUnitId + " has no ad to show");
    }
}
