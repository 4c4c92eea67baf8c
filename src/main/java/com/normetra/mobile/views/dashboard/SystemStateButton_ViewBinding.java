/*
 * Binds the state button and both progress rings of SystemStateButton by id. Clicks on the state
 * button go through a debouncing listener to onClickButton. unbind clears those fields and removes
 * the listener.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SystemStateButton_ViewBinding implements Unbinder {
  private SystemStateButton target;

  private View stateButtonView;

  public SystemStateButton_ViewBinding(SystemStateButton target) {
    this(target, target);
  }

  /**
   * The required-view lookups throw if any of the three ids is missing from source or has another
   * type. The one-argument constructor searches the button itself.
   */
  public SystemStateButton_ViewBinding(final SystemStateButton target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.state_button, "field 'stateButton' and method 'onClickButton'");
    target.stateButton = Utils.castView(view, R.id.state_button, "field 'stateButton'", Button.class);
    // The clicked view is kept so unbind can detach its listener.
    stateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButton();
      }
    });
    target.processingView = Utils.findRequiredViewAsType(source, R.id.processing_view, "field 'processingView'", ProgressBar.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdownView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SystemStateButton target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateButton = null;
    target.processingView = null;
    target.countdownView = null;

    stateButtonView.setOnClickListener(null);
    stateButtonView = null;
  }
}
