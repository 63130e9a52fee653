/*
 * Tests of the order list on the main screen. The list shows the server's orders for the chosen
 * day, opens one order's details, switches days through the date strip and downloads again on a
 * forced refresh. Row 0 of the table is the header, so 3 rows mean two orders.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.List;

public class SeznamNarocilTest extends GlavniZaslon {

    @Test
    public void seznamPokazeDanasnjaNarocilaStreznika() throws Exception {
        odpriGlavni();
        assertEquals(3, tabela(R.id.recyclerTableNalogi).getAdapter().getItemCount());
        assertEquals("ID", celica(R.id.recyclerTableNalogi, 0, R.id.textViewID));
        assertEquals("503", celica(R.id.recyclerTableNalogi, 1, R.id.textViewID));
        assertEquals("V delu", celica(R.id.recyclerTableNalogi, 1, R.id.textViewStatus));
        assertEquals("502", celica(R.id.recyclerTableNalogi, 2, R.id.textViewID));
        assertEquals("Novo", celica(R.id.recyclerTableNalogi, 2, R.id.textViewStatus));
        assertEquals("3", celica(R.id.recyclerTableNalogi, 2, R.id.textViewSteviloPostavk));
        // Loading the list also stores the three items of order 502 in the database.
        assertEquals(3, baza().postavkaDao().getCount(502));
        assertFalse(((TextView) activity.findViewById(R.id.textViewLastRefresh)).getText().toString().isEmpty());

        // A new creation of the activity keeps one log adapter.
        controller.recreate();
        Object printer = polje(Logger.class, "printer");
        assertEquals(1, ((List<?>) polje(printer, "logAdapters")).size());
    }

    @Test
    public void podrobnostiPokazejoPodatkeNarocila() throws Exception {
        odpriGlavni();
        vrstica(R.id.recyclerTableNalogi, 2).performClick();
        izvedi();
        // izberi picks the second entry offered for row 2 (order 502), which opens the details. A
        // missing type is printed as null.
        izberi(1);
        String podatki = ((TextView) zadnjiDialog().findViewById(android.R.id.message)).getText().toString();
        // The server's orders carry the current day, so the expected date is built from today.
        String datum = LocalDate.now().toString("dd.MM.yyyy");
        assertEquals("Datum: " + datum + " 07:30:00\nŠtevilo postavk: 3\nStatus: Novo\nTip: null", podatki);
    }

    @Test
    public void izbranDanPokazeNarocilaTegaDne() throws Exception {
        odpriGlavni();
        ViewGroup trak = activity.findViewById(R.id.datePicker);
        ViewGroup dnevi = (ViewGroup) trak.getChildAt(0);
        assertTrue(videnDan(trak, LocalDate.now()));
        for (int i = 0; i < dnevi.getChildCount(); i++) {
            // Days are found by their tag, the LocalDate the strip stores on each view. Only
            // yesterday's view is tapped.
            if (LocalDate.now().minusDays(1).equals(dnevi.getChildAt(i).getTag())) dnevi.getChildAt(i).performClick();
        }
        // Yesterday has a single order, 501, so the table holds the header plus one row.
        cakaj(() -> tabela(R.id.recyclerTableNalogi).getAdapter().getItemCount() == 2);
        assertTrue(videnDan(trak, LocalDate.now().minusDays(1)));
        assertEquals("501", celica(R.id.recyclerTableNalogi, 1, R.id.textViewID));
        assertEquals("Zaključeno", celica(R.id.recyclerTableNalogi, 1, R.id.textViewStatus));
    }

    /** Whether the strip's day lies wholly within the strip's scrolled window. */
    private static boolean videnDan(ViewGroup trak, LocalDate dan) {
        View dnevView = trak.findViewWithTag(dan);
        // The day's left edge in visible coordinates is its position minus the strip's scroll. A
        // width of 0 means the strip is not laid out yet and counts as not visible.
        int levo = dnevView.getLeft() - trak.getScrollX();
        return trak.getWidth() > 0 && levo >= 0 && levo + dnevView.getWidth() <= trak.getWidth();
    }

    @Test
    public void prisilnaOsvezitevZavrzeLokalneSpremembe() throws Exception {
        odpriGlavni();
        // Flags item 3 deleted locally, so order 502 counts 2. A confirmed forced refresh must
        // bring it back to 3 from the server.
        baza().postavkaDao().updateIzbrisano(3, true);
        assertEquals(2, baza().postavkaDao().getCount(502));

        shadowOf(activity).clickMenuItem(R.id.action_force_refresh);
        klikni(((AlertDialog) zadnjiDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        cakaj(() -> baza().postavkaDao().getCount(502) == 3);
        assertEquals(3, tabela(R.id.recyclerTableNalogi).getAdapter().getItemCount());
    }
}
