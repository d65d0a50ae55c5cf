/*
 * Imports bookmark and history entries passed in the launching intent into the local history
 * database, and restores a purchase named by an "iap" intent extra. onCreate builds the layout and
 * wires two buttons. The first runs importBookmark on a worker thread. The second checks the
 * purchase id, starts query() on a worker thread and unlocks pro access. Results come back on the
 * main thread, either as posts to handler or as messages to driveHandler, whose sign of what and
 * "action" value decide whether to write the purchase backup again, close the progress dialog or
 * show a result. The inherited working flag blocks new taps while a job runs and is cleared by the
 * paths that end one, and a one-time layout listener sizes the illustration to the space left
 * beside the buttons.
 */
package com.drabetia.dictionary.french;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Relies on fields not declared here: working, driveHandler, slide, pause, isLarge, isWindow,
 * screen_w and screen_w2. working is the busy flag that both buttons check before doing anything.
 */
public class ImportActivity extends ActivityClass {
    /**
     * Only written to the log in onActivityResult.
     */
    int index = 1;

    boolean create = false;
    boolean ready = false;
    boolean transiting = false;
    boolean show_dialog = false;
    boolean input_focus = false;
    /**
     * Set only by the toolbar close arrow. onBackPressed refuses to leave while it is false, so
     * the hardware back key does nothing on this screen.
     */
    boolean tap_back = false;

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper. importBookmark sends all of its UI work through it from the worker thread, and
     * onDestroy sets it to null so later posts are skipped.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Shared by importBookmark, driveHandler and the button handlers. Paths that end a job dismiss
     * it and null it, while the show_progress message and the import's first post toggle it.
     */
    ProgressDialog progressDialog;
    float content_h = 0;
    /**
     * Holds the multi-window warning built in updateMultiWindowsUI, so it can be dismissed when
     * that mode ends.
     */
    AlertDialog dialog;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean shared = getIntent().getBooleanExtra("shared", false);
        super.onCreate(savedInstanceState);
        slide = true;

        // A non-null bundle means the activity is being recreated from saved state, so database
        // settings, pro status, the database and preferences are loaded again before anything
        // below uses them.
        if (savedInstanceState != null) {
            SharedClass.loadDatabaseSettings(this);
            SharedClass.checkPro(this);
            SharedClass.initDB(this);
            SharedClass.loadAndApplyPreferences(this);
        }
        create = true;

        // finish() only asks for the activity to close. The rest of onCreate still runs, so the
        // layout and listeners are set up even when openDB returns a negative result.
        if (SharedClass.openDB() < 0) {
            finish();
        }

        setContentView(R.layout.cloud_page);
        setActionBar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The close icon replaces the up arrow. It is tinted with the theme's title_color using
        // SRC_ATOP, which keeps the icon's shape and repaints its pixels.
        Drawable upArrow = getResources().getDrawable(R.drawable.close);
        upArrow.setColorFilter(SharedClass.getThemeColor(this, R.attr.title_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // On large screens in landscape, the content column is narrowed to screen_w2 and centred
        // instead of spanning the full width.
        if (isLandscape() && isLarge) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) findViewById(R.id.content_area).getLayoutParams();
            lp.width = (int) screen_w2;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            findViewById(R.id.content_area).setLayoutParams(lp);
        }

