/*
 * Binds the eight required views of the Wi-Fi learn-more dialog layout: a VerticalActionButtons
 * group, an ImageView, five TextViews and an ImageButton. inflate attaches the layout's views
 * directly into a caller-supplied parent and binds against that parent, so getRoot returns the
 * parent rather than a new view. bind looks each id up among the root's descendants in a fixed
 * order and stops at the first one not found, reporting its resource name in a
 * NullPointerException. A completed binding therefore holds all eight views, set once in the
 * private constructor.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class ConnectWifiLearnMoreDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VerticalActionButtons actionButtons;

  @NonNull
  public final ImageView wifiDialogBsImage;

  @NonNull
  public final TextView wifiDialogHeader;

  /**
   * Five fields are TextViews, so type checks cannot catch a layout that swaps, for example, the
   * point one label and description ids. Each field simply gets whichever view carries its id.
   */
  @NonNull
  public final TextView wifiDialogPointOneDesc;

  @NonNull
  public final TextView wifiDialogPointOneLabel;

  @NonNull
  public final TextView wifiDialogPointTwoDesc;

  @NonNull
  public final TextView wifiDialogPointTwoLabel;

  @NonNull
  public final ImageButton wifiDialogXButton;

  private ConnectWifiLearnMoreDialogBinding(@NonNull View rootView,
      @NonNull VerticalActionButtons actionButtons, @NonNull ImageView wifiDialogBsImage,
      @NonNull TextView wifiDialogHeader, @NonNull TextView wifiDialogPointOneDesc,
      @NonNull TextView wifiDialogPointOneLabel, @NonNull TextView wifiDialogPointTwoDesc,
      @NonNull TextView wifiDialogPointTwoLabel, @NonNull ImageButton wifiDialogXButton) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.wifiDialogBsImage = wifiDialogBsImage;
    this.wifiDialogHeader = wifiDialogHeader;
    this.wifiDialogPointOneDesc = wifiDialogPointOneDesc;
    this.wifiDialogPointOneLabel = wifiDialogPointOneLabel;
    this.wifiDialogPointTwoDesc = wifiDialogPointTwoDesc;
    this.wifiDialogPointTwoLabel = wifiDialogPointTwoLabel;
    this.wifiDialogXButton = wifiDialogXButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectWifiLearnMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are inflated into it and it becomes the binding root. A
    // null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.connect_wifi_learn_more_dialog, parent);
    // The views were attached to parent by the two-argument inflate, so bind searches parent
    // directly and the inflate result is not needed.
    return bind(parent);
  }

  @NonNull
  public static ConnectWifiLearnMoreDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The eight lookups run from action_buttons to wifi_dialog_x_button. If wifi_dialog_header and
    // wifi_dialog_x_button are both missing, the break happens at wifi_dialog_header and only that
    // id is reported.
    missingId: {
      id = R.id.action_buttons;
      VerticalActionButtons actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_bs_image;
      ImageView wifiDialogBsImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogBsImage == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_header;
      TextView wifiDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogHeader == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_point_one_desc;
      TextView wifiDialogPointOneDesc = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogPointOneDesc == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_point_one_label;
      TextView wifiDialogPointOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogPointOneLabel == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_point_two_desc;
      TextView wifiDialogPointTwoDesc = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogPointTwoDesc == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_point_two_label;
      TextView wifiDialogPointTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogPointTwoLabel == null) {
        break missingId;
      }

      id = R.id.wifi_dialog_x_button;
      ImageButton wifiDialogXButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiDialogXButton == null) {
        break missingId;
      }

      return new ConnectWifiLearnMoreDialogBinding(rootView, actionButtons, wifiDialogBsImage,
          wifiDialogHeader, wifiDialogPointOneDesc, wifiDialogPointOneLabel, wifiDialogPointTwoDesc,
          wifiDialogPointTwoLabel, wifiDialogXButton);
    }
    // Reached only after a break, so id is one of the eight lookup ids. The message joins the
    // fixed prefix with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
