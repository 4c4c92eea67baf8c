/*
 * Hosts a navigation-component flow that moves a camera or a base station onto a Wi-Fi network.
 * Callers build the launch intent with one of the static factories, and initViewModels reads those
 * extras back under the same string-resource keys. It builds a device-specific WifiSetupOperator
 * and per-screen resource factories and hands them to the shared WifiNetworksSetupViewModel. The
 * activity then reacts to two LiveData streams from that view model. Exit actions either show a
 * dialog or close the flow and log abandonment. Completion sets a result intent carrying the
 * chosen network name.
 */
package com.normetra.mobile.features.wifi_networks_setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository;
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkResult;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_ssid.EnterNetworkNameResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.BSWifiSetupScreens;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.features.wifi_networks_setup.enums.ExitAction;
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType;
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator;
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperatorFactory;
import com.normetra.mobile.features.wifi_networks_setup.search_networks.FetchSsidListState;
import com.normetra.mobile.features.wifi_networks_setup.search_networks.SearchNetworksResourceFactory;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.DialogUtils;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

public class WifiNetworksSetupActivity extends NavComponentBaseActivity {

  /**
   * Assigned in initViewModels; every other instance method reads it, so those methods depend on
   * initViewModels having run first.
   */
  private WifiNetworksSetupViewModel mWifiNetworksSetupViewModel;

  public static final int REQUEST_CODE_CHANGE_NETWORK = 10001;

