/*
 * Fills PINPage's six view fields by looking each id up under a source view, each lookup required
 * and checked against its type, and clears them again on unbind.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.views.SavePopup;

public class PINPage_ViewBinding implements Unbinder {
  private PINPage target;

  @UiThread
  public PINPage_ViewBinding(PINPage target) {
    // Uses the page itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public PINPage_ViewBinding(PINPage target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or its view has another type; the quoted
    // field name goes into that error message.
    target.duressPinPreview = Utils.findRequiredViewAsType(source, R.id.textView_duress_pin_preview, "field 'duressPinPreview'", TextView.class);
    target.duressPinAsterisks = Utils.findRequiredViewAsType(source, R.id.imageView_duress_asterisks, "field 'duressPinAsterisks'", ImageView.class);
    target.customPinPreview = Utils.findRequiredViewAsType(source, R.id.textView_custom_pin_preview, "field 'customPinPreview'", TextView.class);
    target.customPinList = Utils.findRequiredViewAsType(source, R.id.linearLayout_custom_pins, "field 'customPinList'", LinearLayout.class);
    target.lastUpdatedTextView = Utils.findRequiredViewAsType(source, R.id.pins_last_updated_info, "field 'lastUpdatedTextView'", TextView.class);
    target.savedPopup = Utils.findRequiredViewAsType(source, R.id.pin_page_saved_popup, "field 'savedPopup'", SavePopup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PINPage target = this.target;
    // A second unbind throws, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duressPinPreview = null;
    target.duressPinAsterisks = null;
    target.customPinPreview = null;
    target.customPinList = null;
    target.lastUpdatedTextView = null;
    target.savedPopup = null;
  }
}
