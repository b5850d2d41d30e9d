package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games saved-games (snapshots) client: snapshots are kept here by unique
 * name with their metadata; an open (the game's opens create a missing one) hands out a copy that
 * commitAndClose stores back with the change applied and the time of the commit, and
 * discardAndClose drops. A snapshot handed out and not yet closed can't be opened again. A test
 * asks for a conflict with conflictOnNextOpen.
 */
public class SnapshotsClient {
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SELECT_SNAPSHOT";
    /** The conflict policy that keeps the version with the higher progress value (the stand-in reads no policy). */
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;
    private static final Map<String, Snapshot> snapshots = new HashMap<>();
    private static final Set<String> conflicts = new HashSet<>();
    private static final Set<String> opened = new HashSet<>();

    public static void conflictOnNextOpen(String uniqueName) {
        conflicts.add(uniqueName);
    }

    public Task<DataOrConflict<Snapshot>> open(String uniqueName, boolean createIfNotFound, int conflictPolicy) {
        if (PlayGames.player == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        if (conflicts.remove(uniqueName)) {
            return Tasks.forResult(new DataOrConflict<>(null));
        }
        if (!opened.add(uniqueName)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Snapshot " + uniqueName + " is already open")));
        }
        Snapshot stored = snapshots.get(uniqueName);
        // A new snapshot has no contents and no description, progress, played or modified time (-1).
        SnapshotMetadata metadata = stored != null ? stored.getMetadata() : new SnapshotMetadata(uniqueName, null, -1, -1, -1);
        try {
            byte[] data = stored != null ? stored.getSnapshotContents().readFully() : new byte[0];
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(metadata, new SnapshotContents(data))));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata old = snapshot.getMetadata();
        SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(),
                change.getDescription() != null ? change.getDescription() : old.getDescription(),
                change.getProgressValue(),
                change.getPlayedTimeMillis(),
                System.currentTimeMillis());
        opened.remove(old.getUniqueName());
        try {
            snapshots.put(old.getUniqueName(), new Snapshot(metadata, new SnapshotContents(snapshot.getSnapshotContents().readFully())));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        opened.remove(snapshot.getMetadata().getUniqueName());
        return Tasks.forResult(null);
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        if (PlayGames.player == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        return Tasks.forResult(new Intent(ACTION_SELECT_SNAPSHOT).putExtra("title", title).putExtra("maxSnapshots", maxSnapshots));
    }

    /** The opened snapshot, or none when the open found a conflict. */
    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public boolean isConflict() {
            return data == null;
        }

        public T getData() {
            return data;
        }
    }
}
