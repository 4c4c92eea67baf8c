/*
 * Binds the applock_configure_pin layout to typed references: a ScrollView root holding a title, a
 * PIN entry field and left and right buttons. Both inflate overloads end in bind, which looks up
 * each child by ID once and passes the results to the private constructor, so the fields stay
 * fixed for the binding's life. bind throws instead of returning a partial binding, so a caller
 * gets either every view or none.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;

public final class ApplockConfigurePinBinding implements ViewBinding {
  /**
   * Held as the ScrollView that bind casts the root to, and returned by getRoot, so binding a view
   * of any other type fails in bind with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button applockConfigureButtonLeft;

  @NonNull
  public final Button applockConfigureButtonRight;

  @NonNull
  public final SsPinEntryEditText applockConfigurePinEntry;

  @NonNull
  public final TextView applockConfigureTitle;

  private ApplockConfigurePinBinding(@NonNull ScrollView rootView,
      @NonNull Button applockConfigureButtonLeft, @NonNull Button applockConfigureButtonRight,
      @NonNull SsPinEntryEditText applockConfigurePinEntry,
      @NonNull TextView applockConfigureTitle) {
    this.rootView = rootView;
    this.applockConfigureButtonLeft = applockConfigureButtonLeft;
    this.applockConfigureButtonRight = applockConfigureButtonRight;
    this.applockConfigurePinEntry = applockConfigurePinEntry;
    this.applockConfigureTitle = applockConfigureTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplockConfigurePinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplockConfigurePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent without
    // joining it. The attach then happens explicitly, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.applock_configure_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplockConfigurePinBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so on break id names the first missing view in
    // the order left button, right button, PIN entry, title.
    missingId: {
      id = R.id.applock_configure_button_left;
      Button applockConfigureButtonLeft = rootView.findViewById(id);
      if (applockConfigureButtonLeft == null) {
        break missingId;
      }

      id = R.id.applock_configure_button_right;
      Button applockConfigureButtonRight = rootView.findViewById(id);
      if (applockConfigureButtonRight == null) {
        break missingId;
      }

      id = R.id.applock_configure_pin_entry;
      SsPinEntryEditText applockConfigurePinEntry = rootView.findViewById(id);
      if (applockConfigurePinEntry == null) {
        break missingId;
      }

      id = R.id.applock_configure_title;
      TextView applockConfigureTitle = rootView.findViewById(id);
      if (applockConfigureTitle == null) {
        break missingId;
      }

      return new ApplockConfigurePinBinding((ScrollView) rootView, applockConfigureButtonLeft,
          applockConfigureButtonRight, applockConfigurePinEntry, applockConfigureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
