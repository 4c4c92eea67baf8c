/*
 * Binds the no system layout to typed fields: a FrameLayout root with an image, two action cards,
 * header and body text, an onboarding reminder card, a floating action button and two spacers.
 * inflate inflates the layout and passes the root to bind, or a caller can call bind on a view
 * already inflated from the same layout. bind finds each of the nine children by id in field order
 * and stops at the first absent one with a NullPointerException naming it, so a returned binding
 * never has a null field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.ActionCardView;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;

public final class FragmentNoSystemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView baseStationImage;

  @NonNull
  public final ActionCardView cardSetUpCamera;

  @NonNull
  public final ActionCardView cardSetUpNewSystem;

  @NonNull
  public final TextView pageBody;

  @NonNull
  public final TextView pageHeader;

  @NonNull
  public final OnboardingReminderCardView resumeBsSetupView;

  @NonNull
  public final FloatingActionButton shopNormetraButton;

  /**
   * Both Space fields are required as well; bind fails on a missing spacer just as on any other
   * view.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space topSectionSpace;

  /**
   * Private; bind is the sole caller, so every argument has passed its null check.
   */
  private FragmentNoSystemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView baseStationImage, @NonNull ActionCardView cardSetUpCamera,
      @NonNull ActionCardView cardSetUpNewSystem, @NonNull TextView pageBody,
      @NonNull TextView pageHeader, @NonNull OnboardingReminderCardView resumeBsSetupView,
      @NonNull FloatingActionButton shopNormetraButton, @NonNull Space space,
      @NonNull Space topSectionSpace) {
    this.rootView = rootView;
    this.baseStationImage = baseStationImage;
    this.cardSetUpCamera = cardSetUpCamera;
    this.cardSetUpNewSystem = cardSetUpNewSystem;
    this.pageBody = pageBody;
    this.pageHeader = pageHeader;
    this.resumeBsSetupView = resumeBsSetupView;
    this.shopNormetraButton = shopNormetraButton;
    this.space = space;
    this.topSectionSpace = topSectionSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoSystemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is set before its lookup so that after a break it names the missing view.
      id = R.id.base_station_image;
      ImageView baseStationImage = ViewBindings.findChildViewById(rootView, id);
      if (baseStationImage == null) {
        break missingId;
      }

      id = R.id.card_set_up_camera;
      ActionCardView cardSetUpCamera = ViewBindings.findChildViewById(rootView, id);
      if (cardSetUpCamera == null) {
        break missingId;
      }

      id = R.id.card_set_up_new_system;
      ActionCardView cardSetUpNewSystem = ViewBindings.findChildViewById(rootView, id);
      if (cardSetUpNewSystem == null) {
        break missingId;
      }

      id = R.id.page_body;
      TextView pageBody = ViewBindings.findChildViewById(rootView, id);
      if (pageBody == null) {
        break missingId;
      }

      id = R.id.page_header;
      TextView pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      id = R.id.resume_bs_setup_view;
      // The lookup returns a view typed by the assignment target, so a view with this id but of
      // another class throws ClassCastException here instead of being reported as missing.
      OnboardingReminderCardView resumeBsSetupView = ViewBindings.findChildViewById(rootView, id);
      if (resumeBsSetupView == null) {
        break missingId;
      }

      id = R.id.shop_normetra_button;
      FloatingActionButton shopNormetraButton = ViewBindings.findChildViewById(rootView, id);
      if (shopNormetraButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_section_space;
      Space topSectionSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSectionSpace == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout root and runs only after all nine lookups succeeded.
      return new FragmentNoSystemBinding((FrameLayout) rootView, baseStationImage,
          cardSetUpCamera, cardSetUpNewSystem, pageBody, pageHeader, resumeBsSetupView,
          shopNormetraButton, space, topSectionSpace);
    }
    // For example, with only top_section_space missing, eight lookups pass, id still holds
    // R.id.top_section_space at the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
