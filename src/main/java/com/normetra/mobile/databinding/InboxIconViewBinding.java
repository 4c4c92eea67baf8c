/*
 * Binds the inbox icon layout: a ConstraintLayout root holding a badge view, an icon image and a
 * message count text. Inflation goes through bind, which looks up each child by id in turn and
 * either builds the binding with all three or throws naming the first id it could not find.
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

public final class InboxIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final ImageView inboxIcon;

  @NonNull
  public final TextView messageCount;

  private InboxIconViewBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
      @NonNull ImageView inboxIcon, @NonNull TextView messageCount) {
    this.rootView = rootView;
    this.badge = badge;
    this.inboxIcon = inboxIcon;
    this.messageCount = messageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take its layout params; the
    // addView below attaches it, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.inbox_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxIconViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return with id still set to the view that was missing, so the error
    // below names it; if badge is found but inbox_icon is not, id is R.id.inbox_icon when the
    // block is left.
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.inbox_icon;
      ImageView inboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (inboxIcon == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      return new InboxIconViewBinding((ConstraintLayout) rootView, badge, inboxIcon, messageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
