/*
 * Assigns a SensorSettingsSection's title and content views from its own inflated layout and
 * clears both fields on unbind. unbind may be called only once; a second call throws.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SensorSettingsSection_ViewBinding implements Unbinder {
  private SensorSettingsSection target;

  @UiThread
  public SensorSettingsSection_ViewBinding(SensorSettingsSection target) {
    this(target, target);
  }

  @UiThread
  public SensorSettingsSection_ViewBinding(SensorSettingsSection target, View source) {
    this.target = target;

    // Both ids are required, so binding fails if the layout lacks either view.
    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
    target.sectionContent = Utils.findRequiredViewAsType(source, R.id.section_content, "field 'sectionContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorSettingsSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.sectionContent = null;
  }
}
