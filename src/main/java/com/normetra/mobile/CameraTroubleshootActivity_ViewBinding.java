/*
 * Binds the Butter Knife views for the troubleshooting screen. The constructor finds the four
 * light ImageViews and the support button in the root view and assigns them to the activity's
 * fields. It also attaches a debouncing click listener that forwards taps to onClickCallSupport.
 * The button view is kept so unbind can detach that listener. unbind nulls all five fields, and a
 * second call throws.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraTroubleshootActivity_ViewBinding implements Unbinder {
  private CameraTroubleshootActivity target;

  /**
   * Keeps the support button so unbind can remove its click listener.
   */
  private View view2131296529;

  @UiThread
  public CameraTroubleshootActivity_ViewBinding(CameraTroubleshootActivity target) {
    // The decor view serves as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraTroubleshootActivity_ViewBinding(final CameraTroubleshootActivity target, View source) {
    this.target = target;

    target.cameraTroubleshootBlueBlink = Utils.findRequiredViewAsType(source, R.id.camera_troubleshoot_blue_blink, "field 'cameraTroubleshootBlueBlink'", ImageView.class);
    target.cameraTroubleshootWhiteBlink = Utils.findRequiredViewAsType(source, R.id.camera_troubleshoot_white_blink, "field 'cameraTroubleshootWhiteBlink'", ImageView.class);
    target.cameraTroubleshootYellowBlink = Utils.findRequiredViewAsType(source, R.id.camera_troubleshoot_yellow_blink, "field 'cameraTroubleshootYellowBlink'", ImageView.class);
    target.cameraTroubleshootRedBlink = Utils.findRequiredViewAsType(source, R.id.camera_troubleshoot_red_blink, "field 'cameraTroubleshootRedBlink'", ImageView.class);
    View view;
    // The button is looked up once and then cast separately because it serves as both a field and
    // a click target. The description names both for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.camera_settings_details_troubleshoot_call_support, "field 'cameraTroubleshootCallSupport' and method 'onClickCallSupport'");
    target.cameraTroubleshootCallSupport = Utils.castView(view, R.id.camera_settings_details_troubleshoot_call_support, "field 'cameraTroubleshootCallSupport'", Button.class);
    view2131296529 = view;
    // The debouncing listener from Butter Knife drops rapid repeat taps, so one tap places one
    // support call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallSupport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraTroubleshootActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraTroubleshootBlueBlink = null;
    target.cameraTroubleshootWhiteBlink = null;
    target.cameraTroubleshootYellowBlink = null;
    target.cameraTroubleshootRedBlink = null;
    target.cameraTroubleshootCallSupport = null;

    // Detaches the listener so the button no longer calls back into the activity after unbinding.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
