/*
 * Exercises GMSHelper sign-in and the platform save-game calls against Play Games classes whose
 * player and snapshot conflicts the test controls. Results are read from the native calls that
 * these classes report. Each test builds RedActivity, clears the recorded calls and signs in
 * player_1, and setPlayer(null) is used for a signed-out player. Results are posted to the main
 * looper, so last drains it before it reads the newest call.
 */
package com.cyvebex.gmsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvebex.all.RedActivity;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;

import common.platform;

import host.NativeCalls;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * The message that signed-out calls report after status code 4. Tests append it to their
     * expected strings.
     */
    private static final String NO_PLAYER = "4: No player signed in to Play Games";
    private RedActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
        NativeCalls.calls.clear();
        PlayGames.setPlayer("player_1");
    }

    /**
     * Idles the main looper so posted results are recorded, then returns the newest call with this
     * name, or null if there is none.
     */
    private static String last(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = NativeCalls.named(name);
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /**
     * Takes a call's last argument, the text between the final ", " and the closing parenthesis.
     * For example, "f(a, 42)" gives 42.
     */
    private static long modifiedTime(String call) {
        return Long.parseLong(call.substring(call.lastIndexOf(", ") + 2, call.length() - 1));
    }

    @Test
    public void signInIsCheckedAndStarted() {
        GMSHelper.checkGMSLogin(activity);
        // When signed in, both the check and the login attempt report true with an empty message.
        assertEquals("nativeGameServiceLoginStatus(true, )", last("nativeGameServiceLoginStatus"));
        NativeCalls.calls.clear();
        GMSHelper.tryGameServiceLogin(activity);
        assertEquals("nativeGameServiceLoginStatus(true, )", last("nativeGameServiceLoginStatus"));

        PlayGames.setPlayer(null);
        GMSHelper.checkGMSLogin(activity);
        assertEquals("nativeGameServiceLoginStatus(false, )", last("nativeGameServiceLoginStatus"));
        GMSHelper.tryGameServiceLogin(activity);
        // While signed out, a check reports false with no message, but a login attempt adds the
        // sign-in error.
        assertEquals("nativeGameServiceLoginStatus(false, " + NO_PLAYER + ")", last("nativeGameServiceLoginStatus"));
    }

    @Test
    public void saveLoadForceSaveAndSavedGamesScreen() {
        platform.saveGame("job", "level 5", 5, new byte[]{1, 2}, -1, 100);
        String saved = last("nativeGameSaved");
        // The save sets the modified time, so the time is read back from the report and used to
        // build the exact expected strings.
        long time = modifiedTime(saved);
        assertEquals("nativeGameSaved(true, Snapshot saved successfully: job, false, null, , 0, 0, 0, " + time + ")", saved);
        platform.loadGame("job");
        assertEquals("nativeGameLoaded(true, Snapshot loaded successfully., [1, 2], job, level 5, 5, " + time + ")", last("nativeGameLoaded"));

        platform.forceSaveGame("job", "level 1", 1, new byte[]{9}, 0, 10);
        // The trailing digits and ")" are stripped because this save's time is not captured.
        assertEquals("nativeSaveGameFinished(true, Snapshot saved successfully: job, false, null, , 0, 0, 0, ",
                last("nativeSaveGameFinished").replaceAll("\\d+\\)$", ""));
        platform.loadGame("job");
        assertEquals("nativeGameLoaded(true, Snapshot loaded successfully., [9], job, level 1, 1, ",
                last("nativeGameLoaded").replaceAll("\\d+\\)$", ""));

        // The saved games screen is started for a result with request code 0 once the looper runs.
        platform.showSavedGames();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SnapshotsClient.ACTION_SELECT_SNAPSHOT, screen.intent.getAction());
        assertEquals(0, screen.requestCode);
    }

    @Test
    public void staleTimeLowerProgressAndConflictedOpenAreRefused() {
        // The first save sets level 5, progress 100 and a time that later saves must match. Both
        // refusals below report the same string, which carries the stored snapshot's values.
        platform.saveGame("rules", "level 5", 5, new byte[]{1}, -1, 100);
        long time = modifiedTime(last("nativeGameSaved"));
        String refused = "nativeGameSaved(false, Snapshot last modified time does not match., true, [1], level 5, "
                + time + ", 100, 5, 0)";

        // time - 1 is older than the stored time, so the save is refused even though level 6 is
        // higher.
        platform.saveGame("rules", "level 6", 6, new byte[]{2}, time - 1, 200);
        assertEquals(refused, last("nativeGameSaved"));
        // The time matches, but level 4 is below the stored 5, and the refusal reads the same as
        // for a stale time.
        platform.saveGame("rules", "level 4", 4, new byte[]{2}, time, 200);
        assertEquals(refused, last("nativeGameSaved"));
        // a refusal closes the snapshot it opened, so the next save can open it
        platform.saveGame("rules", "level 5", 5, new byte[]{2}, time, 200);
        assertTrue(last("nativeGameSaved").startsWith("nativeGameSaved(true, Snapshot saved successfully: rules,"));

        // The next open of "rules" reports a conflict, and the save answers false with empty
        // fields.
        SnapshotsClient.conflictOnNextOpen("rules");
        platform.saveGame("rules", "level 6", 6, new byte[]{2}, time, 200);
        assertEquals("nativeGameSaved(false, Snapshot conflict detected., true, null, , 0, 0, 0, 0)", last("nativeGameSaved"));
    }

    @Test
    public void failedOpenReportsItsMessageAndMissingNameLoadsEmpty() {
        // A name never saved opens as empty: success, no bytes, a null description and -1 for both
        // numbers.
        platform.loadGame("missing");
        assertEquals("nativeGameLoaded(true, Snapshot loaded successfully., [], missing, null, -1, -1)", last("nativeGameLoaded"));

        PlayGames.setPlayer(null);
        platform.loadGame("missing");
        assertEquals("nativeGameLoaded(false, Error while opening Snapshot: " + NO_PLAYER + ", null, null, null, 0, 0)",
                last("nativeGameLoaded"));
        // A failed open during a save reports the error with a lowercase "snapshot", unlike the
        // load message.
        platform.saveGame("missing", "level 1", 1, new byte[]{1}, -1, 0);
        assertEquals("nativeGameSaved(false, Error while opening snapshot: " + NO_PLAYER + ", false, null, , 0, 0, 0, 0)",
                last("nativeGameSaved"));
    }
}
