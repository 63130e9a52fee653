/*
 * Builds and shows a full-width menu of three fixed options for one Postavka, with a custom header
 * showing the artikelId, the Artikel opis and the ordered and issued quantities. Tapping a row
 * dismisses the dialog and passes that row's index to the Callback, which decides what each option
 * does. No state is kept between calls, so each call to show builds a new dialog.
 */
package pririza.skladisce.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pririza.skladisce.R;
import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.database.entities.Postavka;

public class AlertDialogPostavka {

    /**
     * Receives the tapped row index, 0, 1 or 2, in the order of the options array.
     */
    public interface Callback {
        void selectedOption(int pos);
    }

    public static void show(Activity activity, Postavka postavka, Artikel artikel, Callback callback) {
        // Header text shown in the custom title; for example artikelId 42 and opis "Vijak" give
        // "42 - Vijak".
        final String word = String.format("%s - %s", postavka.artikelId, artikel.opis);
        // narocenaKolicina is an Integer, so string concatenation prints "(null)" in the first
        // label when it is unset.
        final String[] options = new String[]{
                "Potrdi količino (" + postavka.narocenaKolicina + ")",
                "Vnos količine...",
                "Izbriši artikel"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dialog_option_item, R.id.textViewDialogOptionText, options) {
            @NonNull
            @Override
            public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.textViewDialogOptionText);

                // Row 0 is drawn at 18sp bold to set it apart from the others; the remaining rows
                // get 14sp.
                if (position == 0) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                return view;
            }
        };

        // Inflated with a null parent, so layout params declared on the XML root are not applied.
        View titleView = activity.getLayoutInflater().inflate(R.layout.dialog_option_title, null);
        ((TextView) titleView.findViewById(R.id.textViewNazivArtikla)).setText(word);
        ((TextView) titleView.findViewById(R.id.textViewNarocenaKolicina)).setText(String.valueOf(postavka.narocenaKolicina));
        ((TextView) titleView.findViewById(R.id.textViewIzdanaKolicina)).setText(String.valueOf(postavka.izdanaKolicina));

        // setCustomTitle replaces the plain title set just before it, so the visible header comes
        // from titleView.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(word)
                .setCustomTitle(titleView)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The dialog is dismissed before the callback runs, so the menu is already
                        // closing when the chosen action starts.
                        callback.selectedOption(i);
                    }
                })
                .create();

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // setLayout is repeated after show so the MATCH_PARENT width also holds for the displayed
        // window.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
