/*
 * Covers Tool's helpers for preferences, JSON, weighted random picks, encoding, encryption,
 * unzipping and app launching. It also covers NativeData's sets, position counts and timers, and
 * the platform's shared save copy. Each test builds a new RedActivity first, so Tool holds an
 * activity. KEY is passed to MMRC4 to check Tool's encrypt and decode paths. zip writes a
 * one-entry archive for the unzip cases.
 */
package com.cyvebex.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.util.Base64;

import com.cyvebex.all.RedActivity;

import common.platform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {
    private static final String KEY = "RC4_KEY_PLACEHOLDER";
    private RedActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
    }

    @Test
    public void preferencesAndStringSets() {
        Tool.putIntForKey("level", 3);
        Tool.putBooleanForKey("music", true);
        Tool.putStringSetForKey("friends", new HashSet<>(Arrays.asList("ann", "bob")));

        assertEquals(3, Tool.getIntForKey("level"));
        // The two-argument getter returns the given default when the key is missing.
        assertEquals(9, Tool.getIntForKey("missing", 9));
        assertTrue(Tool.getBooleanForKey("music"));
        assertEquals(new HashSet<>(Arrays.asList("ann", "bob")), Tool.getStringSetForKey("friends"));
        // Storing null clears the set, and the getter then returns an empty set, not null.
        Tool.putStringSetForKey("friends", null);
        assertTrue(Tool.getStringSetForKey("friends").isEmpty());
        // The array is stored with the activity, under the name "other" and the key "list", and
        // read back through the same three arguments.
        Tool.putStringArrayForKey(activity, "other", "list", new String[]{"a", "b"});
        assertArrayEquals(new String[]{"a", "b"}, Tool.getStringArrayForKey(activity, "other", "list"));
    }

    @Test
    public void jsonGettersFallBack() throws Exception {
        JSONObject json = new JSONObject("{\"n\":2,\"s\":\"x\",\"a\":[5]}");

        // Each JSON getter falls back instead of throwing. A wrong type or a missing key gives 0,
        // an empty string, an empty array or object, or the given default.
        assertEquals(2, Tool.getIntForJSONObject(json, "n"));
        assertEquals(0, Tool.getIntForJSONObject(json, "s"));
        assertEquals(4, Tool.getIntForJSONObject(json, "none", 4));
        assertEquals("", Tool.getStringForJSONObject(json, "none"));
        assertEquals(0, Tool.getJSONArrayForJSONObject(json, "s").length());
        assertEquals(0, Tool.getJSONObjectForJSONObject(json, "a").length());
        assertEquals(0, Tool.getIntForJSONArray(new JSONArray("[\"x\"]"), 0));
        assertEquals(0, Tool.getObjectForJSONArray(new JSONArray("[1]"), 3).length());
        assertEquals(0f, Tool.getFloatForJSONObject(json, "s"), 0f);
    }

    @Test
    public void rateArrayPicksOnlyWeightedEntries() {
        // Repeated because the pick is random. Only index 2 has weight, so it is always chosen,
        // and an array of zero weights gives 0.
        for (int i = 0; i < 50; i++) {
            assertEquals(2, Tool.getRandomForRateArray(new int[]{0, 0, 5}));
            assertEquals(0, Tool.getRandomForRateArray(new int[]{0, 0}));
        }
    }

    @Test
    public void redEncodeRoundTrip() {
        // The encoding is not empty and decodes back to the same JSON. Text that the encoder did
        // not produce decodes to an empty string.
        String encoded = Tool.getRedEncode("{\"coins\":120,\"name\":\"red\"}");

        assertFalse(encoded.isEmpty());
        assertEquals("{\"coins\":120,\"name\":\"red\"}", Tool.getRedDecode(encoded));
        assertEquals("", Tool.getRedDecode("not encoded"));
    }

    @Test
    public void rc4EncryptAndDecrypt() throws Exception {
        // The encrypted text is URL-safe Base64 without line wraps. Decoding it and applying RC4
        // with KEY again gives back "score=10".
        byte[] sent = Base64.decode(Tool.getStringForEncrypt("score=10"), Base64.URL_SAFE + Base64.NO_WRAP);
        assertEquals("score=10", new String(MMRC4.RC4Base(sent, KEY)));

        // Incoming data runs the other way: gzip, then RC4, then the same Base64.
        // getStringForDecode undoes all three.
        byte[] received = MMRC4.RC4Base(GZipUtils.compress("reward=5".getBytes()), KEY);
        assertEquals("reward=5", Tool.getStringForDecode(Base64.encodeToString(received, Base64.URL_SAFE + Base64.NO_WRAP)));
    }

    @Test
    public void unzipExtractsAndRefusesEntriesOutsideTheFolder() throws Exception {
        File dir = activity.getFilesDir();
        File zip = zip(new File(dir, "good.zip"), "data/level.txt", "level 1");
        // unzip returns an array of sets, and index 1 holds the absolute paths of the files it
        // wrote.
        Set[] result = Tool.unzip(zip.getPath(), new File(dir, "out").getPath());
        assertTrue(result[1].contains(new File(dir, "out/data/level.txt").getAbsolutePath()));
        assertEquals("level 1", new String(Files.readAllBytes(new File(dir, "out/data/level.txt").toPath())));

        // An entry starting with ../ would land outside the target. unzip throws IOException and
        // nothing is written outside.
        File bad = zip(new File(dir, "bad.zip"), "../escaped.txt", "x");
        try {
            Tool.unzip(bad.getPath(), new File(dir, "out2").getPath());
            fail();
        } catch (IOException expected) {
            assertFalse(new File(dir, "escaped.txt").exists());
        }

        // an entry at the archive's root
        Tool.upZipFile(zip(new File(dir, "root.zip"), "level.txt", "level 2"), new File(dir, "out3").getPath());
        assertEquals("level 2", new String(Files.readAllBytes(new File(dir, "out3/level.txt").toPath())));
    }

    @Test
    public void startingAnAppOpensItsLauncherActivity() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        packages.installPackage(service);
        // An installed package with no launcher activity starts nothing.
        Tool.doStartApplicationWithPackageName(activity, "com.example.service");
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.game";
        main.activityInfo.name = "com.example.game.Main";
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        packages.installPackage(game);
        // The activity resolved for ACTION_MAIN with CATEGORY_LAUNCHER in that package is the one
        // that gets started.
        packages.addResolveInfoForIntent(launcher, main);
        Tool.doStartApplicationWithPackageName(activity, "com.example.game");
        assertEquals("com.example.game.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeDataAppSetAndAdPositions() throws Exception {
        // NativeData keeps package names under a key: add, check, remove, check again.
        NativeData.addPackNameForAppSet(NativeData.key_waitAppSet, "com.a");
        assertTrue(NativeData.isPackNameForAppSet(NativeData.key_waitAppSet, "com.a"));
        NativeData.removePackNameForAppSet(NativeData.key_waitAppSet, "com.a");
        assertFalse(NativeData.isPackNameForAppSet(NativeData.key_waitAppSet, "com.a"));

        NativeData.addPositionClickSet("home");
        // Two clicks and one download for "home" are merged into one entry. Reading the array also
        // resets the counts, so the next read is empty.
        NativeData.addPositionClickSet("home");
        NativeData.addPositionDownloadSet("home");
        JSONObject position = NativeData.getJSONArrayForPositionSet().getJSONObject(0);
        assertEquals("home", position.getString("tag"));
        assertEquals(2, position.getInt("view"));
        assertEquals(1, position.getInt("download"));
        assertEquals(0, NativeData.getJSONArrayForPositionSet().length());

        // A name that was never stamped counts as overdue. Right after putTimeForString it is
        // within the limit of 60.
        assertTrue(NativeData.isOverdueForString("gift", 60));
        NativeData.putTimeForString("gift");
        assertFalse(NativeData.isOverdueForString("gift", 60));
    }

    @Test
    public void dataShareSavesThenReadsBackOnce() throws Exception {
        Tool.putStringForKey("coins", "40");
        // a failed copy (here a file stands where the folder goes) leaves the save to be done again
        File folder = new File(Environment.getExternalStorageDirectory(), "chartboost/com.example.other");
        // A file where the folder should be makes the first save fail. Once it is deleted, the
        // repeated save writes the prefs copy.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        platform.saveShareData("com.example.other");
        assertTrue(folder.delete());
        platform.saveShareData("com.example.other");
        File shared = new File(folder, "Cocos2dxPrefsFiles");
        assertTrue(shared.exists());

        // Another install of the game on the device: its own package folder holds the copy.
        File own = new File(Environment.getExternalStorageDirectory(), "chartboost/" + activity.getPackageName());
        // The read takes its copy from the folder named after this app's own package and writes it
        // to shared_prefs.
        own.mkdirs();
        Files.copy(shared.toPath(), new File(own, "Cocos2dxPrefsFiles").toPath());
        platform.readShareData();
        File prefs = new File(activity.getFilesDir().getParent(), "shared_prefs/Cocos2dxPrefsFiles.xml");
        assertTrue(new String(Files.readAllBytes(prefs.toPath())).contains("40"));

        Files.write(new File(own, "Cocos2dxPrefsFiles").toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        // A second read leaves the prefs unchanged, so the copy is taken back only once.
        platform.readShareData();
        assertFalse(new String(Files.readAllBytes(prefs.toPath())).contains("changed"));
    }

    /**
     * Writes one entry holding the given text and returns the same file.
     */
    private static File zip(File file, String entry, String text) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes());
            out.closeEntry();
        }
        return file;
    }
}
