package com.lorvelix.crashreporter;

import android.content.Context;

/**
 * Holds the application context that the application class hands over at start, for code that
 * has no context of its own.
 */
public class CrashReporter {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return applicationContext;
    }
}
