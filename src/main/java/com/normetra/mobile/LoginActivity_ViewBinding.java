/*
 * Connects LoginActivity's annotated fields and handlers to views under a given root. It looks up
 * each required view, assigns the activity's fields, and attaches text watchers and click
 * listeners that call back into the activity. Each view that has a listener is kept with its
 * watcher in fields here, so unbind can detach exactly those listeners and null the activity's
 * view fields. unbind works once; a second call throws.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.PasswordFieldWithToggle;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296978;

  private TextWatcher view2131296978TextWatcher;

  private View view2131296679;

  private View view2131296818;

  private View view2131297061;

  private TextWatcher view2131297061TextWatcher;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups cover everything the activity has set
    // as content; this requires setContentView to have run already.
    this(target, target.getWindow()
        .getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // missing view shows up at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.login_email_input, "field 'emailInput' and method 'resetError'");
    target.emailInput = Utils.castView(view, R.id.login_email_input, "field 'emailInput'", EditText.class);
    view2131296978 = view;
    // Only onTextChanged does any work: it calls resetError on every change, including text set
    // from code.
    view2131296978TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.resetError();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296978TextWatcher);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'passwordInput'", PasswordFieldWithToggle.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMsg'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorText'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", ButtonWithLoading.class);
    view = Utils.findRequiredView(source, R.id.create_account_link, "method 'redirectToCreateAccount'");
    view2131296679 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToCreateAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_link, "method 'redirectToForgotPassword'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_input, "method 'resetError'");
    view2131297061 = view;
    // Same behaviour as the email watcher, held in view2131297061TextWatcher so unbind can remove
    // it from view2131297061.
    view2131297061TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.resetError();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131297061TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target doubles as the "already unbound" flag, so a second call throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.passwordInput = null;
    target.errorMsg = null;
    target.errorText = null;
    target.loginButton = null;

    ((TextView) view2131296978).removeTextChangedListener(view2131296978TextWatcher);
    view2131296978TextWatcher = null;
    view2131296978 = null;
    // Listeners are cleared before the view references are dropped, so the views stop calling into
    // the activity once unbinding is done.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    ((TextView) view2131297061).removeTextChangedListener(view2131297061TextWatcher);
    view2131297061TextWatcher = null;
    view2131297061 = null;
  }
}
