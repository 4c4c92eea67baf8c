/*
 * Binds a LinearLayout dialog layout containing one ListView. Both inflate overloads lead into
 * bind, which finds the list by id among the root's descendants and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class ListViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogListView;

  private ListViewDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView dialogListView) {
    this.rootView = rootView;
    this.dialogListView = dialogListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is added to it below when attachToParent is
    // true, and a true flag with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.list_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_list_view;
      // The search covers the root's children and their subtrees but not the root itself, so the
      // list cannot be the root view.
      ListView dialogListView = ViewBindings.findChildViewById(rootView, id);
      if (dialogListView == null) {
        break missingId;
      }

      return new ListViewDialogBinding((LinearLayout) rootView, dialogListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
