/*
 * Decides once, at construction, whether data collection is enabled by default, and keeps the
 * result in a final field. A value stored in the app's shared preferences file for the given
 * persistence key wins. When that key is absent, the manifest meta-data is consulted. When neither
 * place holds the key, the result stays true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Reads whether data collection is enabled by default, from the shared preferences or else from
 * the manifest meta-data.
 */
public final class DataCollectionConfig {

  public final boolean dataCollectionEnabled;

  public final Context appContext;

  public DataCollectionConfig(Context appContext, String firebaseAppPersistenceKey) {
    // From API level 24 on, the preferences are read through a device-protected storage context,
    // and that context is also the one kept in the field.
    appContext =
        Build.VERSION.SDK_INT >= 24 ? ContextCompat.createDeviceProtectedStorageContext(appContext) : appContext;
    this.appContext = appContext;
    // Starts as true so that a key missing from both the preferences and the manifest means
    // enabled.
    boolean isSharedPrefsConsentSet = true;
    SharedPreferences sharedPrefs =
        appContext.getSharedPreferences(
            "com.google.firebase.common.prefs:" + firebaseAppPersistenceKey,
            Context.MODE_PRIVATE);
    if (sharedPrefs.contains("firebase_data_collection_default_enabled")) {
      isSharedPrefsConsentSet =
          sharedPrefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // If the package cannot be found, the exception is swallowed and the current value is kept.
      try {
        PackageManager pm = appContext.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
            isSharedPrefsConsentSet =
                applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        /* intentionally blank */
      }
    }
    dataCollectionEnabled = isSharedPrefsConsentSet;
  }
}
