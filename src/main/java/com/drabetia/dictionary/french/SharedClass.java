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
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Random;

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
        appContext = ctx.getApplicationContext();
        LangConfig.current_dict = ctx.getSharedPreferences(DB_SETTINGS, Context.MODE_PRIVATE)
                .getString("current_dict", LangConfig.current_dict);
        DB_PATH = ctx.getDatabasePath(EngFreDBHelper.DB_NAME).getParent() + "/";
        DB_PATH_EXTRA = DB_PATH;
        ZIP_PATH = ctx.getFilesDir().getAbsolutePath() + "/zip/";
    }

    /** Reads the stored premium state; only a purchase or a restored one sets it. */
    public static void checkPro(Context ctx) {
        pro = purchasePrefs(ctx).getBoolean("pro_unlocked", false)
                && CheckPremiumHelper.isValid(ctx);
    }

    /** Creates the database helpers of the dictionary in use. */
    public static void initDB(Context ctx) {
        if (dbConnect == null && setDB(ctx)) LangConfig.createDB(ctx.getApplicationContext());
        // The English extra data, once installed or downloaded; openDB opens it.
        if (dbExtra == null && (findDBExtra(ctx) || findExtraZipFile(ctx)))
            dbExtra = new ExtraDBHelper(ctx.getApplicationContext(), DB_PATH_EXTRA);
        if (historyDB == null) historyDB = new HistoryDBHelper(ctx.getApplicationContext(), DB_PATH);
        if (!historyDB.isOpen()) historyDB.open();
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

    // ---- dictionary, paths, lookup labels ----
    static final String DB_SETTINGS = "db_settings";
    private static Context appContext;
    public static String DB_PATH = "", ZIP_PATH = "", DB_PATH_EXTRA = "";
    public static MyDBHelper dbConnect;
    public static ExtraDBHelper dbExtra;
    private static boolean dbReady;

    /** Sets the paths when not loaded yet; true when the dictionary in use is installed or its zip is there. */
    public static boolean setDB(Context ctx) {
        if (DB_PATH.length() == 0) loadDatabaseSettings(ctx);
        return findDB(ctx, LangConfig.current_dict) || findZipFile(ctx, LangConfig.current_dict);
    }

    /** True when the dictionary is installed. */
    public static boolean findDB(Context ctx, String dict) {
        if (dict == null || dict.length() == 0) return false;
        if (DB_PATH.length() == 0) loadDatabaseSettings(ctx);
        return new File(DB_PATH + LangConfig.getDBName(dict)).length() == LangConfig.getDBSize(dict);
    }

    /** Unpacks when needed and opens the dictionary, then loads its term index: 0 ok, below 0 failure. */
    public static synchronized int openDB() {
        if (dbConnect == null) return -1;
        if (dbExtra != null && !dbExtra.isOpen()) dbExtra.open();
        if (dbReady && dbConnect.isOpen()) return 0;
        int ret = dbConnect.open();
        dbReady = ret == 0;
        if (dbReady) dbConnect.loadIndex();
        return ret;
    }

    private static String label(Context ctx, int array, int code) {
        String[] labels = (ctx != null ? ctx : appContext).getResources().getStringArray(array);
        return code >= 0 && code < labels.length ? labels[code] : "";
    }

    /** Part of speech label of a translation group. */
    public static String wordUsageType(Context ctx, int code) {
        return label(ctx, R.array.word_usage_types, code);
    }

    public static String grammarType(int code) {
        return label(null, R.array.grammar_types, code);
    }

    public static String chiDefType(int code) {
        return label(null, R.array.chi_def_types, code);
    }

    /** Part of speech label of an English explanation. */
    public static String engPartOfSpeechText(Context ctx, int code) {
        return label(ctx, R.array.eng_pos_types, code);
    }

    /** Stand-in: the stored code as the number it holds (see StringDecrypter). */
    public static int decryptEncryptedCode(String value, int wordId) {
        return StringDecrypter.decryptEncryptedCode(value, wordId);
    }

    /** Likeness of two words, 0..1: Dice's coefficient over their letter pairs. */
    public static double diceCoefficient(String s1, String s2) {
        s1 = s1.toLowerCase().trim();
        s2 = s2.toLowerCase().trim();
        if (s1.length() < 2 || s2.length() < 2) return s1.equals(s2) ? 1 : 0;
        ArrayList<String> pairs = new ArrayList<String>();
        for (int i = 0; i < s2.length() - 1; i++) pairs.add(s2.substring(i, i + 2));
        int total = s1.length() - 1 + pairs.size(), shared = 0;
        for (int i = 0; i < s1.length() - 1; i++) {
            if (pairs.remove(s1.substring(i, i + 2))) shared++;
        }
        return 2.0 * shared / total;
    }

    /** Words kept from online look-ups that match the text; none are kept in this app, never null. */
    public static ArrayList<SearchResultList> getOnlineCacheList(Context ctx, String text) {
        return new ArrayList<SearchResultList>();
    }

    /** Opens a word's details. */
    public static void openWordSub(Activity activity, String title, String id, String word, View view) {
        Intent intent = new Intent(activity, ResultDetails.class);
        intent.putExtra("id", Integer.parseInt(id));
        intent.putExtra("word", word);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        slideInTransition(activity);
    }

    // ---- premium, purchases, ads, links ----
    /** The purchase state: a file of its own, which a settings reset leaves alone. */
    static SharedPreferences purchasePrefs(Context ctx) {
        return ctx.getSharedPreferences("purchase", Context.MODE_PRIVATE);
    }
    public static BillingController biller;
    public static String pro_id = "", public_key = "";
    public static String admob_interstitial_id_ob = "", admob_rewarded_video_id_ob = "";
    public static boolean isShowImageTranslate = true;
    public static String terms_link = "https://www.example.com/terms";
    public static String policyLink = "https://www.example.com/privacy";

    /** Switches the app to premium and keeps it; restarts the screen when asked. */
    public static void unLock(Context ctx, boolean restart) {
        purchasePrefs(ctx).edit().putBoolean("pro_unlocked", true).apply();
        pro = true;
        if (restart && ctx instanceof Activity) ((Activity) ctx).recreate();
    }

    /** The lifetime purchase's product id, as the Drive pro backup keeps it; "" when none. */
    public static String getProBackupFile(Context ctx) {
        return purchasePrefs(ctx).getString("pro_backup", "");
    }

    public static void setProBackupFile(Context ctx, String ids) {
        purchasePrefs(ctx).edit().putString("pro_backup", ids).apply();
    }

    /** Adds the app's lifetime product id, when content (from Drive or the store) holds it, to the local list. */
    public static void setProBackupFile2(Context ctx, String content) {
        List<String> known = Arrays.asList(ctx.getString(R.string.pro_id_life));
        Set<String> ids = new LinkedHashSet<>();
        for (String id : (getProBackupFile(ctx) + "|" + content).split("\\|"))
            if (known.contains(id.trim())) ids.add(id.trim());
        setProBackupFile(ctx, String.join("|", ids));
    }

    /** The Drive file id of the pro backup; "" when none. */
    public static String getProBackupFileID(Context ctx) {
        return purchasePrefs(ctx).getString("pro_backup_id", "");
    }

    public static void setProBackupFileID(Context ctx, String id) {
        purchasePrefs(ctx).edit().putString("pro_backup_id", id).apply();
    }

    /** Opens the premium screen (the upgrade prompts of other screens). */
    public static void openIapDialog(Activity activity) {
        activity.startActivity(new Intent(activity, InAppDialog.class));
        slideInTransition(activity);
    }

    /** Opens the other app, or its store page when it is not installed. */
    public static void openNewApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) openStore(activity, packageName);
        else activity.startActivity(intent);
    }

    // ---- history, bookmarks and groups ----
    public static HistoryDBHelper historyDB;
    /** Groups a user may add besides the three fixed ones; follows the premium state whenever the groups are read. */
    public static int bookmarkgroup_limit = 3;
    static final String GROUP_PREFS = "bookmark_groups";
    private static final Random random = new SecureRandom();

    /** The ordered group uids of the dictionary in use, in a new list on every call. */
    public static ArrayList<String> getBookmarkGroup(Context ctx) {
        return getBookmarkGroup(ctx, LangConfig.current_dict);
    }

    public static ArrayList<String> getBookmarkGroup(Context ctx, String dict) {
        bookmarkgroup_limit = pro ? 20 : 3;
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONArray stored = new JSONArray(ctx.getSharedPreferences(GROUP_PREFS, Context.MODE_PRIVATE).getString(dict, "[]"));
            for (int i = 0; i < stored.length(); i++) list.add(stored.getString(i));
        } catch (JSONException e) {
            appendLog(e);
        }
        if (list.isEmpty())
            Collections.addAll(list, HistoryDBHelper.HISTORY, HistoryDBHelper.FAVORITE, HistoryDBHelper.NOTES);
        return list;
    }

    public static void updateBookmarkGroup(Context ctx, ArrayList<String> list) {
        updateBookmarkGroup(ctx, LangConfig.current_dict, list);
    }

    public static void updateBookmarkGroup(Context ctx, String dict, ArrayList<String> list) {
        ctx.getSharedPreferences(GROUP_PREFS, Context.MODE_PRIVATE).edit().putString(dict, new JSONArray(list).toString()).apply();
    }

    /** len random letters (A-Z, a-z). */
    public static String randomString(int len) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder text = new StringBuilder(len);
        for (int i = 0; i < len; i++) text.append(letters.charAt(random.nextInt(letters.length())));
        return text.toString();
    }

    public static void setItemIconColor(Activity activity, int color, MenuItem item) {
        if (item == null || item.getIcon() == null) return;
        Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
        DrawableCompat.setTint(icon, color);
        item.setIcon(icon);
    }

    /** Scales a view's padding to the user's text size, from the padding it had first (calling it again does not add up). */
    public static void resizePadding(View view, Context ctx) {
        if (view == null) return;
        int[] first = (int[]) view.getTag(R.id.original_padding);
        if (first == null) {
            first = new int[]{view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()};
            view.setTag(R.id.original_padding, first);
        }
        float scale = font_size_values[font_size_index];
        view.setPaddingRelative(Math.round(first[0] * scale), Math.round(first[1] * scale), Math.round(first[2] * scale), Math.round(first[3] * scale));
    }

    // ---- cloud backup ----
    /** Drive id of this install's backup file, "" when none. */
    public static String getBackupFileID(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("backup_file_id", "");
    }

    public static void setBackupFileID(Context ctx, String id) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("backup_file_id", id).apply();
    }

    /** Time of the last backup as shown to the user, "" when none. */
    public static String getBackupTime(Context ctx) {
        long time = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("backup_time", 0L);
        return time > 0 ? java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(time)) : "";
    }

    public static void setBackupTime(Context ctx) {
        setBackupTime(ctx, System.currentTimeMillis());
    }

    public static void setBackupTime(Context ctx, Long time) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong("backup_time", time).apply();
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

    // ---- quiz ----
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
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            appendLog(e);
        }
    }

    // ---- preferences, links and intents of Settings ----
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

    /** Sets the text to the body size scaled by the user's font size (the same result however often it runs). */
    public static void resizeTextView(TextView view, Context ctx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ctx.getResources().getDimension(R.dimen.text_size) * font_size_values[font_size_index]);
    }

    // ---- dictionary files and space ----
    static final String EXTRA_NAME = ExtraDBHelper.DB_NAME;
    static final long EXTRA_ZIP_SIZE = 33576330;

    /** A folder of the dictionary files (DB_PATH, ZIP_PATH or DB_PATH_EXTRA once loaded), made when missing. */
    private static String folder(Context ctx, int which) {
        if (DB_PATH.length() == 0) loadDatabaseSettings(ctx);
        String dir = which == 0 ? DB_PATH : which == 1 ? ZIP_PATH : DB_PATH_EXTRA;
        new File(dir).mkdirs();
        return dir;
    }

    private static boolean hasRoom(Context ctx, int which, long bytes) {
        return AvailableSpaceHandler.getAvailableSpace(new File(folder(ctx, which))) >= bytes;
    }

    /** The dictionary's zip is downloaded or shipped in the assets. */
    public static boolean findZipFile(Context ctx, String dict) {
        try {
            ctx.getAssets().open(LangConfig.getZipName(dict)).close();
            return true;
        } catch (Exception e) {
            return new File(folder(ctx, 1) + LangConfig.getZipName(dict)).exists();
        }
    }

    public static boolean findExtraZipFile(Context ctx) {
        return new File(folder(ctx, 1) + EXTRA_NAME).exists();
    }

    public static boolean findDBExtra(Context ctx) {
        return new File(folder(ctx, 2) + EXTRA_NAME).exists();
    }

    /** Room for the dictionary's zip and its database. */
    public static boolean checkZipFile(Context ctx, String dict) {
        return hasRoom(ctx, 1, LangConfig.getZipSize(dict) + LangConfig.getDBSize(dict));
    }

    public static boolean checkDB(Context ctx, String dict) {
        return hasRoom(ctx, 0, LangConfig.getDBSize(dict));
    }

    /** Room for the extra zip and the extra database, and reserve bytes more for the dictionary. */
    public static boolean checkExtraZipFile(Context ctx, long reserve) {
        return hasRoom(ctx, 1, EXTRA_ZIP_SIZE + ExtraDBHelper.DATABASE_SIZE + reserve);
    }

    public static boolean checkDBExtra(Context ctx, long reserve) {
        return hasRoom(ctx, 2, ExtraDBHelper.DATABASE_SIZE + reserve);
    }

    public static String getDBPath2(Context ctx, String dict) {
        return folder(ctx, 0);
    }

    /** Where the dictionary's zip is downloaded to: the ZIP_PATH that its helper unpacks from. */
    public static String getZipPath(Context ctx, String dict) {
        return folder(ctx, 1);
    }

    public static String getZipPath2(Context ctx, String dict) {
        return folder(ctx, 1);
    }

    public static String getExtraDBPath2(Context ctx) {
        return folder(ctx, 2);
    }

    public static String getExtraZipPath(Context ctx) {
        return folder(ctx, 1);
    }

    /** Where the extra zip is downloaded to, given reserve bytes more needed for the dictionary. */
    public static String getExtraZipPath(Context ctx, long reserve) {
        return folder(ctx, 1);
    }

    public static String getExtraZipPath2(Context ctx) {
        return folder(ctx, 1);
    }

    /** Readies DB_PATH_EXTRA; true when a downloaded extra zip is there for ExtraDBHelper.open to unpack. */
    public static boolean setDBExtra(Context ctx) {
        folder(ctx, 2);
        return findExtraZipFile(ctx);
    }

    /** Saves the dictionary in use ("" for none), where loadDatabaseSettings reads it. */
    public static void updateDatabaseSettings(Context ctx, String dict) {
        LangConfig.current_dict = dict;
        ctx.getSharedPreferences(DB_SETTINGS, Context.MODE_PRIVATE).edit().putString("current_dict", dict).commit();
    }

    // ---- import ----
    /** Today as a date code (yyyyMMdd) for the names of imported groups. */
    public static String getTodayCode2() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    /** Records when bookmarks were last imported into a dictionary. */
    public static void setImportBookmarkTime(Context ctx, String dict) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putLong("import_bookmark_time_" + dict, System.currentTimeMillis()).apply();
    }

    // ---- log ----
    public static void appendLog(String text) {
        Log.d(TAG, String.valueOf(text));
    }

    public static void appendLog(Throwable e) {
        Log.w(TAG, e);
    }
}
