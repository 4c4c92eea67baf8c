/*
 * Binds InstallationSS2RedirectFragment to its layout. The constructor stores the guide image on
 * the fragment and attaches debounced click listeners that call launchGetMonitoringFlow and
 * launchSetupCameraFlow for the two buttons. unbind clears the image field, removes both listeners
 * and throws if called twice.
 */
package com.normetra.mobile.views.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class InstallationSS2RedirectFragment_ViewBinding implements Unbinder {
  private InstallationSS2RedirectFragment target;

  /**
   * The two button views are kept only so unbind can remove their listeners, since the fragment
   * holds no fields for them.
   */
  private View simplicamButtonView;

  private View newAndImprovedButtonView;

  @UiThread
  public InstallationSS2RedirectFragment_ViewBinding(
      final InstallationSS2RedirectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_view_setup_guide, "field 'imageView'");
    target.imageView = Utils.castView(view, R.id.image_view_setup_guide, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_setup_simplicam, "method 'launchGetMonitoringFlow'");
    simplicamButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap starts the flow
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.launchGetMonitoringFlow();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_setup_new_and_improved_normetra, "method 'launchSetupCameraFlow'");
    newAndImprovedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.launchSetupCameraFlow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallationSS2RedirectFragment target = this.target;
    // Clearing target first means any repeat call fails at this check rather than touching already
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    simplicamButtonView.setOnClickListener(null);
    simplicamButtonView = null;
    newAndImprovedButtonView.setOnClickListener(null);
    newAndImprovedButtonView = null;
  }
}
