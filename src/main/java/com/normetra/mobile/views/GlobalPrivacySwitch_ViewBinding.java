/*
 * Connects GlobalPrivacySwitch's text, switch and progress fields to views found by id, and routes
 * the switch's checked changes into the target's switchCheckChanged. The switch view is kept in
 * its own field so that unbind can detach that listener after the target's fields are cleared.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GlobalPrivacySwitch_ViewBinding implements Unbinder {
  private GlobalPrivacySwitch target;

  private View controlsSwitchView;

  @UiThread
  public GlobalPrivacySwitch_ViewBinding(GlobalPrivacySwitch target) {
    this(target, target);
  }

  @UiThread
  public GlobalPrivacySwitch_ViewBinding(final GlobalPrivacySwitch target, View source) {
    this.target = target;

    target.controlsText = Utils.findRequiredViewAsType(source, R.id.controls_text, "field 'controlsText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.controls_switch, "field 'controlsSwitch' and method 'switchCheckChanged'");
    target.controlsSwitch = Utils.castView(view, R.id.controls_switch, "field 'controlsSwitch'", SwitchCompat.class);
    controlsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.switchCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "switchCheckChanged", 0, SwitchCompat.class), isChecked);
      }
    });
    target.controlsProgress = Utils.findRequiredViewAsType(source, R.id.controls_progress, "field 'controlsProgress'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalPrivacySwitch target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlsText = null;
    target.controlsSwitch = null;
    target.controlsProgress = null;

    ((CompoundButton) controlsSwitchView).setOnCheckedChangeListener(null);
    controlsSwitchView = null;
  }
}
