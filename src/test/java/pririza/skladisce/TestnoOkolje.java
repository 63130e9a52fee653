/*
 * Base class of the Robolectric tests. Before each test it starts the server from stubs/server on
 * a free port and clears the database singleton, so baza builds a new database; after each test it
 * stops the server. The helpers run posted main-looper tasks explicitly. klikni and izvedi run
 * what is posted, and cakaj also waits for work done on other threads.
 */
package pririza.skladisce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import pririza.skladisce.activities.ActivityLogin;
import pririza.skladisce.database.AppDatabase;
import streznik.Streznik;

/**
 * Runs each test against a fresh stand-in server on this machine and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestnoOkolje {

    protected Streznik streznik;
    protected Context context;

    @Before
    public void zacni() throws Exception {
        streznik = new Streznik(Paths.get("stubs/server"));
        // Port 0 lets the server choose a free port, which naslov reads back through getPort.
        streznik.start(0);
        context = RuntimeEnvironment.getApplication();
        // Nulls the private static instance by reflection. getDatabase then creates a new database
        // instead of reusing the one from an earlier test.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void koncaj() {
        streznik.stop();
    }

    protected String naslov() {
        return "127.0.0.1:" + streznik.getPort();
    }

    protected AppDatabase baza() {
        return AppDatabase.getDatabase(context);
    }

    /** Stores a session as a login does, pointed at the stand-in server. */
    protected void prijavljen() {
        ActivityLogin.prijava(context, "12", "Ana Novak", "ana123", false, naslov(), null, null);
    }

    protected static void izvedi() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    protected static void cakaj(BooleanSupplier pogoj) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. The condition is checked once more after
        // the loop, so a timeout fails with a message.
        for (int i = 0; i < 500 && !pogoj.getAsBoolean(); i++) {
            Thread.sleep(20);
            izvedi();
        }
        assertTrue("Pogoj ni izpolnjen.", pogoj.getAsBoolean());
    }

    protected static void klikni(View view) {
        // performClick only runs the listener; izvedi then runs whatever the listener posted to
        // the main looper.
        view.performClick();
        izvedi();
    }

    /** The view that shows this text, searched in the tree from root, or null. */
    protected static TextView najdiBesedilo(View root, String besedilo) {
        // contentEquals compares against any CharSequence, styled text included. The search is
        // depth first, and the first match in child order wins.
        if (root instanceof TextView && besedilo.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView najden = najdiBesedilo(((ViewGroup) root).getChildAt(i), besedilo);
                if (najden != null) return najden;
            }
        }
        return null;
    }

    protected static Dialog zadnjiDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
