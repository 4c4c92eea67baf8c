/*
 * Binds a label and description row whose views are inflated directly into a caller-supplied
 * parent; that parent is both the binding's root and the container searched. bind requires both
 * text views and throws naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class LabelDescriptionRowViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  private LabelDescriptionRowViewBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.description = description;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelDescriptionRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory: the layout is attached into it and bind runs on it rather than on a
    // separately inflated view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.label_description_row_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LabelDescriptionRowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Description is looked up before label, so if both are missing the error names description.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LabelDescriptionRowViewBinding(rootView, description, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
