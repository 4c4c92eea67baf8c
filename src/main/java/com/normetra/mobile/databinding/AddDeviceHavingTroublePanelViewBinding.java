/*
 * Binds the add_device_having_trouble_panel_view layout, whose ScrollView root contains a back
 * button, a bullet section, an icon, a help text and a space. Both inflate overloads end in bind,
 * which requires all five views by ID. It either returns a binding holding them or throws a
 * NullPointerException naming the first absent ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class AddDeviceHavingTroublePanelViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final LinearLayout bulletSection;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView needHelpText;

  @NonNull
  public final Space space;

  private AddDeviceHavingTroublePanelViewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton backButton, @NonNull LinearLayout bulletSection,
      @NonNull ImageView mainIcon, @NonNull TextView needHelpText, @NonNull Space space) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bulletSection = bulletSection;
    this.mainIcon = mainIcon;
    this.needHelpText = needHelpText;
    this.space = space;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceHavingTroublePanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceHavingTroublePanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching stays under the attachToParent flag. With the flag
    // set, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.add_device_having_trouble_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceHavingTroublePanelViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // The five lookups run in a fixed order and the first null ends the block, so a layout missing
    // both main_icon and space reports main_icon.
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bullet_section;
      LinearLayout bulletSection = ViewBindings.findChildViewById(rootView, id);
      if (bulletSection == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.need_help_text;
      TextView needHelpText = ViewBindings.findChildViewById(rootView, id);
      if (needHelpText == null) {
        break missingId;
      }

      id = R.id.space;
      // Even a Space, which draws nothing, is a required view here; removing it from the layout
      // makes bind throw.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The ScrollView cast ties the binding to the root type of the layout; a different root
      // throws a ClassCastException.
      return new AddDeviceHavingTroublePanelViewBinding((ScrollView) rootView, backButton,
          bulletSection, mainIcon, needHelpText, space);
    }
    // id still holds the ID whose lookup broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
