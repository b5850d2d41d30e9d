package com.cyvebex.application;

import android.app.Application;

/** The game's application class, named in the manifest. */
public class MyApplication extends Application {
}
