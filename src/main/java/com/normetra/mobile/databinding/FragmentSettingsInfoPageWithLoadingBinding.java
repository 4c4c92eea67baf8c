/*
 * Binds the fragment_settings_info_page_with_loading layout: a FrameLayout root that holds a
 * ProgressBar and a PageTemplateLayout. inflate builds the root, attaches it to a parent only when
 * asked, and passes it to bind. bind uses the root itself as contentFrame, then finds the progress
 * bar and the page by ID, so callers reach all three views through one instance.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentSettingsInfoPageWithLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind stores the cast root in both.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PageTemplateLayout settingsInfoPage;

  private FragmentSettingsInfoPageWithLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ProgressBar progressBar,
      @NonNull PageTemplateLayout settingsInfoPage) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.settingsInfoPage = settingsInfoPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsInfoPageWithLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsInfoPageWithLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_info_page_with_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsInfoPageWithLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast sits inside the labeled block but cannot trigger the missing-ID path: a wrong
      // root type throws ClassCastException rather than reaching the message below.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Found by ID even though it shares the settings_info_page name with
      // FragmentSettingsInfoPageBinding's field. Here it is a child of the frame, not the root.
      id = R.id.settings_info_page;
      PageTemplateLayout settingsInfoPage = rootView.findViewById(id);
      if (settingsInfoPage == null) {
        break missingId;
      }

      return new FragmentSettingsInfoPageWithLoadingBinding((FrameLayout) rootView, contentFrame,
          progressBar, settingsInfoPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
