/*
 * Inflates a report layout into a caller's parent and resolves twelve child views: for signal
 * strength and for upload speed, a card, description, icon, indicator, title and value. inflate
 * merges the layout into parent and hands parent to bind. bind looks up every id in a fixed order
 * and builds the binding only once all twelve are found. The fields are final, so a binding keeps
 * the same view references for as long as it lives, and a missing id ends binding with a
 * NullPointerException that names it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SpeedTestDetailedReportViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView signalStrengthCardView;

  @NonNull
  public final TextView signalStrengthDescription;

  @NonNull
  public final ImageView signalStrengthIcon;

  @NonNull
  public final ImageView signalStrengthIndicator;

  @NonNull
  public final TextView signalStrengthTitle;

  @NonNull
  public final TextView signalStrengthValue;

  @NonNull
  public final CardView uploadSpeedCardView;

  @NonNull
  public final TextView uploadSpeedDescription;

  @NonNull
  public final ImageView uploadSpeedIcon;

  @NonNull
  public final ImageView uploadSpeedIndicator;

  @NonNull
  public final TextView uploadSpeedTitle;

  @NonNull
  public final TextView uploadSpeedValue;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so each field
   * of an existing binding is non-null.
   */
  private SpeedTestDetailedReportViewBinding(@NonNull View rootView,
      @NonNull CardView signalStrengthCardView, @NonNull TextView signalStrengthDescription,
      @NonNull ImageView signalStrengthIcon, @NonNull ImageView signalStrengthIndicator,
      @NonNull TextView signalStrengthTitle, @NonNull TextView signalStrengthValue,
      @NonNull CardView uploadSpeedCardView, @NonNull TextView uploadSpeedDescription,
      @NonNull ImageView uploadSpeedIcon, @NonNull ImageView uploadSpeedIndicator,
      @NonNull TextView uploadSpeedTitle, @NonNull TextView uploadSpeedValue) {
    this.rootView = rootView;
    this.signalStrengthCardView = signalStrengthCardView;
    this.signalStrengthDescription = signalStrengthDescription;
    this.signalStrengthIcon = signalStrengthIcon;
    this.signalStrengthIndicator = signalStrengthIndicator;
    this.signalStrengthTitle = signalStrengthTitle;
    this.signalStrengthValue = signalStrengthValue;
    this.uploadSpeedCardView = uploadSpeedCardView;
    this.uploadSpeedDescription = uploadSpeedDescription;
    this.uploadSpeedIcon = uploadSpeedIcon;
    this.uploadSpeedIndicator = uploadSpeedIndicator;
    this.uploadSpeedTitle = uploadSpeedTitle;
    this.uploadSpeedValue = uploadSpeedValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent given to inflate, or the view given to bind, not a view created from the
    // layout file.
    return rootView;
  }

  @NonNull
  public static SpeedTestDetailedReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout's views are added into it and it then serves as
    // the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater attaches the inflated content to parent when a root is given without an
    // attach flag, and it returns parent, so bind is called with parent.
    inflater.inflate(R.layout.speed_test_detailed_report_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SpeedTestDetailedReportViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup skip the return and go straight to the throw below,
    // with id still holding the id that failed.
    missingId: {
      // Ids are checked in this order and the first missing one stops the search; for example, if
      // signal_strength_title and upload_speed_value are both absent, only signal_strength_title
      // is named in the exception.
      id = R.id.signal_strength_card_view;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id; the result is stored under the declared view type.
      CardView signalStrengthCardView = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthCardView == null) {
        break missingId;
      }

      id = R.id.signal_strength_description;
      TextView signalStrengthDescription = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthDescription == null) {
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

      id = R.id.signal_strength_title;
      TextView signalStrengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthTitle == null) {
        break missingId;
      }

      id = R.id.signal_strength_value;
      TextView signalStrengthValue = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthValue == null) {
        break missingId;
      }

      id = R.id.upload_speed_card_view;
      CardView uploadSpeedCardView = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedCardView == null) {
        break missingId;
      }

      id = R.id.upload_speed_description;
      TextView uploadSpeedDescription = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedDescription == null) {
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

      id = R.id.upload_speed_title;
      TextView uploadSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedTitle == null) {
        break missingId;
      }

      id = R.id.upload_speed_value;
      TextView uploadSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new SpeedTestDetailedReportViewBinding(rootView, signalStrengthCardView,
          signalStrengthDescription, signalStrengthIcon, signalStrengthIndicator,
          signalStrengthTitle, signalStrengthValue, uploadSpeedCardView, uploadSpeedDescription,
          uploadSpeedIcon, uploadSpeedIndicator, uploadSpeedTitle, uploadSpeedValue);
    }
    // getResourceName expands the numeric id into its package, type and entry name, so the message
    // identifies which required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
