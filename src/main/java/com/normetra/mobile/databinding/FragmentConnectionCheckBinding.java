/*
 * Holds typed references to the views of the fragment_connection_check layout, whose top element
 * is a ConstraintLayout. inflate builds the tree, optionally attaches it, and passes it to bind.
 * bind looks up the page content, the pulsing animation and the wifi icon before it constructs the
 * binding. A failed lookup stops bind with an exception naming the missing id, so every binding
 * that exists holds all three views.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.PulsingAnimationView;

public final class FragmentConnectionCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageTemplateLayout content;

  @NonNull
  public final PulsingAnimationView pulsingAnimationView;

  @NonNull
  public final ImageView wifiBubbleIcon;

  private FragmentConnectionCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageTemplateLayout content, @NonNull PulsingAnimationView pulsingAnimationView,
      @NonNull ImageView wifiBubbleIcon) {
    this.rootView = rootView;
    this.content = content;
    this.pulsingAnimationView = pulsingAnimationView;
    this.wifiBubbleIcon = wifiBubbleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView returns the new view, not the
    // parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_connection_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionCheckBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first one that returns null breaks out. For example, if
    // content is found but pulsing_animation_view is not, id still holds
    // R.id.pulsing_animation_view, and the message names that view.
    missingId: {
      id = R.id.content;
      PageTemplateLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pulsing_animation_view;
      PulsingAnimationView pulsingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (pulsingAnimationView == null) {
        break missingId;
      }

      id = R.id.wifi_bubble_icon;
      ImageView wifiBubbleIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiBubbleIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentConnectionCheckBinding((ConstraintLayout) rootView, content,
          pulsingAnimationView, wifiBubbleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
