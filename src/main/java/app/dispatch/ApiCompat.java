/*
 * Static wrappers around Android window insets animation, system bar appearance, accessibility
 * event, media route discovery and process exit history APIs. Each method makes one platform call
 * and fills in fixed arguments, so callers pass only what varies. The insets helpers fit together:
 * startAnimationControl hands a WindowInsetsAnimationController to the listener, and
 * applyTargetInsets is the call that then moves the insets through that controller.
 */
package app.dispatch;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.media.RouteDiscoveryPreference;
import android.os.CancellationSignal;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityEvent;

import collect.StringList;

import java.util.List;

public abstract class ApiCompat {
    /**
     * The false argument turns active scanning off, so discovery runs passively with the given
     * preferred features.
     */
    public static RouteDiscoveryPreference.Builder createRouteDiscoveryPreferenceBuilder(StringList preferredFeatures) {
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static WindowInsetsAnimation.Bounds targetBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * This is a plain cast: an object that does not implement WindowInsetsAnimationControlListener
     * throws ClassCastException here, and null passes through as null.
     */
    public static WindowInsetsAnimationControlListener asControlListener(Object controller) {
        return (WindowInsetsAnimationControlListener) controller;
    }

    public static AccessibilityEvent getAccessibilityEvent(int type) {
        return new AccessibilityEvent(type);
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String packageName) {
        // Pid 0 asks for exit records from every process of the package, and 10 caps the list, so
        // at most the ten most recent records come back.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    public static void setupInsetsAnimation(Window window) {
        // Passing false leaves the system bar insets to the app, so insets animations can take
        // effect.
        window.setDecorFitsSystemWindows(false);
    }

    public static void applyTargetInsets(WindowInsetsAnimationController controller, Insets targetInsets) {
        // Alpha 1 keeps the bars fully opaque and fraction 0 reports no animation progress, so
        // only the inset sizes change.
        controller.setInsetsAndAlpha(targetInsets, 1.0f, 0.0f);
    }

    public static void applyAppearance(WindowInsetsController controller, int appearance) {
        // The mask limits the change to the two light-bar flags and leaves other appearance bits
        // untouched. For example, appearance 0 clears both flags, and passing the mask value
        // itself sets both.
        int lightBg = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS |
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(appearance, lightBg);
    }

    public static void startAnimationControl(WindowInsetsController controller, int mask,
                                             CancellationSignal signal, WindowInsetsAnimationControlListener listener) {
        // Duration -1 means no fixed duration and the null interpolator applies no easing, so the
        // insets move only through explicit controller calls such as applyTargetInsets.
        controller.controlWindowInsetsAnimation(mask, -1, null, signal, listener);
    }

}
