/*
 * Binds ButtonWithLoading's button and progressBar from the given root. It also sets a debounced
 * click listener that passes the clicked view, cast to Button, into onClickButton. unbind() clears
 * both fields and the listener, and it throws if called twice.
 */
package com.normetra.mobile.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ButtonWithLoading_ViewBinding implements Unbinder {
  private ButtonWithLoading target;

  /**
   * Held separately so unbind() can detach the listener after target.button is nulled.
   */
  private View buttonClickView;

  @UiThread
  public ButtonWithLoading_ViewBinding(ButtonWithLoading target) {
    this(target, target);
  }

  @UiThread
  public ButtonWithLoading_ViewBinding(final ButtonWithLoading target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the stored view is the one that
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it, and throws a
        // descriptive exception otherwise.
        target.onClickButton(Utils.castParam(p0, "doClick", 0, "onClickButton", 0, Button.class));
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonWithLoading target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.progressBar = null;

    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
