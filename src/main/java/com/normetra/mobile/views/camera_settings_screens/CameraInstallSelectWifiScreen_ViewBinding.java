/*
 * Binds eight views of CameraInstallSelectWifiScreen: the header, the frequency note, a section of
 * found Wi-Fi networks, a section for another network, a dead-end block with its description and
 * action button, and a loading spinner. Only fields are set and no listeners are attached. unbind
 * therefore just nulls each field, and it throws if called again.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.components.SensorSettingsSection;

public class CameraInstallSelectWifiScreen_ViewBinding implements Unbinder {
  private CameraInstallSelectWifiScreen target;

  @UiThread
  public CameraInstallSelectWifiScreen_ViewBinding(
      CameraInstallSelectWifiScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallSelectWifiScreen_ViewBinding(
      CameraInstallSelectWifiScreen target, View source) {
    this.target = target;

    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    target.frequencyNote = Utils.findRequiredViewAsType(source, R.id.frequency_note, "field 'frequencyNote'", TextView.class);
    target.wifiListSection = Utils.findRequiredViewAsType(source, R.id.wifi_items_section, "field 'wifiListSection'", SensorSettingsSection.class);
    target.otherNetworkSection = Utils.findRequiredViewAsType(source, R.id.other_network_section, "field 'otherNetworkSection'", SensorSettingsSection.class);
    // deadEndBlock is fetched as a plain View with no type check, so any view type works for that
    // id.
    target.deadEndBlock = Utils.findRequiredView(source, R.id.dead_end_block, "field 'deadEndBlock'");
    target.deadEndDescription = Utils.findRequiredViewAsType(source, R.id.dead_end_description, "field 'deadEndDescription'", TextView.class);
    target.deadEndActionButton = Utils.findRequiredViewAsType(source, R.id.dead_end_action_button, "field 'deadEndActionButton'", Button.class);
    // Every lookup here is required: a layout lacking any of these ids fails binding with an error
    // naming the quoted field.
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallSelectWifiScreen target = this.target;
    // target is cleared before the fields, so a repeat call throws instead of touching a screen
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.frequencyNote = null;
    target.wifiListSection = null;
    target.otherNetworkSection = null;
    target.deadEndBlock = null;
    target.deadEndDescription = null;
    target.deadEndActionButton = null;
    target.loadingSpinner = null;
  }
}
