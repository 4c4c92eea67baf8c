/*
 * Connects the activity's @BindView fields to views in its layout. The constructor finds each view
 * by id under a root view, checks its type and writes it straight into the target's field, and
 * unbind later clears those fields. The binding holds the activity in target between the two
 * calls, and unbind may run only once.
 */
package com.normetra.mobile.views.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class DebugForceOnboardingCardActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this field and unbind clears it, so a null value marks the binding as
   * already released.
   */
  private DebugForceOnboardingCardActivity target;

  public DebugForceOnboardingCardActivity_ViewBinding(DebugForceOnboardingCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is not found under
   * source or the view is not of the given class, and the quoted field name only feeds that error
   * message. Fields are assigned one after another, so a failure part-way leaves the earlier
   * fields set and the later ones null.
   */
  public DebugForceOnboardingCardActivity_ViewBinding(DebugForceOnboardingCardActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.forceOnboardingRadioGroup = Utils.findRequiredViewAsType(source, R.id.force_onboarding_radio_group, "field 'forceOnboardingRadioGroup'", RadioGroup.class);
    target.forceIncompleteProfileButton = Utils.findRequiredViewAsType(source, R.id.force_incomplete_profile, "field 'forceIncompleteProfileButton'", RadioButton.class);
    target.forceFinishSystemSetupButton = Utils.findRequiredViewAsType(source, R.id.force_finish_system_setup, "field 'forceFinishSystemSetupButton'", RadioButton.class);
    target.forceFinishCameraSetupButton = Utils.findRequiredViewAsType(source, R.id.force_finish_camera_setup, "field 'forceFinishCameraSetupButton'", RadioButton.class);
    target.forceDashboardSurveyButton = Utils.findRequiredViewAsType(source, R.id.force_survey, "field 'forceDashboardSurveyButton'", RadioButton.class);
    target.forceConnectWifiButton = Utils.findRequiredViewAsType(source, R.id.force_connect_wifi, "field 'forceConnectWifiButton'", RadioButton.class);
    target.forceAlarmNotificationsButton = Utils.findRequiredViewAsType(source, R.id.force_alarm_notifications, "field 'forceAlarmNotificationsButton'", RadioButton.class);
    target.forceReferralsButton = Utils.findRequiredViewAsType(source, R.id.force_referrals, "field 'forceReferralsButton'", RadioButton.class);
    target.forceVideoVerificationButton = Utils.findRequiredViewAsType(source, R.id.force_video_verification, "field 'forceVideoVerificationButton'", RadioButton.class);
    target.forceSecondaryPrimaryButton = Utils.findRequiredViewAsType(source, R.id.force_second_primary, "field 'forceSecondaryPrimaryButton'", RadioButton.class);
    target.forceHippoOfferButton = Utils.findRequiredViewAsType(source, R.id.force_hippo_offer, "field 'forceHippoOfferButton'", RadioButton.class);
    target.forceWidgetButton = Utils.findRequiredViewAsType(source, R.id.force_widget, "field 'forceWidgetButton'", RadioButton.class);
    target.forceArmingRemindersButton = Utils.findRequiredViewAsType(source, R.id.arming_reminders, "field 'forceArmingRemindersButton'", RadioButton.class);
    target.forceMfaSetUpButton = Utils.findRequiredViewAsType(source, R.id.force_mfa_setup, "field 'forceMfaSetUpButton'", RadioButton.class);
    target.forceNoneButton = Utils.findRequiredViewAsType(source, R.id.force_none, "field 'forceNoneButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DebugForceOnboardingCardActivity target = this.target;
    // The field is read into a local and cleared before the views are released, so a second unbind
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected along with the window, and after this
    // every one of these fields in the activity reads as null.
    target.toolbar = null;
    target.forceOnboardingRadioGroup = null;
    target.forceIncompleteProfileButton = null;
    target.forceFinishSystemSetupButton = null;
    target.forceFinishCameraSetupButton = null;
    target.forceDashboardSurveyButton = null;
    target.forceConnectWifiButton = null;
    target.forceAlarmNotificationsButton = null;
    target.forceReferralsButton = null;
    target.forceVideoVerificationButton = null;
    target.forceSecondaryPrimaryButton = null;
    target.forceHippoOfferButton = null;
    target.forceWidgetButton = null;
    target.forceArmingRemindersButton = null;
    target.forceMfaSetUpButton = null;
    target.forceNoneButton = null;
  }
}
