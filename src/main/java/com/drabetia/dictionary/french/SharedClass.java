package com.drabetia.dictionary.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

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

    /** Loads the user's preferences (voice, fonts, display) and applies them; a key not stored gives its default. */
    public static void loadAndApplyPreferences(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String dict = LangConfig.current_dict;
        sound_speed_index = Math.max(0, Math.min(prefs.getInt("sound_speed", 2), sound_speed_values.length - 1));
        sound_speed = sound_speed_values[sound_speed_index];
        font_size_index = Math.max(0, Math.min(prefs.getInt("font_size", 2), font_size_values.length - 1));
        voice1 = prefs.getString("voice1", ctx.getString(R.string.default_voice1));
        voice2 = prefs.getString("voice2_" + dict, LangConfig.getSoundLang2(ctx, dict));
        eng_phonetic = prefs.getString("ENG_PHONETIC", ctx.getResources().getStringArray(R.array.phonetic_display)[0]);
        suggest = prefs.getString("suggest_" + dict, ctx.getString(R.string.default_suggest));
        chi_details = prefs.getString("details", ctx.getString(R.string.default_details));
        list_mode = prefs.getBoolean("list_mode", true);
        isSaveImage = prefs.getBoolean("save_image", false);
        enable_img_search = prefs.getBoolean("image_search", true);
        isStandardTheme = prefs.getBoolean("standard_theme", true);
        show_migrate = prefs.getBoolean("show_migrate", true);
        check_migrate_version = prefs.getInt("check_migrate_version", 1);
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

    // ---- end of issue 7 ----

    // ---- preferences, links and intents of Settings (issue 8) ----
    /** Voice speed steps, in percent above or below normal speed (0 = normal). */
    public static float[] sound_speed_values = {-50f, -25f, 0f, 25f, 50f};
    public static int sound_speed_index = 2;
    public static float sound_speed = 0f;
    /** Font scales of the five font-size choices, from extra small to extra large. */
    public static float[] font_size_values = {0.8f, 0.9f, 1f, 1.15f, 1.3f};
    public static int font_size_index = 2;
    public static String voice1, voice2, eng_phonetic, suggest, chi_details, package_name;
    public static boolean list_mode = true, isSaveImage = false, enable_img_search = true, show_migrate = true;
    public static int check_migrate_version = 1, tap_count = 0;
    public static String homePage = "https://www.drabetia.com/";
    public static String instagram_page = "https://www.instagram.com/drabetia/";
    public static String twitPage = "https://twitter.com/drabetia", twitAppPage = "twitter://user?screen_name=drabetia";
    public static String fbPage = "https://www.facebook.com/drabetia", fbAppPage = "fb://page/drabetia";

    private static void putBoolean(Context ctx, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).commit();
    }

    public static void updateShowPhrasebook(Context ctx, boolean show) {
        putBoolean(ctx, "show_phrasebook", show);
    }

    public static void updateSaveImage(Context ctx, boolean save) {
        isSaveImage = save;
        putBoolean(ctx, "save_image", save);
    }

    public static void updateImageSearchEnable(Context ctx, boolean enable) {
        enable_img_search = enable;
        putBoolean(ctx, "image_search", enable);
    }

    /** Stores the theme choice and rebuilds the screen in it. */
    public static void updateThemeSetting(Activity activity, boolean standard) {
        isStandardTheme = standard;
        putBoolean(activity, "standard_theme", standard);
        activity.recreate();
    }

    /** Applies the remote configuration: whether and from which version the migration row shows. */
    public static void checkUpdateInformation(Activity activity, HashMap config, boolean show) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        if (config.get("show_migrate") != null) {
            show_migrate = Boolean.parseBoolean("" + config.get("show_migrate"));
            editor.putBoolean("show_migrate", show_migrate);
        }
        if (config.get("check_migrate_version") != null) {
            check_migrate_version = Integer.parseInt("" + config.get("check_migrate_version"));
            editor.putInt("check_migrate_version", check_migrate_version);
        }
        editor.commit();
    }

    /** Opens the mail app with the feedback address and the given subject. */
    public static void sendFeedback(Activity activity, String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email)));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            activity.startActivity(intent);
        } catch (Exception e) {
            appendLog(e);
        }
    }

    /** Opens this app's store page and remembers that the user went there to rate it. */
    public static void rateReview(Activity activity) {
        putBoolean(activity, "rated", true);
        openStore(activity, activity.getPackageName());
    }

    /** True once the user has been to the store to rate, so the prompt is not shown again. */
    public static boolean compareStarRating(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("rated", false);
    }

    public static void openUniDict(Activity activity) {
        openStore(activity, activity.getString(R.string.unidict_package));
    }

    private static void openStore(Activity activity, String pkg) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (Exception e2) {
                appendLog(e2);
            }
        }
    }

    public static String getShareLink2(Context ctx) {
        return "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
    }

    public static boolean isExist(String pkg, Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True if the package is installed at the given version code or later. */
    public static boolean isUpdate(String pkg, int version, Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(pkg, 0).versionCode >= version;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app icon written to a PNG in the cache, for sharing. */
    public static Uri getIconFile(Context ctx) {
        File file = new File(ctx.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Drawable icon = ctx.getPackageManager().getApplicationIcon(ctx.getPackageName());
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            appendLog(e);
        }
        return Uri.fromFile(file);
    }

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
