/*
 * Fills the activity's view fields by resource id, attaches click handlers to the refresh and save
 * buttons, and undoes all of it on unbind. The one-argument constructor searches the activity
 * window's decor view; the two-argument one accepts any root view. Every lookup is required, so a
 * missing or wrongly typed view fails at bind time with a message naming the field or method. The
 * two clicked views are kept in fields so unbind can detach their listeners.
 */
package com.normetra.mobile.views.debug_activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ODConfigureDebugActivity_ViewBinding implements Unbinder {
  private ODConfigureDebugActivity target;

  /**
   * Keeps the refresh button so unbind can clear its click listener.
   */
  private View view2131296429;

  /**
   * Keeps the save button so unbind can clear its click listener.
   */
  private View view2131297165;

  @UiThread
  public ODConfigureDebugActivity_ViewBinding(ODConfigureDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ODConfigureDebugActivity_ViewBinding(final ODConfigureDebugActivity target, View source) {
    this.target = target;

    View view;
    target.identifier = Utils.findRequiredViewAsType(source, R.id.identifier, "field 'identifier'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // Found once as a plain view and then cast, because this one view serves both the
    // refreshButton field and the refresh handler.
    view = Utils.findRequiredView(source, R.id.button_refresh, "field 'refreshButton' and method 'refresh'");
    target.refreshButton = Utils.castView(view, R.id.button_refresh, "field 'refreshButton'", Button.class);
    view2131296429 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls refresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.settingsUi = Utils.findRequiredView(source, R.id.settings_ui, "field 'settingsUi'");
    target.valueMinHeightPercent = Utils.findRequiredViewAsType(source, R.id.value_min_height_percent, "field 'valueMinHeightPercent'", TextView.class);
    target.seekbarMinHeightPercent = Utils.findRequiredViewAsType(source, R.id.seekbar_min_height_percent, "field 'seekbarMinHeightPercent'", SeekBar.class);
    target.valueMinWidthPercent = Utils.findRequiredViewAsType(source, R.id.value_min_width_percent, "field 'valueMinWidthPercent'", TextView.class);
    target.seekbarMinWidthPercent = Utils.findRequiredViewAsType(source, R.id.seekbar_min_width_percent, "field 'seekbarMinWidthPercent'", SeekBar.class);
    target.valueClassificationConfidence = Utils.findRequiredViewAsType(source, R.id.value_classification_confidence, "field 'valueClassificationConfidence'", TextView.class);
    target.seekbarClassificationConfidence = Utils.findRequiredViewAsType(source, R.id.seekbar_classification_confidence, "field 'seekbarClassificationConfidence'", SeekBar.class);
    target.valueEnableVideoAnalytics = Utils.findRequiredViewAsType(source, R.id.switch_video_analytics, "field 'valueEnableVideoAnalytics'", Switch.class);
    // The save button backs only a method, not a field, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.save_settings_button, "method 'onClickSave'");
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ODConfigureDebugActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identifier = null;
    target.loading = null;
    target.refreshButton = null;
    target.settingsUi = null;
    target.valueMinHeightPercent = null;
    target.seekbarMinHeightPercent = null;
    target.valueMinWidthPercent = null;
    target.seekbarMinWidthPercent = null;
    target.valueClassificationConfidence = null;
    target.seekbarClassificationConfidence = null;
    target.valueEnableVideoAnalytics = null;

    // Clearing the listeners drops the handlers' references to the activity.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
  }
}
