/*
 * Looks up a SavePopup's three state layouts and its save button by resource id, stores them in
 * the popup's fields, and sends save-button clicks to the popup's OnClickSaveButton through a
 * debouncing listener. The one-argument constructor searches the popup's own view tree. unbind
 * clears those fields and the click listener, and it works once only.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SavePopup_ViewBinding implements Unbinder {
  private SavePopup target;

  private View view7f0a0731;

  @UiThread
  public SavePopup_ViewBinding(SavePopup target) {
    // The popup is its own source, so every id below must be found inside the popup itself.
    this(target, target);
  }

  @UiThread
  public SavePopup_ViewBinding(final SavePopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has the wrong type; the quoted text
    // names the field in that error.
    target.saveView = Utils.findRequiredViewAsType(source, R.id.save_option_view, "field 'saveView'", LinearLayout.class);
    target.savingView = Utils.findRequiredViewAsType(source, R.id.saving_view, "field 'savingView'", LinearLayout.class);
    target.savedView = Utils.findRequiredViewAsType(source, R.id.saved_view, "field 'savedView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'OnClickSaveButton'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    // Kept so unbind can remove the listener from the same button.
    view7f0a0731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSaveButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SavePopup target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveView = null;
    target.savingView = null;
    target.savedView = null;
    target.saveButton = null;

    // Removing the listener drops the anonymous listener's hold on the popup.
    view7f0a0731.setOnClickListener(null);
    view7f0a0731 = null;
  }
}
