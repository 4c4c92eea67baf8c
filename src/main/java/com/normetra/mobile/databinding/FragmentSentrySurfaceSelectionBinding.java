/*
 * Holds typed references to the views of the fragment_sentry_surface_selection layout: a
 * PageTemplateLayout root and three CardView children. Either inflate overload reads the layout
 * and hands its root to bind. bind looks up each card by id and builds the binding only when all
 * three are found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentSentrySurfaceSelectionBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final CardView flatSurface;

  @NonNull
  public final CardView sidingSurface;

  @NonNull
  public final CardView stoneSurface;

  private FragmentSentrySurfaceSelectionBinding(@NonNull PageTemplateLayout rootView,
      @NonNull CardView flatSurface, @NonNull CardView sidingSurface,
      @NonNull CardView stoneSurface) {
    this.rootView = rootView;
    this.flatSurface = flatSurface;
    this.sidingSurface = sidingSurface;
    this.stoneSurface = stoneSurface;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentrySurfaceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentrySurfaceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for the root's layout params
    // without adding the root to it. The addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sentry_surface_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentrySurfaceSelectionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's id, which skips
    // the constructor. For example, if flat_surface is found but siding_surface is not, id holds
    // R.id.siding_surface when control reaches the exception.
    missingId: {
      id = R.id.flat_surface;
      CardView flatSurface = ViewBindings.findChildViewById(rootView, id);
      if (flatSurface == null) {
        break missingId;
      }

      id = R.id.siding_surface;
      CardView sidingSurface = ViewBindings.findChildViewById(rootView, id);
      if (sidingSurface == null) {
        break missingId;
      }

      id = R.id.stone_surface;
      CardView stoneSurface = ViewBindings.findChildViewById(rootView, id);
      if (stoneSurface == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a PageTemplateLayout; otherwise it
      // throws ClassCastException.
      return new FragmentSentrySurfaceSelectionBinding((PageTemplateLayout) rootView, flatSurface,
          sidingSurface, stoneSurface);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
