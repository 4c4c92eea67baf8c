/*
 * Exposes the card, content container, error banner and two text views of the
 * sensor_settings_section layout as typed fields. The layout is inflated straight into the
 * supplied parent, and bind then searches that parent, so the binding's root is the caller's own
 * container rather than a new view. All five lookups must succeed; the first absent id, in
 * declaration order, decides the failure message.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BannerView;

public final class SensorSettingsSectionBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view given to bind; no cast is applied, so any View
   * is accepted here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView sectionCard;

  @NonNull
  public final LinearLayout sectionContent;

  @NonNull
  public final BannerView sectionError;

  @NonNull
  public final TextView sectionSupportingText;

  @NonNull
  public final TextView sectionTitle;

  private SensorSettingsSectionBinding(@NonNull View rootView, @NonNull CardView sectionCard,
      @NonNull LinearLayout sectionContent, @NonNull BannerView sectionError,
      @NonNull TextView sectionSupportingText, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionCard = sectionCard;
    this.sectionContent = sectionContent;
    this.sectionError = sectionError;
    this.sectionSupportingText = sectionSupportingText;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated children to parent, which is why bind is
    // called with parent and not with the return value.
    inflater.inflate(R.layout.sensor_settings_section, parent);
    return bind(parent);
  }

  @NonNull
  public static SensorSettingsSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path. Reaching the end of
    // the block means every local is non-null, so the constructor's @NonNull fields hold. If
    // section_card is absent, none of the later ids is looked up.
    missingId: {
      id = R.id.section_card;
      CardView sectionCard = ViewBindings.findChildViewById(rootView, id);
      if (sectionCard == null) {
        break missingId;
      }

      id = R.id.section_content;
      LinearLayout sectionContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      id = R.id.section_error;
      BannerView sectionError = ViewBindings.findChildViewById(rootView, id);
      if (sectionError == null) {
        break missingId;
      }

      id = R.id.section_supporting_text;
      TextView sectionSupportingText = ViewBindings.findChildViewById(rootView, id);
      if (sectionSupportingText == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new SensorSettingsSectionBinding(rootView, sectionCard, sectionContent, sectionError,
          sectionSupportingText, sectionTitle);
    }
    // getResourceName itself throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
