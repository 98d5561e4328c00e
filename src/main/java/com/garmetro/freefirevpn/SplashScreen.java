/*
 * Splash screen that animates progressBar2 from 0 to 100 over splashDelayMillis and, when the
 * animation ends, opens MainActivity and finishes itself. It also requests a banner and an
 * interstitial ad. onDestroy detaches the listeners before cancelling the animation, and back must
 * be pressed twice within two seconds to leave.
 */
package com.garmetro.freefirevpn;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

    private AdView bannerAd; // Banner ads
    private InterstitialAd interstitialAd; // ads

    private ObjectAnimator progressAnimator;

    boolean backPressedOnce = false;

    // Set the duration of progress
    private static int splashDelayMillis = 15000;//15 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // Animation progress bar
        progressAnimator = ObjectAnimator.ofInt(findViewById(R.id.progressBar2), "progress", 0, 100);
        progressAnimator.setDuration(splashDelayMillis);
        // DecelerateInterpolator moves the bar quickly at first and slowly near 100, while the
        // total time stays at splashDelayMillis.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        // Only onAnimationEnd does any work; it is the only place this screen opens MainActivity.
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //When the animation is complete, navigate to MainActivity
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so back in MainActivity does
                // not return to it.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        //Loading ad
        bannerAd = findViewById(R.id.adView2);
        AdRequest bannerRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(bannerRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        //Start animations
        progressAnimator.start();

        // Empty delayed task; navigation happens when the animation ends
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, splashDelayMillis);
    } // onCreate

    @Override
    protected void onDestroy() {
        // Listeners go first, so a splash that the user left opens no MainActivity.
        progressAnimator.removeAllListeners();
        // Cancelling a running animator also fires onAnimationEnd, which is why the listeners are
        // removed on the line before.
        progressAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Add action to press back
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms later on the main thread, so only two presses within that window
        // close the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }
}
