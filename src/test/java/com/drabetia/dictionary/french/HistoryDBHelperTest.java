package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryDBHelperTest {
    static final String H = "history_olxnRqRzMEFBCrZE", F = "favorite_dnbDHkhnMUABwrfR", N = "notes_SIYkjzAXNksUevvd";

    static String decode(String b64) throws Exception {
        return URLDecoder.decode(new String(Base64.decode(b64, 0), "UTF-8"), "UTF-8");
    }

    /** Backup, wipe, then restore as the backup reader does; the second backup equals the first. */
    @Test
    public void exportThenRestoreGivesBackTheSameGroupsAndWords() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LangConfig.current_dict = "eng-fre-dict";
        SharedClass.historyDB = null;
        SharedClass.loadDatabaseSettings(ctx);
        SharedClass.initDB(ctx);
        HistoryDBHelper db = SharedClass.historyDB;
        String trip = "Trip|été_" + SharedClass.randomString(16);
        SharedClass.updateBookmarkGroup(ctx, new ArrayList<>(Arrays.asList(N, trip, H, F)));
        SharedClass.updateBookmarkGroup(ctx, "eng-chi-dict", new ArrayList<>(Arrays.asList(H, F, N)));
        db.insert_dict(12, "house", "eng-fre-dict");
        db.insert_dict("a+b café", "déf | 1", -1, "eng-fre-dict");
        db.b_insert_dict(5, "eng-fre-dict", trip);
        db.b_insert_dict(9, "eng-fre-dict", trip);
        db.b_insert_dict(7, "eng-chi-dict", F);
        String backup = db.export();

        db.clearAll();
        ctx.getSharedPreferences(SharedClass.GROUP_PREFS, 0).edit().clear().commit();
        for (String record : backup.split("\\|")) {
            String[] parts = decode(record).split("\\|");
            String header = decode(parts[0]);
            String dict = header.substring(0, header.indexOf("|")), group = header.substring(header.indexOf("|") + 1);
            ArrayList<String> groups = SharedClass.getBookmarkGroup(ctx, dict);
            groups.remove(group);
            groups.add(group);
            SharedClass.updateBookmarkGroup(ctx, dict, groups);
            if (parts.length > 1) db.batchUpdate(dict + "_" + group, decode(parts[1]));
        }
        assertEquals(Arrays.asList(N, trip, H, F), SharedClass.getBookmarkGroup(ctx));
        assertEquals(2, db.checkHistoryNum());
        assertEquals(2, db.checkBookmarkNum(trip));
        assertEquals(backup, db.export());
    }
}
