package com.facebook.appevents.ads;

/** Error text helper of the ad adapters. */
public class AdErrorText {

    /** prefix + number + middle + text, e.g. join(3, "errorCode: ", " errorMsg:", "no fill"). */
    public static String join(int number, String prefix, String middle, String text) {
        return prefix + number + middle + text;
    }
}
