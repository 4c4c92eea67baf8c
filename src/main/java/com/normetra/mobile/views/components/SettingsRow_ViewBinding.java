/*
 * Assigns SettingsRow's value and name text views from the inflated subclass layout when
 * SettingsRow.init calls ButterKnife.bind, and nulls them on unbind. Both ids are required, so
 * binding throws if a subclass layout lacks either one.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SettingsRow_ViewBinding implements Unbinder {
  private SettingsRow target;

  @UiThread
  public SettingsRow_ViewBinding(SettingsRow target) {
    this(target, target);
  }

  @UiThread
  public SettingsRow_ViewBinding(SettingsRow target, View source) {
    this.target = target;

    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.textview_settings_value, "field 'valueTextView'", TextView.class);
    target.settingNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_setting_name, "field 'settingNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsRow target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTextView = null;
    target.settingNameTextView = null;
  }
}