  /**
   * Builds the intent for changing a camera's Wi-Fi. It derives the device type from the camera
   * model, fixes the setup type to CAMERA_CHANGE_WIFI, and stores the uuid and finishOnCompletion.
   * Camera name and serial are not put here, so initViewModels receives null for them on this
   * path.
   */
  public static Intent createWithCamera(
      SSSimpleBaseActivity activity, @NonNull SsCameraModel cameraModel, @NonNull String uuid, boolean finishOnCompletion) {
    Intent setupIntent = activity.putNormeTraExtras(new Intent(activity, WifiNetworksSetupActivity.class));
    setupIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), cameraModel);
    setupIntent.putExtra(activity.getString(R.string.EXTRA_DEVICE_TYPE), DeviceType.getDeviceTypeForCameraModel(cameraModel));
    setupIntent.putExtra(activity.getString(R.string.EXTRA_SETUP_TYPE), SetupType.CAMERA_CHANGE_WIFI);
    setupIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), uuid);
    setupIntent.putExtra(activity.getString(R.string.EXTRA_FINISH_ON_COMPLETION), finishOnCompletion);
    return setupIntent;
  }

  /**
   * Builds the intent for changing the base station's Wi-Fi through the API, the base station flow
   * that WifiSetupOperatorFactory serves. The context must be an SSSimpleBaseActivity.
   */
  public static Intent createForBaseStation(android.content.Context context) {
    // No camera model, uuid or finishOnCompletion is stored, so initViewModels reads null for the
    // first two and false for the last, which makes the connect screen factory get true.
    Intent setupIntent = ((SSSimpleBaseActivity) context).putNormeTraExtras(new Intent(context, WifiNetworksSetupActivity.class));
    setupIntent.putExtra(context.getString(R.string.EXTRA_DEVICE_TYPE), DeviceType.BASE_STATION);
    setupIntent.putExtra(context.getString(R.string.EXTRA_SETUP_TYPE), SetupType.BS_SETUP_WIFI_OVER_API);
    return setupIntent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wifi_networks_setup);
    // The result starts as cancelled, so every way out that does not reach a successful completion
    // reports RESULT_CANCELED; onWiFiSetupCompleted overwrites it with RESULT_OK.
    setResult(Activity.RESULT_CANCELED);
    setActionBarWithNavController(R.id.searchWifiNetworksFragment, R.id.connectingToNetworkFragment);
    //Allow connection to networks not in the list
    if (getIntent().getBooleanExtra(getString(R.string.EXTRA_MANUAL_SSID_ENTRY), false)) {
      // For manual entry the graph is inflated again with the network-name screen as its start
      // destination and installed on the controller, so the flow begins there instead of at the
      // network search.
      NavInflater navInflater = navController.getNavInflater();
      NavGraph graph = navInflater.inflate(R.navigation.wifi_networks_setup_nav_graph);
      graph.setStartDestination(R.id.enterNetworkNameFragment);
      navController.setGraph(graph);
    }
  }

  @Override
  protected void initViewModels() {

    // Missing extras come back as null, or false for the booleans; for example, a base-station
    // intent carries no camera model or uuid.
    var cameraModel =
        (SsCameraModel) getIntent().getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
    var deviceType =
        (DeviceType) getIntent().getSerializableExtra(getString(R.string.EXTRA_DEVICE_TYPE));
    var setupType =
        (SetupType) getIntent().getSerializableExtra(getString(R.string.EXTRA_SETUP_TYPE));
    var uuid = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
    var cameraName = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
    var cameraSerial = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_SERIAL));
    var finishOnCompletion =
        getIntent().getBooleanExtra(getString(R.string.EXTRA_FINISH_ON_COMPLETION), false);
    var manualSsidEntry = getIntent().getBooleanExtra(getString(R.string.EXTRA_MANUAL_SSID_ENTRY), false);

    mWifiNetworksSetupViewModel = ViewModelCompat.getViewModel(this, WifiNetworksSetupViewModel.class);

    // The operator is chosen from the device type and setup type and receives the repositories it
    // needs; the checklist repository is resolved from Koin by its named qualifier.
    WifiSetupOperator wifiSetupOperator = WifiSetupOperatorFactory.generateOperator(
        getLoggedUserID(),
        deviceType,
        setupType,
        uuid,
        cameraName,
        cameraSerial,
        SsDevicesRepository.getInstance(),
        KoinJavaComponent.get(CameraAccessTokenRepository.class),
        cameraModel,
        KoinJavaComponent.get(ChecklistRepository.class, QualifierKt.named("outdoorMonitoringChecklistRepository"))
    );

    SearchNetworksResourceFactory searchNetworksResourceFactory =
        new SearchNetworksResourceFactory(this, deviceType, false);
    // The connect screen gets the inverse of finishOnCompletion, so a caller that wants the
    // activity to close itself on success passes false here, and true otherwise.
    ConnectToNetworkResourceFactory connectToNetworkResourceFactory =
        new ConnectToNetworkResourceFactory(this, deviceType, !finishOnCompletion);
    EnterNetworkNameResourceFactory enterNetworkResourceFactory =
        new EnterNetworkNameResourceFactory(this, deviceType);
    EnterPasswordResourceFactory enterPasswordResourceFactory =
        new EnterPasswordResourceFactory(this, deviceType);

    mWifiNetworksSetupViewModel.setData(
        cameraSerial,
        deviceType,
        setupType,
        wifiSetupOperator,
        searchNetworksResourceFactory,
        connectToNetworkResourceFactory,
        enterNetworkResourceFactory,
        enterPasswordResourceFactory,
            manualSsidEntry
    );
    // Both observers use the activity as lifecycle owner, so their callbacks only run while it is
    // active.
    mWifiNetworksSetupViewModel.exitFlowLiveData().observe(this, this::handleExitAction);
    mWifiNetworksSetupViewModel.getSetupCompletedLiveData().observe(this, (completed) -> {
      onWiFiSetupCompleted(completed, finishOnCompletion);
    });
  }

  /**
   * Only a success changes anything: the selected Wi-Fi name goes into the result under
   * EXTRA_WIFI_NAME with RESULT_OK. Without finishOnCompletion the activity stays open, but the OK
   * result is already set, so a later close still returns it. A false value leaves the earlier
   * result untouched.
   */
  private void onWiFiSetupCompleted(boolean success, boolean finishOnCompletion) {
    if (success) {
      Intent intent = new Intent();
      intent.putExtra(getString(R.string.EXTRA_WIFI_NAME), mWifiNetworksSetupViewModel.getSelectedWifiName());
      setResult(Activity.RESULT_OK, intent);
      if (finishOnCompletion) {
        finish();
      }
    }
  }

  @Override
  protected boolean onCloseClick() {
    // Closing does not finish the activity directly; the view model is told, and any exit arrives
    // through exitFlowLiveData into handleExitAction.
    mWifiNetworksSetupViewModel.onCloseClicked();
    return true;
  }

  private void handleExitAction(LiveEvent<ExitAction> exitAction) {
    ExitAction action = exitAction.getContent();
    // A null event content means there is nothing to act on, so the method returns without showing
    // or closing anything.
    if (action == null) {
      return;
    }
    switch (action) {
      case SHOW_WIFI_REASONING_BLOCKER:
        showWhyConnectToWifiDialog();
        break;
      case EXIT:
        logWifiSetupAbandoned();
        finish();
        break;
      default:
        // Any ExitAction constant without a case here throws, so adding a constant needs a
        // matching branch.
        throw new IllegalArgumentException("Unknown action");
    }
  }

  private void logWifiSetupAbandoned() {
    // Abandonment is only recorded while no successful connection exists, so leaving after success
    // logs nothing.
    if (!mWifiNetworksSetupViewModel.isSuccessfullyConnected()) {
      Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Abandoned, getExitAnalyticsBundle());
    }
  }

  private Bundle getExitAnalyticsBundle() {
    Bundle analyticsData = new Bundle();
    analyticsData.putString("Screen", getScreenValue());
    return analyticsData;
  }

  /**
   * The search and connecting destinations each show several screens, so their names come from the
   * current state objects rather than the destination. UNKNOWN is returned when there is no
   * destination, the id is not one of the four, or the relevant state is still null. For example,
   * on the password screen the value is "ENTER_PW".
   */
  private String getScreenValue() {
    String eventOriginScreen = BSWifiSetupScreens.UNKNOWN.name();
    NavDestination destination = navController.getCurrentDestination();
    if (destination != null) {
      int destinationId = destination.getId();
      if (destinationId == R.id.searchWifiNetworksFragment) {
        FetchSsidListState fetchSsidListState = mWifiNetworksSetupViewModel.getFetchSsidListState().getValue();
        if (fetchSsidListState != null) {
          eventOriginScreen = fetchSsidListState.getScreenName().name();
        }
      } else if (destinationId == R.id.enterNetworkNameFragment) {
        eventOriginScreen = BSWifiSetupScreens.ENTER_SSID.name();
      } else if (destinationId == R.id.enterWifiPasswordFragment) {
        eventOriginScreen = BSWifiSetupScreens.ENTER_PW.name();
      } else if (destinationId == R.id.connectingToNetworkFragment) {
        ConnectToNetworkResult connectToNetworkResult = mWifiNetworksSetupViewModel.getConnectToWifi().getValue();
        if (connectToNetworkResult != null) {
          eventOriginScreen = connectToNetworkResult.getScreenName().name();
        }
      }
    }
    return eventOriginScreen;
  }

  private void showWhyConnectToWifiDialog() {
    // Inflated without a parent because the dialog supplies the container when it shows the view.
    PageTemplateLayout dialogView =
        (PageTemplateLayout) getLayoutInflater().inflate(R.layout.why_connect_to_wifi_dialog, null);
    AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(dialogView).create();
    // The first listener accepts: it dismisses and logs the accept event. The second rejects: it
    // dismisses, finishes the activity, logs abandonment (still skipped after a successful
    // connection) and then logs the reject event.
    dialogView.setActionButtonClickListeners(
        v -> {
          dialog.dismiss();
          Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Accept);
        },
        v -> {
          dialog.dismiss();
          finish();
          logWifiSetupAbandoned();
          Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Reject);
        });

    DialogUtils.showBottomAnchoredDialog(dialog);
  }
}
