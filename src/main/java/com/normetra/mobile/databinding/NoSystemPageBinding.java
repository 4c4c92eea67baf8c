/*
 * Holds typed references to the views of R.layout.no_system_page, which are inflated directly into
 * a container the caller supplies. inflate adds the layout's views to that parent and then binds
 * against the parent itself, so getRoot returns the caller's container, not a view created here.
 * bind walks nine required IDs in a fixed order. It throws NullPointerException with the resource
 * name of the first one not found; otherwise every public field is set once and never reassigned.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;

import java.util.Objects;

public final class NoSystemPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView baseStationImage;

  @NonNull
  public final CardView cardSetUpCamera;

  @NonNull
  public final CardView cardSetUpNewSystem;

  @NonNull
  public final TextView pageBody;

  @NonNull
  public final TextView pageHeader;

  /**
   * Custom card type looked up under R.id.resume_bs_setup_view.
   */
  @NonNull
  public final OnboardingReminderCardView resumeBsSetupView;

  @NonNull
  public final LinearLayout setUpCameraContent;

  @NonNull
  public final FloatingActionButton shopNormetraButton;

  @NonNull
  public final Space space;

  /**
   * Private so that an instance exists only after bind has found all nine views.
   */
  private NoSystemPageBinding(@NonNull View rootView, @NonNull ImageView baseStationImage,
      @NonNull CardView cardSetUpCamera, @NonNull CardView cardSetUpNewSystem,
      @NonNull TextView pageBody, @NonNull TextView pageHeader,
      @NonNull OnboardingReminderCardView resumeBsSetupView,
      @NonNull LinearLayout setUpCameraContent,
      @NonNull FloatingActionButton shopNormetraButton, @NonNull Space space) {
    this.rootView = rootView;
    this.baseStationImage = baseStationImage;
    this.cardSetUpCamera = cardSetUpCamera;
    this.cardSetUpNewSystem = cardSetUpNewSystem;
    this.pageBody = pageBody;
    this.pageHeader = pageHeader;
    this.resumeBsSetupView = resumeBsSetupView;
    this.setUpCameraContent = setUpCameraContent;
    this.shopNormetraButton = shopNormetraButton;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSystemPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because this overload relies on attaching the inflated views to parent; with
    // null, inflate would return a detached hierarchy and bind(null) would fail on its first
    // findViewById instead.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, LayoutInflater.inflate(int, ViewGroup) attaches the inflated views and
    // returns parent itself, so the return value adds nothing and is dropped.
    inflater.inflate(R.layout.no_system_page, parent);
    // Binding against parent works because findViewById also searches descendants, where the newly
    // added views now sit.
    return bind(parent);
  }

  @NonNull
  public static NoSystemPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and id always holds the ID being tried, so a break leaves
    // it on the first absent view for the error message.
    missingId: {
      id = R.id.base_station_image;
      ImageView baseStationImage = rootView.findViewById(id);
      if (baseStationImage == null) {
        break missingId;
      }

      id = R.id.card_set_up_camera;
      CardView cardSetUpCamera = rootView.findViewById(id);
      if (cardSetUpCamera == null) {
        break missingId;
      }

      id = R.id.card_set_up_new_system;
      CardView cardSetUpNewSystem = rootView.findViewById(id);
      if (cardSetUpNewSystem == null) {
        break missingId;
      }

      id = R.id.page_body;
      TextView pageBody = rootView.findViewById(id);
      if (pageBody == null) {
        break missingId;
      }

      id = R.id.page_header;
      TextView pageHeader = rootView.findViewById(id);
      if (pageHeader == null) {
        break missingId;
      }

      id = R.id.resume_bs_setup_view;
      OnboardingReminderCardView resumeBsSetupView = rootView.findViewById(id);
      if (resumeBsSetupView == null) {
        break missingId;
      }

      id = R.id.set_up_camera_content;
      LinearLayout setUpCameraContent = rootView.findViewById(id);
      if (setUpCameraContent == null) {
        break missingId;
      }

      id = R.id.shop_normetra_button;
      FloatingActionButton shopNormetraButton = rootView.findViewById(id);
      if (shopNormetraButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      return new NoSystemPageBinding(rootView, baseStationImage, cardSetUpCamera, cardSetUpNewSystem,
          pageBody, pageHeader, resumeBsSetupView, setUpCameraContent, shopNormetraButton, space);
    }
    // Converts the numeric ID into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
