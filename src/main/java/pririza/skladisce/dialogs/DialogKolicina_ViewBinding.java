/*
 * Wires the views of a DialogKolicina layout into the dialog's fields and sends confirm-button
 * clicks and quantity edits to its handler methods, then undoes all of that in unbind(). The
 * constructor finds each view by id in the source view and casts it, keeping the button and edit
 * field in its own fields so unbind() can later detach the listeners it added. unbind() works
 * once: it clears target first, so a second call throws.
 */
package pririza.skladisce.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pririza.skladisce.R;
import pririza.skladisce.views.EditTextNoKeyboard;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogKolicina_ViewBinding implements Unbinder {
  private DialogKolicina target;

  private View buttonPotrdiView;

  /**
   * Kept so unbind() can remove exactly this watcher from the quantity field.
   */
  private TextWatcher editTextKolicinaWatcher;

  private View editTextKolicinaView;

  @UiThread
  public DialogKolicina_ViewBinding(final DialogKolicina target, View source) {
    this.target = target;

    View view;
    target.textViewNazivArtikla = Utils.findRequiredViewAsType(source, R.id.textViewNazivArtikla, "field 'textViewNazivArtikla'", TextView.class);
    target.textViewNarocenaKolicina = Utils.findRequiredViewAsType(source, R.id.textViewNarocenaKolicina, "field 'textViewNarocenaKolicina'", TextView.class);
    target.textViewIzdanaKolicina = Utils.findRequiredViewAsType(source, R.id.textViewIzdanaKolicina, "field 'textViewIzdanaKolicina'", TextView.class);
    // The description string names the field and the handler method in the error raised when the
    // layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.buttonPotrdi, "field 'buttonPotrdi' and method 'buttonPotrdiOnClick'");
    target.buttonPotrdi = Utils.castView(view, R.id.buttonPotrdi, "field 'buttonPotrdi'", Button.class);
    buttonPotrdiView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap calls buttonPotrdiOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPotrdiOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextKolicina, "field 'editTextKolicina' and method 'editTextKolicinaOnTextChanged'");
    target.editTextKolicina = Utils.castView(view, R.id.editTextKolicina, "field 'editTextKolicina'", EditTextNoKeyboard.class);
    editTextKolicinaView = view;
    editTextKolicinaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editTextKolicinaOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextKolicinaWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method still reach the
    // dialog while a repeated call fails.
    DialogKolicina target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNazivArtikla = null;
    target.textViewNarocenaKolicina = null;
    target.textViewIzdanaKolicina = null;
    target.buttonPotrdi = null;
    target.editTextKolicina = null;

    // Listeners are removed through the stored views, since the dialog's own view fields were set
    // to null just above.
    buttonPotrdiView.setOnClickListener(null);
    buttonPotrdiView = null;
    ((TextView) editTextKolicinaView).removeTextChangedListener(editTextKolicinaWatcher);
    editTextKolicinaWatcher = null;
    editTextKolicinaView = null;
  }
}
