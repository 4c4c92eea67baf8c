/*
 * Binds the fragment_settings_select layout: a ScrollView root holding a LinearLayout container, a
 * SettingsTopBar and a SectionViewGroup. Inflation feeds the root to bind, which looks up the
 * three children in that order. It either returns a binding holding all three or throws naming the
 * first id it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentSettingsSelectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout linearLayoutContainerView;

  @NonNull
  public final SettingsTopBar locationTopBar;

  @NonNull
  public final SectionViewGroup settingsSection;

  private FragmentSettingsSelectBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout linearLayoutContainerView, @NonNull SettingsTopBar locationTopBar,
      @NonNull SectionViewGroup settingsSection) {
    this.rootView = rootView;
    this.linearLayoutContainerView = linearLayoutContainerView;
    this.locationTopBar = locationTopBar;
    this.settingsSection = settingsSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets its layout params. Attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSelectBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the lookup that failed, and later lookups are not
    // attempted. For example, a layout that has linear_layout_container_view but lacks
    // location_top_bar ends here with id equal to R.id.location_top_bar.
    missingId: {
      id = R.id.linear_layout_container_view;
      LinearLayout linearLayoutContainerView = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainerView == null) {
        break missingId;
      }

      id = R.id.location_top_bar;
      SettingsTopBar locationTopBar = ViewBindings.findChildViewById(rootView, id);
      if (locationTopBar == null) {
        break missingId;
      }

      id = R.id.settings_section;
      SectionViewGroup settingsSection = ViewBindings.findChildViewById(rootView, id);
      if (settingsSection == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new FragmentSettingsSelectBinding((ScrollView) rootView, linearLayoutContainerView,
          locationTopBar, settingsSection);
    }
    // Only reached after a break; getResourceName converts id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
