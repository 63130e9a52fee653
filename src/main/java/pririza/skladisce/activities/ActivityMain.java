/*
 * Hosts the order list, single order and settings screens in one container, and switches between
 * them with switchScreen. The drawer's items map to screen constants, plus a logout entry.
 * onResume starts ServiceSync, shows the current screen again and fills the drawer header from the
 * session preferences. As the fragments' listener, it opens an order by passing its id to the
 * order fragment and returns to the list when that order is finished.
 */
package pririza.skladisce.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import pririza.skladisce.R;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.fragments.FragmentNarocilo;
import pririza.skladisce.fragments.FragmentNastavitve;
import pririza.skladisce.fragments.FragmentSeznamNarocil;
import pririza.skladisce.services.ServiceSync;
import pririza.skladisce.utils.SettingString;
import pririza.skladisce.views.AlertDialogMaker;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import net.danlew.android.joda.JodaTimeAndroid;

public class ActivityMain extends AppCompatActivity implements
        FragmentSeznamNarocil.FragmentSeznamNarocilListener,
        FragmentNarocilo.FragmentNarociloListener {


    private Drawer navigationDrawer;
    private Toolbar mainToolbar;
    /**
     * These values also serve as drawer item identifiers, so a drawer click can be passed directly
     * to switchScreen. FRAGMENT_NAROCILO has no drawer item and is reached only through
     * odpriNarocilo.
     */
    public static final int FRAGMENT_SEZNAM_NAROCIL      = 0;
    public static final int FRAGMENT_NAROCILO            = 1;
    public static final int FRAGMENT_NASTAVITVE          = 2;

    /**
     * Kept across pause, so onResume shows the screen that was open before.
     */
    private int currentFragment = FRAGMENT_SEZNAM_NAROCIL;

    /**
     * Each fragment is created once per activity instance, and later replace calls swap these same
     * objects.
     */
    private Fragment fragmentSeznamNarocil;
    private Fragment fragmentNarocilo;
    private Fragment fragmentNastavitve;

    private SharedPreferences settings;
    private AppDatabase appDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The adapters are cleared first, so a recreated activity keeps one log adapter.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().showThreadInfo(false).tag("PririzaSkladisce").build()));
        JodaTimeAndroid.init(getApplicationContext());

        settings = getSharedPreferences("SETTINGS_ID_SKLADISCE", MODE_PRIVATE);
        appDatabase = AppDatabase.getDatabase(this); // initialize database

        fragmentSeznamNarocil       = new FragmentSeznamNarocil();
        fragmentNarocilo            = new FragmentNarocilo();
        fragmentNastavitve          = new FragmentNastavitve();

        mainToolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(mainToolbar);
        mainToolbar.setTitle("Skladišče");

        navigationDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mainToolbar)
                .withActionBarDrawerToggle(true)
                .withHeader(R.layout.drawer_header)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Naročila").withIcon(R.drawable.ic_drawer_narocila).withIdentifier(FRAGMENT_SEZNAM_NAROCIL),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName("Nastavitve").withIcon(R.drawable.ic_drawer_nastavitve).withIdentifier(FRAGMENT_NASTAVITVE),
                        new PrimaryDrawerItem().withName("Odjava").withIcon(R.drawable.ic_drawer_logout).withIdentifier(1501)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // For the list and settings items, the identifier equals the screen
                        // constant.
                        switchScreen((int) drawerItem.getIdentifier());

                        // The logout item moves the highlight back to the list item and asks for
                        // confirmation before ending the session.
                        if (drawerItem.getIdentifier() == 1501) { // ID za odjavo
                            navigationDrawer.setSelection(FRAGMENT_SEZNAM_NAROCIL);
                            AlertDialogMaker.makeYesNoDialog(ActivityMain.this, "Odjava", "Odjavim uporabnika?", R.drawable.ic_drawer_logout, new AlertDialogMaker.YesOrNoCallback() {
                                @Override
                                public void yes() {
                                    // odjava blanks the user and password, so the check below
                                    // fails and the login screen opens. Answering no leaves the
                                    // session unchanged.
                                    ActivityLogin.odjava(getApplicationContext());

                                    if(!ActivityLogin.preveriPrijavo(getApplicationContext())) {
                                        Intent login = new Intent(getApplicationContext(), ActivityLogin.class);
                                        startActivity(login);
                                    }
                                }

                                @Override
                                public void no() {

                                }
                            });
                        }

                        // Returning false marks the click as not consumed, so the drawer runs its
                        // default handling.
                        return false;
                    }
                })
                .build();

        // Replaces the toolbar toggle's click, so the soft keyboard is hidden before the drawer
        // opens.
        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                navigationDrawer.openDrawer();
            }
        });


    }

    private void switchScreen(int screen) {
        if (!ActivityLogin.preveriPrijavo(getApplicationContext())) {
            Intent login = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(login);
        }
        currentFragment = screen;
        // Passing false updates the highlight without firing the drawer's click listener, which
        // would otherwise call switchScreen again.
        navigationDrawer.setSelection(screen, false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (screen) {
            case FRAGMENT_SEZNAM_NAROCIL:
                fragmentTransaction.replace(R.id.fLayout, fragmentSeznamNarocil).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mainToolbar.setTitle("Seznam naročil");
                break;

            case FRAGMENT_NAROCILO:
                fragmentTransaction.replace(R.id.fLayout, fragmentNarocilo).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mainToolbar.setTitle("Obdelava naročila");
                break;

            case FRAGMENT_NASTAVITVE:
                fragmentTransaction.replace(R.id.fLayout, fragmentNastavitve).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mainToolbar.setTitle("Nastavitve");
                break;

            default:
                Logger.e("Unknown fragment ID!");
        }

        // Screens are not put on the back stack; onBackPressed handles Back instead.
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        // Runs on every resume. On Android, starting a service that is already running delivers
        // another start to the same instance.
        startService(new Intent(this, ServiceSync.class));

        // Shows the remembered screen again and checks the session, so an ended session opens the
        // login screen.
        switchScreen(currentFragment);

        TextView tvIme = navigationDrawer.getHeader().findViewById(R.id.textViewUporabnikIme);
        TextView tvID = navigationDrawer.getHeader().findViewById(R.id.textViewUporabnikID);
        TextView tvVERZIJA = navigationDrawer.getHeader().findViewById(R.id.textViewVerzija);

        // The header views may be absent from the inflated header, so text is set only when all
        // three are found.
        if (tvIme != null && tvID != null && tvVERZIJA != null) {
            tvIme.setText(settings.getString("UPORABNIK_IME", ""));
            String uporabnik = settings.getString("UPORABNIK", "");
            // A limited account gets a suffix. For example, user "12" with LIMITED true shows "12
            // [UNL]".
            tvID.setText((settings.getBoolean("LIMITED", false))? uporabnik + " [UNL]" : uporabnik);
            tvVERZIJA.setText(String.format("v%s", SettingString.getVersion()));
        } else {
            Logger.w("Unable to set text to NavigationDrawer Header!");
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if(navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
            return;
        }

        // A non-list screen goes back to the list. On the list, the press does nothing else and
        // the activity stays open.
        if (currentFragment != FRAGMENT_SEZNAM_NAROCIL) {
            switchScreen(FRAGMENT_SEZNAM_NAROCIL);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("Request code: %s", requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the focused view's window token, so nothing happens when
        // no view has focus.
        if (getCurrentFocus() != null && imm != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void odpriNarocilo(int narociloId) {
        ((FragmentNarocilo) fragmentNarocilo).setNarociloId(narociloId);
        // The id is set before the switch, so the fragment has it when shown. The cast holds
        // because the field is always created as a FragmentNarocilo.
        switchScreen(FRAGMENT_NAROCILO);
    }

    @Override
    public void zakljuciNarocilo() {
        // Called by the order fragment when it finishes, returning to the list screen.
        switchScreen(FRAGMENT_SEZNAM_NAROCIL);
    }
}
