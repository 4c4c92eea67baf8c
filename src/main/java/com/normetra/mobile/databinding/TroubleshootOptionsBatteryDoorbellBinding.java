/*
 * Binds the troubleshoot_options_battery_doorbell layout, whose root is a ConstraintLayout, to
 * sixteen typed child references. These are three section TextViews, three ConstraintLayout Flow
 * helpers and ten CameraTroubleshootLightCard views. Both inflate overloads end in bind, which
 * looks up every child by ID in a fixed order. It throws a NullPointerException naming the first
 * ID it cannot find, so a binding exists only when all sixteen children are present.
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

public final class TroubleshootOptionsBatteryDoorbellBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers the layout root without a cast; bind
   * enforces this with its cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.battery_issues_text_view and checked first, so a layout missing several views
   * reports this one before any other.
   */
  @NonNull
  public final TextView batteryIssuesTextView;

  @NonNull
  public final CameraTroubleshootLightCard breathingWhiteCardView;

  /**
   * A Flow helper from R.id.connection_issues_flow; Flow is a ConstraintLayout virtual helper that
   * arranges the views it references.
   */
  @NonNull
  public final Flow connectionIssuesFlow;

  @NonNull
  public final TextView connectionIssuesTextView;

  /**
   * One of ten CameraTroubleshootLightCard fields, each bound from the matching *_card_view ID in
   * bind.
   */
  @NonNull
  public final CameraTroubleshootLightCard flashingRedCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingWhiteCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingYellowCardView;

  @NonNull
  public final CameraTroubleshootLightCard noLightCardView;

  /**
   * A second Flow helper, bound from R.id.normal_behavior_flow.
   */
  @NonNull
  public final Flow normalBehaviorFlow;

  @NonNull
  public final TextView normalBehaviorTextView;

  @NonNull
  public final CameraTroubleshootLightCard quickBlinkRedCardView;

  /**
   * The third Flow helper, bound from R.id.setup_flow; unlike the other two it has no paired
   * TextView field.
   */
  @NonNull
  public final Flow setupFlow;

  @NonNull
  public final CameraTroubleshootLightCard steadyBlueCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyRedCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyWhiteCardView;

  /**
   * Last in lookup order, so it is reported only if every earlier view was found.
   */
  @NonNull
  public final CameraTroubleshootLightCard steadyYellowCardView;

  /**
   * Private so instances come only from bind, after every reference has been checked as non-null.
   */
  private TroubleshootOptionsBatteryDoorbellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batteryIssuesTextView,
      @NonNull CameraTroubleshootLightCard breathingWhiteCardView,
      @NonNull Flow connectionIssuesFlow, @NonNull TextView connectionIssuesTextView,
      @NonNull CameraTroubleshootLightCard flashingRedCardView,
      @NonNull CameraTroubleshootLightCard flashingWhiteCardView,
      @NonNull CameraTroubleshootLightCard flashingYellowCardView,
      @NonNull CameraTroubleshootLightCard noLightCardView, @NonNull Flow normalBehaviorFlow,
      @NonNull TextView normalBehaviorTextView,
      @NonNull CameraTroubleshootLightCard quickBlinkRedCardView, @NonNull Flow setupFlow,
      @NonNull CameraTroubleshootLightCard steadyBlueCardView,
      @NonNull CameraTroubleshootLightCard steadyRedCardView,
      @NonNull CameraTroubleshootLightCard steadyWhiteCardView,
      @NonNull CameraTroubleshootLightCard steadyYellowCardView) {
    this.rootView = rootView;
    this.batteryIssuesTextView = batteryIssuesTextView;
    this.breathingWhiteCardView = breathingWhiteCardView;
    this.connectionIssuesFlow = connectionIssuesFlow;
    this.connectionIssuesTextView = connectionIssuesTextView;
    this.flashingRedCardView = flashingRedCardView;
    this.flashingWhiteCardView = flashingWhiteCardView;
    this.flashingYellowCardView = flashingYellowCardView;
    this.noLightCardView = noLightCardView;
    this.normalBehaviorFlow = normalBehaviorFlow;
    this.normalBehaviorTextView = normalBehaviorTextView;
    this.quickBlinkRedCardView = quickBlinkRedCardView;
    this.setupFlow = setupFlow;
    this.steadyBlueCardView = steadyBlueCardView;
    this.steadyRedCardView = steadyRedCardView;
    this.steadyWhiteCardView = steadyWhiteCardView;
    this.steadyYellowCardView = steadyYellowCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootOptionsBatteryDoorbellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleshootOptionsBatteryDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the inflater build layout params for
    // the root from the parent without adding it yet. The root is then attached, if asked, by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.troubleshoot_options_battery_doorbell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root, not the parent, makes the root the layout's own top view, unlike
    // a layout that merges into its parent.
    return bind(root);
  }

  @NonNull
  public static TroubleshootOptionsBatteryDoorbellBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; when the labelled block breaks, it still names the view that
    // was not found.
    int id;
    // The labelled block acts as a single exit for every missing view, so each failed lookup
    // shares one throw site after the block.
    missingId: {
      id = R.id.battery_issues_text_view;
      // findChildViewById searches the root's descendants by ID and returns the view already typed
      // to the local variable's type.
      TextView batteryIssuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryIssuesTextView == null) {
        break missingId;
      }

      id = R.id.breathing_white_card_view;
      // A view found under this ID but of another class would fail in the implicit cast here, not
      // in the null check.
      CameraTroubleshootLightCard breathingWhiteCardView = ViewBindings.findChildViewById(rootView, id);
      if (breathingWhiteCardView == null) {
        break missingId;
      }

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

      id = R.id.quick_blink_red_card_view;
      CameraTroubleshootLightCard quickBlinkRedCardView = ViewBindings.findChildViewById(rootView, id);
      if (quickBlinkRedCardView == null) {
        break missingId;
      }

      id = R.id.setup_flow;
      Flow setupFlow = ViewBindings.findChildViewById(rootView, id);
      if (setupFlow == null) {
        break missingId;
      }

      id = R.id.steady_blue_card_view;
      CameraTroubleshootLightCard steadyBlueCardView = ViewBindings.findChildViewById(rootView, id);
      if (steadyBlueCardView == null) {
        break missingId;
      }

      id = R.id.steady_red_card_view;
      CameraTroubleshootLightCard steadyRedCardView = ViewBindings.findChildViewById(rootView, id);
      if (steadyRedCardView == null) {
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

      // The cast needs rootView to be a ConstraintLayout; a root of any other class throws
      // ClassCastException even when all sixteen children were found.
      return new TroubleshootOptionsBatteryDoorbellBinding((ConstraintLayout) rootView,
          batteryIssuesTextView, breathingWhiteCardView, connectionIssuesFlow,
          connectionIssuesTextView, flashingRedCardView, flashingWhiteCardView,
          flashingYellowCardView, noLightCardView, normalBehaviorFlow, normalBehaviorTextView,
          quickBlinkRedCardView, setupFlow, steadyBlueCardView, steadyRedCardView,
          steadyWhiteCardView, steadyYellowCardView);
    }
    // Only reached through a break, so id is the first of the sixteen IDs, in lookup order, that
    // had no matching view. Example: if both setup_flow and steady_red_card_view are missing, the
    // message names setup_flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
