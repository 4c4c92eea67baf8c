/*
 * Holds typed references to fourteen dashboard card views from R.layout.onboarding_prompt_view,
 * each of a custom view class. inflate adds the layout's views to a container the caller supplies
 * and binds against that container, so getRoot returns the caller's ViewGroup. bind looks up each
 * card by ID in declaration order and constructs the binding only when all fourteen are present.
 * The first one not found aborts with NullPointerException naming its resource. Once built, the
 * binding's fields are final and each is non-null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.AlarmNotificationsOnboardingCardView;
import com.normetra.mobile.views.dashboard.ArmingRemindersCardView;
import com.normetra.mobile.views.dashboard.ConnectWifiOnboardingCardView;
import com.normetra.mobile.views.dashboard.DashboardSurveyOnboardingCardView;
import com.normetra.mobile.views.dashboard.FinishCameraSetupCardView;
import com.normetra.mobile.views.dashboard.FinishSystemSetupOnboardingCardView;
import com.normetra.mobile.views.dashboard.ForceMfaCardView;
import com.normetra.mobile.views.dashboard.HippoOfferCardView;
import com.normetra.mobile.views.dashboard.IncompleteProfileOnboardingCardView;
import com.normetra.mobile.views.dashboard.ReferralOnboardingCardView;
import com.normetra.mobile.views.dashboard.SecondPrimaryContactOnboardingCardView;
import com.normetra.mobile.views.dashboard.SetUpMfaRequestCardView;
import com.normetra.mobile.views.dashboard.SystemStateWidgetOnboardingCardView;
import com.normetra.mobile.views.dashboard.VideoVerificationOnboardingCardView;

import java.util.Objects;

public final class OnboardingPromptViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmNotificationsOnboardingCardView alarmNotificationsOnboardingCardView;

  @NonNull
  public final ArmingRemindersCardView armingRemindersCardView;

  @NonNull
  public final ConnectWifiOnboardingCardView connectWifiOnboardingCardView;

  @NonNull
  public final FinishCameraSetupCardView finishCameraSetupCardView;

  @NonNull
  public final FinishSystemSetupOnboardingCardView finishSystemSetupOnboardingCardView;

  /**
   * Typed as ForceMfaCardView but looked up under R.id.force_setup_mfa_card_view; the field name
   * follows the ID, not the class.
   */
  @NonNull
  public final ForceMfaCardView forceSetupMfaCardView;

  /**
   * Found under R.id.hippo_offer_card_view; like every field here it is assigned once in the
   * constructor.
   */
  @NonNull
  public final HippoOfferCardView hippoOfferCardView;

  @NonNull
  public final IncompleteProfileOnboardingCardView incompleteProfileOnboardingCardView;

  /**
   * Typed as DashboardSurveyOnboardingCardView while both the ID and the field carry a new_ prefix
   * that the class name lacks.
   */
  @NonNull
  public final DashboardSurveyOnboardingCardView newDashboardSurveyCardView;

  @NonNull
  public final ReferralOnboardingCardView referralOnboardingCardView;

  @NonNull
  public final SecondPrimaryContactOnboardingCardView secondPrimaryContactOnboardingCardView;

  /**
   * Typed as SetUpMfaRequestCardView, a different class from forceSetupMfaCardView and bound under
   * a different ID, so the two are separate cards.
   */
  @NonNull
  public final SetUpMfaRequestCardView setupMfaCardView;

  /**
   * Typed as SystemStateWidgetOnboardingCardView; the field name drops the Onboarding part that
   * the class name has.
   */
  @NonNull
  public final SystemStateWidgetOnboardingCardView systemStateWidgetCardView;

  /**
   * Typed as VideoVerificationOnboardingCardView, found last in bind under
   * R.id.video_verification_card_view.
   */
  @NonNull
  public final VideoVerificationOnboardingCardView videoVerificationCardView;

  /**
   * Private so that a binding exists only after bind has confirmed every card; parameters come in
   * the same order as the lookups.
   */
  private OnboardingPromptViewBinding(@NonNull View rootView,
      @NonNull AlarmNotificationsOnboardingCardView alarmNotificationsOnboardingCardView,
      @NonNull ArmingRemindersCardView armingRemindersCardView,
      @NonNull ConnectWifiOnboardingCardView connectWifiOnboardingCardView,
      @NonNull FinishCameraSetupCardView finishCameraSetupCardView,
      @NonNull FinishSystemSetupOnboardingCardView finishSystemSetupOnboardingCardView,
      @NonNull ForceMfaCardView forceSetupMfaCardView,
      @NonNull HippoOfferCardView hippoOfferCardView,
      @NonNull IncompleteProfileOnboardingCardView incompleteProfileOnboardingCardView,
      @NonNull DashboardSurveyOnboardingCardView newDashboardSurveyCardView,
      @NonNull ReferralOnboardingCardView referralOnboardingCardView,
      @NonNull SecondPrimaryContactOnboardingCardView secondPrimaryContactOnboardingCardView,
      @NonNull SetUpMfaRequestCardView setupMfaCardView,
      @NonNull SystemStateWidgetOnboardingCardView systemStateWidgetCardView,
      @NonNull VideoVerificationOnboardingCardView videoVerificationCardView) {
    this.rootView = rootView;
    this.alarmNotificationsOnboardingCardView = alarmNotificationsOnboardingCardView;
    this.armingRemindersCardView = armingRemindersCardView;
    this.connectWifiOnboardingCardView = connectWifiOnboardingCardView;
    this.finishCameraSetupCardView = finishCameraSetupCardView;
    this.finishSystemSetupOnboardingCardView = finishSystemSetupOnboardingCardView;
    this.forceSetupMfaCardView = forceSetupMfaCardView;
    this.hippoOfferCardView = hippoOfferCardView;
    this.incompleteProfileOnboardingCardView = incompleteProfileOnboardingCardView;
    this.newDashboardSurveyCardView = newDashboardSurveyCardView;
    this.referralOnboardingCardView = referralOnboardingCardView;
    this.secondPrimaryContactOnboardingCardView = secondPrimaryContactOnboardingCardView;
    this.setupMfaCardView = setupMfaCardView;
    this.systemStateWidgetCardView = systemStateWidgetCardView;
    this.videoVerificationCardView = videoVerificationCardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the two-argument inflate below attaches to parent; a null here
    // would otherwise yield a detached hierarchy and a later failure inside bind.
    Objects.requireNonNull(parent, "parent");
    // Given a non-null root, LayoutInflater.inflate(int, ViewGroup) adds the inflated views to
    // parent and returns parent, so the result is ignored.
    inflater.inflate(R.layout.onboarding_prompt_view, parent);
    // parent is now the binding's root, and its descendant search finds the cards just added.
    return bind(parent);
  }

  @NonNull
  public static OnboardingPromptViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves it on the first card not found, and
    // the code after the block reports exactly that ID.
    missingId: {
      // Lookup order matches the constructor's parameter order. Reordering the lookups changes
      // which ID is reported when several are absent, but not the result when all exist.
      id = R.id.alarm_notifications_onboarding_card_view;
      AlarmNotificationsOnboardingCardView alarmNotificationsOnboardingCardView = rootView.findViewById(id);
      if (alarmNotificationsOnboardingCardView == null) {
        break missingId;
      }

      id = R.id.arming_reminders_card_view;
      ArmingRemindersCardView armingRemindersCardView = rootView.findViewById(id);
      if (armingRemindersCardView == null) {
        break missingId;
      }

      id = R.id.connect_wifi_onboarding_card_view;
      ConnectWifiOnboardingCardView connectWifiOnboardingCardView = rootView.findViewById(id);
      if (connectWifiOnboardingCardView == null) {
        break missingId;
      }

      id = R.id.finish_camera_setup_card_view;
      FinishCameraSetupCardView finishCameraSetupCardView = rootView.findViewById(id);
      if (finishCameraSetupCardView == null) {
        break missingId;
      }

      id = R.id.finish_system_setup_onboarding_card_view;
      FinishSystemSetupOnboardingCardView finishSystemSetupOnboardingCardView = rootView.findViewById(id);
      if (finishSystemSetupOnboardingCardView == null) {
        break missingId;
      }

      id = R.id.force_setup_mfa_card_view;
      ForceMfaCardView forceSetupMfaCardView = rootView.findViewById(id);
      if (forceSetupMfaCardView == null) {
        break missingId;
      }

      id = R.id.hippo_offer_card_view;
      HippoOfferCardView hippoOfferCardView = rootView.findViewById(id);
      if (hippoOfferCardView == null) {
        break missingId;
      }

      id = R.id.incomplete_profile_onboarding_card_view;
      IncompleteProfileOnboardingCardView incompleteProfileOnboardingCardView = rootView.findViewById(id);
      if (incompleteProfileOnboardingCardView == null) {
        break missingId;
      }

      id = R.id.new_dashboard_survey_card_view;
      DashboardSurveyOnboardingCardView newDashboardSurveyCardView = rootView.findViewById(id);
      if (newDashboardSurveyCardView == null) {
        break missingId;
      }

      id = R.id.referral_onboarding_card_view;
      ReferralOnboardingCardView referralOnboardingCardView = rootView.findViewById(id);
      if (referralOnboardingCardView == null) {
        break missingId;
      }

      id = R.id.second_primary_contact_onboarding_card_view;
      SecondPrimaryContactOnboardingCardView secondPrimaryContactOnboardingCardView = rootView.findViewById(id);
      if (secondPrimaryContactOnboardingCardView == null) {
        break missingId;
      }

      id = R.id.setup_mfa_card_view;
      SetUpMfaRequestCardView setupMfaCardView = rootView.findViewById(id);
      if (setupMfaCardView == null) {
        break missingId;
      }

      id = R.id.system_state_widget_card_view;
      SystemStateWidgetOnboardingCardView systemStateWidgetCardView = rootView.findViewById(id);
      if (systemStateWidgetCardView == null) {
        break missingId;
      }

      id = R.id.video_verification_card_view;
      VideoVerificationOnboardingCardView videoVerificationCardView = rootView.findViewById(id);
      if (videoVerificationCardView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new OnboardingPromptViewBinding(rootView, alarmNotificationsOnboardingCardView,
          armingRemindersCardView, connectWifiOnboardingCardView, finishCameraSetupCardView,
          finishSystemSetupOnboardingCardView, forceSetupMfaCardView, hippoOfferCardView,
          incompleteProfileOnboardingCardView, newDashboardSurveyCardView, referralOnboardingCardView,
          secondPrimaryContactOnboardingCardView, setupMfaCardView, systemStateWidgetCardView,
          videoVerificationCardView);
    }
    // getResourceName gives the package:type/name form of the ID so the exception message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the non-null contract every field declares.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
