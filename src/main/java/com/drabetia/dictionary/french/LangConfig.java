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

    // ---- dictionary names, files and sizes (issue 3) ----

    // ---- end of issue 3 ----

    // ---- voices (issue 8) ----

    // ---- end of issue 8 ----

    // ---- dictionary list and downloads (issue 9) ----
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

    // ---- end of issue 9 ----

    // ---- import (issue 10) ----

    // ---- end of issue 10 ----
}
