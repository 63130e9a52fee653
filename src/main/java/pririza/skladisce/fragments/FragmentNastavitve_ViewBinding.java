/*
 * Connects FragmentNastavitve to its switch: one lookup fills the field and attaches a
 * checked-change listener that passes the new state to the fragment, and unbind clears both.
 */
package pririza.skladisce.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import pririza.skladisce.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the switch of FragmentNastavitve and routes its changes to the handler.
 */
public class FragmentNastavitve_ViewBinding implements Unbinder {
  private FragmentNastavitve target;

  private View switchVirtualKeyView;

  @UiThread
  public FragmentNastavitve_ViewBinding(final FragmentNastavitve target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener, so the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.switchVirtualKey, "field 'switchVirtualKey' and method 'switchVirtualKeyOnCheckedChanged'");
    // castView fails if the view with this id is not a Switch.
    target.switchVirtualKey = Utils.castView(view, R.id.switchVirtualKey, "field 'switchVirtualKey'", Switch.class);
    switchVirtualKeyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button itself is dropped.
        target.switchVirtualKeyOnCheckedChanged(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNastavitve target = this.target;
    // A second unbind is an error rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchVirtualKey = null;

    ((CompoundButton) switchVirtualKeyView).setOnCheckedChangeListener(null);
    switchVirtualKeyView = null;
  }
}
