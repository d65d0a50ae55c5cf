/*
 * Drives the dictionaries screen end to end under Robolectric. Each test starts a fresh
 * DownloadServer serving files from target/download and points the "download_server" preference at
 * it. The test then reaches DictSelect through the home screen's menu after a word lookup. The
 * helpers read the dictionary row's action label, tap an option in that row's dialog, and pump the
 * main looper until the screen either starts another activity or shows a message dialog. Because
 * SharedClass keeps database handles and paths in static fields, they are reset before each test,
 * and the server is stopped after each one.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.download.DownloadServer;

/** The dictionaries screen (download, update, uninstall) through the screens, with the download server stand-in serving target/download. */
@RunWith(RobolectricTestRunner.class)
public class DictSelectTest {
    /**
     * Created in startServer and stopped in stopServer, so each test gets its own server and port.
     */
    DownloadServer server;
    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // These static fields outlive a single test in the same JVM. Nulling them makes the code
        // under test open its databases again instead of reusing handles from an earlier test.
        SharedClass.dbConnect = null;
        SharedClass.DB_PATH = "";
        SharedClass.dbExtra = null;
        SharedClass.historyDB = null;
        // Port 0 lets the server bind any free port; getUrl then reports the one it actually got.
        server = new DownloadServer(new File("target/download"), 0);
        // commit writes synchronously, so the URL is stored before any activity reads the
        // preference.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("download_server", server.getUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types the word in the home search box and gives the first word the search screen lists. */
    private static String lookUp(BravoDict home, String word) {
        ((EditText) home.findViewById(R.id.search_box)).setText(word);
        // Robolectric does not launch activities by itself, so the intent the home screen sent is
        // replayed into a SearchActivity built here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get().results.get(0).getDisplayWord();
    }

    /** Starts the app, looks a word up (which installs the dictionary), then opens DictSelect from the home menu. */
    private DictSelect openFromMenu() {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        assertEquals("chat", lookUp(home, "chat"));
        shadowOf(home).clickMenuItem(R.id.menu_dict);
        return Robolectric.buildActivity(DictSelect.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads row index 1, the same row that choose taps and whose title
     * updateUninstallAndDownloadAgain checks.
     */
    private static String action(DictSelect screen) {
        RecyclerView list = screen.findViewById(R.id.dictList);
        return ((TextView) list.getChildAt(1).findViewById(R.id.action_option)).getText().toString();
    }

    /** Taps the dictionary row, then the dialog's option that starts with the text. */
    private static void choose(DictSelect screen, String option) {
        RecyclerView list = screen.findViewById(R.id.dictList);
        list.getChildAt(1).findViewById(R.id.card_area).performClick();
        // The latest dialog is the one the row click just opened; its options are the children of
        // wrapper_content.
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_content);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Options are matched by prefix, so a label that carries extra text after the given
            // string still matches, and the first match wins.
            if (((TextView) options.getChildAt(i).findViewById(R.id.word)).getText().toString().startsWith(option)) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with the wanted option text as the message when no option label starts with it.
        throw new AssertionError(option);
    }

    /** Runs the tasks until the screen starts another activity or shows a dialog with a message. */
    private static Intent await(DictSelect screen) throws InterruptedException {
        // Up to 2400 rounds with a 50 ms real sleep, roughly two minutes, gives background
        // download threads time to run while idle() runs the main-thread callbacks they post.
        for (int i = 0; i < 2400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A started activity is checked first, and its intent is returned so the caller can
            // build that activity.
            if (next != null) return next;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // ProgressDialog extends the platform AlertDialog, not the androidx one, so the
            // download progress dialog does not end the wait. Only a showing androidx AlertDialog
            // with a message view does, and null tells the caller it was a dialog, not navigation.
            if (dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) return null;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Installs the extra data, chooses KK / DJ in Settings' phonetics dialog, then opens words' details. */
    @Test
    public void phoneticsChosenInSettingsShowInWordDetails() throws Exception {
        DictSelect screen = openFromMenu();
        choose(screen, ctx.getString(R.string.update));
        // await returns the intent the screen sent to the home screen once the update finished;
        // that intent is replayed here.
        BravoDict home = Robolectric.buildActivity(BravoDict.class, await(screen)).setup().get();
        shadowOf(home).clickMenuItem(R.id.settings_option);
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets the Settings screen's posted work run before its phonetic row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View row = settings.findViewById(R.id.phonetic_1);
        row.performClick();
        ListView systems = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Taps list position 2 of the phonetics dialog, and the row's value then reads "KK / DJ".
        systems.performItemClick(systems.getAdapter().getView(2, null, systems), 2, 2);
        assertEquals("KK / DJ", ((TextView) row.findViewById(R.id.value)).getText().toString());
        assertEquals("KK /tʃiz/  DJ /tʃi:z/", phonetic("cheese"));

        SharedClass.dbExtra.close();
        SharedClass.dbExtra = null; // a cold start reads the choice and opens the extra data again
        // Also cleared, so the next details lookup cannot reuse a phonetic setting still held in
        // memory.
        SharedClass.eng_phonetic = null;
        assertEquals("KK /ˈæpḷ/  DJ /ˈæpl/", phonetic("apple"));
    }

    private static String phonetic(String word) {
        // Opens the word's details through SearchTest.details and reads the text of its phonetic
        // view.
        return ((TextView) SearchTest.details(word).findViewById(R.id.phonetic)).getText().toString();
    }

    @Test
    public void updateUninstallAndDownloadAgain() throws Exception {
        DictSelect screen = openFromMenu();
        assertEquals("French <-> English", ((TextView) ((RecyclerView) screen.findViewById(R.id.dictList))
                .getChildAt(1).findViewById(R.id.title)).getText());
        // With the dictionary installed but the extra data not yet, the row offers update.
        assertEquals(ctx.getString(R.string.update), action(screen));

        choose(screen, ctx.getString(R.string.update));
        Intent next = await(screen);
        assertEquals(BravoDict.class.getName(), next.getComponent().getClassName());
        // getShownDialogs keeps every dialog shown so far, so the progress dialog can be checked
        // after it has closed. Progress above zero shows the download reported progress.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
                && ((ProgressDialog) d).getMax() == 16394 && ((ProgressDialog) d).getProgress() > 0));
        // The installed file's length must equal ExtraDBHelper.DATABASE_SIZE.
        assertEquals(ExtraDBHelper.DATABASE_SIZE, new File(SharedClass.DB_PATH_EXTRA + "eng_extra.jpg").length());
        assertTrue(SharedClass.dbExtra.isLatest());
        assertTrue(SharedClass.dbExtra.getPhonetic(SharedClass.dbExtra.getIdByWord("cheese")).containsValue("tʃiːz"));
        SharedClass.dbExtra.close();
        SharedClass.dbExtra = null; // a cold start: the installed extra data opens again
        BravoDict home = Robolectric.buildActivity(BravoDict.class, next).setup().get();
        shadowOf(home).clickMenuItem(R.id.settings_option);
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The phonetic setting row is visible once the extra data has been opened again from disk.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.phonetic_1).getVisibility());

