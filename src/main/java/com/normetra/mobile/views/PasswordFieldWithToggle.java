/*
 * A compound view: a password EditText plus a Show/Hide button that switches its input type
 * between masked and visible text. init() inflates the layout, binds both views and starts masked.
 * The attribute constructors then apply a hint and IME options from the PasswordFieldWithToggle
 * styleable. The other public methods forward text, hint, IME and listener calls to the inner
 * EditText.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.StringRes;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;

public class PasswordFieldWithToggle extends LinearLayout {
  @BindView(R.id.password_input)
  protected EditText passwordInput;

  @BindView(R.id.toggle_button)
  protected Button toggleButton;

  /**
   * Starts true, but init() sets it false outside the editor to match the masked input type. In
   * the editor nothing is bound and it stays true.
   */
  protected boolean passwordVisible = true;

  public PasswordFieldWithToggle(Context context) {
    super(context);

    init();
  }

  public PasswordFieldWithToggle(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Must run before applyAttributes, which writes to passwordInput, and that field exists only
    // after binding.
    init();
    // Load attributes
    final TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.PasswordFieldWithToggle, 0, 0
    );

    applyAttributes(a);
  }

  public PasswordFieldWithToggle(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init();
    // Load attributes
    final TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.PasswordFieldWithToggle, defStyleAttr, 0
    );

    applyAttributes(a);

  }

  /**
   * Click the button to toggle hide/show for the password field.
   */
  @OnClick(R.id.toggle_button)
  protected void onClickToggle() {
    // For example, from masked this sets visible, changes the label to text_hide and switches to
    // the visible-password variation.
    setPasswordVisible(!passwordVisible);
    // Retain cursor position
    passwordInput.setSelection(passwordInput.getText().length());
  }

  private void init() {
    inflate(getContext(), R.layout.password_field_with_toggle, this);
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      // The toggle's label is not set here, so it comes from the layout until the first toggle.
      passwordInput.setInputType(
          InputType.TYPE_TEXT_VARIATION_PASSWORD
              | InputType.TYPE_CLASS_TEXT
      );
      passwordVisible = false;
    }
  }

  private void applyAttributes(TypedArray a) {
    try {
      if (isInEditMode()) {
        // The early return still passes through finally, so the TypedArray is recycled on every
        // path.
        return;
      }
      // Set the hint text
      CharSequence hint = a.getText(R.styleable.PasswordFieldWithToggle_passwordHint);
      if (hint != null) {
        passwordInput.setHint(hint);
      }
      // Set ime options
      int imeOptions = a.getInt(R.styleable.PasswordFieldWithToggle_passwordImeOptions, 0);
      setImeOptions(imeOptions);
    } finally {
      a.recycle();
    }
  }

  /**
   * Get the password string.
   */
  public String getText() {
    return passwordInput.getText().toString();
  }

  public void setText(CharSequence text) {
    passwordInput.setText(text);
  }

  public void setText(@StringRes int resId) {
    passwordInput.setText(resId);
  }

  public void setHint(@StringRes int resId) {
    passwordInput.setHint(resId);
  }

  public void setPasswordVisible(boolean visible) {
    passwordVisible = visible;
    toggleButton.setText(passwordVisible ? R.string.text_hide : R.string.text_show);
    // Both branches keep TYPE_CLASS_TEXT; only the variation flag changes.
    passwordInput.setInputType(passwordVisible ?
        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            | InputType.TYPE_CLASS_TEXT :
        InputType.TYPE_TEXT_VARIATION_PASSWORD
            | InputType.TYPE_CLASS_TEXT
    );
  }

  public void setImeOptions(int options) {
    passwordInput.setImeOptions(options);
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
    passwordInput.setOnEditorActionListener(listener);
  }

  public void addTextChangeListener(final TextWatcher watcher) {
    passwordInput.addTextChangedListener(watcher);
  }

  public void setFocusChangeListener(View.OnFocusChangeListener listener) {
    passwordInput.setOnFocusChangeListener(listener);
  }

}
