/*
 * Copies an app's shared-preferences files, plain files and databases between its private data
 * directory and a per-package folder on external storage, taking the names from
 * IZGDataShareDataSource. saveAllDataForPackage copies the private files out and
 * readDataFromSDCard copies them back in. Each sets its own "isWriten" or "isRead" flag in a
 * dedicated preferences file, but only when every copy reported success, and does nothing once its
 * flag is set. copyFile counts a missing source as a success, so a run with nothing to copy still
 * sets its flag.
 */
package com.cyvebex.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 处理存储不同应用之间存储数据共享
 */
public class ZGDataShareUtils {
    /**
     * Folder under the external storage root that holds one subfolder per package.
     */
    private static final String pathUnderSDCard = "chartboost";//SDCard存放共享数据的目录的相对位置

    /**
     * Preferences file holding the isRead and isWriten flags.
     */
    private static final String dataSharedFileName = "zgDataShare_afwoefw_asdf_92";//标记一码是否被读取过或写入过的共享文件名

    private Activity activity;
    private IZGDataShareDataSource dataSource;

    public ZGDataShareUtils(Activity activity, IZGDataShareDataSource dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    private String getSharedPreferencesXmlPath(String xmlFileName) {
        // shared_prefs sits beside the files directory in the app's data directory and is created
        // if absent. A name without ".xml" gets it added, so "settings" becomes
        // ".../shared_prefs/settings.xml".
        String shared_prefsPath = activity.getFilesDir().getParent() + "/shared_prefs/";
        File file = new File(shared_prefsPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        if(!xmlFileName.endsWith(".xml")) {
            xmlFileName = xmlFileName + ".xml";
        }
        return shared_prefsPath + xmlFileName;
    }

    private String getDatabaseFilepath(String databaseFilename) {
        // Databases sit in the databases folder beside the files directory, which is created if
        // absent.
        String databasesPath = activity.getFilesDir().getParent() + "/databases/";
        File file = new File(databasesPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return databasesPath + databaseFilename;
    }

    private String getSDCardPackagePath(String packageName, String databaseFilename) {
        //先创建文件夹
        String packagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pathUnderSDCard + "/" + packageName;
        File file = new File(packagePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return packagePath + "/" + databaseFilename;
    }

    /**
     * Streams the source into the target through a fixed buffer; the output stream replaces any
     * existing target. Returns true when the source does not exist, and false on any exception,
     * after which the target may be partly written.
     */
    private static boolean copyFile(String fromPath, String toPath) {
        try {
            File f = new File(fromPath);
            if(f.exists()) {
                try (InputStream fosfrom = new FileInputStream(fromPath);
                     OutputStream fosto = new FileOutputStream(toPath)) {
                    byte bt[] = new byte[1444];
                    int c;
                    while ((c = fosfrom.read(bt)) != -1) {
                        fosto.write(bt, 0, c);
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @SuppressLint("InlinedApi")
    private boolean isAreadyRead() {
        // On API 11 and up MODE_MULTI_PROCESS is added, so the flag file is read again from disk
        // if another process changed it.
        int flage = Context.MODE_PRIVATE;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            flage |= Context.MODE_MULTI_PROCESS;
        }
        SharedPreferences states = activity.getSharedPreferences(dataSharedFileName, flage);

        return states.getBoolean("isRead", false);
    }

    @SuppressLint("InlinedApi")
    private void read() {
        int flage = Context.MODE_PRIVATE;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            flage |= Context.MODE_MULTI_PROCESS;
        }
        SharedPreferences states = activity.getSharedPreferences(dataSharedFileName, flage);
        Editor edit = states.edit();
        edit.putBoolean("isRead", true);
        // apply writes to disk in the background; the in-memory value updates at once.
        edit.apply();
    }

    public void readDataFromSDCard(){
        if(!isAreadyRead()) {
            String packageName = activity.getPackageName();
            // Starts true and stays true only if every copy succeeds. The non-short-circuit &=
            // still runs every copy after a failure.
            boolean copied = true;

            for (String sharedPreferencesName : dataSource.sharedPreferencesFileNames()) {
                // Reads from this app's own package folder, so it restores what
                // saveAllDataForPackage wrote under the same package name.
                String fromPath = getSDCardPackagePath(packageName, sharedPreferencesName);
                String toPath = getSharedPreferencesXmlPath(sharedPreferencesName);

                copied &= copyFile(fromPath, toPath);
            }

            for (String fileName : dataSource.fileFileNames()) {
                String fromPath = getSDCardPackagePath(packageName, fileName);
                String toPath = activity.getFilesDir().getAbsolutePath() + "/" + fileName;

                copied &= copyFile(fromPath, toPath);
            }

            for (String databaseFilename : dataSource.databaseFileNames()) {
                String databaseFilePath = getDatabaseFilepath(databaseFilename);
                String databaseFilePathInSD = getSDCardPackagePath(packageName, databaseFilename);
                copied &= copyFile(databaseFilePathInSD, databaseFilePath);
            }

            // The flag is set only after a fully successful run, so a run with any failure is
            // tried again on the next call.
            if (copied) {
                read();
            }
        }
    }

    @SuppressLint("InlinedApi")
    private boolean isAlreadyWriten() {
        int flage = Context.MODE_PRIVATE;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            flage |= Context.MODE_MULTI_PROCESS;
        }
        SharedPreferences states = activity.getSharedPreferences(dataSharedFileName, flage);

        return states.getBoolean("isWriten", false);
    }

    @SuppressLint("InlinedApi")
    private void writen() {
        int flage = Context.MODE_PRIVATE;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            flage |= Context.MODE_MULTI_PROCESS;
        }
        SharedPreferences states = activity.getSharedPreferences(dataSharedFileName, flage);
        Editor edit = states.edit();
        edit.putBoolean("isWriten", true);
        edit.apply();
    }

    /**
     * packageName picks the external folder to write into; readDataFromSDCard always reads from
     * this app's own package name.
     */
    public void saveAllDataForPackage(String packageName){
        if(!isAlreadyWriten()) {
            boolean copied = true;
            for (String sharedPreferencesName : dataSource.sharedPreferencesFileNames()) {
                String fromPath = getSharedPreferencesXmlPath(sharedPreferencesName);
                String toPath = getSDCardPackagePath(packageName, sharedPreferencesName);

                copied &= copyFile(fromPath, toPath);
            }

            for (String fileName : dataSource.fileFileNames()) {
                String fromPath = activity.getFilesDir().getAbsolutePath() + "/" + fileName;

                String toPath = getSDCardPackagePath(packageName, fileName);
                copied &= copyFile(fromPath, toPath);
            }

            for (String databaseFilename : dataSource.databaseFileNames()) {
                String databaseFilePath = getDatabaseFilepath(databaseFilename);
                String databaseFilePathInSD = getSDCardPackagePath(packageName, databaseFilename);

                // The opposite direction to readDataFromSDCard: private database copied out to
                // external storage.
                copied &= copyFile(databaseFilePath, databaseFilePathInSD);
            }

            if (copied) {
                // Marks the export done only when every copy succeeded; otherwise the next call
                // copies everything again.
                writen();
            }
        }
    }
}
