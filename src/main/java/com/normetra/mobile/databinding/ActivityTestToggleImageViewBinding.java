/*
 * Provides typed fields for the activity_test_toggle_image_view layout: a Toolbar, five
 * ToggleImageView instances and five SectionViewGroup containers. Either inflate overload creates
 * the view tree and feeds its root to bind. bind finds all eleven views by ID, stops at the first
 * absent one with an exception that names it, and only otherwise calls the private constructor.
 * The binding holds references only and adds no behaviour to the views.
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
import com.normetra.mobile.ui_library.dsm.ToggleImageView;

public final class ActivityTestToggleImageViewBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. A root of any other class makes bind throw
   * ClassCastException, after all lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleImageView toggleImageViewCustomIcon;

  @NonNull
  public final ToggleImageView toggleImageViewDrawables;

  @NonNull
  public final SectionViewGroup toggleImageViewExample1;

  @NonNull
  public final SectionViewGroup toggleImageViewExample2;

  @NonNull
  public final SectionViewGroup toggleImageViewExample3;

  @NonNull
  public final SectionViewGroup toggleImageViewExample4;

  @NonNull
  public final SectionViewGroup toggleImageViewExample5;

  @NonNull
  public final ToggleImageView toggleImageViewResourceIDs;

  @NonNull
  public final ToggleImageView toggleImageViewSingleDrawable;

  @NonNull
  public final ToggleImageView toggleImageViewSingleID;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The layout element with
   * this ID must be that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views already checked by bind; nothing here validates them again.
   */
  private ActivityTestToggleImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleImageView toggleImageViewCustomIcon,
      @NonNull ToggleImageView toggleImageViewDrawables,
      @NonNull SectionViewGroup toggleImageViewExample1,
      @NonNull SectionViewGroup toggleImageViewExample2,
      @NonNull SectionViewGroup toggleImageViewExample3,
      @NonNull SectionViewGroup toggleImageViewExample4,
      @NonNull SectionViewGroup toggleImageViewExample5,
      @NonNull ToggleImageView toggleImageViewResourceIDs,
      @NonNull ToggleImageView toggleImageViewSingleDrawable,
      @NonNull ToggleImageView toggleImageViewSingleID, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toggleImageViewCustomIcon = toggleImageViewCustomIcon;
    this.toggleImageViewDrawables = toggleImageViewDrawables;
    this.toggleImageViewExample1 = toggleImageViewExample1;
    this.toggleImageViewExample2 = toggleImageViewExample2;
    this.toggleImageViewExample3 = toggleImageViewExample3;
    this.toggleImageViewExample4 = toggleImageViewExample4;
    this.toggleImageViewExample5 = toggleImageViewExample5;
    this.toggleImageViewResourceIDs = toggleImageViewResourceIDs;
    this.toggleImageViewSingleDrawable = toggleImageViewSingleDrawable;
    this.toggleImageViewSingleID = toggleImageViewSingleID;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestToggleImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestToggleImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the new LinearLayout itself. The
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_test_toggle_image_view, parent, false);
    if (attachToParent) {
      // Attaches by hand. Calling with attachToParent true requires a non-null parent, or this
      // line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestToggleImageViewBinding bind(@NonNull View rootView) {
    // Assigned right before each lookup, so after a break it holds the ID whose search returned
    // null.
    int id;
    missingId: {
      id = R.id.toggle_image_view_custom_icon;
      ToggleImageView toggleImageViewCustomIcon = rootView.findViewById(id);
      if (toggleImageViewCustomIcon == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_drawables;
      ToggleImageView toggleImageViewDrawables = rootView.findViewById(id);
      if (toggleImageViewDrawables == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_example_1;
      // The view carrying this ID in the layout must be a SectionViewGroup. A different type
      // surfaces here as ClassCastException rather than as the missing-view error below.
      SectionViewGroup toggleImageViewExample1 = rootView.findViewById(id);
      if (toggleImageViewExample1 == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_example_2;
      SectionViewGroup toggleImageViewExample2 = rootView.findViewById(id);
      if (toggleImageViewExample2 == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_example_3;
      SectionViewGroup toggleImageViewExample3 = rootView.findViewById(id);
      if (toggleImageViewExample3 == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_example_4;
      SectionViewGroup toggleImageViewExample4 = rootView.findViewById(id);
      if (toggleImageViewExample4 == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_example_5;
      SectionViewGroup toggleImageViewExample5 = rootView.findViewById(id);
      if (toggleImageViewExample5 == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ID names. With both
      // toggle_image_view_resource_IDs and toolbar missing, the error names only
      // toggle_image_view_resource_IDs.
      id = R.id.toggle_image_view_resource_IDs;
      ToggleImageView toggleImageViewResourceIDs = rootView.findViewById(id);
      if (toggleImageViewResourceIDs == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_single_Drawable;
      ToggleImageView toggleImageViewSingleDrawable = rootView.findViewById(id);
      if (toggleImageViewSingleDrawable == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_single_ID;
      ToggleImageView toggleImageViewSingleID = rootView.findViewById(id);
      if (toggleImageViewSingleID == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven checks pass; the constructor arguments repeat that same
      // order.
      return new ActivityTestToggleImageViewBinding((LinearLayout) rootView,
          toggleImageViewCustomIcon, toggleImageViewDrawables, toggleImageViewExample1,
          toggleImageViewExample2, toggleImageViewExample3, toggleImageViewExample4,
          toggleImageViewExample5, toggleImageViewResourceIDs, toggleImageViewSingleDrawable,
          toggleImageViewSingleID, toolbar);
    }
    // Converts the resource ID to a full name such as package:id/toolbar and appends it to the
    // message, so the failing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
