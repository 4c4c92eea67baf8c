/*
 * Looks up each annotated child of an ActivityMonitoringTest by id and stores it in the target's
 * fields, then clears those fields on unbind. A missing id or a wrong view type fails inside
 * findRequiredViewAsType, and the quoted field name is used in its message.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivityMonitoringTest_ViewBinding implements Unbinder {
  private ActivityMonitoringTest target;

  @UiThread
  public ActivityMonitoringTest_ViewBinding(ActivityMonitoringTest target) {
    // Using the target as its own source means ids are searched among its inflated children, so
    // the layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public ActivityMonitoringTest_ViewBinding(ActivityMonitoringTest target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.info_title_text, "field 'titleView'", TextView.class);
    target.thirtyDayTextView = Utils.findRequiredViewAsType(source, R.id.thirty_day_text, "field 'thirtyDayTextView'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.info_action_button, "field 'actionButtonView'", Button.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.info_value_text, "field 'valueView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.info_arrow, "field 'arrowView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMonitoringTest target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.thirtyDayTextView = null;
    target.relativeLayout = null;
    target.actionButtonView = null;
    target.valueView = null;
    target.arrowView = null;
  }
}
