package pririza.skladisce;

import android.app.Application;

import com.lorvelix.crashreporter.CrashReporter;

/**
 * The application class named in the manifest: hands the application context to CrashReporter,
 * which ServiceSync reads on every sync tick.
 */
public class Aplikacija extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporter.initialize(this);
    }
}
