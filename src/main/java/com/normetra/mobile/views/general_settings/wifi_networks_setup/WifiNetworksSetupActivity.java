/*
 * Hosts the base station Wi-Fi setup flow in a navigation-component activity and controls how the
 * user leaves it. onCreate builds the activity-scoped WifiNetworksSetupViewModel and gives it the
 * current sid, the logged-in user id, new network managers and the shared user repository. On
 * close, the activity checks the current location's system: if it is not known to be on Wi-Fi, it
 * logs an abandon event tagged with the screen recorded in the view model and shows a dialog
 * explaining the benefits; otherwise it finishes at once.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.ConnType;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsManager;
import com.normetra.mobile.network.manager.system_wifi_check.AppHubSystemWifiCheckManager;
import com.normetra.mobile.network.manager.wifi_networks_setup.BSWifiNetworksSetupManager;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class WifiNetworksSetupActivity extends NavComponentBaseActivity {

  private WifiNetworksSetupViewModel mWifiNetworksSetupViewModel;

  /**
   * Result code reported to whichever screen started this activity, however it ends.
   */
  public static final int WIFI_SETUP_RESULT_CODE = 6465;

  /**
   * Builds the explicit launch intent; the caller starts it and receives WIFI_SETUP_RESULT_CODE
   * back.
   */
  public static Intent create(SSSimpleBaseActivity activity) {
    return new Intent(activity, WifiNetworksSetupActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wifi_networks_setup);
    // Set before anything else, and nothing in this activity changes it later, so a finish from
    // any path returns this code.
    setResult(WIFI_SETUP_RESULT_CODE);

    setActionBarWithNavController(
      R.id.searchWifiNetworksFragment,
      R.id.baseStationConnectingToNetworkFragment
    );

    // ViewModelProvider(this) scopes the view model to the activity, so it survives configuration
    // changes; setData still runs on every onCreate and replaces the managers with new instances.
    mWifiNetworksSetupViewModel = new ViewModelProvider(this).get(WifiNetworksSetupViewModel.class);
    mWifiNetworksSetupViewModel.setData(getCurrentSid(),
                                        getLoggedUserID(),
                                        new BSWifiNetworksSetupManager(),
                                        new SS3SettingsManager(),
                                        new AppHubSystemWifiCheckManager(),
                                        SsUserRepository.getInstance());
    // These three settings describe this entry point: no "not now" option, the default success
    // view, and the Wi-Fi label text.
    mWifiNetworksSetupViewModel.setDisplayingNotNowButton(false);
    mWifiNetworksSetupViewModel.setDisplayingDefaultSuccessView(true);
    mWifiNetworksSetupViewModel.setLabelText(getString(R.string.base_station_wifi));
  }

  /**
   * Close goes through the Wi-Fi check instead of finishing directly, so leaving before the system
   * is on Wi-Fi can trigger the benefits dialog.
   */
  @Override
  protected boolean onCloseClick() {
    handleWifiSetupExit();
    return true;
  }

  private void showWhyConnectToWifiDialog() {
    // Inflated with a null parent because the dialog, not a view in this activity, hosts the
    // layout.
    PageTemplateLayout dialogLayout = (PageTemplateLayout) getLayoutInflater()
      .inflate(R.layout.why_connect_to_wifi_dialog, null);

    AlertDialog dialog = UiUtils.getCustomViewAlertDialog(this, dialogLayout);

    // The first listener is the accept action, which only dismisses and keeps the user in setup.
    // The second is the reject action, which also finishes the activity.
    dialogLayout.setActionButtonClickListeners(
      view -> {
        dialog.dismiss();
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Accept);
      },
      view -> {
        dialog.dismiss();
        finish();
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Reject);
      }
    );
    UiUtils.showBottomAnchoredDialog(dialog);
  }

  /**
   * Handles the WifiSetup exit. If the current system isn't connected over wifi when the user closes Wifi setup,
   * we display the <code>WhyConnectToWifiDialog</code> dialog
   */
  public void handleWifiSetupExit() {
    SsUser user = getSsUser();
    // Any missing link (user, location for the current sid, system or connectivity type) is
    // treated like a non-Wi-Fi connection. Only a confirmed ConnType.WIFI lets the activity close
    // without the dialog.
    if (user == null ||
      user.getLocationForSid(SharedPrefUtils.getCurrentLocationSid(this)) == null ||
      user.getLocationForSid(SharedPrefUtils.getCurrentLocationSid(this))
        .getSystem() == null ||
      user.getLocationForSid(SharedPrefUtils.getCurrentLocationSid(this))
        .getSystem()
        .getConnectivityType() == null ||
      !user.getLocationForSid(SharedPrefUtils.getCurrentLocationSid(this))
        .getSystem()
        .getConnectivityType().equals(ConnType.WIFI)) {
      Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Abandoned, getAnalyticsBundle());
      showWhyConnectToWifiDialog();
    } else {
      finish();
    }
  }

  /**
   * Builds a single "Screen" entry for the abandon event.
   */
  protected Bundle getAnalyticsBundle() {
    String screenAnalyticsValue = getScreenAnalyticsValue();

    Bundle bundle = new Bundle();
    bundle.putString("Screen", screenAnalyticsValue);
    return bundle;
  }

  private String getScreenAnalyticsValue() {
    // Falls back to "Unknown" when the view model has no current screen yet. Otherwise the enum
    // constant's name is used.
    String screenAnalyticsValue = "Unknown";
    BSWifiSetupScreens screen = mWifiNetworksSetupViewModel.getCurrentScreen();
    if (screen != null) {
      screenAnalyticsValue = screen.name();
    }
    return screenAnalyticsValue;
  }
}
