package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for the bytes of a Play Games saved game. */
public class SnapshotContents {
    private byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }

    public void writeBytes(byte[] content) {
        bytes = content.clone();
    }
}
