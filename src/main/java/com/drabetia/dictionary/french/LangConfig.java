package com.drabetia.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The dictionary configuration of this app: which dictionary is in use, its names, files and
 * sizes, download links and voices.
 */
public class LangConfig {
    public static String current_dict = "eng-fre-dict";

    // ---- premium screens ----
    /** The language the user's device prefers, as a language code (e.g. "en", "zh"). */
    public static String getPreferredLanguageSetting(Context ctx) {
        return ctx.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    // ---- dictionary names, files and sizes ----
    /** The English side of a dictionary, as the lookups name it ("eng"). */
    public static String getCacheLang1(String dict) {
        return dict.length() >= 3 ? dict.substring(0, 3) : "";
    }

    /** The other side of a dictionary ("fre" for eng-fre-dict). */
    public static String getCacheLang2(String dict) {
        return dict.length() >= 7 ? dict.substring(4, 7) : "";
    }

    public static String getLangName1(Context ctx, String dict) {
        return langName(ctx, getCacheLang1(dict));
    }

    public static String getLangName2(Context ctx, String dict) {
        return langName(ctx, getCacheLang2(dict));
    }

    private static String langName(Context ctx, String lang) {
        if (lang.equals("eng")) return ctx.getString(R.string.lang_eng);
        if (lang.equals("fre")) return ctx.getString(R.string.lang_fre);
        return lang;
    }

    public static String getDBName(String dict) {
        return EngFreDBHelper.DB_NAME;
    }

    public static String getZipName(String dict) {
        return EngFreDBHelper.ZIP_NAME;
    }

    public static long getDBSize(String dict) {
        return EngFreDBHelper.DATABASE_SIZE;
    }

    public static long getZipSize(String dict) {
        return EngFreDBHelper.ZIP_SIZE;
    }

    /** Creates the helper of the dictionary in use on SharedClass.DB_PATH. */
    public static void createDB(Context ctx) {
        SharedClass.dbConnect = new EngFreDBHelper(ctx, SharedClass.DB_PATH);
    }

    // ---- voices ----
    /** 1 for the dictionaries with a choice of search-suggestion modes (Chinese, Japanese, Korean). */
    public static int getLangType(String dict) {
        return dict.equals("eng-chi-dict") || dict.equals("eng-jap-dict") || dict.equals("eng-kor-dict") ? 1 : 0;
    }

    /** True if the second language has more than one voice to choose from. */
    public static boolean isMultipleSound(Context ctx, String dict) {
        return getVoiceIDs(ctx, dict).length > 1;
    }

    /** Voice locale codes of the second language. */
    public static String[] getVoiceIDs(Context ctx, String dict) {
        return dict.equals("eng-fre-dict") ? ctx.getResources().getStringArray(R.array.voice2_values_engfre) : new String[0];
    }

    /** Names of the voices of getVoiceIDs, in the same order. */
    public static String[] getVoices(Context ctx, String dict) {
        return dict.equals("eng-fre-dict") ? ctx.getResources().getStringArray(R.array.voice2_strings_engfre) : new String[0];
    }

    public static String getVoiceTitle(Context ctx, String dict) {
        return ctx.getString(R.string.voice2_title_engfre);
    }

    /** The default voice of the second language. */
    public static String getSoundLang2(Context ctx, String dict) {
        String[] ids = getVoiceIDs(ctx, dict);
        return ids.length > 0 ? ids[0] : "";
    }

    // ---- dictionary list and downloads ----
    static final String[] DICTS = {"eng-fre-dict"};

    /** The dictionaries in the user's order, as a new list. */
    public static ArrayList<String> getDictList(Context ctx) {
        String saved = PreferenceManager.getDefaultSharedPreferences(ctx).getString("DICT_LIST", "");
        ArrayList<String> list = new ArrayList<>();
        for (String dict : saved.split(",")) {
            if (Arrays.asList(DICTS).contains(dict) && !list.contains(dict)) list.add(dict);
        }
        for (String dict : DICTS) {
            if (!list.contains(dict)) list.add(dict);
        }
        return list;
    }

    public static void updateDictList(Context ctx, ArrayList<String> list) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("DICT_LIST", TextUtils.join(",", list)).commit();
    }

    /** The dictionary's display name ("English-French dictionary"). */
    public static String getDictName(Context ctx, String dict) {
        return ctx.getString(R.string.dict_name, getLangName1(ctx, dict), getLangName2(ctx, dict));
    }

    /** Notes the dictionary in INSTALL_DICT_LIST. */
    public static void addInstallDict(Context ctx, String dict) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String text = prefs.getString("INSTALL_DICT_LIST", "");
        if (!Arrays.asList(text.split(",")).contains(dict)) {
            prefs.edit().putString("INSTALL_DICT_LIST", text.length() > 0 ? text + "," + dict : dict).commit();
        }
    }

    /** The zip's address on the download server of the setting download_server. */
    public static String[] getDownloadLinks(Context ctx, String dict) {
        String server = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString("download_server", ctx.getString(R.string.download_server));
        return new String[]{server + (dict.equals("eng-extra-dict") ? SharedClass.EXTRA_NAME : getZipName(dict))};
    }

    // ---- import ----
    /** The dictionary key of a sending app: its package (last part, e.g. "french" gives "eng-fre-dict") or a key as it is. */
    public static String getDictName(String dict) {
        if (dict == null || dict.length() == 0) return current_dict;
        if (dict.endsWith("-dict")) return dict;
        String lang = dict.substring(dict.lastIndexOf(".") + 1).toLowerCase(java.util.Locale.US);
        if (lang.length() < 3) return current_dict;
        return lang.startsWith("eng") ? "eng-dict" : "eng-" + lang.substring(0, 3) + "-dict";
    }

    /** Whether a product id sent by another app is this app's premium product. */
    public static boolean verifyProID(String id) {
        return id != null && id.length() > 0 && id.equals(SharedClass.pro_id);
    }

    /** The fixed display name of a dictionary key, the key itself when unknown. */
    public static String getStaticName(Context ctx, String dict) {
        String[] keys = ctx.getResources().getStringArray(R.array.static_dict_keys);
        String[] names = ctx.getResources().getStringArray(R.array.static_dict_names);
        for (int i = 0; i < keys.length && i < names.length; i++)
            if (keys[i].equals(dict)) return names[i];
        return dict;
    }

}
