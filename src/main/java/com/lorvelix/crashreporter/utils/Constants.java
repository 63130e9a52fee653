/*
 * Fixed strings and ints for the crash reporter: the report directory, the crash and exception
 * file suffixes, the file extension, and the notification channel and notification IDs.
 */
package com.lorvelix.crashreporter.utils;

/**
 * This class will hold all the constants related to CrashReporter module.
 */
public class Constants {

    public static final String LANDING = "landing";
    public static final String CRASH_REPORT_DIR = "crashReports";
    public static final String CRASH_SUFFIX = "_crash";
    public static final String EXCEPTION_SUFFIX = "_exception";
    public static final String FILE_EXTENSION = ".txt";

    public static final String NOTIFICATION_CHANNEL_ID = "crashreporter";
    public static final int NOTIFICATION_ID = 1;
}
