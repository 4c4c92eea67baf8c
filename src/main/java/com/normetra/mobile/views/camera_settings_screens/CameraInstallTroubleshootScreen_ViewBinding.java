/*
 * Binds the troubleshoot screen's eight view fields to views found by id and nulls them on unbind.
 * It registers no listeners, because the screen attaches its own click handlers after binding.
 * unbind may run only once.
 */
package com.normetra.mobile.views.camera_settings_screens;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallTroubleshootScreen_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks this binding as cleared.
   */
  private CameraInstallTroubleshootScreen target;

  /**
   * Searches the screen's own hierarchy, which works because the screen inflates its layout into
   * itself before binding.
   */
  @UiThread
  public CameraInstallTroubleshootScreen_ViewBinding(CameraInstallTroubleshootScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallTroubleshootScreen_ViewBinding(CameraInstallTroubleshootScreen target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class.
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    target.lightStatesTitle = Utils.findRequiredViewAsType(source, R.id.light_states_title, "field 'lightStatesTitle'", TextView.class);
    target.redLightIcon = Utils.findRequiredViewAsType(source, R.id.red_light_icon, "field 'redLightIcon'", ImageView.class);
    target.redBlinkBullet1 = Utils.findRequiredViewAsType(source, R.id.retry_connecting_blurb, "field 'redBlinkBullet1'", TextView.class);
    target.wifiExtenderBlurb1 = Utils.findRequiredViewAsType(source, R.id.wifi_extender_blurb1, "field 'wifiExtenderBlurb1'", TextView.class);
    target.wifiExtenderBlurb2 = Utils.findRequiredViewAsType(source, R.id.wifi_extender_blurb2, "field 'wifiExtenderBlurb2'", TextView.class);
    target.callSupportBlinker = Utils.findRequiredViewAsType(source, R.id.yellow_light_icon, "field 'callSupportBlinker'", ImageView.class);
    target.callSupportButton = Utils.findRequiredViewAsType(source, R.id.contact_normetra_link, "field 'callSupportButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallTroubleshootScreen target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.lightStatesTitle = null;
    target.redLightIcon = null;
    target.redBlinkBullet1 = null;
    target.wifiExtenderBlurb1 = null;
    target.wifiExtenderBlurb2 = null;
    target.callSupportBlinker = null;
    target.callSupportButton = null;
  }
}
