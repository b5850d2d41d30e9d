package com.facebook.appevents;

import android.content.Context;

/** Stand-in for the Facebook SDK's app events logger. */
public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
