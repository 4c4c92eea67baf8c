/*
 * Wraps an inflated troubleshoot_options_camera layout and gives typed references to fifteen of
 * its views: three Flow helpers, three TextViews and nine CameraTroubleshootLightCard views. A
 * caller either hands a LayoutInflater to inflate, which inflates the layout, optionally adds it
 * to a parent and then calls bind, or passes an already inflated root straight to bind. bind looks
 * up every id under that root in a fixed order and builds the binding only when all of them are
 * found. Every field is final and set from a checked non-null value, so the binding holds no other
 * state and no field is null.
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
 * Only the static factories create instances, so a caller gets either a fully populated binding or
 * an exception, never a partly filled one.
 */
public final class TroubleshootOptionsCameraBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; getRoot returns it, and every public field
   * is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow connectionIssuesFlow;

  @NonNull
  public final TextView connectionIssuesTextView;

  /**
   * Each light card is its own CameraTroubleshootLightCard found by its own id; the binding only
   * stores it and adds no behaviour.
   */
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
  public final CameraTroubleshootLightCard smallRedCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyBlueCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyWhiteCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyYellowCardView;

  /**
   * Private so that bind is the only caller, and bind reaches it only after every argument has
   * been checked for null.
   */
  private TroubleshootOptionsCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow connectionIssuesFlow, @NonNull TextView connectionIssuesTextView,
      @NonNull CameraTroubleshootLightCard flashingBlueCardView,
      @NonNull CameraTroubleshootLightCard flashingRedCardView,
      @NonNull CameraTroubleshootLightCard flashingWhiteCardView,
      @NonNull CameraTroubleshootLightCard flashingYellowCardView,
      @NonNull CameraTroubleshootLightCard noLightCardView, @NonNull Flow normalBehaviorFlow,
      @NonNull TextView normalBehaviorTextView, @NonNull Flow setupFlow,
      @NonNull TextView setupStatusTextView, @NonNull CameraTroubleshootLightCard smallRedCardView,
      @NonNull CameraTroubleshootLightCard steadyBlueCardView,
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
    this.smallRedCardView = smallRedCardView;
    this.steadyBlueCardView = steadyBlueCardView;
    this.steadyWhiteCardView = steadyWhiteCardView;
    this.steadyYellowCardView = steadyYellowCardView;
  }

  /**
   * Returns the same root object for the whole life of the binding; this is the view a caller
   * attaches or uses as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the XML root's layout_ attributes get no LayoutParams until some
   * container adds the view.
   */
  @NonNull
  public static TroubleshootOptionsCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleshootOptionsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot is
    // false so the call returns the layout root itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.troubleshoot_options_camera, parent, false);
    // Attaching is done by hand after inflation, so with attachToParent true the parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is already added, so a missing id throws with the root still inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static TroubleshootOptionsCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The labeled block works as a forward jump: its only normal exit is the return at the end,
    // and leaving it early means id holds the missing view's id.
    missingId: {
      // Ids are checked in alphabetical order of their names, so when several views are absent
      // only the first in this order is reported.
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

      // This layout needs this card and the doorbell layout does not; if the id is removed from
      // the XML, bind fails at this step.
      id = R.id.small_red_card_view;
      CameraTroubleshootLightCard smallRedCardView = ViewBindings.findChildViewById(rootView, id);
      if (smallRedCardView == null) {
        break missingId;
      }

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

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new TroubleshootOptionsCameraBinding((ConstraintLayout) rootView, connectionIssuesFlow,
          connectionIssuesTextView, flashingBlueCardView, flashingRedCardView, flashingWhiteCardView,
          flashingYellowCardView, noLightCardView, normalBehaviorFlow, normalBehaviorTextView,
          setupFlow, setupStatusTextView, smallRedCardView, steadyBlueCardView, steadyWhiteCardView,
          steadyYellowCardView);
    }
    // Turns the numeric id into its full resource name for the message; a layout without
    // flashing_red_card_view, for example, yields a name in the form
    // package:id/flashing_red_card_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the absent view when binding, instead of the caller later hitting a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
