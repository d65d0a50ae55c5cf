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

    // ---- end of issue 6 ----

    // ---- quiz (issue 7) ----

    // ---- end of issue 7 ----

    // ---- preferences, links and intents of Settings (issue 8) ----

    // ---- end of issue 8 ----

    // ---- dictionary files and space (issue 9) ----
    static final String EXTRA_NAME = "eng_extra.jpg";
    static final long EXTRA_ZIP_SIZE = 33576330, EXTRA_DB_SIZE = 63932416;

    /** Folders that may hold the dictionary files: internal storage first, then external storage. */
    private static java.util.ArrayList<String> storageDirs(Context ctx, boolean zip) {
        java.util.ArrayList<String> dirs = new java.util.ArrayList<>();
        java.io.File internal = zip ? ctx.getFilesDir() : ctx.getDatabasePath(EXTRA_NAME).getParentFile();
        dirs.add(internal.getAbsolutePath() + java.io.File.separator);
        java.io.File external = ctx.getExternalFilesDir(zip ? null : "databases");
        if (external != null) dirs.add(external.getAbsolutePath() + java.io.File.separator);
        return dirs;
    }

    /** The folder holding the file, or "" when none does. */
    private static String folderOf(Context ctx, boolean zip, String name) {
        for (String dir : storageDirs(ctx, zip)) {
            if (new java.io.File(dir + name).exists()) return dir;
        }
        return "";
    }

    /** The first folder with room for the bytes, or "" when none has it. */
    private static String folderWithRoom(Context ctx, boolean zip, long bytes) {
        for (String dir : storageDirs(ctx, zip)) {
            if (AvailableSpaceHandler.getAvailableSpace(new java.io.File(dir)) >= bytes) return dir;
        }
        return "";
    }

    private static String orFirst(Context ctx, boolean zip, String dir) {
        return dir.length() > 0 ? dir : storageDirs(ctx, zip).get(0);
    }

    /** The dictionary's zip is shipped in the assets or downloaded. */
    public static boolean findZipFile(Context ctx, String dict) {
        try {
            ctx.getAssets().open(LangConfig.getZipName(dict)).close();
            return true;
        } catch (Exception e) {
            return folderOf(ctx, true, LangConfig.getZipName(dict)).length() > 0;
        }
    }

    public static boolean findExtraZipFile(Context ctx) {
        return folderOf(ctx, true, EXTRA_NAME).length() > 0;
    }

    /** The extra database file is there; its folder becomes DB_PATH_EXTRA when none is set. */
    public static boolean findDBExtra(Context ctx) {
        String dir = folderOf(ctx, false, EXTRA_NAME);
        if (dir.length() > 0 && (DB_PATH_EXTRA == null || DB_PATH_EXTRA.length() == 0)) DB_PATH_EXTRA = dir;
        return dir.length() > 0;
    }

    /** Room for the dictionary's zip and its database. */
    public static boolean checkZipFile(Context ctx, String dict) {
        return folderWithRoom(ctx, true, LangConfig.getZipSize(dict) + LangConfig.getDBSize(dict)).length() > 0;
    }

    public static boolean checkDB(Context ctx, String dict) {
        return folderWithRoom(ctx, false, LangConfig.getDBSize(dict)).length() > 0;
    }

    /** Room for the extra zip and the extra database, and reserve bytes more for the dictionary. */
    public static boolean checkExtraZipFile(Context ctx, long reserve) {
        return folderWithRoom(ctx, true, EXTRA_ZIP_SIZE + EXTRA_DB_SIZE + reserve).length() > 0;
    }

    public static boolean checkDBExtra(Context ctx, long reserve) {
        return folderWithRoom(ctx, false, EXTRA_DB_SIZE + reserve).length() > 0;
    }

    public static String getDBPath2(Context ctx, String dict) {
        return orFirst(ctx, false, folderOf(ctx, false, LangConfig.getDBName(dict)));
    }

    /** Where the dictionary's zip is, or where it is to be downloaded. */
    public static String getZipPath(Context ctx, String dict) {
        String dir = folderOf(ctx, true, LangConfig.getZipName(dict));
        if (dir.length() > 0) return dir;
        return orFirst(ctx, true, folderWithRoom(ctx, true, LangConfig.getZipSize(dict) + LangConfig.getDBSize(dict)));
    }

    public static String getZipPath2(Context ctx, String dict) {
        return orFirst(ctx, true, folderOf(ctx, true, LangConfig.getZipName(dict)));
    }

    public static String getExtraDBPath2(Context ctx) {
        return orFirst(ctx, false, folderOf(ctx, false, EXTRA_NAME));
    }

    public static String getExtraZipPath(Context ctx) {
        return orFirst(ctx, true, folderOf(ctx, true, EXTRA_NAME));
    }

    /** A folder with room for the extra zip, the extra database and reserve bytes more. */
    public static String getExtraZipPath(Context ctx, long reserve) {
        return orFirst(ctx, true, folderWithRoom(ctx, true, EXTRA_ZIP_SIZE + EXTRA_DB_SIZE + reserve));
    }

    public static String getExtraZipPath2(Context ctx) {
        return getExtraZipPath(ctx);
    }

    /**
     * Unpacks the downloaded extra zip into DB_PATH_EXTRA and deletes the zip; true when the extra
     * database is there in full.
     */
    public static boolean setDBExtra(Context ctx) {
        String dir = folderOf(ctx, false, EXTRA_NAME);
        DB_PATH_EXTRA = dir.length() > 0 ? dir : orFirst(ctx, false, folderWithRoom(ctx, false, EXTRA_DB_SIZE));
        java.io.File db = new java.io.File(DB_PATH_EXTRA + EXTRA_NAME);
        if (db.length() == EXTRA_DB_SIZE) return true;
        if (!findExtraZipFile(ctx)) return false;
        java.io.File zip = new java.io.File(getExtraZipPath(ctx) + EXTRA_NAME);
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
            new java.io.File(DB_PATH_EXTRA).mkdirs();
            java.util.zip.ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.getName().equals(EXTRA_NAME)) continue;
                try (java.io.OutputStream out = new java.io.FileOutputStream(db)) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            appendLog(e);
        }
        if (db.length() != EXTRA_DB_SIZE) {
            db.delete();
            return false;
        }
        zip.delete();
        return true;
    }

    /** Saves the dictionary in use ("" for none). */
    public static void updateDatabaseSettings(Context ctx, String dict) {
        LangConfig.current_dict = dict;
        android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("current_dict", dict).commit();
    }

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
