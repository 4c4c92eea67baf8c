/*
 * Inflates or wraps the activity_lock_pinpad layout and holds typed references to fifteen of its
 * views: four text views, three buttons, two guidelines, two progress bars, two linear layouts, an
 * image and a toolbar, all under a LinearLayout root. Both inflate overloads lead into bind. bind
 * resolves each id in a fixed order and either builds the instance through the private constructor
 * or throws, naming the first id it could not find. Nothing changes after construction, so the
 * fields can be read at any time without null checks.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ActivityLockPinpadBinding implements ViewBinding {
  /**
   * The inflated layout's top view itself, kept private and reachable only through getRoot, which
   * returns it as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonLayoutText;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView pinPadSyncInstructionText;

  @NonNull
  public final TextView pinPadSynced;

  @NonNull
  public final ImageView pinpadSyncInstructionImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressLayoutText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final MaterialButton syncButton;

  @NonNull
  public final ProgressBar syncingProgressBar;

  @NonNull
  public final LinearLayout syncingProgressLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton unsyncDeviceBtn;

  @NonNull
  public final LinearLayout unsyncingProgressLayout;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null;
   * the constructor stores the references as given and does no checks of its own.
   */
  private ActivityLockPinpadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonLayoutText, @NonNull MaterialButton doneButton,
      @NonNull Guideline leftGuideline, @NonNull TextView pinPadSyncInstructionText,
      @NonNull TextView pinPadSynced, @NonNull ImageView pinpadSyncInstructionImage,
      @NonNull ProgressBar progressBar, @NonNull TextView progressLayoutText,
      @NonNull Guideline rightGuideline, @NonNull MaterialButton syncButton,
      @NonNull ProgressBar syncingProgressBar, @NonNull LinearLayout syncingProgressLayout,
      @NonNull Toolbar toolbar, @NonNull MaterialButton unsyncDeviceBtn,
      @NonNull LinearLayout unsyncingProgressLayout) {
    this.rootView = rootView;
    this.buttonLayoutText = buttonLayoutText;
    this.doneButton = doneButton;
    this.leftGuideline = leftGuideline;
    this.pinPadSyncInstructionText = pinPadSyncInstructionText;
    this.pinPadSynced = pinPadSynced;
    this.pinpadSyncInstructionImage = pinpadSyncInstructionImage;
    this.progressBar = progressBar;
    this.progressLayoutText = progressLayoutText;
    this.rightGuideline = rightGuideline;
    this.syncButton = syncButton;
    this.syncingProgressBar = syncingProgressBar;
    this.syncingProgressLayout = syncingProgressLayout;
    this.toolbar = toolbar;
    this.unsyncDeviceBtn = unsyncDeviceBtn;
    this.unsyncingProgressLayout = unsyncingProgressLayout;
  }

  /**
   * Returns the same root object on every call; the covariant LinearLayout return type lets
   * callers use layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller places it, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityLockPinpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater even when attachToParent is false, so the root's layout_*
   * attributes become LayoutParams of the parent's kind.
   */
  @NonNull
  public static ActivityLockPinpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because LayoutInflater returns the parent, not the inflated
    // view, when it attaches; bind needs the inflated root, so any attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_lock_pinpad, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, never the parent, even when the root has just been
    // attached.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; rootView must be a LinearLayout and all fifteen ids
   * must be found under it, or no binding is returned.
   */
  @NonNull
  public static ActivityLockPinpadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block gives one exit for failure: any null lookup breaks to the code after the
    // block, while success returns from inside, so the lines after the block run only when a view
    // is missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first in the
      // sequence is reported, for example button_layout_text before done_button.
      id = R.id.button_layout_text;
      TextView buttonLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutText == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.pin_pad_sync_instruction_text;
      TextView pinPadSyncInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (pinPadSyncInstructionText == null) {
        break missingId;
      }

      id = R.id.pin_pad_synced;
      TextView pinPadSynced = ViewBindings.findChildViewById(rootView, id);
      if (pinPadSynced == null) {
        break missingId;
      }

      id = R.id.pinpad_sync_instruction_image;
      ImageView pinpadSyncInstructionImage = ViewBindings.findChildViewById(rootView, id);
      if (pinpadSyncInstructionImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout_text;
      TextView progressLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutText == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.sync_button;
      MaterialButton syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.syncing_progress_bar;
      ProgressBar syncingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncingProgressBar == null) {
        break missingId;
      }

      id = R.id.syncing_progress_layout;
      LinearLayout syncingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncingProgressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unsync_device_btn;
      MaterialButton unsyncDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (unsyncDeviceBtn == null) {
        break missingId;
      }

      id = R.id.unsyncing_progress_layout;
      LinearLayout unsyncingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (unsyncingProgressLayout == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed; a root of another type fails here
      // with ClassCastException instead of the missing-view message.
      return new ActivityLockPinpadBinding((LinearLayout) rootView, buttonLayoutText, doneButton,
          leftGuideline, pinPadSyncInstructionText, pinPadSynced, pinpadSyncInstructionImage,
          progressBar, progressLayoutText, rightGuideline, syncButton, syncingProgressBar,
          syncingProgressLayout, toolbar, unsyncDeviceBtn, unsyncingProgressLayout);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // package:type/entry string, so a missing toolbar is reported with a name ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding with a null field is never built, which is what lets every
    // public field be used without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
