/*
 * Runs a background loop that, while ActivityLogin.preveriPrijavo passes, downloads the Artikel
 * list into the local database. onStartCommand prepares the settings, database and HTTP client,
 * then posts runnable on a Handler. The runnable re-posts itself every SYNC_INTERVAL ms until
 * onDestroy removes it. getArtikli skips the request whenever the artikel table already holds
 * rows, so downloads repeat only while the table is empty, including after a response that parsed
 * to an empty list.
 */
package pririza.skladisce.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import pririza.skladisce.activities.ActivityLogin;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.utils.ContentParser;
import pririza.skladisce.utils.HttpClient;
import pririza.skladisce.utils.SettingString;

import com.lorvelix.crashreporter.CrashReporter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class ServiceSync extends Service {

    private AppDatabase appDatabase;
    private SharedPreferences settings;

    /**
     * Delay in milliseconds between runs of runnable: 10000 ms gives one check every 10 seconds.
     */
    private static final int SYNC_INTERVAL = 10000;

    /**
     * Stays null until the loop starts; onStartCommand treats a non-null handler as "already
     * running", so repeated start commands don't post a second loop.
     */
    private Handler handler;

    private HttpClient httpClient;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        // These fields are reassigned on every start command; runnable and getArtikli read them
        // when they run, so they use the newest instances.
        settings = getSharedPreferences(SettingString.SETTINGS_ID, MODE_PRIVATE);
        appDatabase = AppDatabase.getDatabase(ServiceSync.this);
        httpClient = new HttpClient();

        if(handler == null) { //start the periodic sync if it isn't running yet
            handler = new Handler();
            handler.post(runnable);
        }
        Logger.d("ServiceSync started.");

        // START_STICKY lets the system recreate the service after it is killed; the new instance
        // has a null handler, so the loop starts again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the pending callback ends the loop; otherwise the Handler would keep re-posting
        // runnable after the service is destroyed.
        if(handler != null) handler.removeCallbacks(runnable);
        Logger.d("ServiceSync stopped.");
        super.onDestroy();
    }

    /**
     * Runs on the Looper of the thread that created handler, which for onStartCommand is the main
     * thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if(ActivityLogin.preveriPrijavo(CrashReporter.getContext())) {
                getArtikli(); //has internal condition for fetching only if db is empty

            } else {
                Log.v(ServiceSync.class.getName(), "checkLogin() = false");
            }

            // The re-post happens whether or not the login check passed, so a later login is
            // noticed within one interval.
            handler.postDelayed(this, SYNC_INTERVAL);
        }
    };

    private void getArtikli() {
        if (appDatabase.artikelDao().getCount() > 0) return; //artikli list already stored

        // enqueue returns at once and the callback runs later on an OkHttp worker thread, so the
        // DAO calls below run off the main thread.
        httpClient.getArtikli(CrashReporter.getContext(), new HttpClient.StringCallback() {
            @Override
            public void stringResponse(boolean success, int responseCode, @NonNull String response) {
                if (success) {
                    ArrayList<Artikel> artikli = ContentParser.parseArtikli(response);
                    // Two ticks can both pass the count check while the first request is still in
                    // flight; truncating before insert keeps a second response from duplicating
                    // rows.
                    appDatabase.artikelDao().truncate();
                    appDatabase.artikelDao().insert(artikli);
                } else {
                    Logger.w(response);
                }
            }
        });
    }
}
