/*
 * Main screen of a VPN client. Each of nine circle buttons shows a status toast, clears the
 * first-run flag in shared preferences, then reads the matching profile from the app's assets and
 * hands its text to the OpenVPN API to start the tunnel. onCreate has to run first: it builds the
 * interstitial ad, the preferences handle and the click wiring that onClick and the connect
 * methods use, and it points the VPN library's log cache at the app cache directory. The same
 * switch also handles ids for sharing, rating in the store and opening other screens, three of
 * which also show the interstitial. An update checker calls back into showUpdateDialog, which
 * offers to open the URL it passes.
 */
package com.garmetro.freefirevpn;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, UpdateChecker.UpdateListener {


    /**
     * Handle to the private preferences file named by PREFS_NAME, set in onCreate and used by the
     * button cases to persist the "is_first" flag.
     */
    private SharedPreferences prefs;
    /**
     * File name for the preferences; changing it makes an existing "is_first" value unreachable,
     * so getBoolean falls back to true and the app behaves as on a first run again.
     */
    private static final String PREFS_NAME = "FF Server VPN";
    /**
     * Created and given its load request in onCreate; every connectVpnN method and three
     * navigation cases call show() on it, so it must exist before any click is handled.
     */
    private InterstitialAd interstitialAd;
    /**
     * Banner view taken from the layout; it gets one load request in onCreate.
     */
    private AdView adView;

    

    /**
     * In-memory copy of the stored "is_first" flag, true when the key has never been written; the
     * button cases clear it together with the stored value so the write happens once.
     */
    private boolean isFirstRun;
    /**
     * Remote-config singleton, configured in onCreate with developer mode turned off.
     */
    FirebaseRemoteConfig remoteConfig;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call below, otherwise those lookups return null and
        // the listener wiring fails.
        setContentView(R.layout.content_main);


        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
       
        // Asks the update checker to call showUpdateDialog when a newer version is required
        UpdateChecker.with(this).setListener(this).check();

        // Logs every extra of the launching intent. A value that is not a String logs as null, and
        // no separator follows the key: key "k" with value "v" logs "KEY : kValue : v".
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Log.d("TAG", "KEY : " + key + "Value : " + getIntent().getExtras().getString(key));
            }
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial gets its ad unit id from string resources and is asked to load once
        // here, before any button can call show().
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        // All eleven views share this activity as listener, so onClick tells them apart by view
        // id.
        findViewById(R.id.fab_options).setOnClickListener(this);
        findViewById(R.id.btn_circle).setOnClickListener(this);
        findViewById(R.id.btn_circle2).setOnClickListener(this);
        findViewById(R.id.btn_circle3).setOnClickListener(this);
        findViewById(R.id.btn_circle4).setOnClickListener(this);
        findViewById(R.id.btn_circle5).setOnClickListener(this);
        findViewById(R.id.btn_circle6).setOnClickListener(this);
        findViewById(R.id.btn_circle7).setOnClickListener(this);
        findViewById(R.id.btn_circle8).setOnClickListener(this);
        findViewById(R.id.btn_circle9).setOnClickListener(this);
        findViewById(R.id.textView2).setOnClickListener(this);

        prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // getBoolean returns the default true when the key is missing, which is how a fresh
        // install is recognised.
        isFirstRun = prefs.getBoolean("is_first", true);

        // Gives the VPN library the app cache directory for its log cache before any connect
        // method can start a tunnel.
        VpnStatus.initLogCache(getApplicationContext().getCacheDir());


    }

    /**
     * Set by the first back press and cleared 2000 ms later. Only a second press inside that
     * window reaches super and closes the activity.
     */
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // new Handler() binds to the calling thread's looper, here the main thread, so the reset
        // runs on the UI thread and needs no synchronisation.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }


    // Each connectVpnN reads the bundled profile vpnN.conf from assets and starts the tunnel with it
    private void connectVpn1() {
        // Collects the whole profile text in config_vpn, which stays empty if the asset cannot be
        // opened.
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn1.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            // show() is reached only after open succeeded, so a missing asset throws first and the
            // ad is not shown.
            interstitialAd.show();
            // readLine strips line terminators, so each line gets "\n" again; a file holding
            // "a\r\nb" becomes "a\nb\n".
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            // Hands the assembled profile text to the OpenVPN API; the two trailing arguments are
            // passed as null. A RemoteException from the call is turned into a toast.
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn2.conf instead.
     */
    private void connectVpn2() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn2.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn3.conf instead.
     */
    private void connectVpn3() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn3.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn4.conf instead.
     */
    private void connectVpn4() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn4.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn5.conf instead.
     */
    private void connectVpn5() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn5.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn6.conf instead.
     */
    private void connectVpn6() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn6.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn7.conf instead.
     */
    private void connectVpn7() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn7.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn8.conf instead.
     */
    private void connectVpn8() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn8.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, reading vpn9.conf instead.
     */
    private void connectVpn9() {
        String line;
        StringBuilder config_vpn = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open("vpn9.conf");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config_vpn.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }
        try {
            OpenVpnApi.startVpn(this, config_vpn.toString(), null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id. The nine circle cases follow one pattern and differ
        // only in which connectVpnN they call; ids without a case do nothing.
        switch (view.getId()) {

            case R.id.btn_circle:

                // The centred status toast appears before the profile is read, so it shows even
                // when reading or starting the tunnel fails.
                Toast toast1 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER, 0, 0);
                toast1.show();

                // Runs only on the first connect: apply() updates the in-memory preferences at
                // once and writes to disk in the background, and clearing the field keeps later
                // clicks from opening an editor again.
                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }

                // Starts the tunnel with the first bundled profile, after the flag update.
                connectVpn1();

                break;

            case R.id.btn_circle2:

                Toast toast2 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence as the first button, then profile 2.
                connectVpn2();

                break;

            case R.id.btn_circle3:

                final Toast toast3 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER, 0, 0);
                toast3.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence, then profile 3; marking toast3 final changes nothing here.
                connectVpn3();

                break;
            case R.id.btn_circle4:

                Toast toast4 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER, 0, 0);
                toast4.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }

                // Same sequence, then profile 4.
                connectVpn4();

                break;

            case R.id.btn_circle5:

                Toast toast5 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER, 0, 0);
                toast5.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence, then profile 5.
                connectVpn5();

                break;


            case R.id.btn_circle6:

                Toast toast6 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER, 0, 0);
                toast6.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence, then profile 6.
                connectVpn6();

                break;

            case R.id.btn_circle7:

                Toast toast7 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER, 0, 0);
                toast7.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence, then profile 7.
                connectVpn7();

                break;


            case R.id.btn_circle8:

                Toast toast8 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER, 0, 0);
                toast8.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence, then profile 8.
                connectVpn8();

                break;

            case R.id.btn_circle9:

                Toast toast9 = Toast.makeText(MainActivity.this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER, 0, 0);
                toast9.show();

                if (isFirstRun) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("is_first", false);
                    isFirstRun = false;
                    e.apply();
                }
                // Same sequence, then profile 9.
                connectVpn9();

                break;



            case R.id.share_app:
                // Builds a plain-text ACTION_SEND with a subject and body and wraps it in a
                // chooser; any exception from building or starting it is swallowed, so a failure
                // shows nothing.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, ">FF Server VPN");
                    String ShareBody = "\nFF Server VPN\n" + "-Fastest and secure VPN connection-" + "\n\n" + "https://play.google.com/store/apps/details?id=com.garmetro.freefirevpn" + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, ShareBody);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {

                }
                break;


            case R.id.textView2:
                // Starts the second screen, shows the interstitial, then finishes this activity,
                // so pressing back there does not return here.
                startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                interstitialAd.show();
                finish();
                break;



            case R.id.item_status:
                // Opens the status screen and shows the interstitial; this activity stays on the
                // back stack.
                startActivity(new Intent(getApplicationContext(), Status.class));
                interstitialAd.show();
                break;

            case R.id.item_rate_app:
                // Tries the store app's market scheme first; if no app handles it, the
                // ActivityNotFoundException falls back to the store's web page for the same
                // package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.item_contact:
                // Opens the about screen and shows the interstitial, leaving this activity on the
                // stack.
                startActivity(new Intent(getApplicationContext(), About.class));
                interstitialAd.show();
                break;
        }
    }

    @Override
    public void showUpdateDialog(final String url) {
       
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version because old app will not work")
               
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast joins the text and URL with no separator, so "u" becomes
                        // "Update Successu".
                        Toast.makeText(MainActivity.this, "Update Success" + url, Toast.LENGTH_SHORT).show();
                        // ACTION_VIEW on the parsed URL lets the system choose a handler, such as
                        // a browser or store app.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                })
                
                .setNegativeButton("NO THANKS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; the activity keeps running, and the dialog's
                        // default cancelable setting also lets back dismiss it.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
