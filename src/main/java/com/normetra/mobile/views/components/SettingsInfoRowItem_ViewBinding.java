/*
 * Connects the six view fields of a SettingsInfoRowItem to the children with matching ids, and
 * clears them again on unbind. ButterKnife.bind(this) in SettingsInfoRowItem.init finds this class
 * by its name. Every lookup happens once, in the constructor, and a missing child or a child of
 * the wrong type throws at bind time.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.SwitchWithLabel;

public class SettingsInfoRowItem_ViewBinding implements Unbinder {
  private SettingsInfoRowItem target;

  @UiThread
  public SettingsInfoRowItem_ViewBinding(SettingsInfoRowItem target) {
    // Uses the row itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public SettingsInfoRowItem_ViewBinding(SettingsInfoRowItem target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.info_title_text, "field 'titleView'", TextView.class);
    target.detailsView = Utils.findRequiredViewAsType(source, R.id.info_details_text, "field 'detailsView'", TextView.class);
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.info_action_button, "field 'actionButtonView'", Button.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.info_value_text, "field 'valueView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.info_arrow, "field 'arrowView'", ImageView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.info_switch, "field 'switchView'", SwitchWithLabel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsInfoRowItem target = this.target;
    // unbind works only once: a second call throws because target is already null. Afterwards the
    // row's view fields are null, so its setters would throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.detailsView = null;
    target.actionButtonView = null;
    target.valueView = null;
    target.arrowView = null;
    target.switchView = null;
  }
}
