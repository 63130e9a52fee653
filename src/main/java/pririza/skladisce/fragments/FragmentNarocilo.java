/*
 * Shows one order from the local database with its items that are not deleted in a table, and lets
 * the worker confirm, change, add or delete items and then close the order on the server.
 * setNarociloId has to come before the fragment resumes, since onResume redraws everything from
 * that id. Each change is written to the database first and then prikaziNarocilo redraws from the
 * stored state. Adding runs DialogDodaj and then DialogKolicina, whose results come back through
 * dialogDodajClosed and dialogKolicinaClosed. Closing posts the order through HttpClient and, on
 * success, tells the host activity through FragmentNarociloListener.
 */
package pririza.skladisce.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pririza.skladisce.R;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.database.entities.Narocilo;
import pririza.skladisce.database.entities.Postavka;
import pririza.skladisce.dialogs.AlertDialogPostavka;
import pririza.skladisce.dialogs.DialogDodaj;
import pririza.skladisce.dialogs.DialogKolicina;
import pririza.skladisce.utils.BundleBuilder;
import pririza.skladisce.utils.ContentParser;
import pririza.skladisce.utils.DateFormatter;
import pririza.skladisce.utils.HttpClient;
import pririza.skladisce.views.AlertDialogMaker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc0239.recyclertableview.RecyclerTableView;
import com.mc0239.recyclertableview.RecyclerTableViewAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Obdelava enega naročila: prikaže naročilo in njegove postavke, doda, potrdi, spremeni ali
 * izbriše postavke, ter zaključeno naročilo pošlje na strežnik.
 */
