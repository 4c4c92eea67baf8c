/*
 * Binds the system_state_widget_configure layout: it holds the LinearLayout root and six required
 * child views in final fields, so callers need no lookups of their own. Either inflate overload
 * builds the tree and passes it to bind, and bind can also take a tree inflated elsewhere. bind
 * finds every view before it builds anything, so an instance exists only when all six views were
 * found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class SystemStateWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helperTextRemoteControl;

  @NonNull
  public final TextView helperTextViewOnly;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the project's SectionViewGroup, so if the view under this id has another type, the
   * assignment in bind throws ClassCastException before the null check is reached.
   */
  @NonNull
  public final SectionViewGroup systemArmWidgetRemoteControlLocationList;

  @NonNull
  public final SectionViewGroup systemArmWidgetViewOnlyLocationList;

  @NonNull
  public final Toolbar toolbar;

  private SystemStateWidgetConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helperTextRemoteControl, @NonNull TextView helperTextViewOnly,
      @NonNull ProgressBar progressBar,
      @NonNull SectionViewGroup systemArmWidgetRemoteControlLocationList,
      @NonNull SectionViewGroup systemArmWidgetViewOnlyLocationList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.helperTextRemoteControl = helperTextRemoteControl;
    this.helperTextViewOnly = helperTextViewOnly;
    this.progressBar = progressBar;
    this.systemArmWidgetRemoteControlLocationList = systemArmWidgetRemoteControlLocationList;
    this.systemArmWidgetViewOnlyLocationList = systemArmWidgetViewOnlyLocationList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStateWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStateWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. If the inflater attached the
    // view, inflate would return parent rather than the layout root that bind must cast, so parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.system_state_widget_configure, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStateWidgetConfigureBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this block to the error path, and a successful pass returns
    // inside it, so the code after the block runs only when a view is missing. Lookups go in
    // alphabetical order of id name: if both progress_bar and toolbar are absent, progress_bar is
    // reported.
    missingId: {
      id = R.id.helper_text_remote_control;
      TextView helperTextRemoteControl = rootView.findViewById(id);
      if (helperTextRemoteControl == null) {
        break missingId;
      }

      id = R.id.helper_text_view_only;
      TextView helperTextViewOnly = rootView.findViewById(id);
      if (helperTextViewOnly == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.system_arm_widget_remote_control_location_list;
      SectionViewGroup systemArmWidgetRemoteControlLocationList = rootView.findViewById(id);
      if (systemArmWidgetRemoteControlLocationList == null) {
        break missingId;
      }

      id = R.id.system_arm_widget_view_only_location_list;
      SectionViewGroup systemArmWidgetViewOnlyLocationList = rootView.findViewById(id);
      if (systemArmWidgetViewOnlyLocationList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; another root type throws ClassCastException
      // here, after every lookup has succeeded.
      return new SystemStateWidgetConfigureBinding((LinearLayout) rootView, helperTextRemoteControl,
          helperTextViewOnly, progressBar, systemArmWidgetRemoteControlLocationList,
          systemArmWidgetViewOnlyLocationList, toolbar);
    }
    // Reports the resource name of the first missing view, for example
    // "com.normetra.mobile:id/toolbar", not its bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
