package app.core;

import android.app.Activity;

import com.cyvebex.tool.Tool;

/**
 * The running activity for the prompts, set by CyveBex when the program starts.
 */
public final class AppContext {
    public static Activity activity;

    /** Opens this app's page in the store, where the player rates it. */
    public static void openRatingPage() {
        Tool.showMarket(activity, activity.getPackageName());
    }
}
