/*
 * Inflates the description_buttons_list_view layout into a given parent and binds a RecyclerView
 * and a TextView found beneath it; the parent becomes the root. Callers holding an already
 * populated view can call bind instead.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class DescriptionButtonsListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView buttonsList;

  @NonNull
  public final TextView description;

  private DescriptionButtonsListViewBinding(@NonNull View rootView,
      @NonNull RecyclerView buttonsList, @NonNull TextView description) {
    this.rootView = rootView;
    this.buttonsList = buttonsList;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionButtonsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Content goes straight into parent, so no detached inflate overload exists and bind must
    // search from parent.
    inflater.inflate(R.layout.description_buttons_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DescriptionButtonsListViewBinding bind(@NonNull View rootView) {
    int id;
    // buttons_list is searched first; if it is absent, description is never looked up and the
    // message names buttons_list.
    missingId: {
      id = R.id.buttons_list;
      RecyclerView buttonsList = ViewBindings.findChildViewById(rootView, id);
      if (buttonsList == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // No cast is applied to rootView, so bind accepts any View as the root.
      return new DescriptionButtonsListViewBinding(rootView, buttonsList, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
