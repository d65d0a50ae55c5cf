package com.drabetia.dictionary.french;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Drive calls on the app's data folder, each run off the main thread as a Task that fails with
 * Drive's own exception.
 */
public class DriveServiceHelper {
    /** Default preference holding the Drive server's root URL; Drive's own when unset. */
    public static final String ROOT_URL_KEY = "drive_root_url";

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    public static String getRootUrl(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(ROOT_URL_KEY, Drive.DEFAULT_ROOT_URL);
    }

    /** Creates a text file in the app's data folder; gives its id. */
    public Task<String> createFile(final String name, final String content) {
        return Tasks.call(mExecutor, new Callable<String>() {
            @Override
            public String call() throws Exception {
                File metadata = new File().setParents(Collections.singletonList("appDataFolder"))
                        .setName(name).setMimeType("text/plain");
                return mDriveService.files().create(metadata, ByteArrayContent.fromString("text/plain", content))
                        .execute().getId();
            }
        });
    }

    /** Replaces the file's content and name. */
    public Task<Void> saveFile(final String fileId, final String name, final String content) {
        return Tasks.call(mExecutor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mDriveService.files().update(fileId, new File().setName(name),
                        ByteArrayContent.fromString("text/plain", content)).execute();
                return null;
            }
        });
    }

    /** The file's name and its whole content. */
    public Task<Pair<String, String>> readFile(final String fileId) {
        return Tasks.call(mExecutor, new Callable<Pair<String, String>>() {
            @Override
            public Pair<String, String> call() throws Exception {
                String name = mDriveService.files().get(fileId).execute().getName();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = mDriveService.files().get(fileId).executeMediaAsInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                return Pair.create(name, new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        });
    }

    /** The files of the app's data folder with their id, name and times. */
    public Task<FileList> queryFiles() {
        return Tasks.call(mExecutor, new Callable<FileList>() {
            @Override
            public FileList call() throws Exception {
                return mDriveService.files().list().setSpaces("appDataFolder")
                        .setFields("files(id,name,createdTime,modifiedTime)").setPageSize(1000).execute();
            }
        });
    }
}
