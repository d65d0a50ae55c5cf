package com.drabetia.dictionary.french;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.drabetia.dictionary.french.soundex.Soundex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.zip.ZipInputStream;

public class EngFreDBHelper extends MyDBHelper {

    public static final int ENGLISH_START = 81699;
    public static final long DATABASE_SIZE = 68937728;
    public static final long ZIP_SIZE = 29538236;
    public static final String DB_NAME = "dictPic.jpg";
    public static final String ZIP_NAME = "dictPic.jpg";
    private static final int DATABASE_VERSION = 1;
    private static final int DATABASE_VERSION_INTERNAL = 2;
    private static final int FRE_IDX_START = 649;
    private static final int TOTAL_TERM_IDX = 1206;
    public static final String POS_DELIMILTER = "\u0002";
    public static final String DEF_DELIMILTER = "\u0003";
    private final Context myContext;
    private final String DB_PATH;
    private static final int WORD_MAX_LENGTH = 20;
    private static final int SUGGEST_LIMIT = 50;
    private static final int COMBINE_LIMIT = 5;
    private static final int MAX_COMBINE_LIMIT = 20;
    private static volatile float analyze_percentage = 0;
    private static final int RANDOM_LIMIT = 3;
    private static final int RESULT_LIMIT = 10;
    private static final int ENG_IDX_START = 0;
    private SQLiteDatabase myDataBase;
    private TermIndexList[] termIndexList = new TermIndexList[1207];
    private HashMap<String, String> chineseWordMap = new HashMap<String, String>();
    boolean closed;

    Soundex soundex = new Soundex();

    public EngFreDBHelper(Context context, String db_path) {
        super(context, db_path + DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        this.DB_PATH = db_path;
        closed = false;

    }

    @Override
    public int createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {

                return copyDataBase();
            } catch (Exception e) {

                return -2;
            }
        }

