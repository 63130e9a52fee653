/*
 * Connects FragmentNarocilo to its inflated layout: the constructor looks up the five views into
 * the fragment's fields and attaches click listeners to the add and close buttons, and unbind
 * reverses all of it. The button views are kept in this object only so unbind can detach their
 * listeners.
 */
package pririza.skladisce.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import pririza.skladisce.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mc0239.recyclertableview.RecyclerTableView;

/**
 * Binds the views of FragmentNarocilo and routes its two buttons to their handlers.
 */
public class FragmentNarocilo_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FragmentNarocilo target;

  private View buttonDodajView;

  private View buttonZakljuciView;

  @UiThread
  public FragmentNarocilo_ViewBinding(final FragmentNarocilo target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id or the view has another type,
    // instead of leaving the field null.
    target.textViewNarociloId = Utils.findRequiredViewAsType(source, R.id.textViewNarociloId, "field 'textViewNarociloId'", TextView.class);
    target.textViewDatum = Utils.findRequiredViewAsType(source, R.id.textViewDatum, "field 'textViewDatum'", TextView.class);
    target.textViewSteviloPostavk = Utils.findRequiredViewAsType(source, R.id.textViewSteviloPostavk, "field 'textViewSteviloPostavk'", TextView.class);
    target.textViewNeobdelane = Utils.findRequiredViewAsType(source, R.id.textViewNeobdelane, "field 'textViewNeobdelane'", TextView.class);
    target.recyclerTablePostavke = Utils.findRequiredViewAsType(source, R.id.recyclerTablePostavke, "field 'recyclerTablePostavke'", RecyclerTableView.class);
    view = Utils.findRequiredView(source, R.id.buttonDodaj, "method 'buttonDodajOnClick'");
    buttonDodajView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not open two dialogs or send the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonDodajOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonZakljuci, "method 'buttonZakljuciOnClick'");
    buttonZakljuciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonZakljuciOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNarocilo target = this.target;
    // A second unbind is an error rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNarociloId = null;
    target.textViewDatum = null;
    target.textViewSteviloPostavk = null;
    target.textViewNeobdelane = null;
    target.recyclerTablePostavke = null;

    // The listeners are removed so the views no longer hold the fragment once it is released.
    buttonDodajView.setOnClickListener(null);
    buttonDodajView = null;
    buttonZakljuciView.setOnClickListener(null);
    buttonZakljuciView = null;
  }
}
