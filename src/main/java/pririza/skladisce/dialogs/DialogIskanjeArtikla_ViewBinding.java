/*
 * Connects a DialogIskanjeArtikla to its inflated view. Four required views are cast into the
 * fragment's fields, the text field's watcher forwards each onTextChanged to the search handler,
 * and buttonIzberi clicks reach buttonIzberiOnClick through a debouncing listener. unbind undoes
 * all of this once: it clears the fields, removes the watcher and the click listener, and drops
 * the views that were held only for that removal.
 */
package pririza.skladisce.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pririza.skladisce.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mc0239.recyclertableview.RecyclerTableView;

public class DialogIskanjeArtikla_ViewBinding implements Unbinder {
  private DialogIskanjeArtikla target;

  private View editTextNazivArtiklaView;
  private TextWatcher editTextNazivArtiklaWatcher;
  private View buttonIzberiView;

  @UiThread
  public DialogIskanjeArtikla_ViewBinding(final DialogIskanjeArtikla target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the message names the field.
    target.textViewMinChars = Utils.findRequiredViewAsType(source, R.id.textViewMinChars, "field 'textViewMinChars'", TextView.class);
    target.recyclerTableIskanjeArtikla = Utils.findRequiredViewAsType(source, R.id.recyclerTableIskanjeArtikla, "field 'recyclerTableIskanjeArtikla'", RecyclerTableView.class);
    view = Utils.findRequiredView(source, R.id.editTextNazivArtikla, "field 'editTextNazivArtikla' and method 'editTextNazivArtiklaOnTextChanged'");
    target.editTextNazivArtikla = Utils.castView(view, R.id.editTextNazivArtikla, "field 'editTextNazivArtikla'", EditText.class);
    editTextNazivArtiklaView = view;
    // Because forwarding happens in onTextChanged, every keystroke runs the length check and, from
    // three characters on, a database search.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonIzberiOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogIskanjeArtikla target = this.target;
    // Guards against a second unbind; a null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMinChars = null;
    target.recyclerTableIskanjeArtikla = null;
    target.editTextNazivArtikla = null;
    target.buttonIzberi = null;

    ((TextView) editTextNazivArtiklaView).removeTextChangedListener(editTextNazivArtiklaWatcher);
    // The watcher is removed before its reference is dropped, so the EditText no longer calls into
    // the fragment.
    editTextNazivArtiklaWatcher = null;
    editTextNazivArtiklaView = null;
    buttonIzberiView.setOnClickListener(null);
    buttonIzberiView = null;
  }
}
