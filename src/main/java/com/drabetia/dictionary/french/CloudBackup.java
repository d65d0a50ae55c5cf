/*
 * Backs up the bookmark and history database to the app-data folder of the user's Google Drive,
 * and restores it from there, behind two buttons. Each Drive step (query, createFile, saveFile,
 * findFile, readFile) first checks isSignin. If the user is signed out, the step stores its code
 * in action and calls requestSignIn, and the result comes back through onActivityResult and
 * handleSignInResult, which build the Drive helper and rerun the stored step. The working flag
 * blocks a second tap until a flow ends, and every step shares one progressDialog and cancels it
 * wherever it stops. Backup file names begin with a prefix built from a per-install id and the
 * package name, and both the backup and restore paths sort Drive files by that prefix.
 */
package com.drabetia.dictionary.french;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Action codes used by action and by the dispatch in handleSignInResult and
 * onRequestPermissionsResult: 1 is query (list backups for restore), 2 is createFile, 3 is
 * saveFile over the stored id, 4 is findFile (look for an existing backup), and 5 is readFile of
 * the stored id.
 */
public class CloudBackup extends DialogActivityClass2 {
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;
    private static final int REQUEST_CODE_SIGN_IN = 1;
    /**
     * Null until a sign-in succeeds. Each Drive step checks it and issues no request while it is
     * null.
     */
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * One progress dialog shared by every step of a flow. Each exit path cancels it and sets it to
     * null, and createFile, saveFile and readFile reuse it if it is still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Set true in handleSignInResult once the Drive helper exists. While it is false, each Drive
     * step goes to requestSignIn instead of calling Drive.
     */
    boolean isSignin = false;
    /**
     * True from the launch of the sign-in intent until its result is handled. Each Drive step
     * returns at once while it is true, so a step called during sign-in does nothing;
     * handleSignInResult runs the pending step afterwards.
     */
    boolean handling_signin = false;
    /**
     * Set only after a restore has parsed a file into the database, so onBackPressed reports
     * RESULT_OK to the caller.
     */
    boolean edit = false;
    /**
     * Guards both buttons. It is set on a tap and cleared on each path that ends a flow without
     * leaving the screen: cancel, failure and no-backup dialogs.
     */
    boolean working = false;
    boolean requested_permission = false;
    /**
     * Code of the step to run after sign-in, one of 1 to 5. Any other value, such as the starting
     * -1, makes handleSignInResult just close the progress dialog.
     */
    int action = -1;
    /**
     * Counts sign-in launches. A Drive step found signed out resets it to 0, failure listeners
     * call requestSignIn without resetting it, and each launch adds one. From 0, the calls launch
     * at counts 0, 1, 2 and 3, and the fifth call sees 4 > 3 and gives up.
     */
    int try_login = 0;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloud_page);
        // Only when the activity is rebuilt from saved state are the settings, pro status,
        // database and preferences reloaded before the database is opened.
        if (bundle != null) {
            SharedClass.loadDatabaseSettings(this);
            SharedClass.checkPro(this);
            SharedClass.initDB(this);
            SharedClass.loadAndApplyPreferences(this);
        }
        // The database is opened, and historyDB is reopened if it exists but is closed. If
        // historyDB is still null, onCreate returns before the action bar, buttons and listeners
        // are set up.
        SharedClass.openDB();
        if (SharedClass.historyDB != null && !SharedClass.historyDB.isOpen()) {
            SharedClass.historyDB.open();
        }
        if (SharedClass.historyDB == null) {
            return;
        }
        setActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The close icon is tinted with the theme's title colour and used as the home-as-up
        // indicator. onOptionsItemSelected then treats it as back.
        Drawable drawable = getResources().getDrawable(R.drawable.close);
        drawable.setColorFilter(SharedClass.getThemeColor(this, R.attr.title_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        // The shading view is shown only below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.shading).setVisibility(View.VISIBLE);
        }
        // Each of the two buttons gets half of the screen width from the superclass field
        // screen_w. For example, a 1080-pixel screen gives 540 pixels per button.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.btn_backup).getLayoutParams();
        layoutParams.width = (int) (this.screen_w * 0.5d);
        findViewById(R.id.btn_backup).setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(R.id.btn_restore).getLayoutParams();
        layoutParams2.width = (int) (((double) this.screen_w) * 0.5d);
        findViewById(R.id.btn_restore).setLayoutParams(layoutParams2);
        ((TextView) findViewById(R.id.btn_backup_text)).setText(((TextView) findViewById(R.id.btn_backup_text)).getText().toString().toUpperCase());
        ((TextView) findViewById(R.id.btn_restore_text)).setText(((TextView) findViewById(R.id.btn_restore_text)).getText().toString().toUpperCase());
        // Backup tap. It shows a fresh non-cancelable progress dialog, then takes one of two
        // paths: with no stored backup id, or an install id of "unknown", findFile searches Drive
        // for this install's newest backup. Otherwise confirmReplace asks whether to overwrite the
        // stored file.
        findViewById(R.id.btn_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A flow is still running, so the tap is ignored. working stays true until that
                // flow clears it.
                if (CloudBackup.this.working) {
                    return;
                }
                CloudBackup.this.working = true;
                // Any dialog left from an earlier flow is cancelled before the new one replaces
                // it, and errors from the cancel are ignored.
                try {
                    if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                        CloudBackup.this.progressDialog.cancel();
                    }
                } catch (Exception unused) {
                }
                CloudBackup.this.progressDialog = null;
                CloudBackup.this.progressDialog = new ProgressDialog(CloudBackup.this);
                CloudBackup.this.progressDialog.setMessage(CloudBackup.this.getString(R.string.loading_msg2));
                CloudBackup.this.progressDialog.setCancelable(false);
                CloudBackup.this.progressDialog.show();
                CloudBackup.this.requested_permission = false;
                // getBackupFileID returns the Drive id stored after an earlier backup or listing,
                // and its length is checked before it is used.
                if (SharedClass.getBackupFileID(CloudBackup.this).length() <= 0 || CloudBackup.this.getSerialNumber().equals("unknown")) {
                    CloudBackup.this.findFile();
                    return;
                }
                SharedClass.appendLog("BACKUP_ID_UNI getBackupFileID " + SharedClass.getBackupFileID(CloudBackup.this));
                CloudBackup.this.confirmReplace();
            }
        });
        // Restore tap. It sets up the same progress dialog, then query lists restorable backups,
        // or asks the user to sign in first.
        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CloudBackup.this.working) {
                    return;
                }
                CloudBackup.this.working = true;
                try {
                    if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                        CloudBackup.this.progressDialog.cancel();
                    }
                } catch (Exception unused) {
                }
                CloudBackup.this.progressDialog = null;
                CloudBackup.this.progressDialog = new ProgressDialog(CloudBackup.this);
                CloudBackup.this.progressDialog.setMessage(CloudBackup.this.getString(R.string.loading_msg2));
                CloudBackup.this.progressDialog.setCancelable(false);
                CloudBackup.this.progressDialog.show();
                CloudBackup.this.requested_permission = false;
                CloudBackup.this.query();
            }
        });
        ((TextView) findViewById(R.id.last_backup_date)).setText(getString(R.string.last_backup_date).replace("%", getString(R.string.unavailable)));
        ((TextView) findViewById(R.id.text)).setIncludeFontPadding(false);
        ((TextView) findViewById(R.id.text)).setText(R.string.backup_and_restore_msg2);
        // Starts the image area with twice the content margin above and below. The layout listener
        // may shrink this to one margin when space is short.
        findViewById(R.id.img_wrapper).setPaddingRelative(0, getResources().getDimensionPixelSize(R.dimen.content_margin) * 2, 0, getResources().getDimensionPixelSize(R.dimen.content_margin) * 2);
        // Runs after the first layout, when real view heights are known. It removes itself first
        // so it runs only once, then sizes and tints the cloud image according to whether the
        // button block fits inside the scroll area.
        findViewById(R.id.content_area).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // removeOnGlobalLayoutListener exists from API 16. Older devices, and either
                    // catch, use the older removeGlobalOnLayoutListener name.
                    if (Build.VERSION.SDK_INT >= 16) {
                        CloudBackup.this.findViewById(R.id.content_area).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        CloudBackup.this.findViewById(R.id.content_area).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                } catch (NoSuchMethodError unused) {
                    CloudBackup.this.findViewById(R.id.content_area).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (Exception unused2) {
                    CloudBackup.this.findViewById(R.id.content_area).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                try {
                    Drawable drawable2 = ContextCompat.getDrawable(CloudBackup.this, R.drawable.cloud_sync);
                    SharedClass.appendLog("new check " + CloudBackup.this.findViewById(R.id.scroll_wrapper).getHeight() + " " + CloudBackup.this.findViewById(R.id.btn_wrapper).getHeight() + " " + CloudBackup.this.findViewById(R.id.content_area).getHeight());
                    // The buttons fit inside the scroll area, so the image is reduced by the spare
                    // height.
                    if (CloudBackup.this.findViewById(R.id.btn_wrapper).getHeight() <= CloudBackup.this.findViewById(R.id.scroll_wrapper).getHeight()) {
                        try {
                            // The spare height is halved with integer division and then doubled.
                            // For a scroll area of 900 and buttons of 601, the gap is 299, halved
                            // to 149 and doubled to 298. Equal heights give 0.
                            int height = CloudBackup.this.findViewById(R.id.btn_wrapper).getHeight() < CloudBackup.this.findViewById(R.id.scroll_wrapper).getHeight() ? (int) (((CloudBackup.this.findViewById(R.id.scroll_wrapper).getHeight() - CloudBackup.this.findViewById(R.id.btn_wrapper).getHeight()) / 2) * 2.0f) : 0;
                            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) CloudBackup.this.findViewById(R.id.image).getLayoutParams();
                            // The image view's layout height loses twice the spare value, once for
                            // each side.
                            layoutParams3.height = (layoutParams3.height - height) - height;
                            CloudBackup.this.findViewById(R.id.image).setLayoutParams(layoutParams3);
                            // The drawable must be a BitmapDrawable. Any other type throws here,
                            // and the catch shows the plain resource instead.
                            Bitmap bitmap = ((BitmapDrawable) drawable2).getBitmap();
                            // The bitmap's side length comes from brand_height for large portrait
                            // screens, action_bar_height2 for large landscape screens, and
                            // suggest_card_height otherwise. Each is reduced by twice the spare
                            // height, so 400 minus 2 × 50 gives 300. A side of zero or less makes
                            // createScaledBitmap throw, and the catch falls back to the plain
                            // resource.
                            if (CloudBackup.this.isLarge && !CloudBackup.this.isLandscape()) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, ((int) CloudBackup.this.getResources().getDimension(R.dimen.brand_height)) - (height + height), ((int) CloudBackup.this.getResources().getDimension(R.dimen.brand_height)) - (height + height), false);
                            } else if (CloudBackup.this.isLarge) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, ((int) CloudBackup.this.getResources().getDimension(R.dimen.action_bar_height2)) - (height + height), ((int) CloudBackup.this.getResources().getDimension(R.dimen.action_bar_height2)) - (height + height), false);
                            } else {
                                bitmap = Bitmap.createScaledBitmap(bitmap, ((int) CloudBackup.this.getResources().getDimension(R.dimen.suggest_card_height)) - (height + height), ((int) CloudBackup.this.getResources().getDimension(R.dimen.suggest_card_height)) - (height + height), false);
                            }
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(CloudBackup.this.getResources(), bitmap);
                            // The scaled bitmap is tinted with the theme colour title_color3,
                            // passed for each of the three colour slots.
                            SharedClass.setTint(CloudBackup.this, (ImageView) CloudBackup.this.findViewById(R.id.image), bitmapDrawable, SharedClass.getThemeColorResource(CloudBackup.this, R.attr.title_color3), SharedClass.getThemeColorResource(CloudBackup.this, R.attr.title_color3), SharedClass.getThemeColorResource(CloudBackup.this, R.attr.title_color3), false);
                        } catch (Exception unused3) {
                            ((ImageView) CloudBackup.this.findViewById(R.id.image)).setImageResource(R.drawable.cloud_sync);
                        }
                    } else if (CloudBackup.this.findViewById(R.id.btn_wrapper).getHeight() > CloudBackup.this.findViewById(R.id.scroll_wrapper).getHeight()) {
                        try {
                            Bitmap bitmap2 = ((BitmapDrawable) drawable2).getBitmap();
                            if (CloudBackup.this.isLarge && !CloudBackup.this.isLandscape()) {
                                bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) CloudBackup.this.getResources().getDimension(R.dimen.brand_height), (int) CloudBackup.this.getResources().getDimension(R.dimen.brand_height), false);
                            } else if (CloudBackup.this.isLarge) {
                                bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) CloudBackup.this.getResources().getDimension(R.dimen.action_bar_height2), (int) CloudBackup.this.getResources().getDimension(R.dimen.action_bar_height2), false);
                            } else {
                                bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) CloudBackup.this.getResources().getDimension(R.dimen.suggest_card_height), (int) CloudBackup.this.getResources().getDimension(R.dimen.suggest_card_height), false);
                            }
                            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(CloudBackup.this.getResources(), bitmap2);
                            SharedClass.setTint(CloudBackup.this, (ImageView) CloudBackup.this.findViewById(R.id.image), bitmapDrawable2, SharedClass.getThemeColorResource(CloudBackup.this, R.attr.title_color3), SharedClass.getThemeColorResource(CloudBackup.this, R.attr.title_color3), SharedClass.getThemeColorResource(CloudBackup.this, R.attr.title_color3), false);
                        } catch (Exception unused4) {
                            ((ImageView) CloudBackup.this.findViewById(R.id.image)).setImageResource(R.drawable.cloud_sync);
                        }
                        CloudBackup.this.findViewById(R.id.img_wrapper).setPaddingRelative(0, CloudBackup.this.getResources().getDimensionPixelSize(R.dimen.content_margin), 0, CloudBackup.this.getResources().getDimensionPixelSize(R.dimen.content_margin));
                    }
                } catch (Exception unused5) {
                }
            }
        });
        // The standard theme gets a white content background.
        if (SharedClass.isStandardTheme) {
            findViewById(R.id.content_area).setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Any progress dialog still showing is cancelled when the activity is destroyed, so none stays
     * attached to the finished window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
        } catch (Exception unused) {
        }
        this.progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // edit is set only after a restore, so RESULT_OK tells the caller that bookmarks
        // changed.
        this.slide = false;
        if (this.edit) {
            setResult(RESULT_OK, new Intent());
        }
        // The slide-out transition runs after super.onBackPressed has started finishing the
        // activity.
        super.onBackPressed();
        SharedClass.slideOutTransition(this, true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * The last-backup label is refreshed on each resume, so a time saved by a backup or a listing
     * shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedClass.getBackupTime(this).length() > 0) {
            ((TextView) findViewById(R.id.last_backup_date)).setText(getString(R.string.last_backup_date).replace("%", SharedClass.getBackupTime(this)));
        }
        // From API 24 the image area is hidden while the superclass flag isWindow is set, and
        // shown otherwise.
        if (Build.VERSION.SDK_INT >= 24) {
            if (this.isWindow) {
                findViewById(R.id.img_wrapper).setVisibility(View.GONE);
            } else {
                findViewById(R.id.img_wrapper).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the sign-in request is handled here.
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        // A cancelled or empty sign-in (result other than RESULT_OK) clears handling_signin so
        // later taps can retry. working is cleared only when the user presses OK.
        if (resultCode != RESULT_OK || intent == null) {
            this.handling_signin = false;
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused) {
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setMessage(R.string.unable_access_drive);
                builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CloudBackup.this.working = false;
                        dialogInterface.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                return;
            } catch (Exception unused2) {
                return;
            }
        }
        // A successful result goes to handleSignInResult, which resolves the account
        // asynchronously and then resumes the pending action.
        handleSignInResult(intent);
    }

    /**
     * Launches the Google sign-in screen, asking for email and the Drive appdata scope. After more
     * than three launches in one flow it stops trying and shows a failure message instead.
     */
    private void requestSignIn() {
        SharedClass.appendLog("Requesting sign-in");
        if (this.try_login > 3) {
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused) {
            }
            this.progressDialog = null;
            // Codes 1 and 5 belong to the restore path, so they get the restore failure text.
            // Codes 2, 3 and 4, and any other value, get the backup failure text.
            int pendingAction = this.action;
            try {
                if (pendingAction == 1 || pendingAction == 5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.restore_bookmarks);
                    builder.setMessage(R.string.restore_bookmarks_msg_fail);
                    builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder2.setTitle(R.string.backup_bookmarks);
                    builder2.setMessage(R.string.backup_bookmarks_msg_fail);
                    builder2.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder2.create().show();
                }
            } catch (Exception unused2) {
            }
            // Clearing working lets the buttons start a new flow. try_login is left as it is, and
            // the next Drive step entered while signed out resets it.
            this.working = false;
            return;
        }
        // handling_signin is set before the launch, so every Drive step called until the result
        // arrives returns at once. try_login is incremented before the launch as well.
        this.handling_signin = true;
        this.try_login++;
        try {
            // Only the Drive appdata scope is requested. REQUEST_CODE_SIGN_IN is the only code
            // onActivityResult handles.
            startActivityForResult(GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata")).build()).getSignInIntent(), REQUEST_CODE_SIGN_IN);
        } catch (Exception unused3) {
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused4) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Turns the sign-in result into a Drive client. The account is read asynchronously from the
     * intent, an OAuth2 credential for the appdata scope is bound to that account, and a Drive
     * service is built with the app name and DriveServiceHelper's root URL. Then the step stored
     * in action runs.
     */
    private void handleSignInResult(Intent intent) {
        try {
            GoogleSignIn.getSignedInAccountFromIntent(intent).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                @Override
                public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                    SharedClass.appendLog("Signed in as " + googleSignInAccount.getEmail() + " " + CloudBackup.this.action);
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(CloudBackup.this, Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
                    credential.setSelectedAccount(googleSignInAccount.getAccount());
                    CloudBackup.this.mDriveServiceHelper = new DriveServiceHelper(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setApplicationName(CloudBackup.this.getString(R.string.app_name)).setRootUrl(DriveServiceHelper.getRootUrl(CloudBackup.this)).build());
                    // Both flags are updated before the pending step is dispatched, because every
                    // Drive step returns early while handling_signin is true or isSignin is false.
                    CloudBackup.this.isSignin = true;
                    CloudBackup.this.handling_signin = false;
                    // Codes 1, 2 and 4 restart their steps from the beginning. Codes 3 and 5 reuse
                    // the backup file id stored in SharedClass.
                    if (CloudBackup.this.action == 1) {
                        CloudBackup.this.query();
                    } else if (CloudBackup.this.action == 2) {
                        CloudBackup.this.createFile();
                    } else if (CloudBackup.this.action == 3) {
                        CloudBackup cloudBackup = CloudBackup.this;
                        cloudBackup.saveFile(SharedClass.getBackupFileID(cloudBackup));
                    } else if (CloudBackup.this.action == 4) {
                        CloudBackup.this.findFile();
                    } else if (CloudBackup.this.action == 5) {
                        CloudBackup cloudBackup2 = CloudBackup.this;
                        cloudBackup2.readFile(SharedClass.getBackupFileID(cloudBackup2));
                    } else {
                        try {
                            if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                                CloudBackup.this.progressDialog.cancel();
                            }
                        } catch (Exception unused) {
                        }
                        CloudBackup.this.progressDialog = null;
                        CloudBackup.this.working = false;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exc) {
                    try {
                        if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                            CloudBackup.this.progressDialog.cancel();
                        }
                    } catch (Exception unused) {
                    }
                    SharedClass.appendLog(exc);
                    CloudBackup.this.handling_signin = false;
                    CloudBackup.this.working = false;
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                        builder.setMessage(R.string.unable_access_drive);
                        builder.setNeutralButton(CloudBackup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    } catch (Exception unused2) {
                    }
                }
            });
        } catch (Exception unused) {
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused2) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Uploads the whole exported history database as a new Drive file named generateFileName()
     * plus ".dict". Signed-out calls reset try_login, record action 2 and request sign-in instead.
     */
    private void createFile() {
        if (this.handling_signin) {
            return;
        }
        if (!this.isSignin) {
            this.try_login = 0;
            this.action = 2;
            requestSignIn();
            return;
        }
        // A progress dialog is created only when none is showing, because callers such as the
        // backup button or FindFileListener may already have one up.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getString(R.string.loading_msg2));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        try {
            if (this.mDriveServiceHelper != null) {
                SharedClass.appendLog("Creating a file." + generateFileName());
                // The upload runs asynchronously. Success stores the new id and time, and any
                // failure goes back through sign-in.
                this.mDriveServiceHelper.createFile(generateFileName() + ".dict", SharedClass.historyDB.export()).addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String fileId) {
                        SharedClass.appendLog("Creating a file. " + fileId);
                        try {
                            // The new file id is stored only when the install id is usable. With a
                            // stored id, the next backup tap goes to confirmReplace and saveFile
                            // instead of creating a further file.
                            if (!CloudBackup.this.getSerialNumber().equals("unknown")) {
                                SharedClass.setBackupFileID(CloudBackup.this, fileId);
                            }
                            // The backup time is recorded and shown on the label. Errors here are
                            // ignored so the success dialog still appears.
                            SharedClass.setBackupTime(CloudBackup.this);
                            ((TextView) CloudBackup.this.findViewById(R.id.last_backup_date)).setText(CloudBackup.this.getString(R.string.last_backup_date).replace("%", SharedClass.getBackupTime(CloudBackup.this)));
                        } catch (Exception unused) {
                        }
                        try {
                            if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                                CloudBackup.this.progressDialog.cancel();
                            }
                        } catch (Exception unused2) {
                        }
                        CloudBackup.this.progressDialog = null;
                        try {
                            // The dialog cannot be cancelled, so the user leaves the flow by
                            // pressing OK, which closes the activity through onBackPressed.
                            AlertDialog.Builder builder = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                            builder.setTitle(R.string.backup_bookmarks);
                            builder.setMessage(R.string.backup_bookmarks_msg_success);
                            builder.setNeutralButton(CloudBackup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    CloudBackup.this.onBackPressed();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } catch (Exception unused3) {
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Any upload failure is treated as an authorisation problem: action is set
                    // back to 2 and sign-in is requested again. try_login is not reset, so
                    // repeated failures stop at the limit in requestSignIn.
                    @Override
                    public void onFailure(Exception exc) {
                        CloudBackup.this.action = 2;
                        CloudBackup.this.requestSignIn();
                        SharedClass.appendLog(exc);
                    }
                });
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Downloads one backup file and rebuilds the bookmark database from it. An empty id makes it
     * list the backups through query instead. The downloaded Pair carries the file name first and
     * the contents second, and the name decides which parser runs.
     */
    private void readFile(String fileId) {
        if (this.handling_signin) {
            return;
        }
        if (!this.isSignin) {
            this.action = 5;
            this.try_login = 0;
            requestSignIn();
        } else if (fileId.length() == 0) {
            query();
        } else {
            // The row click in showFilesForRestore creates a progress dialog before calling this,
            // so that dialog is reused rather than replaced.
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(getString(R.string.loading_msg2));
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }
            if (this.mDriveServiceHelper != null) {
                SharedClass.appendLog("Reading file " + fileId);
                this.mDriveServiceHelper.readFile(fileId).addOnSuccessListener(new OnSuccessListener<Pair<String, String>>() {
                    @Override
                    public void onSuccess(Pair<String, String> pair) {
                        String fileName = pair.first;
                        String contents = pair.second;
                        SharedClass.appendLog(fileName);
                        SharedClass.appendLog(contents);
                        boolean failed = false;
                        if (SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
                            boolean isOldFormat;
                            try {
                                // The part of the file name before the first "_" is decoded. isOldFormat is
                                // true when it ends with the URL-encoded plain package name. Names
                                // built by generatePrefix end with the ".uni" form, so isOldFormat is false
                                // for them and they take the else branch below.
                                String prefix = URLDecoder.decode(new String(android.util.Base64.decode(fileName.substring(0, fileName.indexOf("_")).getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                                isOldFormat = prefix.endsWith(URLEncoder.encode(CloudBackup.this.getPackageName(), "UTF-8"));
                            } catch (Exception unused) {
                                isOldFormat = false;
                            }
                            // Backups tagged with the plain package name can only be restored into eng-chi-dict
                            if (isOldFormat) {
                                try {
                                    // Only the eng-chi-dict dictionary accepts the older format.
                                    // Any other current dictionary gets the "no backup" message,
                                    // and the database is left untouched.
                                    if (!LangConfig.current_dict.equals("eng-chi-dict")) {
                                        try {
                                            if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                                                CloudBackup.this.progressDialog.cancel();
                                            }
                                        } catch (Exception unused2) {
                                        }
                                        CloudBackup.this.progressDialog = null;
                                        CloudBackup.this.working = false;
                                        try {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                                            builder.setTitle(R.string.restore_bookmarks);
                                            builder.setMessage(R.string.no_backup_msg);
                                            builder.setNeutralButton(CloudBackup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } catch (Exception unused3) {
                                        }
                                        return;
                                    }
                                } catch (Exception unused4) {
                                }
                            }
                            // Older-format restore. Every existing bookmark group is emptied
                            // before any record is parsed, in one transaction: an exception partway
                            // through undoes it and leaves the groups as they were.
                            if (isOldFormat) {
                                // Every write below, including the clearing, goes through
                                // historyDB's writable database inside this transaction.
                                SharedClass.historyDB.getWritableDatabase().beginTransaction();
                                try {
                                    // The groups of the current dictionary are emptied. The two
                                    // fixed group keys map to clear() and b_clear(), and every
                                    // other name is cleared with b_clear(name).
                                    Iterator<String> it = SharedClass.getBookmarkGroup(CloudBackup.this).iterator();
                                    while (it.hasNext()) {
                                        String next = it.next();
                                        if (next.equals("history_olxnRqRzMEFBCrZE")) {
                                            SharedClass.historyDB.clear();
                                        } else if (next.equals("favorite_dnbDHkhnMUABwrfR")) {
                                            SharedClass.historyDB.b_clear();
                                        } else {
                                            SharedClass.historyDB.b_clear(next);
                                        }
                                    }
                                    // The file is a "|"-separated list of Base64 records. The
                                    // standard Base64 alphabet has no "|", so each separator
                                    // splits records safely, and each record decodes to text that
                                    // is split on "|" again.
                                    String[] records = contents.split("\\|");
                                    ArrayList<String> groupNames = new ArrayList<>();
                                    SharedClass.appendLog("lines " + records.length);
                                    for (String record : records) {
                                        String recordText = URLDecoder.decode(new String(android.util.Base64.decode(record.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                                        SharedClass.appendLog("line " + record);
                                        String[] recordParts = recordText.split("\\|");
                                        // The record's first part decodes to a header. The group
                                        // name is whatever follows its first "|", or the whole
                                        // header if it has none, since indexOf gives -1 and the
                                        // substring starts at 0. For example, "x|Words" gives
                                        // "Words".
                                        String header = URLDecoder.decode(new String(android.util.Base64.decode(recordParts[0].getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                                        String groupName = header.substring(header.indexOf("|") + 1);
                                        // Every record adds its group name in file order, even one
                                        // with no entries. The whole list is saved once the
                                        // parsing ends.
                                        groupNames.add(groupName);
                                        SharedClass.appendLog("group " + groupName);
                                        if (recordParts.length > 1) {
                                            String[] entries = URLDecoder.decode(new String(android.util.Base64.decode(recordParts[1].getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8").split("\\|");
                                            if (entries.length > 0) {
                                                String encoded = "";
                                                for (String entry : entries) {
                                                    SharedClass.appendLog(entry);
                                                    try {
                                                        // Each entry is Base64 text with "|"-separated
                                                        // fields: the word id, the word, and a third field,
                                                        // each URL-encoded.
                                                        String[] entryFields = new String(android.util.Base64.decode(entry.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8").split("\\|");
                                                        int wordId = Integer.parseInt(URLDecoder.decode(entryFields[0], "UTF-8"));
                                                        SharedClass.appendLog("word_id " + wordId);
                                                        SharedClass.appendLog("word " + URLDecoder.decode(entryFields[1], "UTF-8"));
                                                        // The re-encoded entries are joined with "|", and no
                                                        // separator goes before the first one.
                                                        if (encoded.length() > 0) {
                                                            encoded = encoded + "|";
                                                        }
                                                        // A positive id is stored by id alone with empty
                                                        // texts. Otherwise id 0 is stored with the word and
                                                        // third field. For example, ["12","cat"] gives
                                                        // encodeData(12, "", ""), and ["0","chat","x"] gives
                                                        // encodeData(0, "chat", "x").
                                                        if (wordId > 0) {
                                                            encoded = encoded + HistoryDBHelper.encodeData(wordId, "", "");
                                                        } else {
                                                            encoded = encoded + HistoryDBHelper.encodeData(0, URLDecoder.decode(entryFields[1], "UTF-8"), URLDecoder.decode(entryFields[2], "UTF-8"));
                                                        }
                                                    } catch (Exception e2) {
                                                        SharedClass.appendLog(e2);
                                                    }
                                                }
                                                // Older-format data is always written under keys
                                                // starting "eng-chi-dict_", whatever dictionary the
                                                // header names.
                                                SharedClass.historyDB.batchUpdate("eng-chi-dict_" + groupName, encoded);
                                            }
                                        }
                                    }
                                    // setTransactionSuccessful is reached only when every record
                                    // has parsed. Otherwise endTransaction in the finally block
                                    // rolls back all the clearing and inserts.
                                    SharedClass.updateBookmarkGroup(CloudBackup.this, groupNames);
                                    CloudBackup.this.edit = true;
                                    SharedClass.historyDB.getWritableDatabase().setTransactionSuccessful();
                                } catch (Exception e3) {
                                    SharedClass.appendLog(e3);
                                    failed = true;
                                } finally {
                                    SharedClass.historyDB.getWritableDatabase().endTransaction();
                                }
                            } else {
                                // New-format restore. clearAll() wipes everything first, in one
                                // transaction: a parse failure midway undoes it, and the group lists
                                // get back what they held.
                                Map<String, ?> groups = CloudBackup.this.getSharedPreferences(SharedClass.GROUP_PREFS, MODE_PRIVATE).getAll();
                                SharedClass.historyDB.getWritableDatabase().beginTransaction();
                                try {
                                    // clearAll empties the data of every dictionary, not only the
                                    // current one, before the file's records are applied.
                                    SharedClass.historyDB.clearAll();
                                    String[] records = contents.split("\\|");
                                    SharedClass.appendLog("lines " + records.length);
                                    for (String record : records) {
                                        String recordText = URLDecoder.decode(new String(android.util.Base64.decode(record.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                                        SharedClass.appendLog("line " + record);
                                        String[] recordParts = recordText.split("\\|");
                                        String header = URLDecoder.decode(new String(android.util.Base64.decode(recordParts[0].getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                                        // The header decodes to "<dictionary key>|<group name>".
                                        // If it has no "|", substring(0, -1) below throws and ends
                                        // the whole restore.
                                        String groupName = header.substring(header.indexOf("|") + 1);
                                        // The dictionary key comes before the first "|" of the
                                        // header. Together with the group name it forms the table
                                        // key dictKey + "_" + groupName.
                                        String dictKey = header.substring(0, header.indexOf("|"));
                                        ArrayList<String> bookmarkGroup = SharedClass.getBookmarkGroup(CloudBackup.this, dictKey);
                                        // A group that already exists is moved to the end of its
                                        // dictionary's list, and is never listed twice. Restoring
                                        // B into [A, B, C] gives [A, C, B].
                                        if (bookmarkGroup.contains(groupName)) {
                                            bookmarkGroup.remove(bookmarkGroup.indexOf(groupName));
                                        }
                                        bookmarkGroup.add(groupName);
                                        SharedClass.updateBookmarkGroup(CloudBackup.this, dictKey, bookmarkGroup);
                                        SharedClass.appendLog("group " + groupName);
                                        if (recordParts.length > 1) {
                                            // The newer format stores each group's entry list
                                            // already encoded, so it goes to batchUpdate after one
                                            // Base64 and URL decode, unlike the older format's
                                            // per-entry rebuild.
                                            SharedClass.historyDB.batchUpdate(dictKey + "_" + groupName, URLDecoder.decode(new String(android.util.Base64.decode(recordParts[1].getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8"));
                                        }
                                    }
                                    CloudBackup.this.edit = true;
                                    SharedClass.historyDB.getWritableDatabase().setTransactionSuccessful();
                                } catch (Exception e) {
                                    SharedClass.appendLog(e);
                                    failed = true;
                                    // The group preferences are cleared and refilled with the
                                    // snapshot, each value cast back to String, so they match the
                                    // rolled-back database.
                                    SharedPreferences.Editor editor = CloudBackup.this.getSharedPreferences(SharedClass.GROUP_PREFS, MODE_PRIVATE).edit().clear();
                                    for (Map.Entry<String, ?> entry : groups.entrySet())
                                        editor.putString(entry.getKey(), (String) entry.getValue());
                                    editor.apply();
                                } finally {
                                    SharedClass.historyDB.getWritableDatabase().endTransaction();
                                }
                            }
                        }
                        // The result dialog appears once parsing ends: success, even if historyDB
                        // was closed, or the failure when a record could not be read.
                        try {
                            if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                                CloudBackup.this.progressDialog.cancel();
                            }
                        } catch (Exception unused5) {
                        }
                        CloudBackup.this.progressDialog = null;
                        CloudBackup.this.working = false;
                        try {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                            builder2.setTitle(R.string.restore_bookmarks);
                            builder2.setMessage(failed ? R.string.restore_bookmarks_msg_fail : R.string.restore_bookmarks_msg_success);
                            builder2.setNeutralButton(CloudBackup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    CloudBackup.this.onBackPressed();
                                }
                            });
                            builder2.setCancelable(false);
                            builder2.create().show();
                        } catch (Exception unused6) {
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exc) {
                        try {
                            SharedClass.appendLog(exc.getMessage());
                            if (exc.getMessage().contains("File not found: ")) {
                                CloudBackup.this.query();
                            } else {
                                CloudBackup.this.action = 5;
                                CloudBackup.this.requestSignIn();
                            }
                        } catch (Exception unused) {
                            CloudBackup.this.action = 5;
                            CloudBackup.this.requestSignIn();
                        }
                    }
                });
            }
        }
    }

    /**
     * Backup path when no file id is stored. It lists the Drive files, and FindFileListener either
     * offers to overwrite this install's newest backup or creates a new file.
     */
    private void findFile() {
        if (this.handling_signin) {
            return;
        }
        if (!this.isSignin) {
            this.action = 4;
            this.try_login = 0;
            requestSignIn();
            return;
        }
        try {
            if (this.mDriveServiceHelper != null) {
                SharedClass.appendLog("Querying for files.");
                // The listing runs asynchronously. Any failure retries sign-in with action 4, and
                // the limit in requestSignIn applies.
                this.mDriveServiceHelper.queryFiles().addOnSuccessListener(new FindFileListener()).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exc) {
                        CloudBackup.this.action = 4;
                        CloudBackup.this.requestSignIn();
                        SharedClass.appendLog(exc);
                    }
                });
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Picks this install's newest ".dict" file from the listing: one whose name starts with
     * generatePrefix(). A file's date is the later of its created and modified times, or its
     * created time when it has no modified time. If one is found and the install id is usable, the
     * time and id are stored and confirmReplace asks before overwriting. In every other case,
     * including any exception, createFile runs.
     */
    class FindFileListener implements OnSuccessListener<FileList> {
        FindFileListener() {
        }

        @Override
        public void onSuccess(FileList fileList) {
            try {
                // Starting at epoch 0 lets the first matching file with a positive date win.
                DateTime dateTime = new DateTime(0L);
                String ownPrefix = CloudBackup.this.generatePrefix();
                String newestOwnFileId = "";
                SharedClass.appendLog("Reading prefix " + ownPrefix);
                for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                    if (file.getName().endsWith(".dict")) {
                        if (file.getName().startsWith(ownPrefix)) {
                            if (file.getModifiedTime() != null) {
                                // For example, with a best date of 2000, a file created at 1000
                                // and modified at 3000 has the later time 3000 and wins. dateTime
                                // becomes its modified time and newestOwnFileId its id.
                                if (dateTime.getValue() < Math.max(file.getCreatedTime().getValue(), file.getModifiedTime().getValue())) {
                                    dateTime = Math.max(file.getCreatedTime().getValue(), file.getModifiedTime().getValue()) == file.getModifiedTime().getValue() ? file.getModifiedTime() : file.getCreatedTime();
                                    newestOwnFileId = file.getId();
                                }
                            } else if (dateTime.getValue() < file.getCreatedTime().getValue()) {
                                dateTime = file.getCreatedTime();
                                newestOwnFileId = file.getId();
                            }
                        }
                        SharedClass.appendLog(file.getId() + " " + file.getName() + " " + file.getCreatedTime() + " " + dateTime.getValue());
                    }
                }
                // The stored backup time is updated whenever a dated own file exists. The stored
                // id and the confirmation need a non-empty id as well.
                if (dateTime.getValue() > 0 && !CloudBackup.this.getSerialNumber().equals("unknown")) {
                    SharedClass.setBackupTime(CloudBackup.this, Long.valueOf(dateTime.getValue()));
                    ((TextView) CloudBackup.this.findViewById(R.id.last_backup_date)).setText(CloudBackup.this.getString(R.string.last_backup_date).replace("%", SharedClass.getBackupTime(CloudBackup.this)));
                    if (newestOwnFileId.length() > 0) {
                        SharedClass.setBackupFileID(CloudBackup.this, newestOwnFileId);
                        CloudBackup.this.confirmReplace();
                        return;
                    }
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
            // Reached when no own backup was found, the install id is "unknown", or parsing threw.
            // A fresh file is uploaded.
            CloudBackup.this.createFile();
        }
    }

    /**
     * Restore path. It lists the Drive files so QueryFilesListener can offer them for restore, or
     * asks the user to sign in first with action 1.
     */
    private void query() {
        if (this.handling_signin) {
            return;
        }
        if (!this.isSignin) {
            this.action = 1;
            this.try_login = 0;
            requestSignIn();
            return;
        }
        try {
            if (this.mDriveServiceHelper != null) {
                SharedClass.appendLog("Querying for files.");
                this.mDriveServiceHelper.queryFiles().addOnSuccessListener(new QueryFilesListener()).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exc) {
                        CloudBackup.this.action = 1;
                        CloudBackup.this.requestSignIn();
                        SharedClass.appendLog(exc);
                    }
                });
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Splits the listed ".dict" files into newer-format files, from this install or from any
     * install whose prefix ends with the ".uni" package form, and older-format files tagged with
     * the plain package name. It shows the newer ones if there are any. Otherwise it shows the
     * older ones, but only in the eng-chi-dict dictionary. If neither is shown, a "no backup"
     * message appears.
     */
    class QueryFilesListener implements OnSuccessListener<FileList> {
        QueryFilesListener() {
        }

        @Override
        public void onSuccess(FileList fileList) {
            try {
                DateTime dateTime = new DateTime(0L);
                String ownPrefix = CloudBackup.this.generatePrefix();
                SharedClass.appendLog("Reading prefix " + ownPrefix);
                ArrayList<com.google.api.services.drive.model.File> newFormatFiles = new ArrayList<>();
                ArrayList<com.google.api.services.drive.model.File> oldFormatFiles = new ArrayList<>();
                String newestOwnFileId = "";
                for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                    if (file.getName().endsWith(".dict")) {
                        // Own files also update the newest date and id, using the same rule as
                        // FindFileListener.
                        if (file.getName().startsWith(ownPrefix)) {
                            if (file.getModifiedTime() != null) {
                                if (dateTime.getValue() < Math.max(file.getCreatedTime().getValue(), file.getModifiedTime().getValue())) {
                                    dateTime = Math.max(file.getCreatedTime().getValue(), file.getModifiedTime().getValue()) == file.getModifiedTime().getValue() ? file.getModifiedTime() : file.getCreatedTime();
                                    newestOwnFileId = file.getId();
                                }
                            } else if (dateTime.getValue() < file.getCreatedTime().getValue()) {
                                dateTime = file.getCreatedTime();
                                newestOwnFileId = file.getId();
                            }
                            // newFormatFiles collects this install's files. The branch below adds other
                            // installs' ".uni" files to it and sends plain-package-name files to
                            // oldFormatFiles.
                            newFormatFiles.add(file);
                        } else {
                            try {
                                // Names without "_" are skipped. Otherwise the part before the
                                // first "_" is Base64-decoded and URL-decoded once and tested
                                // against both package forms, and a name that cannot be decoded is
                                // logged and skipped.
                                if (file.getName().contains("_")) {
                                    String decodedPrefix = URLDecoder.decode(new String(android.util.Base64.decode(file.getName().substring(0, file.getName().indexOf("_")).getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                                    if (decodedPrefix.endsWith(URLEncoder.encode(CloudBackup.this.getPackageName(), "UTF-8"))) {
                                        oldFormatFiles.add(file);
                                    } else if (decodedPrefix.endsWith(URLEncoder.encode(CloudBackup.this.getPackageName() + ".uni", "UTF-8"))) {
                                        newFormatFiles.add(file);
                                    }
                                }
                            } catch (Exception e) {
                                SharedClass.appendLog(e);
                            }
                        }
                        SharedClass.appendLog(file.getId() + " " + file.getName() + " " + file.getCreatedTime() + " " + dateTime.getValue());
                    }
                }
                // The newest own file found during restore becomes the stored backup id and time,
                // so a later backup tap offers to overwrite it.
                if (dateTime.getValue() > 0 && !CloudBackup.this.getSerialNumber().equals("unknown") && newestOwnFileId.length() > 0) {
                    SharedClass.setBackupFileID(CloudBackup.this, newestOwnFileId);
                    SharedClass.setBackupTime(CloudBackup.this, Long.valueOf(dateTime.getValue()));
                    ((TextView) CloudBackup.this.findViewById(R.id.last_backup_date)).setText(CloudBackup.this.getString(R.string.last_backup_date).replace("%", SharedClass.getBackupTime(CloudBackup.this)));
                }
                if (newFormatFiles.size() > 0) {
                    // Newest first, by each file's later date. When two dates are equal, a file
                    // with this install's prefix sorts ahead of one without it, and two own files
                    // or two other files compare equal. For example, two files both dated 5000,
                    // one own and one other, put the own file first.
                    Collections.sort(newFormatFiles, new Comparator<com.google.api.services.drive.model.File>() {
                        @Override
                        public int compare(com.google.api.services.drive.model.File file2, com.google.api.services.drive.model.File file3) {
                            long value = file2.getCreatedTime().getValue();
                            if (file2.getModifiedTime() != null) {
                                value = Math.max(file2.getCreatedTime().getValue(), file2.getModifiedTime().getValue());
                            }
                            long value2 = file3.getCreatedTime().getValue();
                            if (file3.getModifiedTime() != null) {
                                value2 = Math.max(file3.getCreatedTime().getValue(), file3.getModifiedTime().getValue());
                            }
                            if (value > value2) {
                                return -1;
                            }
                            if (value2 > value) {
                                return 1;
                            }
                            return (file2.getName().startsWith(CloudBackup.this.generatePrefix()) && file3.getName().startsWith(CloudBackup.this.generatePrefix())) ? 0 : file2.getName().startsWith(CloudBackup.this.generatePrefix()) ? -1 : file3.getName().startsWith(CloudBackup.this.generatePrefix()) ? 1 : 0;
                        }
                    });
                    // The progress dialog is closed before the choice list opens. Its buttons and
                    // listeners clear working.
                    try {
                        if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                            CloudBackup.this.progressDialog.cancel();
                        }
                    } catch (Exception unused) {
                    }
                    CloudBackup.this.progressDialog = null;
                    CloudBackup.this.showFilesForRestore(newFormatFiles);
                    return;
                }
                // Older-format backups are offered only when no newer-format file exists and the
                // current dictionary is eng-chi-dict. readFile then parses them with the older
                // layout.
                if (oldFormatFiles.size() > 0 && LangConfig.current_dict.equals("eng-chi-dict")) {
                    Collections.sort(oldFormatFiles, new Comparator<com.google.api.services.drive.model.File>() {
                        @Override
                        public int compare(com.google.api.services.drive.model.File file2, com.google.api.services.drive.model.File file3) {
                            long value = file2.getCreatedTime().getValue();
                            if (file2.getModifiedTime() != null) {
                                value = Math.max(file2.getCreatedTime().getValue(), file2.getModifiedTime().getValue());
                            }
                            long value2 = file3.getCreatedTime().getValue();
                            if (file3.getModifiedTime() != null) {
                                value2 = Math.max(file3.getCreatedTime().getValue(), file3.getModifiedTime().getValue());
                            }
                            if (value > value2) {
                                return -1;
                            }
                            if (value2 > value) {
                                return 1;
                            }
                            return (file2.getName().startsWith(CloudBackup.this.generatePrefix()) && file3.getName().startsWith(CloudBackup.this.generatePrefix())) ? 0 : file2.getName().startsWith(CloudBackup.this.generatePrefix()) ? -1 : file3.getName().startsWith(CloudBackup.this.generatePrefix()) ? 1 : 0;
                        }
                    });
                    try {
                        if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                            CloudBackup.this.progressDialog.cancel();
                        }
                    } catch (Exception unused2) {
                    }
                    CloudBackup.this.progressDialog = null;
                    CloudBackup.this.showFilesForRestore(oldFormatFiles, true);
                    return;
                }
                // Nothing restorable was found. The progress dialog closes and working clears,
                // then control falls through to the "no backup" dialog below.
                try {
                    if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                        CloudBackup.this.progressDialog.cancel();
                    }
                } catch (Exception unused3) {
                }
                CloudBackup.this.progressDialog = null;
                CloudBackup.this.working = false;
            } catch (Exception e2) {
                SharedClass.appendLog(e2);
                return;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.restore_bookmarks);
                builder.setMessage(R.string.no_backup_msg);
                builder.setNeutralButton(CloudBackup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception unused4) {
            }
        }
    }

    /**
     * Overwrites an existing Drive file with a fresh export. It also renames the file with the
     * current generateFileName(), so the device label in its name stays current.
     */
    private void saveFile(String fileId) {
        if (this.handling_signin) {
            return;
        }
        if (!this.isSignin) {
            this.action = 3;
            this.try_login = 0;
            requestSignIn();
            return;
        }
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getString(R.string.loading_msg2));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        try {
            if (this.mDriveServiceHelper != null) {
                SharedClass.appendLog("BACKUP_ID_UNI Saving " + fileId);
                // Success records the backup time and shows the same non-cancelable success dialog
                // as createFile. Its OK button leaves the activity.
                this.mDriveServiceHelper.saveFile(fileId, generateFileName() + ".dict", SharedClass.historyDB.export()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        try {
                            SharedClass.setBackupTime(CloudBackup.this);
                            ((TextView) CloudBackup.this.findViewById(R.id.last_backup_date)).setText(CloudBackup.this.getString(R.string.last_backup_date).replace("%", SharedClass.getBackupTime(CloudBackup.this)));
                        } catch (Exception unused) {
                        }
                        try {
                            if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                                CloudBackup.this.progressDialog.cancel();
                            }
                        } catch (Exception unused2) {
                        }
                        CloudBackup.this.progressDialog = null;
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                            builder.setTitle(R.string.backup_bookmarks);
                            builder.setMessage(R.string.backup_bookmarks_msg_success);
                            builder.setNeutralButton(CloudBackup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    CloudBackup.this.onBackPressed();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } catch (Exception unused3) {
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exc) {
                        try {
                            SharedClass.appendLog(exc.getMessage());
                            if (exc.getMessage().contains("File not found: ")) {
                                CloudBackup.this.createFile();
                            } else {
                                CloudBackup.this.action = 3;
                                CloudBackup.this.requestSignIn();
                            }
                        } catch (Exception unused) {
                            CloudBackup.this.action = 3;
                            CloudBackup.this.requestSignIn();
                        }
                    }
                });
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Asks before overwriting the stored backup. The message shows this device's label and the
     * stored backup time, and Confirm calls saveFile with the stored id.
     */
    private void confirmReplace() {
        String deviceLabel;
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // When the model already begins with the manufacturer's name, only the model is used.
            // For example, maker "m" with model "M 5" gives the capitalised "M 5", and maker "m"
            // with model "Q2" gives the capitalised maker, a space, and "Q2".
            if (model.startsWith(manufacturer)) {
                deviceLabel = SharedClass.capitalize(model);
            } else {
                deviceLabel = SharedClass.capitalize(manufacturer) + " " + model;
            }
            // %1 takes the device label and %2 the stored backup time.
            final String message = getString(R.string.backup_bookmarks_confirm).replaceAll("%1", "" + deviceLabel).replaceAll("%2", "" + SharedClass.getBackupTime(this));
            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    CloudBackup cloudBackup = CloudBackup.this;
                    cloudBackup.saveFile(SharedClass.getBackupFileID(cloudBackup));
                }
            };
            // Cancel ends the flow: the progress dialog goes away and working is cleared.
            final DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                            CloudBackup.this.progressDialog.cancel();
                        }
                    } catch (Exception unused) {
                    }
                    CloudBackup.this.progressDialog = null;
                    CloudBackup.this.working = false;
                    dialogInterface.cancel();
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle(R.string.backup_bookmarks);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.confirm), onClickListener);
            builder.setNegativeButton(getResources().getString(R.string.cancel), onClickListener2);
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception unused) {
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception unused2) {
            }
            this.progressDialog = null;
            this.working = false;
        }
    }

    /**
     * Entry for newer-format lists. The flag is only carried into the row click, and both branches
     * there call readFile the same way.
     */
    private void showFilesForRestore(ArrayList<com.google.api.services.drive.model.File> arrayList) {
        showFilesForRestore(arrayList, false);
    }

    /**
     * Shows one tappable row for each backup, labelled with the device label and Bluetooth name
     * packed into its file name and its later date. Rows from this install use the this_device
     * wording. Tapping a row checks whether a non-pro user may restore that file, then closes the
     * list and calls readFile with the file's id.
     */
    private void showFilesForRestore(final ArrayList<com.google.api.services.drive.model.File> arrayList, final boolean isOldFormat) {
        try {
            final String[] rowTexts = new String[arrayList.size()];
            // str3 is this device's label, built the same way as in generateFileName. The row
            // click compares it with the label packed into each file name.
            String str = Build.MANUFACTURER;
            String str2 = Build.MODEL;
            if (str2.startsWith(str)) {
                str2 = SharedClass.capitalize(str2);
            } else {
                str2 = SharedClass.capitalize(str) + " " + str2;
            }
            final String str3 = str2;
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = layoutInflater.inflate(R.layout.center_dialog, (ViewGroup) null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setView(dialogView);
            builder.setTitle(R.string.choose_backup);
            // Cancel, back and dismiss all clear working, so the buttons work again however the
            // list closes.
            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    CloudBackup.this.working = false;
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    CloudBackup.this.working = false;
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    CloudBackup.this.working = false;
                }
            });
            ViewGroup viewGroup = (ViewGroup) dialogView.findViewById(R.id.wrapper_content);
            final AlertDialog alertDialogCreate = builder.create();
            // rowTexts and the row tags are both indexed by i, the position of the file in
            // arrayList.
            int i = 0;
            Iterator<com.google.api.services.drive.model.File> it = arrayList.iterator();
            while (it.hasNext()) {
                com.google.api.services.drive.model.File next = it.next();
                try {
                    SharedClass.appendLog(next.getName());
                    SharedClass.appendLog(next.getName().substring(next.getName().indexOf("_") + 1));
                    DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
                    // The part after the first "_", with ".dict" removed, is Base64-decoded and
                    // URL-decoded once. If the file was named with a Bluetooth name, the result
                    // still holds the URL-encoded label, a "|", and the URL-encoded Base64 of the
                    // name.
                    final String strDecode = URLDecoder.decode(new String(android.util.Base64.decode(next.getName().substring(next.getName().indexOf("_") + 1).replace(".dict", "").getBytes("UTF-8"), 0), "UTF-8"), "UTF-8");
                    if (strDecode.contains("|")) {
                        String[] labelParts = strDecode.split("\\|");
                        // The second field is URL-decoded, Base64-decoded and URL-decoded again to
                        // give the adapter name. The first field is URL-decoded to give the device
                        // label.
                        String adapterName = URLDecoder.decode(new String(android.util.Base64.decode(URLDecoder.decode(labelParts[1], "UTF-8").getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"), "UTF-8");
                        String deviceLabel = URLDecoder.decode(labelParts[0], "UTF-8");
                        // Only a file with this install's prefix and a usable install id gets the
                        // this_device text.
                        if (next.getName().startsWith(generatePrefix()) && !getSerialNumber().equals("unknown")) {
                            if (next.getModifiedTime() == null) {
                                rowTexts[i] = getString(R.string.this_device).replace("%", adapterName + " (" + deviceLabel + ")\n" + dateTimeInstance.format(new Date(next.getCreatedTime().getValue())));
                            } else {
                                rowTexts[i] = getString(R.string.this_device).replace("%", adapterName + " (" + deviceLabel + ")\n" + dateTimeInstance.format(new Date(Math.max(next.getCreatedTime().getValue(), next.getModifiedTime().getValue()))));
                            }
                        } else if (next.getModifiedTime() != null) {
                            rowTexts[i] = adapterName + " (" + deviceLabel + ")\n" + dateTimeInstance.format(new Date(Math.max(next.getCreatedTime().getValue(), next.getModifiedTime().getValue())));
                        } else {
                            rowTexts[i] = adapterName + " (" + deviceLabel + ")\n" + dateTimeInstance.format(new Date(next.getCreatedTime().getValue()));
                        }
                    } else {
                        // Files named without a Bluetooth name hold only the label, which is
                        // URL-decoded once more for display.
                        String serialNumber = getSerialNumber();
                        if (next.getName().startsWith(generatePrefix()) && !serialNumber.equals("unknown")) {
                            if (next.getModifiedTime() == null) {
                                rowTexts[i] = getString(R.string.this_device).replace("%", URLDecoder.decode(strDecode, "UTF-8") + "\n" + dateTimeInstance.format(new Date(next.getCreatedTime().getValue())));
                            } else {
                                rowTexts[i] = getString(R.string.this_device).replace("%", URLDecoder.decode(strDecode, "UTF-8") + "\n" + dateTimeInstance.format(new Date(Math.max(next.getCreatedTime().getValue(), next.getModifiedTime().getValue()))));
                            }
                        } else if (next.getModifiedTime() != null) {
                            rowTexts[i] = URLDecoder.decode(strDecode, "UTF-8") + "\n" + dateTimeInstance.format(new Date(Math.max(next.getCreatedTime().getValue(), next.getModifiedTime().getValue())));
                        } else {
                            rowTexts[i] = URLDecoder.decode(strDecode, "UTF-8") + "\n" + dateTimeInstance.format(new Date(next.getCreatedTime().getValue()));
                        }
                    }
                    // Each row uses the result_list_item layout with multi-line text at size
                    // text_size3.
                    View rowView = layoutInflater.inflate(R.layout.result_list_item, (ViewGroup) null, false);
                    ((TextView) rowView.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size3));
                    ((TextView) rowView.findViewById(R.id.word)).setSingleLine(false);
                    SpannableString spannableString = new SpannableString(rowTexts[i]);
                    // Everything before the first "\n" is bold and everything after it is drawn at
                    // 0.8 size. If the text had no "\n", indexOf would return -1, setSpan would
                    // throw, and the catch below would drop this row.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, rowTexts[i].indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), rowTexts[i].indexOf("\n") + 1, rowTexts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) rowView.findViewById(R.id.word)).setText(spannableString);
                    // The tag stores the row's position in arrayList as text, and the click reads
                    // it back with Integer.parseInt to find its file.
                    rowView.setTag(i + "");
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (CloudBackup.this.progressDialog != null && CloudBackup.this.progressDialog.isShowing()) {
                                    CloudBackup.this.progressDialog.cancel();
                                }
                            } catch (Exception unused3) {
                            }
                            CloudBackup.this.progressDialog = null;
                            String serialNumber = CloudBackup.this.getSerialNumber();
                            // The chosen file is looked up again by the row's tag.
                            com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) arrayList.get(Integer.parseInt(view.getTag().toString()));
                            // Backups from another device need the premium version
                            if (!file.getName().startsWith(CloudBackup.this.generatePrefix()) || serialNumber.equals("unknown") || str3.equals("")) {
                                // z3 means this device may restore the file without pro. It starts
                                // true, and an exception while checking leaves it true.
                                boolean z3 = true;
                                try {
                                    // With no usable install id and an empty device label, the
                                    // file counts as foreign.
                                    if (serialNumber.equals("unknown") && str3.equals("")) {
                                        z3 = false;
                                    } else if (!str3.equals("")) {
                                        String strDecode5 = URLDecoder.decode(new String(android.util.Base64.decode(file.getName().substring(file.getName().indexOf("_") + 1).replace(".dict", "").getBytes("UTF-8"), 0), "UTF-8"), "UTF-8");
                                        if (strDecode5.contains("|")) {
                                            String[] strArrSplit2 = strDecode5.split("\\|");
                                            URLDecoder.decode(new String(android.util.Base64.decode(URLDecoder.decode(strArrSplit2[1], "UTF-8").getBytes("UTF-8"), 0), "UTF-8"), "UTF-8");
                                            String strDecode6 = URLDecoder.decode(strArrSplit2[0], "UTF-8");
                                            z3 = str3.equals(strDecode6);
                                        } else {
                                            // Names without a Bluetooth name are allowed when the
                                            // decoded prefix starts with this install's
                                            // URL-encoded id, or when the decoded label equals
                                            // this device's label.
                                            String strDecode7 = URLDecoder.decode(new String(android.util.Base64.decode(file.getName().substring(0, file.getName().indexOf("_")).getBytes("UTF-8"), 0), "UTF-8"), "UTF-8");
                                            SharedClass.appendLog(serialNumber + " " + strDecode7);
                                            if (!strDecode7.startsWith(URLEncoder.encode(serialNumber, "UTF-8")) && !str3.equals(strDecode5)) {
                                                z3 = false;
                                            }
                                        }
                                    } else {
                                        // With an empty label here, the label test compares str3
                                        // with the decoded text of the current row's file,
                                        // captured when the row was built.
                                        String strDecode4 = URLDecoder.decode(new String(android.util.Base64.decode(file.getName().substring(0, file.getName().indexOf("_")).getBytes("UTF-8"), 0), "UTF-8"), "UTF-8");
                                        SharedClass.appendLog(serialNumber + " " + strDecode4);
                                        if (!strDecode4.startsWith(URLEncoder.encode(serialNumber, "UTF-8")) && !str3.equals(strDecode)) {
                                            z3 = false;
                                        }
                                    }
                                } catch (Exception e) {
                                    SharedClass.appendLog(e);
                                }
                                // Only a non-pro user with a foreign file gets the upgrade dialog.
                                // The list stays open, and Know More opens the purchase dialog.
                                if (!SharedClass.pro && !z3) {
                                    try {
                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(CloudBackup.this, R.style.AlertDialogTheme);
                                        builder2.setTitle(R.string.premium_locked);
                                        builder2.setMessage(R.string.upgrade_cloud_restore);
                                        builder2.setNegativeButton(CloudBackup.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i2) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        builder2.setPositiveButton(CloudBackup.this.getString(R.string.know_more), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i2) {
                                                dialogInterface.dismiss();
                                                SharedClass.openIapDialog(CloudBackup.this);
                                            }
                                        });
                                        builder2.create().show();
                                    } catch (Exception unused4) {
                                    }
                                    return;
                                }
                            }
                            // The list is dismissed and a new progress dialog is shown before
                            // readFile, which reuses that dialog while it downloads.
                            alertDialogCreate.dismiss();
                            CloudBackup.this.progressDialog = new ProgressDialog(CloudBackup.this);
                            CloudBackup.this.progressDialog.setMessage(CloudBackup.this.getString(R.string.loading_msg2));
                            CloudBackup.this.progressDialog.setCancelable(false);
                            CloudBackup.this.progressDialog.show();
                            if (isOldFormat) {
                                CloudBackup.this.readFile(arrayList.get(Integer.parseInt(view.getTag().toString())).getId());
                            } else {
                                CloudBackup.this.readFile(arrayList.get(Integer.parseInt(view.getTag().toString())).getId());
                            }
                        }
                    });
                    // A row that fails to build is logged and left out, but i still advances, so
                    // each tag keeps matching its file's index in arrayList.
                    viewGroup.addView(rowView);
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                }
                i++;
            }
            alertDialogCreate.show();
        } catch (Exception unused3) {
        }
    }

    /**
     * Builds the backup file name without ".dict": generatePrefix(), then "_", then Base64 of the
     * URL-encoded device label. When the Bluetooth adapter reports a name, the second part instead
     * packs the encoded label, a "|", and the encoded Base64 of the adapter name, all URL-encoded
     * again before the outer Base64.
     */
    private String generateFileName() {
        String str;
        String str2 = Build.MANUFACTURER;
        String str3 = Build.MODEL;
        if (str3.startsWith(str2)) {
            str = SharedClass.capitalize(str3);
        } else {
            str = SharedClass.capitalize(str2) + " " + str3;
        }
        try {
            // Base64 flag 0 is DEFAULT, which inserts line breaks into long output. Removing "\n"
            // keeps the name on one line.
            String strReplace = generatePrefix() + "_" + Base64.encodeToString(URLEncoder.encode(str, "UTF-8").getBytes("UTF-8"), 0).replace("\n", "");
            try {
                // Any exception while reading the adapter name keeps the name built without it.
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null && defaultAdapter.getName() != null) {
                    strReplace = generatePrefix() + "_" + Base64.encodeToString(URLEncoder.encode(URLEncoder.encode(str, "UTF-8") + "|" + URLEncoder.encode(Base64.encodeToString(URLEncoder.encode(defaultAdapter.getName(), "UTF-8").getBytes("UTF-8"), 0), "UTF-8"), "UTF-8").getBytes("UTF-8"), 0).replace("\n", "");
                }
            } catch (Exception unused) {
            }
            SharedClass.appendLog("generateFileName " + strReplace);
            return strReplace;
        } catch (Exception unused2) {
            SharedClass.appendLog("generateFileName ");
            // On an encoding failure the name is empty, so the uploaded file is called just
            // ".dict".
            return "";
        }
    }

    /**
     * Encodes the install id and the ".uni" package form into one Base64 token. Standard Base64
     * has no "_", so the first "_" in a file name always ends this prefix, and every reader of
     * file names splits there. If encoding fails, the prefix is empty and every name starts with
     * it.
     */
    private String generatePrefix() {
        try {
            String serialNumber = getSerialNumber();
            SharedClass.appendLog(serialNumber + " serialNumber");
            // The inner encodes hide any "|" in the id or package name, the outer encode covers
            // the whole string, and the newlines from DEFAULT Base64 are removed.
            return Base64.encodeToString(URLEncoder.encode(URLEncoder.encode(serialNumber, "UTF-8") + "|uni." + URLEncoder.encode(getPackageName() + ".uni", "UTF-8"), "UTF-8").getBytes("UTF-8"), 0).replace("\n", "");
        } catch (Exception unused) {
            return "";
        }
    }

    // Returns a per-install id kept under "UUID" in the default preferences
    private String getSerialNumber() {
        // Takes the value from SharedClass.getSerialNumber and the stored "UUID" preference, and
        // always returns either the stored id or a newly stored random one. A stored value equal
        // to that serial is replaced with a random id. "unknown" comes back only if this method
        // throws.
        String str;
        try {
            String serialNumber = SharedClass.getSerialNumber(this);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // With no serial available, the stored UUID is used. An empty or "unknown" value is
            // replaced by a random UUID.
            if (serialNumber.equals("unknown")) {
                if (defaultSharedPreferences.contains("UUID")) {
                    serialNumber = defaultSharedPreferences.getString("UUID", "");
                }
                str = serialNumber;
                if (str.trim().length() == 0 || str.equals("unknown")) {
                    str = UUID.randomUUID().toString();
                    SharedPreferences.Editor editorEdit = defaultSharedPreferences.edit();
                    editorEdit.putString("UUID", str);
                    // commit writes synchronously, so the id is saved before it goes into any file
                    // name or prefix.
                    editorEdit.commit();
                }
            } else {
                if (defaultSharedPreferences.contains("UUID")) {
                    if (defaultSharedPreferences.getString("UUID", "").equals(serialNumber)) {
                        str = UUID.randomUUID().toString();
                        SharedPreferences.Editor editorEdit2 = defaultSharedPreferences.edit();
                        editorEdit2.putString("UUID", str);
                        editorEdit2.commit();
                    } else {
                        str = defaultSharedPreferences.getString("UUID", "");
                    }
                } else {
                    str = UUID.randomUUID().toString();
                    SharedPreferences.Editor editorEdit3 = defaultSharedPreferences.edit();
                    editorEdit3.putString("UUID", str);
                    editorEdit3.commit();
                }
            }
            return str;
        } catch (Exception e) {
            SharedClass.appendLog(e);
            return "unknown";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 13 is handled.
        if (requestCode != 13) {
            return;
        }
        // requested_permission is set and the progress dialog is dropped before any step resumes.
        // The step being rerun makes a new dialog if it needs one.
        this.requested_permission = true;
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
        } catch (Exception unused) {
        }
        this.progressDialog = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                SharedClass.appendLog("READ_PHONE_STATE fail " + this.action);
                if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                    int pendingAction = this.action;
                    if (pendingAction == 1) {
                        query();
                    } else if (pendingAction == 4) {
                        createFile();
                    }
                }
            } else if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                int pendingAction = this.action;
                if (pendingAction == 1) {
                    query();
                } else if (pendingAction == 2) {
                    createFile();
                } else if (pendingAction == 3) {
                    saveFile(SharedClass.getBackupFileID(this));
                } else if (pendingAction == 4) {
                    findFile();
                } else if (pendingAction == 5) {
                    readFile(SharedClass.getBackupFileID(this));
                }
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (this.isWindow) {
            findViewById(R.id.img_wrapper).setVisibility(View.GONE);
        } else {
            findViewById(R.id.img_wrapper).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
}
