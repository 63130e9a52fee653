/*
 * Search dialog that lists the Artikel rows matching the typed text and returns the id of the
 * checked row. Each text change of three or more characters clears the table and refills it from
 * artikelDao().getByText. Shorter input only shows the textViewMinChars hint and leaves the
 * previous rows in place. buttonIzberi passes the first checked row's id to the listener set by
 * setListener and then closes. The caller must set that listener before showing the dialog,
 * because without one the button does nothing.
 */
package pririza.skladisce.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pririza.skladisce.R;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.database.entities.Artikel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mc0239.recyclertableview.RecyclerTableView;
import com.mc0239.recyclertableview.RecyclerTableViewAdapter;

import es.dmoral.toasty.Toasty;

public class DialogIskanjeArtikla extends DialogFragment {
    @BindView(R.id.textViewMinChars) TextView textViewMinChars;
    @BindView(R.id.recyclerTableIskanjeArtikla) RecyclerTableView recyclerTableIskanjeArtikla;
    @BindView(R.id.editTextNazivArtikla) EditText editTextNazivArtikla;
    @BindView(R.id.buttonIzberi) Button buttonIzberi;

    private AppDatabase appDatabase;
    private RecyclerTableViewAdapter tableAdapter;
    private DialogIskanjeArtiklaListener listener;


    public interface DialogIskanjeArtiklaListener {
        void izbranArtikel(Integer artikelId);
    }

    public void setListener(DialogIskanjeArtiklaListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View collection_view = inflater.inflate(R.layout.dialog_iskanje_artikla, container);

        ButterKnife.bind(this, collection_view);

        recyclerTableIskanjeArtikla.setHeaderResource(R.layout.table_row_iskanje_artikla, R.color.colorPrimaryLight, R.color.colorWhite);
        recyclerTableIskanjeArtikla.setCheckable(R.id.radioButtonSelected);

        recyclerTableIskanjeArtikla.setLayoutManager(new LinearLayoutManager(getContext()));
        // The column ids name the row views that are filled from each row's SparseArray under the
        // same keys. radioButtonSelected is also the check control, matching setCheckable above.
        // The data starts as null, and rows are added only by iskanjeArtikla.
        tableAdapter = new RecyclerTableViewAdapter(null, R.layout.table_row_iskanje_artikla, new int[] {R.id.radioButtonSelected, R.id.textViewSifraArtikla, R.id.textViewNazivArtikla}, R.id.radioButtonSelected);
        recyclerTableIskanjeArtikla.setAdapter(tableAdapter);
        appDatabase = AppDatabase.getDatabase(getContext());

        editTextNazivArtikla.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus, the soft keyboard is forced visible for this
                // dialog's window.
                if (hasFocus) getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        return collection_view;
    }

    @Override
    public void onResume() {
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @OnClick(R.id.buttonIzberi)
    public void buttonIzberiOnClick() {
        // If several rows are checked, only the first one returned by getCheckedItems is used.
        if (tableAdapter.getCheckedItems().size() > 0) {
            if (listener != null) {
                // Key 0 holds the Artikel id placed there by iskanjeArtikla; it is not one of the
                // displayed column ids.
                SparseArray<Object> checked = (SparseArray<Object>) tableAdapter.getCheckedItems().get(0);
                listener.izbranArtikel((Integer) checked.get(0));
                dismiss();
            }
        } else {
            Toasty.info(getContext().getApplicationContext(), "Noben artikel ni izbran.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnTextChanged(R.id.editTextNazivArtikla)
    public void editTextNazivArtiklaOnTextChanged(CharSequence text) {
        // For example "vi" only shows the hint, while "vij" runs a search; deleting back to two
        // characters leaves the last results on screen.
        if (text.length() >= 3) {
            textViewMinChars.setVisibility(View.GONE);
            iskanjeArtikla(text.toString());
        } else {
            textViewMinChars.setVisibility(View.VISIBLE);
        }
    }

    private void iskanjeArtikla(String text) {
        // Rows are cleared first so each search replaces the list instead of appending to it.
        tableAdapter.removeAllRows();

        // The query runs synchronously on the UI thread for every qualifying keystroke.
        List<Artikel> artikli = appDatabase.artikelDao().getByText(text);
        for (Artikel a : artikli) {
            // The capacity of 4 matches the four keys put below.
            SparseArray<Object> data = new SparseArray<>(4);
            data.put(0, a.id);
            // Every new row starts unchecked.
            data.put(R.id.radioButtonSelected, false);
            data.put(R.id.textViewSifraArtikla, a.id);
            data.put(R.id.textViewNazivArtikla, a.opis);
            tableAdapter.addRow(data);
        }
    }
}
