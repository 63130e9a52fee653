/*
 * Finds the barcode view in a DialogScanner layout and stores it in the dialog's field; unbind()
 * clears that field and throws if called a second time.
 */
package pririza.skladisce.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import pririza.skladisce.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class DialogScanner_ViewBinding implements Unbinder {
  private DialogScanner target;

  @UiThread
  public DialogScanner_ViewBinding(DialogScanner target, View source) {
    this.target = target;

    // Fails with an error naming barcodeView if the layout lacks this id or the view is not a
    // DecoratedBarcodeView.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcodeView, "field 'barcodeView'", DecoratedBarcodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogScanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
  }
}
