/*
 * Saves and loads Play Games saved-game snapshots and reports the outcome through LoadGameResult
 * and SaveGameResult callbacks. Each operation opens the snapshot by name, creating it if it is
 * missing and using the highest-progress resolution policy. A success listener then handles the
 * opened data, and a failure listener reports the open error. A normal save writes only if the
 * stored snapshot's last-modified time matches the caller's value and the new progress is not
 * lower; otherwise it hands back the stored copy as a conflict. A forced save skips those checks,
 * and loads read the whole contents and then discard the snapshot without writing.
 */
package com.cyvebex.gmsServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class SaveGameManager {

    public interface LoadGameCallback {
        void onLoadGameResult(LoadGameResult loadGameResult);
    }

    public interface SaveGameCallback {
        void onSaveGameResult(SaveGameResult saveGameResult);
    }

    /**
     * Same open-and-write path as saveSnapshot, but with forceSave true, so the timestamp and
     * progress checks are skipped and the caller's data is written over the stored snapshot.
     */
    public static void forceSaveSnapshot(Activity activity, String uniqueName, String description, Long progressValue, byte[] data, long lastModifiedTimestamp, long playedTimeMillis, SaveGameCallback callback) {
        PlayGames.getSnapshotsClient(activity).open(uniqueName, true, SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS).addOnSuccessListener(dataOrConflict -> onForceSaveSnapshotOpened(activity, description, progressValue, data, lastModifiedTimestamp, playedTimeMillis, callback, dataOrConflict)).addOnFailureListener(exception -> onForceSaveFailed(callback, exception));
    }

    /**
     * Uses the user-set device name from global settings and falls back to manufacturer plus model
     * when that setting is null or empty.
     */
    private static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Takes one of three outcomes: an open conflict (normal save only), no snapshot data, or a
     * data check that leads to either a reported conflict or a write.
     */
    private static void handleSnapshotOpen(Activity activity, String description, Long progressValue, SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict, byte[] data, long lastModifiedTimestamp, long playedTimeMillis, SaveGameCallback callback, boolean forceSave) {
        SaveGameResult result = new SaveGameResult();
        if (!forceSave && dataOrConflict.isConflict()) {
            result.onConflict = true;
            result.success = false;
            result.message = "Snapshot conflict detected.";
            callback.onSaveGameResult(result);
        } else if (dataOrConflict.getData() == null) {
            result.success = false;
            result.message = "Failed to create new snapshot.";
            callback.onSaveGameResult(result);
        } else {
            // a timestamp of -1 means the stored snapshot has no modification time to compare against
            boolean lastModifiedMatches = dataOrConflict.getData().getMetadata().getLastModifiedTimestamp() == lastModifiedTimestamp || dataOrConflict.getData().getMetadata().getLastModifiedTimestamp() == -1;
            // Uses >=, so equal progress passes; progressValue is unboxed here and must not be
            // null.
            boolean progressIsHigher = progressValue >= dataOrConflict.getData().getMetadata().getProgressValue();
            // Example: the stored snapshot has time 1000 and progress 120. The caller's time 1000
            // with progress 120 is written; progress 119, or time 999, is reported as a conflict.
            if (!forceSave && (!lastModifiedMatches || !progressIsHigher)) {
                result.success = false;
                result.onConflict = true;
                result.message = "Snapshot last modified time does not match.";
                result.onConflictDescription = dataOrConflict.getData().getMetadata().getDescription();
                result.onConflictLastModified = dataOrConflict.getData().getMetadata().getLastModifiedTimestamp();
                result.onConflictPlayedTime = dataOrConflict.getData().getMetadata().getPlayedTime();
                result.onConflictProgress = dataOrConflict.getData().getMetadata().getProgressValue();
                try {
                    // If reading fails, the conflict is still reported, with onConflictData left
                    // null.
                    result.onConflictData = dataOrConflict.getData().getSnapshotContents().readFully();
                } catch (IOException e) {
                    result.onConflictData = null;
                }
                // The snapshot is closed without committing, so the stored copy stays as it was.
                PlayGames.getSnapshotsClient(activity).discardAndClose(dataOrConflict.getData());
                callback.onSaveGameResult(result);
                return;
            }
            // The result object is reused, so onConflict stays false on the write path; success
            // and the message are set by whichever listener fires.
            writeSnapshot(dataOrConflict.getData(), description, progressValue, activity, data, playedTimeMillis).addOnSuccessListener(metadata -> onSnapshotWritten(result, callback, metadata)).addOnFailureListener(exception -> onSnapshotWriteFailed(result, callback, exception));
        }
    }

    /**
     * saveModifiedTime is filled only when metadata is present and otherwise stays 0.
     */
    private static void onSnapshotWritten(SaveGameResult result, SaveGameCallback callback, SnapshotMetadata metadata) {
        result.success = true;
        if (metadata != null) {
            result.message = "Snapshot saved successfully: " + metadata.getUniqueName();
            result.saveModifiedTime = metadata.getLastModifiedTimestamp();
        } else {
            result.message = "Snapshot saved successfully, but metadata is null.";
        }
        callback.onSaveGameResult(result);
    }

    private static void onSnapshotWriteFailed(SaveGameResult result, SaveGameCallback callback, Exception exception) {
        result.success = false;
        result.message = "Failed to save snapshot: " + exception.getMessage();
        callback.onSaveGameResult(result);
    }

    /**
     * The defaults report success, so each load handler sets success and the message explicitly
     * before calling back.
     */
    public static class LoadGameResult {
        public String message = "";
        public Long progress = 0L;
        @Nullable
        public byte[] data = null;
        @Nullable
        public String snapshotDescription = null;
        @Nullable
        public String snapshotName = null;
        public boolean success = true;
        public long lastModifiedTime = 0;
    }

    private static void loadSnapshotInternal(Activity activity, String snapshotName, LoadGameCallback callback) {
        PlayGames.getSnapshotsClient(activity).open(snapshotName, true, SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS).addOnSuccessListener(dataOrConflict -> onLoadSnapshotOpened(activity, callback, dataOrConflict)).addOnFailureListener(exception -> onLoadSnapshotFailed(callback, exception));
    }

    /**
     * Metadata fields are copied only when metadata is non-null; data is read even when it is
     * null.
     */
    private static void onLoadSnapshotOpened(Activity activity, LoadGameCallback callback, SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {
        LoadGameResult result = new LoadGameResult();
        if (dataOrConflict != null && dataOrConflict.getData() != null) {
            try {
                SnapshotMetadata metadata = dataOrConflict.getData().getMetadata();
                result.success = true;
                result.message = "Snapshot loaded successfully.";
                result.data = dataOrConflict.getData().getSnapshotContents().readFully();
                if (metadata != null) {
                    result.snapshotDescription = metadata.getDescription();
                    result.snapshotName = metadata.getUniqueName();
                    result.lastModifiedTime = metadata.getLastModifiedTimestamp();
                    result.progress = metadata.getProgressValue();
                }
            } catch (IOException e) {
                result.success = false;
                result.message = "Error while reading snapshot data: " + e.getMessage();
            }
            // Runs after both a successful read and a read error, releasing the snapshot without
            // writing.
            PlayGames.getSnapshotsClient(activity).discardAndClose(dataOrConflict.getData());
        } else {
            result.success = false;
            result.message = "Snapshot data is null.";
        }
        callback.onLoadGameResult(result);
    }

    private static void onLoadSnapshotFailed(LoadGameCallback callback, Exception exception) {
        LoadGameResult result = new LoadGameResult();
        result.success = false;
        result.message = "Error while opening Snapshot: " + exception.getMessage();
        result.data = null;
        callback.onLoadGameResult(result);
    }

    /**
     * Normal save: the conflict, timestamp and progress checks all apply.
     */
    private static void onSaveSnapshotOpened(Activity activity, String description, Long progressValue, byte[] data, long lastModifiedTimestamp, long playedTimeMillis, SaveGameCallback callback, SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {
        handleSnapshotOpen(activity, description, progressValue, dataOrConflict, data, lastModifiedTimestamp, playedTimeMillis, callback, false);
    }

    private static void onSavedGameUiFailure(Exception exception) {
        exception.getMessage();
    }

    private static void launchSavedGameUi(Activity activity, Intent intent) {
        // Started with request code 0; the chosen snapshot is not handled in this class.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Reports a failed open on a forced save; its message is the same as the one onSaveFailed uses
     * for a normal save.
     */
    private static void onForceSaveFailed(SaveGameCallback callback, Exception exception) {
        SaveGameResult result = new SaveGameResult();
        result.success = false;
        result.message = "Error while opening snapshot: " + exception.getMessage();
        callback.onSaveGameResult(result);
    }

    private static void onForceSaveSnapshotOpened(Activity activity, String description, Long progressValue, byte[] data, long lastModifiedTimestamp, long playedTimeMillis, SaveGameCallback callback, SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {
        handleSnapshotOpen(activity, description, progressValue, dataOrConflict, data, lastModifiedTimestamp, playedTimeMillis, callback, true);
    }

    private static void onSaveFailed(SaveGameCallback callback, Exception exception) {
        SaveGameResult result = new SaveGameResult();
        result.success = false;
        result.message = "Error while opening snapshot: " + exception.getMessage();
        callback.onSaveGameResult(result);
    }

    public static void loadSnapshot(Activity activity, String snapshotName, LoadGameCallback callback) {
        loadSnapshotInternal(activity, snapshotName, callback);
    }

    /**
     * The onConflict fields are filled only in the timestamp/progress conflict case; message and
     * success have no defaults, and each save path sets both before calling back.
     */
    public static class SaveGameResult {
        public String message;
        public boolean success;
        public boolean onConflict = false;
        @Nullable
        public byte[] onConflictData = null;
        public String onConflictDescription = "";
        public long onConflictLastModified = 0;
        public long onConflictPlayedTime = 0;
        public long onConflictProgress = 0;
        public long saveModifiedTime = 0;
    }

    public static void saveSnapshot(Activity activity, String snapshotName, String description, Long progress, byte[] data, long lastModifiedTimestamp, long playedTimeMillis, SaveGameCallback callback) {
        PlayGames.getSnapshotsClient(activity).open(snapshotName, true, SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS).addOnSuccessListener(dataOrConflict -> onSaveSnapshotOpened(activity, description, progress, data, lastModifiedTimestamp, playedTimeMillis, callback, dataOrConflict)).addOnFailureListener(exception -> onSaveFailed(callback, exception));
    }

    public static void showSavedGameUI(Activity activity) {
        // The picker allows adding and deleting snapshots and shows at most 5 of them.
        PlayGames.getSnapshotsClient(activity).getSelectSnapshotIntent("Select a snapshot to load", true, true, 5).addOnSuccessListener(intent -> launchSavedGameUi(activity, intent)).addOnFailureListener(exception -> onSavedGameUiFailure(exception));
    }

    /**
     * Replaces the snapshot contents with data, then commits them together with the played time,
     * description and progress; after commitAndClose the snapshot must not be used again.
     */
    private static Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot, String description, Long progress, Activity activity, byte[] data, long playedTimeMillis) {
        snapshot.getSnapshotContents().writeBytes(data);
        SnapshotMetadataChange snapshotMetadataChange = new SnapshotMetadataChange.Builder().setPlayedTimeMillis(playedTimeMillis).setDescription(description).setProgressValue(progress).build();
        return PlayGames.getSnapshotsClient(activity).commitAndClose(snapshot, snapshotMetadataChange);
    }
}
