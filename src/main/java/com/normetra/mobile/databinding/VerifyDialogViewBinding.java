/*
 * Binds a dialog layout whose root is a LinearLayout, holding a title, a subtitle and a
 * VerticalActionButtons group. Unlike bindings that inflate into a parent, inflate here creates a
 * separate root view and adds it to the parent only when asked. The one-argument form inflates
 * with no parent and no attachment. bind then checks the three ids and casts the root, so a
 * binding exists only for a complete layout.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class VerifyDialogViewBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so getRoot can return the narrower type without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalActionButtons verifyDialogActionButtons;

  @NonNull
  public final TextView verifyDialogSubtitle;

  @NonNull
  public final TextView verifyDialogTitle;

  private VerifyDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalActionButtons verifyDialogActionButtons,
      @NonNull TextView verifyDialogSubtitle, @NonNull TextView verifyDialogTitle) {
    this.rootView = rootView;
    this.verifyDialogActionButtons = verifyDialogActionButtons;
    this.verifyDialogSubtitle = verifyDialogSubtitle;
    this.verifyDialogTitle = verifyDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container. The view is returned
    // detached, for the caller to place, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout's own root. A non-null parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.verify_dialog_view, parent, false);
    // Attaching is a separate step so that root, not parent, is what gets bound. With
    // attachToParent true the parent must be non-null for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verify_dialog_action_buttons;
      VerticalActionButtons verifyDialogActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (verifyDialogActionButtons == null) {
        break missingId;
      }

      id = R.id.verify_dialog_subtitle;
      TextView verifyDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.verify_dialog_title;
      TextView verifyDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyDialogTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. Any other root type throws
      // ClassCastException, even when all three ids were found.
      return new VerifyDialogViewBinding((LinearLayout) rootView, verifyDialogActionButtons,
          verifyDialogSubtitle, verifyDialogTitle);
    }
    // The id left from the failed lookup, such as verify_dialog_subtitle when only the title and
    // buttons exist, is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
