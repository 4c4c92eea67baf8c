/*
 * Exposes the three numbered text views of R.layout.bs_white_light_help_panel_view, whose root
 * must be a PageTemplateLayout. Either inflate variant builds the tree detached and, if asked,
 * adds it to parent before calling bind. Bind checks the IDs in the order bullet_one,
 * bullet_three, bullet_two and throws for the first one that is absent. The fields stay fixed once
 * the binding exists.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.NumberedTextView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class BsWhiteLightHelpPanelViewBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final NumberedTextView bulletOne;

  @NonNull
  public final NumberedTextView bulletThree;

  @NonNull
  public final NumberedTextView bulletTwo;

  /**
   * The parameters follow the lookup order one, three, two rather than numeric order. All three
   * share a type, so swapping arguments would compile and silently bind the wrong bullet to a
   * field.
   */
  private BsWhiteLightHelpPanelViewBinding(@NonNull PageTemplateLayout rootView,
      @NonNull NumberedTextView bulletOne, @NonNull NumberedTextView bulletThree,
      @NonNull NumberedTextView bulletTwo) {
    this.rootView = rootView;
    this.bulletOne = bulletOne;
    this.bulletThree = bulletThree;
    this.bulletTwo = bulletTwo;
  }

  @NonNull
  @Override
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsWhiteLightHelpPanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsWhiteLightHelpPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the returned view is the layout's own
    // root, which bind later casts.
    View root = inflater.inflate(R.layout.bs_white_light_help_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsWhiteLightHelpPanelViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if bullet_three and bullet_two are both missing, bullet_one is found and id becomes
    // R.id.bullet_three. The break happens there, so only bullet_three is reported.
    missingId: {
      id = R.id.bullet_one;
      NumberedTextView bulletOne = ViewBindings.findChildViewById(rootView, id);
      if (bulletOne == null) {
        break missingId;
      }

      id = R.id.bullet_three;
      NumberedTextView bulletThree = ViewBindings.findChildViewById(rootView, id);
      if (bulletThree == null) {
        break missingId;
      }

      id = R.id.bullet_two;
      NumberedTextView bulletTwo = ViewBindings.findChildViewById(rootView, id);
      if (bulletTwo == null) {
        break missingId;
      }

      // Requires the bound root to be a PageTemplateLayout, or the cast throws ClassCastException.
      return new BsWhiteLightHelpPanelViewBinding((PageTemplateLayout) rootView, bulletOne,
          bulletThree, bulletTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
