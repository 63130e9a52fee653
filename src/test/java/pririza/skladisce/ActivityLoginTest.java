/*
 * Drives ActivityLogin under Robolectric: vnesi fills in the user, the password and the server and
 * taps the login button. Each test then checks what the screen stored in the shared preferences,
 * which toast it showed and whether ActivityMain started. The cases are permissions granted and
 * denied, a limited user, a wrong password, a server error, an invalid address and a blank
 * password. cakaj waits on ActivityLogin.preveriPrijavo or on the latest toast, because the login
 * answer comes back after the tap.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.mc0239.ComboBox;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import pririza.skladisce.activities.ActivityLogin;
import pririza.skladisce.activities.ActivityMain;

public class ActivityLoginTest extends TestnoOkolje {

    /**
     * Granting all four beforehand lets a test skip the permission request and go straight to the
     * login.
     */
    private static final String[] DOVOLJENJA = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityLogin odpri() {
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    private void vnesi(ActivityLogin activity, String uporabnik, String geslo, String streznik) {
        ((EditText) activity.findViewById(R.id.editTextUporabnik)).setText(uporabnik);
        ((EditText) activity.findViewById(R.id.editTextGeslo)).setText(geslo);
        ((ComboBox) activity.findViewById(R.id.comboBoxUrls)).setText(streznik);
        klikni(activity.findViewById(R.id.buttonPrijava));
    }

    private SharedPreferences nastavitve() {
        // Mode 0 is MODE_PRIVATE. The keys read below are the ones the login stores.
        return context.getSharedPreferences("SETTINGS_ID_SKLADISCE", 0);
    }

    @Test
    public void prijavaPoDovoljenjihShraniNaslovZahteveInOdpreGlavniZaslon() throws Exception {
        ActivityLogin activity = odpri();
        vnesi(activity, "21", "cvetka123", naslov());

        // The permissions are asked for first; the login is sent once all are granted.
        ShadowActivity.PermissionsRequest zahteva = shadowOf(activity).getLastRequestedPermission();
        // All four permissions are asked for in one request.
        assertEquals(4, zahteva.requestedPermissions.length);
        int[] dovoljeno = new int[zahteva.requestedPermissions.length];
        for (int i = 0; i < dovoljeno.length; i++) dovoljeno[i] = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(zahteva.requestCode, zahteva.requestedPermissions, dovoljeno);
        // An edit of the box while the request runs does not change the stored server.
        ((ComboBox) activity.findViewById(R.id.comboBoxUrls)).setText("drugi.si:9000");

        // preveriPrijavo turns true once the login has been stored, so the asserts that follow see
        // the complete result.
        cakaj(() -> ActivityLogin.preveriPrijavo(context));
        assertEquals(naslov(), nastavitve().getString("SERVER_ADDRESS", null));
        assertEquals("Cvetka Zupan", nastavitve().getString("UPORABNIK_IME", null));
        assertFalse(nastavitve().getBoolean("LIMITED", true));
        assertTrue(nastavitve().getBoolean("MSG_ADDRESS_REMOTE", false));
        assertEquals("skladisce.local:8200", nastavitve().getString("SRV_ADDRESS", null));
        // The login starts ActivityMain with the "sync" extra set, so the main screen syncs on
        // opening.
        Intent naslednja = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), naslednja.getComponent().getClassName());
        assertTrue(naslednja.getBooleanExtra("sync", false));
    }

    @Test
    public void omejenUporabnikBrezNaslovovSporocil() throws Exception {
        // With the permissions already granted, the tap sends the login without asking for them
        // first.
        shadowOf((android.app.Application) context).grantPermissions(DOVOLJENJA);
        // The password's plus, ampersand and hash reach the server as typed.
        vnesi(odpri(), "15", "bojan+1&2#", naslov());
        cakaj(() -> ActivityLogin.preveriPrijavo(context));
        assertTrue(nastavitve().getBoolean("LIMITED", false));
        assertFalse(nastavitve().getBoolean("MSG_ADDRESS_REMOTE", true));
        // A limited user gets an empty message address stored rather than no value.
        assertEquals("", nastavitve().getString("MSG_ADDRESS", null));
    }

    @Test
    public void napacnoGesloInNapakaStreznikaNePrijavi() throws Exception {
        shadowOf((android.app.Application) context).grantPermissions(DOVOLJENJA);
        ActivityLogin activity = odpri();
        vnesi(activity, "12", "napacno", naslov());
        // A wrong password only shows the toast. It stores no login and starts no activity.
        cakaj(() -> "Prijava ni bila uspešna.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ActivityLogin.preveriPrijavo(context));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An error status whose body has several lines is no login either.
        HttpServer napaka = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        napaka.createContext("/", exchange -> {
            // A tab-separated header line and one data line, sent with status 500.
            byte[] odgovor = "UPORABNIK\tUPORABNIK_IME\n12\tNapaka strežnika".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, odgovor.length);
            exchange.getResponseBody().write(odgovor);
            exchange.close();
        });
        napaka.start();
        // Clearing the toasts keeps the wait below from matching the toast of the first attempt.
        ShadowToast.reset();
        vnesi(activity, "12", "ana123", "127.0.0.1:" + napaka.getAddress().getPort());
        cakaj(() -> "Prijava ni bila uspešna.".equals(ShadowToast.getTextOfLatestToast()));
        // The server is stopped only after the toast appears, so the request has already been
        // answered.
        napaka.stop(0);
        assertFalse(ActivityLogin.preveriPrijavo(context));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void zavrnjenoDovoljenjeInNeveljavenNaslovUstaviPrijavo() {
        ActivityLogin activity = odpri();
        vnesi(activity, "12", "ana123", "ni naslov");
        // The address is checked before the permissions: an invalid one shows this toast and asks
        // for nothing.
        assertEquals("Neveljaven naslov strežnika.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        vnesi(activity, "12", "ana123", naslov());
        ShadowActivity.PermissionsRequest zahteva = shadowOf(activity).getLastRequestedPermission();
        int[] zavrnjeno = new int[zahteva.requestedPermissions.length];
        for (int i = 0; i < zavrnjeno.length; i++) zavrnjeno[i] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(zahteva.requestCode, zahteva.requestedPermissions, zavrnjeno);
        // Denying every permission shows this toast and stores no login.
        assertEquals("Brez danih dovoljenj ta aplikacija ne bo delovala pravilno.", ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityLogin.preveriPrijavo(context));
    }

    @Test
    public void praznoGesloNePosljeZahteve() {
        shadowOf((android.app.Application) context).grantPermissions(DOVOLJENJA);
        // A password of spaces counts as empty and is rejected with a toast.
        vnesi(odpri(), "12", "  ", naslov());
        assertEquals("Vnesite up. ime in geslo.", ShadowToast.getTextOfLatestToast());
    }
}
