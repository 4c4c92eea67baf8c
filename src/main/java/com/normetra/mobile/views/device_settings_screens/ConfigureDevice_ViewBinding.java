/*
 * Connects ConfigureDevice to its layout: finds the section, the add button and the siren
 * instructions by id, assigns them to the view's fields and routes add-button clicks to
 * onClickAddDevice. unbind reverses all of this.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class ConfigureDevice_ViewBinding implements Unbinder {
  private ConfigureDevice target;

  private View addDeviceView;

  public ConfigureDevice_ViewBinding(ConfigureDevice target) {
    // The view itself is the root searched for the ids.
    this(target, target);
  }

  public ConfigureDevice_ViewBinding(ConfigureDevice target, View source) {
    this.target = target;

    View view;
    target.sensorConfigureSection = Utils.findRequiredViewAsType(source, R.id.sensor_configure_section, "field 'sensorConfigureSection'", SectionViewGroup.class);
    view = Utils.findRequiredView(source, R.id.button_add_device, "field 'addDevice' and method 'onClickAddDevice'");
    target.addDevice = Utils.castView(view, R.id.button_add_device, "field 'addDevice'", Button.class);
    addDeviceView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onClickAddDevice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice();
      }
    });
    target.sirenInstructions = Utils.findRequiredViewAsType(source, R.id.siren_instructions, "field 'sirenInstructions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfigureDevice target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorConfigureSection = null;
    target.addDevice = null;
    target.sirenInstructions = null;

    // addDeviceView is kept so its listener can still be removed here after the target's fields
    // are nulled.
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
