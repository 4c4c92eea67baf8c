/*
 * Connects a DebugActivity's layout to its code: it sets the activity's timestamp EditText field
 * and attaches click handlers to eighteen views, each forwarding to one method of the activity.
 * The constructor does all the work. It finds each required view in the source view, stores that
 * view in its own field and sets a DebouncingOnClickListener on it that calls the target. unbind
 * reverses this. It clears the activity's field, removes every listener and drops every stored
 * view. It may run only once for each binding.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Bind it on the UI thread after the activity's content view is set. A required view that is
 * missing makes the Butter Knife lookup throw instead of leaving a field or listener unset.
 */
public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind. unbind reads a null here as "already
   * cleared".
   */
  private DebugActivity target;

  /**
   * Each view field keeps the view its listener was set on, so unbind can detach exactly that
   * listener. The fields and the listeners in the constructor pair up one to one.
   */
  private View view7f0b00f9;

  private View view7f0b00ff;

  private View view7f0b00fa;

  private View view7f0b0102;

  private View view7f0b00fd;

  private View view7f0b00fe;

  private View view7f0b00fb;

  private View view7f0b00fc;

  private View view7f0b0100;

  private View view7f0b00f7;

  private View view7f0b0101;

  private View view7f0b00f8;

  private View view7f0b0103;

  private View view7f0b00f5;

  private View view7f0b00f6;

  private View view7f0b00f3;

  private View view7f0b00f4;

  private View view7f0b0104;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Binding against the window's decor view makes the whole window the search root, so every id
    // below must be present somewhere in the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    // This is the only field binding. The view must exist and also be an EditText, or the lookup
    // fails.
    target.mTimestampEditText = Utils.findRequiredViewAsType(source, R.id.timestamp_editText, "field 'mTimestampEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.test_download_ss_video, "method 'testVideoDownload'");
    view7f0b00f9 = view;
    // A debouncing listener ignores clicks that arrive while an earlier debounced click is still
    // pending re-enable, so a fast double tap calls testVideoDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testVideoDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_contacts_test_launcher, "method 'onClickSaveContacts'");
    view7f0b00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.visual_verification_button, "method 'onClickVisualVerification'");
    view7f0b00fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisualVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_interactive, "method 'onClickUpgradeInteractive'");
    view7f0b0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpgradeInteractive();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_test_video, "method 'onClickDownloadVideo'");
    view7f0b00fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that receives the clicked view. castParam checks that it is a
        // Button and fails with a message naming onClickDownloadVideo if it is not.
        target.onClickDownloadVideo(Utils.<Button>castParam(p0, "doClick", 0, "onClickDownloadVideo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.mjpg_player_test_launcher, "method 'onClickMjpgTestLauncherButton'");
    view7f0b00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMjpgTestLauncherButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_custom_views_button, "method 'onClickTestCustomViewsButton'");
    view7f0b00fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTestCustomViewsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_show_wifi_settings, "method 'testWiFiSettingsScreen'");
    view7f0b00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testWiFiSettingsScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_sms_carriers, "method 'getSMSCarriers'");
    view7f0b0100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSMSCarriers();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_live_player_view, "method 'launchLiveCameraSelector'");
    view7f0b00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchLiveCameraSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_button, "method 'clearCache'");
    view7f0b0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_state_control_playground, "method 'launchStateButtonPlayground'");
    view7f0b00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchStateButtonPlayground();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_system_state_controls_playground, "method 'launchSystemStateControlsPlayground'");
    view7f0b0103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchSystemStateControlsPlayground();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_alarm_state_controls_playground, "method 'launchAlarmStateControlsPlayground'");
    view7f0b00f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchAlarmStateControlsPlayground();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_system_state_view_playground, "method 'launchSystemStateViewPlayground'");
    view7f0b00f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchSystemStateViewPlayground();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_system_status_info_block_playground, "method 'launchSystemStatusInfoPlayground'");
    view7f0b00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchSystemStatusInfoPlayground();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_event_card_view_playground, "method 'launchEventCardPlayground'");
    view7f0b00f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchEventCardPlayground();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_odconfigure_activity, "method 'launchODConfigureActivity'");
    view7f0b0104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchODConfigureActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // unbind call hits the null check and throws rather than repeating the work.
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's reference stops the EditText from being reached through the activity
    // after unbind.
    target.mTimestampEditText = null;

    // Each listener is removed before its view reference is dropped. Otherwise a later click could
    // still call into the activity after unbind.
    view7f0b00f9.setOnClickListener(null);
    view7f0b00f9 = null;
    view7f0b00ff.setOnClickListener(null);
    view7f0b00ff = null;
    view7f0b00fa.setOnClickListener(null);
    view7f0b00fa = null;
    view7f0b0102.setOnClickListener(null);
    view7f0b0102 = null;
    view7f0b00fd.setOnClickListener(null);
    view7f0b00fd = null;
    view7f0b00fe.setOnClickListener(null);
    view7f0b00fe = null;
    view7f0b00fb.setOnClickListener(null);
    view7f0b00fb = null;
    view7f0b00fc.setOnClickListener(null);
    view7f0b00fc = null;
    view7f0b0100.setOnClickListener(null);
    view7f0b0100 = null;
    view7f0b00f7.setOnClickListener(null);
    view7f0b00f7 = null;
    view7f0b0101.setOnClickListener(null);
    view7f0b0101 = null;
    view7f0b00f8.setOnClickListener(null);
    view7f0b00f8 = null;
    view7f0b0103.setOnClickListener(null);
    view7f0b0103 = null;
    view7f0b00f5.setOnClickListener(null);
    view7f0b00f5 = null;
    view7f0b00f6.setOnClickListener(null);
    view7f0b00f6 = null;
    view7f0b00f3.setOnClickListener(null);
    view7f0b00f3 = null;
    view7f0b00f4.setOnClickListener(null);
    view7f0b00f4 = null;
    view7f0b0104.setOnClickListener(null);
    view7f0b0104 = null;
  }
}
