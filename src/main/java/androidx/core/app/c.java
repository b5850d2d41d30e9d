package androidx.core.app;

/** Outlined string helper of the ad adapters. */
public class c {

    /** prefix + number + middle + text, e.g. f(3, "errorCode: ", " errorMsg:", "no fill"). */
    public static String f(int number, String prefix, String middle, String text) {
        return prefix + number + middle + text;
    }
}
