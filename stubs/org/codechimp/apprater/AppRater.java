// Stand-in for AppRater (the library isn't served): counts launches and days in SharedPreferences, asks for a rating when both are reached, opens the store page.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and keeps the first launch time in the private "apprater" preferences;
 * app_launched shows the rating dialog once both the launch count and the days since first launch
 * reach their limits, "Later" restarts both counts from now, and "Rate now" or "No, thanks" sets
 * the flag that stops all counting.
 */
public final class AppRater {
    public static final String PREFS = "apprater";
    public static final String KEY_DONT_SHOW = "dontshowagain";
    public static final String KEY_LAUNCH_COUNT = "launch_count";
    public static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private AppRater() {}

    public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONT_SHOW, false)) return;
        long now = System.currentTimeMillis();
        long launches = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) firstLaunch = now;
        prefs.edit().putLong(KEY_LAUNCH_COUNT, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();
        if (launches >= launchesUntilPrompt && now >= firstLaunch + daysUntilPrompt * DAY_MILLIS) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(Context context, SharedPreferences prefs) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                    rateNow(context);
                })
                .setNeutralButton("Later", (dialog, which) ->
                        prefs.edit().putLong(KEY_LAUNCH_COUNT, 0)
                                .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply())
                .setNegativeButton("No, thanks", (dialog, which) ->
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply())
                .show();
    }

    public static void rateNow(Context context) {
        String pkg = context.getPackageName();
        try {
            context.startActivity(storeIntent("market://details?id=" + pkg));
        } catch (ActivityNotFoundException e) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + pkg));
        }
    }

    private static Intent storeIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
