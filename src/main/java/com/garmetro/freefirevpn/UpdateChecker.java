/*
 * Decides whether to prompt for an update. check() reads three Remote Config keys and calls the
 * listener with the update URL when an update is flagged and the required version differs from the
 * installed versionName. Build it with with(context), then call setListener and then check. If
 * check runs with no listener set while a prompt is due, it throws NullPointerException.
 */
package com.garmetro.freefirevpn;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Reads from Remote Config whether an update is required, and asks the listener to show the update
 * dialog when the required version is not the installed one.
 */
public class UpdateChecker {

    public static final String KEY_UPDATE_REQUIRED = "update_required";
    public static final String KEY_REQUIRED_VERSION = "update_version";
    public static final String KEY_UPDATE_URL = "update_url";

    public interface UpdateListener {
        void showUpdateDialog(String url);
    }

    private final Context context;
    private UpdateListener listener;

    private UpdateChecker(Context context) {
        this.context = context;
    }

    public static UpdateChecker with(Context context) {
        return new UpdateChecker(context);
    }

    public UpdateChecker setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The versions are compared as text, for inequality only, so a required version that is
        // older and one that is newer both prompt. For example, required "2.0" against installed
        // "1.0" prompts, while "1.0" against "1.0" does not.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && !remoteConfig.getString(KEY_REQUIRED_VERSION).equals(installedVersion())) {
            listener.showUpdateDialog(remoteConfig.getString(KEY_UPDATE_URL));
        }
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields "", so any non-empty required version then
            // counts as different and prompts.
            return "";
        }
    }
}
