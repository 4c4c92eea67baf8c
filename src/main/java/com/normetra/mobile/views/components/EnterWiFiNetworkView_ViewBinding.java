package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

/**
 * Connects EnterWiFiNetworkView to its layout by finding the network, password and connect views
 * by id and assigning them into the view's fields. unbind sets those fields back to null and
 * throws if called a second time.
 */
public class EnterWiFiNetworkView_ViewBinding implements Unbinder {
  private EnterWiFiNetworkView target;

  @UiThread
  public EnterWiFiNetworkView_ViewBinding(EnterWiFiNetworkView target) {
    // The view is its own source, so the lookups search its own inflated layout.
    this(target, target);
  }

  @UiThread
  public EnterWiFiNetworkView_ViewBinding(EnterWiFiNetworkView target, View source) {
    this.target = target;

    target.network = Utils.findRequiredViewAsType(source, R.id.editText_wifi_ssid_entry, "field 'network'", TextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.editText_wifi_password_entry, "field 'password'", TextInputEditText.class);
    target.connect = Utils.findRequiredViewAsType(source, R.id.button_wifi_connect, "field 'connect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterWiFiNetworkView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.network = null;
    target.password = null;
    target.connect = null;
  }
}
