/*
 * Tests the purchase screens opened from BravoDict's menu: InAppDialog for premium, InAppDialog3
 * for removing ads and InAppDialog2 for the voice translator. Native graphics mode gives real text
 * layouts, so assertWhole can check that price and feature texts fit their views. Purchases are
 * controlled through reflection on BillingStore's static "paid" and "owned" fields, and Drive
 * backups through a DriveServer in a temporary folder, whose URL openPremium writes into the
 * preferences before the screen opens. setUp and tearDown both set paid to false, so purchases
 * from one test do not carry into the next.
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
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.FullScreenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.billing.BillingStore;
import standin.drive.DriveServer;

/** The premium, remove-ads and voice-translator screens, drawn as on a device so that their texts are measured. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A fresh server per test, in its own temporary folder, stopped in tearDown.
     */
    private DriveServer drive;

    @Before
    public void setUp() throws Exception {
        SharedClass.pro = false;
        setPaid(false);
        drive = new DriveServer(folder.newFolder("drive"));
    }

    @After
    public void tearDown() throws Exception {
        drive.stop();
        setPaid(false);
    }

    /** Sets the billing stand-in's paid switch, which only tests reach; unpaid also forgets what was bought. */
    private static void setPaid(boolean paid) throws Exception {
        // Both fields are static and private, so they are opened with setAccessible and written
        // with a null target; owned is only read as a Set<?> because clear() is all that is
        // needed.
        Field field = BillingStore.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
        field = BillingStore.class.getDeclaredField("owned");
        field.setAccessible(true);
        if (!paid) ((Set<?>) field.get(null)).clear();
    }

    /** The view's text is laid out whole: no more lines than the view shows, the lines (ascent to descent) within the view's height. */
    private static void assertWhole(TextView view) {
        Layout layout = view.getLayout();
        String text = view.getText().toString();
        assertTrue(text, layout.getLineCount() <= view.getMaxLines());
        // Removes the layout's extra top and bottom padding from its height; e.g. a layout height
        // of 60, top padding -4 and bottom padding 3 give 53, which must not exceed a 64-pixel
        // view less 5 and 6 of compound padding, i.e. 53.
        int height = layout.getHeight() + layout.getTopPadding() - layout.getBottomPadding();
        assertTrue(text, height <= view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());
    }

    /** The price texts of the plan cards are laid out whole. */
    private static void assertPlansWhole(Activity screen) {
        // Checks three plan cards times three price lines; lines that are not VISIBLE are skipped
        // because hidden views need not fit.
        for (int plan : new int[]{R.id.yearly, R.id.monthly, R.id.life})
            for (int line : new int[]{R.id.price_period, R.id.price_value, R.id.price_total}) {
                TextView view = screen.findViewById(plan).findViewById(line);
                if (view.getVisibility() == View.VISIBLE) assertWhole(view);
            }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // Wall-clock deadline of 60 s; each round advances the main looper's clock by 10 ms, so
        // delayed posts run too, then sleeps 10 ms so worker threads can progress.
        for (long end = System.currentTimeMillis() + 60000; !ok && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The premium screen as the home menu's upgrade entry opens it, with the Drive client on the replacement server. */
    private InAppDialog openPremium() throws InterruptedException {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        // The Drive URL is stored before the menu click so the premium screen built from the
        // started intent already sees the local server.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString(DriveServiceHelper.ROOT_URL_KEY, drive.getRootUrl()).commit();
        shadowOf(home).clickMenuItem(R.id.menu_upgrade);
        Intent intent = shadowOf(home).getNextStartedActivity();
        InAppDialog screen = Robolectric.buildActivity(InAppDialog.class, intent).setup().get();
        // The options wrapper becoming visible is taken as the screen being ready, after the store
        // prices arrive.
        waitFor(() -> screen.findViewById(R.id.option_wrapper).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String dialogMessage() throws InterruptedException {
        // Waits until the latest dialog is a showing AlertDialog, then reads its standard message
        // view.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void restore(InAppDialog screen) {
        Spanned links = (Spanned) ((TextView) screen.findViewById(R.id.extra_info)).getText();
        // The extra_info text carries clickable spans; the third one, index 2, is the restore
        // link, and calling its onClick acts as a tap on that part of the text.
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        spans[2].onClick(screen.findViewById(R.id.extra_info));
    }

    /** The host's sign-in screen answers with an account. */
    private static void signIn(ActivityClass screen) throws InterruptedException {
        waitFor(() -> {
            // Each poll removes one started-for-result activity, so earlier launches are consumed
            // until the sign-in request appears.
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            return started != null && started.requestCode == ActivityClass.REQUEST_SIGN_IN;
        });
        // onActivityResult is called on the screen directly with RESULT_OK and an account name,
        // completing the sign-in.
        screen.onActivityResult(ActivityClass.REQUEST_SIGN_IN, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
    }

    @Test
    public void plansShowStorePricesAndAnUnpaidPurchaseLeavesTheUserFree() throws Exception {
        InAppDialog screen = openPremium();
        View yearly = screen.findViewById(R.id.yearly);
        // The totals and per-month values come from the store's product prices: $23.99 yearly,
        // $2.99 per month monthly and $39.99 for the lifetime plan.
        assertEquals("$23.99", ((TextView) yearly.findViewById(R.id.price_total)).getText().toString());
        assertEquals("$2.99 / month", ((TextView) screen.findViewById(R.id.monthly).findViewById(R.id.price_value)).getText().toString());
        assertEquals("$39.99", ((TextView) screen.findViewById(R.id.life).findViewById(R.id.price_value)).getText().toString());
        assertPlansWhole(screen);

        // With paid false the purchase fails: the fail dialog shows and pro stays false both right
        // away and after checkPro.
        screen.findViewById(R.id.btn).performClick();
        assertEquals(screen.getString(R.string.purchase_result_fail), dialogMessage());
        assertFalse(SharedClass.pro);
        SharedClass.checkPro(screen);
        assertFalse(SharedClass.pro);
    }

    @Test
    public void restoreWithNothingBoughtAsksDriveAndSaysSo() throws Exception {
        InAppDialog screen = openPremium();
        // With nothing bought, the restore still asks Drive after sign-in and, finding no backup,
        // reports fail_restore.
        restore(screen);
        signIn(screen);
        assertEquals(screen.getString(R.string.purchase_result_fail_restore), dialogMessage());
        assertFalse(SharedClass.pro);
    }

    @Test
    public void lifetimePurchaseIsRestoredFromDriveAndASubscriptionIdThereRestoresNothing() throws Exception {
        setPaid(true);
        InAppDialog screen = openPremium();
        // Picks the lifetime card before buying; with paid true the purchase succeeds and sets
        // pro.
        screen.findViewById(R.id.life).performClick();
        screen.findViewById(R.id.btn).performClick();
        assertEquals(screen.getString(R.string.purchase_result_success), dialogMessage());
        assertTrue(SharedClass.pro);
        // After sign-in the lifetime id is uploaded; the wait ends once the backup file id is
        // known, which gives the file's path in the drive folder.
        signIn(screen);
        waitFor(() -> SharedClass.getProBackupFileID(screen).length() > 0);
        File backup = new File(folder.getRoot(), "drive/" + SharedClass.getProBackupFileID(screen) + ".bin");

        // Clearing the purchase preferences and the store's owned set leaves no local trace of the
        // purchase, so checkPro turns pro off.
        SharedClass.purchasePrefs(screen).edit().clear().commit();
        setPaid(false);
        SharedClass.checkPro(screen);
        assertFalse(SharedClass.pro);
        // Dismissing the old dialog keeps dialogMessage from returning its message before the next
        // screen's dialog shows.
        ShadowDialog.getLatestDialog().dismiss();

        InAppDialog again = openPremium();
        // No new sign-in here; the restore reads the lifetime id from Drive and shows success2, a
        // blank line and the purchase success text.
        restore(again);
        assertEquals(again.getString(R.string.purchase_result_success2) + "\n\n" + again.getString(R.string.purchase_result_success), dialogMessage());
        SharedClass.checkPro(again);
        assertTrue(SharedClass.pro);
        assertEquals(again.getString(R.string.pro_id_life), SharedClass.getProBackupFile(again));

        // The Drive backup is overwritten with the monthly subscription id, which a restore must
        // not accept as premium.
        Files.write(backup.toPath(), again.getString(R.string.pro_id_sub_monthly).getBytes("UTF-8"));
        SharedClass.purchasePrefs(again).edit().clear().commit();
        ShadowDialog.getLatestDialog().dismiss();
        InAppDialog third = openPremium();
        restore(third);
        assertEquals(third.getString(R.string.purchase_result_fail_restore), dialogMessage());
        SharedClass.checkPro(third);
        assertFalse(SharedClass.pro);
    }

    @Test
    public void removeAdsShowsTheInterstitialBeforeClosing() throws Exception {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_remove_ads);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The remove-ads entry starts InAppDialog3 with a "target" extra of "ads".
        assertEquals("ads", intent.getStringExtra("target"));
        InAppDialog3 screen = Robolectric.buildActivity(InAppDialog3.class, intent).setup().get();
        View close = screen.findViewById(R.id.btn_close);
        waitFor(() -> close.getVisibility() == View.VISIBLE);
        TextView yearlyTotal = screen.findViewById(R.id.yearly).findViewById(R.id.price_total);
        // The yearly total gets a second line with the saving once prices load; the plans are
        // measured only after that.
        waitFor(() -> yearlyTotal.getText().toString().endsWith("\nSave 33%"));
        assertPlansWhole(screen);
        // The ad counter is read before closing, so exactly one interstitial must be shown when
        // the screen closes.
        int shown = FullScreenAd.shownCount;
        close.performClick();
        waitFor(screen::isFinishing);
        assertEquals(shown + 1, FullScreenAd.shownCount);
    }

    @Test
    public void promotionOpensTheOtherAppsStorePage() {
        BravoDict home = Robolectric.buildActivity(BravoDict.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_voice_translator);
        InAppDialog2 screen = Robolectric.buildActivity(InAppDialog2.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first feature text of the voice translator screen must fit its view.
        assertWhole((TextView) ((ViewGroup) screen.findViewById(R.id.feature_wrapper)).getChildAt(0));
        screen.findViewById(R.id.btn_download_wrapper).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The download button opens the store page through an ACTION_VIEW intent for the market
        // URL built from the voice_translator_package string.
        assertEquals("market://details?id=" + screen.getString(R.string.voice_translator_package), store.getDataString());
    }
}
