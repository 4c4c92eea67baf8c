/*
 * Inflates or wraps the activity_tooltipdemo layout and resolves ten views by id into final public
 * fields, so callers can reach each view without doing their own lookups. Both inflate overloads
 * end in bind. bind checks the views one at a time in a fixed order and throws on the first one it
 * cannot find, so a binding object exists only when every lookup succeeded. The layout root must
 * be a LinearLayout; it is held privately and exposed through getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.MessageBubble;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * an instance exists, and no field is ever reassigned.
 */
public final class ActivityTooltipdemoBinding implements ViewBinding {
  /**
   * This is the same view object that was handed to bind, cast to LinearLayout; callers reach it
   * through getRoot from the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MessageBubble tooltipBottom;

  @NonNull
  public final MaterialButton tooltipBottomDemoBtn;

  @NonNull
  public final MessageBubble tooltipLeft;

  @NonNull
  public final MaterialButton tooltipLeftDemoBtn;

  @NonNull
  public final MessageBubble tooltipRight;

  @NonNull
  public final MaterialButton tooltipRightDemoBtn;

  @NonNull
  public final MessageBubble tooltipTop;

  @NonNull
  public final MaterialButton tooltipTopDemoBtn;

  private ActivityTooltipdemoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull Toolbar toolbar,
      @NonNull MessageBubble tooltipBottom, @NonNull MaterialButton tooltipBottomDemoBtn,
      @NonNull MessageBubble tooltipLeft, @NonNull MaterialButton tooltipLeftDemoBtn,
      @NonNull MessageBubble tooltipRight, @NonNull MaterialButton tooltipRightDemoBtn,
      @NonNull MessageBubble tooltipTop, @NonNull MaterialButton tooltipTopDemoBtn) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.tooltipBottom = tooltipBottom;
    this.tooltipBottomDemoBtn = tooltipBottomDemoBtn;
    this.tooltipLeft = tooltipLeft;
    this.tooltipLeftDemoBtn = tooltipLeftDemoBtn;
    this.tooltipRight = tooltipRight;
    this.tooltipRightDemoBtn = tooltipRightDemoBtn;
    this.tooltipTop = tooltipTop;
    this.tooltipTopDemoBtn = tooltipTopDemoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * to one.
   */
  @NonNull
  public static ActivityTooltipdemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTooltipdemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view to it. Attaching happens below, so bind always receives the layout's own root
    // rather than the parent, which could fail the LinearLayout cast.
    View root = inflater.inflate(R.layout.activity_tooltipdemo, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTooltipdemoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block with id still holding the failed lookup, and
    // only a full pass reaches the return. Because id is assigned before every break, Java accepts
    // reading it after the block.
    missingId: {
      id = R.id.linear_layout;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. If a view with the id exists but has another type, the assignment throws
      // ClassCastException instead of breaking out.
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip_bottom;
      MessageBubble tooltipBottom = rootView.findViewById(id);
      if (tooltipBottom == null) {
        break missingId;
      }

      id = R.id.tooltip_bottom_demo_btn;
      MaterialButton tooltipBottomDemoBtn = rootView.findViewById(id);
      if (tooltipBottomDemoBtn == null) {
        break missingId;
      }

      id = R.id.tooltip_left;
      MessageBubble tooltipLeft = rootView.findViewById(id);
      if (tooltipLeft == null) {
        break missingId;
      }

      id = R.id.tooltip_left_demo_btn;
      MaterialButton tooltipLeftDemoBtn = rootView.findViewById(id);
      if (tooltipLeftDemoBtn == null) {
        break missingId;
      }

      id = R.id.tooltip_right;
      MessageBubble tooltipRight = rootView.findViewById(id);
      if (tooltipRight == null) {
        break missingId;
      }

      id = R.id.tooltip_right_demo_btn;
      MaterialButton tooltipRightDemoBtn = rootView.findViewById(id);
      if (tooltipRightDemoBtn == null) {
        break missingId;
      }

      id = R.id.tooltip_top;
      MessageBubble tooltipTop = rootView.findViewById(id);
      if (tooltipTop == null) {
        break missingId;
      }

      id = R.id.tooltip_top_demo_btn;
      MaterialButton tooltipTopDemoBtn = rootView.findViewById(id);
      if (tooltipTopDemoBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityTooltipdemoBinding((LinearLayout) rootView, linearLayout, toolbar,
          tooltipBottom, tooltipBottomDemoBtn, tooltipLeft, tooltipLeftDemoBtn, tooltipRight,
          tooltipRightDemoBtn, tooltipTop, tooltipTopDemoBtn);
    }
    // Example: if tooltip_left is absent, the four lookups before it pass and id holds
    // R.id.tooltip_left, so the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
