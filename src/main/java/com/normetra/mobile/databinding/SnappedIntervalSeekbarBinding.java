/*
 * Inflates a layout into a caller-supplied parent and exposes its SeekBar as a typed field, and
 * bind fails if that SeekBar is absent. inflate adds the layout's views directly into parent and
 * then binds parent itself, so getRoot returns the caller's parent and not a new view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SnappedIntervalSeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SeekBar snappingSeekBar;

  private SnappedIntervalSeekbarBinding(@NonNull View rootView,
      @NonNull SeekBar snappingSeekBar) {
    this.rootView = rootView;
    this.snappingSeekBar = snappingSeekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnappedIntervalSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the layout's views and then becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated content to parent,
    // so the views that bind searches next are already under parent.
    inflater.inflate(R.layout.snapped_interval_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static SnappedIntervalSeekbarBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.snapping_seekBar;
      SeekBar snappingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (snappingSeekBar == null) {
        break missingId;
      }

      return new SnappedIntervalSeekbarBinding(rootView, snappingSeekBar);
    }
    // Reached only through the break above; id still holds the snapping_seekBar id, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
