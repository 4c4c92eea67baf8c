/*
 * Binds CameraInstallNewLocationScreen's page body, location name EditText, character-count text
 * and ButtonWithLoading next button into its fields. The name field gets a TextWatcher that calls
 * locationNameOnTextChanged on each edit. The field view and its watcher are kept here so unbind
 * can remove that watcher after nulling the four fields; a second unbind throws.
 */
package com.normetra.mobile.views.camera_settings_screens;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.ButtonWithLoading;

public class CameraInstallNewLocationScreen_ViewBinding implements Unbinder {
  private CameraInstallNewLocationScreen target;

  private View view7f09031d;

  private TextWatcher view7f09031dTextWatcher;

  @UiThread
  public CameraInstallNewLocationScreen_ViewBinding(CameraInstallNewLocationScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallNewLocationScreen_ViewBinding(final CameraInstallNewLocationScreen target,
      View source) {
    this.target = target;

    View view;
    target.pageBody = Utils.findRequiredViewAsType(source, R.id.page_body, "field 'pageBody'", TextView.class);
    // One lookup serves both the field and the text-change method, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.camera_install_new_location_name, "field 'locationNameField' and method 'locationNameOnTextChanged'");
    // castView fails unless the found view is an EditText.
    target.locationNameField = Utils.castView(view, R.id.camera_install_new_location_name, "field 'locationNameField'", EditText.class);
    view7f09031d = view;
    view7f09031dTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires for every change, including programmatic setText, and passes no arguments, so the
        // screen reads the field itself.
        target.locationNameOnTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09031dTextWatcher);
    target.nameCharacterCount = Utils.findRequiredViewAsType(source, R.id.camera_install_name_limit, "field 'nameCharacterCount'", TextView.class);
    // The id must point to a ButtonWithLoading, or the typed lookup fails.
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.camera_install_new_location_next, "field 'buttonNext'", ButtonWithLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallNewLocationScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageBody = null;
    target.locationNameField = null;
    target.nameCharacterCount = null;
    target.buttonNext = null;

    ((TextView) view7f09031d).removeTextChangedListener(view7f09031dTextWatcher);
    view7f09031dTextWatcher = null;
    view7f09031d = null;
  }
}
