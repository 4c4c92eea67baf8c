/*
 * Binds the view_app_message_row layout, whose root is a ConstraintLayout, unlike the widget
 * bindings, and holds five required views: three TextViews and two ImageViews. inflate creates the
 * row and passes it to bind, which finds every view by id and either returns a binding or throws
 * an exception naming the first missing view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ViewAppMessageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so only TextView methods are available without a cast, and a view with
   * this id of another type throws ClassCastException in bind.
   */
  @NonNull
  public final TextView buttonLinkFirst;

  @NonNull
  public final ImageView imageViewAppMessageDismissX;

  @NonNull
  public final ImageView imageViewAppMessageIcon;

  @NonNull
  public final TextView textViewAppMessageDescription;

  @NonNull
  public final TextView textViewAppMessageTimestamp;

  private ViewAppMessageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonLinkFirst, @NonNull ImageView imageViewAppMessageDismissX,
      @NonNull ImageView imageViewAppMessageIcon, @NonNull TextView textViewAppMessageDescription,
      @NonNull TextView textViewAppMessageTimestamp) {
    this.rootView = rootView;
    this.buttonLinkFirst = buttonLinkFirst;
    this.imageViewAppMessageDismissX = imageViewAppMessageDismissX;
    this.imageViewAppMessageIcon = imageViewAppMessageIcon;
    this.textViewAppMessageDescription = textViewAppMessageDescription;
    this.textViewAppMessageTimestamp = textViewAppMessageTimestamp;
  }

  /**
   * Typed as ConstraintLayout, so callers can make ConstraintLayout calls without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams. The row is added to parent by hand only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_app_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppMessageRowBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups go in alphabetical order of id name even though the ids carry mixed-case prefixes
    // such as imageView_ and textView_. button_link_first is checked first, and a row lacking both
    // the icon and the timestamp reports imageView_app_message_icon.
    missingId: {
      id = R.id.button_link_first;
      TextView buttonLinkFirst = rootView.findViewById(id);
      if (buttonLinkFirst == null) {
        break missingId;
      }

      id = R.id.imageView_app_message_dismiss_x;
      ImageView imageViewAppMessageDismissX = rootView.findViewById(id);
      if (imageViewAppMessageDismissX == null) {
        break missingId;
      }

      id = R.id.imageView_app_message_icon;
      ImageView imageViewAppMessageIcon = rootView.findViewById(id);
      if (imageViewAppMessageIcon == null) {
        break missingId;
      }

      id = R.id.textView_app_message_description;
      TextView textViewAppMessageDescription = rootView.findViewById(id);
      if (textViewAppMessageDescription == null) {
        break missingId;
      }

      id = R.id.textView_app_message_timestamp;
      TextView textViewAppMessageTimestamp = rootView.findViewById(id);
      if (textViewAppMessageTimestamp == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all five lookups.
      return new ViewAppMessageRowBinding((ConstraintLayout) rootView, buttonLinkFirst,
          imageViewAppMessageDismissX, imageViewAppMessageIcon, textViewAppMessageDescription,
          textViewAppMessageTimestamp);
    }
    // Reached only through a break, so id is the first view missing in lookup order, reported by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
