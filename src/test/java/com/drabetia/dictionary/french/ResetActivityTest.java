/*
 * Tests ResetActivity's three actions: resetting settings, erasing bookmarks and erasing both. The
 * @Before stores font size 4 and list mode off, opens BravoDict so SharedClass.historyDB exists,
 * adds one favorite bookmark and opens the reset screen. confirm types the confirmation word into
 * the first dialog, taps the first entry of the second dialog, waits for the restart intent and
 * starts BravoDict from it, so each test checks what the fresh start reads back.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {
    private ResetActivity reset;

    /** Stored settings and a bookmark, then the reset screen opened with the intent Settings builds. */
    @Before
    public void open() {
        // Non-default values, so a settings reset shows up as font size index 2 and list mode
        // true.
        prefs().edit().putInt("font_size", 4).putBoolean("list_mode", false).commit();
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        // Word 12 in the current dictionary goes into FAVORITE; bookmarks() counts that group, so
        // it starts at 1.
        SharedClass.historyDB.b_insert_dict(12, LangConfig.current_dict, HistoryDBHelper.FAVORITE);
        reset = Robolectric.buildActivity(ResetActivity.class, new Intent(home, ResetActivity.class)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Lets the app's worker threads finish and their results reach the screen. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms sleep and looper idling; it returns silently on timeout, and
        // the caller's next read fails instead.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static EditText input(View view) {
        // Depth-first search for the first EditText in the dialog's view tree; null when there is
        // none.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private Dialog type(int row, String word) {
        // The row click opens the confirmation dialog; idling shows it before the word is typed
        // and the positive button pressed.
        reset.findViewById(row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText(word);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /** Confirms twice, waits for the work and cold-starts the app as the screen asks. */
    private void confirm(int row, String word) throws Exception {
        type(row, word);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_content)).getChildAt(0).performClick();
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent restart = shadowOf(reset).getNextStartedActivity();
        assertEquals(BravoDict.class.getName(), restart.getComponent().getClassName());
        // The restart must carry exactly NEW_TASK and CLEAR_TASK, so the app starts over in a new
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The static font size index is set to 0, a value no test expects, so the asserts only
        // pass if the new BravoDict reads the setting from storage.
        SharedClass.font_size_index = 0;
        SharedClass.list_mode = true;
        Robolectric.buildActivity(BravoDict.class, restart).setup();
    }

    private int bookmarks() {
        return SharedClass.historyDB.checkBookmarkNum(HistoryDBHelper.FAVORITE);
    }

    @Test
    public void resetSettingsBringsTheDefaultsBack() throws Exception {
        // Premium is unlocked before the reset to check that it survives: settings return to font
        // size 2 and list mode on, while pro and the bookmark stay.
        SharedClass.unLock(reset, false);
        CheckPremiumHelper.updateExpiry(reset, -1L);
        confirm(R.id.reset_setting, "reset");
        assertEquals("a purchase is no setting", true, SharedClass.pro);
        assertEquals(2, SharedClass.font_size_index);
        assertEquals(true, SharedClass.list_mode);
        assertEquals(1, bookmarks());
    }

    @Test
    public void eraseBookmarksEmptiesTheGroups() throws Exception {
        confirm(R.id.erase_bookmark, "bookmark");
        assertEquals(0, bookmarks());
        // Erasing bookmarks leaves the settings alone, so font size 4 from the @Before remains.
        assertEquals(4, SharedClass.font_size_index);
    }

    @Test
    public void eraseEverythingDoesBoth() throws Exception {
        confirm(R.id.erase_all, "ERASE");
        assertEquals(0, bookmarks());
        assertEquals(2, SharedClass.font_size_index);
        assertEquals(true, SharedClass.list_mode);
    }

    @Test
    public void aMistypedWordDoesNothing() {
        // "erse" does not match the required word, so no restart happens; after 150 ms a different
        // dialog is showing, and the stored font size and bookmark are unchanged.
        Dialog first = type(R.id.erase_all, "erse");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals(4, prefs().getInt("font_size", 0));
        assertEquals(1, bookmarks());
    }
}
