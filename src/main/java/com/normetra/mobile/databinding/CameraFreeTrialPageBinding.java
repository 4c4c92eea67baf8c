/*
 * Binds R.layout.camera_free_trial_page, whose root must be a ScrollView, to seven typed child
 * views: two images, two buttons and three text views. The inflate variants build the tree
 * detached and attach it to parent only on request. Both then call bind, which looks up the IDs in
 * alphabetical order. Bind constructs the binding only after all seven lookups succeed, so every
 * field is non-null once the object exists. Otherwise it throws naming the first absent ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class CameraFreeTrialPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView freeRecordingIcon;

  @NonNull
  public final ImageView freeRecordingPhoto;

  /**
   * Declared as MaterialButton, so the view under page_action_text must be a MaterialButton or a
   * subclass; a plain TextView there fails the cast in bind.
   */
  @NonNull
  public final MaterialButton pageActionText;

  @NonNull
  public final TextView pageDescription1;

  @NonNull
  public final TextView pageDescription2;

  @NonNull
  public final TextView pageHeader;

  @NonNull
  public final MaterialButton pageOkayButton;

  /**
   * Arguments are positional, and several share a type, such as the three TextViews and the two
   * MaterialButtons. A swapped pair would compile and bind the wrong views.
   */
  private CameraFreeTrialPageBinding(@NonNull ScrollView rootView,
      @NonNull ImageView freeRecordingIcon, @NonNull ImageView freeRecordingPhoto,
      @NonNull MaterialButton pageActionText, @NonNull TextView pageDescription1,
      @NonNull TextView pageDescription2, @NonNull TextView pageHeader,
      @NonNull MaterialButton pageOkayButton) {
    this.rootView = rootView;
    this.freeRecordingIcon = freeRecordingIcon;
    this.freeRecordingPhoto = freeRecordingPhoto;
    this.pageActionText = pageActionText;
    this.pageDescription1 = pageDescription1;
    this.pageDescription2 = pageDescription2;
    this.pageHeader = pageHeader;
    this.pageOkayButton = pageOkayButton;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFreeTrialPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and no parent-derived layout parameters, and leaves placement
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFreeTrialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the view returned is the layout's ScrollView root, the
    // value bind needs for its cast.
    View root = inflater.inflate(R.layout.camera_free_trial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFreeTrialPageBinding bind(@NonNull View rootView) {
    int id;
    // Example: if page_description_2 is missing, the first four lookups succeed and id becomes
    // R.id.page_description_2 before the break, so page_header and page_okay_button are never
    // searched.
    missingId: {
      id = R.id.free_recording_icon;
      // Each lookup searches the root's children separately, and the returned type follows the
      // variable, so a mismatched view type throws ClassCastException here.
      ImageView freeRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeRecordingIcon == null) {
        break missingId;
      }

      id = R.id.free_recording_photo;
      ImageView freeRecordingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (freeRecordingPhoto == null) {
        break missingId;
      }

      id = R.id.page_action_text;
      MaterialButton pageActionText = ViewBindings.findChildViewById(rootView, id);
      if (pageActionText == null) {
        break missingId;
      }

      id = R.id.page_description_1;
      TextView pageDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription1 == null) {
        break missingId;
      }

      id = R.id.page_description_2;
      TextView pageDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription2 == null) {
        break missingId;
      }

      id = R.id.page_header;
      TextView pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      id = R.id.page_okay_button;
      MaterialButton pageOkayButton = ViewBindings.findChildViewById(rootView, id);
      if (pageOkayButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ScrollView.
      return new CameraFreeTrialPageBinding((ScrollView) rootView, freeRecordingIcon,
          freeRecordingPhoto, pageActionText, pageDescription1, pageDescription2, pageHeader,
          pageOkayButton);
    }
    // getResourceName returns a name of the form package:id/entry, for example ending in
    // id/page_description_2 in the trace above, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
