/*
 * Gives typed access to the views of the activity_debug_force_onboarding_card layout: a toolbar,
 * one RadioGroup and fourteen RadioButtons. Callers get an instance from either inflate overload,
 * which inflates the layout and hands its root to bind, or by calling bind on a root they already
 * hold. bind looks up each required view by id under that root in a fixed order. It stops at the
 * first one that is absent and throws with that view's resource name. All fields are final and set
 * once in the private constructor, so a binding always refers to the views it was built from.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ActivityDebugForceOnboardingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton armingReminders;

  @NonNull
  public final RadioButton forceAlarmNotifications;

  @NonNull
  public final RadioButton forceConnectWifi;

  @NonNull
  public final RadioButton forceFinishCameraSetup;

  @NonNull
  public final RadioButton forceFinishSystemSetup;

  @NonNull
  public final RadioButton forceHippoOffer;

  @NonNull
  public final RadioButton forceIncompleteProfile;

  @NonNull
  public final RadioButton forceMfaSetup;

  @NonNull
  public final RadioButton forceNone;

  /**
   * The group is bound as a field of its own; bind checks only that each button exists somewhere
   * under the root, not that it sits inside this group.
   */
  @NonNull
  public final RadioGroup forceOnboardingRadioGroup;

  @NonNull
  public final RadioButton forceReferrals;

  @NonNull
  public final RadioButton forceSecondPrimary;

  @NonNull
  public final RadioButton forceSurvey;

  @NonNull
  public final RadioButton forceVideoVerification;

  @NonNull
  public final RadioButton forceWidget;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each view it passes is non-null.
   */
  private ActivityDebugForceOnboardingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton armingReminders, @NonNull RadioButton forceAlarmNotifications,
      @NonNull RadioButton forceConnectWifi, @NonNull RadioButton forceFinishCameraSetup,
      @NonNull RadioButton forceFinishSystemSetup, @NonNull RadioButton forceHippoOffer,
      @NonNull RadioButton forceIncompleteProfile, @NonNull RadioButton forceMfaSetup,
      @NonNull RadioButton forceNone, @NonNull RadioGroup forceOnboardingRadioGroup,
      @NonNull RadioButton forceReferrals, @NonNull RadioButton forceSecondPrimary,
      @NonNull RadioButton forceSurvey, @NonNull RadioButton forceVideoVerification,
      @NonNull RadioButton forceWidget, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.armingReminders = armingReminders;
    this.forceAlarmNotifications = forceAlarmNotifications;
    this.forceConnectWifi = forceConnectWifi;
    this.forceFinishCameraSetup = forceFinishCameraSetup;
    this.forceFinishSystemSetup = forceFinishSystemSetup;
    this.forceHippoOffer = forceHippoOffer;
    this.forceIncompleteProfile = forceIncompleteProfile;
    this.forceMfaSetup = forceMfaSetup;
    this.forceNone = forceNone;
    this.forceOnboardingRadioGroup = forceOnboardingRadioGroup;
    this.forceReferrals = forceReferrals;
    this.forceSecondPrimary = forceSecondPrimary;
    this.forceSurvey = forceSurvey;
    this.forceVideoVerification = forceVideoVerification;
    this.forceWidget = forceWidget;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugForceOnboardingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugForceOnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; attaching
    // happens below, so attachToParent set to true needs a non-null parent or addView cannot be
    // called.
    View root = inflater.inflate(R.layout.activity_debug_force_onboarding_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugForceOnboardingCardBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // In this labelled block, each failed lookup breaks out to the error path below, while full
    // success returns from inside it. Code after the block therefore runs only when a view is
    // missing.
    missingId: {
      // Lookups run in this fixed order, so if both arming_reminders and toolbar were absent, only
      // arming_reminders would be named in the error.
      id = R.id.arming_reminders;
      RadioButton armingReminders = rootView.findViewById(id);
      if (armingReminders == null) {
        break missingId;
      }

      id = R.id.force_alarm_notifications;
      RadioButton forceAlarmNotifications = rootView.findViewById(id);
      if (forceAlarmNotifications == null) {
        break missingId;
      }

      id = R.id.force_connect_wifi;
      RadioButton forceConnectWifi = rootView.findViewById(id);
      if (forceConnectWifi == null) {
        break missingId;
      }

      id = R.id.force_finish_camera_setup;
      RadioButton forceFinishCameraSetup = rootView.findViewById(id);
      if (forceFinishCameraSetup == null) {
        break missingId;
      }

      id = R.id.force_finish_system_setup;
      RadioButton forceFinishSystemSetup = rootView.findViewById(id);
      if (forceFinishSystemSetup == null) {
        break missingId;
      }

      id = R.id.force_hippo_offer;
      RadioButton forceHippoOffer = rootView.findViewById(id);
      if (forceHippoOffer == null) {
        break missingId;
      }

      id = R.id.force_incomplete_profile;
      RadioButton forceIncompleteProfile = rootView.findViewById(id);
      if (forceIncompleteProfile == null) {
        break missingId;
      }

      id = R.id.force_mfa_setup;
      RadioButton forceMfaSetup = rootView.findViewById(id);
      if (forceMfaSetup == null) {
        break missingId;
      }

      id = R.id.force_none;
      RadioButton forceNone = rootView.findViewById(id);
      if (forceNone == null) {
        break missingId;
      }

      id = R.id.force_onboarding_radio_group;
      RadioGroup forceOnboardingRadioGroup = rootView.findViewById(id);
      if (forceOnboardingRadioGroup == null) {
        break missingId;
      }

      id = R.id.force_referrals;
      RadioButton forceReferrals = rootView.findViewById(id);
      if (forceReferrals == null) {
        break missingId;
      }

      id = R.id.force_second_primary;
      RadioButton forceSecondPrimary = rootView.findViewById(id);
      if (forceSecondPrimary == null) {
        break missingId;
      }

      id = R.id.force_survey;
      RadioButton forceSurvey = rootView.findViewById(id);
      if (forceSurvey == null) {
        break missingId;
      }

      id = R.id.force_video_verification;
      RadioButton forceVideoVerification = rootView.findViewById(id);
      if (forceVideoVerification == null) {
        break missingId;
      }

      id = R.id.force_widget;
      RadioButton forceWidget = rootView.findViewById(id);
      if (forceWidget == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, since most of them share the
      // RadioButton type and a swap would still compile. The cast requires a ConstraintLayout
      // root.
      return new ActivityDebugForceOnboardingCardBinding((ConstraintLayout) rootView, armingReminders,
          forceAlarmNotifications, forceConnectWifi, forceFinishCameraSetup, forceFinishSystemSetup,
          forceHippoOffer, forceIncompleteProfile, forceMfaSetup, forceNone,
          forceOnboardingRadioGroup, forceReferrals, forceSecondPrimary, forceSurvey,
          forceVideoVerification, forceWidget, toolbar);
    }
    // For example, a root lacking force_survey arrives here with id still set to
    // R.id.force_survey, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
