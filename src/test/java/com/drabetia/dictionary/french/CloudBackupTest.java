/*
 * Runs the cloud backup screen end to end against a DriveServer that keeps its files in a
 * temporary folder. Each test opens CloudBackup from BravoDict's menu, answers the sign-in
 * request, and waits for the dialog the Drive work shows. setUp points DriveServiceHelper at that
 * server through the default preferences and resets static SharedClass state, and tearDown stops
 * the server and closes any history database opened. The helpers are used in the order open, a
 * button click, signIn, then await, since each step reads what the one before it started.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DriveServer drive;
    private File driveDir;
    /**
     * The dialog await last returned, kept so the next await waits for a new dialog instead of
     * returning the same one again.
     */
    private Dialog last;

    @Before
    public void setUp() throws Exception {
        driveDir = tmp.newFolder("drive");
        drive = new DriveServer(driveDir);
        // historyDB and pro are static and outlive a test, so each test starts from a null
        // database and without premium.
        SharedClass.historyDB = null;
        SharedClass.pro = false;
        // commit writes synchronously, so the server URL is stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(DriveServiceHelper.ROOT_URL_KEY, drive.getRootUrl()).commit();
    }

    @After
    public void tearDown() {
        drive.stop();
        if (SharedClass.historyDB != null) SharedClass.historyDB.close();
    }

    private CloudBackup open() {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_cloud_backup);
        // The menu item only starts CloudBackup for a result; the test takes that intent and
        // builds the activity itself.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CloudBackup.class, intent).setup().get();
    }

    /** The host answers the sign-in request: an account, or a cancel when account is null. */
    private void signIn(CloudBackup cloud, String account) {
        ShadowActivity.IntentForResult request = shadowOf(cloud).getNextStartedActivityForResult();
        // Request code 1 is the sign-in request. A cancel comes back with no data, and an account
        // comes back as KEY_ACCOUNT_NAME in the result intent.
        assertEquals(1, request.requestCode);
        shadowOf(cloud).receiveResult(request.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                account == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
    }

    /** Runs the main thread until a new alert dialog shows (the Drive calls answer from their own thread). */
    private AlertDialog await() throws InterruptedException {
        // Polls for up to 60 seconds, idling the main looper every 10 ms so results posted from
        // the Drive thread run. A dialog counts only if it is not last, is an AlertDialog and is
        // showing.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != last && d instanceof AlertDialog && d.isShowing()) {
                last = d;
                return (AlertDialog) d;
            }
            Thread.sleep(10);
        }
        fail("no dialog");
        // Never reached, because fail throws, but the method still needs a return.
        return null;
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private AlertDialog backup() throws Exception {
        CloudBackup cloud = open();
        cloud.findViewById(R.id.btn_backup).performClick();
        signIn(cloud, "user@example.com");
        AlertDialog done = await();
        assertEquals(cloud.getString(R.string.backup_bookmarks_msg_success), message(done));
        String label = ((TextView) cloud.findViewById(R.id.last_backup_date)).getText().toString();
        assertFalse(SharedClass.getBackupTime(cloud).isEmpty());
        // The label must be last_backup_date with its % replaced by the stored backup time, which
        // the line above checks is not empty.
        assertEquals(cloud.getString(R.string.last_backup_date).replace("%", SharedClass.getBackupTime(cloud)), label);
        return done;
    }

    /** Opens the screen, restores, and gives the rows of the backup chooser. */
    private ViewGroup chooser(CloudBackup cloud) throws Exception {
        cloud.findViewById(R.id.btn_restore).performClick();
        signIn(cloud, "user@example.com");
        // The rows of the chooser are the children of wrapper_content in the dialog that answers
        // the restore.
        return (ViewGroup) await().findViewById(R.id.wrapper_content);
    }

    @Test
    public void backupThenRestoreThisDevicesBackup() throws Exception {
        String dict = LangConfig.current_dict;
        Robolectric.buildActivity(BravoDict.class).setup();
        // a group name and a word with the format's separators and accents, and a second dictionary
        String group = "Trip|été_" + SharedClass.randomString(16);
        ArrayList<String> groups = SharedClass.getBookmarkGroup(RuntimeEnvironment.getApplication());
        groups.add(group);
        SharedClass.updateBookmarkGroup(RuntimeEnvironment.getApplication(), dict, groups);
        SharedClass.updateBookmarkGroup(RuntimeEnvironment.getApplication(), "eng-chi-dict",
                new ArrayList<>(Arrays.asList(HistoryGroupTest.H, HistoryGroupTest.F, HistoryGroupTest.N)));
        SharedClass.historyDB.b_insert_dict(12, dict, group);
        SharedClass.historyDB.b_insert_dict(7, dict, HistoryDBHelper.FAVORITE);
        SharedClass.historyDB.b_insert_dict(7, "eng-chi-dict", HistoryGroupTest.F);
        SharedClass.historyDB.insert_dict("a+b café", "déf | 1", 0, dict);
        // The exported text and group list taken here are what a restore must bring back exactly.
        String saved = SharedClass.historyDB.export();
        ArrayList<String> savedGroups = SharedClass.getBookmarkGroup(RuntimeEnvironment.getApplication());

        backup();
        // One backup gives exactly one .json file, whose text holds a string ending in .dict.
        File[] files = driveDir.listFiles((d, n) -> n.endsWith(".json"));
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains(".dict\""));

        // Changes made after the backup are an extra bookmark, a bookmark in the other dictionary,
        // and the group's bookmarks cleared with the group removed; the restore must undo all of
        // them.
        SharedClass.historyDB.b_insert_dict(99, dict, HistoryDBHelper.FAVORITE);
        SharedClass.historyDB.b_insert_dict(8, "eng-chi-dict", HistoryGroupTest.F);
        SharedClass.historyDB.b_clear(group);
        groups.remove(group);
        SharedClass.updateBookmarkGroup(RuntimeEnvironment.getApplication(), dict, groups);

        CloudBackup cloud = open();
        ViewGroup rows = chooser(cloud);
        // There is one row, for the backup from this install, and its label starts with the
        // this_device text with its % removed.
        assertEquals(1, rows.getChildCount());
        TextView row = rows.getChildAt(0).findViewById(R.id.word);
        assertTrue(row.getText().toString().startsWith(cloud.getString(R.string.this_device).replace("%", "")));
        rows.getChildAt(0).performClick();
        AlertDialog done = await();
        assertEquals(cloud.getString(R.string.restore_bookmarks_msg_success), message(done));
        // The neutral button closes the dialog, and after the looper idles CloudBackup has
        // finished with RESULT_OK.
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(cloud).getResultCode());
        assertTrue(cloud.isFinishing());
        assertEquals(saved, SharedClass.historyDB.export());
        assertEquals(savedGroups, SharedClass.getBookmarkGroup(cloud));

        // a backup whose last record cannot be read restores nothing and says so
        File bin = driveDir.listFiles((d, n) -> n.endsWith(".bin"))[0];
        // Appending "|#" to the .bin data gives it an unreadable final record.
        Files.write(bin.toPath(), (new String(Files.readAllBytes(bin.toPath()), "UTF-8") + "|#").getBytes("UTF-8"));
        // A new change and a new snapshot after it, so the checks below show that the failed
        // restore wrote nothing, not even the records before the bad one.
        SharedClass.historyDB.b_insert_dict(99, dict, HistoryDBHelper.FAVORITE);
        SharedClass.updateBookmarkGroup(RuntimeEnvironment.getApplication(), dict, groups);
        saved = SharedClass.historyDB.export();
        cloud = open();
        chooser(cloud).getChildAt(0).performClick();
        assertEquals(cloud.getString(R.string.restore_bookmarks_msg_fail), message(await()));
        assertEquals(saved, SharedClass.historyDB.export());
        assertEquals(groups, SharedClass.getBookmarkGroup(cloud));
    }

    @Test
    public void anotherDevicesBackupNeedsPremium() throws Exception {
        Robolectric.buildActivity(BravoDict.class).setup();
        SharedClass.historyDB.b_insert_dict(5, LangConfig.current_dict, HistoryDBHelper.FAVORITE);
        backup();
        // this install becomes another: a new install id on another model
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("UUID").commit();
        ShadowBuild.setModel("Tablet 2");
        // With the database empty, any bookmark the locked restore wrote would show in the count
        // checked below.
        SharedClass.historyDB.clearAll();

        CloudBackup cloud = open();
        ViewGroup rows = chooser(cloud);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        AlertDialog locked = await();
        assertEquals(cloud.getString(R.string.upgrade_cloud_restore), message(locked));
        assertEquals(0, SharedClass.historyDB.checkBookmarkNum());
    }

    @Test
    public void cancelledSignInCannotAccessDrive() throws Exception {
        CloudBackup cloud = open();
        cloud.findViewById(R.id.btn_backup).performClick();
        // A cancel shows unable_access_drive. After that dialog is dismissed, a second backup with
        // an account still succeeds, so the screen stays usable after a cancel.
        signIn(cloud, null);
        AlertDialog d = await();
        assertEquals(cloud.getString(R.string.unable_access_drive), message(d));
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cloud.findViewById(R.id.btn_backup).performClick();
        signIn(cloud, "user@example.com");
        assertEquals(cloud.getString(R.string.backup_bookmarks_msg_success), message(await()));
    }

    @Test
    public void noBackupSaysSo() throws Exception {
        CloudBackup cloud = open();
        cloud.findViewById(R.id.btn_restore).performClick();
        signIn(cloud, "user@example.com");
        // With nothing in the Drive folder, a restore shows no_backup_msg instead of a chooser.
        assertEquals(cloud.getString(R.string.no_backup_msg), message(await()));
    }
}
