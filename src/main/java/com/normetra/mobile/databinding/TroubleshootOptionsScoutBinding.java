/*
 * Wraps an inflated troubleshoot_options_scout layout and gives typed references to seventeen of
 * its views: three Flow helpers, four TextViews and ten CameraTroubleshootLightCard views.
 * Compared with the camera and doorbell bindings it adds an lgp section, pulsing and quick blink
 * cards and a steady red card. It has no flashing white card, no no-light card, no normal
 * behaviour views and no setup status text. inflate inflates the layout, optionally adds it to a
 * parent and then calls bind; bind can also take a root inflated elsewhere. bind looks up each id
 * under the root in turn and builds the binding only when all of them are found, so every final
 * field is non-null.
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
 * Only inflate and bind produce instances, and they either return a binding with every view
 * present or throw.
 */
public final class TroubleshootOptionsScoutBinding implements ViewBinding {
  /**
   * The ConstraintLayout root passed to bind; getRoot returns it, and each public field refers to
   * a view beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow connectionIssuesFlow;

  @NonNull
  public final TextView connectionIssuesTextView;

  @NonNull
  public final CameraTroubleshootLightCard flashingBlueCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingRedCardView;

  @NonNull
  public final CameraTroubleshootLightCard flashingYellowCardView;

  /**
   * A third Flow helper for the lgp section, stored as found alongside the connection and setup
   * flows.
   */
  @NonNull
  public final Flow lgpFlow;

  @NonNull
  public final TextView lgpSectionDescriptionTextView;

  @NonNull
  public final TextView lgpSectionTextView;

  @NonNull
  public final TextView normalStatusTextView;

  /**
   * The pulsing and quick blink cards are separate CameraTroubleshootLightCard instances, each
   * found by its own id and stored without extra setup.
   */
  @NonNull
  public final CameraTroubleshootLightCard pulsingAmberCardView;

  @NonNull
  public final CameraTroubleshootLightCard quickBlinkAmberCardView;

  @NonNull
  public final CameraTroubleshootLightCard quickBlinkWhiteCardView;

  @NonNull
  public final Flow setupFlow;

  @NonNull
  public final CameraTroubleshootLightCard steadyBlueCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyRedCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyWhiteCardView;

  @NonNull
  public final CameraTroubleshootLightCard steadyYellowCardView;

  /**
   * Private so that bind is the only caller, and it calls only after all seventeen lookups have
   * returned views.
   */
  private TroubleshootOptionsScoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow connectionIssuesFlow, @NonNull TextView connectionIssuesTextView,
      @NonNull CameraTroubleshootLightCard flashingBlueCardView,
      @NonNull CameraTroubleshootLightCard flashingRedCardView,
      @NonNull CameraTroubleshootLightCard flashingYellowCardView, @NonNull Flow lgpFlow,
      @NonNull TextView lgpSectionDescriptionTextView, @NonNull TextView lgpSectionTextView,
      @NonNull TextView normalStatusTextView,
      @NonNull CameraTroubleshootLightCard pulsingAmberCardView,
      @NonNull CameraTroubleshootLightCard quickBlinkAmberCardView,
      @NonNull CameraTroubleshootLightCard quickBlinkWhiteCardView, @NonNull Flow setupFlow,
      @NonNull CameraTroubleshootLightCard steadyBlueCardView,
      @NonNull CameraTroubleshootLightCard steadyRedCardView,
      @NonNull CameraTroubleshootLightCard steadyWhiteCardView,
      @NonNull CameraTroubleshootLightCard steadyYellowCardView) {
    this.rootView = rootView;
    this.connectionIssuesFlow = connectionIssuesFlow;
    this.connectionIssuesTextView = connectionIssuesTextView;
    this.flashingBlueCardView = flashingBlueCardView;
    this.flashingRedCardView = flashingRedCardView;
    this.flashingYellowCardView = flashingYellowCardView;
    this.lgpFlow = lgpFlow;
    this.lgpSectionDescriptionTextView = lgpSectionDescriptionTextView;
    this.lgpSectionTextView = lgpSectionTextView;
    this.normalStatusTextView = normalStatusTextView;
    this.pulsingAmberCardView = pulsingAmberCardView;
    this.quickBlinkAmberCardView = quickBlinkAmberCardView;
    this.quickBlinkWhiteCardView = quickBlinkWhiteCardView;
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

  /**
   * Uses no parent and does not attach, so the root comes back detached and its XML layout_
   * attributes have no LayoutParams yet.
   */
  @NonNull
  public static TroubleshootOptionsScoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleshootOptionsScoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for LayoutParams; attachToRoot is false so the result is the
    // layout root, which bind needs, and not the parent.
    View root = inflater.inflate(R.layout.troubleshoot_options_scout, parent, false);
    // The view is attached by hand after inflation, so attachToParent true needs a non-null parent
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static TroubleshootOptionsScoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The labeled block ends normally only at the return; any early break leaves id set to the
    // view that could not be found.
    missingId: {
      // The lookups follow the alphabetical order of the id names, so lgp_flow is checked before
      // setup_flow, and only the first missing id reaches the message.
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

      id = R.id.flashing_yellow_card_view;
      CameraTroubleshootLightCard flashingYellowCardView = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowCardView == null) {
        break missingId;
      }

      id = R.id.lgp_flow;
      Flow lgpFlow = ViewBindings.findChildViewById(rootView, id);
      if (lgpFlow == null) {
        break missingId;
      }

      id = R.id.lgp_section_description_text_view;
      TextView lgpSectionDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (lgpSectionDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.lgp_section_text_view;
      TextView lgpSectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (lgpSectionTextView == null) {
        break missingId;
      }

      // This layout's normal status text replaces the normal behaviour text and flow that the
      // other two troubleshoot layouts require.
      id = R.id.normal_status_text_view;
      TextView normalStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalStatusTextView == null) {
        break missingId;
      }

      id = R.id.pulsing_amber_card_view;
      CameraTroubleshootLightCard pulsingAmberCardView = ViewBindings.findChildViewById(rootView, id);
      if (pulsingAmberCardView == null) {
        break missingId;
      }

      id = R.id.quick_blink_amber_card_view;
      CameraTroubleshootLightCard quickBlinkAmberCardView = ViewBindings.findChildViewById(rootView, id);
      if (quickBlinkAmberCardView == null) {
        break missingId;
      }

      id = R.id.quick_blink_white_card_view;
      CameraTroubleshootLightCard quickBlinkWhiteCardView = ViewBindings.findChildViewById(rootView, id);
      if (quickBlinkWhiteCardView == null) {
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

      // The steady red card is required only in this layout; if its id is removed from the XML,
      // bind fails at this check.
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

      // The cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException here, after every view has been found.
      return new TroubleshootOptionsScoutBinding((ConstraintLayout) rootView, connectionIssuesFlow,
          connectionIssuesTextView, flashingBlueCardView, flashingRedCardView,
          flashingYellowCardView, lgpFlow, lgpSectionDescriptionTextView, lgpSectionTextView,
          normalStatusTextView, pulsingAmberCardView, quickBlinkAmberCardView,
          quickBlinkWhiteCardView, setupFlow, steadyBlueCardView, steadyRedCardView,
          steadyWhiteCardView, steadyYellowCardView);
    }
    // Converts the failed id into its resource name, for example a name in the form
    // package:id/lgp_flow when the lgp flow is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here gives an error that names the absent view instead of a null field that fails
    // somewhere later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
