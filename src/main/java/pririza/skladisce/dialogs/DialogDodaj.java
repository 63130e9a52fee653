/*
 * Dialog fragment in which the user picks one Artikel by typing, scanning or searching. Every text
 * change looks the text up through artikelDao, first as an id and then as a code. It stores the
 * result in artikel and enables buttonIzberi only on a real match. Confirming passes the matched
 * id to the parent fragment, which must implement DialogDodajListener. The scanner and search
 * dialogs only write into the text field, so they go through the same lookup.
 */
package pririza.skladisce.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import pririza.skladisce.R;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.views.EditTextNoKeyboard;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import es.dmoral.toasty.Toasty;

public class DialogDodaj extends DialogFragment {
    @BindView(R.id.textViewNazivArtikla) TextView textViewNazivArtikla;
    @BindView(R.id.editTextNazivArtikla) EditTextNoKeyboard editTextNazivArtikla;
    @BindView(R.id.buttonIzberi) Button buttonIzberi;

    private AppDatabase appDatabase;
    private DialogDodajListener listener;
    /**
     * Replaced on every text change; when nothing matches it holds a new Artikel whose id is 0 and
     * whose opis is "Ni artikla".
     */
    private Artikel artikel;


    public interface DialogDodajListener {
        void dialogDodajClosed(boolean okClicked, int artikelId);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, which is why this runs
        // before the layout is inflated.
        if (getDialog().getWindow() != null) getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View collection_view = inflater.inflate(R.layout.dialog_dodaj, container);

        ButterKnife.bind(this, collection_view);
        // All lookups below call the DAO directly from UI callbacks, so they run on the main
        // thread.
        appDatabase = AppDatabase.getDatabase(getContext());

        editTextNazivArtikla.requestFocus();
        // Pressing Enter in the field acts like tapping buttonIzberi, including the rejection
        // path.
        editTextNazivArtikla.setOnEnterListener(new EditTextNoKeyboard.OnEnterListener() {
            @Override
            public void onEnterPressed() {
                buttonIzberiOnClick();
            }
        });

        return collection_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener comes from the parent fragment, not from the activity, so this dialog must
        // be shown from a fragment that implements DialogDodajListener; otherwise attaching
        // throws.
        Fragment f = getParentFragment();
        if (f instanceof DialogDodajListener) {
            listener = (DialogDodajListener) f;
        } else {
            throw new RuntimeException(String.format( "%s must implement %s", f.toString(), DialogDodajListener.class.getSimpleName()));
        }
    }

    @Override
    public void onResume() {
        if (getDialog().getWindow() != null) getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Clearing the field on every resume fires the text watcher, which repeats the lookup and
        // resets artikel and the button state.
        editTextNazivArtikla.setText("");
        super.onResume();
    }

    @OnClick(R.id.buttonIzberi)
    public void buttonIzberiOnClick() {
        // The enabled state doubles as the validity flag from the last lookup; when it is set,
        // artikel is a real match and its id is returned.
        if (buttonIzberi.isEnabled()) {
            listener.dialogDodajClosed(true, artikel.id);
            dismiss();
        } else {
            Toasty.error(getContext().getApplicationContext(), "Neveljavna koda/šifra artikla.", Toast.LENGTH_SHORT).show();
            // Invalid input is cleared so the next scan or entry starts from an empty field.
            editTextNazivArtikla.setText("");
        }
    }

    @OnClick(R.id.imageButtonIskanjeArtikla)
    public void imageButtonIskanjeArtiklaOnClick() {
        DialogIskanjeArtikla dialogIskanjeArtikla = new DialogIskanjeArtikla();
        dialogIskanjeArtikla.setListener(new DialogIskanjeArtikla.DialogIskanjeArtiklaListener() {
            @Override
            public void izbranArtikel(Integer artikelId) {
                // Writing the id into the field runs the normal lookup, so the user still has to
                // confirm with buttonIzberi.
                editTextNazivArtikla.setText(String.valueOf(artikelId));
            }
        });
        dialogIskanjeArtikla.show(getFragmentManager(), "DialogIskanjeArtikla");
    }

    @OnClick(R.id.imageButtonSkeniraj)
    public void imageButtonSkenirajOnClick() {
        new DialogScanner().showWithCallback(getFragmentManager(), "DialogScanner", new DialogScanner.DialogScannerListener() {
            @Override
            public void scanResult(String text) {
                // Scanned text goes through the lookup and is confirmed at once; selectAll leaves
                // the text highlighted, so typing replaces it if the dialog stays open after a
                // rejection.
                editTextNazivArtikla.setText(text);
                editTextNazivArtikla.selectAll();
                buttonIzberiOnClick();
            }
        });
    }

    @OnTextChanged(R.id.editTextNazivArtikla)
    public void editTextNazivArtiklaOnTextChanged(CharSequence text) {
        artikel = null;
        Integer artikelId = null;

        try {
            // Numeric text is tried as an id first: for example "123" looks up id 123, and only if
            // that finds nothing is "123" tried as a code. Non-numeric text skips straight to the
            // code lookup.
            artikelId = Integer.parseInt(text.toString());
        } catch (NumberFormatException e) {
            // do nothing.
        }

        if (artikelId != null) {
            artikel = appDatabase.artikelDao().getById(artikelId);
        }

        // Preveri po kodah.
        if (artikel == null) {
            artikel = appDatabase.artikelDao().getByCode(text.toString());
        }

        // A placeholder stands in for a missing match, so opis can be shown without a null check.
        if (artikel == null) {
            artikel = new Artikel();
            artikel.opis = "Ni artikla";
        }

        textViewNazivArtikla.setText(artikel.opis);

        // The button is enabled exactly when the displayed label differs from the placeholder
        // text.
        if (textViewNazivArtikla.getText().equals("Ni artikla")) {
            buttonIzberi.setEnabled(false);
        } else {
            buttonIzberi.setEnabled(true);
        }
    }
}
