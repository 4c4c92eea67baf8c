/*
 * Binds the tips_card2 layout, which has a decorative chip and a LinearLayout content container.
 * inflate places the layout's views into the given parent and binds that parent as the root. bind
 * finds the container and then the chip, and throws naming whichever is missing first.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.DecorativeChip;

public final class TipsCard2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final DecorativeChip decorativeChip;

  private TipsCard2Binding(@NonNull View rootView, @NonNull LinearLayout contentContainer,
      @NonNull DecorativeChip decorativeChip) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.decorativeChip = decorativeChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsCard2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the card's views become children of parent.
    inflater.inflate(R.layout.tips_card2, parent);
    return bind(parent);
  }

  @NonNull
  public static TipsCard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.decorative_chip;
      DecorativeChip decorativeChip = ViewBindings.findChildViewById(rootView, id);
      if (decorativeChip == null) {
        break missingId;
      }

      // Returned only when both lookups succeeded.
      return new TipsCard2Binding(rootView, contentContainer, decorativeChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
