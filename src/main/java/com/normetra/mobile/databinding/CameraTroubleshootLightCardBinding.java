/*
 * Binds the icon, an OnOffAnimatorImage, and the TextView of the troubleshoot light card layout.
 * inflate adds the layout's views to the given parent and returns a binding rooted at that parent.
 * bind throws a NullPointerException naming the first of the two ids it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.OnOffAnimatorImage;

public final class CameraTroubleshootLightCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OnOffAnimatorImage icon;

  @NonNull
  public final TextView textView;

  private CameraTroubleshootLightCardBinding(@NonNull View rootView,
      @NonNull OnOffAnimatorImage icon, @NonNull TextView textView) {
    this.rootView = rootView;
    this.icon = icon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTroubleshootLightCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is unused: with a non-null parent the views are attached there, and bind
    // locates them by searching parent.
    inflater.inflate(R.layout.camera_troubleshoot_light_card, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraTroubleshootLightCardBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // icon is looked up before text_view, so the exception message names whichever one is missing
    // first in that order.
    missingId: {
      id = R.id.icon;
      OnOffAnimatorImage icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CameraTroubleshootLightCardBinding(rootView, icon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
