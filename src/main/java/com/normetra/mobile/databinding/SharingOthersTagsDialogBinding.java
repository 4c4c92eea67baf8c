/*
 * Wraps the sharing_others_tags_dialog layout: a ScrollView root with a title, message,
 * VerticalActionButtons, a checkbox, a LinearLayout row and the tc_link_others text view. inflate
 * builds the tree and hands the root to bind; bind finds each child by id and throws a
 * NullPointerException naming the first that is absent. Apart from tc_link_others it looks up the
 * same id names as SharingCrimeTagDialogBinding.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class SharingOthersTagsDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind ties it to a ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final VerticalActionButtons actionButtons;

  @NonNull
  public final CheckBox checkBox;

  /**
   * A LinearLayout looked up separately from checkBox under its own id.
   */
  @NonNull
  public final LinearLayout checkTc;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tcLinkOthers;

  private SharingOthersTagsDialogBinding(@NonNull ScrollView rootView,
      @NonNull VerticalActionButtons actionButtons, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkTc, @NonNull TextView dialogMsg, @NonNull TextView dialogTitle,
      @NonNull TextView tcLinkOthers) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.checkBox = checkBox;
    this.checkTc = checkTc;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.tcLinkOthers = tcLinkOthers;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingOthersTagsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingOthersTagsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the addView below does, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.sharing_others_tags_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingOthersTagsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checked in field order; e.g. if only tc_link_others is missing, five lookups succeed and
      // the sixth breaks out with its id.
      id = R.id.action_buttons;
      VerticalActionButtons actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_tc;
      LinearLayout checkTc = ViewBindings.findChildViewById(rootView, id);
      if (checkTc == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tc_link_others;
      TextView tcLinkOthers = ViewBindings.findChildViewById(rootView, id);
      if (tcLinkOthers == null) {
        break missingId;
      }

      // Construction happens only after every lookup returned a view; a root that is not a
      // ScrollView still throws ClassCastException here.
      return new SharingOthersTagsDialogBinding((ScrollView) rootView, actionButtons, checkBox,
          checkTc, dialogMsg, dialogTitle, tcLinkOthers);
    }
    // getResourceName gives the package:type/name string for the id that failed, which the
    // exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
