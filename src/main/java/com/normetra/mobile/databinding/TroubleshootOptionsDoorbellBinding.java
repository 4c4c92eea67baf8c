/*
 * Wraps an inflated troubleshoot_options_doorbell layout and gives typed references to fourteen of
 * its views: three Flow helpers, three TextViews and eight CameraTroubleshootLightCard views.
 * These are the same ids the camera binding uses, except that there is no small red card. inflate
 * inflates the layout, adds it to a parent if asked and hands the root to bind; bind can also be
 * called directly on a root that is already inflated. bind finds every id under the root and
 * constructs the binding only once all of them are present, so no field is ever null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootLightCard;

/**
 * Instances come only from inflate or bind, which either return a complete binding or throw.
 */
public final class TroubleshootOptionsDoorbellBinding implements ViewBinding {
  /**
   * The layout root, kept as a ConstraintLayout and returned unchanged by getRoot; the other
   * fields all point at views under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Flow helpers are stored as found; the binding never changes which views they reference.
   */
  @NonNull
  public final Flow connectionIssuesFlow;

  @NonNull
  public final TextView connectionIssuesTextView;

  @NonNull
  public final CameraTroubleshootLightCard flashingBlueCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingRedCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingWhiteCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingYellowCardView;

  @NonNull
  public final CameraTroubleshootLightCard noLightCardView;

  @NonNull
  public final Flow normalBehaviorFlow;

  @NonNull
  public final TextView normalBehaviorTextView;

  @NonNull
  public final Flow setupFlow;

  @NonNull
  public final TextView setupStatusTextView;

  @NonNull
  public final CameraTroubleshootLightCard steadyBlueCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyWhiteCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyYellowCardView;

  /**
   * Private so that only bind constructs it, after all fourteen lookups have returned non-null
   * views.
   */
  private TroubleshootOptionsDoorbellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow connectionIssuesFlow, @NonNull TextView connectionIssuesTextView,
      @NonNull CameraTroubleshootLightCard flashingBlueCardView,
      @NonNull CameraTroubleshootLightCard flashingRedCardView,
      @NonNull CameraTroubleshootLightCard flashingWhiteCardView,
      @NonNull CameraTroubleshootLightCard flashingYellowCardView,
      @NonNull CameraTroubleshootLightCard noLightCardView, @NonNull Flow normalBehaviorFlow,
      @NonNull TextView normalBehaviorTextView, @NonNull Flow setupFlow,
      @NonNull TextView setupStatusTextView, @NonNull CameraTroubleshootLightCard steadyBlueCardView,
      @NonNull CameraTroubleshootLightCard steadyWhiteCardView,
      @NonNull CameraTroubleshootLightCard steadyYellowCardView) {
    this.rootView = rootView;
    this.connectionIssuesFlow = connectionIssuesFlow;
    this.connectionIssuesTextView = connectionIssuesTextView;
    this.flashingBlueCardView = flashingBlueCardView;
    this.flashingRedCardView = flashingRedCardView;
    this.flashingWhiteCardView = flashingWhiteCardView;
    this.flashingYellowCardView = flashingYellowCardView;
    this.noLightCardView = noLightCardView;
    this.normalBehaviorFlow = normalBehaviorFlow;
    this.normalBehaviorTextView = normalBehaviorTextView;
    this.setupFlow = setupFlow;
    this.setupStatusTextView = setupStatusTextView;
    this.steadyBlueCardView = steadyBlueCardView;
    this.steadyWhiteCardView = steadyWhiteCardView;
    this.steadyYellowCardView = steadyYellowCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the view comes back detached and without
   * parent LayoutParams.
   */
  @NonNull
  public static TroubleshootOptionsDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleshootOptionsDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachToRoot stays false so the returned View is
    // the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.troubleshoot_options_doorbell, parent, false);
    // Adding the view is a separate step, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after the view has been added, so if one fails the root stays attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static TroubleshootOptionsDoorbellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Leaving this labeled block early skips the return, and control reaches the lookup of id's
    // resource name below.
    missingId: {
      // The checks follow the alphabetical order of the id names; if, say, both setup_flow and
      // steady_blue_card_view are absent, only setup_flow is reported.
      id = R.id.connection_issues_flow;
      Flow connectionIssuesFlow = ViewBindings.findChildViewById(rootView, id);
      if (connectionIssuesFlow == null) {
        break missingId;
      }

      id = R.id.connection_issues_text_view;
      TextView connectionIssuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionIssuesTextView == null) {
        break missingId;
      }

      id = R.id.flashing_blue_card_view;
      CameraTroubleshootLightCard flashingBlueCardView = ViewBindings.findChildViewById(rootView, id);
      if (flashingBlueCardView == null) {
        break missingId;
      }

      id = R.id.flashing_red_card_view;
      CameraTroubleshootLightCard flashingRedCardView = ViewBindings.findChildViewById(rootView, id);
      if (flashingRedCardView == null) {
        break missingId;
      }

      id = R.id.flashing_white_card_view;
      CameraTroubleshootLightCard flashingWhiteCardView = ViewBindings.findChildViewById(rootView, id);
      if (flashingWhiteCardView == null) {
        break missingId;
      }

      id = R.id.flashing_yellow_card_view;
      CameraTroubleshootLightCard flashingYellowCardView = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowCardView == null) {
        break missingId;
      }

      id = R.id.no_light_card_view;
      CameraTroubleshootLightCard noLightCardView = ViewBindings.findChildViewById(rootView, id);
      if (noLightCardView == null) {
        break missingId;
      }

      id = R.id.normal_behavior_flow;
      Flow normalBehaviorFlow = ViewBindings.findChildViewById(rootView, id);
      if (normalBehaviorFlow == null) {
        break missingId;
      }

      id = R.id.normal_behavior_text_view;
      TextView normalBehaviorTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalBehaviorTextView == null) {
        break missingId;
      }

      id = R.id.setup_flow;
      Flow setupFlow = ViewBindings.findChildViewById(rootView, id);
      if (setupFlow == null) {
        break missingId;
      }

      id = R.id.setup_status_text_view;
      TextView setupStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (setupStatusTextView == null) {
        break missingId;
      }

      // The three steady cards are checked last; any of them missing still fails the whole bind.
      id = R.id.steady_blue_card_view;
      CameraTroubleshootLightCard steadyBlueCardView = ViewBindings.findChildViewById(rootView, id);
      if (steadyBlueCardView == null) {
        break missingId;
      }

      id = R.id.steady_white_card_view;
      CameraTroubleshootLightCard steadyWhiteCardView = ViewBindings.findChildViewById(rootView, id);
      if (steadyWhiteCardView == null) {
        break missingId;
      }

      id = R.id.steady_yellow_card_view;
      CameraTroubleshootLightCard steadyYellowCardView = ViewBindings.findChildViewById(rootView, id);
      if (steadyYellowCardView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but throws ClassCastException at
      // this cast.
      return new TroubleshootOptionsDoorbellBinding((ConstraintLayout) rootView,
          connectionIssuesFlow, connectionIssuesTextView, flashingBlueCardView, flashingRedCardView,
          flashingWhiteCardView, flashingYellowCardView, noLightCardView, normalBehaviorFlow,
          normalBehaviorTextView, setupFlow, setupStatusTextView, steadyBlueCardView,
          steadyWhiteCardView, steadyYellowCardView);
    }
    // The id still holds the failed lookup's value, and getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown at bind time with the view's name, rather than leaving a
    // null field for a later crash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
