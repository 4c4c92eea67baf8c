/*
 * Wraps the inflated memory-leak options layout and exposes its checkbox and dropdown input as
 * typed fields, so callers need no repeated lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind resolves both children and fails fast with the resource name
 * of the first one it cannot find. The fields are fixed at construction, and the root is always
 * the LinearLayout that bind received.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;

public final class MemoryLeakOptionsInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsCheckBox displayLauncherIconFlagCheckbox;

  @NonNull
  public final SsDropdownInputView retainedLeaksThreshold;

  private MemoryLeakOptionsInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull SsCheckBox displayLauncherIconFlagCheckbox,
      @NonNull SsDropdownInputView retainedLeaksThreshold) {
    this.rootView = rootView;
    this.displayLauncherIconFlagCheckbox = displayLauncherIconFlagCheckbox;
    this.retainedLeaksThreshold = retainedLeaksThreshold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryLeakOptionsInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryLeakOptionsInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the tree stays
    // detached; attachment then happens below only when asked. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.memory_leak_options_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryLeakOptionsInputViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.display_launcher_icon_flag_checkbox;
      SsCheckBox displayLauncherIconFlagCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (displayLauncherIconFlagCheckbox == null) {
        break missingId;
      }

      id = R.id.retained_leaks_threshold;
      SsDropdownInputView retainedLeaksThreshold = ViewBindings.findChildViewById(rootView, id);
      if (retainedLeaksThreshold == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new MemoryLeakOptionsInputViewBinding((LinearLayout) rootView,
          displayLauncherIconFlagCheckbox, retainedLeaksThreshold);
    }
    // Reports the first missing view by resource name, for example
    // "com.normetra.mobile:id/retained_leaks_threshold".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
