/*
 * Launches the app the way a launcher does. It reads the launch intent from the package manager,
 * loads the activity class named there and builds it with Robolectric. It then checks the login
 * screen, the application class and the crash reporter's context. The view tree is printed, and
 * the server combo box is checked for mapping a value to its label.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelix.crashreporter.CrashReporter;
import com.mc0239.ComboBox;

import org.junit.Test;
import org.robolectric.Robolectric;

import pririza.skladisce.activities.ActivityLogin;

/**
 * Starts the app as its host does: the manifest's launcher activity, through the application
 * class, with the stand-in server running on this machine; prints what the first screen holds.
 * The README's start command runs this test alone.
 */
public class ZagonTest extends TestnoOkolje {

    @Test
    @SuppressWarnings("unchecked")
    public void zagonPokazePrijavniZaslon() throws Exception {
        Intent zagon = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest at run time, which is why the cast is unchecked
        // and the warning suppressed.
        Class<? extends Activity> razred = (Class<? extends Activity>) Class.forName(zagon.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(razred, zagon).setup().get();

        assertEquals(ActivityLogin.class, activity.getClass());
        assertEquals(Aplikacija.class, activity.getApplication().getClass());
        // assertSame requires the very same context object, not just an equal one.
        assertSame(activity.getApplicationContext(), CrashReporter.getContext());
        for (int id : new int[]{R.id.imageViewLogo, R.id.editTextUporabnik, R.id.editTextGeslo, R.id.comboBoxUrls, R.id.buttonPrijava, R.id.progressBarLogin}) {
            assertNotNull(activity.findViewById(id));
        }
        System.out.println("Strežnik (nadomestek) posluša na " + naslov());
        System.out.println("Prvi zaslon: " + activity.getClass().getSimpleName());
        // Printing starts at the content root, so the window's decor views are left out.
        izpisi(activity.findViewById(android.R.id.content), "  ");

        ComboBox streznik = activity.findViewById(R.id.comboBoxUrls);
        // setValue selects an entry by value. The field then shows that entry's label, and
        // getSelectedValue returns the value.
        streznik.setValue("skladisce.local:8000");
        assertEquals("Strežnik skladišča", streznik.getText().toString());
        assertEquals("skladisce.local:8000", streznik.getSelectedValue());

    }

    private static void izpisi(View view, String zamik) {
        // Views without an id print no name, since getResourceEntryName throws for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String besedilo = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A hint is printed only for text views that have one. Each child level is indented two
        // more spaces.
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? " (" + ((TextView) view).getHint() + ")" : "";
        System.out.println(zamik + view.getClass().getSimpleName() + id + besedilo + hint);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) izpisi(((ViewGroup) view).getChildAt(i), zamik + "  ");
        }
    }
}
