package com.google.android.gms.games.snapshot;

/** Stand-in for the metadata change committed with a Play Games saved game; an unset description stays as stored. */
public class SnapshotMetadataChange {
    private String description;
    private long progressValue;
    private long playedTimeMillis;

    public String getDescription() {
        return description;
    }

    /**
     * Unset progress and played time read as 0 here, while Play Games returns them as Long, null
     * when unset.
     */
    public long getProgressValue() {
        return progressValue;
    }

    public long getPlayedTimeMillis() {
        return playedTimeMillis;
    }

    public static class Builder {
        private final SnapshotMetadataChange change = new SnapshotMetadataChange();

        public Builder setDescription(String description) {
            change.description = description;
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            change.progressValue = progressValue;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            change.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public SnapshotMetadataChange build() {
            return change;
        }
    }
}
