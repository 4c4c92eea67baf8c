/*
 * Gives typed access to the views of R.layout.activity_lock_entry_sensor, so callers reach its
 * seven ID'd views through final fields instead of repeated lookups. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up each required view in a fixed order and
 * constructs the binding only when all of them are found; otherwise it throws, naming the first
 * absent ID. The root must be a LinearLayout because bind casts it. All fields are set once in the
 * private constructor, so a binding stays tied to the tree it was built from.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;

/**
 * Binds R.layout.activity_lock_entry_sensor: its LinearLayout root and the views with IDs.
 */
public final class ActivityLockEntrySensorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout syncingProgressLayout;

  @NonNull
  public final TextView progressLayoutText;

  @NonNull
  public final Button unsyncDeviceBtn;

  @NonNull
  public final ImageView entrySensorSyncInstructionIcon;

  @NonNull
  public final TextView entrySensorSyncInstructionText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityLockEntrySensorBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton, @NonNull LinearLayout syncingProgressLayout, @NonNull TextView progressLayoutText, @NonNull Button unsyncDeviceBtn, @NonNull ImageView entrySensorSyncInstructionIcon, @NonNull TextView entrySensorSyncInstructionText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.syncingProgressLayout = syncingProgressLayout;
    this.progressLayoutText = progressLayoutText;
    this.unsyncDeviceBtn = unsyncDeviceBtn;
    this.entrySensorSyncInstructionIcon = entrySensorSyncInstructionIcon;
    this.entrySensorSyncInstructionText = entrySensorSyncInstructionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockEntrySensorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockEntrySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attachToParent false even when the caller asked for attachment. With
    // true, LayoutInflater would return the parent instead of the layout root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_lock_entry_sensor, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockEntrySensorBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    // Every break lands after the block with id still holding the ID that just failed. For
    // example, if done_button is found but syncing_progress_layout is not, id equals
    // R.id.syncing_progress_layout and the five later IDs are never looked up.
    missingId: {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.syncing_progress_layout;
      LinearLayout syncingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncingProgressLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout_text;
      TextView progressLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutText == null) {
        break missingId;
      }

      id = R.id.unsync_device_btn;
      Button unsyncDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (unsyncDeviceBtn == null) {
        break missingId;
      }

      id = R.id.entry_sensor_sync_instruction_icon;
      ImageView entrySensorSyncInstructionIcon = ViewBindings.findChildViewById(rootView, id);
      if (entrySensorSyncInstructionIcon == null) {
        break missingId;
      }

      id = R.id.entry_sensor_sync_instruction_text;
      TextView entrySensorSyncInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (entrySensorSyncInstructionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLockEntrySensorBinding((LinearLayout) rootView, doneButton, syncingProgressLayout, progressLayoutText, unsyncDeviceBtn, entrySensorSyncInstructionIcon, entrySensorSyncInstructionText, toolbar);
    }
    // The label above and this String share the name missingId, which Java allows because labels
    // and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
