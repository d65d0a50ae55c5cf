package com.drabetia.dictionary.french;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

/**
 * Base of the app's full screens: DialogActivityClass2's members and the Drive "pro backup".
 */
public class ActivityClass extends DialogActivityClass2 {
    public Handler driveHandler;

    public void sendTrackerEvent(String category, String action, String label) {
        sendTrackerEvent(category, action, label, 1L);
    }

    /** Logs an analytics event: the category names it (non-word characters as _), the rest are its parameters. */
    public void sendTrackerEvent(String category, String action, String label, long value) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putLong("value", value);
        FirebaseAnalytics.getInstance(this).logEvent(category.replaceAll("\\W", "_"), bundle);
    }

    // ---- Drive "pro backup": the lifetime purchase's product id kept in a file of the app's Drive data folder ----
    static final int REQUEST_SIGN_IN = 1;
    static final String PRO_BACKUP_NAME = "pro_backup.txt";
    /** The Drive action in progress: 1 read (query), 3 save, 4 find or create. */
    public int action = -1;
    private String pendingFileId;
    private volatile boolean quietDrive;
    private DriveServiceHelper proDrive;

    /** Reads the pro backup from Drive; driveHandler gets what 1 with action 1 and "content", or what -1 when there is none. */
    public void query() {
        drive(1, null);
    }

    /** Uploads the local pro backup to the Drive file with this id (found or created again when it is gone). */
    public void saveFile(String fileId) {
        drive(3, fileId);
    }

    /** Uploads the local pro backup to the Drive file, creating it when there is none. */
    public void findFile() {
        drive(4, null);
    }

    /** Backs the local pro backup up to Drive without reporting to the screen. */
    public void backupPro() {
        quietDrive = true;
        findFile();
    }

    private void drive(final int act, final String fileId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action = act;
                if (proDrive == null) {
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ActivityClass.this);
                    if (account == null) {
                        pendingFileId = fileId;
                        startActivityForResult(GoogleSignIn.getClient(ActivityClass.this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail().requestScopes(new Scope(DriveScopes.DRIVE_APPDATA)).build()).getSignInIntent(), REQUEST_SIGN_IN);
                        return;
                    }
                    proDrive = new DriveServiceHelper(buildDrive(account));
                }
                runDrive(act, fileId);
            }
        });
    }

    private Drive buildDrive(GoogleSignInAccount account) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton(DriveScopes.DRIVE_APPDATA));
        credential.setSelectedAccount(account.getAccount());
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                .setApplicationName(getString(R.string.app_name)).setRootUrl(DriveServiceHelper.getRootUrl(this)).build();
    }

    private void runDrive(final int act, final String fileId) {
        final String content = SharedClass.getProBackupFile(this);
        if (act == 3) {
            proDrive.saveFile(fileId, PRO_BACKUP_NAME, content).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {
                    report(1, 3, null);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (String.valueOf(e.getMessage()).contains("File not found: ")) {
                        SharedClass.setProBackupFileID(ActivityClass.this, "");
                        runDrive(4, null);
                    } else driveFailed(e);
                }
            });
            return;
        }
        if (act == 1) report(0, 1, null);
        proDrive.queryFiles().addOnSuccessListener(new OnSuccessListener<FileList>() {
            @Override
            public void onSuccess(FileList list) {
                File found = null;
                for (File f : list.getFiles())
                    if (PRO_BACKUP_NAME.equals(f.getName()) && (found == null || f.getModifiedTime().getValue() > found.getModifiedTime().getValue()))
                        found = f;
                if (found != null) SharedClass.setProBackupFileID(ActivityClass.this, found.getId());
                if (act == 4 && found != null) runDrive(3, found.getId());
                else if (act == 4) proDrive.createFile(PRO_BACKUP_NAME, content).addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String id) {
                        SharedClass.setProBackupFileID(ActivityClass.this, id);
                        report(1, 4, null);
                    }
                }).addOnFailureListener(driveFailure);
                else if (found == null) report(-1, 1, null);
                else proDrive.readFile(found.getId()).addOnSuccessListener(new OnSuccessListener<Pair<String, String>>() {
                    @Override
                    public void onSuccess(Pair<String, String> file) {
                        report(1, 1, file.second);
                    }
                }).addOnFailureListener(driveFailure);
            }
        }).addOnFailureListener(driveFailure);
    }

    private final OnFailureListener driveFailure = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            driveFailed(e);
        }
    };

    private void driveFailed(Exception e) {
        SharedClass.appendLog(e);
        report(-2, action, null);
    }

    /** Tells driveHandler: what 0 toggles the progress (show_progress) or, without it, ends in failure. */
    private void report(int what, int act, String content) {
        boolean progress = what == 0 && act > 0;
        if (quietDrive) {
            if (!progress) quietDrive = false;
            return;
        }
        Message msg = new Message();
        msg.what = what;
        Bundle data = new Bundle();
        data.putInt("action", act);
        if (content != null) data.putString("content", content);
        data.putBoolean("show_progress", progress);
        msg.setData(data);
        if (driveHandler != null) driveHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SIGN_IN || action < 0) return;
        if (resultCode != RESULT_OK || data == null) {
            report(0, -action, null);
            return;
        }
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                proDrive = new DriveServiceHelper(buildDrive(account));
                runDrive(action, pendingFileId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                report(0, -action, null);
            }
        });
    }
}
