/*
 * Binds the toggle and the progress ring of a RecordButtonWithProgress and routes toggle clicks to
 * its onClickButton. unbind clears both fields and removes the click listener. It keeps its own
 * reference to the toggle, so the listener can still be detached after the field is nulled.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class RecordButtonWithProgress_ViewBinding implements Unbinder {
  private RecordButtonWithProgress target;

  private View toggleButtonClickView;

  @UiThread
  public RecordButtonWithProgress_ViewBinding(RecordButtonWithProgress target) {
    this(target, target);
  }

  @UiThread
  public RecordButtonWithProgress_ViewBinding(final RecordButtonWithProgress target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; if the id is missing, the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.toggle_button, "field 'mToggleButton' and method 'onClickButton'");
    target.mToggleButton = Utils.castView(view, R.id.toggle_button, "field 'mToggleButton'", ToggleButton.class);
    toggleButtonClickView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first one, so one tap cannot toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a ToggleButton before passing it on.
        target.onClickButton(Utils.castParam(clicked, "doClick", 0, "onClickButton", 0, ToggleButton.class));
      }
    });
    target.timerRing = Utils.findRequiredViewAsType(source, R.id.timer_ring, "field 'timerRing'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordButtonWithProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleButton = null;
    target.timerRing = null;

    // Detaching the listener stops later clicks from calling onClickButton on a view whose fields
    // are now null.
    toggleButtonClickView.setOnClickListener(null);
    toggleButtonClickView = null;
  }
}