        return 0;
    }

    @Override
    public boolean checkDataBase() {

        try {
            boolean checkDB = false;
            String myPath = DB_PATH;
            if (myPath.trim().length() == 0) {
                myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
            }
            SQLiteDatabase database = null;
            try {
                database = SQLiteDatabase.openDatabase(myPath + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {

                SharedClass.appendLog(e);
            }
            if (database != null) {

                File fileSamp = new File(myPath + DB_NAME);
                if (fileSamp.length() != DATABASE_SIZE || database.getVersion() != DATABASE_VERSION) {
                    if (fileSamp.exists())
                        fileSamp.delete();
                    checkDB = false;
                } else {
                    checkDB = true;
                }

                database.close();
            }

            return checkDB;
        } catch (Exception e) {
            SharedClass.appendLog(e);
            return false;
        }
    }

    public static long checkDataBase(String databasePath, Context context) {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(databasePath + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            SharedClass.appendLog(e);
        }
        if (checkDB != null) {
            checkDB.close();

            File zipFolder = new File(databasePath + DB_NAME);
            if (zipFolder.exists())
                return zipFolder.length();
            else
                return 0;

        } else {
            return 0;
        }
    }

    public static long checkDataBase2(String databasePath, Context context) {
        File zipFolder = new File(databasePath + DB_NAME);
        if (zipFolder.exists())
            return zipFolder.length();
        else
            return 0;
    }

    @Override
    public int copyDataBase() {

        InputStream rawInput = null;
        boolean assetsExist = true;

        try {

            rawInput = myContext.getAssets().open(ZIP_NAME);

        } catch (Exception e) {
            assetsExist = false;
        }

        try {
            if (!assetsExist) {
                File zipPath = new File(SharedClass.ZIP_PATH + ZIP_NAME);
                rawInput = new FileInputStream(zipPath);
            }

        } catch (Exception e) {

            return -1;

        }

        if (rawInput == null) {
            return -1;
        }

        FileOutputStream fileStream = null;
        try {
            String outFileName = "";
            ZipInputStream myInput = new ZipInputStream(rawInput);
            String myPath = DB_PATH;
            if (myPath.trim().length() == 0) {
                myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
            }

            outFileName = myPath + DB_NAME;

            File f = new File(myPath);
            if (!f.exists()) {
                f.mkdirs();
            }

            while (myInput.getNextEntry() != null) {
                fileStream = new FileOutputStream(outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    fileStream.write(buffer, 0, length);
                }
                myInput.closeEntry();
                fileStream.flush();
                fileStream.close();

            }
            myInput.close();

            rawInput.close();
            File outfile = new File(outFileName);
            if (outfile.length() == DATABASE_SIZE) {
                //delete tmp_zip data file
                if (!assetsExist)
                    (new File(SharedClass.ZIP_PATH + ZIP_NAME)).delete();


                return 0;
            } else {

                return -1;
            }


        } catch (Exception e) {
            SharedClass.appendLog(e);
            try {
                if (fileStream != null)
                    fileStream.close();
                rawInput.close();
            } catch (Exception e2) {
            }
            return -1;
        }


    }

    @Override
    public String getFilePath() {
        String myPath = DB_PATH;
        if (myPath.trim().length() == 0) {
            myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
        }

        return myPath + DB_NAME;
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();

        closed = true;

        if (chineseWordMap != null)
            chineseWordMap.clear();
        chineseWordMap = null;

        termIndexList = null;
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            String myPath = DB_PATH;
            if (myPath.trim().length() == 0) {
                myPath = "/data/data/" + myContext.getPackageName() + "/databases/";
            }
            File sampleFile = new File(myPath + DB_NAME);
            if (sampleFile.exists())
                sampleFile.delete();

        }
    }

    @Override
    public int open() {
        int ret = -1;
        int created;
        try {
            created = createDataBase();
        } catch (Exception e) {
            SharedClass.appendLog(e);

            created = -1;
        }


        try {
            myDataBase = this.getWritableDatabase();


            myDataBase.close();
            myDataBase = this.getReadableDatabase();
            ret = created;

        } catch (Exception e) {

            SharedClass.appendLog(e);

        }

        SharedClass.appendLog(" " + ret);

        return ret;

    }

    @Override
    public boolean isOpen() {
        try {
            if (myDataBase != null)
                return myDataBase.isOpen();
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return false;
    }

    @Override
    public void loadDictionary() {
        SharedClass.appendLog("db dict");
    }

    @Override
    public void loadIndex() {

        SharedClass.appendLog("loadIndex ");

        termIndexList[0] = new TermIndexList("*e", ENG_IDX_START + 1);
        termIndexList[1] = new TermIndexList("10", ENG_IDX_START + 2);
        termIndexList[2] = new TermIndexList("12", ENG_IDX_START + 3);
        termIndexList[3] = new TermIndexList("13", ENG_IDX_START + 4);
        termIndexList[4] = new TermIndexList("19", ENG_IDX_START + 5);
        termIndexList[5] = new TermIndexList("2g", ENG_IDX_START + 6);
        termIndexList[6] = new TermIndexList("3d", ENG_IDX_START + 7);
        termIndexList[7] = new TermIndexList("3g", ENG_IDX_START + 8);
        termIndexList[8] = new TermIndexList("41", ENG_IDX_START + 9);
        termIndexList[9] = new TermIndexList("4t", ENG_IDX_START + 10);
        termIndexList[10] = new TermIndexList("4w", ENG_IDX_START + 12);
        termIndexList[11] = new TermIndexList("7e", ENG_IDX_START + 13);
        termIndexList[12] = new TermIndexList("8v", ENG_IDX_START + 14);
        termIndexList[13] = new TermIndexList("91", ENG_IDX_START + 15);
        termIndexList[14] = new TermIndexList("; ", ENG_IDX_START + 16);
        termIndexList[15] = new TermIndexList("@", ENG_IDX_START + 17);
        termIndexList[16] = new TermIndexList("a", ENG_IDX_START + 18);
        termIndexList[17] = new TermIndexList("a ", ENG_IDX_START + 19);
        termIndexList[18] = new TermIndexList("a/", ENG_IDX_START + 118);
        termIndexList[19] = new TermIndexList("a1", ENG_IDX_START + 123);
        termIndexList[20] = new TermIndexList("a4", ENG_IDX_START + 124);
        termIndexList[21] = new TermIndexList("aa", ENG_IDX_START + 125);
        termIndexList[22] = new TermIndexList("ab", ENG_IDX_START + 146);
        termIndexList[23] = new TermIndexList("ac", ENG_IDX_START + 763);
        termIndexList[24] = new TermIndexList("ad", ENG_IDX_START + 1635);
        termIndexList[25] = new TermIndexList("ae", ENG_IDX_START + 2296);
        termIndexList[26] = new TermIndexList("af", ENG_IDX_START + 2448);
        termIndexList[27] = new TermIndexList("ag", ENG_IDX_START + 2670);
        termIndexList[28] = new TermIndexList("ah", ENG_IDX_START + 2939);
        termIndexList[29] = new TermIndexList("ai", ENG_IDX_START + 2962);
        termIndexList[30] = new TermIndexList("aj", ENG_IDX_START + 3258);
        termIndexList[31] = new TermIndexList("ak", ENG_IDX_START + 3263);
        termIndexList[32] = new TermIndexList("al", ENG_IDX_START + 3282);
        termIndexList[33] = new TermIndexList("am", ENG_IDX_START + 4227);
        termIndexList[34] = new TermIndexList("an", ENG_IDX_START + 4768);
        termIndexList[35] = new TermIndexList("ao", ENG_IDX_START + 6075);
        termIndexList[36] = new TermIndexList("ap", ENG_IDX_START + 6092);
        termIndexList[37] = new TermIndexList("aq", ENG_IDX_START + 6649);
        termIndexList[38] = new TermIndexList("ar", ENG_IDX_START + 6689);
        termIndexList[39] = new TermIndexList("as", ENG_IDX_START + 7591);
        termIndexList[40] = new TermIndexList("at", ENG_IDX_START + 8439);
        termIndexList[41] = new TermIndexList("au", ENG_IDX_START + 9053);
        termIndexList[42] = new TermIndexList("av", ENG_IDX_START + 9548);
        termIndexList[43] = new TermIndexList("aw", ENG_IDX_START + 9747);
        termIndexList[44] = new TermIndexList("ax", ENG_IDX_START + 9831);
        termIndexList[45] = new TermIndexList("ay", ENG_IDX_START + 9870);
        termIndexList[46] = new TermIndexList("az", ENG_IDX_START + 9883);
        termIndexList[47] = new TermIndexList("b", ENG_IDX_START + 9915);
        termIndexList[48] = new TermIndexList("b ", ENG_IDX_START + 9916);
        termIndexList[49] = new TermIndexList("b&", ENG_IDX_START + 9919);
        termIndexList[50] = new TermIndexList("b/", ENG_IDX_START + 9920);
        termIndexList[51] = new TermIndexList("b2", ENG_IDX_START + 9926);
        termIndexList[52] = new TermIndexList("ba", ENG_IDX_START + 9927);
        termIndexList[53] = new TermIndexList("bb", ENG_IDX_START + 11864);
        termIndexList[54] = new TermIndexList("bc", ENG_IDX_START + 11875);
        termIndexList[55] = new TermIndexList("bd", ENG_IDX_START + 11881);
        termIndexList[56] = new TermIndexList("be", ENG_IDX_START + 11884);
        termIndexList[57] = new TermIndexList("bf", ENG_IDX_START + 14282);
        termIndexList[58] = new TermIndexList("bg", ENG_IDX_START + 14285);
        termIndexList[59] = new TermIndexList("bh", ENG_IDX_START + 14288);
        termIndexList[60] = new TermIndexList("bi", ENG_IDX_START + 14296);
        termIndexList[61] = new TermIndexList("bj", ENG_IDX_START + 15211);
        termIndexList[62] = new TermIndexList("bk", ENG_IDX_START + 15216);
        termIndexList[63] = new TermIndexList("bl", ENG_IDX_START + 15219);
        termIndexList[64] = new TermIndexList("bm", ENG_IDX_START + 16215);
        termIndexList[65] = new TermIndexList("bn", ENG_IDX_START + 16225);
        termIndexList[66] = new TermIndexList("bo", ENG_IDX_START + 16235);
        termIndexList[67] = new TermIndexList("bp", ENG_IDX_START + 17338);
        termIndexList[68] = new TermIndexList("br", ENG_IDX_START + 17343);
        termIndexList[69] = new TermIndexList("bs", ENG_IDX_START + 18634);
        termIndexList[70] = new TermIndexList("bt", ENG_IDX_START + 18638);
        termIndexList[71] = new TermIndexList("bu", ENG_IDX_START + 18648);
        termIndexList[72] = new TermIndexList("bv", ENG_IDX_START + 19638);
        termIndexList[73] = new TermIndexList("bw", ENG_IDX_START + 19640);
        termIndexList[74] = new TermIndexList("bx", ENG_IDX_START + 19642);
        termIndexList[75] = new TermIndexList("by", ENG_IDX_START + 19643);
        termIndexList[76] = new TermIndexList("bz", ENG_IDX_START + 19822);
        termIndexList[77] = new TermIndexList("c", ENG_IDX_START + 19823);
        termIndexList[78] = new TermIndexList("c ", ENG_IDX_START + 19824);
        termIndexList[79] = new TermIndexList("c+", ENG_IDX_START + 19832);
        termIndexList[80] = new TermIndexList("c/", ENG_IDX_START + 19834);
        termIndexList[81] = new TermIndexList("ca", ENG_IDX_START + 19836);
        termIndexList[82] = new TermIndexList("cb", ENG_IDX_START + 22614);
        termIndexList[83] = new TermIndexList("cc", ENG_IDX_START + 22624);
        termIndexList[84] = new TermIndexList("cd", ENG_IDX_START + 22633);
        termIndexList[85] = new TermIndexList("ce", ENG_IDX_START + 22653);
        termIndexList[86] = new TermIndexList("cf", ENG_IDX_START + 23139);
        termIndexList[87] = new TermIndexList("cg", ENG_IDX_START + 23143);
        termIndexList[88] = new TermIndexList("ch", ENG_IDX_START + 23147);
        termIndexList[89] = new TermIndexList("ci", ENG_IDX_START + 24830);
        termIndexList[90] = new TermIndexList("cj", ENG_IDX_START + 25203);
        termIndexList[91] = new TermIndexList("cl", ENG_IDX_START + 25205);
        termIndexList[92] = new TermIndexList("cm", ENG_IDX_START + 26098);
        termIndexList[93] = new TermIndexList("cn", ENG_IDX_START + 26106);
        termIndexList[94] = new TermIndexList("co", ENG_IDX_START + 26113);
        termIndexList[95] = new TermIndexList("cp", ENG_IDX_START + 31292);
        termIndexList[96] = new TermIndexList("cr", ENG_IDX_START + 31300);
        termIndexList[97] = new TermIndexList("cs", ENG_IDX_START + 32389);
        termIndexList[98] = new TermIndexList("ct", ENG_IDX_START + 32399);
        termIndexList[99] = new TermIndexList("cu", ENG_IDX_START + 32409);
        termIndexList[100] = new TermIndexList("cv", ENG_IDX_START + 33088);
        termIndexList[101] = new TermIndexList("cw", ENG_IDX_START + 33091);
        termIndexList[102] = new TermIndexList("cy", ENG_IDX_START + 33094);
        termIndexList[103] = new TermIndexList("cz", ENG_IDX_START + 33285);
        termIndexList[104] = new TermIndexList("d", ENG_IDX_START + 33298);
        termIndexList[105] = new TermIndexList("d ", ENG_IDX_START + 33299);
        termIndexList[106] = new TermIndexList("d/", ENG_IDX_START + 33301);
        termIndexList[107] = new TermIndexList("da", ENG_IDX_START + 33303);
        termIndexList[108] = new TermIndexList("db", ENG_IDX_START + 34024);
        termIndexList[109] = new TermIndexList("dc", ENG_IDX_START + 34028);
        termIndexList[110] = new TermIndexList("dd", ENG_IDX_START + 34031);
        termIndexList[111] = new TermIndexList("de", ENG_IDX_START + 34038);
        termIndexList[112] = new TermIndexList("df", ENG_IDX_START + 37256);
        termIndexList[113] = new TermIndexList("dg", ENG_IDX_START + 37259);
        termIndexList[114] = new TermIndexList("dh", ENG_IDX_START + 37261);
        termIndexList[115] = new TermIndexList("di", ENG_IDX_START + 37270);
        termIndexList[116] = new TermIndexList("dj", ENG_IDX_START + 39899);
        termIndexList[117] = new TermIndexList("dk", ENG_IDX_START + 39903);
        termIndexList[118] = new TermIndexList("dl", ENG_IDX_START + 39906);
        termIndexList[119] = new TermIndexList("dm", ENG_IDX_START + 39910);
        termIndexList[120] = new TermIndexList("dn", ENG_IDX_START + 39916);
        termIndexList[121] = new TermIndexList("do", ENG_IDX_START + 39921);
        termIndexList[122] = new TermIndexList("dp", ENG_IDX_START + 41005);
        termIndexList[123] = new TermIndexList("dr", ENG_IDX_START + 41010);
        termIndexList[124] = new TermIndexList("ds", ENG_IDX_START + 41805);
        termIndexList[125] = new TermIndexList("dt", ENG_IDX_START + 41811);
        termIndexList[126] = new TermIndexList("du", ENG_IDX_START + 41817);
        termIndexList[127] = new TermIndexList("dv", ENG_IDX_START + 42207);
        termIndexList[128] = new TermIndexList("dw", ENG_IDX_START + 42213);
        termIndexList[129] = new TermIndexList("dy", ENG_IDX_START + 42245);
        termIndexList[130] = new TermIndexList("dz", ENG_IDX_START + 42374);
        termIndexList[131] = new TermIndexList("e", ENG_IDX_START + 42376);
        termIndexList[132] = new TermIndexList("e ", ENG_IDX_START + 42377);
        termIndexList[133] = new TermIndexList("e&", ENG_IDX_START + 42379);
        termIndexList[134] = new TermIndexList("ea", ENG_IDX_START + 42380);
        termIndexList[135] = new TermIndexList("eb", ENG_IDX_START + 42672);
        termIndexList[136] = new TermIndexList("ec", ENG_IDX_START + 42707);
        termIndexList[137] = new TermIndexList("ed", ENG_IDX_START + 42937);
        termIndexList[138] = new TermIndexList("ee", ENG_IDX_START + 43108);
        termIndexList[139] = new TermIndexList("ef", ENG_IDX_START + 43124);
        termIndexList[140] = new TermIndexList("eg", ENG_IDX_START + 43237);
        termIndexList[141] = new TermIndexList("eh", ENG_IDX_START + 43319);
        termIndexList[142] = new TermIndexList("ei", ENG_IDX_START + 43325);
        termIndexList[143] = new TermIndexList("ej", ENG_IDX_START + 43378);
        termIndexList[144] = new TermIndexList("ek", ENG_IDX_START + 43397);
        termIndexList[145] = new TermIndexList("el", ENG_IDX_START + 43405);
        termIndexList[146] = new TermIndexList("em", ENG_IDX_START + 43989);
        termIndexList[147] = new TermIndexList("en", ENG_IDX_START + 44514);
        termIndexList[148] = new TermIndexList("eo", ENG_IDX_START + 45696);
        termIndexList[149] = new TermIndexList("ep", ENG_IDX_START + 45709);
        termIndexList[150] = new TermIndexList("eq", ENG_IDX_START + 45909);
        termIndexList[151] = new TermIndexList("er", ENG_IDX_START + 46023);
        termIndexList[152] = new TermIndexList("es", ENG_IDX_START + 46237);
        termIndexList[153] = new TermIndexList("et", ENG_IDX_START + 46508);
        termIndexList[154] = new TermIndexList("eu", ENG_IDX_START + 46649);
        termIndexList[155] = new TermIndexList("ev", ENG_IDX_START + 46783);
        termIndexList[156] = new TermIndexList("ew", ENG_IDX_START + 47099);
        termIndexList[157] = new TermIndexList("ex", ENG_IDX_START + 47104);
        termIndexList[158] = new TermIndexList("ey", ENG_IDX_START + 48474);
        termIndexList[159] = new TermIndexList("ez", ENG_IDX_START + 48545);
        termIndexList[160] = new TermIndexList("f", ENG_IDX_START + 48551);
        termIndexList[161] = new TermIndexList("f ", ENG_IDX_START + 48552);
        termIndexList[162] = new TermIndexList("fa", ENG_IDX_START + 48553);
        termIndexList[163] = new TermIndexList("fb", ENG_IDX_START + 49592);
        termIndexList[164] = new TermIndexList("fc", ENG_IDX_START + 49594);
        termIndexList[165] = new TermIndexList("fd", ENG_IDX_START + 49601);
        termIndexList[166] = new TermIndexList("fe", ENG_IDX_START + 49606);
        termIndexList[167] = new TermIndexList("ff", ENG_IDX_START + 50300);
        termIndexList[168] = new TermIndexList("fh", ENG_IDX_START + 50302);
        termIndexList[169] = new TermIndexList("fi", ENG_IDX_START + 50305);
        termIndexList[170] = new TermIndexList("fj", ENG_IDX_START + 51575);
        termIndexList[171] = new TermIndexList("fl", ENG_IDX_START + 51576);
        termIndexList[172] = new TermIndexList("fm", ENG_IDX_START + 52523);
        termIndexList[173] = new TermIndexList("fn", ENG_IDX_START + 52525);
        termIndexList[174] = new TermIndexList("fo", ENG_IDX_START + 52528);
        termIndexList[175] = new TermIndexList("fp", ENG_IDX_START + 53893);
        termIndexList[176] = new TermIndexList("fr", ENG_IDX_START + 53898);
        termIndexList[177] = new TermIndexList("fs", ENG_IDX_START + 54860);
        termIndexList[178] = new TermIndexList("ft", ENG_IDX_START + 54865);
        termIndexList[179] = new TermIndexList("fu", ENG_IDX_START + 54870);
        termIndexList[180] = new TermIndexList("fv", ENG_IDX_START + 55398);
        termIndexList[181] = new TermIndexList("fw", ENG_IDX_START + 55399);
        termIndexList[182] = new TermIndexList("fx", ENG_IDX_START + 55402);
        termIndexList[183] = new TermIndexList("fy", ENG_IDX_START + 55403);
        termIndexList[184] = new TermIndexList("g", ENG_IDX_START + 55406);
        termIndexList[185] = new TermIndexList("g ", ENG_IDX_START + 55407);
        termIndexList[186] = new TermIndexList("ga", ENG_IDX_START + 55410);
        termIndexList[187] = new TermIndexList("gb", ENG_IDX_START + 56300);
        termIndexList[188] = new TermIndexList("gc", ENG_IDX_START + 56303);
        termIndexList[189] = new TermIndexList("gd", ENG_IDX_START + 56306);
        termIndexList[190] = new TermIndexList("ge", ENG_IDX_START + 56312);
        termIndexList[191] = new TermIndexList("gf", ENG_IDX_START + 57150);
        termIndexList[192] = new TermIndexList("gh", ENG_IDX_START + 57152);
        termIndexList[193] = new TermIndexList("gi", ENG_IDX_START + 57199);
        termIndexList[194] = new TermIndexList("gj", ENG_IDX_START + 57639);
        termIndexList[195] = new TermIndexList("gk", ENG_IDX_START + 57640);
        termIndexList[196] = new TermIndexList("gl", ENG_IDX_START + 57641);
        termIndexList[197] = new TermIndexList("gm", ENG_IDX_START + 58127);
        termIndexList[198] = new TermIndexList("gn", ENG_IDX_START + 58134);
        termIndexList[199] = new TermIndexList("go", ENG_IDX_START + 58173);
        termIndexList[200] = new TermIndexList("gp", ENG_IDX_START + 59220);
        termIndexList[201] = new TermIndexList("gq", ENG_IDX_START + 59224);
        termIndexList[202] = new TermIndexList("gr", ENG_IDX_START + 59225);
        termIndexList[203] = new TermIndexList("gs", ENG_IDX_START + 60399);
        termIndexList[204] = new TermIndexList("gt", ENG_IDX_START + 60406);
        termIndexList[205] = new TermIndexList("gu", ENG_IDX_START + 60411);
        termIndexList[206] = new TermIndexList("gw", ENG_IDX_START + 60821);
        termIndexList[207] = new TermIndexList("gy", ENG_IDX_START + 60826);
        termIndexList[208] = new TermIndexList("h", ENG_IDX_START + 60890);
        termIndexList[209] = new TermIndexList("h ", ENG_IDX_START + 60891);
        termIndexList[210] = new TermIndexList("h&", ENG_IDX_START + 60893);
        termIndexList[211] = new TermIndexList("ha", ENG_IDX_START + 60894);
        termIndexList[212] = new TermIndexList("hb", ENG_IDX_START + 62727);
        termIndexList[213] = new TermIndexList("hc", ENG_IDX_START + 62728);
        termIndexList[214] = new TermIndexList("hd", ENG_IDX_START + 62731);
        termIndexList[215] = new TermIndexList("he", ENG_IDX_START + 62738);
        termIndexList[216] = new TermIndexList("hf", ENG_IDX_START + 64132);
        termIndexList[217] = new TermIndexList("hg", ENG_IDX_START + 64134);
        termIndexList[218] = new TermIndexList("hh", ENG_IDX_START + 64137);
        termIndexList[219] = new TermIndexList("hi", ENG_IDX_START + 64139);
        termIndexList[220] = new TermIndexList("hl", ENG_IDX_START + 64914);
        termIndexList[221] = new TermIndexList("hm", ENG_IDX_START + 64917);
        termIndexList[222] = new TermIndexList("hn", ENG_IDX_START + 64922);
        termIndexList[223] = new TermIndexList("ho", ENG_IDX_START + 64926);
        termIndexList[224] = new TermIndexList("hp", ENG_IDX_START + 66225);
        termIndexList[225] = new TermIndexList("hq", ENG_IDX_START + 66227);
        termIndexList[226] = new TermIndexList("hr", ENG_IDX_START + 66228);
        termIndexList[227] = new TermIndexList("hs", ENG_IDX_START + 66232);
        termIndexList[228] = new TermIndexList("ht", ENG_IDX_START + 66235);
        termIndexList[229] = new TermIndexList("hu", ENG_IDX_START + 66243);
        termIndexList[230] = new TermIndexList("hv", ENG_IDX_START + 66669);
        termIndexList[231] = new TermIndexList("hw", ENG_IDX_START + 66671);
        termIndexList[232] = new TermIndexList("hy", ENG_IDX_START + 66672);
        termIndexList[233] = new TermIndexList("hz", ENG_IDX_START + 67231);
        termIndexList[234] = new TermIndexList("i", ENG_IDX_START + 67232);
        termIndexList[235] = new TermIndexList("i ", ENG_IDX_START + 67233);
        termIndexList[236] = new TermIndexList("i/", ENG_IDX_START + 67362);
        termIndexList[237] = new TermIndexList("ia", ENG_IDX_START + 67364);
        termIndexList[238] = new TermIndexList("ib", ENG_IDX_START + 67386);
        termIndexList[239] = new TermIndexList("ic", ENG_IDX_START + 67410);
        termIndexList[240] = new TermIndexList("id", ENG_IDX_START + 67530);
        termIndexList[241] = new TermIndexList("ie", ENG_IDX_START + 67701);
        termIndexList[242] = new TermIndexList("if", ENG_IDX_START + 67705);
        termIndexList[243] = new TermIndexList("ig", ENG_IDX_START + 67744);
        termIndexList[244] = new TermIndexList("ih", ENG_IDX_START + 67792);
        termIndexList[245] = new TermIndexList("ii", ENG_IDX_START + 67793);
        termIndexList[246] = new TermIndexList("ik", ENG_IDX_START + 67798);
        termIndexList[247] = new TermIndexList("il", ENG_IDX_START + 67802);
        termIndexList[248] = new TermIndexList("im", ENG_IDX_START + 67989);
        termIndexList[249] = new TermIndexList("in", ENG_IDX_START + 68808);
        termIndexList[250] = new TermIndexList("io", ENG_IDX_START + 73173);
        termIndexList[251] = new TermIndexList("ip", ENG_IDX_START + 73220);
        termIndexList[252] = new TermIndexList("iq", ENG_IDX_START + 73235);
        termIndexList[253] = new TermIndexList("ir", ENG_IDX_START + 73236);
        termIndexList[254] = new TermIndexList("is", ENG_IDX_START + 73508);
        termIndexList[255] = new TermIndexList("it", ENG_IDX_START + 73786);
        termIndexList[256] = new TermIndexList("iu", ENG_IDX_START + 74105);
        termIndexList[257] = new TermIndexList("iv", ENG_IDX_START + 74107);
        termIndexList[258] = new TermIndexList("iw", ENG_IDX_START + 74128);
        termIndexList[259] = new TermIndexList("ix", ENG_IDX_START + 74133);
        termIndexList[260] = new TermIndexList("iy", ENG_IDX_START + 74137);
        termIndexList[261] = new TermIndexList("iz", ENG_IDX_START + 74141);
        termIndexList[262] = new TermIndexList("j", ENG_IDX_START + 74145);
        termIndexList[263] = new TermIndexList("j ", ENG_IDX_START + 74146);
        termIndexList[264] = new TermIndexList("j/", ENG_IDX_START + 74148);
        termIndexList[265] = new TermIndexList("ja", ENG_IDX_START + 74150);
        termIndexList[266] = new TermIndexList("jc", ENG_IDX_START + 74535);
        termIndexList[267] = new TermIndexList("jd", ENG_IDX_START + 74537);
        termIndexList[268] = new TermIndexList("je", ENG_IDX_START + 74539);
        termIndexList[269] = new TermIndexList("jf", ENG_IDX_START + 74804);
        termIndexList[270] = new TermIndexList("ji", ENG_IDX_START + 74806);
        termIndexList[271] = new TermIndexList("jk", ENG_IDX_START + 74930);
        termIndexList[272] = new TermIndexList("jl", ENG_IDX_START + 74931);
        termIndexList[273] = new TermIndexList("jm", ENG_IDX_START + 74932);
        termIndexList[274] = new TermIndexList("jn", ENG_IDX_START + 74935);
        termIndexList[275] = new TermIndexList("jo", ENG_IDX_START + 74936);
        termIndexList[276] = new TermIndexList("jp", ENG_IDX_START + 75389);
        termIndexList[277] = new TermIndexList("jr", ENG_IDX_START + 75395);
        termIndexList[278] = new TermIndexList("js", ENG_IDX_START + 75397);
        termIndexList[279] = new TermIndexList("jt", ENG_IDX_START + 75400);
        termIndexList[280] = new TermIndexList("ju", ENG_IDX_START + 75402);
        termIndexList[281] = new TermIndexList("jv", ENG_IDX_START + 75856);
        termIndexList[282] = new TermIndexList("jy", ENG_IDX_START + 75858);
        termIndexList[283] = new TermIndexList("k", ENG_IDX_START + 75859);
        termIndexList[284] = new TermIndexList("k ", ENG_IDX_START + 75860);
        termIndexList[285] = new TermIndexList("k1", ENG_IDX_START + 75861);
        termIndexList[286] = new TermIndexList("ka", ENG_IDX_START + 75862);
        termIndexList[287] = new TermIndexList("kb", ENG_IDX_START + 76103);
        termIndexList[288] = new TermIndexList("kc", ENG_IDX_START + 76106);
        termIndexList[289] = new TermIndexList("kd", ENG_IDX_START + 76108);
        termIndexList[290] = new TermIndexList("ke", ENG_IDX_START + 76109);
        termIndexList[291] = new TermIndexList("kg", ENG_IDX_START + 76546);
        termIndexList[292] = new TermIndexList("kh", ENG_IDX_START + 76549);
        termIndexList[293] = new TermIndexList("ki", ENG_IDX_START + 76568);
        termIndexList[294] = new TermIndexList("kj", ENG_IDX_START + 77010);
        termIndexList[295] = new TermIndexList("kk", ENG_IDX_START + 77011);
        termIndexList[296] = new TermIndexList("kl", ENG_IDX_START + 77012);
        termIndexList[297] = new TermIndexList("km", ENG_IDX_START + 77055);
        termIndexList[298] = new TermIndexList("kn", ENG_IDX_START + 77058);
        termIndexList[299] = new TermIndexList("ko", ENG_IDX_START + 77334);
        termIndexList[300] = new TermIndexList("kp", ENG_IDX_START + 77459);
        termIndexList[301] = new TermIndexList("kr", ENG_IDX_START + 77461);
        termIndexList[302] = new TermIndexList("ks", ENG_IDX_START + 77503);
        termIndexList[303] = new TermIndexList("ku", ENG_IDX_START + 77504);
        termIndexList[304] = new TermIndexList("kv", ENG_IDX_START + 77547);
        termIndexList[305] = new TermIndexList("kw", ENG_IDX_START + 77554);
        termIndexList[306] = new TermIndexList("ky", ENG_IDX_START + 77563);
        termIndexList[307] = new TermIndexList("l", ENG_IDX_START + 77580);
        termIndexList[308] = new TermIndexList("l ", ENG_IDX_START + 77581);
        termIndexList[309] = new TermIndexList("la", ENG_IDX_START + 77582);
        termIndexList[310] = new TermIndexList("lb", ENG_IDX_START + 79019);
        termIndexList[311] = new TermIndexList("lc", ENG_IDX_START + 79023);
        termIndexList[312] = new TermIndexList("ld", ENG_IDX_START + 79025);
        termIndexList[313] = new TermIndexList("le", ENG_IDX_START + 79026);
        termIndexList[314] = new TermIndexList("lg", ENG_IDX_START + 80081);
        termIndexList[315] = new TermIndexList("lh", ENG_IDX_START + 80082);
        termIndexList[316] = new TermIndexList("li", ENG_IDX_START + 80083);
        termIndexList[317] = new TermIndexList("lj", ENG_IDX_START + 81421);
        termIndexList[318] = new TermIndexList("ll", ENG_IDX_START + 81422);
        termIndexList[319] = new TermIndexList("lm", ENG_IDX_START + 81431);
        termIndexList[320] = new TermIndexList("ln", ENG_IDX_START + 81432);
        termIndexList[321] = new TermIndexList("lo", ENG_IDX_START + 81434);
        termIndexList[322] = new TermIndexList("lp", ENG_IDX_START + 82646);
        termIndexList[323] = new TermIndexList("ls", ENG_IDX_START + 82651);
        termIndexList[324] = new TermIndexList("lt", ENG_IDX_START + 82655);
        termIndexList[325] = new TermIndexList("lu", ENG_IDX_START + 82664);
        termIndexList[326] = new TermIndexList("lv", ENG_IDX_START + 83057);
        termIndexList[327] = new TermIndexList("lw", ENG_IDX_START + 83058);
        termIndexList[328] = new TermIndexList("ly", ENG_IDX_START + 83060);
        termIndexList[329] = new TermIndexList("lz", ENG_IDX_START + 83171);
        termIndexList[330] = new TermIndexList("m", ENG_IDX_START + 83175);
        termIndexList[331] = new TermIndexList("ma", ENG_IDX_START + 83176);
        termIndexList[332] = new TermIndexList("mb", ENG_IDX_START + 86175);
        termIndexList[333] = new TermIndexList("mc", ENG_IDX_START + 86186);
        termIndexList[334] = new TermIndexList("md", ENG_IDX_START + 86232);
        termIndexList[335] = new TermIndexList("me", ENG_IDX_START + 86235);
        termIndexList[336] = new TermIndexList("mf", ENG_IDX_START + 87696);
        termIndexList[337] = new TermIndexList("mg", ENG_IDX_START + 87700);
        termIndexList[338] = new TermIndexList("mh", ENG_IDX_START + 87705);
        termIndexList[339] = new TermIndexList("mi", ENG_IDX_START + 87706);
        termIndexList[340] = new TermIndexList("mk", ENG_IDX_START + 89413);
        termIndexList[341] = new TermIndexList("ml", ENG_IDX_START + 89417);
        termIndexList[342] = new TermIndexList("mm", ENG_IDX_START + 89427);
        termIndexList[343] = new TermIndexList("mn", ENG_IDX_START + 89436);
        termIndexList[344] = new TermIndexList("mo", ENG_IDX_START + 89448);
        termIndexList[345] = new TermIndexList("mp", ENG_IDX_START + 91185);
        termIndexList[346] = new TermIndexList("mr", ENG_IDX_START + 91204);
        termIndexList[347] = new TermIndexList("ms", ENG_IDX_START + 91215);
        termIndexList[348] = new TermIndexList("mt", ENG_IDX_START + 91232);
        termIndexList[349] = new TermIndexList("mu", ENG_IDX_START + 91241);
        termIndexList[350] = new TermIndexList("mv", ENG_IDX_START + 92001);
        termIndexList[351] = new TermIndexList("mw", ENG_IDX_START + 92004);
        termIndexList[352] = new TermIndexList("mx", ENG_IDX_START + 92006);
        termIndexList[353] = new TermIndexList("my", ENG_IDX_START + 92007);
        termIndexList[354] = new TermIndexList("n", ENG_IDX_START + 92232);
        termIndexList[355] = new TermIndexList("n ", ENG_IDX_START + 92233);
        termIndexList[356] = new TermIndexList("n/", ENG_IDX_START + 92234);
        termIndexList[357] = new TermIndexList("na", ENG_IDX_START + 92236);
        termIndexList[358] = new TermIndexList("nb", ENG_IDX_START + 92923);
        termIndexList[359] = new TermIndexList("nc", ENG_IDX_START + 92928);
        termIndexList[360] = new TermIndexList("nd", ENG_IDX_START + 92931);
        termIndexList[361] = new TermIndexList("ne", ENG_IDX_START + 92936);
        termIndexList[362] = new TermIndexList("nf", ENG_IDX_START + 93931);
        termIndexList[363] = new TermIndexList("nh", ENG_IDX_START + 93936);
        termIndexList[364] = new TermIndexList("ni", ENG_IDX_START + 93938);
        termIndexList[365] = new TermIndexList("nj", ENG_IDX_START + 94334);
        termIndexList[366] = new TermIndexList("nk", ENG_IDX_START + 94335);
        termIndexList[367] = new TermIndexList("nl", ENG_IDX_START + 94336);
        termIndexList[368] = new TermIndexList("nm", ENG_IDX_START + 94338);
        termIndexList[369] = new TermIndexList("nn", ENG_IDX_START + 94340);
        termIndexList[370] = new TermIndexList("no", ENG_IDX_START + 94344);
        termIndexList[371] = new TermIndexList("np", ENG_IDX_START + 95954);
        termIndexList[372] = new TermIndexList("nr", ENG_IDX_START + 95958);
        termIndexList[373] = new TermIndexList("ns", ENG_IDX_START + 95962);
        termIndexList[374] = new TermIndexList("nt", ENG_IDX_START + 95968);
        termIndexList[375] = new TermIndexList("nu", ENG_IDX_START + 95973);
        termIndexList[376] = new TermIndexList("nv", ENG_IDX_START + 96280);
        termIndexList[377] = new TermIndexList("nw", ENG_IDX_START + 96282);
        termIndexList[378] = new TermIndexList("ny", ENG_IDX_START + 96285);
        termIndexList[379] = new TermIndexList("o", ENG_IDX_START + 96318);
        termIndexList[380] = new TermIndexList("o ", ENG_IDX_START + 96319);
        termIndexList[381] = new TermIndexList("oa", ENG_IDX_START + 96321);
        termIndexList[382] = new TermIndexList("ob", ENG_IDX_START + 96359);
        termIndexList[383] = new TermIndexList("oc", ENG_IDX_START + 96727);
        termIndexList[384] = new TermIndexList("od", ENG_IDX_START + 96890);
        termIndexList[385] = new TermIndexList("oe", ENG_IDX_START + 96976);
        termIndexList[386] = new TermIndexList("of", ENG_IDX_START + 97004);
        termIndexList[387] = new TermIndexList("og", ENG_IDX_START + 97310);
        termIndexList[388] = new TermIndexList("oh", ENG_IDX_START + 97321);
        termIndexList[389] = new TermIndexList("oi", ENG_IDX_START + 97337);
        termIndexList[390] = new TermIndexList("oj", ENG_IDX_START + 97406);
        termIndexList[391] = new TermIndexList("ok", ENG_IDX_START + 97408);
        termIndexList[392] = new TermIndexList("ol", ENG_IDX_START + 97427);
        termIndexList[393] = new TermIndexList("om", ENG_IDX_START + 97609);
        termIndexList[394] = new TermIndexList("on", ENG_IDX_START + 97688);
        termIndexList[395] = new TermIndexList("oo", ENG_IDX_START + 98185);
        termIndexList[396] = new TermIndexList("op", ENG_IDX_START + 98229);
        termIndexList[397] = new TermIndexList("or", ENG_IDX_START + 98634);
        termIndexList[398] = new TermIndexList("os", ENG_IDX_START + 99122);
        termIndexList[399] = new TermIndexList("ot", ENG_IDX_START + 99285);
        termIndexList[400] = new TermIndexList("ou", ENG_IDX_START + 99357);
        termIndexList[401] = new TermIndexList("ov", ENG_IDX_START + 99877);
        termIndexList[402] = new TermIndexList("ow", ENG_IDX_START + 100750);
        termIndexList[403] = new TermIndexList("ox", ENG_IDX_START + 100787);
        termIndexList[404] = new TermIndexList("oy", ENG_IDX_START + 100871);
        termIndexList[405] = new TermIndexList("oz", ENG_IDX_START + 100885);
        termIndexList[406] = new TermIndexList("p", ENG_IDX_START + 100908);
        termIndexList[407] = new TermIndexList("p ", ENG_IDX_START + 100909);
        termIndexList[408] = new TermIndexList("p&", ENG_IDX_START + 100911);
        termIndexList[409] = new TermIndexList("p/", ENG_IDX_START + 100912);
        termIndexList[410] = new TermIndexList("p2", ENG_IDX_START + 100913);
        termIndexList[411] = new TermIndexList("pa", ENG_IDX_START + 100914);
        termIndexList[412] = new TermIndexList("pb", ENG_IDX_START + 103081);
        termIndexList[413] = new TermIndexList("pc", ENG_IDX_START + 103082);
        termIndexList[414] = new TermIndexList("pd", ENG_IDX_START + 103106);
        termIndexList[415] = new TermIndexList("pe", ENG_IDX_START + 103111);
        termIndexList[416] = new TermIndexList("pf", ENG_IDX_START + 104737);
        termIndexList[417] = new TermIndexList("pg", ENG_IDX_START + 104741);
        termIndexList[418] = new TermIndexList("ph", ENG_IDX_START + 104747);
        termIndexList[419] = new TermIndexList("pi", ENG_IDX_START + 105523);
        termIndexList[420] = new TermIndexList("pj", ENG_IDX_START + 106426);
        termIndexList[421] = new TermIndexList("pk", ENG_IDX_START + 106427);
        termIndexList[422] = new TermIndexList("pl", ENG_IDX_START + 106432);
        termIndexList[423] = new TermIndexList("pm", ENG_IDX_START + 107341);
        termIndexList[424] = new TermIndexList("pn", ENG_IDX_START + 107346);
        termIndexList[425] = new TermIndexList("po", ENG_IDX_START + 107383);
        termIndexList[426] = new TermIndexList("pp", ENG_IDX_START + 108931);
        termIndexList[427] = new TermIndexList("pq", ENG_IDX_START + 108937);
        termIndexList[428] = new TermIndexList("pr", ENG_IDX_START + 108938);
        termIndexList[429] = new TermIndexList("ps", ENG_IDX_START + 112316);
        termIndexList[430] = new TermIndexList("pt", ENG_IDX_START + 112537);
        termIndexList[431] = new TermIndexList("pu", ENG_IDX_START + 112557);
        termIndexList[432] = new TermIndexList("pv", ENG_IDX_START + 113794);
        termIndexList[433] = new TermIndexList("pw", ENG_IDX_START + 113797);
        termIndexList[434] = new TermIndexList("px", ENG_IDX_START + 113799);
        termIndexList[435] = new TermIndexList("py", ENG_IDX_START + 113800);
        termIndexList[436] = new TermIndexList("pz", ENG_IDX_START + 113908);
        termIndexList[437] = new TermIndexList("q", ENG_IDX_START + 113909);
        termIndexList[438] = new TermIndexList("q ", ENG_IDX_START + 113910);
        termIndexList[439] = new TermIndexList("qa", ENG_IDX_START + 113915);
        termIndexList[440] = new TermIndexList("qb", ENG_IDX_START + 113920);
        termIndexList[441] = new TermIndexList("qc", ENG_IDX_START + 113921);
        termIndexList[442] = new TermIndexList("qd", ENG_IDX_START + 113922);
        termIndexList[443] = new TermIndexList("qe", ENG_IDX_START + 113923);
        termIndexList[444] = new TermIndexList("qi", ENG_IDX_START + 113925);
        termIndexList[445] = new TermIndexList("qm", ENG_IDX_START + 113928);
        termIndexList[446] = new TermIndexList("qo", ENG_IDX_START + 113929);
        termIndexList[447] = new TermIndexList("qt", ENG_IDX_START + 113930);
        termIndexList[448] = new TermIndexList("qu", ENG_IDX_START + 113932);
        termIndexList[449] = new TermIndexList("qv", ENG_IDX_START + 114592);
        termIndexList[450] = new TermIndexList("qw", ENG_IDX_START + 114593);
        termIndexList[451] = new TermIndexList("r", ENG_IDX_START + 114595);
        termIndexList[452] = new TermIndexList("r ", ENG_IDX_START + 114596);
        termIndexList[453] = new TermIndexList("r&", ENG_IDX_START + 114599);
        termIndexList[454] = new TermIndexList("ra", ENG_IDX_START + 114601);
        termIndexList[455] = new TermIndexList("rb", ENG_IDX_START + 115890);
        termIndexList[456] = new TermIndexList("rc", ENG_IDX_START + 115894);
        termIndexList[457] = new TermIndexList("rd", ENG_IDX_START + 115897);
        termIndexList[458] = new TermIndexList("re", ENG_IDX_START + 115903);
        termIndexList[459] = new TermIndexList("rf", ENG_IDX_START + 121291);
        termIndexList[460] = new TermIndexList("rg", ENG_IDX_START + 121296);
        termIndexList[461] = new TermIndexList("rh", ENG_IDX_START + 121298);
        termIndexList[462] = new TermIndexList("ri", ENG_IDX_START + 121430);
        termIndexList[463] = new TermIndexList("rm", ENG_IDX_START + 121997);
        termIndexList[464] = new TermIndexList("rn", ENG_IDX_START + 121999);
        termIndexList[465] = new TermIndexList("ro", ENG_IDX_START + 122001);
        termIndexList[466] = new TermIndexList("rp", ENG_IDX_START + 122955);
        termIndexList[467] = new TermIndexList("rr", ENG_IDX_START + 122958);
        termIndexList[468] = new TermIndexList("rs", ENG_IDX_START + 122960);
        termIndexList[469] = new TermIndexList("rt", ENG_IDX_START + 122963);
        termIndexList[470] = new TermIndexList("ru", ENG_IDX_START + 122969);
        termIndexList[471] = new TermIndexList("rv", ENG_IDX_START + 123471);
        termIndexList[472] = new TermIndexList("rw", ENG_IDX_START + 123473);
        termIndexList[473] = new TermIndexList("ry", ENG_IDX_START + 123477);
        termIndexList[474] = new TermIndexList("s", ENG_IDX_START + 123487);
        termIndexList[475] = new TermIndexList("s&", ENG_IDX_START + 123488);
        termIndexList[476] = new TermIndexList("s/", ENG_IDX_START + 123489);
        termIndexList[477] = new TermIndexList("sa", ENG_IDX_START + 123492);
        termIndexList[478] = new TermIndexList("sb", ENG_IDX_START + 124963);
        termIndexList[479] = new TermIndexList("sc", ENG_IDX_START + 124965);
        termIndexList[480] = new TermIndexList("sd", ENG_IDX_START + 126155);
        termIndexList[481] = new TermIndexList("se", ENG_IDX_START + 126161);
        termIndexList[482] = new TermIndexList("sf", ENG_IDX_START + 128532);
        termIndexList[483] = new TermIndexList("sg", ENG_IDX_START + 128534);
        termIndexList[484] = new TermIndexList("sh", ENG_IDX_START + 128538);
        termIndexList[485] = new TermIndexList("si", ENG_IDX_START + 130028);
        termIndexList[486] = new TermIndexList("sj", ENG_IDX_START + 131040);
        termIndexList[487] = new TermIndexList("sk", ENG_IDX_START + 131041);
        termIndexList[488] = new TermIndexList("sl", ENG_IDX_START + 131320);
        termIndexList[489] = new TermIndexList("sm", ENG_IDX_START + 131928);
        termIndexList[490] = new TermIndexList("sn", ENG_IDX_START + 132305);
        termIndexList[491] = new TermIndexList("so", ENG_IDX_START + 132657);
        termIndexList[492] = new TermIndexList("sp", ENG_IDX_START + 133809);
        termIndexList[493] = new TermIndexList("sq", ENG_IDX_START + 135221);
        termIndexList[494] = new TermIndexList("sr", ENG_IDX_START + 135438);
        termIndexList[495] = new TermIndexList("ss", ENG_IDX_START + 135443);
        termIndexList[496] = new TermIndexList("st", ENG_IDX_START + 135450);
        termIndexList[497] = new TermIndexList("su", ENG_IDX_START + 138019);
        termIndexList[498] = new TermIndexList("sv", ENG_IDX_START + 139716);
        termIndexList[499] = new TermIndexList("sw", ENG_IDX_START + 139724);
        termIndexList[500] = new TermIndexList("sy", ENG_IDX_START + 140134);
        termIndexList[501] = new TermIndexList("sz", ENG_IDX_START + 140483);
        termIndexList[502] = new TermIndexList("t", ENG_IDX_START + 140486);
        termIndexList[503] = new TermIndexList("t ", ENG_IDX_START + 140487);
        termIndexList[504] = new TermIndexList("ta", ENG_IDX_START + 140489);
        termIndexList[505] = new TermIndexList("tb", ENG_IDX_START + 141665);
        termIndexList[506] = new TermIndexList("tc", ENG_IDX_START + 141671);
        termIndexList[507] = new TermIndexList("td", ENG_IDX_START + 141682);
        termIndexList[508] = new TermIndexList("te", ENG_IDX_START + 141686);
        termIndexList[509] = new TermIndexList("tf", ENG_IDX_START + 142761);
        termIndexList[510] = new TermIndexList("tg", ENG_IDX_START + 142766);
        termIndexList[511] = new TermIndexList("th", ENG_IDX_START + 142767);
        termIndexList[512] = new TermIndexList("ti", ENG_IDX_START + 144876);
        termIndexList[513] = new TermIndexList("tj", ENG_IDX_START + 145486);
        termIndexList[514] = new TermIndexList("tk", ENG_IDX_START + 145487);
        termIndexList[515] = new TermIndexList("tl", ENG_IDX_START + 145489);
        termIndexList[516] = new TermIndexList("tm", ENG_IDX_START + 145491);
        termIndexList[517] = new TermIndexList("tn", ENG_IDX_START + 145496);
        termIndexList[518] = new TermIndexList("to", ENG_IDX_START + 145502);
        termIndexList[519] = new TermIndexList("tp", ENG_IDX_START + 146757);
        termIndexList[520] = new TermIndexList("tr", ENG_IDX_START + 146759);
        termIndexList[521] = new TermIndexList("ts", ENG_IDX_START + 148299);
        termIndexList[522] = new TermIndexList("tt", ENG_IDX_START + 148314);
        termIndexList[523] = new TermIndexList("tu", ENG_IDX_START + 148316);
        termIndexList[524] = new TermIndexList("tv", ENG_IDX_START + 148751);
        termIndexList[525] = new TermIndexList("tw", ENG_IDX_START + 148771);
        termIndexList[526] = new TermIndexList("tx", ENG_IDX_START + 148998);
        termIndexList[527] = new TermIndexList("ty", ENG_IDX_START + 149001);
        termIndexList[528] = new TermIndexList("tz", ENG_IDX_START + 149104);
        termIndexList[529] = new TermIndexList("u", ENG_IDX_START + 149111);
        termIndexList[530] = new TermIndexList("u ", ENG_IDX_START + 149112);
        termIndexList[531] = new TermIndexList("ua", ENG_IDX_START + 149116);
        termIndexList[532] = new TermIndexList("ub", ENG_IDX_START + 149120);
        termIndexList[533] = new TermIndexList("uc", ENG_IDX_START + 149130);
        termIndexList[534] = new TermIndexList("ud", ENG_IDX_START + 149132);
        termIndexList[535] = new TermIndexList("uf", ENG_IDX_START + 149136);
        termIndexList[536] = new TermIndexList("ug", ENG_IDX_START + 149137);
        termIndexList[537] = new TermIndexList("uh", ENG_IDX_START + 149152);
        termIndexList[538] = new TermIndexList("ui", ENG_IDX_START + 149155);
        termIndexList[539] = new TermIndexList("uj", ENG_IDX_START + 149159);
        termIndexList[540] = new TermIndexList("uk", ENG_IDX_START + 149160);
        termIndexList[541] = new TermIndexList("ul", ENG_IDX_START + 149171);
        termIndexList[542] = new TermIndexList("um", ENG_IDX_START + 149247);
        termIndexList[543] = new TermIndexList("un", ENG_IDX_START + 149296);
        termIndexList[544] = new TermIndexList("up", ENG_IDX_START + 152471);
        termIndexList[545] = new TermIndexList("ur", ENG_IDX_START + 152714);
        termIndexList[546] = new TermIndexList("us", ENG_IDX_START + 152856);
        termIndexList[547] = new TermIndexList("ut", ENG_IDX_START + 152962);
        termIndexList[548] = new TermIndexList("uu", ENG_IDX_START + 153023);
        termIndexList[549] = new TermIndexList("uv", ENG_IDX_START + 153025);
        termIndexList[550] = new TermIndexList("ux", ENG_IDX_START + 153038);
        termIndexList[551] = new TermIndexList("uz", ENG_IDX_START + 153044);
        termIndexList[552] = new TermIndexList("v", ENG_IDX_START + 153051);
        termIndexList[553] = new TermIndexList("v ", ENG_IDX_START + 153052);
        termIndexList[554] = new TermIndexList("va", ENG_IDX_START + 153054);
        termIndexList[555] = new TermIndexList("vb", ENG_IDX_START + 153517);
        termIndexList[556] = new TermIndexList("vc", ENG_IDX_START + 153519);
        termIndexList[557] = new TermIndexList("vd", ENG_IDX_START + 153524);
        termIndexList[558] = new TermIndexList("ve", ENG_IDX_START + 153526);
        termIndexList[559] = new TermIndexList("vf", ENG_IDX_START + 154070);
        termIndexList[560] = new TermIndexList("vg", ENG_IDX_START + 154071);
        termIndexList[561] = new TermIndexList("vh", ENG_IDX_START + 154073);
        termIndexList[562] = new TermIndexList("vi", ENG_IDX_START + 154075);
        termIndexList[563] = new TermIndexList("vl", ENG_IDX_START + 154707);
        termIndexList[564] = new TermIndexList("vm", ENG_IDX_START + 154716);
        termIndexList[565] = new TermIndexList("vn", ENG_IDX_START + 154719);
        termIndexList[566] = new TermIndexList("vo", ENG_IDX_START + 154720);
        termIndexList[567] = new TermIndexList("vp", ENG_IDX_START + 155011);
        termIndexList[568] = new TermIndexList("vr", ENG_IDX_START + 155014);
        termIndexList[569] = new TermIndexList("vs", ENG_IDX_START + 155017);
        termIndexList[570] = new TermIndexList("vt", ENG_IDX_START + 155018);
        termIndexList[571] = new TermIndexList("vu", ENG_IDX_START + 155020);
        termIndexList[572] = new TermIndexList("vw", ENG_IDX_START + 155069);
        termIndexList[573] = new TermIndexList("vx", ENG_IDX_START + 155070);
        termIndexList[574] = new TermIndexList("vy", ENG_IDX_START + 155072);
        termIndexList[575] = new TermIndexList("w", ENG_IDX_START + 155075);
        termIndexList[576] = new TermIndexList("w ", ENG_IDX_START + 155076);
        termIndexList[577] = new TermIndexList("w/", ENG_IDX_START + 155077);
        termIndexList[578] = new TermIndexList("wa", ENG_IDX_START + 155078);
        termIndexList[579] = new TermIndexList("wb", ENG_IDX_START + 156333);
        termIndexList[580] = new TermIndexList("wc", ENG_IDX_START + 156335);
        termIndexList[581] = new TermIndexList("wd", ENG_IDX_START + 156337);
        termIndexList[582] = new TermIndexList("we", ENG_IDX_START + 156338);
        termIndexList[583] = new TermIndexList("wf", ENG_IDX_START + 157038);
        termIndexList[584] = new TermIndexList("wh", ENG_IDX_START + 157039);
        termIndexList[585] = new TermIndexList("wi", ENG_IDX_START + 157679);
        termIndexList[586] = new TermIndexList("wj", ENG_IDX_START + 158666);
        termIndexList[587] = new TermIndexList("wk", ENG_IDX_START + 158668);
        termIndexList[588] = new TermIndexList("wm", ENG_IDX_START + 158674);
        termIndexList[589] = new TermIndexList("wn", ENG_IDX_START + 158677);
        termIndexList[590] = new TermIndexList("wo", ENG_IDX_START + 158679);
        termIndexList[591] = new TermIndexList("wp", ENG_IDX_START + 159308);
        termIndexList[592] = new TermIndexList("wr", ENG_IDX_START + 159311);
        termIndexList[593] = new TermIndexList("ws", ENG_IDX_START + 159539);
        termIndexList[594] = new TermIndexList("wt", ENG_IDX_START + 159540);
        termIndexList[595] = new TermIndexList("wu", ENG_IDX_START + 159545);
        termIndexList[596] = new TermIndexList("ww", ENG_IDX_START + 159554);
        termIndexList[597] = new TermIndexList("wy", ENG_IDX_START + 159563);
        termIndexList[598] = new TermIndexList("x", ENG_IDX_START + 159583);
        termIndexList[599] = new TermIndexList("x ", ENG_IDX_START + 159584);
        termIndexList[600] = new TermIndexList("xa", ENG_IDX_START + 159590);
        termIndexList[601] = new TermIndexList("xe", ENG_IDX_START + 159604);
        termIndexList[602] = new TermIndexList("xg", ENG_IDX_START + 159644);
        termIndexList[603] = new TermIndexList("xi", ENG_IDX_START + 159645);
        termIndexList[604] = new TermIndexList("xl", ENG_IDX_START + 159655);
        termIndexList[605] = new TermIndexList("xm", ENG_IDX_START + 159657);
        termIndexList[606] = new TermIndexList("xn", ENG_IDX_START + 159662);
        termIndexList[607] = new TermIndexList("xo", ENG_IDX_START + 159663);
        termIndexList[608] = new TermIndexList("xp", ENG_IDX_START + 159664);
        termIndexList[609] = new TermIndexList("xr", ENG_IDX_START + 159666);
        termIndexList[610] = new TermIndexList("xt", ENG_IDX_START + 159672);
        termIndexList[611] = new TermIndexList("xx", ENG_IDX_START + 159673);
        termIndexList[612] = new TermIndexList("xy", ENG_IDX_START + 159676);
        termIndexList[613] = new TermIndexList("y", ENG_IDX_START + 159689);
        termIndexList[614] = new TermIndexList("y ", ENG_IDX_START + 159690);
        termIndexList[615] = new TermIndexList("ya", ENG_IDX_START + 159692);
        termIndexList[616] = new TermIndexList("yb", ENG_IDX_START + 159846);
        termIndexList[617] = new TermIndexList("yd", ENG_IDX_START + 159847);
        termIndexList[618] = new TermIndexList("ye", ENG_IDX_START + 159849);
        termIndexList[619] = new TermIndexList("yg", ENG_IDX_START + 160013);
        termIndexList[620] = new TermIndexList("yh", ENG_IDX_START + 160014);
        termIndexList[621] = new TermIndexList("yi", ENG_IDX_START + 160015);
        termIndexList[622] = new TermIndexList("yl", ENG_IDX_START + 160061);
        termIndexList[623] = new TermIndexList("ym", ENG_IDX_START + 160062);
        termIndexList[624] = new TermIndexList("yo", ENG_IDX_START + 160067);
        termIndexList[625] = new TermIndexList("yp", ENG_IDX_START + 160282);
        termIndexList[626] = new TermIndexList("yr", ENG_IDX_START + 160284);
        termIndexList[627] = new TermIndexList("yt", ENG_IDX_START + 160286);
        termIndexList[628] = new TermIndexList("yu", ENG_IDX_START + 160289);
        termIndexList[629] = new TermIndexList("yv", ENG_IDX_START + 160315);
        termIndexList[630] = new TermIndexList("yw", ENG_IDX_START + 160318);
        termIndexList[631] = new TermIndexList("z", ENG_IDX_START + 160320);
        termIndexList[632] = new TermIndexList("z ", ENG_IDX_START + 160321);
        termIndexList[633] = new TermIndexList("za", ENG_IDX_START + 160324);
        termIndexList[634] = new TermIndexList("zd", ENG_IDX_START + 160363);
        termIndexList[635] = new TermIndexList("ze", ENG_IDX_START + 160364);
        termIndexList[636] = new TermIndexList("zh", ENG_IDX_START + 160446);
        termIndexList[637] = new TermIndexList("zi", ENG_IDX_START + 160449);
        termIndexList[638] = new TermIndexList("zl", ENG_IDX_START + 160527);
        termIndexList[639] = new TermIndexList("zm", ENG_IDX_START + 160528);
        termIndexList[640] = new TermIndexList("zn", ENG_IDX_START + 160531);
        termIndexList[641] = new TermIndexList("zo", ENG_IDX_START + 160532);
        termIndexList[642] = new TermIndexList("zr", ENG_IDX_START + 160622);
        termIndexList[643] = new TermIndexList("zu", ENG_IDX_START + 160623);
        termIndexList[644] = new TermIndexList("zv", ENG_IDX_START + 160637);
        termIndexList[645] = new TermIndexList("zw", ENG_IDX_START + 160640);
        termIndexList[646] = new TermIndexList("zy", ENG_IDX_START + 160646);
        termIndexList[647] = new TermIndexList("zz", ENG_IDX_START + 160681);
        termIndexList[648] = new TermIndexList("\u00a5", ENG_IDX_START + 160682);
        // fre idx
        termIndexList[649] = new TermIndexList("(s", 160683);
        termIndexList[650] = new TermIndexList("*c", 160684);
        termIndexList[651] = new TermIndexList("/s", 160685);
        termIndexList[652] = new TermIndexList("24", 160688);
        termIndexList[653] = new TermIndexList("3g", 160689);
        termIndexList[654] = new TermIndexList("a", 160690);
        termIndexList[655] = new TermIndexList("a ", 160691);
        termIndexList[656] = new TermIndexList("a3", 161161);
        termIndexList[657] = new TermIndexList("a4", 161162);
        termIndexList[658] = new TermIndexList("aa", 161163);
        termIndexList[659] = new TermIndexList("ab", 161167);
        termIndexList[660] = new TermIndexList("ac", 161461);
        termIndexList[661] = new TermIndexList("ad", 162060);
        termIndexList[662] = new TermIndexList("ae", 162328);
        termIndexList[663] = new TermIndexList("af", 162404);
        termIndexList[664] = new TermIndexList("ag", 162578);
        termIndexList[665] = new TermIndexList("ah", 162813);
        termIndexList[666] = new TermIndexList("ai", 162826);
        termIndexList[667] = new TermIndexList("aj", 162970);
        termIndexList[668] = new TermIndexList("ak", 162996);
        termIndexList[669] = new TermIndexList("al", 163016);
        termIndexList[670] = new TermIndexList("am", 163722);
        termIndexList[671] = new TermIndexList("an", 164108);
        termIndexList[672] = new TermIndexList("ao", 165001);
        termIndexList[673] = new TermIndexList("ap", 165010);
        termIndexList[674] = new TermIndexList("aq", 165407);
        termIndexList[675] = new TermIndexList("ar", 165436);
        termIndexList[676] = new TermIndexList("as", 166056);
        termIndexList[677] = new TermIndexList("at", 166452);
        termIndexList[678] = new TermIndexList("au", 166765);
        termIndexList[679] = new TermIndexList("av", 167374);
        termIndexList[680] = new TermIndexList("aw", 168091);
        termIndexList[681] = new TermIndexList("ax", 168092);
        termIndexList[682] = new TermIndexList("ay", 168116);
        termIndexList[683] = new TermIndexList("az", 168128);
        termIndexList[684] = new TermIndexList("b", 168157);
        termIndexList[685] = new TermIndexList("b2", 168158);
        termIndexList[686] = new TermIndexList("ba", 168160);
        termIndexList[687] = new TermIndexList("bb", 169154);
        termIndexList[688] = new TermIndexList("bc", 169156);
        termIndexList[689] = new TermIndexList("bd", 169160);
        termIndexList[690] = new TermIndexList("be", 169161);
        termIndexList[691] = new TermIndexList("bf", 169595);
        termIndexList[692] = new TermIndexList("bh", 169596);
        termIndexList[693] = new TermIndexList("bi", 169602);
        termIndexList[694] = new TermIndexList("bj", 170153);
        termIndexList[695] = new TermIndexList("bk", 170155);
        termIndexList[696] = new TermIndexList("bl", 170156);
        termIndexList[697] = new TermIndexList("bm", 170343);
        termIndexList[698] = new TermIndexList("bn", 170345);
        termIndexList[699] = new TermIndexList("bo", 170350);
        termIndexList[700] = new TermIndexList("bp", 171149);
        termIndexList[701] = new TermIndexList("bq", 171155);
        termIndexList[702] = new TermIndexList("br", 171156);
        termIndexList[703] = new TermIndexList("bt", 171676);
        termIndexList[704] = new TermIndexList("bu", 171681);
        termIndexList[705] = new TermIndexList("bv", 171891);
        termIndexList[706] = new TermIndexList("bw", 171892);
        termIndexList[707] = new TermIndexList("by", 171893);
        termIndexList[708] = new TermIndexList("bz", 171903);
        termIndexList[709] = new TermIndexList("b\u008c", 171904);
        termIndexList[710] = new TermIndexList("b\u009c", 171908);
        termIndexList[711] = new TermIndexList("c", 171909);
        termIndexList[712] = new TermIndexList("c&", 171910);
        termIndexList[713] = new TermIndexList("c+", 171911);
        termIndexList[714] = new TermIndexList("ca", 171912);
        termIndexList[715] = new TermIndexList("cb", 173383);
        termIndexList[716] = new TermIndexList("cc", 173387);
        termIndexList[717] = new TermIndexList("cd", 173395);
        termIndexList[718] = new TermIndexList("ce", 173410);
        termIndexList[719] = new TermIndexList("cf", 173883);
        termIndexList[720] = new TermIndexList("cg", 173895);
        termIndexList[721] = new TermIndexList("ch", 173900);
        termIndexList[722] = new TermIndexList("ci", 175001);
        termIndexList[723] = new TermIndexList("cj", 175206);
        termIndexList[724] = new TermIndexList("cl", 175207);
        termIndexList[725] = new TermIndexList("cm", 175542);
        termIndexList[726] = new TermIndexList("cn", 175547);
        termIndexList[727] = new TermIndexList("co", 175561);
        termIndexList[728] = new TermIndexList("cp", 178489);
        termIndexList[729] = new TermIndexList("cq", 178495);
        termIndexList[730] = new TermIndexList("cr", 178497);
        termIndexList[731] = new TermIndexList("cs", 179005);
        termIndexList[732] = new TermIndexList("ct", 179010);
        termIndexList[733] = new TermIndexList("cu", 179012);
        termIndexList[734] = new TermIndexList("cv", 179195);
        termIndexList[735] = new TermIndexList("cy", 179198);
        termIndexList[736] = new TermIndexList("cz", 179288);
        termIndexList[737] = new TermIndexList("c\u008c", 179289);
        termIndexList[738] = new TermIndexList("c\u009c", 179293);
        termIndexList[739] = new TermIndexList("d", 179297);
        termIndexList[740] = new TermIndexList("da", 179298);
        termIndexList[741] = new TermIndexList("db", 179699);
        termIndexList[742] = new TermIndexList("dc", 179701);
        termIndexList[743] = new TermIndexList("dd", 179708);
        termIndexList[744] = new TermIndexList("de", 179710);
        termIndexList[745] = new TermIndexList("dg", 182601);
        termIndexList[746] = new TermIndexList("dh", 182604);
        termIndexList[747] = new TermIndexList("di", 182615);
        termIndexList[748] = new TermIndexList("dj", 183424);
        termIndexList[749] = new TermIndexList("dl", 183433);
        termIndexList[750] = new TermIndexList("dm", 183435);
        termIndexList[751] = new TermIndexList("dn", 183438);
        termIndexList[752] = new TermIndexList("do", 183439);
        termIndexList[753] = new TermIndexList("dp", 183970);
        termIndexList[754] = new TermIndexList("dr", 183974);
        termIndexList[755] = new TermIndexList("ds", 184168);
        termIndexList[756] = new TermIndexList("dt", 184169);
        termIndexList[757] = new TermIndexList("du", 184173);
        termIndexList[758] = new TermIndexList("dv", 184469);
        termIndexList[759] = new TermIndexList("dw", 184471);
        termIndexList[760] = new TermIndexList("dy", 184473);
        termIndexList[761] = new TermIndexList("e", 184565);
        termIndexList[762] = new TermIndexList("e/", 184566);
        termIndexList[763] = new TermIndexList("ea", 184567);
        termIndexList[764] = new TermIndexList("eb", 184620);
        termIndexList[765] = new TermIndexList("ec", 184688);
        termIndexList[766] = new TermIndexList("ed", 185161);
        termIndexList[767] = new TermIndexList("ee", 185265);
        termIndexList[768] = new TermIndexList("ef", 185267);
        termIndexList[769] = new TermIndexList("eg", 185374);
        termIndexList[770] = new TermIndexList("eh", 185441);
        termIndexList[771] = new TermIndexList("ei", 185447);
        termIndexList[772] = new TermIndexList("ej", 185461);
        termIndexList[773] = new TermIndexList("el", 185471);
        termIndexList[774] = new TermIndexList("em", 185769);
        termIndexList[775] = new TermIndexList("en", 186174);
        termIndexList[776] = new TermIndexList("eo", 187631);
        termIndexList[777] = new TermIndexList("ep", 187642);
        termIndexList[778] = new TermIndexList("eq", 187952);
        termIndexList[779] = new TermIndexList("er", 188033);
        termIndexList[780] = new TermIndexList("es", 188189);
        termIndexList[781] = new TermIndexList("et", 188453);
        termIndexList[782] = new TermIndexList("eu", 189493);
        termIndexList[783] = new TermIndexList("ev", 189567);
        termIndexList[784] = new TermIndexList("ew", 189687);
        termIndexList[785] = new TermIndexList("ex", 189688);
        termIndexList[786] = new TermIndexList("ey", 190290);
        termIndexList[787] = new TermIndexList("ez", 190294);
        termIndexList[788] = new TermIndexList("f", 190299);
        termIndexList[789] = new TermIndexList("f ", 190300);
        termIndexList[790] = new TermIndexList("f,", 190301);
        termIndexList[791] = new TermIndexList("fa", 190304);
        termIndexList[792] = new TermIndexList("fb", 192120);
        termIndexList[793] = new TermIndexList("fc", 192122);
        termIndexList[794] = new TermIndexList("fe", 192123);
        termIndexList[795] = new TermIndexList("ff", 192505);
        termIndexList[796] = new TermIndexList("fg", 192510);
        termIndexList[797] = new TermIndexList("fi", 192513);
        termIndexList[798] = new TermIndexList("fj", 192879);
        termIndexList[799] = new TermIndexList("fl", 192880);
        termIndexList[800] = new TermIndexList("fm", 193122);
        termIndexList[801] = new TermIndexList("fn", 193126);
        termIndexList[802] = new TermIndexList("fo", 193131);
        termIndexList[803] = new TermIndexList("fp", 193655);
        termIndexList[804] = new TermIndexList("fr", 193658);
        termIndexList[805] = new TermIndexList("fs", 194129);
        termIndexList[806] = new TermIndexList("ft", 194133);
        termIndexList[807] = new TermIndexList("fu", 194136);
        termIndexList[808] = new TermIndexList("fy", 194275);
        termIndexList[809] = new TermIndexList("f\u008c", 194276);
        termIndexList[810] = new TermIndexList("f\u009c", 194277);
        termIndexList[811] = new TermIndexList("g", 194280);
        termIndexList[812] = new TermIndexList("ga", 194281);
        termIndexList[813] = new TermIndexList("gb", 194800);
        termIndexList[814] = new TermIndexList("gd", 194801);
        termIndexList[815] = new TermIndexList("ge", 194803);
        termIndexList[816] = new TermIndexList("gh", 195161);
        termIndexList[817] = new TermIndexList("gi", 195167);
        termIndexList[818] = new TermIndexList("gl", 195284);
        termIndexList[819] = new TermIndexList("gm", 195462);
        termIndexList[820] = new TermIndexList("gn", 195463);
        termIndexList[821] = new TermIndexList("go", 195475);
        termIndexList[822] = new TermIndexList("gp", 195724);
        termIndexList[823] = new TermIndexList("gr", 195725);
        termIndexList[824] = new TermIndexList("gu", 196395);
        termIndexList[825] = new TermIndexList("gw", 196576);
        termIndexList[826] = new TermIndexList("gy", 196579);
        termIndexList[827] = new TermIndexList("h", 196607);
        termIndexList[828] = new TermIndexList("h ", 196608);
        termIndexList[829] = new TermIndexList("ha", 196610);
        termIndexList[830] = new TermIndexList("hc", 197059);
        termIndexList[831] = new TermIndexList("hd", 197061);
        termIndexList[832] = new TermIndexList("he", 197062);
        termIndexList[833] = new TermIndexList("hf", 197484);
        termIndexList[834] = new TermIndexList("hg", 197485);
        termIndexList[835] = new TermIndexList("hi", 197486);
        termIndexList[836] = new TermIndexList("hl", 197601);
        termIndexList[837] = new TermIndexList("hm", 197603);
        termIndexList[838] = new TermIndexList("ho", 197604);
        termIndexList[839] = new TermIndexList("hr", 197970);
        termIndexList[840] = new TermIndexList("hs", 197971);
        termIndexList[841] = new TermIndexList("ht", 197973);
        termIndexList[842] = new TermIndexList("hu", 197977);
        termIndexList[843] = new TermIndexList("hy", 198104);
        termIndexList[844] = new TermIndexList("hz", 198318);
        termIndexList[845] = new TermIndexList("i", 198319);
        termIndexList[846] = new TermIndexList("ia", 198320);
        termIndexList[847] = new TermIndexList("ib", 198331);
        termIndexList[848] = new TermIndexList("ic", 198346);
        termIndexList[849] = new TermIndexList("id", 198385);
        termIndexList[850] = new TermIndexList("ie", 198459);
        termIndexList[851] = new TermIndexList("if", 198463);
        termIndexList[852] = new TermIndexList("ig", 198466);
        termIndexList[853] = new TermIndexList("ii", 198500);
        termIndexList[854] = new TermIndexList("il", 198502);
        termIndexList[855] = new TermIndexList("im", 198650);
        termIndexList[856] = new TermIndexList("in", 199100);
        termIndexList[857] = new TermIndexList("io", 200906);
        termIndexList[858] = new TermIndexList("ip", 200922);
        termIndexList[859] = new TermIndexList("ir", 200931);
        termIndexList[860] = new TermIndexList("is", 201040);
        termIndexList[861] = new TermIndexList("it", 201155);
        termIndexList[862] = new TermIndexList("iu", 201181);
        termIndexList[863] = new TermIndexList("iv", 201183);
        termIndexList[864] = new TermIndexList("iw", 201203);
        termIndexList[865] = new TermIndexList("ix", 201205);
        termIndexList[866] = new TermIndexList("iy", 201206);
        termIndexList[867] = new TermIndexList("iz", 201207);
        termIndexList[868] = new TermIndexList("j", 201210);
        termIndexList[869] = new TermIndexList("ja", 201211);
        termIndexList[870] = new TermIndexList("jc", 201446);
        termIndexList[871] = new TermIndexList("je", 201447);
        termIndexList[872] = new TermIndexList("ji", 201728);
        termIndexList[873] = new TermIndexList("jn", 201744);
        termIndexList[874] = new TermIndexList("jo", 201745);
        termIndexList[875] = new TermIndexList("jp", 202159);
        termIndexList[876] = new TermIndexList("jr", 202161);
        termIndexList[877] = new TermIndexList("ju", 202162);
        termIndexList[878] = new TermIndexList("jv", 202416);
        termIndexList[879] = new TermIndexList("jy", 202417);
        termIndexList[880] = new TermIndexList("k", 202418);
        termIndexList[881] = new TermIndexList("ka", 202419);
        termIndexList[882] = new TermIndexList("kb", 202574);
        termIndexList[883] = new TermIndexList("ke", 202575);
        termIndexList[884] = new TermIndexList("kf", 202687);
        termIndexList[885] = new TermIndexList("kg", 202688);
        termIndexList[886] = new TermIndexList("kh", 202690);
        termIndexList[887] = new TermIndexList("ki", 202716);
        termIndexList[888] = new TermIndexList("kk", 202824);
        termIndexList[889] = new TermIndexList("kl", 202825);
        termIndexList[890] = new TermIndexList("km", 202847);
        termIndexList[891] = new TermIndexList("kn", 202850);
        termIndexList[892] = new TermIndexList("ko", 202864);
        termIndexList[893] = new TermIndexList("kr", 202934);
        termIndexList[894] = new TermIndexList("ks", 202967);
        termIndexList[895] = new TermIndexList("ku", 202968);
        termIndexList[896] = new TermIndexList("kv", 202989);
        termIndexList[897] = new TermIndexList("kw", 202990);
        termIndexList[898] = new TermIndexList("ky", 203001);
        termIndexList[899] = new TermIndexList("l", 203019);
        termIndexList[900] = new TermIndexList("l4", 203020);
        termIndexList[901] = new TermIndexList("la", 203021);
        termIndexList[902] = new TermIndexList("lc", 203942);
        termIndexList[903] = new TermIndexList("ld", 203946);
        termIndexList[904] = new TermIndexList("le", 203948);
        termIndexList[905] = new TermIndexList("lf", 204554);
        termIndexList[906] = new TermIndexList("lh", 204555);
        termIndexList[907] = new TermIndexList("li", 204560);
        termIndexList[908] = new TermIndexList("lj", 205221);
        termIndexList[909] = new TermIndexList("ll", 205222);
        termIndexList[910] = new TermIndexList("lm", 205224);
        termIndexList[911] = new TermIndexList("ln", 205225);
        termIndexList[912] = new TermIndexList("lo", 205227);
        termIndexList[913] = new TermIndexList("lp", 205589);
        termIndexList[914] = new TermIndexList("lr", 205593);
        termIndexList[915] = new TermIndexList("ls", 205594);
        termIndexList[916] = new TermIndexList("lu", 205595);
        termIndexList[917] = new TermIndexList("lv", 205792);
        termIndexList[918] = new TermIndexList("ly", 205793);
        termIndexList[919] = new TermIndexList("lz", 205867);
        termIndexList[920] = new TermIndexList("m", 205868);
        termIndexList[921] = new TermIndexList("m,", 205869);
        termIndexList[922] = new TermIndexList("ma", 205870);
        termIndexList[923] = new TermIndexList("mb", 207863);
        termIndexList[924] = new TermIndexList("mc", 207869);
        termIndexList[925] = new TermIndexList("md", 207902);
        termIndexList[926] = new TermIndexList("me", 207904);
        termIndexList[927] = new TermIndexList("mf", 209201);
        termIndexList[928] = new TermIndexList("mg", 209203);
        termIndexList[929] = new TermIndexList("mh", 209207);
        termIndexList[930] = new TermIndexList("mi", 209208);
        termIndexList[931] = new TermIndexList("mj", 209919);
        termIndexList[932] = new TermIndexList("mk", 209920);
        termIndexList[933] = new TermIndexList("ml", 209921);
        termIndexList[934] = new TermIndexList("mm", 209925);
        termIndexList[935] = new TermIndexList("mn", 209928);
        termIndexList[936] = new TermIndexList("mo", 209935);
        termIndexList[937] = new TermIndexList("mp", 210974);
        termIndexList[938] = new TermIndexList("mr", 210983);
        termIndexList[939] = new TermIndexList("ms", 210989);
        termIndexList[940] = new TermIndexList("mt", 210993);
        termIndexList[941] = new TermIndexList("mu", 210995);
        termIndexList[942] = new TermIndexList("mv", 211290);
        termIndexList[943] = new TermIndexList("my", 211291);
        termIndexList[944] = new TermIndexList("m\u009c", 211431);
        termIndexList[945] = new TermIndexList("m\u00b2", 211432);
        termIndexList[946] = new TermIndexList("n", 211433);
        termIndexList[947] = new TermIndexList("na", 211434);
        termIndexList[948] = new TermIndexList("nb", 211722);
        termIndexList[949] = new TermIndexList("nd", 211728);
        termIndexList[950] = new TermIndexList("ne", 211734);
        termIndexList[951] = new TermIndexList("nf", 212210);
        termIndexList[952] = new TermIndexList("nh", 212211);
        termIndexList[953] = new TermIndexList("ni", 212212);
        termIndexList[954] = new TermIndexList("nl", 212383);
        termIndexList[955] = new TermIndexList("nm", 212385);
        termIndexList[956] = new TermIndexList("nn", 212386);
        termIndexList[957] = new TermIndexList("no", 212387);
        termIndexList[958] = new TermIndexList("np", 212932);
        termIndexList[959] = new TermIndexList("nr", 212934);
        termIndexList[960] = new TermIndexList("ns", 212935);
        termIndexList[961] = new TermIndexList("nt", 212939);
        termIndexList[962] = new TermIndexList("nu", 212940);
        termIndexList[963] = new TermIndexList("ny", 213086);
        termIndexList[964] = new TermIndexList("n\u008c", 213103);
        termIndexList[965] = new TermIndexList("n\u009c", 213112);
        termIndexList[966] = new TermIndexList("n\u00b0", 213114);
        termIndexList[967] = new TermIndexList("o", 213115);
        termIndexList[968] = new TermIndexList("oa", 213116);
        termIndexList[969] = new TermIndexList("ob", 213118);
        termIndexList[970] = new TermIndexList("oc", 213291);
        termIndexList[971] = new TermIndexList("od", 213386);
        termIndexList[972] = new TermIndexList("oe", 213437);
        termIndexList[973] = new TermIndexList("of", 213447);
        termIndexList[974] = new TermIndexList("og", 213529);
        termIndexList[975] = new TermIndexList("oh", 213537);
        termIndexList[976] = new TermIndexList("oi", 213546);
        termIndexList[977] = new TermIndexList("oj", 213582);
        termIndexList[978] = new TermIndexList("ok", 213583);
        termIndexList[979] = new TermIndexList("ol", 213590);
        termIndexList[980] = new TermIndexList("om", 213644);
        termIndexList[981] = new TermIndexList("on", 213702);
        termIndexList[982] = new TermIndexList("oo", 213798);
        termIndexList[983] = new TermIndexList("op", 213808);
        termIndexList[984] = new TermIndexList("oq", 213952);
        termIndexList[985] = new TermIndexList("or", 213953);
        termIndexList[986] = new TermIndexList("os", 214290);
        termIndexList[987] = new TermIndexList("ot", 214391);
        termIndexList[988] = new TermIndexList("ou", 214427);
        termIndexList[989] = new TermIndexList("ov", 214584);
        termIndexList[990] = new TermIndexList("ow", 214623);
        termIndexList[991] = new TermIndexList("ox", 214624);
        termIndexList[992] = new TermIndexList("oy", 214672);
        termIndexList[993] = new TermIndexList("oz", 214673);
        termIndexList[994] = new TermIndexList("o\u009c", 214686);
        termIndexList[995] = new TermIndexList("p", 214687);
        termIndexList[996] = new TermIndexList("p ", 214688);
        termIndexList[997] = new TermIndexList("p2", 214689);
        termIndexList[998] = new TermIndexList("pa", 214690);
        termIndexList[999] = new TermIndexList("pb", 216416);
        termIndexList[1000] = new TermIndexList("pc", 216417);
        termIndexList[1001] = new TermIndexList("pd", 216428);
        termIndexList[1002] = new TermIndexList("pe", 216430);
        termIndexList[1003] = new TermIndexList("pf", 217798);
        termIndexList[1004] = new TermIndexList("pg", 217801);
        termIndexList[1005] = new TermIndexList("ph", 217802);
        termIndexList[1006] = new TermIndexList("pi", 218259);
        termIndexList[1007] = new TermIndexList("pj", 218761);
        termIndexList[1008] = new TermIndexList("pl", 218762);
        termIndexList[1009] = new TermIndexList("pm", 219358);
        termIndexList[1010] = new TermIndexList("pn", 219364);
        termIndexList[1011] = new TermIndexList("po", 219398);
        termIndexList[1012] = new TermIndexList("pp", 220748);
        termIndexList[1013] = new TermIndexList("pq", 220752);
        termIndexList[1014] = new TermIndexList("pr", 220753);
        termIndexList[1015] = new TermIndexList("ps", 222509);
        termIndexList[1016] = new TermIndexList("pt", 222665);
        termIndexList[1017] = new TermIndexList("pu", 222684);
        termIndexList[1018] = new TermIndexList("pv", 222910);
        termIndexList[1019] = new TermIndexList("px", 222914);
        termIndexList[1020] = new TermIndexList("py", 222915);
        termIndexList[1021] = new TermIndexList("q", 223001);
        termIndexList[1022] = new TermIndexList("qa", 223002);
        termIndexList[1023] = new TermIndexList("qc", 223006);
        termIndexList[1024] = new TermIndexList("qg", 223007);
        termIndexList[1025] = new TermIndexList("qh", 223009);
        termIndexList[1026] = new TermIndexList("qi", 223010);
        termIndexList[1027] = new TermIndexList("qo", 223011);
        termIndexList[1028] = new TermIndexList("qq", 223012);
        termIndexList[1029] = new TermIndexList("qs", 223015);
        termIndexList[1030] = new TermIndexList("qu", 223017);
        termIndexList[1031] = new TermIndexList("qv", 223744);
        termIndexList[1032] = new TermIndexList("r", 223745);
        termIndexList[1033] = new TermIndexList("r ", 223746);
        termIndexList[1034] = new TermIndexList("ra", 223747);
        termIndexList[1035] = new TermIndexList("rb", 224551);
        termIndexList[1036] = new TermIndexList("rd", 224553);
        termIndexList[1037] = new TermIndexList("re", 224558);
        termIndexList[1038] = new TermIndexList("rf", 227182);
        termIndexList[1039] = new TermIndexList("rg", 227185);
        termIndexList[1040] = new TermIndexList("rh", 227186);
        termIndexList[1041] = new TermIndexList("ri", 227278);
        termIndexList[1042] = new TermIndexList("rm", 227482);
        termIndexList[1043] = new TermIndexList("rn", 227485);
        termIndexList[1044] = new TermIndexList("ro", 227487);
        termIndexList[1045] = new TermIndexList("rp", 227988);
        termIndexList[1046] = new TermIndexList("rs", 227993);
        termIndexList[1047] = new TermIndexList("rt", 227994);
        termIndexList[1048] = new TermIndexList("ru", 227998);
        termIndexList[1049] = new TermIndexList("rv", 228120);
        termIndexList[1050] = new TermIndexList("rw", 228122);
        termIndexList[1051] = new TermIndexList("ry", 228123);
        termIndexList[1052] = new TermIndexList("s", 228130);
        termIndexList[1053] = new TermIndexList("sa", 228131);
        termIndexList[1054] = new TermIndexList("sb", 229550);
        termIndexList[1055] = new TermIndexList("sc", 229553);
        termIndexList[1056] = new TermIndexList("sd", 229851);
        termIndexList[1057] = new TermIndexList("se", 229853);
        termIndexList[1058] = new TermIndexList("sf", 232136);
        termIndexList[1059] = new TermIndexList("sg", 232138);
        termIndexList[1060] = new TermIndexList("sh", 232143);
        termIndexList[1061] = new TermIndexList("si", 232244);
        termIndexList[1062] = new TermIndexList("sk", 232679);
        termIndexList[1063] = new TermIndexList("sl", 232697);
        termIndexList[1064] = new TermIndexList("sm", 232723);
        termIndexList[1065] = new TermIndexList("sn", 232744);
        termIndexList[1066] = new TermIndexList("so", 232763);
        termIndexList[1067] = new TermIndexList("sp", 233527);
        termIndexList[1068] = new TermIndexList("sq", 233707);
        termIndexList[1069] = new TermIndexList("sr", 233722);
        termIndexList[1070] = new TermIndexList("ss", 233724);
        termIndexList[1071] = new TermIndexList("st", 233727);
        termIndexList[1072] = new TermIndexList("su", 234092);
        termIndexList[1073] = new TermIndexList("sv", 234736);
        termIndexList[1074] = new TermIndexList("sw", 234744);
        termIndexList[1075] = new TermIndexList("sy", 234753);
        termIndexList[1076] = new TermIndexList("sz", 234946);
        termIndexList[1077] = new TermIndexList("s\u008c", 234947);
        termIndexList[1078] = new TermIndexList("s\u009c", 234950);
        termIndexList[1079] = new TermIndexList("t", 234952);
        termIndexList[1080] = new TermIndexList("t/", 234953);
        termIndexList[1081] = new TermIndexList("ta", 234954);
        termIndexList[1082] = new TermIndexList("tb", 235521);
        termIndexList[1083] = new TermIndexList("tc", 235524);
        termIndexList[1084] = new TermIndexList("td", 235547);
        termIndexList[1085] = new TermIndexList("te", 235549);
        termIndexList[1086] = new TermIndexList("tf", 236285);
        termIndexList[1087] = new TermIndexList("tg", 236286);
        termIndexList[1088] = new TermIndexList("th", 236289);
        termIndexList[1089] = new TermIndexList("ti", 236498);
        termIndexList[1090] = new TermIndexList("tl", 236759);
        termIndexList[1091] = new TermIndexList("tm", 236760);
        termIndexList[1092] = new TermIndexList("tn", 236761);
        termIndexList[1093] = new TermIndexList("to", 236763);
        termIndexList[1094] = new TermIndexList("tp", 237381);
        termIndexList[1095] = new TermIndexList("tr", 237385);
        termIndexList[1096] = new TermIndexList("ts", 238486);
        termIndexList[1097] = new TermIndexList("tt", 238499);
        termIndexList[1098] = new TermIndexList("tu", 238502);
        termIndexList[1099] = new TermIndexList("tv", 238650);
        termIndexList[1100] = new TermIndexList("tw", 238655);
        termIndexList[1101] = new TermIndexList("ty", 238662);
        termIndexList[1102] = new TermIndexList("tz", 238699);
        termIndexList[1103] = new TermIndexList("u", 238702);
        termIndexList[1104] = new TermIndexList("ua", 238703);
        termIndexList[1105] = new TermIndexList("ub", 238704);
        termIndexList[1106] = new TermIndexList("uc", 238710);
        termIndexList[1107] = new TermIndexList("ud", 238714);
        termIndexList[1108] = new TermIndexList("ue", 238716);
        termIndexList[1109] = new TermIndexList("uf", 238721);
        termIndexList[1110] = new TermIndexList("ug", 238722);
        termIndexList[1111] = new TermIndexList("uh", 238724);
        termIndexList[1112] = new TermIndexList("ui", 238728);
        termIndexList[1113] = new TermIndexList("uj", 238730);
        termIndexList[1114] = new TermIndexList("uk", 238731);
        termIndexList[1115] = new TermIndexList("ul", 238737);
        termIndexList[1116] = new TermIndexList("um", 238784);
        termIndexList[1117] = new TermIndexList("un", 238794);
        termIndexList[1118] = new TermIndexList("up", 238989);
        termIndexList[1119] = new TermIndexList("ur", 238995);
        termIndexList[1120] = new TermIndexList("us", 239059);
        termIndexList[1121] = new TermIndexList("ut", 239109);
        termIndexList[1122] = new TermIndexList("uu", 239146);
        termIndexList[1123] = new TermIndexList("uv", 239148);
        termIndexList[1124] = new TermIndexList("ux", 239159);
        termIndexList[1125] = new TermIndexList("uz", 239160);
        termIndexList[1126] = new TermIndexList("v", 239161);
        termIndexList[1127] = new TermIndexList("va", 239162);
        termIndexList[1128] = new TermIndexList("vd", 239500);
        termIndexList[1129] = new TermIndexList("ve", 239501);
        termIndexList[1130] = new TermIndexList("vf", 240104);
        termIndexList[1131] = new TermIndexList("vg", 240105);
        termIndexList[1132] = new TermIndexList("vh", 240106);
        termIndexList[1133] = new TermIndexList("vi", 240107);
        termIndexList[1134] = new TermIndexList("vl", 240701);
        termIndexList[1135] = new TermIndexList("vo", 240709);
        termIndexList[1136] = new TermIndexList("vp", 241080);
        termIndexList[1137] = new TermIndexList("vr", 241081);
        termIndexList[1138] = new TermIndexList("vs", 241095);
        termIndexList[1139] = new TermIndexList("vt", 241096);
        termIndexList[1140] = new TermIndexList("vu", 241098);
        termIndexList[1141] = new TermIndexList("vv", 241134);
        termIndexList[1142] = new TermIndexList("vx", 241136);
        termIndexList[1143] = new TermIndexList("vy", 241137);
        termIndexList[1144] = new TermIndexList("v\u009c", 241139);
        termIndexList[1145] = new TermIndexList("w", 241141);
        termIndexList[1146] = new TermIndexList("w3", 241142);
        termIndexList[1147] = new TermIndexList("wa", 241143);
        termIndexList[1148] = new TermIndexList("wb", 241223);
        termIndexList[1149] = new TermIndexList("wc", 241224);
        termIndexList[1150] = new TermIndexList("we", 241226);
        termIndexList[1151] = new TermIndexList("wh", 241280);
        termIndexList[1152] = new TermIndexList("wi", 241309);
        termIndexList[1153] = new TermIndexList("wj", 241403);
        termIndexList[1154] = new TermIndexList("wm", 241405);
        termIndexList[1155] = new TermIndexList("wo", 241406);
        termIndexList[1156] = new TermIndexList("wp", 241440);
        termIndexList[1157] = new TermIndexList("wr", 241442);
        termIndexList[1158] = new TermIndexList("wu", 241446);
        termIndexList[1159] = new TermIndexList("ww", 241450);
        termIndexList[1160] = new TermIndexList("wy", 241452);
        termIndexList[1161] = new TermIndexList("x", 241458);
        termIndexList[1162] = new TermIndexList("xa", 241459);
        termIndexList[1163] = new TermIndexList("xb", 241469);
        termIndexList[1164] = new TermIndexList("xe", 241470);
        termIndexList[1165] = new TermIndexList("xi", 241498);
        termIndexList[1166] = new TermIndexList("xl", 241503);
        termIndexList[1167] = new TermIndexList("xy", 241504);
        termIndexList[1168] = new TermIndexList("y", 241511);
        termIndexList[1169] = new TermIndexList("y ", 241512);
        termIndexList[1170] = new TermIndexList("ya", 241514);
        termIndexList[1171] = new TermIndexList("yb", 241562);
        termIndexList[1172] = new TermIndexList("ye", 241563);
        termIndexList[1173] = new TermIndexList("yg", 241593);
        termIndexList[1174] = new TermIndexList("yi", 241594);
        termIndexList[1175] = new TermIndexList("ym", 241606);
        termIndexList[1176] = new TermIndexList("yo", 241608);
        termIndexList[1177] = new TermIndexList("yp", 241647);
        termIndexList[1178] = new TermIndexList("yt", 241650);
        termIndexList[1179] = new TermIndexList("yu", 241654);
        termIndexList[1180] = new TermIndexList("yv", 241663);
        termIndexList[1181] = new TermIndexList("yz", 241669);
        termIndexList[1182] = new TermIndexList("z", 241670);
        termIndexList[1183] = new TermIndexList("za", 241671);
        termIndexList[1184] = new TermIndexList("ze", 241695);
        termIndexList[1185] = new TermIndexList("zi", 241731);
        termIndexList[1186] = new TermIndexList("zl", 241767);
        termIndexList[1187] = new TermIndexList("zn", 241768);
        termIndexList[1188] = new TermIndexList("zo", 241769);
        termIndexList[1189] = new TermIndexList("zr", 241869);
        termIndexList[1190] = new TermIndexList("zu", 241870);
        termIndexList[1191] = new TermIndexList("zv", 241882);
        termIndexList[1192] = new TermIndexList("zw", 241884);
        termIndexList[1193] = new TermIndexList("zy", 241888);
        termIndexList[1194] = new TermIndexList("zz", 241913);
        termIndexList[1195] = new TermIndexList("\u008ci", 241914);
        termIndexList[1196] = new TermIndexList("\u009cc", 241919);
        termIndexList[1197] = new TermIndexList("\u009cd", 241921);
        termIndexList[1198] = new TermIndexList("\u009ci", 241925);
        termIndexList[1199] = new TermIndexList("\u009cn", 241938);
        termIndexList[1200] = new TermIndexList("\u009cs", 241943);
        termIndexList[1201] = new TermIndexList("\u009cu", 241955);
        termIndexList[1202] = new TermIndexList("\u009eu", 241969);
        termIndexList[1203] = new TermIndexList("\u00e6c", 241971);
        termIndexList[1204] = new TermIndexList("\u00e6g", 241972);
        termIndexList[1205] = new TermIndexList("\u00e6p", 241974);
        termIndexList[1206] = new TermIndexList("**", 241975);
        SharedClass.appendLog("db index");

    }

    public String convertTradToSimpChinese(String key) {
        if (chineseWordMap.containsKey(key))
            return chineseWordMap.get(key);
        else
            return key;
    }

    public String tradToSimpChinese(String inp) {
        char[] characters = inp.toCharArray(); // Break into character array
        StringBuilder sb = new StringBuilder(characters.length);

        for (int i = 0; i < characters.length; i++) {
            int codePoint = Integer.parseInt(convertTradToSimpChinese(Integer.toHexString(0x10000 | characters[i]).substring(1).toUpperCase()), 16);
            char[] surrogateChars = Character.toChars(codePoint); // Convert to UTF-16 characters

            sb.append(surrogateChars[0]);

        }

        return sb.toString();
    }

    public String migrateOldFavorite(String key) {
        String sql = "SELECT wordList_id FROM migrationList WHERE _id =?;";

        Cursor cursor = myDataBase.rawQuery(sql, new String[]{key + ""});

        String wordListId = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            wordListId = cursor.getString(0);

        }
        cursor.close();

        return wordListId;
    }

    public static boolean isEnglish(int wordId) {

        if (wordId <= 0 || wordId >= MyDBHelper.ENGLISH_START)
            return true;
        else
            return false;
    }

    @Override
    public LinkedHashMap<String, ArrayList<String>> getSelectedDefinition(int wordId, String keyWord) {

        LinkedHashMap<String, ArrayList<String>> definitionMap = new LinkedHashMap<String, ArrayList<String>>();
        definitionMap.put("WORD_KEY", new ArrayList<String>());
        String sql = "SELECT posTypes, explanations, displayWord FROM freWordList WHERE freWordList._id = " + wordId + " ;";
        if (isEnglish(wordId))
            sql = "SELECT posTypes, explanations, displayWord FROM engWordList WHERE engWordList._id = " + wordId + " ;";


        Cursor cursor = myDataBase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {
                String defini = cursor.getString(1);
                String posType = cursor.getString(0);
                if (keyWord.length() > 0) {
                    definitionMap.get("WORD_KEY").add(keyWord);
                } else {
                    definitionMap.get("WORD_KEY").add(cursor.getString(2));
                }

                definitionMap.get("WORD_KEY").add("" + wordId);
                if (defini.trim().length() > 0 && posType.length() > 0) {
                    String definitionsByPos[] = defini.split(POS_DELIMILTER);
                    String posCodes[] = posType.split(POS_DELIMILTER);

                    if (definitionsByPos.length == posCodes.length) {

                        for (int i = 0; i < Math.min(3, posCodes.length); i++) {
                            String posCode = posCodes[i].trim();
                            String posDefinitions = definitionsByPos[i].trim();
                            if (posCode.length() == 0 || posDefinitions.length() == 0)
                                continue;
                            else {
                                String key = SharedClass.wordUsageType(myContext, StringDecrypter.decryptEncryptedCode(posCode, wordId));
                                String def = posDefinitions.split(DEF_DELIMILTER)[0];
                                if (!isEnglish(wordId)) {
                                    def = modifyTheDefinition(def);
                                }
                                if (!definitionMap.containsKey(def))
                                    definitionMap.put(def, new ArrayList<String>());

                                if (!definitionMap.get(def).contains(key))
                                    definitionMap.get(def).add(key);
                            }
                        }

                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return definitionMap;
    }


    @Override
    public LinkedHashMap<String, ArrayList<String>> getRandomWord(String Dict) {
        return getRandomWord(Dict, true);
    }

    @Override
    public LinkedHashMap<String, ArrayList<String>> getRandomWord(String Dict, boolean fullFilterEnabled) {
        String addQuery = "isSelectable = 1 or isSelectable = 0";
        if (fullFilterEnabled)
            addQuery = "isSelectable = 1";
        LinkedHashMap<String, ArrayList<String>> result = new LinkedHashMap<String, ArrayList<String>>();
        String sql = "";
        if (Dict.equals("fre"))
            sql = "SELECT _id, displayWord FROM freWordList WHERE " + addQuery + " ORDER BY RANDOM() LIMIT 1;";
        else if (Dict.equals("eng"))
            sql = "SELECT _id, displayWord FROM engWordList WHERE " + addQuery + " ORDER BY RANDOM() LIMIT 1;";
        else {
            String[] dicts = {"fre", "eng"};
            Random random = new Random();
            String selected_dict = dicts[random.nextInt(2)];
            if (selected_dict.equals("fre"))
                sql = "SELECT _id, displayWord FROM freWordList WHERE " + addQuery + " ORDER BY RANDOM() LIMIT 1;";
            else
                sql = "SELECT _id, displayWord FROM engWordList WHERE " + addQuery + " ORDER BY RANDOM() LIMIT 1;";

        }

        Cursor cursor = myDataBase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                String keyWord = cursor.getString(1);
                int wordId = Integer.parseInt(cursor.getString(0));
                cursor.close();

                return getSelectedDefinition(wordId, keyWord);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return result;
    }

    @Override
    public String getWordById(String wordId) {

        if (wordId.trim().length() == 0)
            return "";

        String sql = "";
        if (isEnglish(Integer.parseInt(wordId)))
            sql = "SELECT displayWord FROM engWordList WHERE _id=" + wordId + ";";
        else
            sql = "SELECT displayWord FROM freWordList WHERE _id=" + wordId + ";";
        Cursor cursor = myDataBase.rawQuery(sql, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            wordId = cursor.getString(0);

        }
        cursor.close();
        return wordId;
    }

    @Override
    public int getIdByWord(String word) {

        int wordIdInt = 0;
        word = word.replaceAll("  ", " ");
        word = word.replaceAll("-||\\.", "");
        word = word.trim().toLowerCase();
        if (word.length() > 0) {
            String sql = "SELECT (freWordList._id) AS id FROM indexWordList, ref_indexWordList, freWordList " +
                    "WHERE indexWordList._id = ref_indexWordList.indexWordList_id AND freWordList._id = ref_indexWordList.wordList_id " +
                    "AND indexWordList.indexWord = ? " +
                    "UNION " +
                    "SELECT (engWordList._id) AS id FROM indexWordList, ref_indexWordList, engWordList " +
                    "WHERE indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id" +
                    " AND indexWordList.indexWord = ? " + "ORDER BY id DESC";
            Cursor cursor = myDataBase.rawQuery(sql, new String[]{word, word});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    wordIdInt = cursor.getInt(0);
                    cursor.close();
                    return wordIdInt;
                } else {
                    cursor.close();

                }
            }

            sql = "SELECT (freWordList._id) AS id FROM freWordList " +
                    "WHERE displayWord = ? " +
                    " ORDER BY id DESC";
            cursor = myDataBase.rawQuery(sql, new String[]{word});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    wordIdInt = cursor.getInt(0);
                    cursor.close();
                    return wordIdInt;
                } else {
                    cursor.close();

                }
            }
        }

        return wordIdInt;


    }

    @Override
    public SearchResults[] searchForSuggestions(String searchText, boolean includeHistory, boolean includeComplexSearch) {
        String typedText = searchText;

        searchText = searchText.toLowerCase().trim().replaceAll(" +", " ").replace(":", "");
        searchText += "%";
        int engStartIndex = -1;
        int engEndIndex = -1;
        int freStartIndex = -1;
        int freEndIndex = -1;
        String indexWord = "";
        if (searchText.length() > 1 && !("" + searchText.charAt(1)).equals("%") && !("" + searchText.charAt(1)).equals("_"))
            indexWord = searchText.substring(0, 2);
        else if (searchText.length() > 0)
            indexWord = searchText.substring(0, 1);
        for (int i = ENG_IDX_START; i < FRE_IDX_START - ENG_IDX_START; i++) {
            if (indexWord.equals(termIndexList[i].getIndexWord())) {

                engStartIndex = termIndexList[i].getIndexListId();
                if (indexWord.trim().length() == 1)
                    for (int j = i + 1; j <= FRE_IDX_START - ENG_IDX_START; j++) {
                        if (termIndexList[j].getIndexWord().length() == 1) {
                            engEndIndex = termIndexList[j].getIndexListId();
                            break;
                        }
                    }
                else
                    engEndIndex = termIndexList[i + 1].getIndexListId();

                break;
            }
        }

        for (int i = FRE_IDX_START; i < TOTAL_TERM_IDX; i++) {
            if (indexWord.equals(termIndexList[i].getIndexWord())) {

                freStartIndex = termIndexList[i].getIndexListId();
                if (indexWord.trim().length() == 1)
                    for (int j = i + 1; j <= TOTAL_TERM_IDX; j++) {
                        if (termIndexList[j].getIndexWord().length() == 1 || j == TOTAL_TERM_IDX) {
                            freEndIndex = termIndexList[j].getIndexListId();
                            break;
                        }
                    }
                else
                    freEndIndex = termIndexList[i + 1].getIndexListId();

                break;
            }
        }

        if ((engStartIndex == -1 && engEndIndex == -1) || (freStartIndex == -1 && freEndIndex == -1)) {

            // retry without accents; ranges not found again keep their previous values
            searchText = SearchResultList.removeAccents(typedText).toLowerCase().trim().replaceAll(" +", " ").replace(":", "");
            searchText += "%";
            if (searchText.length() > 1 && !("" + searchText.charAt(1)).equals("%") && !("" + searchText.charAt(1)).equals("_"))
                indexWord = searchText.substring(0, 2);
            else if (searchText.length() > 0)
                indexWord = searchText.substring(0, 1);
            for (int i = ENG_IDX_START; i < FRE_IDX_START - ENG_IDX_START; i++) {
                if (indexWord.equals(termIndexList[i].getIndexWord())) {

                    engStartIndex = termIndexList[i].getIndexListId();
                    if (indexWord.trim().length() == 1)
                        for (int j = i + 1; j <= FRE_IDX_START - ENG_IDX_START; j++) {
                            if (termIndexList[j].getIndexWord().length() == 1) {
                                engEndIndex = termIndexList[j].getIndexListId();
                                break;
                            }
                        }
                    else
                        engEndIndex = termIndexList[i + 1].getIndexListId();
                    break;
                }
            }

            for (int i = FRE_IDX_START; i < TOTAL_TERM_IDX; i++) {
                if (indexWord.equals(termIndexList[i].getIndexWord())) {

                    freStartIndex = termIndexList[i].getIndexListId();
                    if (indexWord.trim().length() == 1)
                        for (int j = i + 1; j <= TOTAL_TERM_IDX; j++) {
                            if (termIndexList[j].getIndexWord().length() == 1 || j == TOTAL_TERM_IDX) {
                                freEndIndex = termIndexList[j].getIndexListId();
                                break;
                            }
                        }
                    else
                        freEndIndex = termIndexList[i + 1].getIndexListId();
                    break;
                }
            }

        }


        SharedClass.appendLog(searchText + " " + freStartIndex + " " + freEndIndex);

        ArrayList<SearchResults> searchResults = new ArrayList<SearchResults>();

        ArrayList<SearchResultList> sugList = new ArrayList<SearchResultList>();
        String displayWord = "";

        String unaccentedText = SearchResultList.removeAccents(typedText);


        Cursor cursor = myDataBase.rawQuery("SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                        "WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                        "AND engWordList._id = ref_indexWordList.wordList_id " +
                        "AND indexWordList.indexWord LIKE ?  LIMIT ?;",
                new String[]{engStartIndex + "", engEndIndex + "", searchText, SUGGEST_LIMIT + ""});

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    displayWord = cursor.getString(1);
                    int tmpWordId = cursor.getInt(0);
                    String tmpWord = SearchResultList.removeAccents(displayWord);
                    if (displayWord.trim().length() > typedText.length())
                        sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", tmpWord.toLowerCase().indexOf(unaccentedText.toLowerCase())));
                    else
                        sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", -1));


                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        cursor = myDataBase.rawQuery("SELECT DISTINCT(freWordList._id), freWordList.displayWord FROM indexWordList, ref_indexWordList, freWordList " +
                        "WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                        "AND freWordList._id = ref_indexWordList.wordList_id " +
                        "AND indexWordList.indexWord LIKE ?  LIMIT ?;",
                new String[]{freStartIndex + "", freEndIndex + "", searchText, SUGGEST_LIMIT + ""});


        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    displayWord = cursor.getString(1);
                    int tmpWordId = cursor.getInt(0);
                    String tmpWord = SearchResultList.removeAccents(displayWord);
                    if (displayWord.trim().length() > typedText.length())
                        sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", tmpWord.toLowerCase().indexOf(unaccentedText.toLowerCase())));
                    else
                        sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", -1));


                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        if (sugList.size() == 0) {
            cursor = myDataBase.rawQuery("SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                            "WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                            "AND engWordList._id = ref_indexWordList.wordList_id " +
                            "AND indexWordList.indexWord LIKE ?  LIMIT ?;",
                    new String[]{engStartIndex + "", engEndIndex + "", unaccentedText, SUGGEST_LIMIT + ""});

            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();

                    do {
                        displayWord = cursor.getString(1);
                        int tmpWordId = cursor.getInt(0);
                        String tmpWord = SearchResultList.removeAccents(displayWord);
                        if (displayWord.trim().length() > typedText.length())
                            sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", tmpWord.toLowerCase().indexOf(unaccentedText.toLowerCase())));
                        else
                            sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", -1));


                    } while (cursor.moveToNext());
                }
                cursor.close();
            }


            cursor = myDataBase.rawQuery("SELECT DISTINCT(freWordList._id), freWordList.displayWord FROM indexWordList, ref_indexWordList, freWordList " +
                            "WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                            "AND freWordList._id = ref_indexWordList.wordList_id " +
                            "AND indexWordList.indexWord LIKE ?  LIMIT ?;",
                    new String[]{freStartIndex + "", freEndIndex + "", unaccentedText, SUGGEST_LIMIT + ""});


            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();

                    do {
                        displayWord = cursor.getString(1);
                        int tmpWordId = cursor.getInt(0);
                        String tmpWord = SearchResultList.removeAccents(displayWord);
                        if (displayWord.trim().length() > typedText.length())
                            sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", tmpWord.toLowerCase().indexOf(unaccentedText.toLowerCase())));
                        else
                            sugList.add(new SearchResultList(tmpWordId, displayWord, tmpWord, "", -1));


                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }


        Collections.sort(sugList, new Comparator<SearchResultList>() {

            @Override
            public int compare(SearchResultList lhs, SearchResultList rhs) {
                if (lhs.getWordId() > rhs.getWordId())
                    return 1;
                else if (lhs.getWordId() < rhs.getWordId())
                    return -1;
                else {
                    if (lhs.getPinyin().toLowerCase().compareTo(rhs.getPinyin().toLowerCase()) > 0)
                        return 1;
                    else if (lhs.getPinyin().toLowerCase().compareTo(rhs.getPinyin().toLowerCase()) < 0)
                        return -1;
                    else {
                        if (lhs.getDisplayWord().toLowerCase().compareTo(rhs.getDisplayWord().toLowerCase()) > 0)
                            return 1;
                        else if (lhs.getDisplayWord().toLowerCase().compareTo(rhs.getDisplayWord().toLowerCase()) < 0)
                            return -1;
                        else {
                            if (lhs.getPinyin().length() > rhs.getPinyin().length())
                                return 1;
                            else if (lhs.getPinyin().length() < rhs.getPinyin().length())
                                return -1;
                            else {
                                if (lhs.getDisplayWord().length() > rhs.getDisplayWord().length())
                                    return 1;
                                else if (lhs.getDisplayWord().length() < rhs.getDisplayWord().length())
                                    return -1;
                                else
                                    return 0;
                            }
                        }
                    }
                }
            }

        });

        if (sugList.size() > 0)
            searchResults.add(new SearchResults("suggest", sugList));
        ArrayList<SearchResultList> cacheList = SharedClass.getOnlineCacheList(myContext, typedText);
        if (cacheList.size() > 0)
            searchResults.add(new SearchResults("cache", cacheList));

        return searchResults.toArray(new SearchResults[searchResults.size()]);

    }


    @Override
    public HashMap<String, ArrayList<String>> getFirstDefinitionForPos(int wordId, String pos) {

        HashMap<String, ArrayList<String>> firstDefinitions = new HashMap<String, ArrayList<String>>();
        String sql = "";
        if (wordId < ENGLISH_START)
            sql = "SELECT displayWord,  explanations FROM freWordList WHERE _id = ?;";
        else
            sql = "SELECT displayWord,  explanations FROM engWordList WHERE _id = ?;";


        Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    String dispWord = cursor.getString(0);
                    String defini = cursor.getString(1);
                    if (defini.trim().length() > 0) {


                        firstDefinitions.put(dispWord, new ArrayList<String>());
                        ArrayList<String> ar = firstDefinitions.get(dispWord);
                        String definitionsByPos[] = defini.split(POS_DELIMILTER);
                        for (int i = 0; i < definitionsByPos.length; i++) {
                            String posDefinitions = definitionsByPos[i].trim();
                            if (posDefinitions.length() == 0)
                                continue;
                            else {
                                String firstDefinition = posDefinitions.split(DEF_DELIMILTER)[0];
                                if (!isEnglish(wordId))
                                    firstDefinition = modifyTheDefinition(firstDefinition);
                                if (!ar.contains(firstDefinition))
                                    ar.add(firstDefinition);
                            }
                        }


                    }


                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return firstDefinitions;
    }


    @Override
    public HashMap<String, String> getBasicInfoForWord(int wordId) {
        HashMap<String, String> output = new HashMap<String, String>();
        try {
            String sql = "";
            if (isEnglish(wordId)) {

                sql = "SELECT displayWord, US_phonetic, UK_phonetic  FROM engWordList WHERE _id = ?;";
            } else
                sql = "SELECT displayWord,articleType FROM freWordList WHERE _id = ?;";

            Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});
            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();

                    do {
                        output.put("word", cursor.getString(0));
                        if (isEnglish(wordId)) {
                            output.put("US_chsWord", StringDecrypter.decrypt(cursor.getString(1)));
                            output.put("UK_pinyin", StringDecrypter.decrypt(cursor.getString(2)));

                        } else {
                            output.put("US_chsWord", "");
                            output.put("UK_pinyin", "");

                            int articleType = SharedClass.decryptEncryptedCode(cursor.getString(1), wordId);

                            if (articleType == 1)
                                output.put("article", "le");
                            else if (articleType == 2)
                                output.put("article", "la");
                            else if (articleType == 3)
                                output.put("article", "lela");
                            else if (articleType == 4)
                                output.put("article", "l\'un");
                            else if (articleType == 8)
                                output.put("article", "l\'une");
                            else if (articleType == 12)
                                output.put("article", "l\'un(e)");

                        }


                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            try {

                String sql = "SELECT displayWord FROM engWordList WHERE _id = ?;";

                Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {

                        cursor.moveToFirst();

                        do {
                            output.put("word", cursor.getString(0));


                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception ee) {

            }
        }

        return output;

    }

    @Override
    public ArrayList<Integer> getExplanationOrderForWord(int wordId, String sentence) {

        ArrayList<Integer> num_lists = new ArrayList<Integer>();
        Cursor cursor = myDataBase.rawQuery("SELECT DISTINCT explainOrder FROM exampleList WHERE exampleList.wordList_id = ?", new String[]{wordId + ""});

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {

                    int num = cursor.getInt(0);

                    if (!num_lists.contains(num))
                        num_lists.add(num);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return num_lists;

    }

    @Override
    public LinkedHashMap<String, ArrayList<String>> getDefinitionForWord(int wordId) {

        LinkedHashMap<String, ArrayList<String>> mapList = new LinkedHashMap<String, ArrayList<String>>();
        String sql = "";
        if (isEnglish(wordId))
            sql = "SELECT posTypes, explanations  FROM engWordList WHERE _id = ?;";
        else
            sql = "SELECT posTypes, explanations  FROM freWordList WHERE _id = ?;";


        Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    String defini = cursor.getString(1);
                    String posType = cursor.getString(0);
                    if (defini.trim().length() > 0 && posType.length() > 0) {
                        String definitionsByPos[] = defini.split(POS_DELIMILTER);
                        String posCodes[] = posType.split(POS_DELIMILTER);

                        if (definitionsByPos.length == posCodes.length) {

                            for (int i = 0; i < posCodes.length; i++) {
                                String posCode = posCodes[i].trim();
                                String posDefinitions = definitionsByPos[i].trim();
                                if (posCode.length() == 0 || posDefinitions.length() == 0)
                                    continue;
                                else {
                                    String posTypeString = SharedClass.wordUsageType(myContext, StringDecrypter.decryptEncryptedCode(posCode, wordId));
                                    if (posTypeString.length() > 0 && !mapList.containsKey(""))
                                        mapList.put("", new ArrayList<String>());

                                    if (!mapList.containsKey(posTypeString))
                                        mapList.put(posTypeString, new ArrayList<String>());

                                    ArrayList<String> arrS = mapList.get(posTypeString);


                                    String definitions[] = posDefinitions.split(DEF_DELIMILTER);

                                    for (int j = 0; j < definitions.length; j++) {
                                        String definition = definitions[j];

                                        if (!isEnglish(wordId))
                                            definition = modifyTheDefinition(definition);
                                        if (!arrS.contains(definition))
                                            arrS.add(definition);
                                    }
                                }
                            }

                        }
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        return mapList;
    }


    @Override
    public LinkedHashMap<String, String> getGrammarById(int wordId) {
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();


        if (!isEnglish(wordId))
            return result;
        String sql = "SELECT grammarTypes, grammars  FROM engWordList WHERE _id = ? ";
        try {

            Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {

                    String grammarType = cursor.getString(0);
                    String grammar = StringDecrypter.decrypt(cursor.getString(1));
                    if (grammarType.trim().length() > 0 && grammar.length() > 0) {
                        String typeCodes[] = grammarType.split(POS_DELIMILTER);
                        String grammarTexts[] = grammar.split(POS_DELIMILTER);
                        if (typeCodes.length == grammarTexts.length) {
                            for (int i = 0; i < typeCodes.length; i++) {
                                String typeCode = typeCodes[i].trim();
                                String grammarText = grammarTexts[i].trim();
                                if (typeCode.length() == 0 || grammarText.length() == 0)
                                    continue;
                                else {
                                    String typeName = SharedClass.grammarType(StringDecrypter.decryptEncryptedCode(typeCode, wordId));


                                    if (result.containsKey(typeName))
                                        result.put(typeName, result.get(typeName) + ", " + grammarText);
                                    else
                                        result.put(typeName, grammarText);
                                }
                            }

                        }
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
        }

        return result;
    }


    public LinkedHashMap<String, String> getChiDefById(int wordId) {
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();


        if (isEnglish(wordId))
            return result;
        String sql = "SELECT chiDefTypes, chiDefinitions  FROM freWordList WHERE _id = ? ";

        Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                String defTypes = cursor.getString(0);
                String chiDefinitions = cursor.getString(1);
                if (defTypes.trim().length() > 0 && chiDefinitions.length() > 0) {

                    String typeCodes[] = defTypes.split(POS_DELIMILTER);
                    String definitions[] = chiDefinitions.split(POS_DELIMILTER);
                    if (typeCodes.length == definitions.length) {

                        for (int i = 0; i < typeCodes.length; i++) {
                            String typeCode = typeCodes[i].trim();
                            String definition = definitions[i].trim();
                            if (typeCode.length() == 0 || definition.length() == 0)
                                continue;
                            else {

                                String typeName = SharedClass.chiDefType(StringDecrypter.decryptEncryptedCode(typeCode, wordId));
                                String shownDefinition = modifyTheDefinition(definition);
                                if (typeName.equals("c"))
                                    result.put(typeName, shownDefinition.replace(",", ", "));
                                else
                                    result.put(typeName, shownDefinition);

                            }
                        }

                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return result;
    }


    @Override
    public LinkedHashMap<String, ArrayList<String>> getEnglishExplanation(int wordId, boolean filter) {

        LinkedHashMap<String, ArrayList<String>> Result = new LinkedHashMap<String, ArrayList<String>>();

        if (!isEnglish(wordId))
            return Result;

        String sql = "SELECT engPosTypes, engExplanations FROM engWordList WHERE _id = ? ;";


        Cursor cursor = myDataBase.rawQuery(sql, new String[]{wordId + ""});
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {
                String defini = cursor.getString(1);
                String posType = cursor.getString(0);
                if (defini.trim().length() > 0 && posType.length() > 0) {
                    SharedClass.appendLog(posType + " " + defini);
                    String definitionsByPos[] = defini.split(POS_DELIMILTER);
                    String posCodes[] = posType.split(POS_DELIMILTER);

                    if (definitionsByPos.length == posCodes.length) {

                        for (int i = 0; i < posCodes.length; i++) {
                            String posCode = posCodes[i].trim();
                            String posDefinitions = definitionsByPos[i].trim();
                            if (posCode.length() == 0 || posDefinitions.length() == 0)
                                continue;
                            else {
                                SharedClass.appendLog(posCode + " " + posDefinitions);
                                String key = SharedClass.engPartOfSpeechText(myContext, StringDecrypter.decryptEncryptedCode(posCode, wordId));
                                SharedClass.appendLog(StringDecrypter.decryptEncryptedCode(posCode, wordId) + " " + key);
                                if (!Result.containsKey(key))
                                    Result.put(key, new ArrayList<String>());
                                ArrayList<String> ar = Result.get(key);
                                String defs[] = posDefinitions.split(DEF_DELIMILTER);
                                for (int j = 0; j < defs.length; j++) {
                                    String def = defs[j];
                                    if (!ar.contains(def))
                                        ar.add(def);
                                }
                            }
                        }
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();


        return Result;

    }


    @Override
    public ArrayList<ExampleSentenceList> getExampleSentence(int wordId, String sentence, boolean filter) {
        return getExampleSentence(wordId, sentence, filter, 0);
    }

    @Override
    public ArrayList<ExampleSentenceList> getExampleSentence(int wordId, String sentence, boolean filter, int order) {

        ArrayList<ExampleSentenceList> sen_lists = new ArrayList<ExampleSentenceList>();

        String countText = "";

        if (!filter)
            countText = "";
        else
            countText = " LIMIT 4";

        String defQuery = "SELECT DISTINCT sentenceList.english, sentenceList.translation FROM exampleList, sentenceList WHERE exampleList.sentenceList_id = sentenceList._id " +
                "AND exampleList.wordList_id = " + wordId + "  " + countText + ";";

        if (order != 0)
            defQuery = "SELECT DISTINCT sentenceList.english, sentenceList.translation FROM exampleList, sentenceList WHERE exampleList.sentenceList_id = sentenceList._id " +
                    "AND exampleList.wordList_id = " + wordId + " AND explainOrder=" + order + " " + countText + ";";


        Cursor cursor = myDataBase.rawQuery(defQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {
                boolean isDuplicate = false;
                String english = cursor.getString(0);
                String translation = StringDecrypter.decrypt(cursor.getString(1));

                for (ExampleSentenceList listed : sen_lists) {
                    if (listed.getSentence().equals(english) || listed.getTranslation().equals(translation)) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate)
                    sen_lists.add(new ExampleSentenceList(english, translation));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return sen_lists;

    }

    @Override
    public ArrayList<SearchResultList> getRelatedWords(int wordId, String sentence, boolean filter) {

        String defQuery = "";
        ArrayList<SearchResultList> related_lists = new ArrayList<SearchResultList>();

        String countText = "";
        try {
            if (!filter)
                countText = "";
            else
                countText = " LIMIT 4";


            defQuery = "SELECT freWordList._id, freWordList.displayWord,  posTypes, explanations FROM relationList, freWordList WHERE relationList.linkage_id = freWordList._id " +
                    "AND relationList.wordList_id = " + wordId + countText + ";";


            Cursor cursor = myDataBase.rawQuery(defQuery, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    String relatedId = cursor.getString(0);
                    String displayWord = cursor.getString(1);
                    String definitionText = "";
                    String explanations = cursor.getString(3);
                    String posTypes = cursor.getString(2);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    if (explanations.trim().length() > 0 && posTypes.length() > 0) {
                        String definitionsByPos[] = explanations.split(POS_DELIMILTER);
                        String posCodes[] = posTypes.split(POS_DELIMILTER);

                        if (definitionsByPos.length == posCodes.length) {

                            for (int i = 0; i < posCodes.length; i++) {
                                String posCode = posCodes[i].trim();
                                String posDefinitions = definitionsByPos[i].trim();
                                if (posCode.length() == 0 || posDefinitions.length() == 0)
                                    continue;
                                else {
                                    String key = SharedClass.wordUsageType(myContext, StringDecrypter.decryptEncryptedCode(posCode, Integer.parseInt(relatedId)));
                                    String defs1[] = posDefinitions.split(DEF_DELIMILTER);

                                    for (int j = 0; j < defs1.length; j++) {
                                        String definition = defs1[j];
                                        if (!arrayList.contains(definition)) {
                                            arrayList.add(definition);
                                            if (definitionText.length() == 0)
                                                definitionText = definition;
                                            else
                                                definitionText += "; " + definition;
                                        }
                                    }

                                }
                            }


                        }
                    }

                    if (definitionText.length() == 0) {

                        definitionText = "";

                        if (relatedId.trim().length() > 0 && displayWord.length() > 0) {

                            String[] idParts = relatedId.split(POS_DELIMILTER);
                            String[] wordParts = displayWord.split(POS_DELIMILTER);
                            if (idParts.length == wordParts.length) {

                                for (int k = 0; k < idParts.length; k++) {
                                    String idPart = idParts[k].trim();
                                    String wordPart = wordParts[k].trim();
                                    if (idPart.length() == 0 || wordPart.length() == 0)
                                        continue;
                                    else {
                                        String type2 = SharedClass.chiDefType(StringDecrypter.decryptEncryptedCode(idPart, Integer.parseInt(relatedId)));
                                        if (definitionText.length() == 0) {
                                            definitionText = modifyTheDefinition(wordPart);
                                            break;
                                        }
                                    }
                                }

                            }
                        }


                    }


                    related_lists.add(new SearchResultList(Integer.parseInt(relatedId), displayWord, "", "", definitionText));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
        }
        return related_lists;
    }

    @Override
    public ArrayList<String> getWordDefinitionList(int wordId) {
        return getWordDefinitionList(wordId, 0);
    }

    @Override
    public ArrayList<String> getWordDefinitionList(int wordId, int num) {

        ArrayList<String> oList = new ArrayList<String>();
        String defQuery = "SELECT  explanations FROM freWordList WHERE freWordList._id = " + wordId + " ;";
        if (isEnglish(wordId))
            defQuery = "SELECT  explanations FROM engWordList WHERE engWordList._id = " + wordId + " ;";

        Cursor cursor = myDataBase.rawQuery(defQuery, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            int totalCount = 0;
            do {
                String defini = cursor.getString(0);

                if ((defini.trim().length() > 0)) {

                    String posGroups[] = defini.split(POS_DELIMILTER);
                    for (int i = 0; i < posGroups.length; i++) {

                        String posGroup = posGroups[i].trim();

                        if (posGroup.length() != 0) {


                            String[] definitions = posGroup.split(DEF_DELIMILTER);
                            for (int j = 0; j < definitions.length; j++) {

                                // definitions are counted one by one across all parts of speech
                                totalCount++;
                                if (num != 0 && num != totalCount)
                                    continue;

                                String definition = definitions[j];
                                String[] terms = definition.replaceAll("\\([^\\(\\)]*\\)", "").split("[,/;\uff1b]");
                                for (String term : terms) {
                                    term = term.trim();

                                    // Chinese specific modification
                                    if (term.length() > 1 && (term.endsWith("\u7684") || term.endsWith("\u5730"))) {
                                        String shortedTmp = term.substring(0, term.length() - 1).trim();

                                        if (!oList.contains(shortedTmp.trim()))
                                            oList.add(shortedTmp.trim());
                                    }

                                    if (!oList.contains(term.trim()))
                                        oList.add(term.trim());
                                }

                            }
                        }
                    }


                }


            } while (cursor.moveToNext());
        }
        cursor.close();

        Collections.sort(oList, new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.length() > rhs.length())
                    return -1;
                else if (lhs.length() < rhs.length())
                    return 1;

                return 0;
            }

        });

        SharedClass.appendLog(num + " " + oList);

        return oList;

    }


    @Override
    public ArrayList<SearchResultList> getSimilarWordList(String keyword, boolean Dict) {

        ArrayList<SearchResultList> similarWordList = new ArrayList<SearchResultList>();

        try {
            String lowerKeyword = keyword.trim().toLowerCase();
            if (lowerKeyword.length() > 0) {
                int startIndex = -1;
                int endIndex = -1;
                int freStart = -1;
                int freEnd = -1;
                String indexWord = "";
                if (lowerKeyword.length() > 1 && !("" + lowerKeyword.charAt(1)).equals("%") && !("" + lowerKeyword.charAt(1)).equals("_"))
                    indexWord = lowerKeyword.substring(0, 2);
                else if (lowerKeyword.length() > 0)
                    indexWord = lowerKeyword.substring(0, 1);

                for (int i = 0; i < FRE_IDX_START - ENG_IDX_START; i++) {
                    if (indexWord.equals(termIndexList[i].getIndexWord())) {

                        startIndex = termIndexList[i].getIndexListId();
                        if (indexWord.trim().length() == 1)
                            for (int j = i + 1; j <= FRE_IDX_START - ENG_IDX_START; j++) {
                                if (termIndexList[j].getIndexWord().length() == 1) {
                                    endIndex = termIndexList[j].getIndexListId();
                                    break;
                                }
                            }
                        else
                            endIndex = termIndexList[i + 1].getIndexListId();

                        break;
                    }
                }

                for (int i = FRE_IDX_START - ENG_IDX_START; i < TOTAL_TERM_IDX; i++) {
                    if (indexWord.equals(termIndexList[i].getIndexWord())) {

                        freStart = termIndexList[i].getIndexListId();
                        if (indexWord.trim().length() == 1)
                            for (int j = i + 1; j <= TOTAL_TERM_IDX; j++) {
                                if (termIndexList[j].getIndexWord().length() == 1 || j == TOTAL_TERM_IDX) {
                                    freEnd = termIndexList[j].getIndexListId();
                                    break;
                                }
                            }
                        else
                            freEnd = termIndexList[i + 1].getIndexListId();
                        break;
                    }

                }

                double benchmark = 0;
                if (Dict) {

                    if (!(startIndex > 0 && endIndex > 0)) {
                        return similarWordList;
                    }
                    String sql = "SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                            "WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                            "AND engWordList._id = ref_indexWordList.wordList_id ;";

                    Cursor cursor = myDataBase.rawQuery(sql, new String[]{startIndex + "", endIndex + ""});

                    if (cursor.getCount() > 0) {

                        cursor.moveToFirst();

                        double front = 0;


                        String word = "";

                        String tmpWord = "";

                        word = SearchResultList.removeAccents(keyword);
                        try {
                            word = soundex.soundex(SearchResultList.removeAccents(keyword));

                        } catch (Exception e) {
                        }

                        do {
                            String wordIdText = cursor.getString(0);
                            tmpWord = cursor.getString(1);
                            front = SharedClass.diceCoefficient(keyword, tmpWord);
                            String tmpSoundex = SearchResultList.removeAccents(tmpWord);

                            try {
                                tmpSoundex = soundex.soundex(SearchResultList.removeAccents(tmpWord));

                            } catch (Exception ie) {

                            }
                            if (front > 0.15 && tmpSoundex.equals(word))
                                similarWordList.add(new SearchResultList(Integer.parseInt(wordIdText), tmpWord, front));

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                } else {

                    if (!(freStart > 0 && freEnd > 0)) {
                        return similarWordList;
                    }
                    String sql = "SELECT DISTINCT(freWordList._id), freWordList.displayWord FROM indexWordList, ref_indexWordList, freWordList " +
                            "WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                            "AND freWordList._id = ref_indexWordList.wordList_id ;";

                    Cursor cursor = myDataBase.rawQuery(sql, new String[]{freStart + "", freEnd + ""});

                    if (cursor.getCount() > 0) {

                        cursor.moveToFirst();

                        double front = 0;


                        do {
                            String wordIdText = cursor.getString(0);
                            String tmpWord = cursor.getString(1);
                            front = SharedClass.diceCoefficient(keyword, tmpWord);

                            if (front > benchmark)
                                similarWordList.add(new SearchResultList(Integer.parseInt(wordIdText), tmpWord, front));

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                Collections.sort(similarWordList, new Comparator<SearchResultList>() {

                    @Override
                    public int compare(SearchResultList lhs, SearchResultList rhs) {
                        if (lhs.getScore() > rhs.getScore())
                            return -1;
                        else if (lhs.getScore() < rhs.getScore())
                            return 1;

                        return 0;
                    }

                });


            }
        } catch (Exception e) {
        }


        return similarWordList;


    }

    @Override
    public SearchResultList getExactMatchComponent(String component, String dict) {
        component = component.replaceAll(" +", " ");

        String pinyin = "";

        String original_component = component;

        String strippedComponent = component.replaceAll("~|-|'|\\.|,|!|@|#|$|%|^|&|\\*|\\(|\\)|_|\\+|=|\\{|\\}|\\[|\\]|\\||\\\\|;|:|\"|<|>|\\?|\\/", "");


        component = strippedComponent.trim().toLowerCase();


        int engStartIndex = -1;
        int engEndIndex = -1;
        int freStartIndex = -1;
        int freEndIndex = -1;

        if (component.length() > 0) {
            String indexWord = "";
            if (component.length() > 1)
                indexWord = component.substring(0, 2);
            else if (component.length() > 0)
                indexWord = component.substring(0, 1);

            if (dict.equals("") || dict.equals(LangConfig.getCacheLang1(LangConfig.current_dict)))
                for (int i = ENG_IDX_START; i < FRE_IDX_START - ENG_IDX_START; i++) {
                    if (indexWord.equals(termIndexList[i].getIndexWord())) {

                        engStartIndex = termIndexList[i].getIndexListId();
                        if (indexWord.trim().length() == 1)
                            for (int j = i + 1; j <= FRE_IDX_START - ENG_IDX_START; j++) {
                                if (termIndexList[j].getIndexWord().length() == 1) {
                                    engEndIndex = termIndexList[j].getIndexListId();
                                    break;
                                }
                            }
                        else
                            engEndIndex = termIndexList[i + 1].getIndexListId();

                        break;
                    }
                }

            if (dict.equals("") || dict.equals(LangConfig.getCacheLang2(LangConfig.current_dict)))
                for (int i = FRE_IDX_START; i < TOTAL_TERM_IDX; i++) {
                    if (indexWord.equals(termIndexList[i].getIndexWord())) {

                        freStartIndex = termIndexList[i].getIndexListId();
                        if (indexWord.trim().length() == 1)
                            for (int j = i + 1; j <= TOTAL_TERM_IDX; j++) {
                                if (termIndexList[j].getIndexWord().length() == 1 || j == TOTAL_TERM_IDX) {
                                    freEndIndex = termIndexList[j].getIndexListId();
                                    break;
                                }
                            }
                        else
                            freEndIndex = termIndexList[i + 1].getIndexListId();
                        break;
                    }
                }

            if ((engStartIndex == -1 && engEndIndex == -1) || (freStartIndex == -1 && freEndIndex == -1)) {
                // retry without accents; ranges not found again keep their previous values
                component = SearchResultList.removeAccents(strippedComponent).trim().toLowerCase();
                if (component.length() > 1)
                    indexWord = component.substring(0, 2);
                else if (component.length() > 0)
                    indexWord = component.substring(0, 1);

                if (dict.equals("") || dict.equals(LangConfig.getCacheLang1(LangConfig.current_dict)))
                    for (int i = ENG_IDX_START; i < FRE_IDX_START - ENG_IDX_START; i++) {
                        if (indexWord.equals(termIndexList[i].getIndexWord())) {

                            engStartIndex = termIndexList[i].getIndexListId();
                            if (indexWord.trim().length() == 1)
                                for (int j = i + 1; j <= FRE_IDX_START - ENG_IDX_START; j++) {
                                    if (termIndexList[j].getIndexWord().length() == 1) {
                                        engEndIndex = termIndexList[j].getIndexListId();
                                        break;
                                    }
                                }
                            else
                                engEndIndex = termIndexList[i + 1].getIndexListId();
                            break;
                        }
                    }

                if (dict.equals("") || dict.equals(LangConfig.getCacheLang2(LangConfig.current_dict)))
                    for (int i = FRE_IDX_START; i < TOTAL_TERM_IDX; i++) {
                        if (indexWord.equals(termIndexList[i].getIndexWord())) {

                            freStartIndex = termIndexList[i].getIndexListId();
                            if (indexWord.trim().length() == 1)
                                for (int j = i + 1; j <= TOTAL_TERM_IDX; j++) {
                                    if (termIndexList[j].getIndexWord().length() == 1 || j == TOTAL_TERM_IDX) {
                                        freEndIndex = termIndexList[j].getIndexListId();
                                        break;
                                    }
                                }
                            else
                                freEndIndex = termIndexList[i + 1].getIndexListId();
                            break;
                        }
                    }
            }

        }

        String sql = "SELECT engWordList._id  AS _id, engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                "WHERE indexWordList._id >=  " + engStartIndex + " AND indexWordList._id < " + engEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND engWordList._id = ref_indexWordList.wordList_id " +
                "AND engWordList.displayWord = \'" + component + "\' " +
                "UNION " +
                "SELECT freWordList._id AS _id, freWordList.displayWord  FROM indexWordList, ref_indexWordList, freWordList " +
                "WHERE indexWordList._id >=  " + freStartIndex + " AND indexWordList._id < " + freEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND freWordList._id = ref_indexWordList.wordList_id " +
                "AND freWordList.displayWord = \'" + component + "\' " +
                "ORDER BY _id DESC " +
                "LIMIT 1";

        Cursor cursor = myDataBase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();


                String input = "";

                int id = cursor.getInt(0);
                input = original_component.trim();

                String us_chs = "";
                if (isEnglish(id)) {
                    try {
                        if (SharedClass.dbExtra != null && SharedClass.dbExtra.isOpen()) {

                            int extra_id = SharedClass.dbExtra.getIdByWord(cursor.getString(1));
                            if (extra_id > -1) {
                                HashMap<String, String> tmpPhonetic = SharedClass.dbExtra.getPhonetic(extra_id);
                                if (tmpPhonetic != null) {
                                    if (tmpPhonetic.containsKey("UK_pinyin"))
                                        pinyin = tmpPhonetic.get("UK_pinyin");
                                    if (tmpPhonetic.containsKey("US_chsWord"))
                                        us_chs = tmpPhonetic.get("US_chsWord");
                                }
                            }

                        }
                    } catch (Exception e) {
                    }


                }


                SearchResultList result = new SearchResultList(id, input, cursor.getString(1), us_chs, "", pinyin, "");
                cursor.close();
                return result;

            }
            cursor.close();


        }


        sql = "SELECT engWordList._id  AS _id, engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                "WHERE indexWordList._id >=  " + engStartIndex + " AND indexWordList._id < " + engEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND engWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + strippedComponent + "\' " +
                "UNION " +
                "SELECT freWordList._id AS _id, freWordList.displayWord  FROM indexWordList, ref_indexWordList, freWordList " +
                "WHERE indexWordList._id >=  " + freStartIndex + " AND indexWordList._id < " + freEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND freWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + strippedComponent + "\' " +
                "ORDER BY _id DESC " +
                "LIMIT 1";

        cursor = myDataBase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();


                String input = "";


                String us_chs = "";
                int id = cursor.getInt(0);
                input = original_component.trim();
                if (isEnglish(id)) {
                    try {
                        if (SharedClass.dbExtra != null && SharedClass.dbExtra.isOpen()) {
                            int extra_id = SharedClass.dbExtra.getIdByWord(cursor.getString(1));
                            if (extra_id > -1) {
                                HashMap<String, String> tmpPhonetic = SharedClass.dbExtra.getPhonetic(extra_id);
                                if (tmpPhonetic != null) {
                                    if (tmpPhonetic.containsKey("UK_pinyin"))
                                        pinyin = tmpPhonetic.get("UK_pinyin");
                                    if (tmpPhonetic.containsKey("US_chsWord"))
                                        us_chs = tmpPhonetic.get("US_chsWord");
                                }
                            }

                        }
                    } catch (Exception e) {
                    }

                }
                SearchResultList result = new SearchResultList(id, input, cursor.getString(1), us_chs, "", pinyin, "");
                cursor.close();
                return result;

            }
            cursor.close();


        }

        sql = "SELECT engWordList._id  AS _id, engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                "WHERE indexWordList._id >=  " + engStartIndex + " AND indexWordList._id < " + engEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND engWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + component + "\' " +
                "UNION " +
                "SELECT freWordList._id AS _id, freWordList.displayWord  FROM indexWordList, ref_indexWordList, freWordList " +
                "WHERE indexWordList._id >=  " + freStartIndex + " AND indexWordList._id < " + freEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND freWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + component + "\' " +
                "ORDER BY _id DESC " +
                "LIMIT 1";
        cursor = myDataBase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();


                String input = "";

                int id = cursor.getInt(0);
                input = original_component.trim();
                String us_chs = "";
                if (isEnglish(id)) {
                    try {
                        if (SharedClass.dbExtra != null && SharedClass.dbExtra.isOpen()) {

                            int extra_id = SharedClass.dbExtra.getIdByWord(cursor.getString(1));
                            if (extra_id > -1) {
                                HashMap<String, String> tmpPhonetic = SharedClass.dbExtra.getPhonetic(extra_id);
                                if (tmpPhonetic != null) {
                                    if (tmpPhonetic.containsKey("UK_pinyin"))
                                        pinyin = tmpPhonetic.get("UK_pinyin");
                                    if (tmpPhonetic.containsKey("US_chsWord"))
                                        us_chs = tmpPhonetic.get("US_chsWord");
                                }
                            }

                        }
                    } catch (Exception e) {
                    }


                }


                SearchResultList result = new SearchResultList(id, input, cursor.getString(1), us_chs, "", pinyin, "");
                cursor.close();
                return result;

            }
            cursor.close();


        }

        sql = "SELECT engWordList._id  AS _id, engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                "WHERE indexWordList._id >=  " + engStartIndex + " AND indexWordList._id < " + engEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND engWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + SearchResultList.removeAccents(strippedComponent) + "\' " +
                "UNION " +
                "SELECT freWordList._id AS _id, freWordList.displayWord  FROM indexWordList, ref_indexWordList, freWordList " +
                "WHERE indexWordList._id >=  " + freStartIndex + " AND indexWordList._id < " + freEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND freWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + SearchResultList.removeAccents(strippedComponent) + "\' " +
                "ORDER BY _id DESC " +
                "LIMIT 1";

        cursor = myDataBase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();


                String input = "";

                int id = cursor.getInt(0);
                input = original_component.trim();
                String us_chs = "";
                if (isEnglish(id)) {
                    try {
                        if (SharedClass.dbExtra != null && SharedClass.dbExtra.isOpen()) {

                            int extra_id = SharedClass.dbExtra.getIdByWord(cursor.getString(1));
                            if (extra_id > -1) {
                                HashMap<String, String> tmpPhonetic = SharedClass.dbExtra.getPhonetic(extra_id);
                                if (tmpPhonetic != null) {
                                    if (tmpPhonetic.containsKey("UK_pinyin"))
                                        pinyin = tmpPhonetic.get("UK_pinyin");
                                    if (tmpPhonetic.containsKey("US_chsWord"))
                                        us_chs = tmpPhonetic.get("US_chsWord");
                                }
                            }

                        }
                    } catch (Exception e) {
                    }


                }

                SearchResultList result = new SearchResultList(id, input, cursor.getString(1), us_chs, "", pinyin, "");
                cursor.close();
                return result;

            }
            cursor.close();


        }


        sql = "SELECT engWordList._id  AS _id, engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList " +
                "WHERE indexWordList._id >=  " + engStartIndex + " AND indexWordList._id < " + engEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND engWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + SearchResultList.removeAccents(component) + "\' " +
                "UNION " +
                "SELECT freWordList._id AS _id, freWordList.displayWord  FROM indexWordList, ref_indexWordList, freWordList " +
                "WHERE indexWordList._id >=  " + freStartIndex + " AND indexWordList._id < " + freEndIndex + " " +
                "AND indexWordList._id = ref_indexWordList.indexWordList_id " +
                "AND freWordList._id = ref_indexWordList.wordList_id " +
                "AND indexWordList.indexWord = \'" + SearchResultList.removeAccents(component) + "\' " +
                "ORDER BY _id DESC " +
                "LIMIT 1";

        cursor = myDataBase.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();


                String input = "";

                int id = cursor.getInt(0);
                input = original_component.trim();
                String us_chs = "";
                if (isEnglish(id)) {
                    try {
                        if (SharedClass.dbExtra != null && SharedClass.dbExtra.isOpen()) {

                            int extra_id = SharedClass.dbExtra.getIdByWord(cursor.getString(1));
                            if (extra_id > -1) {
                                HashMap<String, String> tmpPhonetic = SharedClass.dbExtra.getPhonetic(extra_id);
                                if (tmpPhonetic != null) {
                                    if (tmpPhonetic.containsKey("UK_pinyin"))
                                        pinyin = tmpPhonetic.get("UK_pinyin");
                                    if (tmpPhonetic.containsKey("US_chsWord"))
                                        us_chs = tmpPhonetic.get("US_chsWord");
                                }
                            }

                        }
                    } catch (Exception e) {
                    }


                }
                SearchResultList result = new SearchResultList(id, input, cursor.getString(1), us_chs, "", pinyin, "");
                cursor.close();
                return result;

            }
            cursor.close();


        }

        return null;
    }


    @Override
    public ArrayList<ArrayList<SearchResultList>> getWordComponents(String string) {

        return getWordComponents(string, LangConfig.getCacheLang1(LangConfig.current_dict));

    }


    @Override
    public ArrayList<ArrayList<SearchResultList>> getWordComponents(String words, String dict) {

        ArrayList<ArrayList<SearchResultList>> lists = new ArrayList<ArrayList<SearchResultList>>();
        String paragraph[] = words.split("\n");
        ArrayList<String> respara = new ArrayList<String>();
        for (String parapart : paragraph) {
            String parprt1[] = parapart.split("\\\\n");
            for (String parprt2 : parprt1)
                respara.add(parprt2);


        }
        ArrayList<ArrayList<String>> lists1 = new ArrayList<ArrayList<String>>();


        for (String word : respara) {

            if (analyze_percentage == -1)
                break;
            String[] component = word.split(" ");


            ArrayList<String> ar1 = new ArrayList<String>();
            for (String comp : component) {
                if (analyze_percentage == -1)
                    break;
                ar1.add(comp);


            }
            lists1.add(ar1);
        }


        respara.clear();
        int total_count = 0;

        for (ArrayList<String> ar : lists1) {
            total_count += ar.size();
        }

        int before_count = 0;

        for (int i = 0; i < lists1.size(); i++) {
            if (analyze_percentage == -1)
                break;

            ArrayList<String> ar = lists1.get(i);

            if (i > 0)
                before_count += lists1.get(i - 1).size();
            ArrayList<SearchResultList> searchResultLists = new ArrayList<SearchResultList>();

            int end = ar.size();
            int start = 0;
            String combineString = "";
            while (end > 0) {
                if (analyze_percentage == -1)
                    break;

                if (end - start > MAX_COMBINE_LIMIT)
                    end = start + MAX_COMBINE_LIMIT;
                int com_len = end - start;
                String tmpInput = "";
                for (int k = start; k < start + com_len; k++) {
                    tmpInput += " " + ar.get(k) + " ";
                }

                SearchResultList searchResult = getExactMatchComponent(tmpInput, dict);

                if (searchResult == null && com_len > 1) {
                    end--;
                    continue;
                }


                float percentage = (float) Math.floor((before_count + end) * 1.0f / total_count * 1.0f * 100.0f);
                synchronized (EngFreDBHelper.class) {
                    if (analyze_percentage == -1)
                        break;
                    analyze_percentage = percentage;
                }
                if (searchResult == null) {
                    combineString += tmpInput;
                    if (end == ar.size()) {

                        searchResultLists.add(new SearchResultList(0, combineString.trim(), "", "", "", ""));
                        break;
                    }
                } else {
                    if (combineString.length() > 0) {
                        searchResultLists.add(new SearchResultList(0, combineString.trim(), "", "", "", ""));
                        combineString = "";
                    }

                    searchResultLists.add(searchResult);

                }
                if (end == ar.size())
                    break;
                start = end;
                end = ar.size();
            }
            lists.add(searchResultLists);

        }

        for (ArrayList<String> ar : lists1) {
            ar.clear();


        }
        lists1.clear();


        return lists;

    }

    @Override
    public float getAnalyzePercentage() {
        return analyze_percentage;

    }

    @Override
    public void resetAnalyzePercentage() {
        analyze_percentage = 0;
    }

    @Override
    public void resetAnalyzePercentage2() {
        synchronized (EngFreDBHelper.class) {
            analyze_percentage = -1;
        }
    }

    public static long checkZipFile(String databasePath, Context context) {
        try {

            String myPath = databasePath + ZIP_NAME;
            File zipFolder = new File(myPath);
            if (zipFolder.exists()) {
                return zipFolder.length();

            } else
                return 0;

        } catch (Exception e) {

            SharedClass.appendLog(e);
        }

        return 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public String modifyTheDefinition(String s) {
        return s;
    }

    @Override
    public int getWordCount(boolean isEnglish) {
        int total_count = 0;
        String defQuery = "SELECT count(*) FROM engWordList;";

        if (!isEnglish)
            defQuery = "SELECT count(*) FROM freWordList;";

        Cursor cursor = myDataBase.rawQuery(defQuery, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            total_count = cursor.getInt(0);
        }

        cursor.close();

        return total_count;
    }


    @Override
    public SearchResultList getExactMatchComponent(String component) {
        return null;
    }
}
