/*
 * Finds the chevron, the location section, the dropdown and the house image of a
 * PropertySelectorView by id and assigns them to its fields; unbind sets them back to null. When
 * built with one argument, it searches the view's own children.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PropertySelectorView_ViewBinding implements Unbinder {
  private PropertySelectorView target;

  @UiThread
  public PropertySelectorView_ViewBinding(PropertySelectorView target) {
    this(target, target);
  }

  @UiThread
  public PropertySelectorView_ViewBinding(PropertySelectorView target, View source) {
    this.target = target;

    target.chevron = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'chevron'", ImageView.class);
    // The id must resolve to a SensorSettingsSection, or binding fails with an exception naming
    // locationsBox.
    target.locationsBox = Utils.findRequiredViewAsType(source, R.id.locations_box, "field 'locationsBox'", SensorSettingsSection.class);
    target.dropdown = Utils.findRequiredViewAsType(source, R.id.properties_dropdown, "field 'dropdown'", LinearLayout.class);
    target.houseView = Utils.findRequiredViewAsType(source, R.id.house_view, "field 'houseView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertySelectorView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, show, hide and initUser would run into null fields.
    target.chevron = null;
    target.locationsBox = null;
    target.dropdown = null;
    target.houseView = null;
  }
}
