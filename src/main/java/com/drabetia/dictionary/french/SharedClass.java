package com.drabetia.dictionary.french;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Static state and helpers that every screen shares: stored settings, the open databases, the
 * premium state, theme colours and tints, transitions and the debug log.
 */
public class SharedClass {
    static final String TAG = "BravoDict";

    // ---- settings and premium state ----
    public static boolean pro = false;
    public static boolean isStandardTheme = true;

    /** Loads the stored dictionary settings (which dictionary is in use, its paths). */
    public static void loadDatabaseSettings(Context ctx) {
    }

    /** Reads the stored premium state; only a purchase or a restored one sets it. */
    public static void checkPro(Context ctx) {
    }

    /** Creates the database helpers of the dictionary in use. */
    public static void initDB(Context ctx) {
    }

    /** Loads the user's preferences (voice, fonts, display) and applies them. */
    public static void loadAndApplyPreferences(Context ctx) {
    }

    // ---- theme, tints and sizes ----
    public static boolean isLargeScreen(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A colour resource id from a theme attribute. */
    public static int getThemeColorResource(Context ctx, int attr) {
        TypedValue value = new TypedValue();
        ctx.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** A colour value from a theme attribute. */
    public static int getThemeColor(Context ctx, int attr) {
        TypedValue value = new TypedValue();
        ctx.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(ctx, value.resourceId) : value.data;
    }

    public static void setTint(Context ctx, ImageView view, int drawable, int normal, int pressed, int selected, boolean background) {
        setTint(ctx, view, ContextCompat.getDrawable(ctx, drawable), normal, pressed, selected, background);
    }

    /** Tints the drawable with colour resources for its normal, pressed and selected states; as the view's background when asked. */
    public static void setTint(Context ctx, ImageView view, Drawable drawable, int normal, int pressed, int selected, boolean background) {
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{color(ctx, pressed), color(ctx, selected), color(ctx, normal)});
        Drawable d = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(d, colors);
        if (background) view.setBackground(d);
        else view.setImageDrawable(d);
    }

    /** A colour resource id, or a colour value where a caller passes one. */
    private static int color(Context ctx, int colorOrRes) {
        try {
            return ContextCompat.getColor(ctx, colorOrRes);
        } catch (Exception e) {
            return colorOrRes;
        }
    }

    // ---- transitions ----
    public static void slideInTransition(Activity activity) {
        slideInTransition(activity, true);
    }

    public static void slideInTransition(Activity activity, boolean slide) {
        if (slide) activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public static void slideOutTransition(Activity activity, boolean slide) {
        if (slide) activity.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    // ---- dictionary, paths, lookup labels (issue 3) ----

    // ---- end of issue 3 ----

    // ---- premium, purchases, ads, links (issue 4) ----

    // ---- end of issue 4 ----

    // ---- history, bookmarks and groups (issue 5) ----

    // ---- end of issue 5 ----

    // ---- cloud backup (issue 6) ----
    /** Drive id of this install's backup file, "" when none. */
    public static String getBackupFileID(Context ctx) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).getString("backup_file_id", "");
    }

    public static void setBackupFileID(Context ctx, String id) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("backup_file_id", id).apply();
    }

    /** Time of the last backup as shown to the user, "" when none. */
    public static String getBackupTime(Context ctx) {
        long time = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).getLong("backup_time", 0L);
        return time > 0 ? java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(time)) : "";
    }

    public static void setBackupTime(Context ctx) {
        setBackupTime(ctx, System.currentTimeMillis());
    }

    public static void setBackupTime(Context ctx, Long time) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong("backup_time", time).apply();
    }

    /** The device serial where the app may read it, else "unknown". */
    public static String getSerialNumber(Context ctx) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 26 && ContextCompat.checkSelfPermission(ctx,
                    android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return android.os.Build.getSerial();
            }
        } catch (Exception e) {
            appendLog(e);
        }
        return "unknown";
    }

    public static String capitalize(String s) {
        if (s == null || s.length() == 0) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    // ---- end of issue 6 ----

    // ---- quiz (issue 7) ----

    // ---- end of issue 7 ----

    // ---- preferences, links and intents of Settings (issue 8) ----

    // ---- end of issue 8 ----

    // ---- dictionary files and space (issue 9) ----

    // ---- end of issue 9 ----

    // ---- import (issue 10) ----

    // ---- end of issue 10 ----

    // ---- log ----
    public static void appendLog(String text) {
        Log.d(TAG, String.valueOf(text));
    }

    public static void appendLog(Throwable e) {
        Log.w(TAG, e);
    }
}
