package com.drabetia.dictionary.french;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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

    // ---- end of issue 6 ----

    // ---- quiz (issue 7) ----
    /** Percent of quiz questions drawn from the user's saved words. */
    public static int custom_ratio = 30;
    /** Network read and connect timeouts, in ms. */
    public static int session_timeout = 5000;
    public static int socket_timeout = 5000;
    /** Also tracks every button tap. */
    public static boolean isFullTracker = false;

    /** True when the text holds no letter outside the English alphabet (so French accents make it French). */
    public static boolean isEnglishString(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c) && !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) return false;
        }
        return true;
    }

    /** Plays a short sound from res/raw, released when it ends. */
    public static void playSound(Context ctx, int raw) {
        try {
            MediaPlayer player = MediaPlayer.create(ctx, raw);
            if (player == null) return;
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            appendLog(e);
        }
    }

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
