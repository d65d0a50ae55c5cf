/*
 * Drives the import screen through Robolectric, with BravoDict as the entry point. Each test
 * launches BravoDict with a "dict" extra naming the sending package plus a "bookmark" or "iap"
 * extra, builds the ImportActivity that BravoDict starts from the recorded intent, clicks a button
 * and waits for a result message by walking the view tree. Bookmark payloads come from record(),
 * which nests URL-encoded Base64 layers. The purchase tests point DriveServiceHelper at a local
 * DriveServer in a temporary folder and answer the sign-in request themselves. setUp clears
 * SharedClass's static database handles and premium flag before each test.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {
    /**
     * Sent as the "dict" extra on every launch intent that openImport builds, so BravoDict sees
     * each test as a call from this package.
     */
    static final String SENDER = "com.drabetia.dictionary.french";
    /**
     * JUnit deletes this folder after each test, taking the Drive directory and its backup file
     * with it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by useDrive; tests that never call it leave it null, which is why tearDown checks
     * before stopping it.
     */
    private DriveServer drive;
    private File driveDir;

    @Before
    public void setUp() {
        // The database is closed before its reference is dropped, and pro is reset, so this test
        // starts with no open handles and as a free user.
        if (SharedClass.historyDB != null) SharedClass.historyDB.close();
        SharedClass.historyDB = null;
        SharedClass.dbConnect = null;
        SharedClass.pro = false;
    }

    @After
    public void tearDown() {
        if (drive != null) drive.stop();
    }

    /**
     * URL-encodes first, then applies Base64 with DEFAULT flags, which adds line breaks and a
     * trailing newline; for example b64("a b") encodes "a+b" and returns "YSti\n".
     */
    private static String b64(String text) throws Exception {
        return Base64.encodeToString(URLEncoder.encode(text, "UTF-8").getBytes("UTF-8"), Base64.DEFAULT);
    }

    /** One record of the sending app's export: its group ("favorite" or "history") and entries. */
    private static String record(String group, String... entries) throws Exception {
        // The inner results keep their newlines, which become %0A when the outer b64 URL-encodes
        // the joined string; only the outer layer's newlines are stripped, so several records can
        // be joined with '|' on one line.
        return b64(b64("eng-fre-dict|" + group) + "|" + b64(String.join("|", entries))).replace("\n", "");
    }

    private static String lifeId() {
        // The lifetime product id from the app's resources; the "iap" tests pass it, or another
        // id, as the extra.
        return RuntimeEnvironment.getApplication().getString(R.string.pro_id_life);
    }

    /**
     * Up to 1000 rounds of running pending main-looper tasks and sleeping 10 ms, so worker threads
     * get roughly ten seconds to post their results; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** BravoDict started by the other app with these extras, and the import screen it opens. */
    private ImportActivity openImport(String... extras) {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("dict", SENDER);
        // Extras come as key/value pairs, e.g. ("bookmark", data) puts data under "bookmark"; an
        // odd count would throw at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) launch.putExtra(extras[i], extras[i + 1]);
        BravoDict home = Robolectric.buildActivity(BravoDict.class, launch).setup().get();
        // BravoDict does not show the import itself; it must start ImportActivity, and the test
        // builds that screen from the started intent so the extras arrive as the app forwarded
        // them.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImportActivity.class, next).setup().get();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; a text that
        // only contains it does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static void waitForMessage(Activity screen, int message) throws InterruptedException {
        // Resolves the string resource on the screen itself and waits until a view under the
        // window's decor view shows it exactly.
        waitFor(() -> shows(screen.getWindow().getDecorView(), screen.getString(message)));
    }

    @Test
    public void importMakesAGroupOfTheBookmarksAndAddsTheHistory() throws Exception {
        // Two favorite entries, two history entries (one with a translation) and a third record
        // with a different group; the asserts below expect two bookmarks, two history rows and no
        // notes.
        String data = record("favorite", HistoryDBHelper.encodeData(5, "maison", ""), HistoryDBHelper.encodeData(9, "house", ""))
                + "|" + record("history", HistoryDBHelper.encodeData(7, "chat", ""), HistoryDBHelper.encodeData(0, "bonjour tout", "hello all"))
                + "|" + record("notes_SIYkjzAXNksUevvd", HistoryDBHelper.encodeData(3, "chat", ""));
        ImportActivity screen = openImport("bookmark", data);
        // The import text names the sending dictionary, found from the "dict" extra.
        assertTrue(((TextView) screen.findViewById(R.id.text)).getText().toString().contains("English-French Dictionary"));
        screen.findViewById(R.id.btn_backup).performClick();
        waitForMessage(screen, R.string.import_bookmarks_msg_success);

        ArrayList<String> groups = SharedClass.getBookmarkGroup(screen, "eng-fre-dict");
        // Four groups after the import, with the new one last; its name is the backup2 string with
        // "%" replaced by today's code, then "_" and a suffix.
        assertEquals(4, groups.size());
        String group = groups.get(3);
        assertTrue(group, group.startsWith(screen.getString(R.string.backup2).replace("%", SharedClass.getTodayCode2()) + "_"));
        assertEquals(2, SharedClass.historyDB.checkBookmarkNum(group));
        assertEquals(2, SharedClass.historyDB.checkHistoryNum());
        assertEquals(0, SharedClass.historyDB.checkNotesNum());

        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_groups));
        HistoryGroup groupScreen = Robolectric.buildActivity(HistoryGroup.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The group list shows a name without its "_" suffix, followed by the entry count in
        // parentheses, so a group stored as "X_abc" with two entries appears as "X (2)".
        waitFor(() -> shows(groupScreen.getWindow().getDecorView(), group.substring(0, group.lastIndexOf("_")) + " (2)"));
        // Tapping word_transit on the fourth row opens a dialog whose edit field holds the shown
        // name, i.e. the stored name up to its last "_".
        HistoryGroupTest.list(groupScreen).getChildAt(3).findViewById(R.id.word_transit).performClick();
        HistoryGroupTest.idle();
        assertEquals(group.substring(0, group.lastIndexOf("_")),
                HistoryGroupTest.findEdit(HistoryGroupTest.dialog().getWindow().getDecorView()).getText().toString());
    }

    @Test
    public void withoutBookmarksTheImportFails() throws Exception {
        // No "bookmark" extra is sent, so there is nothing to import and the fail message is
        // expected.
        ImportActivity screen = openImport("iap", lifeId());
        screen.findViewById(R.id.btn_backup).performClick();
        waitForMessage(screen, R.string.import_bookmarks_msg_fail);
    }

    @Test
    public void aFullGroupListShowsTheLimit() throws Exception {
        ImportActivity screen = openImport("bookmark", record("favorite", HistoryDBHelper.encodeData(5, "maison", "")));
        ArrayList<String> groups = SharedClass.getBookmarkGroup(screen, "eng-fre-dict");
        while (groups.size() < SharedClass.bookmarkgroup_limit + 3) groups.add("Mine_" + SharedClass.randomString(16));
        SharedClass.updateBookmarkGroup(screen, "eng-fre-dict", groups);
        screen.findViewById(R.id.btn_backup).performClick();
        waitForMessage(screen, R.string.full_bookmarkgroup_msg);
        assertEquals(groups, SharedClass.getBookmarkGroup(screen, "eng-fre-dict"));
    }

    /** The Drive replacement server, for the screen's Drive "pro backup". */
    private void useDrive(Activity screen) throws Exception {
        driveDir = folder.newFolder("drive");
        drive = new DriveServer(driveDir);
        // Written into the screen's default preferences under ROOT_URL_KEY so the Drive calls go
        // to the local server; it needs the screen, so it runs after openImport.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString(DriveServiceHelper.ROOT_URL_KEY, drive.getRootUrl()).commit();
    }

    /** The content of the pro backup on Drive, "" when there is none. */
    private String driveFile(Activity screen) {
        try {
            // The backup is named after getProBackupFileID plus ".bin"; until an upload happens
            // the file is missing, the read throws and "" comes back, which lets waitFor keep
            // polling.
            File file = new File(driveDir, SharedClass.getProBackupFileID(screen) + ".bin");
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void signIn(Activity screen) throws Exception {
        // Any started-for-result activity with a request code other than 1 is removed from the
        // queue, so the loop reaches the sign-in request even when other launches came first.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
            if (next != null && next.requestCode != 1) shadowOf(screen).getNextStartedActivityForResult();
            return next != null && next.requestCode == 1;
        });
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK with an account name to the screen, as a completed sign-in would.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
    }

    @Test
    public void thisAppsLifetimeIdRestoresPremiumAndBacksItUp() throws Exception {
        ImportActivity screen = openImport("iap", lifeId());
        useDrive(screen);
        screen.findViewById(R.id.btn_restore).performClick();
        // Restoring with this app's lifetime id sets pro, shows the success message and leaves the
        // id both in the local backup file and on Drive; checkPro afterwards must keep pro true.
        signIn(screen);
        assertTrue(SharedClass.pro);
        waitForMessage(screen, R.string.purchase_result_success2);
        assertEquals(lifeId(), SharedClass.getProBackupFile(screen));
        assertEquals(lifeId(), driveFile(screen));
        SharedClass.checkPro(screen);
        assertTrue(SharedClass.pro);
    }

    @Test
    public void aDriveBackupHoldingASubscriptionIdGetsTheLifetimeIdAlone() throws Exception {
        ImportActivity screen = openImport("iap", lifeId());
        useDrive(screen);
        String yearly = screen.getString(R.string.pro_id_sub);
        SharedClass.setProBackupFile(screen, yearly);
        // With the subscription id stored locally, findFile plus sign-in uploads it, so Drive
        // holds the yearly id before the restore.
        screen.findFile();
        signIn(screen);
        waitFor(() -> yearly.equals(driveFile(screen)));
        // The local copy is emptied so the restore must write the lifetime id; Drive ends up
        // holding that id alone, replacing the subscription id.
        SharedClass.setProBackupFile(screen, "");
        screen.findViewById(R.id.btn_restore).performClick();
        waitFor(() -> lifeId().equals(driveFile(screen)));
        assertEquals(lifeId(), SharedClass.getProBackupFile(screen));
    }

    @Test
    public void anUnknownIdIsRefused() throws Exception {
        // An id other than this app's lifetime id is refused before any Drive setup is needed, and
        // checkPro leaves the user free.
        ImportActivity screen = openImport("iap", "other_pro_life");
        screen.findViewById(R.id.btn_restore).performClick();
        waitForMessage(screen, R.string.purchase_result_fail_restore);
        SharedClass.checkPro(screen);
        assertFalse(SharedClass.pro);
    }
}
