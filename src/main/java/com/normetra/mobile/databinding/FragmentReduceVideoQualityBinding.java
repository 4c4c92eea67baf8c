/*
 * Builds a typed holder for the reduce-video-quality layout, whose root is a CoordinatorLayout
 * containing a ComposeView. bind looks up only the ComposeView, since the second field is the root
 * itself. If that one child is missing, bind ends with a NullPointerException naming it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class FragmentReduceVideoQualityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView reduceVideoQualityComposeView;

  /**
   * Holds the same object as rootView, so this field and getRoot return one and the same view.
   */
  @NonNull
  public final CoordinatorLayout reduceVideoQualityCoordinator;

  private FragmentReduceVideoQualityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView reduceVideoQualityComposeView,
      @NonNull CoordinatorLayout reduceVideoQualityCoordinator) {
    this.rootView = rootView;
    this.reduceVideoQualityComposeView = reduceVideoQualityComposeView;
    this.reduceVideoQualityCoordinator = reduceVideoQualityCoordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReduceVideoQualityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReduceVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and addView does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reduce_video_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReduceVideoQualityBinding bind(@NonNull View rootView) {
    // Only one lookup can fail, so the exception always names
    // com.normetra.mobile:id/reduce_video_quality_compose_view.
    int id;
    missingId: {
      id = R.id.reduce_video_quality_compose_view;
      ComposeView reduceVideoQualityComposeView = ViewBindings.findChildViewById(rootView, id);
      if (reduceVideoQualityComposeView == null) {
        break missingId;
      }

      // The root view itself is the coordinator layout.
      CoordinatorLayout reduceVideoQualityCoordinator = (CoordinatorLayout) rootView;

      // rootView is cast twice and passed twice; a root that is not a CoordinatorLayout throws
      // ClassCastException at the cast above, before the constructor runs.
      return new FragmentReduceVideoQualityBinding((CoordinatorLayout) rootView,
          reduceVideoQualityComposeView, reduceVideoQualityCoordinator);
    }
    // Reached only when the ComposeView lookup returned null, since nothing else in the block can
    // break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
