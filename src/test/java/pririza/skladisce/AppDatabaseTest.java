/*
 * Tests the order and item DAOs on the test database from TestnoOkolje. The helpers build orders
 * and items with only the fields the queries use; every item is ordered 10. The tests check status
 * updates by id, orders by day, skipping an order that is already stored, and the item counts that
 * leave out deleted and processed items.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import pririza.skladisce.database.dao.NarociloDao;
import pririza.skladisce.database.dao.PostavkaDao;
import pririza.skladisce.database.entities.Narocilo;
import pririza.skladisce.database.entities.Postavka;

public class AppDatabaseTest extends TestnoOkolje {

    private static Narocilo narocilo(int id, String datum) {
        Narocilo narocilo = new Narocilo();
        narocilo.id = id;
        narocilo.datum = datum;
        return narocilo;
    }

    private static Postavka postavka(int id, int narociloId, int artikelId, Integer izdana, Integer izbrisano) {
        Postavka postavka = new Postavka();
        postavka.id = id;
        postavka.narociloId = narociloId;
        postavka.artikelId = artikelId;
        postavka.narocenaKolicina = 10;
        postavka.izdanaKolicina = izdana;
        postavka.izbrisano = izbrisano;
        return postavka;
    }

    @Test
    public void posodobitevStanjaSpremeniPravoNarocilo() {
        NarociloDao dao = baza().narociloDao();
        dao.insert(Arrays.asList(narocilo(1, "2026-12-18 08:00:00"), narocilo(5, "2026-12-18 09:00:00")));

        // updateStatus returns the number of rows changed: 1 for the order that exists, 0 for id
        // 99. The other order keeps the default STANJE_NOVO.
        assertEquals(1, dao.updateStatus(Narocilo.Const.STANJE_ZAKLJUCENO, 5));
        assertEquals(Narocilo.Const.STANJE_ZAKLJUCENO, dao.getById(5).status);
        assertEquals(Narocilo.Const.STANJE_NOVO, dao.getById(1).status);
        assertEquals(0, dao.updateStatus(Narocilo.Const.STANJE_ZAKLJUCENO, 99));
    }

    @Test
    public void narocilaPoDnevuInPonovniVnosIstegaNarocila() {
        NarociloDao dao = baza().narociloDao();
        dao.insert(Arrays.asList(narocilo(1, "2026-12-18 08:00:00"), narocilo(2, "2026-12-18 17:30:00"), narocilo(3, "2026-12-19 08:00:00")));

        // Both orders of that day are returned, the later one first, and the next day's order is
        // left out.
        List<Narocilo> danes = dao.getByDatum("2026-12-18 12:00:00");
        assertEquals(2, danes.size());
        assertEquals(2, danes.get(0).id);
        // An order that is already stored is skipped, so its items are not stored again.
        assertEquals(Arrays.asList(-1L, 4L), dao.insert(Arrays.asList(narocilo(3, "x"), narocilo(4, "2026-12-19 09:00:00"))));
    }

    @Test
    public void stetjePostavkIzpustiIzbrisaneInObdelane() {
        PostavkaDao dao = baza().postavkaDao();
        // Order 7 has one open item, one issued item and one deleted item. Item 9 belongs to order
        // 8.
        dao.insert(Arrays.asList(postavka(1, 7, 1001, null, null), postavka(2, 7, 1002, 5, null),
                postavka(3, 7, 1003, null, 1), postavka(9, 8, 1001, null, null)));

        // Only items 1 and 2 count, and only item 1 is unprocessed. getByNarociloId returns all
        // three, the deleted one included.
        assertEquals(2, dao.getCount(7));
        assertEquals(1, dao.getCountNeobdelane(7));
        // The highest id is taken over all orders, so it is 9 from order 8.
        assertEquals(9, dao.getHighestPostavkaId());
        assertEquals(3, dao.getByNarociloId(7).size());
        assertEquals(2, dao.getByArtikel(1002, 7).id);
        // Item 9 exists but is not on order 7, so the lookup by both keys finds nothing.
        assertNull(dao.getById(9, 7));

        // Deleting item 1 leaves only item 2, which is already issued, so one item counts and none
        // is unprocessed.
        dao.updateIzbrisano(1, true);
        assertEquals(1, dao.getCount(7));
        assertEquals(0, dao.getCountNeobdelane(7));
        // A restored item counts again.
        dao.updateIzbrisano(1, false);
        assertEquals(2, dao.getCount(7));
    }
}
