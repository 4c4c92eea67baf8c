/*
 * Binds the message_bubble layout: a ConstraintLayout root with a tail ImageView and a TextView.
 * inflate creates the layout without attaching it, optionally adds it to a parent, and then calls
 * bind. bind exposes the root both as the private root and as constraintParent, and resolves the
 * other two children by ID.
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
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class MessageBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final ImageView tail;

  @NonNull
  public final TextView textview;

  private MessageBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintParent, @NonNull ImageView tail,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.constraintParent = constraintParent;
    this.tail = tail;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the bubble's own root, so bind sees a ConstraintLayout and not
    // the caller's parent.
    View root = inflater.inflate(R.layout.message_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBubbleBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // constraintParent is the root cast directly, so it is never looked up or reported missing;
      // a root of another type fails here with a ClassCastException before any ID lookup.
      ConstraintLayout constraintParent = (ConstraintLayout) rootView;

      // id is set just before each lookup, so the shared path after the block reports whichever
      // lookup failed, tail first, then textview.
      id = R.id.tail;
      ImageView tail = ViewBindings.findChildViewById(rootView, id);
      if (tail == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new MessageBubbleBinding((ConstraintLayout) rootView, constraintParent, tail, textview
          );
    }
    // Example: if tail is present but textview is absent, id holds R.id.textview and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
