/*
 * Binds CameraInstallChooseNameScreen's header, its two SensorSettingsSection lists of camera
 * names and the connected Wi-Fi text into the screen's fields. It also gives the different-Wi-Fi
 * button a click listener that calls onClickDifferentWifi. unbind nulls the fields, detaches that
 * listener and can run only once.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.components.SensorSettingsSection;

public class CameraInstallChooseNameScreen_ViewBinding implements Unbinder {
  private CameraInstallChooseNameScreen target;

  /**
   * Keeps the different-Wi-Fi button, which the screen has no field for, so that unbind can remove
   * its listener.
   */
  private View view7f090443;

  @UiThread
  public CameraInstallChooseNameScreen_ViewBinding(CameraInstallChooseNameScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallChooseNameScreen_ViewBinding(final CameraInstallChooseNameScreen target, View source) {
    this.target = target;

    View view;
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    target.commonlyUsedNamesSection = Utils.findRequiredViewAsType(source, R.id.camera_names_commonly_used_section, "field 'commonlyUsedNamesSection'", SensorSettingsSection.class);
    target.moreNamesSection = Utils.findRequiredViewAsType(source, R.id.camera_names_more_section, "field 'moreNamesSection'", SensorSettingsSection.class);
    target.connectedWifiText = Utils.findRequiredViewAsType(source, R.id.connected_wifi_text, "field 'connectedWifiText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.different_wifi_button, "method 'onClickDifferentWifi'");
    view7f090443 = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a quick double tap calls the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDifferentWifi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallChooseNameScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.commonlyUsedNamesSection = null;
    target.moreNamesSection = null;
    target.connectedWifiText = null;

    // Removing the listener stops the anonymous class, which holds the screen, from staying
    // reachable through the button after unbinding.
    view7f090443.setOnClickListener(null);
    view7f090443 = null;
  }
}
