/*
 * Binds the text views and order-batteries button of a DeviceTroubleshoot by id, and attaches a
 * debounced click listener to the button that calls onClickOrderBatteries. unbind clears the
 * fields and the listener, and throws if called twice.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class DeviceTroubleshoot_ViewBinding implements Unbinder {
  private DeviceTroubleshoot target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131363425;

  /**
   * Uses the panel as its own search root, because it inflates its layout into itself.
   */
  public DeviceTroubleshoot_ViewBinding(DeviceTroubleshoot target) {
    this(target, target);
  }

  public DeviceTroubleshoot_ViewBinding(final DeviceTroubleshoot target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title'", TextView.class);
    target.description1 = Utils.findRequiredViewAsType(source, R.id.description_text1, "field 'description1'", TextView.class);
    target.description2 = Utils.findRequiredViewAsType(source, R.id.description_text2, "field 'description2'", TextView.class);
    // The button is found once. It serves both as the orderBatteries field, after a checked cast
    // to Button, and as the click target.
    view = Utils.findRequiredView(source, R.id.order_batteries_button, "field 'orderBatteries' and method 'onClickOrderBatteries'");
    target.orderBatteries = Utils.castView(view, R.id.order_batteries_button, "field 'orderBatteries'", Button.class);
    view2131363425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderBatteries();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTroubleshoot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description1 = null;
    target.description2 = null;
    target.orderBatteries = null;

    view2131363425.setOnClickListener(null);
    view2131363425 = null;
  }
}