        screen = openFromMenu();
        // The resource name intalled is used as it stands.
        assertEquals(ctx.getString(R.string.intalled), action(screen));
        choose(screen, ctx.getString(R.string.uninstall));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the uninstall work queued by the confirmation button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", LangConfig.current_dict);
        home = Robolectric.buildActivity(BravoDict.class).setup().get();
        // With no current dictionary, a freshly started home screen sends the user straight to
        // DictSelect.
        assertEquals(DictSelect.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Built without an intent, as the home screen's redirect would open it.
        screen = Robolectric.buildActivity(DictSelect.class).setup().get();
        assertEquals(ctx.getString(R.string.download), action(screen));
        choose(screen, ctx.getString(R.string.download));
        next = await(screen);
        assertEquals(BravoDict.class.getName(), next.getComponent().getClassName());
        // Downloading sets the current dictionary back to "eng-fre-dict".
        assertEquals("eng-fre-dict", LangConfig.current_dict);
        assertEquals("chat", lookUp(Robolectric.buildActivity(BravoDict.class, next).setup().get(), "chat"));
    }

    @Test
    public void aZipLeftCompleteOnDiskWaitsForTheOtherDownload() throws Exception {
        DictSelect screen = openFromMenu();
        choose(screen, ctx.getString(R.string.uninstall));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Puts a complete copy of the served file in ZIP_PATH before the download starts, so the
        // test covers a zip that is already whole on disk.
        Files.copy(new File("target/download/dictPic.jpg").toPath(), new File(SharedClass.ZIP_PATH + "dictPic.jpg").toPath());
        screen = Robolectric.buildActivity(DictSelect.class).setup().get();
        choose(screen, ctx.getString(R.string.download));
        // Blocks the test thread until the download task has finished.
        screen.downloadTask.get();
        // The other zip is still fetched in full, so its length equals SharedClass.EXTRA_ZIP_SIZE.
        assertEquals(SharedClass.EXTRA_ZIP_SIZE, new File(SharedClass.ZIP_PATH + "eng_extra.jpg").length());
        // The task's results reach the main thread only when the looper runs, which await does.
        assertEquals(BravoDict.class.getName(), await(screen).getComponent().getClassName());
        assertTrue(SharedClass.dbExtra.isLatest());
    }

    /** Taps Update and waits for the download error. */
    private void updateFails(DictSelect screen) throws InterruptedException {
        choose(screen, ctx.getString(R.string.update));
        // A null result means await stopped on a message dialog, not on navigation.
        assertEquals(null, await(screen));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Checked by prefix, so any detail appended after the error text is ignored.
        assertTrue(message.getText().toString().startsWith(ctx.getString(R.string.cannot_download_dictionary)));
    }

    @Test
    public void downloadWithTheNetworkOffShowsTheError() throws Exception {
        DictSelect screen = openFromMenu();
        // With no active network reported by the shadow ConnectivityManager, the update must fail
        // before any request is made.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        updateFails(screen);
    }

    @Test
    public void downloadWithNoLinkAnsweringShowsTheError() throws Exception {
        DictSelect screen = openFromMenu();
        // Points the download at port 1 on the loopback address, where the test expects no server
        // to accept the connection.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("download_server", "http://127.0.0.1:1/").commit();
        updateFails(screen);
    }
}
