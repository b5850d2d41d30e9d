package com.google.android.gms.games.snapshot;

/** Stand-in for the metadata change committed with a Play Games saved game; unset fields stay as stored. */
public class SnapshotMetadataChange {
    private String description;
    private Long progressValue;
    private Long playedTimeMillis;

    public String getDescription() {
        return description;
    }

    public Long getProgressValue() {
        return progressValue;
    }

    public Long getPlayedTimeMillis() {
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
