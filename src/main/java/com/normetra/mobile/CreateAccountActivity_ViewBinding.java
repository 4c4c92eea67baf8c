/*
 * Connects CreateAccountActivity's fields and callbacks to its layout and removes those
 * connections on unbind. The email input gets a text watcher whose onTextChanged calls resetError.
 * A separate view with id password_input gets a second watcher that does the same, while the
 * passwordInput field is bound from a different id and gets no watcher. The cancel button gets a
 * debouncing click listener for onClickCancel. Each watcher and each listened-to view is kept so
 * unbind can remove exactly those instances.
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

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View view2131296607;

  /**
   * Each watcher is kept next to its view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher view2131296678TextWatcher;

  private View view2131296678;

  private TextWatcher view2131297061TextWatcher;

  private View view2131297061;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_account_email_input, "field 'emailInput' and method 'resetError'");
    target.emailInput = Utils.castView(view, R.id.create_account_email_input, "field 'emailInput'", EditText.class);
    view2131296678 = view;
    view2131296678TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.resetError();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296678TextWatcher);
    // These views are only looked up and typed; findRequiredViewAsType fails if an id is missing
    // or the view has a different type.
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.create_account_password_input, "field 'passwordInput'", PasswordFieldWithToggle.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", ButtonWithLoading.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // This view is looked up only for its watcher, and it is later cast to TextView, so this id
    // must belong to a TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.password_input, "method 'resetError'");
    view2131297061 = view;
    view2131297061TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.resetError();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131297061TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // target is cleared first, so a repeat call fails here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.passwordInput = null;
    target.errorMessage = null;
    target.errorText = null;
    target.nextButton = null;

    ((TextView) view2131296678).removeTextChangedListener(view2131296678TextWatcher);
    // The watcher reference is dropped only after it has been removed from its view, because the
    // removal needs this exact instance.
    view2131296678TextWatcher = null;
    view2131296678 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    ((TextView) view2131297061).removeTextChangedListener(view2131297061TextWatcher);
    view2131297061TextWatcher = null;
    view2131297061 = null;
  }
}
