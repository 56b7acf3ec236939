/*
 * Stand-in for AppUpdater's AppUpdaterUtils (not served here). Its store publishes no version
 * unless a test calls publishLatestVersion, so a normal run finds no update. start() compares the
 * installed versionName with the published one and reports on the main thread.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {

    /** The answer of a version check. */
    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private static volatile String publishedVersion;

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** Sets the version the stand-in store publishes; null publishes none. */
    public static void publishLatestVersion(String version) {
        publishedVersion = version;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reads the version a test published instead of asking a store as AppUpdater does. An
     * unreadable installed version reports UPDATE_VARIES_BY_DEVICE.
     */
    public void start() {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        final String latest = publishedVersion;
        final String current = installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (current == null) {
                    listener.onFailed(AppUpdaterError.UPDATE_VARIES_BY_DEVICE);
                } else {
                    listener.onSuccess(new Update(),
                            latest != null && compare(latest, current) > 0);
                }
            }
        });
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
