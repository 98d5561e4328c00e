// Stand-in for the Google Mobile Ads SDK's banner AdView: no ad network is reachable here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that a layout holds; it stays empty, as no ad is ever served. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This does nothing, whereas the SDK requests and displays a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
