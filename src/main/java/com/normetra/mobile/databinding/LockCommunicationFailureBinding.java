/*
 * Wraps the lock communication failure layout, a LinearLayout with a confirm button and two text
 * views, and hands out typed references to them. inflate creates the tree and delegates to bind.
 * bind resolves got_it_button, info_text and need_help in that order and refuses to build the
 * holder unless all three are found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class LockCommunicationFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton gotItButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView needHelp;

  private LockCommunicationFailureBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton gotItButton, @NonNull TextView infoText, @NonNull TextView needHelp) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.infoText = infoText;
    this.needHelp = needHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockCommunicationFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockCommunicationFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached and added afterwards only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lock_communication_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockCommunicationFailureBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // id is reassigned before every search, so after a break it holds the first missing view in
    // the order button, info text, help text. With only need_help absent, the message names
    // need_help.
    missingId: {
      id = R.id.got_it_button;
      MaterialButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.need_help;
      TextView needHelp = ViewBindings.findChildViewById(rootView, id);
      if (needHelp == null) {
        break missingId;
      }

      // The LinearLayout cast is unchecked and throws ClassCastException for any other root type.
      return new LockCommunicationFailureBinding((LinearLayout) rootView, gotItButton, infoText,
          needHelp);
    }
    // The NullPointerException carries the resource name, not the raw integer id, so the failing
    // view can be read from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
