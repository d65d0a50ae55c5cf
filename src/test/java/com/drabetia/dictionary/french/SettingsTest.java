/*
 * Robolectric tests of the Settings screen, which each test reaches from the home activity's menu
 * as a user would. Small helpers stand in for the user: choose clicks a row and picks an item from
 * the list dialog it opens, next takes the activity a click started, and value reads what a row
 * shows. The tests then check the SharedClass statics, what other screens show, and which intents
 * go out. restart brings the home activity up again over scrambled statics, so the checks after it
 * test what was stored. The restore test points the Drive client at a loopback DriveServer and
 * answers the sign-in request itself.
 */
package com.drabetia.dictionary.french;

import static com.drabetia.dictionary.french.ResetActivityTest.idle;
import static com.drabetia.dictionary.french.ResetActivityTest.prefs;
import static com.drabetia.dictionary.french.ResetActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import standin.drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept beside the activity so that restart can take this same Settings through pause, stop and
     * destroy.
     */
    private ActivityController<Settings> controller;
    private Settings settings;

    /** Opens Settings as the user does: the home screen's menu. */
    @Before
    public void open() {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.settings_option);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(Settings.class, intent).setup();
        settings = controller.get();
    }

    private void choose(int row, int item) {
        settings.findViewById(row).performClick();
        idle();
        // The row's click is expected to show a list dialog, found as the latest dialog. The item
        // view is built from the adapter because performItemClick wants a view to hand to the
        // listener, and item serves as both position and id.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    private Intent next(Activity activity) {
        idle();
        // getNextStartedActivity removes the intent it returns, so each call gives the next start
        // not yet taken, or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String value(int row) {
        return ((TextView) settings.findViewById(row).findViewById(R.id.value)).getText().toString();
    }

    /** A cold start of the app: the statics read back from what is stored. */
    private void restart() {
        controller.pause().stop().destroy();
        // -1, null and a flipped list_mode all differ from what the test chose, so each assert
        // after restart only passes if starting the home screen reads the stored value back.
        SharedClass.font_size_index = -1;
        SharedClass.voice1 = SharedClass.voice2 = null;
        SharedClass.list_mode = !SharedClass.list_mode;
        Robolectric.buildActivity(BravoDict.class).setup();
    }

    @Test
    public void choicesAreStoredAndLoadedAgainAtTheNextStart() {
        choose(R.id.font_size, 4);
        choose(R.id.def_type, 1);
        choose(R.id.voice_1, 1);
        choose(R.id.voice_2, 1);
        SeekBar speed = settings.findViewById(R.id.voice_speed).findViewById(R.id.slide_bar);
        speed.setProgress(4);
        // setProgress does not call onStopTrackingTouch, so the test calls it by hand as a
        // released drag would. Progress 4 is expected back as sound_speed 50 after restart.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(settings.getString(R.string.font_size_extra_large), value(R.id.font_size));
        assertEquals(settings.getResources().getStringArray(R.array.definition_str)[1], value(R.id.def_type));
        assertEquals("British English", value(R.id.voice_1));
        assertEquals("French (Canada)", value(R.id.voice_2));

        restart();
        assertEquals(4, SharedClass.font_size_index);
        assertFalse(SharedClass.list_mode);
        assertEquals("en-GB", SharedClass.voice1);
        assertEquals("fr-CA", SharedClass.voice2);
        assertEquals(50f, SharedClass.sound_speed, 0f);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search of the view tree for a TextView whose whole text equals text; a text
        // that is only part of a longer one is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theWordDetailsShowDefinitionsInTheChosenDisplay() {
        choose(R.id.def_type, 1);
        Intent intent = new Intent(settings, ResultDetails.class).putExtra("id", 81699).putExtra("word", "apple");
        ResultDetails details = Robolectric.buildActivity(ResultDetails.class, intent).setup().get();
        idle();
        View root = details.getWindow().getDecorView();
        // With definition display item 1 the meanings are expected on one line. Because shows
        // needs an exact match, the next assert proves that the second meaning is not a text of
        // its own.
        assertTrue(shows(root, "1. pomme  2. pommier"));
        assertFalse(shows(root, "2. pommier"));
    }

    @Test
    public void fontSizeEnlargesTheTipsText() {
        settings.findViewById(R.id.search_tips).performClick();
        float normal = tipsText().getTextSize();
        choose(R.id.font_size, 4);
        // The tips screen is opened again so that its text is measured as built under the new
        // size.
        settings.findViewById(R.id.search_tips).performClick();
        // Item 4 is expected to scale the text by 1.3, within half a pixel for rounding; for
        // example, a normal size of 20 px becomes 26 px.
        assertEquals(normal * 1.3f, tipsText().getTextSize(), 0.5f);
    }

    private TextView tipsText() {
        // Checks the title and a word of the tips text, so a wrong screen fails before its size is
        // read.
        GeneralInfo tips = Robolectric.buildActivity(GeneralInfo.class, next(settings)).setup().get();
        assertEquals(settings.getString(R.string.tips_title), tips.getTitle().toString());
        TextView details = tips.findViewById(R.id.details);
        assertTrue(details.getText().toString().contains("récapitulation"));
        return details;
    }

    @Test
    public void acknowledgementsOpenWithTheirText() {
        settings.findViewById(R.id.ack).performClick();
        GeneralInfo ack = Robolectric.buildActivity(GeneralInfo.class, next(settings)).setup().get();
        assertEquals(settings.getString(R.string.ack_title), ack.getTitle().toString());
        assertEquals(settings.getString(R.string.ack_details), ((TextView) ack.findViewById(R.id.details)).getText().toString());
    }

    @Test
    public void shareFeedbackAboutAndRatingSendTheirIntents() {
        settings.findViewById(R.id.share).performClick();
        // The started intent carries the send intent as EXTRA_INTENT, as a chooser intent does, so
        // the share text is checked on the inner one.
        Intent share = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getPackageName()));

        // Context items are selected by id alone. The asserts tie id 6 to the feedback mail, 3 to
        // the home page and 10 to the rating dialogs.
        settings.onContextItemSelected(new RoboMenuItem(6));
        Intent mail = next(settings);
        assertEquals("mailto:" + settings.getString(R.string.email), mail.getDataString());
        assertEquals("Problem: " + settings.getString(R.string.app_name) + " (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.onContextItemSelected(new RoboMenuItem(3));
        assertEquals(SharedClass.homePage, next(settings).getDataString());

        settings.onContextItemSelected(new RoboMenuItem(10));
        idle();
        Dialog stars = ShadowDialog.getLatestDialog();
        ((RatingBar) ((ViewGroup) stars.findViewById(R.id.wrapper_content)).getChildAt(0)).setRating(5);
        idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), next(settings).getDataString());
        assertTrue(SharedClass.compareStarRating(settings));
    }

    @Test
    public void upgradeOpensThePremiumScreen() {
        settings.findViewById(R.id.upgrade_premium).performClick();
        assertEquals(InAppDialog.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void restoreWithNothingBoughtSaysSo() throws Exception {
        DriveServer drive = new DriveServer(Files.createTempDirectory("drive").toFile());
        // The Drive client takes its server address from this preference, so the restore reaches a
        // DriveServer whose folder is new and empty.
        prefs().edit().putString(DriveServiceHelper.ROOT_URL_KEY, drive.getRootUrl()).commit();
        while (shadowOf(settings).getNextStartedActivityForResult() != null) ;
        settings.findViewById(R.id.restore_premium).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The test plays the sign-in screen: RESULT_OK with an account name under
        // KEY_ACCOUNT_NAME.
        shadowOf(settings).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Stopped only after the answer dialog shows, so the restore's Drive calls can still reach
        // it until then.
        drive.stop();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.purchase_result_fail_restore), message.getText().toString());
        assertFalse(SharedClass.pro);
    }
}
