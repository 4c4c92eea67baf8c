/*
 * Binds the page_template_layout sections — top, center, bottom, anchored bottom, illustration,
 * scroll view and spacer — onto a caller-supplied container. inflate places the layout's views
 * inside the non-null parent and then binds that parent. The parent is therefore the root, and its
 * children are searched for seven required ids. A missing id throws a NullPointerException naming
 * it, so a returned binding has every field set.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class PageTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final LinearLayout bottomSectionAnchored;

  @NonNull
  public final LinearLayout centerSection;

  @NonNull
  public final FrameLayout illustrationSection;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Space space;

  @NonNull
  public final LinearLayout topSection;

  private PageTemplateLayoutBinding(@NonNull View rootView, @NonNull LinearLayout bottomSection,
      @NonNull LinearLayout bottomSectionAnchored, @NonNull LinearLayout centerSection,
      @NonNull FrameLayout illustrationSection, @NonNull ScrollView scrollview,
      @NonNull Space space, @NonNull LinearLayout topSection) {
    this.rootView = rootView;
    this.bottomSection = bottomSection;
    this.bottomSectionAnchored = bottomSectionAnchored;
    this.centerSection = centerSection;
    this.illustrationSection = illustrationSection;
    this.scrollview = scrollview;
    this.space = space;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-based inflate exists, because the layout's views must be placed inside an
   * existing container.
   */
  @NonNull
  public static PageTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly before inflating, naming the parameter in the exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.page_template_layout, parent);
    // The root is parent, not a view from the layout, so getRoot returns the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static PageTemplateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id holding that missing id. Because the lookups run in a
    // fixed order, only the first gap is reported.
    missingId: {
      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.bottom_section_anchored;
      LinearLayout bottomSectionAnchored = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionAnchored == null) {
        break missingId;
      }

      id = R.id.center_section;
      LinearLayout centerSection = ViewBindings.findChildViewById(rootView, id);
      if (centerSection == null) {
        break missingId;
      }

      id = R.id.illustration_section;
      FrameLayout illustrationSection = ViewBindings.findChildViewById(rootView, id);
      if (illustrationSection == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_section;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed, so every public field is non-null.
      return new PageTemplateLayoutBinding(rootView, bottomSection, bottomSectionAnchored,
          centerSection, illustrationSection, scrollview, space, topSection);
    }
    // Converts the numeric id into its resource name so the error identifies the missing section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
