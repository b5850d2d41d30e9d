package com.applovin.impl.mediation.ads;

import com.cyvebex.tool.Tool;

/** Outlined log helper of the ad adapters. */
public class e {

    /** Appends value to the label in builder and logs it under tag. */
    public static void x(String value, String tag, StringBuilder builder) {
        Tool.log_v(tag, builder.append(value).toString());
    }
}
