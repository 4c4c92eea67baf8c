/*
 * Binds a NoConnectionView: it stores the required body text view in the view's field and wires
 * the logout button to the view's logout method. The button is kept in a field so that unbind can
 * detach that listener.
 */
package com.normetra.mobile.views.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class NoConnectionView_ViewBinding implements Unbinder {
  private NoConnectionView target;

  private View logoutButton;

  @UiThread
  public NoConnectionView_ViewBinding(NoConnectionView target) {
    this(target, target);
  }

  @UiThread
  public NoConnectionView_ViewBinding(final NoConnectionView target, View source) {
    this.target = target;

    target.bodyView = Utils.findRequiredViewAsType(source, R.id.body_view, "field 'bodyView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'logout'");
    logoutButton = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one is
    // handled, so a rapid double tap calls logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoConnectionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyView = null;

    // Removing the listener releases the anonymous listener and the target it captured.
    logoutButton.setOnClickListener(null);
    logoutButton = null;
  }
}
