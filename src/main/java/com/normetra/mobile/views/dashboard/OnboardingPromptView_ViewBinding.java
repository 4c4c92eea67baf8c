/*
 * Connects OnboardingPromptView's @BindView fields to their views and can clear them again. The
 * constructor looks up each of the fourteen layout ids under a source view and assigns the result
 * to the matching protected field of the target. A missing view or a view of the wrong type fails
 * binding right away, with an exception that names the field. unbind nulls the same fields and can
 * be called only once.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class OnboardingPromptView_ViewBinding implements Unbinder {
  private OnboardingPromptView target;

  @UiThread
  public OnboardingPromptView_ViewBinding(OnboardingPromptView target) {
    // Single-argument form: the target view is also the root searched for the card ids, since
    // OnboardingPromptView inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public OnboardingPromptView_ViewBinding(OnboardingPromptView target, View source) {
    this.target = target;

    // The string is used only in the failure message. The lookup returns the view cast to the
    // requested type, so every card in the layout must implement OnboardingPrompt.
    target.alarmNotificationsOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.alarm_notifications_onboarding_card_view, "field 'alarmNotificationsOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.incompleteProfileOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.incomplete_profile_onboarding_card_view, "field 'incompleteProfileOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.finishSystemSetupOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.finish_system_setup_onboarding_card_view, "field 'finishSystemSetupOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.referralOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.referral_onboarding_card_view, "field 'referralOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.newDashboardSurveyOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.new_dashboard_survey_card_view, "field 'newDashboardSurveyOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.connectWifiOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.connect_wifi_onboarding_card_view, "field 'connectWifiOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.secondPrimaryContactOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.second_primary_contact_onboarding_card_view, "field 'secondPrimaryContactOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.systemStateWidgetOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.system_state_widget_card_view, "field 'systemStateWidgetOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.videoVerificationOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.video_verification_card_view, "field 'videoVerificationOnboardingCardView'", OnboardingPromptView.OnboardingPrompt.class);
    // This one is cast to FinishCameraSetupCardView to match its field's declared type, so that
    // layout id must hold that exact view class or a subclass.
    target.finishCameraSetupOnboardingCardView = Utils.findRequiredViewAsType(source, R.id.finish_camera_setup_card_view, "field 'finishCameraSetupOnboardingCardView'", FinishCameraSetupCardView.class);
    target.hippoOfferCardView = Utils.findRequiredViewAsType(source, R.id.hippo_offer_card_view, "field 'hippoOfferCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.mfaSetUpCardView = Utils.findRequiredViewAsType(source, R.id.setup_mfa_card_view, "field 'mfaSetUpCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.forceMfaSetUpCardView = Utils.findRequiredViewAsType(source, R.id.force_setup_mfa_card_view, "field 'forceMfaSetUpCardView'", OnboardingPromptView.OnboardingPrompt.class);
    target.armingRemindersCardView = Utils.findRequiredViewAsType(source, R.id.arming_reminders_card_view, "field 'armingRemindersCardView'", OnboardingPromptView.OnboardingPrompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingPromptView target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // view.
    this.target = null;

    // Only the bound card fields are cleared. The target's presenter and displayedOnboardingPrompt
    // are not touched here.
    target.alarmNotificationsOnboardingCardView = null;
    target.incompleteProfileOnboardingCardView = null;
    target.finishSystemSetupOnboardingCardView = null;
    target.referralOnboardingCardView = null;
    target.newDashboardSurveyOnboardingCardView = null;
    target.connectWifiOnboardingCardView = null;
    target.secondPrimaryContactOnboardingCardView = null;
    target.systemStateWidgetOnboardingCardView = null;
    target.videoVerificationOnboardingCardView = null;
    target.finishCameraSetupOnboardingCardView = null;
    target.hippoOfferCardView = null;
    target.mfaSetUpCardView = null;
    target.forceMfaSetUpCardView = null;
    target.armingRemindersCardView = null;
  }
}
