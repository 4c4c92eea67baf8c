/*
 * Exposes the views of the sharing_tags_dialog layout: a ScrollView root, four CheckboxItemView
 * rows, a TextInputView and a MaterialButton. The detached inflate creates the view, attaches it
 * only when attachToParent is true, and hands it to bind. bind finds the six children by id in
 * declaration order and fills the sharingTagsDialog field from the root itself. It throws, naming
 * the first id it cannot find, if any child is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItemView;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;

public final class SharingTagsDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final CheckboxItemView checkboxSharingTag1;

  @NonNull
  public final CheckboxItemView checkboxSharingTag2;

  @NonNull
  public final CheckboxItemView checkboxSharingTag3;

  @NonNull
  public final CheckboxItemView checkboxSharingTag4;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ScrollView sharingTagsDialog;

  @NonNull
  public final TextInputView userNotes;

  private SharingTagsDialogBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnNext,
      @NonNull CheckboxItemView checkboxSharingTag1, @NonNull CheckboxItemView checkboxSharingTag2,
      @NonNull CheckboxItemView checkboxSharingTag3, @NonNull CheckboxItemView checkboxSharingTag4,
      @NonNull ScrollView sharingTagsDialog, @NonNull TextInputView userNotes) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.checkboxSharingTag1 = checkboxSharingTag1;
    this.checkboxSharingTag2 = checkboxSharingTag2;
    this.checkboxSharingTag3 = checkboxSharingTag3;
    this.checkboxSharingTag4 = checkboxSharingTag4;
    this.sharingTagsDialog = sharingTagsDialog;
    this.userNotes = userNotes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingTagsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingTagsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflate is told not to attach, a non-null parent only provides layout parameters;
    // attaching happens below via addView.
    View root = inflater.inflate(R.layout.sharing_tags_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingTagsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so the error path reports the right child. For
    // example, with checkbox_sharing_tag_3 absent, id keeps that value, btn_next and tags 1 and 2
    // are discarded, and user_notes is never searched.
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox_sharing_tag_1;
      CheckboxItemView checkboxSharingTag1 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSharingTag1 == null) {
        break missingId;
      }

      id = R.id.checkbox_sharing_tag_2;
      CheckboxItemView checkboxSharingTag2 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSharingTag2 == null) {
        break missingId;
      }

      id = R.id.checkbox_sharing_tag_3;
      CheckboxItemView checkboxSharingTag3 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSharingTag3 == null) {
        break missingId;
      }

      id = R.id.checkbox_sharing_tag_4;
      CheckboxItemView checkboxSharingTag4 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSharingTag4 == null) {
        break missingId;
      }

      // This cast happens partway through the sequence, so a root that is not a ScrollView throws
      // ClassCastException before user_notes is looked up.
      ScrollView sharingTagsDialog = (ScrollView) rootView;

      id = R.id.user_notes;
      TextInputView userNotes = ViewBindings.findChildViewById(rootView, id);
      if (userNotes == null) {
        break missingId;
      }

      return new SharingTagsDialogBinding((ScrollView) rootView, btnNext, checkboxSharingTag1,
          checkboxSharingTag2, checkboxSharingTag3, checkboxSharingTag4, sharingTagsDialog,
          userNotes);
    }
    // This point is only reached through a break, so id names an absent child and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
