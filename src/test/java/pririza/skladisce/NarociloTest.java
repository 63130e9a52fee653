/*
 * Robolectric tests of the order screen for order 502. Each test opens the order through the
 * inherited helpers and drives its dialogs for adding an item by code, by search or by quantity.
 * It then checks both the counters and rows on screen and the rows stored in the app database
 * through its DAOs. Every test starts from the fresh database and server that TestnoOkolje sets
 * up, so ids such as the new item's 8 follow from that server's data. The last two tests close the
 * order and read the server's order list back over HTTP, to see whether the closing reached it.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import pririza.skladisce.database.entities.Narocilo;
import pririza.skladisce.database.entities.Postavka;
import pririza.skladisce.fragments.FragmentNarocilo;
import pririza.skladisce.utils.DateFormatter;

public class NarociloTest extends GlavniZaslon {

    /**
     * Reads the text of a TextView of the activity by id. An id that is not in the current layout
     * gives a NullPointerException, and a view of another type gives a ClassCastException.
     */
    private String besedilo(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The quantity dialog must already be showing, as it is after an item is chosen. Otherwise
     * dialog returns null and getDialog fails on it.
     */
    private static void vnesiKolicino(FragmentNarocilo narocilo, String kolicina) {
        DialogFragment dialogKolicina = dialog(narocilo, "DialogKolicina");
        ((EditText) dialogKolicina.getDialog().findViewById(R.id.editTextKolicina)).setText(kolicina);
        klikni(dialogKolicina.getDialog().findViewById(R.id.buttonPotrdi));
    }

    /**
     * Opens the add dialog, types the code, presses the choose button (which opens the quantity
     * dialog for a known code) and then enters the quantity. An unknown code opens no quantity
     * dialog, so this helper only works with codes that exist.
     */
    private void dodaj(FragmentNarocilo narocilo, String koda, String kolicina) {
        DialogFragment dialogDodaj = odpriDodaj(narocilo);
        ((EditText) dialogDodaj.getDialog().findViewById(R.id.editTextNazivArtikla)).setText(koda);
        klikni(dialogDodaj.getDialog().findViewById(R.id.buttonIzberi));
        vnesiKolicino(narocilo, kolicina);
    }

    /**
     * Fetches the server's orders for the current date as one string. The \A delimiter makes
     * Scanner return everything up to the end of the stream in a single next(), and an empty
     * response throws NoSuchElementException. The query uses the same user id and password that
     * prijavljen passes, whatever the app's stored password has since become.
     */
    private String narocilaNaStrezniku() throws Exception {
        String datum = DateFormatter.getCurrentDateTimeSloShort();
        try (InputStream in = new URL("http://" + naslov() + "/getNarocila?uporabnik=12&pw=ana123&IMEI=x&datum=" + datum).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void odprtoNarociloPokazePostavke() throws Exception {
        odpriNarocilo502();
        assertEquals("Obdelava naročila", activity.getSupportActionBar().getTitle());
        assertEquals("Naročilo 502", besedilo(R.id.textViewNarociloId));
        assertTrue(besedilo(R.id.textViewDatum).endsWith(" 07:30:00"));
        assertEquals("Postavk: 3", besedilo(R.id.textViewSteviloPostavk));
        assertEquals("Neobdelanih: 3", besedilo(R.id.textViewNeobdelane));
        // Row 0 of the table is its header, so three items give four rows and row 1 is the first
        // item. "-" stands for the issued quantity while no item is processed yet.
        assertEquals(4, tabela(R.id.recyclerTablePostavke).getAdapter().getItemCount());
        assertEquals("1006", celica(R.id.recyclerTablePostavke, 1, R.id.textViewSifraArtikla));
        assertEquals("Lepilni trak 50 m", celica(R.id.recyclerTablePostavke, 1, R.id.textViewNazivArtikla));
        assertEquals("6", celica(R.id.recyclerTablePostavke, 1, R.id.textViewNarocenaKolicina));
        assertEquals("-", celica(R.id.recyclerTablePostavke, 1, R.id.textViewIzdanaKolicina));
    }

    @Test
    public void dodanArtikelPoKodiJeNovaPostavka() throws Exception {
        FragmentNarocilo narocilo = odpriNarocilo502();
        // Code V-M8 is article 1002, which order 502 does not hold yet, so this adds a new item
        // instead of changing one.
        dodaj(narocilo, "V-M8", "5");

        // The next id after the highest stored one (7, of order 503).
        Postavka nova = baza().postavkaDao().getByArtikel(1002, 502);
        assertEquals(8, nova.id);
        // The entered 5 becomes the issued quantity, and the item is stamped with user 12, the id
        // of the logged-in user.
        assertEquals(Integer.valueOf(5), nova.izdanaKolicina);
        assertEquals(Integer.valueOf(12), nova.uporabnik);
        // The count rises from 3 to 4 while unprocessed stays at 3, because the new item already
        // has an issued quantity.
        assertEquals("Postavk: 4", besedilo(R.id.textViewSteviloPostavk));
        assertEquals("Neobdelanih: 3", besedilo(R.id.textViewNeobdelane));
    }

    @Test
    public void artikelZeNaNarociluPopraviObstojecoPostavko() throws Exception {
        FragmentNarocilo narocilo = odpriNarocilo502();
        // Article 1001 is already item 3 of this order, so its row takes the quantity 150 and no
        // new row is made. Unprocessed falls from 3 to 2.
        dodaj(narocilo, "1001", "150");

        Postavka postavka = baza().postavkaDao().getByArtikel(1001, 502);
        assertEquals(3, postavka.id);
        assertEquals(Integer.valueOf(150), postavka.izdanaKolicina);
        assertEquals("Postavk: 3", besedilo(R.id.textViewSteviloPostavk));
        assertEquals("Neobdelanih: 2", besedilo(R.id.textViewNeobdelane));
    }

    @Test
    public void neznanaKodaNeOdpreKolicine() throws Exception {
        FragmentNarocilo narocilo = odpriNarocilo502();
        DialogFragment dialogDodaj = odpriDodaj(narocilo);
        ((EditText) dialogDodaj.getDialog().findViewById(R.id.editTextNazivArtikla)).setText("9999");
        // The name field follows the typed code before any button is pressed, so an unknown code
        // already shows the not-found text.
        assertEquals("Ni artikla", ((TextView) dialogDodaj.getDialog().findViewById(R.id.textViewNazivArtikla)).getText().toString());
        klikni(dialogDodaj.getDialog().findViewById(R.id.buttonIzberi));
        assertEquals("Neveljavna koda/šifra artikla.", ShadowToast.getTextOfLatestToast());
        // dialog gives null for a tag that is not showing, so the quantity dialog never opened.
        assertNull(dialog(narocilo, "DialogKolicina"));
    }

    @Test
    public void iskanjeArtiklaVpiseIzbraniArtikel() throws Exception {
        FragmentNarocilo narocilo = odpriNarocilo502();
        DialogFragment dialogDodaj = odpriDodaj(narocilo);
        klikni(dialogDodaj.getDialog().findViewById(R.id.imageButtonIskanjeArtikla));
        DialogFragment iskanje = dialog(narocilo, "DialogIskanjeArtikla");
        ((EditText) iskanje.getDialog().findViewById(R.id.editTextNazivArtikla)).setText("matica");

        // Row 0 is the header, so row 1 is the first match for "matica". Its radio button must be
        // selected before the choose button hands the article back.
        klikni(vrstica(iskanje.getDialog().<RecyclerView>findViewById(R.id.recyclerTableIskanjeArtikla), 1).findViewById(R.id.radioButtonSelected));
        klikni(iskanje.getDialog().findViewById(R.id.buttonIzberi));

        // The chosen article's code fills the add dialog's field, and the name follows as it would
        // for a typed code.
        assertEquals("1003", ((EditText) dialogDodaj.getDialog().findViewById(R.id.editTextNazivArtikla)).getText().toString());
        assertEquals("Matica M6", ((TextView) dialogDodaj.getDialog().findViewById(R.id.textViewNazivArtikla)).getText().toString());
    }

    @Test
    public void postavkaSePotrdiSpremeniInIzbrise() throws Exception {
        FragmentNarocilo narocilo = odpriNarocilo502();
        // An item of article 1006 on another order (999) checks that confirming 1006 here changes
        // only order 502's row.
        Postavka drugje = new Postavka();
        drugje.id = 5;
        drugje.narociloId = 999;
        drugje.artikelId = 1006;
        baza().postavkaDao().insert(drugje);
        // 1006: the ordered quantity is taken as issued, on this order alone.
        klikni(vrstica(R.id.recyclerTablePostavke, 1));
        izberi(0);
        assertNull(baza().postavkaDao().getById(5, 999).izdanaKolicina);
        assertEquals("6", celica(R.id.recyclerTablePostavke, 1, R.id.textViewIzdanaKolicina));
        assertEquals("Neobdelanih: 2", besedilo(R.id.textViewNeobdelane));
        // 1003: a quantity is entered; Enter on the empty field confirms nothing, a tap clicks once.
        klikni(vrstica(R.id.recyclerTablePostavke, 2));
        izberi(1);
        EditText polje = (EditText) dialog(narocilo, "DialogKolicina").getDialog().findViewById(R.id.editTextKolicina);
        // Enter on the still empty field is sent as a down and up pair. izvedi runs whatever that
        // posted, and the quantity must stay null.
        polje.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        polje.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        izvedi();
        assertNull(baza().postavkaDao().getById(4, 502).izdanaKolicina);
        // The counter sits in an array because the lambda may only capture an effectively final
        // variable.
        int[] kliki = {0};
        polje.setOnClickListener(v -> kliki[0]++);
        // Down, move and up at the same point must yield exactly one click for the whole gesture.
        for (int dogodek : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            polje.dispatchTouchEvent(MotionEvent.obtain(0, 0, dogodek, 5, 5, 0));
        }
        assertEquals(1, kliki[0]);
        vnesiKolicino(narocilo, "7");
        assertEquals(Integer.valueOf(7), baza().postavkaDao().getById(4, 502).izdanaKolicina);
        // 1001: deleted, and no longer shown.
        klikni(vrstica(R.id.recyclerTablePostavke, 3));
        izberi(2);
        // Deleting only flags the row: izbrisano becomes 1, and getById still finds it.
        assertEquals(Integer.valueOf(1), baza().postavkaDao().getById(3, 502).izbrisano);
        // Header plus the two remaining items gives 3 rows. Both are processed (1006 was
        // confirmed, 1003 got 7), so none is unprocessed.
        assertEquals(3, tabela(R.id.recyclerTablePostavke).getAdapter().getItemCount());
        assertEquals("Postavk: 2", besedilo(R.id.textViewSteviloPostavk));
        assertEquals("Neobdelanih: 0", besedilo(R.id.textViewNeobdelane));
    }

    @Test
    public void zakljucenoNarociloGreNaStreznik() throws Exception {
        odpriNarocilo502();
        // Item 1001 (row 3) is deleted before closing, so the closed order is sent without it.
        klikni(vrstica(R.id.recyclerTablePostavke, 3));
        izberi(2);
        klikni(activity.findViewById(R.id.buttonZakljuci));
        // Two items are still unprocessed, so the worker is asked first.
        klikni(((AlertDialog) zadnjiDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // Closing talks to the server off the main thread, so the test polls until the screen is
        // back on the order list.
        cakaj(() -> "Seznam naročil".equals(activity.getSupportActionBar().getTitle()));
        assertEquals(Narocilo.Const.STANJE_ZAKLJUCENO, baza().narociloDao().getById(502).status);
        String naStrezniku = narocilaNaStrezniku();
        assertTrue(naStrezniku, naStrezniku.contains("G\t502\t"));
        // (?s) lets .* cross line breaks. The order's G line must carry 1 in the column after the
        // date, where the unclosed order in the next test keeps 0.
        assertTrue(naStrezniku, naStrezniku.matches("(?s).*G\t502\t[^\t]*\t1\t.*"));
        assertTrue(naStrezniku, naStrezniku.contains("P\t502\t3\t12\t200\t1001\t\t1\n"));
    }

    @Test
    public void zavrnjenoNarociloOstaneOdprto() throws Exception {
        odpriNarocilo502();
        // commit writes the wrong password synchronously, so it is stored before the close button
        // is pressed.
        context.getSharedPreferences("SETTINGS_ID_SKLADISCE", 0).edit().putString("GESLO", "staro").commit();
        klikni(activity.findViewById(R.id.buttonZakljuci));
        klikni(((AlertDialog) zadnjiDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // The refusal only shows as a toast. The order stays new both in the database and on the
        // server.
        cakaj(() -> "Napačno uporabniško ime ali geslo.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Narocilo.Const.STANJE_NOVO, baza().narociloDao().getById(502).status);
        assertEquals("Obdelava naročila", activity.getSupportActionBar().getTitle());
        assertTrue(narocilaNaStrezniku().matches("(?s).*G\t502\t[^\t]*\t0\t.*"));
    }
}
