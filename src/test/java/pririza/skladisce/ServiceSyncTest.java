/*
 * Starts the sync service directly and checks two cases. With a stored session, the server's ten
 * articles are copied into the database; without one, nothing arrives.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.Robolectric;

import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.services.ServiceSync;

public class ServiceSyncTest extends TestnoOkolje {

    @Test
    public void sinhronizacijaShraniArtikleStreznika() throws Exception {
        prijavljen();
        Robolectric.buildService(ServiceSync.class).create().startCommand(0, 1);
        // The service stores the articles in the background, so the test polls until all ten are
        // there.
        cakaj(() -> baza().artikelDao().getCount() == 10);

        Artikel artikel = baza().artikelDao().getByCode("V-M8");
        assertEquals(1002, artikel.id);
        assertEquals("Vijak M8x30", artikel.opis);
        assertEquals(Integer.valueOf(180), artikel.zaloga);
        assertNull(artikel.koda3);
        // The lower-case "vijak" still finds "Vijak M8x30" and one other article.
        assertEquals(2, baza().artikelDao().getByText("vijak").size());
    }

    @Test
    public void brezPrijaveSeArtikliNePrenesejo() throws Exception {
        Robolectric.buildService(ServiceSync.class).create().startCommand(0, 1);
        izvedi();
        // Gives any background work time to run and post back. With no session the count must
        // still be 0 afterwards.
        Thread.sleep(500);
        izvedi();
        assertEquals(0, baza().artikelDao().getCount());
    }
}
