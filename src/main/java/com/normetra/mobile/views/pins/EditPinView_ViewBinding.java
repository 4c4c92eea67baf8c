/*
 * Connects EditPinView's annotated fields to the views in its inflated layout. The constructor
 * looks up each id under source and assigns the result straight to the field, which is why those
 * fields are not private; a missing view or a wrong type throws. unbind nulls the fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.normetra.mobile.views.pins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class EditPinView_ViewBinding implements Unbinder
{
  private EditPinView target;

  @UiThread
  public EditPinView_ViewBinding(EditPinView target)
  {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public EditPinView_ViewBinding(EditPinView target, View source)
  {
    this.target = target;

    target.editPinsSection = Utils.findRequiredViewAsType(source, R.id.section_edit_pins, "field 'editPinsSection'", SectionViewGroup.class);
    target.helperText = Utils.findRequiredViewAsType(source, R.id.pins_helper_text, "field 'helperText'", TextView.class);
    target.removePinButton = Utils.findRequiredViewAsType(source, R.id.button_remove_custom_pin, "field 'removePinButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    EditPinView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPinsSection = null;
    target.helperText = null;
    target.removePinButton = null;
  }
}
