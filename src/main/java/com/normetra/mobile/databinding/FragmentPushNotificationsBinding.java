/*
 * Builds a typed holder for the push-notification settings layout, rooted in a ConstraintLayout.
 * inflate creates the tree, and bind looks up twelve required children by id, then passes them to
 * the private constructor. Besides ordinary views, the children include ConstraintLayout helpers
 * (a Group and two Guidelines) and a ComposeView. All of them are found the same way, since each
 * is a View with an id. bind is the one way to get an instance, so a built binding has no null
 * field, and a missing child stops bind with a NullPointerException naming the first missing
 * resource.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allowNotificationButton;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references, so this
   * one field can show or hide that whole set.
   */
  @NonNull
  public final Group disabledNotificationGroup;

  @NonNull
  public final SectionViewGroup emergencyEventsSection;

  @NonNull
  public final ScrollView enabledNotificationGroup;

  /**
   * Guidelines are zero-size helpers that act as anchors for constraints; they are bound like any
   * other child, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageView notificationDisableIv;

  @NonNull
  public final ComposeView outdoorMonitoringSection;

  @NonNull
  public final TextView pushNotificationsDisabledSubtitle;

  @NonNull
  public final TextView pushNotificationsDisabledTitle;

  @NonNull
  public final SectionViewGroup systemEventsSection;

  /**
   * Receives all twelve views from bind and stores them as given; there are no checks here,
   * because bind has already rejected nulls.
   */
  private FragmentPushNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allowNotificationButton, @NonNull Group disabledNotificationGroup,
      @NonNull SectionViewGroup emergencyEventsSection,
      @NonNull ScrollView enabledNotificationGroup, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearLayout loadingView,
      @NonNull ImageView notificationDisableIv, @NonNull ComposeView outdoorMonitoringSection,
      @NonNull TextView pushNotificationsDisabledSubtitle,
      @NonNull TextView pushNotificationsDisabledTitle,
      @NonNull SectionViewGroup systemEventsSection) {
    this.rootView = rootView;
    this.allowNotificationButton = allowNotificationButton;
    this.disabledNotificationGroup = disabledNotificationGroup;
    this.emergencyEventsSection = emergencyEventsSection;
    this.enabledNotificationGroup = enabledNotificationGroup;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loadingView = loadingView;
    this.notificationDisableIv = notificationDisableIv;
    this.outdoorMonitoringSection = outdoorMonitoringSection;
    this.pushNotificationsDisabledSubtitle = pushNotificationsDisabledSubtitle;
    this.pushNotificationsDisabledTitle = pushNotificationsDisabledTitle;
    this.systemEventsSection = systemEventsSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached, and without a parent the inflater
    // cannot turn its layout_ attributes into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; the parent only supplies layout params, and
    // addView attaches the root when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_push_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotificationsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // The block ends in the return; a break skips it and reaches the throw with id holding the
    // missing view's id.
    missingId: {
      id = R.id.allow_notification_button;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException here instead of breaking
      // out.
      MaterialButton allowNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (allowNotificationButton == null) {
        break missingId;
      }

      id = R.id.disabled_notification_group;
      Group disabledNotificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (disabledNotificationGroup == null) {
        break missingId;
      }

      id = R.id.emergency_events_section;
      SectionViewGroup emergencyEventsSection = ViewBindings.findChildViewById(rootView, id);
      if (emergencyEventsSection == null) {
        break missingId;
      }

      id = R.id.enabled_notification_group;
      ScrollView enabledNotificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (enabledNotificationGroup == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.notification_disable_iv;
      ImageView notificationDisableIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisableIv == null) {
        break missingId;
      }

      id = R.id.outdoor_monitoring_section;
      ComposeView outdoorMonitoringSection = ViewBindings.findChildViewById(rootView, id);
      if (outdoorMonitoringSection == null) {
        break missingId;
      }

      id = R.id.push_notifications_disabled_subtitle;
      TextView pushNotificationsDisabledSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsDisabledSubtitle == null) {
        break missingId;
      }

      id = R.id.push_notifications_disabled_title;
      TextView pushNotificationsDisabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsDisabledTitle == null) {
        break missingId;
      }

      id = R.id.system_events_section;
      SectionViewGroup systemEventsSection = ViewBindings.findChildViewById(rootView, id);
      if (systemEventsSection == null) {
        break missingId;
      }

      // Only the root is cast without a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentPushNotificationsBinding((ConstraintLayout) rootView,
          allowNotificationButton, disabledNotificationGroup, emergencyEventsSection,
          enabledNotificationGroup, guidelineEnd, guidelineStart, loadingView,
          notificationDisableIv, outdoorMonitoringSection, pushNotificationsDisabledSubtitle,
          pushNotificationsDisabledTitle, systemEventsSection);
    }
    // Lookups follow field order, so when both guideline_end and loading_view are missing the
    // message reads Missing required view with ID: com.normetra.mobile:id/guideline_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
