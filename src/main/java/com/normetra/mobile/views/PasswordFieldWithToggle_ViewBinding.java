/*
 * Fills PasswordFieldWithToggle's passwordInput and toggleButton from the given root and sets a
 * debounced listener on the toggle that calls onClickToggle. ButterKnife.bind in the view's init()
 * is what creates this binding. unbind() clears both fields and the listener, and it throws if run
 * twice.
 */
package com.normetra.mobile.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PasswordFieldWithToggle_ViewBinding implements Unbinder {
  private PasswordFieldWithToggle target;

  /**
   * Held separately so unbind() can detach the listener after target.toggleButton is nulled.
   */
  private View toggleButtonView;

  @UiThread
  public PasswordFieldWithToggle_ViewBinding(PasswordFieldWithToggle target) {
    this(target, target);
  }

  @UiThread
  public PasswordFieldWithToggle_ViewBinding(final PasswordFieldWithToggle target, View source) {
    this.target = target;

    View view;
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
    // One lookup serves both the field and the listener. castView fails with the quoted
    // description if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.toggle_button, "field 'toggleButton' and method 'onClickToggle'");
    target.toggleButton = Utils.castView(view, R.id.toggle_button, "field 'toggleButton'", Button.class);
    toggleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToggle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFieldWithToggle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordInput = null;
    target.toggleButton = null;

    toggleButtonView.setOnClickListener(null);
    toggleButtonView = null;
  }
}