public class FragmentNarocilo extends Fragment implements
        DialogDodaj.DialogDodajListener,
        DialogKolicina.DialogKolicinaListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView, so nothing may touch them
     * before the view is created.
     */
    @BindView(R.id.textViewNarociloId)
    TextView textViewNarociloId;
    @BindView(R.id.textViewDatum)
    TextView textViewDatum;
    @BindView(R.id.textViewSteviloPostavk)
    TextView textViewSteviloPostavk;
    @BindView(R.id.textViewNeobdelane)
    TextView textViewNeobdelane;
    @BindView(R.id.recyclerTablePostavke)
    RecyclerTableView recyclerTablePostavke;

    /**
     * Stays 0 until setNarociloId is called. prikaziNarocilo reads narocilo.datum, so the id must
     * name a stored order.
     */
    private int narociloId;

    /**
     * Set in onCreate, which runs after onAttach has set the listener.
     */
    private AppDatabase appDatabase;
    private HttpClient httpClient;
    private RecyclerTableViewAdapter tableAdapter;
    private FragmentNarociloListener listener;

    /**
     * Only keeps the id; the order is shown when the view is resumed.
     */
    public void setNarociloId(int narociloId) {
        this.narociloId = narociloId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appDatabase = AppDatabase.getDatabase(getContext());
        httpClient = new HttpClient();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_narocilo, container, false);
        ButterKnife.bind(this, view);

        // The header reuses the row layout, so header cells line up with the data cells.
        recyclerTablePostavke.setHeaderResource(R.layout.table_row_postavka, R.color.colorPrimaryLight, R.color.colorWhite);
        recyclerTablePostavke.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Key 0 holds the postavka id, besides the visible cells.
        tableAdapter = new RecyclerTableViewAdapter(null, R.layout.table_row_postavka,
                new int[]{R.id.textViewSifraArtikla, R.id.textViewNazivArtikla,
                        R.id.textViewNarocenaKolicina, R.id.textViewIzdanaKolicina});
        recyclerTablePostavke.setAdapter(tableAdapter);

        // The clicked item is loaded again by its id from key 0 and by the current order, so the
        // dialog works on the stored state rather than on the table's text.
        tableAdapter.setOnRowClickListener(new RecyclerTableViewAdapter.OnRowClickListener() {
            @Override
            public void onRowClicked(View rowView, SparseArray<Object> rowData, int rowPosition) {
                obdelajPostavko(appDatabase.postavkaDao().getById((Integer) rowData.get(0), narociloId));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume also shows changes made while another screen was on top.
        prikaziNarocilo();
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement the listener; any other host fails at attach time.
        if (context instanceof FragmentNarociloListener) {
            listener = (FragmentNarociloListener) context;
        } else {
            throw new RuntimeException(String.format("%s must implement %s",
                    context.toString(),
                    FragmentNarociloListener.class.getSimpleName()));
        }
        super.onAttach(context);
    }

    /**
     * Both counts come from DAO queries that leave out deleted items, and the loop below drops
     * them by izbrisano. For example, an order with one open item, one issued item and one deleted
     * item shows "Postavk: 2" and "Neobdelanih: 1", and the table has two rows.
     */
    private void prikaziNarocilo() {
        Narocilo narocilo = appDatabase.narociloDao().getById(narociloId);
        textViewNarociloId.setText(String.format("Naročilo %s", narociloId));
        textViewDatum.setText(DateFormatter.formatDateEngToSlo(narocilo.datum));
        textViewSteviloPostavk.setText(String.format("Postavk: %s", appDatabase.postavkaDao().getCount(narociloId)));
        textViewNeobdelane.setText(String.format("Neobdelanih: %s", appDatabase.postavkaDao().getCountNeobdelane(narociloId)));

        List<SparseArray<Object>> rows = new ArrayList<>();
        for (Postavka postavka : appDatabase.postavkaDao().getByNarociloId(narociloId)) {
            // izbrisano is null for an item that is not deleted, as getCount counts them.
            if (postavka.izbrisano != null) continue;
            // The capacity is 5: the id under key 0 plus the four visible cells.
            SparseArray<Object> row = new SparseArray<>(5);
            row.put(0, postavka.id);
            row.put(R.id.textViewSifraArtikla, String.valueOf(postavka.artikelId));
            row.put(R.id.textViewNazivArtikla, najdiArtikel(postavka.artikelId).opis);
            // An ordered or issued amount that is null is shown as "-" rather than as the text
            // "null".
            row.put(R.id.textViewNarocenaKolicina, postavka.narocenaKolicina == null ? "-" : String.valueOf(postavka.narocenaKolicina));
            row.put(R.id.textViewIzdanaKolicina, postavka.izdanaKolicina == null ? "-" : String.valueOf(postavka.izdanaKolicina));
            rows.add(row);
        }
        // setRows replaces every row, so each redraw starts from the current database state.
        tableAdapter.setRows(rows);
    }

    /**
     * An article that is not synced yet is shown as "Ni artikla", as in DialogDodaj.
     */
    private Artikel najdiArtikel(int artikelId) {
        Artikel artikel = appDatabase.artikelDao().getById(artikelId);
        // The Artikel built here is only returned; it is never inserted into the article table.
        if (artikel == null) {
            artikel = new Artikel();
            artikel.id = artikelId;
            artikel.opis = "Ni artikla";
        }
        return artikel;
    }

    /**
     * The item must be non-null. The row click finds it by (id, narociloId), and the options
     * follow the dialog's order: 0 confirms, 1 changes the amount, 2 deletes.
     */
    private void obdelajPostavko(final Postavka postavka) {
        AlertDialogPostavka.show(getActivity(), postavka, najdiArtikel(postavka.artikelId), new AlertDialogPostavka.Callback() {
            @Override
            public void selectedOption(int pos) {
                // The item is stored by its whole key (id, narocilo_id): updateKolicina and
                // updateIzbrisano match the id alone, which may stand on other orders too.
                switch (pos) {
                    // potrdi naročeno količino
                    case 0:
                        // The ordered amount is copied as the issued amount. If the ordered amount
                        // is null, the issued amount stays null and the item still counts as
                        // unprocessed.
                        postavka.izdanaKolicina = postavka.narocenaKolicina;
                        appDatabase.postavkaDao().update(postavka);
                        break;
                    // vnos količine
                    case 1:
                        // The table is redrawn at once below, and again when DialogKolicina's
                        // confirmed result is inserted in dialogKolicinaClosed.
                        odpriKolicino(postavka.artikelId, postavka.id);
                        break;
                    // izbriši
                    case 2:
                        // Deletion only sets the flag: the row stays stored and is hidden and left
                        // out of the counts, but zakljuciNarocilo still sends it.
                        postavka.izbrisano = 1;
                        appDatabase.postavkaDao().update(postavka);
                        break;
                }
                // The redraw runs for every option, including any position other than 0 to 2.
                prikaziNarocilo();
            }
        });
    }

    /**
     * DialogKolicina reads the order, the article and the item id from these arguments. It is
     * shown in the child fragment manager, like DialogDodaj.
     */
    private void odpriKolicino(int artikelId, int postavkaId) {
        DialogKolicina dialogKolicina = new DialogKolicina();
        dialogKolicina.setArguments(new BundleBuilder()
                .putInt(DialogKolicina.ARG_NAROCILO, narociloId)
                .putInt(DialogKolicina.ARG_ARTIKEL, artikelId)
                .putInt(DialogKolicina.ARG_POSTAVKA, postavkaId)
                .getBundle());
        dialogKolicina.show(getChildFragmentManager(), "DialogKolicina");
    }

    @OnClick(R.id.buttonDodaj)
    public void buttonDodajOnClick() {
        // Shown in the child fragment manager, so the dialog lives under this fragment and can be
        // found by the tag "DialogDodaj".
        new DialogDodaj().show(getChildFragmentManager(), "DialogDodaj");
    }

    @Override
    public void dialogDodajClosed(boolean okClicked, int artikelId) {
        if (okClicked) {
            // A new item gets the next free id; DialogKolicina finds an item of that article
            // already on the order by itself.
            odpriKolicino(artikelId, appDatabase.postavkaDao().getHighestPostavkaId() + 1);
        }
    }

    @Override
    public void dialogKolicinaClosed(boolean actionConfirmed, Postavka postavka) {
        // A cancelled dialog stores nothing and leaves the table as it is.
        if (actionConfirmed) {
            appDatabase.postavkaDao().insert(postavka);
            prikaziNarocilo();
        }
    }

    @OnClick(R.id.buttonZakljuci)
    public void buttonZakljuciOnClick() {
        // With no unprocessed items the order closes without asking. Otherwise the worker must
        // confirm, and "no" leaves the order open.
        int neobdelane = appDatabase.postavkaDao().getCountNeobdelane(narociloId);
        if (neobdelane == 0) {
            zakljuciNarocilo();
            return;
        }
        AlertDialogMaker.makeYesNoDialog(getActivity(), "Zaključi naročilo?",
                String.format("Neobdelanih postavk: %s. Vseeno zaključim?", neobdelane),
                R.drawable.ic_alert, new AlertDialogMaker.YesOrNoCallback() {
                    @Override
                    public void yes() {
                        zakljuciNarocilo();
                    }

                    @Override
                    public void no() {

                    }
                });
    }

    /**
     * Sends the closed order with all its items, deleted ones included, so that a deletion reaches
     * the server; the status is stored only when the server accepts it.
     */
    private void zakljuciNarocilo() {
        // The activity and the id are taken before the request, so the callback uses the values
        // from when the request started.
        final Activity activity = getActivity();
        final int id = narociloId;
        Narocilo narocilo = appDatabase.narociloDao().getById(id);
        // The status is set only on this object, so the content that is sent carries the closed
        // status while the stored order keeps its old one until the server accepts.
        narocilo.status = Narocilo.Const.STANJE_ZAKLJUCENO;
        String vsebina = ContentParser.deparsePostavke(narocilo, appDatabase.postavkaDao().getByNarociloId(id));

        httpClient.updateNarocilo(activity, DateFormatter.getCurrentDateTimeEng(), vsebina, new HttpClient.StringCallback() {
            @Override
            public void stringResponse(final boolean success, int responseStatus, @NonNull final String response) {
                // Only an accepted request stores the closed status. The view work is posted to
                // the UI thread, where views and toasts must be touched.
                if (success) appDatabase.narociloDao().updateStatus(Narocilo.Const.STANJE_ZAKLJUCENO, id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.zakljuciNarocilo();
                        } else {
                            // On failure the server's response text is shown as the error, and the
                            // order stays open locally.
                            Toasty.error(activity, response).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The host activity implements this and is called after the server has accepted the closed
     * order.
     */
    public interface FragmentNarociloListener {
        void zakljuciNarocilo();
    }
}
