/*
 * Hosts the web camera subscription flow: it sets up a nav-controller screen, reads the system id
 * from the launching intent and hands it to a WebCameraSubscriptionViewModel that its fragment
 * also uses. The view model's completion flag decides how closing behaves. After the web page
 * reports success, close goes straight to the Cameras tab of the dashboard. Before that, close
 * asks for confirmation through an exit dialog built once in onCreate. It also logs screen-view
 * and screen-duration analytics for the subscription destination.
 */
package com.normetra.mobile.features.activation.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.DashboardTabType;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;

/**
 * The page to subscribe for web cameras.
 */
public class WebCameraSubscriptionActivity extends NavComponentBaseActivity {
  private final String TAG = getClass().getSimpleName();
  private WebCameraSubscriptionViewModel mWebViewModel;
  private AlertDialog.Builder alertdialog;

  /**
   * Puts no sid extra of its own and relies on putNormeTraExtras from the calling activity;
   * initViewModels still needs EXTRA_SID in the resulting intent, otherwise the screen shows an
   * error and finishes.
   */
  public static Intent create(SSSimpleBaseActivity activity) {
    Intent intent = new Intent(activity, WebCameraSubscriptionActivity.class);
    activity.putNormeTraExtras(intent);
    return intent;
  }

  /**
   * @param context context
   * @param sid     system id passed on to the subscription page
   * @return the intent for WebCameraSubs with the given sid.
   */
  public static Intent create(Context context, @NonNull String sid) {
    Intent intent = new Intent(context, WebCameraSubscriptionActivity.class);
    intent.putExtra(context.getString(R.string.EXTRA_SID), sid);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_camera_subscription);
    setActionBarWithNavController();
    // The builder is prepared once here so each later close attempt can show the same dialog
    // configuration.
    buildExitAlert();
  }

  @Override
  protected void initViewModels() {
    // The view model is created and given the sid only when the extra is present; with a missing
    // sid an error toast is shown and the activity finishes instead.
    String sid = getIntent().getStringExtra(getString(R.string.EXTRA_SID));
    if (sid != null) {
      mWebViewModel = ViewModelCompat.getViewModel(this, WebCameraSubscriptionViewModel.class);
      mWebViewModel.setData(sid);
    } else {
      UiUtils.showErrorToasts(this);
      finish();
    }
  }


  private void buildExitAlert() {
    alertdialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

    alertdialog.setTitle(R.string.subscription_exit_title);

    alertdialog.setMessage(R.string.subscription_exit_message);

    alertdialog.setPositiveButton(R.string.subscription_exit_ok, (dialog, which) -> {
      dialog.cancel();
      returnToDashboard();
    });

    alertdialog.setNegativeButton(R.string.subscription_exit_cancel, (dialog, which) -> {
      dialog.cancel();
    });
  }

  @Override
  protected boolean onCloseClick() {
    closeSubscriptionView();
    return true;
  }

  private void closeSubscriptionView() {
    // The flag is set by the fragment when the web page reports success, so a finished
    // subscription skips the confirmation dialog.
    if (mWebViewModel.isSubscriptionCompleted() == true) {
      returnToDashboard();
    } else {
      alertdialog.show();
    }
  }

  private void returnToDashboard() {
    startActivity(DashboardActivity
      .createAndGoToPage(getApplicationContext(), DashboardTabType.Cameras));
  }

  @Override
  protected void logScreenViewedEvent(int destinationId) {
    if (destinationId == R.id.webCameraSubscriptionFragment) {
      Analytics.logEvent(AnalyticsEvent.Camera_Setup_Web_Upgrade_Screen_Viewed);
    }
  }

  @Override
  protected void logScreenDurationEvent(int destinationId, String destinationLabel) {
    AnalyticsEvent durationEvent = null;
    // check for fragmentID first.
    if (destinationId == R.id.webCameraSubscriptionFragment) {
      durationEvent = AnalyticsEvent.Camera_Setup_Duration_Web_Upgrade;
    }
    if (durationEvent != null) {
      // Elapsed milliseconds since the screen was shown are divided by 1000 to report seconds, so
      // 42000 ms gives 42; any other destination leaves durationEvent null and nothing is logged.
      Analytics.logCameraSetupDuration(durationEvent,
        (System.currentTimeMillis() - getScreenViewStartTime()) / 1000, destinationLabel);
    }
  }
}
