/*
 * Binds the views of the pre-activation landing page layout to typed fields so callers reach them
 * without repeated lookups. inflate adds the layout's contents to a caller-supplied parent and
 * then hands that same parent to bind, so the binding's root is the parent rather than a newly
 * created view. bind looks up eight ids in a fixed order, stops at the first one that is absent
 * and throws with that id's resource name. The private constructor runs only when all eight are
 * found, so a half-filled binding is never returned.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.ui_library.dsm.row_item.WhiteTextRowComponent;

import java.util.Objects;

public final class PreActivationLandingPageBinding implements ViewBinding {
  /**
   * When built through inflate this is the parent passed in, not a view created from the layout,
   * so getRoot returns a view that may hold other children too.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView baseStationImage;

  @NonNull
  public final OnboardingReminderCardView launchCollectMonitoringView;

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

  private PreActivationLandingPageBinding(@NonNull View rootView,
      @NonNull ImageView baseStationImage,
      @NonNull OnboardingReminderCardView launchCollectMonitoringView,
      @NonNull TextView pageBody, @NonNull TextView pageHeader,
      @NonNull WhiteTextRowComponent setupNewSystem, @NonNull CardView setupNewSystemCardView,
      @NonNull FloatingActionButton shopNormetraButton, @NonNull Space space) {
    this.rootView = rootView;
    this.baseStationImage = baseStationImage;
    this.launchCollectMonitoringView = launchCollectMonitoringView;
    this.pageBody = pageBody;
    this.pageHeader = pageHeader;
    this.setupNewSystem = setupNewSystem;
    this.setupNewSystemCardView = setupNewSystemCardView;
    this.shopNormetraButton = shopNormetraButton;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreActivationLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation, because bind below needs a view to search.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, this overload adds the inflated views to parent,
    // which is why its return value is ignored and parent is bound next.
    inflater.inflate(R.layout.pre_activation_landing_page, parent);
    return bind(parent);
  }

  @NonNull
  public static PreActivationLandingPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out to the throw below with id still holding the id that failed;
    // the return is reached only when all eight views exist.
    missingId: {
      id = R.id.base_station_image;
      ImageView baseStationImage = rootView.findViewById(id);
      if (baseStationImage == null) {
        break missingId;
      }

      id = R.id.launch_collect_monitoring_view;
      OnboardingReminderCardView launchCollectMonitoringView = rootView.findViewById(id);
      if (launchCollectMonitoringView == null) {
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

      id = R.id.setup_new_system;
      WhiteTextRowComponent setupNewSystem = rootView.findViewById(id);
      if (setupNewSystem == null) {
        break missingId;
      }

      id = R.id.setup_new_system_card_view;
      CardView setupNewSystemCardView = rootView.findViewById(id);
      if (setupNewSystemCardView == null) {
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

      return new PreActivationLandingPageBinding(rootView, baseStationImage,
          launchCollectMonitoringView, pageBody, pageHeader, setupNewSystem, setupNewSystemCardView,
          shopNormetraButton, space);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so a missing
    // page_body yields a message ending in "id/page_body" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
