package com.facebook.appevents.ads;

import com.cyvebex.tool.Tool;

/** Log helper of the ad adapters. */
public class AdLog {

    /** Appends value to the label in builder and logs it under tag. */
    public static void appendAndLog(String value, String tag, StringBuilder builder) {
        Tool.log_v(tag, builder.append(value).toString());
    }
}
