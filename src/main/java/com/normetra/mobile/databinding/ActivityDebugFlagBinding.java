/*
 * Gives typed access to the checkbox and toolbar in the activity_debug_flag layout. Either inflate
 * overload builds the layout and passes its root to bind. bind can also be called on a root that
 * is already inflated; it finds each required view under that root and either returns a binding
 * holding them or throws.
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

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;

public final class ActivityDebugFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsCheckBox projectZeroOrangeDebugFlagCheckbox;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDebugFlagBinding(@NonNull LinearLayout rootView,
      @NonNull SsCheckBox projectZeroOrangeDebugFlagCheckbox, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.projectZeroOrangeDebugFlagCheckbox = projectZeroOrangeDebugFlagCheckbox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // done by hand below, so a caller passing attachToParent as true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_debug_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugFlagBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.project_zero_orange_debug_flag_checkbox;
      SsCheckBox projectZeroOrangeDebugFlagCheckbox = rootView.findViewById(id);
      if (projectZeroOrangeDebugFlagCheckbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than with the missing-view error.
      return new ActivityDebugFlagBinding((LinearLayout) rootView,
          projectZeroOrangeDebugFlagCheckbox, toolbar);
    }
    // This is reached only through a break, so id still holds the first required id, in lookup
    // order, that was not found; getResourceName turns it into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
