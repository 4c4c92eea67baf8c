/*
 * Finds the radio button and two text views of a BaseStationPickerEntry by id and stores them in
 * the entry's package-visible fields; unbind clears them again. The single-argument form searches
 * the entry itself, so it must run after the entry's children have been inflated, as
 * onFinishInflate ensures.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class BaseStationPickerEntry_ViewBinding implements Unbinder {
  private BaseStationPickerEntry target;

  @UiThread
  public BaseStationPickerEntry_ViewBinding(BaseStationPickerEntry target) {
    this(target, target);
  }

  @UiThread
  public BaseStationPickerEntry_ViewBinding(BaseStationPickerEntry target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton_base_station_picker, "field 'radioButton'", RadioButton.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.textView_base_station_description, "field 'descriptionView'", TextView.class);
    target.serialView = Utils.findRequiredViewAsType(source, R.id.textView_base_station_serial, "field 'serialView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStationPickerEntry target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.descriptionView = null;
    target.serialView = null;
  }
}
