/*
 * Binds the decorative_chip_view layout, which exposes one TextView. Unlike the other bindings,
 * inflate needs a parent and inflates straight into it, then binds the parent itself, so getRoot
 * returns the container that was passed in.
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

import java.util.Objects;

public final class DecorativeChipViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView chipText;

  private DecorativeChipViewBinding(@NonNull View rootView, @NonNull TextView chipText) {
    this.rootView = rootView;
    this.chipText = chipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorativeChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.decorative_chip_view, parent);
    // The parent is passed to bind, not the inflated view, so chipText is searched for among the
    // parent's children.
    return bind(parent);
  }

  @NonNull
  public static DecorativeChipViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipText;
      TextView chipText = ViewBindings.findChildViewById(rootView, id);
      if (chipText == null) {
        break missingId;
      }

      // No cast is made here, so rootView may be any View type.
      return new DecorativeChipViewBinding(rootView, chipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
