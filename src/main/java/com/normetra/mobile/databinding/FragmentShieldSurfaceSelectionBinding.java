/*
 * Binds the fragment_shield_surface_selection layout: a PageTemplateLayout root with two CardView
 * children. inflate reads the layout and passes the root to bind. bind finds the
 * stone_brick_or_stucco card and then the wooden_or_vinyl card, returning a binding only if both
 * exist and otherwise throwing with the name of the first missing id.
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

public final class FragmentShieldSurfaceSelectionBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final CardView stoneBrickOrStuccoSurfaceCard;

  @NonNull
  public final CardView woodenOrVinylSurfaceCard;

  private FragmentShieldSurfaceSelectionBinding(@NonNull PageTemplateLayout rootView,
      @NonNull CardView stoneBrickOrStuccoSurfaceCard, @NonNull CardView woodenOrVinylSurfaceCard) {
    this.rootView = rootView;
    this.stoneBrickOrStuccoSurfaceCard = stoneBrickOrStuccoSurfaceCard;
    this.woodenOrVinylSurfaceCard = woodenOrVinylSurfaceCard;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShieldSurfaceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShieldSurfaceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shield_surface_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShieldSurfaceSelectionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A break jumps past the constructor call with id still holding the failed lookup. For
    // example, if the stone card is present but the wooden card is missing, id is
    // R.id.wooden_or_vinyl_surface_card when the exception is built.
    missingId: {
      id = R.id.stone_brick_or_stucco_surface_card;
      CardView stoneBrickOrStuccoSurfaceCard = ViewBindings.findChildViewById(rootView, id);
      if (stoneBrickOrStuccoSurfaceCard == null) {
        break missingId;
      }

      id = R.id.wooden_or_vinyl_surface_card;
      CardView woodenOrVinylSurfaceCard = ViewBindings.findChildViewById(rootView, id);
      if (woodenOrVinylSurfaceCard == null) {
        break missingId;
      }

      // The root must be a PageTemplateLayout, or this cast throws ClassCastException.
      return new FragmentShieldSurfaceSelectionBinding((PageTemplateLayout) rootView,
          stoneBrickOrStuccoSurfaceCard, woodenOrVinylSurfaceCard);
    }
    // Reached only through a break; getResourceName renders id as a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
