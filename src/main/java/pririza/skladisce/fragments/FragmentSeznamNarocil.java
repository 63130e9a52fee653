/*
 * Lists the Narocilo records stored in the local AppDatabase for a date chosen on a horizontal
 * picker, and keeps that store filled from the server. loadNarocila asks HttpClient for the date's
 * records, writes the parsed Narocilo and Postavka entries to the database, then sends a
 * "pririza.skladisce.narocila" broadcast. The receiver, registered only while the fragment is
 * resumed, rebuilds the table from the database through prikaziNarocila, so server results reach
 * the screen only by way of the database. A Handler repeats the fetch every 10 seconds between
 * onResume and onPause. Tapping a row offers to open the record through the host activity's
 * listener or to show its details.
 */
package pririza.skladisce.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import pririza.skladisce.R;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.database.entities.Narocilo;
import pririza.skladisce.database.entities.Postavka;
import pririza.skladisce.utils.BroadcastManager;
import pririza.skladisce.utils.BundleBuilder;
import pririza.skladisce.utils.ContentParser;
import pririza.skladisce.utils.DateFormatter;
import pririza.skladisce.utils.HttpClient;
import pririza.skladisce.views.AlertDialogMaker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.mc0239.recyclertableview.RecyclerTableView;
import com.mc0239.recyclertableview.RecyclerTableViewAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class FragmentSeznamNarocil extends Fragment implements DatePickerListener {

    @BindView(R.id.recyclerTableNalogi)
    RecyclerTableView recyclerTableNalogi;
    @BindView(R.id.datePicker)
    HorizontalPicker datePicker;
    @BindView(R.id.progressBarNarocila)
    ProgressBar progressBarNarocila;
    @BindView(R.id.textViewLastRefresh)
    TextView textViewLastRefresh;

    private HttpClient httpClient;
    private SharedPreferences settings;

    /**
     * Date whose records are fetched and shown; onCreate sets it to now only while it is still
     * null, and onDateSelected replaces it. It is formatted two ways: formatSloShort for the
     * server request and formatEng for the database query, so both formats must describe the same
     * day.
     */
    private DateTime izbranDatum;

    private AppDatabase appDatabase;

    private RecyclerTableViewAdapter tableAdapter;

    private FragmentSeznamNarocilListener listener;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Created in onCreate with the no-argument constructor, so the refresh runnable runs on the
     * looper of the thread that ran onCreate, the main thread, where touching views is allowed.
     */
    private Handler refreshNarocilaHandler;
    private Runnable refreshNarocilaRunnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appDatabase = AppDatabase.getDatabase(getContext());
        settings = getContext().getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
        httpClient = new HttpClient();

        // Finishes every fetch on the UI side, because the broadcast comes from loadNarocila's
        // callback. The table is redrawn from the database and the spinner hidden whether the
        // request succeeded or not. The last-refresh time is stamped only when "success" is true.
        // Intents without extras are ignored entirely, leaving the spinner as it was.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) return;

                prikaziNarocila();
                progressBarNarocila.setVisibility(View.INVISIBLE);

                if (bundle.getBoolean("success")) {
                    textViewLastRefresh.setText(DateTime.now().toString(DateFormatter.formatSlo));
                }
            }
        };

        refreshNarocilaRunnable = new Runnable() {
            @Override
            public void run() {
                loadNarocila();
                // Re-posting itself makes the fetch repeat every 10000 ms until removeCallbacks in
                // onPause breaks the chain.
                refreshNarocilaHandler.postDelayed(refreshNarocilaRunnable, 10000L);
            }
        };


        if (izbranDatum == null) {
            izbranDatum = DateTime.now();
        }
        // The null check keeps a single Handler per fragment instance; the first fetch is queued
        // here and the chain is restarted in onResume.
        if (refreshNarocilaHandler == null) {
            refreshNarocilaHandler = new Handler();
            refreshNarocilaHandler.post(refreshNarocilaRunnable);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seznam_narocil, container, false);
        ButterKnife.bind(this, view);

        // The header reuses the row layout, with the two color resources applied to it.
        recyclerTableNalogi.setHeaderResource(R.layout.table_row_narocilo, R.color
                .colorPrimaryLight, R.color.colorWhite);
        recyclerTableNalogi.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows start as null and are filled by prikaziNarocila; the array lists the same view IDs
        // that prikaziNarocila uses as keys in each row's SparseArray.
        tableAdapter = new RecyclerTableViewAdapter(null, R.layout.table_row_narocilo,
                new int[]{R.id.textViewID, R.id.textViewDatum, R.id.textViewSteviloPostavk,
                        R.id.textViewStatus, R.id.textViewTip});
        recyclerTableNalogi.setAdapter(tableAdapter);

        tableAdapter.setOnRowClickListener(new RecyclerTableViewAdapter.OnRowClickListener() {
            @Override
            public void onRowClicked(View rowView, final SparseArray<Object> rowData, int rowPosition) {
                AlertDialogMaker.makeOptionsDialog(getActivity(),
                        String.format("Naročilo %s", rowData.get(R.id.textViewID)),
                        new String[]{"Odpri...", "Podrobno..."}, 0, new
                                AlertDialogMaker.OptionCallback() {
                                    @Override
                                    public void selectedOption(int which, String option) {
                                        switch (which) {
                                            // odpri
                                            case 0:
                                                // prikaziNarocila stores the ID as a String, hence
                                                // the cast and parseInt. listener cannot be null
                                                // here, because onAttach throws for any host that
                                                // does not implement the interface.
                                                listener.odpriNarocilo(Integer.parseInt((String) rowData.get(R.id.textViewID)));
                                                break;
                                            // podrobno
                                            case 1:
                                                AlertDialogMaker.makeInfoDialog(getActivity(),
                                                        String.format("Naročilo %s", rowData.get(R.id.textViewID)),
                                                        String.format("Datum: %s\nŠtevilo postavk: %s\nStatus: %s\nTip: %s",
                                                                rowData.get(R.id.textViewDatum),
                                                                rowData.get(R.id.textViewSteviloPostavk),
                                                                rowData.get(R.id.textViewStatus),
                                                                rowData.get(R.id.textViewTip)),
                                                        0);
                                                break;
                                        }
                                    }
                                });
            }
        });

        setHasOptionsMenu(true);

        // Passing this as the listener routes date choices to onDateSelected. setDate then shows
        // izbranDatum, which belongs to the fragment and so keeps its value when the view is
        // recreated.
        datePicker.setDays(30)
                .setOffset(26)
                .setSelectOnScroll(false)
                .setListener(this)
                .init();
        datePicker.setDate(izbranDatum);

        return view;
    }

    @Override
    public void onResume() {
        // Starts a fetch and at once draws what the database already holds, so cached rows appear
        // before the server answers. The fetch is asynchronous, so its broadcast still reaches the
        // receiver registered on the next line.
        loadNarocila();
        prikaziNarocila();

        BroadcastManager.register(getContext(), "pririza.skladisce.narocila", broadcastReceiver);

        // Resume can follow either a pause or the post made in onCreate, so clearing first leaves
        // exactly one pending runnable.
        refreshNarocilaHandler.removeCallbacks(refreshNarocilaRunnable); // don't start multiple
        refreshNarocilaHandler.post(refreshNarocilaRunnable);

        super.onResume();
    }

    @Override
    public void onPause() {
        // After this, no new fetch is started and this fragment no longer receives the broadcast,
        // so no table redraw happens while it is paused.
        BroadcastManager.unregister(getContext(), broadcastReceiver);

        refreshNarocilaHandler.removeCallbacks(refreshNarocilaRunnable);

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_seznam_narocil, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_force_refresh) {
            // On yes, both tables are emptied, Postavka first, and a new fetch starts; the table
            // is rebuilt only when that fetch's broadcast arrives. The item is passed on to super
            // whether or not it matched.
            AlertDialogMaker.makeYesNoDialog(getActivity(),
                    "Prisilno osveži?",
                    "Vse spremembe naročil na teji napravi bodo izgubljene! Nadaljujem?",
                    R.drawable.ic_alert, new AlertDialogMaker.YesOrNoCallback() {
                        @Override
                        public void yes() {
                            appDatabase.postavkaDao().truncate();
                            appDatabase.narociloDao().truncate();
                            loadNarocila();
                        }

                        @Override
                        public void no() {

                        }
                    });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        // Failing here, at attach time, guarantees listener is set before any row can be clicked.
        if (context instanceof FragmentSeznamNarocilListener) {
            listener = (FragmentSeznamNarocilListener) context;
        } else {
            throw new RuntimeException(String.format("%s must implement %s",
                    context.toString(),
                    FragmentSeznamNarocilListener.class.getSimpleName()));
        }
        super.onAttach(context);
    }

    @Override
    public void onDateSelected(DateTime datetime) {
        // Only the fetch is started here; the table switches to the new date when the fetch's
        // broadcast triggers prikaziNarocila.
        izbranDatum = datetime;
        Logger.v("Izbran datum: %s", izbranDatum);
        loadNarocila();
    }

    private void loadNarocila() {
        // The spinner is shown before the context check and is hidden by the broadcast receiver
        // once a response arrives. getActivity serves as a fallback when getContext returns null.
        progressBarNarocila.setVisibility(View.VISIBLE);
        String date = izbranDatum.toString(DateFormatter.formatSloShort);
        Context context = getContext();
        if (context == null) context = getActivity();
        if (context == null) {
            Logger.w("Context is null, getNarocila call failed.");
            return;
        }
        httpClient.getNarocila(context, date, new HttpClient.StringCallback() {
            @Override
            public void stringResponse(boolean success, int statusCode, @NonNull String
                    responseString) {
                if (success) {
                    // parseNarocila returns the records under key "G" and their Postavka entries
                    // under "P".
                    HashMap<String, List> map = ContentParser.parseNarocila(responseString);
                    List<Narocilo> narocila = map.get("G");
                    List<Postavka> postavke = map.get("P");

                    // The Long IDs returned by insert decide, below, which Postavka entries get
                    // written.
                    List<Long> inserted = appDatabase.narociloDao().insert(narocila);
                    int updated = appDatabase.narociloDao().update(narocila);
                    if (inserted.size() > 0 || updated > 0) {
                        Logger.d("Dodanih %d novih narocil, posodobljenih %d narocil.",
                                inserted.size(), updated);
                    }

                    // keep only postavke of newly inserted narocila (the rest are already in db)
                    List<Postavka> novePostavke = new ArrayList<>();
                    for (Postavka postavka : postavke) {
                        // The cast to long matters: inserted holds Long values, and an int
                        // argument would box to Integer and never equal any of them. Example: if
                        // inserted is [5, 7] and entries exist for 5, 6 and 7, only those for 5
                        // and 7 are kept.
                        if (inserted.contains((long) postavka.narociloId)) {
                            novePostavke.add(postavka);
                        }
                    }
                    appDatabase.postavkaDao().insert(novePostavke);

                } else {
                    Logger.w(responseString);
                }

                // Sent on success and failure alike, so the receiver always hides the spinner; the
                // flag only decides whether the last-refresh time is updated.
                BroadcastManager.sendBroadcast(getContext(), "pririza.skladisce.narocila",
                        new BundleBuilder().putBoolean("success", success).getBundle());
            }
        });
    }

    private void prikaziNarocila() {
        // Rows are cleared first so that a rebuild never duplicates them; querying with
        // izbranDatum in formatEng returns only that date's records.
        tableAdapter.removeAllRows();
        List<Narocilo> narocila = appDatabase.narociloDao().getByDatum(izbranDatum.toString
                (DateFormatter.formatEng));
        ArrayList<SparseArray<Object>> rows = new ArrayList<>(narocila.size());
        for (Narocilo narocilo : narocila) {
            int id = narocilo.id;
            // One count query per record gives the number of Postavka entries shown in that
            // column.
            int steviloPostavk = appDatabase.postavkaDao().getCount(id);
            // Capacity 6 covers key 0 plus the five column IDs.
            SparseArray<Object> narociloDataRows = new SparseArray<>(6);
            narociloDataRows.put(0, String.valueOf(id));
            narociloDataRows.put(R.id.textViewID, String.valueOf(id));
            narociloDataRows.put(R.id.textViewDatum, DateFormatter.formatDateEngToSlo(narocilo.datum));
            narociloDataRows.put(R.id.textViewSteviloPostavk, String.valueOf(steviloPostavk));
            // Any status code other than the three listed constants is shown as "Drugo".
            switch (narocilo.status) {
                case Narocilo.Const.STANJE_NOVO:
                    narociloDataRows.put(R.id.textViewStatus, "Novo");
                    break;
                case Narocilo.Const.STANJE_V_DELU:
                    narociloDataRows.put(R.id.textViewStatus, "V delu");
                    break;
                case Narocilo.Const.STANJE_ZAKLJUCENO:
                    narociloDataRows.put(R.id.textViewStatus, "Zaključeno");
                    break;
                default:
                    narociloDataRows.put(R.id.textViewStatus, "Drugo");
            }
            narociloDataRows.put(R.id.textViewTip, String.valueOf(narocilo.tip));
            rows.add(narociloDataRows);
        }
        tableAdapter.setRows(rows);
    }

    /**
     * Implemented by the host activity, checked in onAttach, and called with the tapped row's ID.
     */
    public interface FragmentSeznamNarocilListener {
        void odpriNarocilo(int narociloId);
    }
}