        // Created in onCreate, so messages are handled on the main thread. A positive what means
        // success, a negative what means failure and zero means a progress update; the bundle's
        // action identifies the job that sent it.
        driveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Bundle data = msg.getData();
                final int action = data.getInt("action", 0);
                // A message without an action, or with action 0, is dropped before anything is
                // logged.
                if (action == 0) return;
                SharedClass.appendLog("driveHandler " + action + " " + msg.what);
                if (msg.what > 0) { // success
                    // For actions 1 and 5 with a purchase id in the intent, the received content
                    // is treated as a |-separated list of ids and the id is appended if missing.
                    // For example, content "a|b" with iap "c" becomes "a|b|c", while "a|c" stays
                    // as it is.
                    if ((action == 1 || action == 5) && getIntent().hasExtra("iap")) {
                        String old_v = SharedClass.getProBackupFile(ImportActivity.this);
                        String new_v = data.getString("content", "");
                        if (new_v.contains(getIntent().getStringExtra("iap")) == false) {
                            if (new_v.length() > 0)
                                new_v = new_v + "|";
                            new_v = new_v + getIntent().getStringExtra("iap");
                        }
                        SharedClass.setProBackupFile2(ImportActivity.this, new_v);
                        String old_v2 = SharedClass.getProBackupFile(ImportActivity.this);
                        // If the received content has the same length as the stored value, nothing
                        // more is written. Otherwise the list is written again, to the known file
                        // id if there is one or through findFile. The method then returns with the
                        // dialog still open and working still set.
                        if (data.getString("content", "").length() == old_v2.length()) {
                            //SAVE DONE
                        }
                        else {
                            if (SharedClass.getProBackupFileID(ImportActivity.this).length() > 0)
                                saveFile(SharedClass.getProBackupFileID(ImportActivity.this));
                            else
                                findFile();
                            return;
                        }
                    }
                    // Errors from dismiss are swallowed so the success snackbar and the reset of
                    // working still happen.
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.purchase_result_success2), Snackbar.LENGTH_SHORT).show();
                    working = false;
                }
                else if (msg.what < 0) {
                    // On failure, the purchase id is still merged into the stored list, this time
                    // through setProBackupFile rather than setProBackupFile2.
                    final String old_v = SharedClass.getProBackupFile(ImportActivity.this);
                    String new_v = old_v;
                    if (getIntent().hasExtra("iap") && old_v.contains(getIntent().getStringExtra("iap")) == false) {
                        if (new_v.length() > 0)
                            new_v = new_v + "|";
                        new_v = new_v + getIntent().getStringExtra("iap");
                        SharedClass.setProBackupFile(ImportActivity.this, new_v);
                    }
                    if (getIntent().hasExtra("iap")) {
                        // Only what == -1 from action 1 or 5 leads to another write through
                        // saveFile or findFile. Any other negative code with a purchase id shows
                        // the success text. Without a purchase id, the failure only closes the
                        // dialog and clears working.
                        if (msg.what == -1 && (action == 1 || action == 5)) {
                            if (SharedClass.getProBackupFileID(ImportActivity.this).length() > 0)
                                saveFile(SharedClass.getProBackupFileID(ImportActivity.this));
                            else
                                findFile();
                            return;
                        }
                        else {
                            Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.purchase_result_success2), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    working = false;
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                }
                else {
                    // A zero what with show_progress flips the dialog: an open one is closed,
                    // otherwise a non-cancellable loading dialog is shown. A zero what without
                    // show_progress is treated as a finished job.
                    if (data.getBoolean("show_progress", false) == true) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            progressDialog = null;
                        }
                        else {
                            progressDialog = new ProgressDialog(ImportActivity.this);
                            progressDialog.setMessage(getString(R.string.loading_msg2));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
                    else {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            progressDialog = null;
                        }
                        catch (Exception err) {
                        }
                        working = false;
                        Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.purchase_result_success2), Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // Both buttons are set to 80% of screen_w, for example 864 px on a 1080 px wide screen.
        LinearLayout.LayoutParams btnLP = (LinearLayout.LayoutParams) findViewById(R.id.btn_backup).getLayoutParams();
        btnLP.width = (int) (screen_w * 0.8);
        findViewById(R.id.btn_backup).setLayoutParams(btnLP);

        btnLP = (LinearLayout.LayoutParams) findViewById(R.id.btn_restore).getLayoutParams();
        btnLP.width = (int) (screen_w * 0.8);
        findViewById(R.id.btn_restore).setLayoutParams(btnLP);

        ((TextView)findViewById(R.id.btn_backup_text)).setText(R.string.import_bookmark);
        ((TextView)findViewById(R.id.btn_restore_text)).setText(R.string.purchase_restore);

        ((TextView)findViewById(R.id.btn_backup_text)).setText(((TextView)findViewById(R.id.btn_backup_text)).getText().toString().toUpperCase());
        ((TextView)findViewById(R.id.btn_restore_text)).setText(((TextView)findViewById(R.id.btn_restore_text)).getText().toString().toUpperCase());

        // Starts the bookmark import. The intent must carry a "bookmark" extra; if it is missing,
        // the failure message is shown and nothing runs.
        findViewById(R.id.btn_backup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps are ignored while any job is running.
                if (working)
                    return;
                if (getIntent().hasExtra("bookmark") == false) {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.import_bookmarks_msg_fail), Snackbar.LENGTH_SHORT).show();
                    working = false;
                    return;
                }

                // An empty "bookmark" string fails the same way as a missing one.
                if (getIntent().hasExtra("bookmark") && getIntent().getStringExtra("bookmark").length() == 0) {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.import_bookmarks_msg_fail), Snackbar.LENGTH_SHORT).show();
                    working = false;
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        working = true;
                        importBookmark();
                    }
                };
                // Set on the main thread before the worker starts, so a second tap that arrives
                // before the worker runs is already rejected.
                working = true;
                Thread thread = new Thread(runnable);
                thread.start();
            }
        });

        // Restores a purchase. The "iap" extra must be present and accepted by
        // LangConfig.verifyProID; then query() starts in the background and pro access is unlocked
        // on the main thread.
        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (working)
                    return;
                // Without a purchase id there is nothing to restore, so only the restore failure
                // message is shown.
                if (getIntent().hasExtra("iap") == false) {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.purchase_result_fail_restore), Snackbar.LENGTH_SHORT).show();
                    working = false;
                    return;
                }

                if (getIntent().hasExtra("iap")) {
                    SharedClass.appendLog("has iap intent " + getIntent().getStringExtra("iap"));
                    if (LangConfig.verifyProID(getIntent().getStringExtra("iap"))) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Here working is set only once the worker thread runs, unlike the
                                // import button, which sets it before starting the thread.
                                working = true;
                                query();
                            }
                        };
                        final Thread thread = new Thread(runnable);
                        thread.start();
                        // The unlock does not wait for query(). It happens right after the thread
                        // starts, and only when pro is not already set.
                        if (SharedClass.pro == false) {
                            SharedClass.unLock(ImportActivity.this, false);
                            SharedClass.pro = true;
                        }

                        CheckPremiumHelper.updateExpiry(ImportActivity.this, -1L);
                    }
                    else {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            progressDialog = null;
                        }
                        catch (Exception err) {
                        }
                        Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.purchase_result_fail_restore), Snackbar.LENGTH_SHORT).show();
                        working = false;
                    }
                }
            }
        });

        // Runs after the first layout pass, when the heights it compares have been measured.
        findViewById(R.id.content_area).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // removeOnGlobalLayoutListener exists from API 16. Older releases and
                            // errors fall back to removeGlobalOnLayoutListener, so the listener is
                            // detached before the sizing below runs and does not run again on
                            // later layouts.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                findViewById(R.id.content_area).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                findViewById(R.id.content_area).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        } catch (NoSuchMethodError err) {
                            findViewById(R.id.content_area).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        catch (Exception err) {
                            findViewById(R.id.content_area).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        try {
                            Drawable myDrawable = ContextCompat.getDrawable(ImportActivity.this, R.drawable.sync2);
                            SharedClass.appendLog("new check " + findViewById(R.id.scroll_wrapper).getHeight() + " " + findViewById(R.id.btn_wrapper).getHeight() + " " + findViewById(R.id.content_area).getHeight());
                            // When the button column fits inside the scroll area, both the image
                            // view and its bitmap shrink by the spare height. Otherwise the
                            // full-size bitmap is used.
                            if (findViewById(R.id.btn_wrapper).getHeight() <=  findViewById(R.id.scroll_wrapper).getHeight()) { // centered
                                int spareHeight = 0;
                                try {
                                    Bitmap bm;
                                    // spareHeight is half the gap, computed with integer division,
                                    // then multiplied by 2.0, so it is the gap rounded down to an
                                    // even number. For example, heights 900 and 701 give 199 / 2 =
                                    // 99, and 99 × 2.0 = 198.
                                    if (findViewById(R.id.btn_wrapper).getHeight() < findViewById(R.id.scroll_wrapper).getHeight())
                                        spareHeight = (int) ((findViewById(R.id.scroll_wrapper).getHeight() - findViewById(R.id.btn_wrapper).getHeight()) / 2 * 2.0f);

                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.image).getLayoutParams();
                                    // The view height and the bitmap side each lose twice the
                                    // spare height; a spare of 198 removes 396 px. If the bitmap
                                    // side becomes zero or negative, createScaledBitmap throws and
                                    // the catch shows the unscaled sync2 drawable, with the view
                                    // height already reduced.
                                    lp.height = lp.height - (spareHeight * 2);
                                    findViewById(R.id.image).setLayoutParams(lp);

                                    // The drawable must be a BitmapDrawable. Any other type throws
                                    // ClassCastException, which leads to the same fallback.
                                    Bitmap origin = ((BitmapDrawable) myDrawable).getBitmap();
                                    // Target size is brand_height on large portrait screens,
                                    // action_bar_height2 on large landscape screens and
                                    // suggest_card_height on all others.
                                    if (isLarge == true && isLandscape() == false) {
                                        bm = Bitmap.createScaledBitmap(origin, (int) getResources().getDimension(R.dimen.brand_height) - (2 * spareHeight), (int) getResources().getDimension(R.dimen.brand_height) - (2 * spareHeight), false);
                                    } else if (isLarge == true)
                                        bm = Bitmap.createScaledBitmap(origin, (int) getResources().getDimension(R.dimen.action_bar_height2) - (2 * spareHeight), (int) getResources().getDimension(R.dimen.action_bar_height2) - (2 * spareHeight), false);
                                    else {
                                        bm = Bitmap.createScaledBitmap(origin, (int) getResources().getDimension(R.dimen.suggest_card_height) - (2 * spareHeight), (int) getResources().getDimension(R.dimen.suggest_card_height) - (2 * spareHeight), false);
                                    }
                                    Drawable d = new BitmapDrawable(getResources(), bm);
                                    // The same title_color3 theme colour is passed for all three
                                    // tint arguments.
                                    SharedClass.setTint(ImportActivity.this, ((ImageView) findViewById(R.id.image)), d, SharedClass.getThemeColorResource(ImportActivity.this, R.attr.title_color3), SharedClass.getThemeColorResource(ImportActivity.this, R.attr.title_color3), SharedClass.getThemeColorResource(ImportActivity.this, R.attr.title_color3), false);
                                } catch (Exception err) {
                                    ((ImageView) findViewById(R.id.image)).setImageResource(R.drawable.sync2);
                                }
                            } else if (findViewById(R.id.btn_wrapper).getHeight() > findViewById(R.id.scroll_wrapper).getHeight()) {
                                // Buttons taller than the scroll area: the bitmap keeps the full
                                // dimension for the screen class and the view height is left
                                // unchanged. On error, cloud_sync is shown instead of sync2.
                                try {
                                    Bitmap bm;
                                    Bitmap origin = ((BitmapDrawable)myDrawable).getBitmap();
                                    if (isLarge == true && isLandscape() == false) {
                                        bm = Bitmap.createScaledBitmap(origin, (int) getResources().getDimension(R.dimen.brand_height), (int) getResources().getDimension(R.dimen.brand_height), false);
                                    } else if (isLarge == true)
                                        bm = Bitmap.createScaledBitmap(origin, (int) getResources().getDimension(R.dimen.action_bar_height2), (int) getResources().getDimension(R.dimen.action_bar_height2), false);
                                    else {
                                        bm =  Bitmap.createScaledBitmap(origin, (int) getResources().getDimension(R.dimen.suggest_card_height), (int) getResources().getDimension(R.dimen.suggest_card_height), false);
                                    }
                                    Drawable d = new BitmapDrawable(getResources(), bm);
                                    SharedClass.setTint(ImportActivity.this, ((ImageView) findViewById(R.id.image)), d, SharedClass.getThemeColorResource(ImportActivity.this, R.attr.title_color3), SharedClass.getThemeColorResource(ImportActivity.this, R.attr.title_color3), SharedClass.getThemeColorResource(ImportActivity.this, R.attr.title_color3), false);
                                }
                                catch (Exception err) {
                                    ((ImageView)findViewById(R.id.image)).setImageResource(R.drawable.cloud_sync);
                                }
                            }
                        }
                        catch (Exception err) {

                        }
                    }
                }
        );

        ((TextView)findViewById(R.id.text)).setIncludeFontPadding(false);
        // The dictionary code from the "dict" extra selects the display name that replaces the %
        // placeholder in the migration message.
        String d_code = LangConfig.getDictName(getIntent().getStringExtra("dict"));
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.data_migrate_msg).replace("%",LangConfig.getStaticName(this, d_code)));
        ((TextView) findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, (((TextView) findViewById(R.id.text)).getTextSize()/ getResources().getDisplayMetrics().scaledDensity * 1.2f));
        // The size change above turns the pixel size back into sp and multiplies it by 1.2; for
        // example, 42 px at scaledDensity 3 is 14 sp and becomes 16.8 sp. Top and bottom padding
        // are then set to half the start padding.
        findViewById(R.id.text).setPaddingRelative(findViewById(R.id.text).getPaddingStart(), findViewById(R.id.text).getPaddingStart() / 2, findViewById(R.id.text).getPaddingEnd(), findViewById(R.id.text).getPaddingStart() / 2);
        // The image wrapper gets top and bottom padding equal to its start padding.
        findViewById(R.id.img_wrapper).setPaddingRelative(findViewById(R.id.img_wrapper).getPaddingStart(), findViewById(R.id.img_wrapper).getPaddingStart(), findViewById(R.id.img_wrapper).getPaddingEnd(), findViewById(R.id.img_wrapper).getPaddingStart());
        if (SharedClass.isStandardTheme) {
            findViewById(R.id.content_area).setBackgroundResource(R.color.white);
        }
        findViewById(R.id.last_backup_date).setVisibility(View.GONE);
    }

    /**
     * Clears the create flag set in onCreate and the inherited pause flag each time the screen
     * comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        create = false;
        pause = false;

        transiting = false;
    }

    /**
     * Cancels a visible dialog, then nulls handler and driveHandler. The import worker checks
     * handler for null before posting, so it skips its remaining UI updates once the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception err) {}
        progressDialog = null;

        handler = null;
        driveHandler = null;
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the only place in this class that sets tap_back before calling onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            tap_back = true;
            onBackPressed();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back presses are ignored until tap_back is set. When allowed, RESULT_OK is returned with
        // an empty intent before the activity finishes and slides out.
        if (tap_back == false)
            return;
        SharedClass.appendLog("onBackPressed");
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        SharedClass.slideOutTransition(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedClass.appendLog("onActivityResult index eg " + index);
    }

    /**
     * Visibility follows the inherited isWindow flag, not the isInMultiWindowMode argument. The
     * illustration is hidden while isWindow is set and shown otherwise.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isWindow) {
            findViewById(R.id.img_wrapper).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.img_wrapper).setVisibility(View.VISIBLE);
        }
    }

    /**
     * While isWindow is set, the content is hidden behind a non-cancellable warning whose OK
     * button calls onBackPressed. When isWindow clears, the content returns and any warning still
     * showing is dismissed.
     */
    private void updateMultiWindowsUI() {
        if (isWindow) {
            findViewById(R.id.content_area).setVisibility(View.INVISIBLE);
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImportActivity.this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.oops);
                builder.setMessage(R.string.multi_window_disable);
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();
            }
            catch (Exception err) {
            }
        }
        else {
            try {
                findViewById(R.id.content_area).setVisibility(View.VISIBLE);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }
            catch (Exception err) {
            }
        }
    }

    /**
     * Runs on a worker thread. It checks the history database, toggles the progress dialog,
     * decodes the "bookmark" extra and writes each word, then posts the outcome. All UI changes go
     * through handler.post, and exits that post a result also clear working.
     */
    private void importBookmark() {
        // Without an open history database nothing can be written, so the import fails before any
        // dialog is shown.
        if (SharedClass.historyDB == null) {
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.import_bookmarks_msg_fail), Snackbar.LENGTH_SHORT).show();
                    working = false;
                }
            });
            return;
        }

        if (SharedClass.historyDB.isOpen() == false) {
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    working = false;
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.import_bookmarks_msg_fail), Snackbar.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // This post toggles the dialog: if one is already showing, it is closed instead of a new
        // one being opened.
        if (handler != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    else {
                        progressDialog = new ProgressDialog(ImportActivity.this);
                        progressDialog.setMessage(getString(R.string.loading_msg2));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
            });
        try {
            String d_code = LangConfig.getDictName(getIntent().getStringExtra("dict"));
            String data = getIntent().getStringExtra("bookmark");
            SharedClass.appendLog(d_code + " " + data);
            // The extra is a |-separated list of lines. Each line is Base64 of URL-encoded text
            // whose parts are again split on |. Part 0 decodes to a header, and the text after its
            // first | is the group name. Part 1 decodes to a |-separated list of words, each of
            // which is Base64 of |-separated fields.
            String[] lines = data.split("\\|");
            ArrayList<String> group_list = SharedClass.getBookmarkGroup(ImportActivity.this, d_code);
            // The group count is checked once, before any line is read. With bookmarkgroup_limit
            // 10, 13 existing groups stop the import, while 12 let it continue.
            if (group_list.size() >= SharedClass.bookmarkgroup_limit + 3) {
                if (handler == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            progressDialog = null;
                        }
                        catch (Exception err) {
                        }
                        Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.full_bookmarkgroup_msg), Snackbar.LENGTH_SHORT).show();
                        working = false;
                    }
                });
                return;
            }
            SharedClass.appendLog("lines " + lines.length);
            // Each line carries one group and its words.
            for (String line : lines) {
                // A decoding error in a line or its header reaches the outer catch and ends the
                // whole import with the failure message. Nothing here undoes words that were
                // already written.
                byte[] b64 = Base64.decode(line.getBytes("UTF-8"), Base64.DEFAULT);
                String b64_str = URLDecoder.decode(new String(b64,"UTF-8"), "UTF-8");
                SharedClass.appendLog("line " + line);
                String[] elements = b64_str.split("\\|");
                b64 = Base64.decode(elements[0].getBytes("UTF-8"), Base64.DEFAULT);
                b64_str = URLDecoder.decode(new String(b64,"UTF-8"), "UTF-8");
                // If the header has no |, indexOf returns -1 and the whole decoded header becomes
                // the group name.
                String group = b64_str.substring(b64_str.indexOf("|")+1);
                // Each line gets a fresh id: the backup2 text with today's code, plus 16 random
                // characters, redrawn until it differs from every existing group id. Only favorite
                // lines add and use it.
                String name = getString(R.string.backup2).replace("%", SharedClass.getTodayCode2());
                String groupId = name + "_" + SharedClass.randomString(16);
                while (group_list.contains(groupId)) {
                    groupId = name + "_" + SharedClass.randomString(16);
                }
                if (group.equals("favorite")) {
                    group_list.add(groupId);
                    SharedClass.appendLog("group " + groupId);
                }
                else
                    SharedClass.appendLog("group " + group);
                // A line with only a header still adds its favorite group id, if it has one, but
                // writes no words.
                if (elements.length > 1) {
                    b64 = Base64.decode(elements[1].getBytes("UTF-8"), Base64.DEFAULT);
                    b64_str = URLDecoder.decode(new String(b64,"UTF-8"), "UTF-8");
                    String[] words = b64_str.split("\\|");
                    if (words.length > 0) {
                        int count = words.length;
                        // Words are written from the last one in the list to the first.
                        for (int m=count-1;m>=0;m--) {
                            SharedClass.appendLog(words[m]);
                            try {
                                b64 = Base64.decode(words[m].getBytes("UTF-8"), Base64.DEFAULT);
                                // The word record is not URL-decoded as a whole. Each field is
                                // URL-decoded after the split, so an encoded | (%7C) inside a
                                // field cannot break the split.
                                b64_str = new String(b64,"UTF-8");
                                String[] subelements = b64_str.split("\\|");
                                // Field 0 must be a number. Otherwise NumberFormatException is
                                // logged by the per-word catch and only that word is skipped; a
                                // missing field 1 or 2 is handled the same way.
                                int word_id = Integer.parseInt(URLDecoder.decode(subelements[0], "UTF-8"));
                                SharedClass.appendLog("word_id " + word_id);
                                SharedClass.appendLog("word " + URLDecoder.decode(subelements[1], "UTF-8"));
                                if (SharedClass.historyDB == null)
                                    continue;
                                // With a positive id, favorite lines add the word to the new group
                                // and history lines record the id with the word text. Ids of zero
                                // or below are kept only for history, using fields 1 and 2 with
                                // the id. Groups other than favorite and history write nothing.
                                if (word_id > 0) {
                                    SharedClass.appendLog("YY word_id " + word_id);
                                    if (group.equals("favorite"))
                                        SharedClass.historyDB.b_insert_dict(word_id, d_code, groupId);
                                    else if (group.equals("history"))
                                        SharedClass.historyDB.insert_dict(word_id, URLDecoder.decode(subelements[1], "UTF-8"), d_code);
                                }
                                else {
                                    SharedClass.appendLog("YY2 word_id " + URLDecoder.decode(subelements[1], "UTF-8"));
                                    if (group.equals("history"))
                                        SharedClass.historyDB.insert_dict(URLDecoder.decode(subelements[1], "UTF-8"), URLDecoder.decode(subelements[2], "UTF-8"), word_id, d_code);
                                }
                            }
                            catch (Exception err) {
                                SharedClass.appendLog(err);
                            }
                        }
                    }
                }
            }
            // The group list, including the new favorite groups, is saved even if some words
            // failed.
            SharedClass.updateBookmarkGroup(ImportActivity.this, d_code, group_list);
            if (handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            progressDialog = null;
                        }
                        catch (Exception err) {
                        }
                        Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.import_bookmarks_msg_success), Snackbar.LENGTH_SHORT).show();
                        working = false;
                    }
                });
            // Reached only on the success path. It records the import time for this dictionary
            // code after the success message has been queued.
            SharedClass.setImportBookmarkTime(this, d_code);
        }
        catch (Exception err) {
            SharedClass.appendLog(err);
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    catch (Exception err) {
                    }
                    working = false;
                    Snackbar.make((View) findViewById(R.id.content_area).getParent(), getString(R.string.import_bookmarks_msg_fail), Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }
}
