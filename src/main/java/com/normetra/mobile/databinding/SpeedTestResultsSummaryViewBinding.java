/*
 * Merges a results summary layout into a caller's parent and resolves fourteen child views. These
 * are the condition text, the detailed report row, a divider, a help button, an inner page
 * template, a tips card, the summary card and its body, and an icon, indicator and label for both
 * signal strength and upload speed. inflate adds the layout to parent and binds parent. bind
 * checks each id in a fixed order and builds the binding only when every view is present,
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingCardView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class SpeedTestResultsSummaryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView conditionLabelAndValue;

  /**
   * A RowComponent from the UI library; the lookup succeeds only if the found view can be stored
   * as that type.
   */
  @NonNull
  public final RowComponent detailedReportRow;

  /**
   * Held as a plain View, so a view of any type carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton helpIcon;

  /**
   * Here the page template is a child found by id, while the root stays the caller's parent,
   * unlike the page binding whose root is itself the template.
   */
  @NonNull
  public final PageTemplateLayout resultSummaryPageTemplate;

  @NonNull
  public final OnboardingCardView resultsSummaryTipsCard;

  @NonNull
  public final ImageView signalStrengthIcon;

  @NonNull
  public final ImageView signalStrengthIndicator;

  @NonNull
  public final TextView signalStrengthLabel;

  @NonNull
  public final TextView summaryBody;

  @NonNull
  public final CardView summaryCardView;

  @NonNull
  public final ImageView uploadSpeedIcon;

  @NonNull
  public final ImageView uploadSpeedIndicator;

  @NonNull
  public final TextView uploadSpeedLabel;

  /**
   * Private and called only from bind after all fourteen lookups succeed, so no field of a binding
   * is null.
   */
  private SpeedTestResultsSummaryViewBinding(@NonNull View rootView,
      @NonNull TextView conditionLabelAndValue, @NonNull RowComponent detailedReportRow,
      @NonNull View divider, @NonNull ImageButton helpIcon,
      @NonNull PageTemplateLayout resultSummaryPageTemplate,
      @NonNull OnboardingCardView resultsSummaryTipsCard, @NonNull ImageView signalStrengthIcon,
      @NonNull ImageView signalStrengthIndicator, @NonNull TextView signalStrengthLabel,
      @NonNull TextView summaryBody, @NonNull CardView summaryCardView,
      @NonNull ImageView uploadSpeedIcon, @NonNull ImageView uploadSpeedIndicator,
      @NonNull TextView uploadSpeedLabel) {
    this.rootView = rootView;
    this.conditionLabelAndValue = conditionLabelAndValue;
    this.detailedReportRow = detailedReportRow;
    this.divider = divider;
    this.helpIcon = helpIcon;
    this.resultSummaryPageTemplate = resultSummaryPageTemplate;
    this.resultsSummaryTipsCard = resultsSummaryTipsCard;
    this.signalStrengthIcon = signalStrengthIcon;
    this.signalStrengthIndicator = signalStrengthIndicator;
    this.signalStrengthLabel = signalStrengthLabel;
    this.summaryBody = summaryBody;
    this.summaryCardView = summaryCardView;
    this.uploadSpeedIcon = uploadSpeedIcon;
    this.uploadSpeedIndicator = uploadSpeedIndicator;
    this.uploadSpeedLabel = uploadSpeedLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent that inflate merged the layout into, or whatever view bind was given.
    return rootView;
  }

  @NonNull
  public static SpeedTestResultsSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout's views are added into it and it becomes the root the
    // lookups search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater attaches the content to a given root by default and returns that root, so
    // parent already holds the summary views when bind runs.
    inflater.inflate(R.layout.speed_test_results_summary_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SpeedTestResultsSummaryViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw after the block, leaving id set to the lookup
    // that failed.
    missingId: {
      // Order matters only for reporting: if the help icon and the summary body were both absent,
      // the exception would name help_icon, because it is checked first.
      id = R.id.condition_label_and_value;
      // findChildViewById returns null when no view beneath rootView has this id.
      TextView conditionLabelAndValue = ViewBindings.findChildViewById(rootView, id);
      if (conditionLabelAndValue == null) {
        break missingId;
      }

      id = R.id.detailed_report_row;
      RowComponent detailedReportRow = ViewBindings.findChildViewById(rootView, id);
      if (detailedReportRow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.help_icon;
      ImageButton helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.result_summary_page_template;
      // The template is found by id like the other children, so one layout can nest it under the
      // caller's parent.
      PageTemplateLayout resultSummaryPageTemplate = ViewBindings.findChildViewById(rootView, id);
      if (resultSummaryPageTemplate == null) {
        break missingId;
      }

      id = R.id.results_summary_tips_card;
      OnboardingCardView resultsSummaryTipsCard = ViewBindings.findChildViewById(rootView, id);
      if (resultsSummaryTipsCard == null) {
        break missingId;
      }

      id = R.id.signal_strength_icon;
      ImageView signalStrengthIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthIcon == null) {
        break missingId;
      }

      id = R.id.signal_strength_indicator;
      ImageView signalStrengthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthIndicator == null) {
        break missingId;
      }

      id = R.id.signal_strength_label;
      TextView signalStrengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthLabel == null) {
        break missingId;
      }

      id = R.id.summary_body;
      TextView summaryBody = ViewBindings.findChildViewById(rootView, id);
      if (summaryBody == null) {
        break missingId;
      }

      id = R.id.summary_card_view;
      CardView summaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardView == null) {
        break missingId;
      }

      id = R.id.upload_speed_icon;
      ImageView uploadSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedIcon == null) {
        break missingId;
      }

      id = R.id.upload_speed_indicator;
      ImageView uploadSpeedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedIndicator == null) {
        break missingId;
      }

      id = R.id.upload_speed_label;
      TextView uploadSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedLabel == null) {
        break missingId;
      }

      // Reached only when every one of the fourteen lookups returned a view.
      return new SpeedTestResultsSummaryViewBinding(rootView, conditionLabelAndValue,
          detailedReportRow, divider, helpIcon, resultSummaryPageTemplate, resultsSummaryTipsCard,
          signalStrengthIcon, signalStrengthIndicator, signalStrengthLabel, summaryBody,
          summaryCardView, uploadSpeedIcon, uploadSpeedIndicator, uploadSpeedLabel);
    }
    // getResourceName converts the failed numeric id into a readable name, which is then used in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
