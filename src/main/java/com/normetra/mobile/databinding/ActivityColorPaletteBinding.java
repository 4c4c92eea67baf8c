/*
 * Binds the toolbar and the two SectionViewGroup children of the activity_color_palette layout to
 * fields; inflate builds the tree and bind checks it. bind looks up the three ids in order and
 * throws a NullPointerException naming the first one not found. Otherwise it wraps the
 * LinearLayout root.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

/**
 * Instances come only from bind through the private constructor, so all three view fields are
 * non-null on any instance.
 */
public final class ActivityColorPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionViewGroup opaqueColorsSection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SectionViewGroup translucentColorsSection;

  private ActivityColorPaletteBinding(@NonNull LinearLayout rootView,
      @NonNull SectionViewGroup opaqueColorsSection, @NonNull Toolbar toolbar,
      @NonNull SectionViewGroup translucentColorsSection) {
    this.rootView = rootView;
    this.opaqueColorsSection = opaqueColorsSection;
    this.toolbar = toolbar;
    this.translucentColorsSection = translucentColorsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved and nothing is
   * attached.
   */
  @NonNull
  public static ActivityColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_color_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorPaletteBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // Checked order is opaque_colors_section, toolbar, translucent_colors_section. With toolbar
    // and the translucent section both missing, the message names toolbar.
    missingId: {
      id = R.id.opaque_colors_section;
      SectionViewGroup opaqueColorsSection = rootView.findViewById(id);
      if (opaqueColorsSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.translucent_colors_section;
      SectionViewGroup translucentColorsSection = rootView.findViewById(id);
      if (translucentColorsSection == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new ActivityColorPaletteBinding((LinearLayout) rootView, opaqueColorsSection, toolbar,
          translucentColorsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
