/*
 * Holds typed references to the views of the fragment_pre_activation layout, so callers need not
 * look them up themselves. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds nine child views by ID, casts the root to FrameLayout and stores all of them in
 * final fields. bind either returns a binding with every public field non-null or throws, and
 * nothing changes after construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingCardView;
import com.normetra.mobile.ui_library.dsm.row_item.WhiteTextRowComponent;

public final class FragmentPreActivationBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, whose return type
   * is narrowed from View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView baseStationImage;

  @NonNull
  public final OnboardingCardView launchCollectMonitoringView;

  @NonNull
  public final TextView pageBody;

  @NonNull
  public final TextView pageHeader;

  @NonNull
  public final WhiteTextRowComponent setupNewSystem;

  @NonNull
  public final CardView setupNewSystemCardView;

  @NonNull
  public final FloatingActionButton shopNormetraButton;

  @NonNull
  public final Space space;

  @NonNull
  public final Space topSectionSpace;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling it.
   */
  private FragmentPreActivationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView baseStationImage, @NonNull OnboardingCardView launchCollectMonitoringView,
      @NonNull TextView pageBody, @NonNull TextView pageHeader,
      @NonNull WhiteTextRowComponent setupNewSystem, @NonNull CardView setupNewSystemCardView,
      @NonNull FloatingActionButton shopNormetraButton, @NonNull Space space,
      @NonNull Space topSectionSpace) {
    this.rootView = rootView;
    this.baseStationImage = baseStationImage;
    this.launchCollectMonitoringView = launchCollectMonitoringView;
    this.pageBody = pageBody;
    this.pageHeader = pageHeader;
    this.setupNewSystem = setupNewSystem;
    this.setupNewSystemCardView = setupNewSystemCardView;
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
  public static FragmentPreActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater build layout parameters for
    // the root from parent without adding it; attaching is then done by hand just below. parent
    // must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pre_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreActivationBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after any break it still holds the ID whose
    // lookup failed, and the code below turns that into the error message.
    int id;
    missingId: {
      // Each step sets id before searching below rootView. Steps run in a fixed order, so if
      // several views are missing only the first, starting with base_station_image, is reported.
      id = R.id.base_station_image;
      ImageView baseStationImage = ViewBindings.findChildViewById(rootView, id);
      if (baseStationImage == null) {
        break missingId;
      }

      id = R.id.launch_collect_monitoring_view;
      OnboardingCardView launchCollectMonitoringView = ViewBindings.findChildViewById(rootView, id);
      if (launchCollectMonitoringView == null) {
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

      id = R.id.setup_new_system;
      WhiteTextRowComponent setupNewSystem = ViewBindings.findChildViewById(rootView, id);
      if (setupNewSystem == null) {
        break missingId;
      }

      id = R.id.setup_new_system_card_view;
      CardView setupNewSystemCardView = ViewBindings.findChildViewById(rootView, id);
      if (setupNewSystemCardView == null) {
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

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout, and no earlier step checks this.
      return new FragmentPreActivationBinding((FrameLayout) rootView, baseStationImage,
          launchCollectMonitoringView, pageBody, pageHeader, setupNewSystem, setupNewSystemCardView,
          shopNormetraButton, space, topSectionSpace);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing page_body
    // yields a message ending in id/page_body; it throws Resources.NotFoundException if the ID is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
