package com.drabetia.dictionary.french;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

/**
 * The English extra dictionary (eng_extra.jpg): US and UK phonetics of English words in each system Settings offers.
 * Schema: phoneticList(_id INTEGER PRIMARY KEY, word TEXT, US_phonetic TEXT, UK_phonetic TEXT, US_respell TEXT,
 * US_KK TEXT, UK_DJ TEXT), user_version 1.
 * Its zip is unpacked from SharedClass.ZIP_PATH, like the main dictionary's.
 */
public class ExtraDBHelper {
    public static final String DB_NAME = "eng_extra.jpg";
    public static final long DATABASE_SIZE = 63932416;
    private static final int DATABASE_VERSION = 1;
    private final String path;
    private SQLiteDatabase db;

    public ExtraDBHelper(Context context, String db_path) {
        path = db_path == null || db_path.trim().length() == 0
                ? context.getDatabasePath(DB_NAME).getParent() + "/" : db_path;
    }

    /** Unpacks a downloaded zip when the file is not valid, then opens it read-only. */
    public synchronized boolean open() {
        try {
            if (!checkDataBase()) {
                File zip = new File(SharedClass.ZIP_PATH + DB_NAME);
                if (!zip.exists() || zip.getAbsolutePath().equals(getFilePath())) return false;
                new File(path).mkdirs();
                try (InputStream in = new FileInputStream(zip); ZipInputStream zin = new ZipInputStream(in)) {
                    byte[] buffer = new byte[8192];
                    while (zin.getNextEntry() != null) {
                        try (FileOutputStream out = new FileOutputStream(getFilePath())) {
                            int n;
                            while ((n = zin.read(buffer)) > 0) out.write(buffer, 0, n);
                        }
                    }
                }
                if (!checkDataBase()) return false;
                zip.delete();
            }
            db = SQLiteDatabase.openDatabase(getFilePath(), null, SQLiteDatabase.OPEN_READONLY);
            return true;
        } catch (Exception e) {
            SharedClass.appendLog(e);
            return false;
        }
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    /** Open, and of the current data version. */
    public boolean isLatest() {
        return isOpen() && db.getVersion() == DATABASE_VERSION;
    }

    /** True when the file opens and has the expected size and version. */
    public boolean checkDataBase() {
        File file = new File(getFilePath());
        if (file.length() != DATABASE_SIZE) return false;
        try {
            SQLiteDatabase check = SQLiteDatabase.openDatabase(getFilePath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = check.getVersion();
            check.close();
            return version == DATABASE_VERSION;
        } catch (Exception e) {
            SharedClass.appendLog(e);
            return false;
        }
    }

    /** Size of the file under path if it opens as SQLite, else 0. */
    public static long checkDataBase(String databasePath, Context context) {
        try {
            SQLiteDatabase.openDatabase(databasePath + DB_NAME, null, SQLiteDatabase.OPEN_READONLY).close();
            return checkDataBase2(databasePath, context);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long checkDataBase2(String databasePath, Context context) {
        File file = new File(databasePath + DB_NAME);
        return file.exists() ? file.length() : 0;
    }

    public String getFilePath() {
        return path + DB_NAME;
    }

    public synchronized void close() {
        if (db != null) db.close();
        db = null;
    }

    /** The entry id of an English word, -1 when absent. */
    public int getIdByWord(String word) {
        try (Cursor cursor = db.rawQuery("SELECT _id FROM phoneticList WHERE word = ?", new String[]{word.trim().toLowerCase()})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (Exception e) {
            SharedClass.appendLog(e);
            return -1;
        }
    }

    /** "US_chsWord" and "UK_pinyin" phonetics of an entry in the system chosen in Settings (R.array.phonetic_display), or null. */
    public HashMap<String, String> getPhonetic(int id) {
        String columns = "ipa_respell".equals(SharedClass.eng_phonetic) ? "US_respell, UK_phonetic"
                : "kk_dj".equals(SharedClass.eng_phonetic) ? "US_KK, UK_DJ" : "US_phonetic, UK_phonetic";
        try (Cursor cursor = db.rawQuery("SELECT " + columns + " FROM phoneticList WHERE _id = ?", new String[]{id + ""})) {
            if (!cursor.moveToFirst()) return null;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("US_chsWord", StringDecrypter.decrypt(cursor.getString(0)));
            map.put("UK_pinyin", StringDecrypter.decrypt(cursor.getString(1)));
            return map;
        } catch (Exception e) {
            SharedClass.appendLog(e);
            return null;
        }
    }
}
