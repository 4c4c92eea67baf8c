/*
 * Holds typed references to the general settings screen's toolbar, its scroll container and the
 * settings page view. inflate produces the layout and passes its root to bind. bind checks the
 * three views in order and throws, naming the first one that is missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.general.ss2.SS2GeneralSettingsView;

/**
 * Binds R.layout.activity_general_settings: its LinearLayout root and the views with IDs.
 */
public final class ActivityGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView containerScrollView;

  /**
   * The field has an app-specific type; a view with this id but of another class makes bind fail
   * when it assigns the lookup result.
   */
  @NonNull
  public final SS2GeneralSettingsView ss2GeneralSettingsPage;

  private ActivityGeneralSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView containerScrollView, @NonNull SS2GeneralSettingsView ss2GeneralSettingsPage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.containerScrollView = containerScrollView;
    this.ss2GeneralSettingsPage = ss2GeneralSettingsPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root for bind; the parent gets the
    // view on the next lines only when asked.
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // Each id is set before its lookup so that, after a break, it identifies the missing view.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container_scroll_view;
      ScrollView containerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerScrollView == null) {
        break missingId;
      }

      // The lookup searches below the root's children as well, so this view is found even if it
      // sits inside the scroll view.
      id = R.id.ss2_general_settings_page;
      SS2GeneralSettingsView ss2GeneralSettingsPage = ViewBindings.findChildViewById(rootView, id);
      if (ss2GeneralSettingsPage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ActivityGeneralSettingsBinding((LinearLayout) rootView, toolbar, containerScrollView, ss2GeneralSettingsPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
