/*
 * Inflates the dashboard_status layout and binds its FrameLayout root together with nine
 * descendant views, including Compose hosts, fragment containers and custom card views, to public
 * final fields. Both inflate overloads finish in bind, which walks the ids in a fixed order
 * beneath the root and stops at the first one missing. The root view is exposed twice, through
 * getRoot and as statusView, since bind assigns the same cast root to both rather than searching
 * for it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.recent_events.ComposableEventCardView;
import com.normetra.mobile.features.dashboard.overview.sensors.TemperatureSensorsCardView;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateView;
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoView;

public final class DashboardStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposableEventCardView composableEventCard;

  @NonNull
  public final ComposeView doorlockComposeView;

  @NonNull
  public final ComposeView onboardingPromptView;

  @NonNull
  public final FragmentContainerView overviewFragmentContainer;

  @NonNull
  public final ComposeView scheduleStatusComposeView;

  /**
   * Same object as rootView; it is not a separate child.
   */
  @NonNull
  public final FrameLayout statusView;

  @NonNull
  public final SystemStatusInfoView systemInfoView;

  @NonNull
  public final SystemStateView systemStatusView;

  @NonNull
  public final TemperatureSensorsCardView temperaturesCardView;

  @NonNull
  public final FragmentContainerView upsellFragment;

  private DashboardStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ComposableEventCardView composableEventCard,
      @NonNull ComposeView doorlockComposeView, @NonNull ComposeView onboardingPromptView,
      @NonNull FragmentContainerView overviewFragmentContainer,
      @NonNull ComposeView scheduleStatusComposeView, @NonNull FrameLayout statusView,
      @NonNull SystemStatusInfoView systemInfoView, @NonNull SystemStateView systemStatusView,
      @NonNull TemperatureSensorsCardView temperaturesCardView,
      @NonNull FragmentContainerView upsellFragment) {
    this.rootView = rootView;
    this.composableEventCard = composableEventCard;
    this.doorlockComposeView = doorlockComposeView;
    this.onboardingPromptView = onboardingPromptView;
    this.overviewFragmentContainer = overviewFragmentContainer;
    this.scheduleStatusComposeView = scheduleStatusComposeView;
    this.statusView = statusView;
    this.systemInfoView = systemInfoView;
    this.systemStatusView = systemStatusView;
    this.temperaturesCardView = temperaturesCardView;
    this.upsellFragment = upsellFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; actual attachment happens in the
    // following addView, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dashboard_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set; for
    // instance, if only upsell_fragment is absent, the other eight lookups and the root cast
    // succeed and id ends as upsell_fragment.
    missingId: {
      id = R.id.composable_event_card;
      // findChildViewById is generic, so a view with this id but another class fails with
      // ClassCastException at the assignment rather than producing the missing-view error.
      ComposableEventCardView composableEventCard = ViewBindings.findChildViewById(rootView, id);
      if (composableEventCard == null) {
        break missingId;
      }

      id = R.id.doorlock_compose_view;
      ComposeView doorlockComposeView = ViewBindings.findChildViewById(rootView, id);
      if (doorlockComposeView == null) {
        break missingId;
      }

      id = R.id.onboarding_prompt_view;
      ComposeView onboardingPromptView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPromptView == null) {
        break missingId;
      }

      id = R.id.overview_fragment_container;
      FragmentContainerView overviewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (overviewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.schedule_status_compose_view;
      ComposeView scheduleStatusComposeView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusComposeView == null) {
        break missingId;
      }

      // The root is taken by cast instead of by id, because findChildViewById only searches below
      // the view it is given and would not return the root itself. A root that is not a
      // FrameLayout fails here with ClassCastException, after the first five lookups have already
      // passed.
      FrameLayout statusView = (FrameLayout) rootView;

      id = R.id.system_info_view;
      SystemStatusInfoView systemInfoView = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoView == null) {
        break missingId;
      }

      id = R.id.system_status_view;
      SystemStateView systemStatusView = ViewBindings.findChildViewById(rootView, id);
      if (systemStatusView == null) {
        break missingId;
      }

      id = R.id.temperatures_card_view;
      TemperatureSensorsCardView temperaturesCardView = ViewBindings.findChildViewById(rootView, id);
      if (temperaturesCardView == null) {
        break missingId;
      }

      id = R.id.upsell_fragment;
      FragmentContainerView upsellFragment = ViewBindings.findChildViewById(rootView, id);
      if (upsellFragment == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so the root and statusView arguments
      // are the same instance.
      return new DashboardStatusBinding((FrameLayout) rootView, composableEventCard,
          doorlockComposeView, onboardingPromptView, overviewFragmentContainer,
          scheduleStatusComposeView, statusView, systemInfoView, systemStatusView,
          temperaturesCardView, upsellFragment);
    }
    // Reached only by break; the numeric id is translated to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
