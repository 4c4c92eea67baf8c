/*
 * Binds the camera list section, summary text, upgrade button and access section of the list page,
 * and sends upgrade button clicks to onClickUpgrade. Unbind undoes both the field assignments and
 * the click wiring.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class CameraSettingsListPage_ViewBinding implements Unbinder {
  private CameraSettingsListPage target;

  private View view7f0a0235;

  public CameraSettingsListPage_ViewBinding(CameraSettingsListPage target) {
    this(target, target);
  }

  public CameraSettingsListPage_ViewBinding(final CameraSettingsListPage target, View source) {
    this.target = target;

    target.cameraListSection = Utils.findRequiredViewAsType(source, R.id.cameras_list_section, "field 'cameraListSection'", SectionViewGroup.class);
    target.cameraSubscriptionSummaryText = Utils.findRequiredViewAsType(source, R.id.camera_subscription_summary_text, "field 'cameraSubscriptionSummaryText'", TextView.class);
    // The upgrade button is both a field and a click target. It is found once as a View and then
    // cast, and the untyped reference is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.camera_subscription_upgrade_button, "field 'cameraSubscriptionUpgradeButton' and method 'onClickUpgrade'");
    // castView fails with the quoted field description if the view found is not a Button.
    target.cameraSubscriptionUpgradeButton = Utils.castView(view, R.id.camera_subscription_upgrade_button, "field 'cameraSubscriptionUpgradeButton'", Button.class);
    view7f0a0235 = view;
    // Debouncing drops a fast second tap, so onClickUpgrade, which starts an activity, does not
    // run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpgrade();
      }
    });
    // Like the earlier lookups, this one fails at construction if the layout lacks the id.
    target.cameraAccessSection = Utils.findRequiredViewAsType(source, R.id.camera_access_section, "field 'cameraAccessSection'", SectionViewGroup.class);
  }

  @Override
  public void unbind() {
    CameraSettingsListPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraListSection = null;
    target.cameraSubscriptionSummaryText = null;
    target.cameraSubscriptionUpgradeButton = null;
    target.cameraAccessSection = null;

    // Removing the listener drops the target it captured, so a click after unbind cannot call into
    // the page.
    view7f0a0235.setOnClickListener(null);
    view7f0a0235 = null;
  }
}
