/*
 * Runs the barcode scanner dialog against Robolectric's shadow camera. It registers a back camera
 * and opens the scanner from the add dialog. It then supplies the surface a display would create
 * and checks that a tap restarts the camera with autofocus. Finally it feeds frames holding a QR
 * code of an article code until the quantity dialog opens. Private fields of the scanner views are
 * read by reflection through beri.
 */
package pririza.skladisce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.view.TextureView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import pririza.skladisce.fragments.FragmentNarocilo;

public class SkenerTest extends GlavniZaslon {

    /**
     * Turns polje's checked exception into an unchecked one, so it can be used inside cakaj's
     * BooleanSupplier lambdas.
     */
    private static Object beri(Object objekt, String ime) {
        try {
            return polje(objekt, ime);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A camera frame (NV21) that shows a QR code of this text in its middle. */
    private static byte[] slika(String besedilo, Camera.Size velikost) throws Exception {
        // The code's side is half the shorter frame side, e.g. 240 for 640x480. NV21 is a full Y
        // plane followed by a half-size interleaved chroma plane, so the buffer has
        // width*height*3/2 bytes. Filling with 128 makes the chroma neutral.
        int stranica = Math.min(velikost.width, velikost.height) / 2;
        BitMatrix koda = new QRCodeWriter().encode(besedilo, BarcodeFormat.QR_CODE, stranica, stranica);
        byte[] slika = new byte[velikost.width * velikost.height * 3 / 2];
        Arrays.fill(slika, (byte) 128);
        int x0 = (velikost.width - stranica) / 2, y0 = (velikost.height - stranica) / 2;
        for (int y = 0; y < velikost.height; y++) {
            for (int x = 0; x < velikost.width; x++) {
                // Only the luma plane is written: black where the matrix has a set module, white
                // elsewhere. The code is centred at x0, y0, e.g. 200, 120 for 640x480.
                boolean crna = x >= x0 && y >= y0 && x < x0 + stranica && y < y0 + stranica && koda.get(x - x0, y - y0);
                slika[y * velikost.width + x] = (byte) (crna ? 0 : 255);
            }
        }
        return slika;
    }

    @Test
    public void skeniranaKodaIzbereArtikel() throws Exception {
        Camera.CameraInfo zadaj = new Camera.CameraInfo();
        zadaj.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as facing back, so the shadow has a back camera to open.
        ShadowCamera.addCameraInfo(0, zadaj);
        // The beep after a scan plays as a sound of no length.
        ShadowMediaPlayer.setMediaInfoProvider(vir -> new ShadowMediaPlayer.MediaInfo());
        FragmentNarocilo narocilo = odpriNarocilo502();
        DialogFragment dodaj = odpriDodaj(narocilo);
        klikni(dodaj.getDialog().findViewById(R.id.imageButtonSkeniraj));
        DialogFragment skener = dialog(narocilo, "DialogScanner");
        final BarcodeView pogled = ((DecoratedBarcodeView) skener.getDialog().findViewById(R.id.barcodeView)).getBarcodeView();

        // The camera opens and is set up on the scanner's camera thread; then the surface shows.
        cakaj(() -> beri(pogled, "surfaceRect") != null);
        Rect povrsina = (Rect) beri(pogled, "surfaceRect");
        TextureView textureView = (TextureView) beri(pogled, "textureView");
        // Robolectric draws nothing, so the test creates a SurfaceTexture and reports it available
        // itself, using the size the view computed. The preview is awaited only after this.
        SurfaceTexture tekstura = new SurfaceTexture(0);
        textureView.setSurfaceTexture(tekstura);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(tekstura, povrsina.width(), povrsina.height());
        final Camera kamera = ((CameraManager) beri(pogled.getCameraInstance(), "cameraManager")).getCamera();
        cakaj(() -> shadowOf(kamera).isPreviewing());

        // No autofocus is requested before the tap.
        assertFalse(shadowOf(kamera).hasRequestedAutoFocus());
        // A tap on the preview restarts the camera with auto focus, which asks it to focus.
        klikni(skener.getDialog().findViewById(R.id.barcodeView));
        // A new Camera object shows that the camera was closed and opened again.
        cakaj(() -> {
            Object nova = beri(beri(pogled.getCameraInstance(), "cameraManager"), "camera");
            return nova != null && nova != kamera;
        });
        skener.getDialog().getWindow().getDecorView().requestLayout();
        final Camera kamera2 = ((CameraManager) beri(pogled.getCameraInstance(), "cameraManager")).getCamera();
        cakaj(() -> shadowOf(kamera2).hasRequestedAutoFocus());

        final byte[] slika = slika("V-M8", kamera2.getParameters().getPreviewSize());
        // Decoding runs off the main thread, so one frame may not be enough. The frame is fed
        // again on each round until the quantity dialog appears.
        cakaj(() -> {
            shadowOf(kamera2).invokePreviewCallback(slika);
            return dialog(narocilo, "DialogKolicina") != null;
        });
        DialogFragment kolicina = dialog(narocilo, "DialogKolicina");
        // The scanned V-M8 resolves to article 1002 and is shown as its number and name.
        assertEquals("1002 - Vijak M8x30", ((TextView) kolicina.getDialog().findViewById(R.id.textViewNazivArtikla)).getText().toString());
    }
}
