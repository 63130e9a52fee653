package pririza.skladisce.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import pririza.skladisce.R;
import pririza.skladisce.database.AppDatabase;
import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.database.entities.Postavka;
import pririza.skladisce.views.EditTextNoKeyboard;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

/**
 * Dialog se prikaže, kadar na naročilu skeniramo artikel/postavko
 * ter vnašamo/spreminjamo količino
 */
public class DialogKolicina extends DialogFragment {
	/**
	 * Bundle keys for the three ids read in onCreateView; the postavka id defaults to -1 when
	 * absent, the other two default to 0.
	 */
	public static final String ARG_ARTIKEL = "artikel_id";
	public static final String ARG_NAROCILO = "narocilo_id";
	public static final String ARG_POSTAVKA = "postavka_id";
	
	// VIEWS
	@BindView(R.id.textViewNazivArtikla)
	TextView textViewNazivArtikla;
	@BindView(R.id.textViewNarocenaKolicina)
	TextView textViewNarocenaKolicina;
	@BindView(R.id.textViewIzdanaKolicina)
	TextView textViewIzdanaKolicina;
	@BindView(R.id.buttonPotrdi)
	Button buttonPotrdi;
	@BindView(R.id.editTextKolicina)
	EditTextNoKeyboard editTextKolicina;
	
	private DialogKolicinaListener listener; // listener potrebujemo, da dobimo rezultate nazaj v parent fragment
	private SharedPreferences settings;
	private AppDatabase appDatabase;
	
	private Postavka postavka;
	private Artikel artikel;
	/**
	 * Last value parsed from the quantity field; it stays 0 until the text first changes, and is 0
	 * for empty or unparseable text.
	 */
	private int kolicina;
	
	
	// Prejem argumentov: Postavka ID, Narocilo ID, Artikel ID
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before the view is returned, because a window feature cannot be requested once
		// the dialog content is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // odstrani naslovno vrstico DialogFragment
		View v = inflater.inflate(R.layout.dialog_kolicina_simple, container);  // preberemo v "view"
		
		ButterKnife.bind(this, v);
		appDatabase = AppDatabase.getDatabase(getContext());
		settings = getContext().getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
		
		
		editTextKolicina.requestFocus();
		// Pressing Enter confirms the same way as the button, and only while that button is
		// enabled, so an empty field confirms nothing.
		editTextKolicina.setOnEnterListener(new EditTextNoKeyboard.OnEnterListener() {
			@Override
			public void onEnterPressed() {
				if (buttonPotrdi.isEnabled()) buttonPotrdiOnClick();
			}
		});
		
		// Get FK from argumentov
		int postavkaId = getArguments().getInt(ARG_POSTAVKA, -1);
		int narociloId = getArguments().getInt(ARG_NAROCILO);
		int artikelId = getArguments().getInt(ARG_ARTIKEL);
		
		// Look up by id first; if that finds nothing, look up by artikel on the same narocilo, so
		// scanning an artikel that is already on the order edits the existing line.
		postavka = appDatabase.postavkaDao().getById(postavkaId, narociloId);
		if (postavka != null) { // Postavka s PK je že v bazi -> artikelId vzamemo iz postavke
			// An existing postavka decides which artikel is shown, overriding the artikelId
			// argument.
			artikelId = postavka.artikelId;
			postavkaId = postavka.id;
		} else { // Postavke s PK še ni v bazi -> preveri po artikelId
			postavka = appDatabase.postavkaDao().getByArtikel(artikelId, narociloId);
			// Če postavka tudi po artiklu ni najdena, ustvarimo novo
			if (postavka == null) {
				postavka = new Postavka();
				postavka.id = postavkaId;
				postavka.narociloId = narociloId;
				postavka.artikelId = artikelId;
				try {
					// The "e" default can never parse, so a missing UPORABNIK setting, like any
					// non-numeric value, leaves uporabnik null.
					postavka.uporabnik = Integer.parseInt(settings.getString("UPORABNIK", "e"));
				} catch (NumberFormatException nfe) {
					postavka.uporabnik = null;
				}
			}
		}
		
		// Populate views
		artikel = appDatabase.artikelDao().getById(artikelId);
		// artikel must exist for artikelId; a null result throws here.
		textViewNazivArtikla.setText(String.format("%s - %s", artikel.id, artikel.opis));
		textViewNarocenaKolicina.setText("-");
		textViewIzdanaKolicina.setText("-");
		// postavka is never null at this point, because every branch above assigns it.
		if (postavka != null) {
			if (postavka.narocenaKolicina != null)
				textViewNarocenaKolicina.setText(String.valueOf(postavka.narocenaKolicina));
			if (postavka.izdanaKolicina != null)
				textViewIzdanaKolicina.setText(String.valueOf(postavka.izdanaKolicina));
		}
		
		return v;
	}
	
	/**
	 * Parent fragment mora implementirati DialogKolicinaListener
	 */
	@Override
	public void onAttach(Context context) {
		// Runs before onCreateView, so listener is set before any confirm can fire.
		super.onAttach(context);
		Fragment parent = this.getParentFragment();
		if (parent instanceof DialogKolicinaListener) {
			listener = (DialogKolicinaListener) parent;
		} else {
			// With no parent fragment, the message names null.
			throw new RuntimeException(String.format("%s must implement %s", parent, DialogKolicinaListener.class.getSimpleName()));
		}
	}
	
	/**
	 * This event fires 2nd, after onCreateView()
	 * Dialog razširimo na celotno širino
	 */
	@Override
	public void onResume() {
		// Sizing is done here because the dialog window only exists after creation; setting it
		// earlier would be overridden by the default dialog width.
		Window window = getDialog().getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		super.onResume();
	}
	
	// # # # VIEW METODE
	@OnClick(R.id.buttonPotrdi)
	public void buttonPotrdiOnClick() {
		// Replaces the issued quantity; it does not add to it.
		postavka.izdanaKolicina = kolicina;
		
		// actionConfirmed is always true from this path.
		listener.dialogKolicinaClosed(true, postavka);
		
		dismiss();
	}
	
	@OnTextChanged(R.id.editTextKolicina)
	public void editTextKolicinaOnTextChanged() {
		try {
			kolicina = Integer.parseInt(editTextKolicina.getText().toString());
		}catch (Exception e){
			kolicina = 0;
		}
		
		
		// Only empty text disables confirm; non-numeric text still enables it with quantity 0.
		if (editTextKolicina.getText().toString().equals("")) {
			buttonPotrdi.setEnabled(false);
		} else {
			buttonPotrdi.setEnabled(true);
		}
	}
	
	
	public interface DialogKolicinaListener {
		void dialogKolicinaClosed(boolean actionConfirmed, Postavka postavka);
	}
}
