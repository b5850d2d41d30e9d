package app.dispatch3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyvebex.tool.Tool;

import common.platform;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the picture at uri as Tool does and saves it as PNG in the app's files under name;
 * once the file is there the game hears the code with the file's name.
 */
public final class ProfileImageDownloadTask implements Runnable {
    public final Activity activity;
    public final Uri uri;
    public final String name;
    public final int code;

    public ProfileImageDownloadTask(Activity activity, Uri uri, String name, int code) {
        this.activity = activity;
        this.uri = uri;
        this.name = name;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            Bitmap image = Tool.getBitmapForUri(activity, uri);
            if (image == null || Tool.getBitmapSize(image) <= 0) {
                Tool.log_v("facebook", "profile image:error");
                return;
            }
            File file = new File(activity.getFilesDir(), name);
            FileOutputStream fos = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            platform.SendMessage2Cpp("FacebookCallback", code + ":" + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
