/*
 * Connects FragmentSeznamNarocil's four @BindView fields to views in an inflated layout, and later
 * clears them. ButterKnife.bind in the fragment's onCreateView constructs it with the fragment and
 * its root view. The constructor fills every field, and unbind nulls the same fields along with
 * the stored target.
 */
package pririza.skladisce.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import pririza.skladisce.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.mc0239.recyclertableview.RecyclerTableView;

public class FragmentSeznamNarocil_ViewBinding implements Unbinder {
  private FragmentSeznamNarocil target;

  @UiThread
  public FragmentSeznamNarocil_ViewBinding(FragmentSeznamNarocil target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.recyclerTableNalogi = Utils.findRequiredViewAsType(source, R.id.recyclerTableNalogi, "field 'recyclerTableNalogi'", RecyclerTableView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", HorizontalPicker.class);
    target.progressBarNarocila = Utils.findRequiredViewAsType(source, R.id.progressBarNarocila, "field 'progressBarNarocila'", ProgressBar.class);
    target.textViewLastRefresh = Utils.findRequiredViewAsType(source, R.id.textViewLastRefresh, "field 'textViewLastRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSeznamNarocil target = this.target;
    // Nulling target on the first call makes any later unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTableNalogi = null;
    target.datePicker = null;
    target.progressBarNarocila = null;
    target.textViewLastRefresh = null;
  }
}
