/*
 * Inflates general_settings_view straight into a parent supplied by the caller and binds eight
 * descendants of that parent to typed fields. The binding's root is the parent itself, not a view
 * created from this layout: inflate adds the layout's views to parent and then hands parent to
 * bind. bind checks the ids in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class GeneralSettingsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SectionViewGroup generalSettingsAwaySection;

  @NonNull
  public final LinearLayout generalSettingsContentGroup;

  @NonNull
  public final SectionViewGroup generalSettingsHomeSection;

  @NonNull
  public final SectionViewGroup generalSettingsSection;

  @NonNull
  public final SettingsTopBar generalSettingsTopBar;

  @NonNull
  public final ImageView imageviewErrorTriangle;

  @NonNull
  public final MaterialButton replaceBaseStationButton;

  @NonNull
  public final TextView textViewGeneralSettingsUninitialized;

  private GeneralSettingsViewBinding(@NonNull View rootView,
      @NonNull SectionViewGroup generalSettingsAwaySection,
      @NonNull LinearLayout generalSettingsContentGroup,
      @NonNull SectionViewGroup generalSettingsHomeSection,
      @NonNull SectionViewGroup generalSettingsSection,
      @NonNull SettingsTopBar generalSettingsTopBar, @NonNull ImageView imageviewErrorTriangle,
      @NonNull MaterialButton replaceBaseStationButton,
      @NonNull TextView textViewGeneralSettingsUninitialized) {
    this.rootView = rootView;
    this.generalSettingsAwaySection = generalSettingsAwaySection;
    this.generalSettingsContentGroup = generalSettingsContentGroup;
    this.generalSettingsHomeSection = generalSettingsHomeSection;
    this.generalSettingsSection = generalSettingsSection;
    this.generalSettingsTopBar = generalSettingsTopBar;
    this.imageviewErrorTriangle = imageviewErrorTriangle;
    this.replaceBaseStationButton = replaceBaseStationButton;
    this.textViewGeneralSettingsUninitialized = textViewGeneralSettingsUninitialized;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime. This check fails early with a clear
    // message, because the layout's views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so each call adds another
    // set of these views to it.
    inflater.inflate(R.layout.general_settings_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GeneralSettingsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error, since the first id that resolves to null is the one
      // reported. For example, if the away section is present but the content group is absent, id
      // still holds general_settings_content_group when the block is left, and that name goes into
      // the message.
      id = R.id.general_settings_away_section;
      SectionViewGroup generalSettingsAwaySection = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsAwaySection == null) {
        break missingId;
      }

      id = R.id.general_settings_content_group;
      LinearLayout generalSettingsContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsContentGroup == null) {
        break missingId;
      }

      id = R.id.general_settings_home_section;
      SectionViewGroup generalSettingsHomeSection = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsHomeSection == null) {
        break missingId;
      }

      id = R.id.general_settings_section;
      SectionViewGroup generalSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsSection == null) {
        break missingId;
      }

      id = R.id.general_settings_top_bar;
      SettingsTopBar generalSettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsTopBar == null) {
        break missingId;
      }

      id = R.id.imageview_error_triangle;
      // Each lookup is generic, so the result is cast to the declared type on assignment. A view
      // of another class under this id fails with ClassCastException instead of the missing-view
      // error.
      ImageView imageviewErrorTriangle = ViewBindings.findChildViewById(rootView, id);
      if (imageviewErrorTriangle == null) {
        break missingId;
      }

      id = R.id.replace_base_station_button;
      MaterialButton replaceBaseStationButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceBaseStationButton == null) {
        break missingId;
      }

      id = R.id.text_view_general_settings_uninitialized;
      TextView textViewGeneralSettingsUninitialized = ViewBindings.findChildViewById(rootView, id);
      if (textViewGeneralSettingsUninitialized == null) {
        break missingId;
      }

      return new GeneralSettingsViewBinding(rootView, generalSettingsAwaySection, generalSettingsContentGroup, generalSettingsHomeSection, generalSettingsSection, generalSettingsTopBar, imageviewErrorTriangle, replaceBaseStationButton, textViewGeneralSettingsUninitialized);
    }
    // getResourceName turns the numeric id into its full resource name. It runs only after a
    // failed lookup, so the success path never calls it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
