/*
 * Screen that loads a banner ad and shows a remote server status page in a WebView with JavaScript
 * enabled.
 */
package com.garmetro.freefirevpn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Status extends AppCompatActivity {
    private AdView bannerAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);

        //Loading ad
        bannerAd = findViewById(R.id.adView6);
        AdRequest bannerRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(bannerRequest);

        WebView mywebView = findViewById(R.id.webview);
        // WebView turns JavaScript off by default, so without this line the page's scripts would
        // not run.
        mywebView.getSettings().setJavaScriptEnabled(true);
        mywebView.loadUrl("https://serverinfo.example/status-server/");
    }
}
