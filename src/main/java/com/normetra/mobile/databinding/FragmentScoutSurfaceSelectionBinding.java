/*
 * Binds the fragment_scout_surface_selection layout, a PageTemplateLayout root holding three
 * CardView children. inflate produces the view tree and passes its root to bind. bind looks up the
 * drywall, flat and stone-brick-or-stucco cards in that order and wraps them with the root in a
 * binding whose fields never change. If any card is absent, it throws instead.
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

public final class FragmentScoutSurfaceSelectionBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final CardView drywallSurfaceCard;

  @NonNull
  public final CardView flatSurfaceCard;

  @NonNull
  public final CardView stoneBrickOrStuccoSurfaceCard;

  private FragmentScoutSurfaceSelectionBinding(@NonNull PageTemplateLayout rootView,
      @NonNull CardView drywallSurfaceCard, @NonNull CardView flatSurfaceCard,
      @NonNull CardView stoneBrickOrStuccoSurfaceCard) {
    this.rootView = rootView;
    this.drywallSurfaceCard = drywallSurfaceCard;
    this.flatSurfaceCard = flatSurfaceCard;
    this.stoneBrickOrStuccoSurfaceCard = stoneBrickOrStuccoSurfaceCard;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoutSurfaceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutSurfaceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while the root stays detached, unless attachToParent
    // triggers addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scout_surface_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutSurfaceSelectionBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it identifies the card that was not
    // found.
    int id;
    missingId: {
      id = R.id.drywall_surface_card;
      CardView drywallSurfaceCard = ViewBindings.findChildViewById(rootView, id);
      if (drywallSurfaceCard == null) {
        break missingId;
      }

      id = R.id.flat_surface_card;
      CardView flatSurfaceCard = ViewBindings.findChildViewById(rootView, id);
      if (flatSurfaceCard == null) {
        break missingId;
      }

      // Checked last, so this card is reported missing only when both other cards were found.
      id = R.id.stone_brick_or_stucco_surface_card;
      CardView stoneBrickOrStuccoSurfaceCard = ViewBindings.findChildViewById(rootView, id);
      if (stoneBrickOrStuccoSurfaceCard == null) {
        break missingId;
      }

      // The root is cast only after all three cards are found. If the root is not a
      // PageTemplateLayout, the ClassCastException appears here, after the lookups.
      return new FragmentScoutSurfaceSelectionBinding((PageTemplateLayout) rootView, drywallSurfaceCard,
          flatSurfaceCard, stoneBrickOrStuccoSurfaceCard);
    }
    // Reached only by a break. For example, a missing flat_surface_card gives a message naming
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
