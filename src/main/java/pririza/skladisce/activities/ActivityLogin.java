/*
 * Signs the user in against a server address picked or typed in a combo box, and keeps the session
 * in the SETTINGS_ID_SKLADISCE preferences. A tap on the login button checks and saves the address
 * and asks for runtime permissions. izvediPrijavo then sends the credentials through HttpClient.
 * On success, prijava stores the user, password, limited flag and server addresses before
 * ActivityMain starts. The static preveriPrijavo, prijava and odjava read and write the same
 * preference keys, so other screens use them to check, create and end a session.
 */
package pririza.skladisce.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import pririza.skladisce.BuildConfig;
import pririza.skladisce.R;
import pririza.skladisce.utils.HttpClient;
import pririza.skladisce.utils.SettingString;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.mc0239.ComboBox;
import com.mc0239.ComboBoxAdapter;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

public class ActivityLogin extends Activity{

    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.editTextUporabnik) EditText editTextUporabnik;
    @BindView(R.id.editTextGeslo) EditText editTextGeslo;
    @BindView(R.id.comboBoxUrls) ComboBox comboBoxUrls;
    @BindView(R.id.progressBarLogin) ProgressBar progressBarLogin;
    /**
     * Built once in onCreate and reused by onResume, a successful login and the debug shortcut.
     * Flags added to it on success stay on it for later starts.
     */
    Intent main;
    /**
     * Countdown for the debug-only logo shortcut. Ten taps take it from 10 to 0, and the eleventh
     * tap performs the login. It is never reset, so every later tap also logs in.
     */
    int forceEntryClicks = 10;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the views are looked up in the layout it inflated.
        ButterKnife.bind(this);

        // These keys are cleared each time the screen is created. SERVER_ADDRESS is kept and
        // prefills the combo box below, which is empty on first run.
        settings = getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
        settings.edit()
                .remove("SERVER_ADDRESS_BY_USER")
                .remove("MSG_SERVER_ADDRESS_BY_USER")
                .remove("MSG_SERVER_ADDRESS")
                .remove("SERVIS_ADDRESS")
                .apply();

        main = new Intent(getApplicationContext(), ActivityMain.class);

        // The combo box choices come from two parallel string-array resources.
        ComboBoxAdapter adapter = ComboBoxAdapter.createFromResources(this, R.array.server_entries, R.array.server_values);

        comboBoxUrls.setAdapter(adapter);
        comboBoxUrls.setHint("naslov.si:8000");
        comboBoxUrls.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        comboBoxUrls.setValue(settings.getString("SERVER_ADDRESS", ""));
    }

    @Override
    protected void onResume() {
        // A stored session skips the form. When preveriPrijavo finds both a saved user and a saved
        // password, ActivityMain opens at once.
        if (preveriPrijavo(this)) {
            startActivity(main);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the spinner so a screen left in the middle of a request does not show it again on
        // return.
        progressBarLogin.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to PermissionsManager. Without this, the onGranted and onDenied
        // callbacks in buttonPrijavaOnClick would never run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @OnClick(R.id.buttonPrijava)
    public void buttonPrijavaOnClick() {
        // The address is saved before permissions are asked for, so it is remembered and prefilled
        // next time even if permission is denied. An invalid address returns before any request.
        final String link = comboBoxUrls.getSelectedValue();
        if (SettingString.isValidURL(link)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("SERVER_ADDRESS", link);
            editor.apply();
        } else {
            Toasty.error(this, "Neveljaven naslov strežnika.").show();
            return;
        }

        // Only permissions not yet granted are requested. The login runs from onGranted, so if any
        // permission is denied, the warning toast is shown and nothing is sent.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The fields are read when permission is granted, not when the button is
                        // tapped. They are trimmed, so whitespace-only input counts as empty.
                        izvediPrijavo(link, editTextUporabnik.getText().toString().trim(), editTextGeslo.getText().toString().trim());
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toasty.error(ActivityLogin.this, "Brez danih dovoljenj ta aplikacija ne bo delovala pravilno.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void izvediPrijavo(String link, String uporabnik, String geslo) {

        // An empty user or password stops here, before the spinner shows or a request is sent.
        if(uporabnik.equals("") || geslo.equals("")) {
            Toasty.normal(getApplicationContext(), "Vnesite up. ime in geslo.").show();
            return;
        }
        
        progressBarLogin.setVisibility(View.VISIBLE);

        HttpClient client = new HttpClient();

        client.login(link, uporabnik, geslo, SettingString.getIMEI(getApplicationContext()), new HttpClient.BundleCallback() {
            @Override
            public void bundleResponse(final boolean success, int code, @NonNull final Bundle response) {

                // The callback's thread is not assumed, so all view work is posted to the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressBarLogin.setVisibility(View.INVISIBLE);

                        // LIMITED counts as true when its trimmed text is non-empty. For example,
                        // "1" gives true, while a missing key or "  " gives false.
                        if(success) {
                            Toasty.success(getApplicationContext(), "Prijava uspešna.").show();

                            // The stored server is the link that the login was sent to. msgapp
                            // and serapp may be absent, which gives null and stores the address
                            // as not remote.
                            prijava(
                                getBaseContext(),
                                response.getString("UPORABNIK"),
                                response.getString("UPORABNIK_IME"),
                                response.getString("GESLO"),
                                !response.getString("LIMITED", "").trim().isEmpty(),
                                link,
                                response.getString("msgapp"),
                                response.getString("serapp")
                            );
                            // With CLEAR_TOP, an ActivityMain already in the stack is brought
                            // forward and the activities above it are closed.
                            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            main.putExtra("sync", true);
                            startActivity(main);
                        } else {
                            // On failure no preferences are written, and the form keeps its input.
                            Toasty.error(getApplicationContext(), "Prijava ni bila uspešna.").show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Returns true only when both UPORABNIK and GESLO are non-empty. After odjava blanks them, it
     * returns false.
     */
    public static boolean preveriPrijavo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
        String uporabnik = settings.getString("UPORABNIK", "");
        String geslo = settings.getString("GESLO", "");

        if(uporabnik.equals("") || geslo.equals(""))
            return false;
        else
            return true;
    }

    /**
     * All keys go through one editor. apply updates the in-memory preferences at once and writes
     * to disk later, so preveriPrijavo called right afterwards already sees the new session.
     */
    public static void prijava(
            Context context,
            String uporabnik,
            String cpnv_uporabnik,
            String geslo,
            boolean limited,
            String strezniska_lokacija,
            String MSG_strezniska_lokacija, // can be null
            String SERVIS_strezniska_lokacija  // can be null
    ) {

        Logger.i("Izvedena prijava: %s, %s", uporabnik, cpnv_uporabnik);

        SharedPreferences settings = context.getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        editor.putString("SERVER_ADDRESS", strezniska_lokacija);

        // A non-null address is stored as remote. Null stores false and an empty string, so no
        // address from an earlier session is left behind.
        if (MSG_strezniska_lokacija != null) {
            editor.putBoolean("MSG_ADDRESS_REMOTE", true);
            editor.putString("MSG_ADDRESS", MSG_strezniska_lokacija);
        } else {
            editor.putBoolean("MSG_ADDRESS_REMOTE", false);
            editor.putString("MSG_ADDRESS", "");
        }

        if (SERVIS_strezniska_lokacija != null) {
            editor.putBoolean("SRV_ADDRESS_REMOTE", true);
            editor.putString("SRV_ADDRESS", SERVIS_strezniska_lokacija);
        } else {
            editor.putBoolean("SRV_ADDRESS_REMOTE", false);
            editor.putString("SRV_ADDRESS", "");
        }

        editor.putString("UPORABNIK", uporabnik);
        editor.putString("GESLO", geslo);
        editor.putString("UPORABNIK_IME", cpnv_uporabnik);
        editor.putBoolean("LIMITED", limited);
        editor.apply();
    }

    /**
     * Only the user and password are blanked. SERVER_ADDRESS, UPORABNIK_IME and LIMITED stay, so
     * the form still shows the last server.
     */
    public static void odjava(Context context) {
        SharedPreferences settings = context.getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("GESLO", "");
        editor.putString("UPORABNIK", "");
        editor.apply();
    }

    @OnClick(R.id.imageViewLogo)
    public void imageViewLogoOnClick() {
        // Works only when the build type is debug; other builds ignore logo taps.
        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            if (forceEntryClicks > 0) {
                forceEntryClicks--;
            } else {
                // Writes a fixed debug account and the current combo box value without checking
                // that value. No remote message or service address is stored, and no network
                // request is made.
                ActivityLogin.prijava(
                        this,
                        "00",
                        "DEBUG-00",
                        "00",
                        false,
                        comboBoxUrls.getSelectedValue(),
                        null,
                        null
                );
                startActivity(main);
            }
        }
    }


}
