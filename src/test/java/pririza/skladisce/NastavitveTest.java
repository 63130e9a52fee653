/*
 * Checks that the settings switch for the virtual keyboard decides whether a touch on an
 * EditTextNoKeyboard shows the soft keyboard. The test opens the settings page through the
 * navigation drawer, then flips the switch on and off again.
 */
package pririza.skladisce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Switch;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;

import pririza.skladisce.activities.ActivityMain;
import pririza.skladisce.views.EditTextNoKeyboard;

public class NastavitveTest extends GlavniZaslon {

    /**
     * Hides the keyboard first, so each check starts from hidden. A new field is built on every
     * call, so it sees the switch as it stands at that moment.
     */
    private boolean dotikOdpreTipkovnico() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        long cas = SystemClock.uptimeMillis();
        new EditTextNoKeyboard(activity).onTouchEvent(MotionEvent.obtain(cas, cas, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return shadowOf(imm).isSoftInputVisible();
    }

    @Test
    public void stikaloNavideznaTipkovnicaOdlociODotiku() throws Exception {
        odpriGlavni();
        ((Drawer) polje(activity, "navigationDrawer")).setSelection(ActivityMain.FRAGMENT_NASTAVITVE, true);
        izvedi();
        Switch stikalo = activity.findViewById(R.id.switchVirtualKey);
        assertFalse(stikalo.isChecked());
        assertFalse(dotikOdpreTipkovnico());

        klikni(stikalo);
        assertTrue(dotikOdpreTipkovnico());

        klikni(stikalo);
        assertFalse(dotikOdpreTipkovnico());
    }
}
