/*
 * Wires ActivityLogin's views and click handlers for ButterKnife. The constructor finds the four
 * views by id, stores them in the activity's fields, and attaches listeners that call
 * buttonPrijavaOnClick and imageViewLogoOnClick. unbind undoes all of this and may be called only
 * once.
 */
package pririza.skladisce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import pririza.skladisce.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mc0239.ComboBox;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  private View buttonPrijavaView;

  private View imageViewLogoView;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Uses the window's decor view as the search root, so any view in the content set by
    // setContentView is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing or the view has a
    // different type.
    target.editTextUporabnik = Utils.findRequiredViewAsType(source, R.id.editTextUporabnik, "field 'editTextUporabnik'", EditText.class);
    target.editTextGeslo = Utils.findRequiredViewAsType(source, R.id.editTextGeslo, "field 'editTextGeslo'", EditText.class);
    target.comboBoxUrls = Utils.findRequiredViewAsType(source, R.id.comboBoxUrls, "field 'comboBoxUrls'", ComboBox.class);
    target.progressBarLogin = Utils.findRequiredViewAsType(source, R.id.progressBarLogin, "field 'progressBarLogin'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.buttonPrijava, "method 'buttonPrijavaOnClick'");
    buttonPrijavaView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPrijavaOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewLogo, "method 'imageViewLogoOnClick'");
    imageViewLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewLogoOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUporabnik = null;
    target.editTextGeslo = null;
    target.comboBoxUrls = null;
    target.progressBarLogin = null;

    // Removing the listeners stops the views from keeping references that call back into the
    // activity.
    buttonPrijavaView.setOnClickListener(null);
    buttonPrijavaView = null;
    imageViewLogoView.setOnClickListener(null);
    imageViewLogoView = null;
  }
}
