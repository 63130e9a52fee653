/*
 * Connects a DialogDodaj to its inflated view. Required views are found by id and cast into the
 * fragment's fields, and listeners forward text changes and clicks to the fragment's handler
 * methods. The constructor wires everything in one pass. unbind reverses it: it clears the
 * fragment's fields, detaches each listener and drops the views it holds. unbind may run only
 * once.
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

public class DialogDodaj_ViewBinding implements Unbinder {
  private DialogDodaj target;

  /**
   * These view and watcher references are kept only so unbind can detach the exact listeners added
   * here.
   */
  private View editTextNazivArtiklaView;
  private TextWatcher editTextNazivArtiklaWatcher;
  private View buttonIzberiView;
  private View imageButtonIskanjeArtiklaView;
  private View imageButtonSkenirajView;

  @UiThread
  public DialogDodaj_ViewBinding(final DialogDodaj target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the string names the field
    // or method in the error message.
    target.textViewNazivArtikla = Utils.findRequiredViewAsType(source, R.id.textViewNazivArtikla, "field 'textViewNazivArtikla'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editTextNazivArtikla, "field 'editTextNazivArtikla' and method 'editTextNazivArtiklaOnTextChanged'");
    target.editTextNazivArtikla = Utils.castView(view, R.id.editTextNazivArtikla, "field 'editTextNazivArtikla'", EditTextNoKeyboard.class);
    editTextNazivArtiklaView = view;
    // Only onTextChanged forwards, so the handler sees the text as it stands during each edit; the
    // other two callbacks do nothing.
    editTextNazivArtiklaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editTextNazivArtiklaOnTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextNazivArtiklaWatcher);
    view = Utils.findRequiredView(source, R.id.buttonIzberi, "field 'buttonIzberi' and method 'buttonIzberiOnClick'");
    target.buttonIzberi = Utils.castView(view, R.id.buttonIzberi, "field 'buttonIzberi'", Button.class);
    buttonIzberiView = view;
    // The debouncing listener filters rapid repeat taps on the button. Calls to
    // buttonIzberiOnClick made directly from Enter or from a scan do not pass through it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonIzberiOnClick();
      }
    });
    // These two buttons have no field in the fragment; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.imageButtonIskanjeArtikla, "method 'imageButtonIskanjeArtiklaOnClick'");
    imageButtonIskanjeArtiklaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageButtonIskanjeArtiklaOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonSkeniraj, "method 'imageButtonSkenirajOnClick'");
    imageButtonSkenirajView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageButtonSkenirajOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDodaj target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNazivArtikla = null;
    target.editTextNazivArtikla = null;
    target.buttonIzberi = null;

    ((TextView) editTextNazivArtiklaView).removeTextChangedListener(editTextNazivArtiklaWatcher);
    editTextNazivArtiklaWatcher = null;
    editTextNazivArtiklaView = null;
    // Removing the click listeners stops the views from keeping a reference to the fragment.
    buttonIzberiView.setOnClickListener(null);
    buttonIzberiView = null;
    imageButtonIskanjeArtiklaView.setOnClickListener(null);
    imageButtonIskanjeArtiklaView = null;
    imageButtonSkenirajView.setOnClickListener(null);
    imageButtonSkenirajView = null;
  }
}
