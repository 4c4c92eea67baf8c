/*
 * Binds the troubleshooting card layout, whose root is a CardView, and exposes its title and two
 * description TextViews. Both inflate overloads lead to bind, which finds the three children by id
 * in order and throws, naming the first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class DeviceSettingsTroubleshootViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descriptionText1;

  @NonNull
  public final TextView descriptionText2;

  @NonNull
  public final TextView titleView;

  private DeviceSettingsTroubleshootViewBinding(@NonNull CardView rootView,
      @NonNull TextView descriptionText1, @NonNull TextView descriptionText2,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descriptionText1 = descriptionText1;
    this.descriptionText2 = descriptionText2;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsTroubleshootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsTroubleshootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; attaching, when requested,
    // happens in the next step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_settings_troubleshoot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsTroubleshootViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id set to the lookup that failed; a layout lacking description_text2 stops
    // there with that id, even if title_view is also missing.
    missingId: {
      id = R.id.description_text1;
      TextView descriptionText1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText1 == null) {
        break missingId;
      }

      id = R.id.description_text2;
      TextView descriptionText2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText2 == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast to CardView means bind accepts only a root of that type and fails with
      // ClassCastException otherwise.
      return new DeviceSettingsTroubleshootViewBinding((CardView) rootView, descriptionText1,
          descriptionText2, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer id, so the failure names
    // the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
