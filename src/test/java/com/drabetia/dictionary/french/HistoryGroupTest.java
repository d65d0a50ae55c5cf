/*
 * Tests the bookmark groups screen, which lists each group with its word count. Each test closes
 * and drops the static database handles, clears the premium flag and sets the current dictionary,
 * then opens the screen from the home menu and polls until rows appear. Adding, renaming,
 * dragging, deleting and undoing all are staged on screen. They reach the stored group list only
 * when done is chosen, which the test reads back with getBookmarkGroup. Helpers read row labels,
 * type into the name dialog and send raw touch events to drag a row by its grabber.
 */
package com.drabetia.dictionary.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryGroupTest {
    /**
     * Stored group keys, used exactly as written.
     */
    static final String H = "history_olxnRqRzMEFBCrZE", F = "favorite_dnbDHkhnMUABwrfR", N = "notes_SIYkjzAXNksUevvd";
    /**
     * The test expects this key to be shown as "Work" with its count.
     */
    static final String DICT = "eng-fre-dict", WORK = "Work_abcdefghijklmnop";
    Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Closes a database left open by an earlier test before the reference is dropped.
        if (SharedClass.historyDB != null) SharedClass.historyDB.close();
        SharedClass.historyDB = null;
        SharedClass.dbConnect = null;
        SharedClass.pro = false;
        LangConfig.current_dict = DICT;
    }

    /** The app started, the home menu's groups entry opens the screen once its list has loaded. */
    HistoryGroup open() {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_groups));
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<HistoryGroup> c = Robolectric.buildActivity(HistoryGroup.class, intent).setup();
        // Polls up to 200 times, each with a 10 ms real sleep and 50 ms of looper time, until the
        // list has rows; it returns even if the list is still empty.
        for (int i = 0; i < 200 && rows(c.get()).size() == 0; i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return c.get();
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.historyList);
    }

    static ArrayList<String> rows(Activity a) {
        ArrayList<String> texts = new ArrayList<>();
        RecyclerView rv = list(a);
        // rv may be null before the layout is inflated, and the method then returns an empty list.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++)
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.word)).getText().toString());
        return texts;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Types a name into the shown name dialog and presses OK. */
    static void name(String text) {
        AlertDialog d = dialog();
        // The dialog's input is found by a depth-first search of its decor view, with no id
        // needed.
        EditText input = findEdit(d.getWindow().getDecorView());
        input.setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's button handling and the list refresh run.
        idle();
    }

    static EditText findEdit(View v) {
        // Returns the first EditText found in depth-first order, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** Drags a row by its grabber down past the next row, as a finger does. */
    static void dragDown(Activity a, int from) {
        RecyclerView rv = list(a);
        View grabber = rv.getChildAt(from).findViewById(R.id.grabber);
        int[] g = new int[2], r = new int[2];
        grabber.getLocationInWindow(g);
        rv.getLocationInWindow(r);
        // dispatchTouchEvent takes coordinates local to the list, so the grabber's centre is
        // shifted by the list's window position. A grabber at window x 300, 40 px wide, in a list
        // at x 0 gives x = 320.
        float x = g[0] - r[0] + grabber.getWidth() / 2f, y = g[1] - r[1] + grabber.getHeight() / 2f;
        // Moves down the next row's height plus half the dragged row's, so with 100 px rows dy is
        // 150 and the finger ends past the middle of the next row.
        float dy = rv.getChildAt(from + 1).getHeight() + rv.getChildAt(from).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of dy/6 each, 20 ms apart in event time, with the looper idled between them so
        // the drag handling sees gradual motion.
        for (int i = 1; i <= 6; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 6, 0));
            idle();
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    @Test
    public void groupsAreEditedStagedAndSavedOnDone() {
        // The history database must be set up before groups and entries are seeded.
        SharedClass.loadDatabaseSettings(ctx);
        SharedClass.initDB(ctx);
        SharedClass.updateBookmarkGroup(ctx, new ArrayList<>(Arrays.asList(H, F, N, WORK)));
        // Seeds one history entry, two in F and one in WORK, giving the counts 1, 2, 0, 1 that the
        // list shows.
        SharedClass.historyDB.insert_dict(7, "", DICT);
        SharedClass.historyDB.b_insert_dict(3, DICT, F);
        SharedClass.historyDB.b_insert_dict(4, DICT, F);
        SharedClass.historyDB.b_insert_dict(5, DICT, WORK);
        HistoryGroup a = open();
        assertEquals(Arrays.asList("History (1)", "Bookmarks (2)", "Notes (0)", "Work (1)"), rows(a));

        // add: an empty name is refused, the dialog stays
        a.findViewById(R.id.fab).performClick();
        idle();
        // A name of only spaces is refused and the dialog stays open.
        name("  ");
        assertTrue(dialog().isShowing());
        name("Travel");
        // A new group is appended as row 4 with no words.
        assertEquals("Travel (0)", rows(a).get(4));

        // rename Work; its words stay counted under the new name
        list(a).getChildAt(3).findViewById(R.id.word_transit).performClick();
        idle();
        name("Job");
        assertEquals("Job (1)", rows(a).get(3));

        // Dragging row 0 below row 1 swaps History and Bookmarks.
        dragDown(a, 0);
        assertEquals("Bookmarks (2)", rows(a).get(0));
        assertEquals("History (1)", rows(a).get(1));

        // delete the renamed group that holds a bookmark: the warning shows
        list(a).getChildAt(3).findViewById(R.id.del).performClick();
        idle();
        assertEquals(ctx.getString(R.string.remove_group_msg), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Five rows minus the deleted group leaves four.
        assertEquals(4, rows(a).size());

        // Undo all drops every staged change: Travel, the rename, the reorder and the delete.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.undo_all_option));
        idle();
        assertEquals(Arrays.asList("History (1)", "Bookmarks (2)", "Notes (0)", "Work (1)"), rows(a));

        // Moves Notes below Work; done then saves that order.
        dragDown(a, 2);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.done_option));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList(H, F, WORK, N), SharedClass.getBookmarkGroup(ctx));
        // Opening the screen again shows the saved order, not a staged one.
        a = open();
        assertEquals(Arrays.asList("History (1)", "Bookmarks (2)", "Work (1)", "Notes (0)"), rows(a));

        // a group renamed then deleted goes with its bookmarks
        list(a).getChildAt(2).findViewById(R.id.word_transit).performClick();
        idle();
        name("Job");
        list(a).getChildAt(2).findViewById(R.id.del).performClick();
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.done_option));
        assertEquals(Arrays.asList(H, F, N), SharedClass.getBookmarkGroup(ctx));
        // Four entries were seeded; deleting the group removes its one bookmark, leaving 3.
        assertEquals(3, DatabaseUtils.queryNumEntries(SharedClass.historyDB.getReadableDatabase(), "entry"));
    }

    @Test
    public void freeUserAtTheLimitGetsThePremiumPrompt() {
        ArrayList<String> groups = new ArrayList<>(Arrays.asList(H, F, N));
        // Adds three groups to the three built in, six in all, which the test expects to be the
        // free user's limit.
        for (int i = 0; i < 3; i++) groups.add("G" + i + "_" + SharedClass.randomString(16));
        SharedClass.updateBookmarkGroup(ctx, groups);
        HistoryGroup a = open();
        a.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(ctx.getString(R.string.premium_locked), title(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the premium prompt starts InAppDialog.
        assertEquals("com.drabetia.dictionary.french.InAppDialog", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
