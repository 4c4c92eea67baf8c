/*
 * Gives typed access to the two address text views, the sync ImageButton and the synced-status
 * text of the settings_top_bar layout. inflate attaches the layout into the caller's parent and
 * then binds against that parent, so getRoot returns the parent itself. bind resolves the four
 * children in a fixed order and throws, naming the first absent id, if any of them cannot be
 * found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SettingsTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView settingsAddress1;

  @NonNull
  public final TextView settingsAddress2;

  @NonNull
  public final ImageButton settingsSyncButton;

  @NonNull
  public final TextView settingsSyncedText;

  private SettingsTopBarBinding(@NonNull View rootView, @NonNull TextView settingsAddress1,
      @NonNull TextView settingsAddress2, @NonNull ImageButton settingsSyncButton,
      @NonNull TextView settingsSyncedText) {
    this.rootView = rootView;
    this.settingsAddress1 = settingsAddress1;
    this.settingsAddress2 = settingsAddress2;
    this.settingsSyncButton = settingsSyncButton;
    this.settingsSyncedText = settingsSyncedText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the views, so calling it twice on the same
    // parent adds a second copy of them.
    inflater.inflate(R.layout.settings_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingsTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report the right name. For
    // example, if settings_sync_button is absent, id still holds that value when the block is
    // left, and settings_synced_text is never looked up.
    missingId: {
      id = R.id.settings_address1;
      TextView settingsAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsAddress1 == null) {
        break missingId;
      }

      id = R.id.settings_address2;
      TextView settingsAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsAddress2 == null) {
        break missingId;
      }

      id = R.id.settings_sync_button;
      ImageButton settingsSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSyncButton == null) {
        break missingId;
      }

      id = R.id.settings_synced_text;
      TextView settingsSyncedText = ViewBindings.findChildViewById(rootView, id);
      if (settingsSyncedText == null) {
        break missingId;
      }

      return new SettingsTopBarBinding(rootView, settingsAddress1, settingsAddress2,
          settingsSyncButton, settingsSyncedText);
    }
    // The name comes from the view's Resources, so it reads as a package:type/entry string instead
    // of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
