/*
 * Connects and disconnects the activity's view fields. The first constructor resolves the views
 * from the window's decor view, and the second looks up each id under the given root and casts it
 * to the field's type. unbind nulls the stored target and then every bound field, and a second
 * call throws instead of repeating the work.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.views.camera_subscription_screens.CameraSubscriptionChooseCamerasPage;
import com.normetra.mobile.views.camera_subscription_screens.CameraSubscriptionChoosePaymentsPage;
import com.normetra.mobile.views.camera_subscription_screens.CameraSubscriptionOverviewPage;
import com.normetra.mobile.views.camera_subscription_screens.EnableVisualVerificationPage;
import com.normetra.mobile.views.camera_subscription_screens.SubscriptionFlowControls;

public class CameraSubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private CameraSubscriptionActivity target;

  @UiThread
  public CameraSubscriptionActivity_ViewBinding(CameraSubscriptionActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraSubscriptionActivity_ViewBinding(CameraSubscriptionActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or of the wrong type. The quoted field name
    // identifies which field in the resulting error.
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'loadingSpinner'", ProgressBar.class);
    target.overviewPage = Utils.findRequiredViewAsType(source, R.id.camera_subscription_overview_page, "field 'overviewPage'", CameraSubscriptionOverviewPage.class);
    target.chooseCamerasPage = Utils.findRequiredViewAsType(source, R.id.camera_subscription_choose_cameras_page, "field 'chooseCamerasPage'", CameraSubscriptionChooseCamerasPage.class);
    target.controlsView = Utils.findRequiredViewAsType(source, R.id.camera_subscription_flow_controls, "field 'controlsView'", SubscriptionFlowControls.class);
    target.creditCardActionView = Utils.findRequiredViewAsType(source, R.id.camera_subscription_credit_card_action_view, "field 'creditCardActionView'", CreditCardActionView.class);
    target.choosePaymentsPage = Utils.findRequiredViewAsType(source, R.id.camera_subscription_choose_payments_page, "field 'choosePaymentsPage'", CameraSubscriptionChoosePaymentsPage.class);
    target.enableVisualVerificationPage = Utils.findRequiredViewAsType(source, R.id.camera_subscription_enable_visual_verification_page, "field 'enableVisualVerificationPage'", EnableVisualVerificationPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraSubscriptionActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references leaves the activity holding none of the bound views.
    target.loadingSpinner = null;
    target.overviewPage = null;
    target.chooseCamerasPage = null;
    target.controlsView = null;
    target.creditCardActionView = null;
    target.choosePaymentsPage = null;
    target.enableVisualVerificationPage = null;
  }
}
