package com.cyvebex.tool;

/**
 * Names the data that ZGDataShareUtils copies to and from shared external storage.
 */
public interface IZGDataShareDataSource {
    String[] sharedPreferencesFileNames();

    String[] fileFileNames();

    String[] databaseFileNames();
}
