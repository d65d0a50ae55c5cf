package com.drabetia.dictionary.french;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The user's own store, a SQLite file beside the dictionary: history, bookmarks by group and notes,
 * each row kept per dictionary and read newest first. History and notes are kept as the groups
 * history_olxnRqRzMEFBCrZE and notes_SIYkjzAXNksUevvd. export() writes the backup that CloudBackup
 * restores through batchUpdate().
 */
public class HistoryDBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "history.db";
    static final String HISTORY = "history_olxnRqRzMEFBCrZE";
    static final String FAVORITE = "favorite_dnbDHkhnMUABwrfR";
    static final String NOTES = "notes_SIYkjzAXNksUevvd";
    private final Context myContext;
    private SQLiteDatabase db;

    public HistoryDBHelper(Context context, String db_path) {
        super(context, dbFile(context, db_path), null, 1);
        myContext = context;
    }

    private static String dbFile(Context context, String db_path) {
        File file = db_path == null || db_path.trim().length() == 0 ? context.getDatabasePath(DB_NAME) : new File(db_path, DB_NAME);
        file.getParentFile().mkdirs();
        return file.getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, dict TEXT, grp TEXT, word_id INTEGER, word TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        try {
            if (!isOpen()) db = getWritableDatabase();
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    /** Events of this store go to the debug log; the activity is not kept. */
    public void setTracker(Activity activity) {
    }

    // ---- counts, for the dictionary in use ----
    public int checkHistoryNum() {
        return checkBookmarkNum(HISTORY);
    }

    public int checkBookmarkNum() {
        return checkBookmarkNum(FAVORITE);
    }

    public int checkNotesNum() {
        return checkBookmarkNum(NOTES);
    }

    public int checkBookmarkNum(String group) {
        if (!isOpen()) return 0;
        return (int) DatabaseUtils.queryNumEntries(db, "entry", "dict=? AND grp=?", new String[]{LangConfig.current_dict, group});
    }

    // ---- lists, newest first: id, word, and the definition or note as translation ----
    public ArrayList<SearchResultList> b_query() {
        return b_query(FAVORITE);
    }

    /** A word kept by id alone gets its headword and meaning from the open dictionary, as the quiz asks them. */
    public ArrayList<SearchResultList> b_query(String group) {
        ArrayList<SearchResultList> list = query(LangConfig.current_dict, group);
        for (int i = 0; i < list.size(); i++) {
            SearchResultList entry = list.get(i);
            if (entry.getWordId() <= 0 || entry.getTranslate().length() > 0 || SharedClass.dbConnect == null || !SharedClass.dbConnect.isOpen())
                continue;
            LinkedHashMap<String, ArrayList<String>> meaning = SharedClass.dbConnect.getSelectedDefinition(entry.getWordId(), entry.getDisplayWord());
            ArrayList<String> head = meaning.remove("WORD_KEY");
            if (!head.isEmpty())
                list.set(i, new SearchResultList(entry.getWordId(), head.get(0), "", "", TextUtils.join("; ", meaning.keySet())));
        }
        return list;
    }

    private ArrayList<SearchResultList> query(String dict, String group) {
        ArrayList<SearchResultList> list = new ArrayList<SearchResultList>();
        if (!isOpen()) return list;
        Cursor c = db.rawQuery("SELECT word_id, word, extra FROM entry WHERE dict=? AND grp=? ORDER BY _id DESC", new String[]{dict, group});
        while (c.moveToNext()) list.add(new SearchResultList(c.getInt(0), c.getString(1), "", "", c.getString(2)));
        c.close();
        return list;
    }

    /** The notes, newest first, or oldest first when newestFirst is false. */
    public ArrayList<SearchResultList> notes_query(boolean newestFirst) {
        ArrayList<SearchResultList> list = b_query(NOTES);
        if (!newestFirst) Collections.reverse(list);
        return list;
    }

    // ---- inserts: a word is kept once per group and moves to the top when added again ----
    public void insert_dict(int wordId, String word, String dict) {
        add(dict, HISTORY, wordId, word, "");
    }

    /** History of a word that is not in the dictionary (id <= 0), with its definition. */
    public void insert_dict(String word, String extra, int wordId, String dict) {
        add(dict, HISTORY, wordId, word, extra);
    }

    /** A bookmark by id alone; its word is taken from the open dictionary. */
    public void b_insert_dict(int wordId, String dict, String group) {
        add(dict, group, wordId, SharedClass.dbConnect == null || !SharedClass.dbConnect.isOpen() ? "" : SharedClass.dbConnect.getWordById(String.valueOf(wordId)), "");
    }

    /** A word kept in a group with its text: a note, or the definition of a word not in the dictionary. */
    public void b_insert_dict(int wordId, String word, String extra, String dict, String group) {
        add(dict, group, wordId, word, extra);
    }

    /** Whether the group of the dictionary in use holds the word (by id, or by text for id <= 0). */
    public boolean b_contains(int wordId, String word, String group) {
        return isOpen() && DatabaseUtils.queryNumEntries(db, "entry", wordWhere(wordId), wordArgs(LangConfig.current_dict, group, wordId, word)) > 0;
    }

    public void b_delete(int wordId, String word, String group) {
        delete(wordWhere(wordId), wordArgs(LangConfig.current_dict, group, wordId, word));
    }

    private static String wordWhere(int wordId) {
        return wordId > 0 ? "dict=? AND grp=? AND word_id=?" : "dict=? AND grp=? AND word_id<=0 AND word=?";
    }

    private static String[] wordArgs(String dict, String group, int wordId, String word) {
        return new String[]{dict, group, wordId > 0 ? String.valueOf(wordId) : word};
    }

    private void add(String dict, String group, int wordId, String word, String extra) {
        if (!isOpen()) return;
        db.delete("entry", wordWhere(wordId), wordArgs(dict, group, wordId, word));
        ContentValues values = new ContentValues();
        values.put("dict", dict);
        values.put("grp", group);
        values.put("word_id", wordId);
        values.put("word", word == null ? "" : word);
        values.put("extra", extra == null ? "" : extra);
        db.insert("entry", null, values);
    }

    // ---- group edits and clearing ----
    public void editGroup(String newGroup, String storedGroup) {
        if (!isOpen()) return;
        ContentValues values = new ContentValues();
        values.put("grp", newGroup);
        db.update("entry", values, "dict=? AND grp=?", new String[]{LangConfig.current_dict, storedGroup});
    }

    public void b_deleteGroup(String group) {
        delete("dict=? AND grp=?", LangConfig.current_dict, group);
    }

    public void clear() {
        b_deleteGroup(HISTORY);
    }

    public void b_clear() {
        b_deleteGroup(FAVORITE);
    }

    public void b_clear(String group) {
        b_deleteGroup(group);
    }

    /** Every dictionary's history, bookmarks and notes. */
    public void clearAll() {
        delete(null);
    }

    public void clearAll(String dict) {
        delete("dict=?", dict);
    }

    private void delete(String where, String... args) {
        if (isOpen()) db.delete("entry", where, args);
    }

    // ---- backup ----
    /** One entry of a backup: Base64 of "URL(id)|URL(word)|URL(extra)". */
    public static String encodeData(int wordId, String word, String extra) {
        return b64(url(String.valueOf(wordId)) + "|" + url(word) + "|" + url(extra));
    }

    /**
     * Replaces the entries of "dict_group" with the "|"-joined encodeData entries given, newest
     * first as export() writes them.
     */
    public void batchUpdate(String key, String entries) {
        if (!isOpen()) return;
        String dict = key.substring(0, key.indexOf("_")), group = key.substring(key.indexOf("_") + 1);
        String[] list = entries.split("\\|");
        db.beginTransaction();
        try {
            db.delete("entry", "dict=? AND grp=?", new String[]{dict, group});
            for (int i = list.length - 1; i >= 0; i--) {
                try {
                    if (list[i].length() == 0) continue;
                    String[] f = new String(Base64.decode(list[i], Base64.DEFAULT), "UTF-8").split("\\|", -1);
                    add(dict, group, Integer.parseInt(URLDecoder.decode(f[0], "UTF-8")),
                            f.length > 1 ? URLDecoder.decode(f[1], "UTF-8") : "", f.length > 2 ? URLDecoder.decode(f[2], "UTF-8") : "");
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The whole store in the backup format: one record per dictionary and group, in each
     * dictionary's group order, then groups that hold entries but are not in that order.
     */
    public String export() {
        if (!isOpen()) return "";
        LinkedHashSet<String> dicts = new LinkedHashSet<String>();
        dicts.add(LangConfig.current_dict);
        dicts.addAll(myContext.getSharedPreferences(SharedClass.GROUP_PREFS, Context.MODE_PRIVATE).getAll().keySet());
        dicts.addAll(column("SELECT DISTINCT dict FROM entry"));
        StringBuilder out = new StringBuilder();
        for (String dict : dicts) {
            LinkedHashSet<String> groups = new LinkedHashSet<String>(SharedClass.getBookmarkGroup(myContext, dict));
            groups.addAll(column("SELECT DISTINCT grp FROM entry WHERE dict=?", dict));
            for (String group : groups) {
                StringBuilder entries = new StringBuilder();
                for (SearchResultList entry : query(dict, group))
                    entries.append(entries.length() > 0 ? "|" : "").append(encodeData(entry.getWordId(), entry.getDisplayWord(), entry.getTranslate()));
                String header = b64(url(dict + "|" + group));
                if (out.length() > 0) out.append("|");
                out.append(b64(url(entries.length() > 0 ? header + "|" + b64(url(entries.toString())) : header)));
            }
        }
        return out.toString();
    }

    private ArrayList<String> column(String sql, String... args) {
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) list.add(c.getString(0));
        c.close();
        return list;
    }

    private static String url(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String b64(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
