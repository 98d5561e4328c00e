/*
 * Screen with nine server buttons; each reads a numbered OpenVPN profile from the app assets into
 * one string and passes it to OpenVpnApi.startVpn, showing the interstitial ad along the way.
 * onCreate loads a banner and an interstitial, makes this activity the click listener for the
 * buttons, fab_options and textView2, reads the is_first flag from a private preferences file and
 * points the VPN log cache at the app cache directory. onClick maps each view id either to a
 * connect method or to another activity. The first server-button press clears is_first both in
 * memory and on disk. Back must be pressed twice within two seconds to leave.
 */
package com.garmetro.freefirevpn;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity2 extends AppCompatActivity implements View.OnClickListener{
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; onBackPressed exits
     * only while it is true.
     */
    boolean backPressedOnce = false;

    private SharedPreferences preferences;

    /**
     * In-memory copy of the stored is_first flag, read once in onCreate; the server-button cases
     * set both this field and the stored value to false, so later presses skip the preference
     * write.
     */
    private boolean isFirstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main2);

        //Log the extras the activity was started with
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                // getString is used for every key, so an extra that is not a String is logged with
                // a null value instead of its real content.
                String value = getIntent().getExtras().getString(key);
                Log.d("TAG", "KEY : " + key + "Value : " + value);
            }
        }

        //Loading ad
        bannerAd = findViewById(R.id.adView);
        AdRequest bannerRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(bannerRequest);

        // One interstitial is created and loaded here, and this class makes no other loadAd call,
        // so every later show() refers to this single request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Every click on these views reaches onClick; an id with no case in either switch there,
        // such as fab_options, passes through both switches and does nothing.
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


        // Private preferences file; only the is_first key is read or written in this class, and it
        // defaults to true when absent.
        preferences = getSharedPreferences("FF Server VPN", Context.MODE_PRIVATE);

        isFirstRun = preferences.getBoolean("is_first", true);

        // Gives VpnStatus the app cache directory for its log cache before any button can start a
        // connection.
        VpnStatus.initLogCache(getApplicationContext().getCacheDir());
    } // onCreate

    @Override
    public void onBackPressed() {
        // A second press inside the two-second window lets the framework close the activity.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there; presses more than
        // 2000 ms apart only show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Opens assets/vpn10.conf and rebuilds it line by line with a newline after each line, so the
     * lines "client" and "dev tun" become "client\ndev tun\n" whatever line endings the file had.
     * If opening or reading throws IOException, a toast appears and startVpn is still called with
     * whatever text was read, possibly none. A RemoteException from startVpn shows a different
     * toast. connectVpn11 to connectVpn18 repeat these steps, each with its own asset name.
     */
    private void connectVpn10() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn10.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            // Reached only after the asset has opened, so a missing profile file skips the ad.
            interstitialAd.show();
            while (true) {
                // readLine strips the line terminator and returns null at end of stream, which
                // ends the loop.
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        // Kept outside the first try, so a read failure still reaches startVpn, then with an empty
        // or partial config.
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn10()

    /**
     * Same steps as connectVpn10, reading vpn11.conf; called from the btn_circle2 case.
     */
    private void connectVpn11() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn11.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn11()

    /**
     * Same steps as connectVpn10, reading vpn12.conf; called from the btn_circle3 case.
     */
    private void connectVpn12() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn12.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn12()

    /**
     * Same steps as connectVpn10, reading vpn13.conf; called from the btn_circle4 case.
     */
    private void connectVpn13() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn13.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn13()

    /**
     * Same steps as connectVpn10, reading vpn14.conf; called from the btn_circle5 case.
     */
    private void connectVpn14() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn14.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn14()

    /**
     * Same steps as connectVpn10, reading vpn15.conf; called from the btn_circle6 case.
     */
    private void connectVpn15() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn15.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn15()

    /**
     * Same steps as connectVpn10, reading vpn16.conf; called from the btn_circle7 case.
     */
    private void connectVpn16() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn16.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn16()

    /**
     * Same steps as connectVpn10, reading vpn17.conf; called from the btn_circle8 case.
     */
    private void connectVpn17() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn17.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn17()

    /**
     * Same steps as connectVpn10, reading vpn18.conf; called from the btn_circle9 case.
     */
    private void connectVpn18() {
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn18.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            interstitialAd.show();
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        } // END try
        try {
            OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException  e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        } // END try catch
    } // void connectVpn18()


    @Override
    public void onClick(View view) {
        // Two switches run in turn on the same id: this one covers the server buttons, textView2
        // and share_app, and the next covers item_contact, item_status and item_rate_app. Resource
        // ids are distinct, so a click matches at most one case in all.
        switch (view.getId()){
            // The numbers are offset by nine: btn_circle opens vpn10, btn_circle2 opens vpn11, and
            // so on up to btn_circle9 with vpn18.
            case R.id.btn_circle:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                // After the first pass the field is false, so this write happens once per activity
                // instance at most; apply() saves to disk in the background.
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                // The centred toast is shown before connecting, so it appears even when reading
                // the profile or starting the VPN fails.
                connectVpn10();
                break;
            }
            case R.id.btn_circle2:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn11();
                break;
            }
            case R.id.btn_circle3:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn12();
                break;
            }
            case R.id.btn_circle4:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn13();
                break;
            }
            case R.id.btn_circle5:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn14();
                break;
            }
            case R.id.btn_circle6:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn15();
                break;
            }
            case R.id.btn_circle7:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn16();
                break;
            }
            case R.id.btn_circle8:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn17();
                break;
            }
            case R.id.btn_circle9:
            {
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0); //Tampil tengah tampilan
                toast.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn18();
                break;
            }
            // Opens MainActivity, shows the interstitial and finishes this screen, so back from
            // MainActivity does not return here.
            case R.id.textView2:
            {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                interstitialAd.show();
                finish();
            }
            break;
            // Builds a plain-text share message and lets the user pick a target app through a
            // chooser; any exception thrown here is caught with no message shown.
            case R.id.share_app:
            {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, ">FF Server VPN");
                    String shareMessage = "\nFF Server VPN\n-Fastest and secure VPN connection-\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.garmetro.freefirevpn \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }catch (Exception e)
                {
                }
            }
            break;
            default:
                break;
        }
        // Second switch over the same id; none of its cases overlap the first, so the two never
        // act on one click.
        switch(view.getId()) {
            case R.id.item_contact:
            {
                startActivity(new Intent(getApplicationContext(), About.class));
                interstitialAd.show();
            }
            break;
            case R.id.item_status:
            {
                startActivity(new Intent(getApplicationContext(), Status.class));
                interstitialAd.show();
            }
            break;
            // Tries the store app through the market scheme first; if no activity handles it,
            // ActivityNotFoundException falls back to the store web page for the same package
            // name.
            case R.id.item_rate_app:
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }
        }
    }
}
