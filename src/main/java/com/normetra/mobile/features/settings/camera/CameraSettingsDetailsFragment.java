/*
 * Builds the camera settings detail page for the camera selected in the shared view model: a
 * header with name and power or connectivity status, an optional alert banner, then sections of
 * rows that either toggle a setting through the view model or navigate to a sub-screen with the
 * camera UUID. The page is rebuilt whenever the collected UI state reports its strings loaded, so
 * every builder first clears its section and appends rows in a fixed order. Results from the
 * install flow, troubleshooting, name picking, speed test and Wi-Fi screens come back through
 * activity-result launchers, onActivityResult or a fragment-result key, and each one updates the
 * view model or navigates onward. Removal progress is observed from the view model and drives the
 * blocker dialog and the exit path.
 */
package com.normetra.mobile.features.settings.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.headers.SettingsHeaderView;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus;
import com.normetra.mobile.contentful.ContentfulInstallIdentifier;
import com.normetra.mobile.core.ExternalLinkCameraSettingsType;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.core.TheActivity;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.core.extensions.CharSequenceHolderExtKt;
import com.normetra.mobile.core.models.CharSequenceHolder;
import com.normetra.mobile.core.utils.BatteryLevel;
import com.normetra.mobile.data.models.extensions.CameraSettingsBehaviorAlarmStateExtKt;
import com.normetra.mobile.data.models.extensions.LifecycleOwnerExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource;
import com.normetra.mobile.data.models.local.enums.CameraSettingsBehaviorAlarmState;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.FragmentCameraSettingsDetailsBinding;
import com.normetra.mobile.features.AppFeature;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootArguments;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContract;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResult;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootAction;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.PlacementTipsSource;
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupActivity;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.apache.commons.lang.WordUtils;
import org.koin.android.scope.AndroidScopeComponent;

/**
 * Relies on the base fragment for mViewModel, navController, blockerDialog and the dialog helpers;
 * every builder reads the selected camera from that view model at call time, so rows reflect the
 * state at the moment the page was last rebuilt.
 */
public class CameraSettingsDetailsFragment extends CameraSettingsFragment {

  /**
   * Passed to startActivityForResult by launchConnectionCheckPage and matched again in
   * onActivityResult to read back the chosen picture quality.
   */
  public static final int SPEED_TEST_REQUEST_CODE = 1524;

  /**
   * Sent as "extra_fragment_result" when navigating to the install fragment; the listener
   * registered in onViewCreated receives results under this same key, so both sides must use this
   * value.
   */
  private static final String TROUBLESHOOT_RESULT = "camera_settings_troubleshoot_result";
  /**
   * Valid only between onCreateView and the view lifecycle's onDestroy; every section builder
   * reads through it, so builders may only run while the view exists.
   */
  private FragmentCameraSettingsDetailsBinding mBinding;
  /**
   * Kept as its own field so the name launcher callback can update the header without going
   * through the binding.
   */
  private SettingsHeaderView settingsHeaderView;

  /**
   * Runs whatever the install flow returned: pending edits are discarded, then the selected camera
   * is reselected from its arguments and the monitoring capability states are recomputed, so the
   * page reflects what the install flow changed.
   */
  private final ActivityResultLauncher<CameraInstallArguments> mCameraInstallLauncher =
      registerForActivityResult(
          new CameraInstaller(),
          installResults -> {
            mViewModel.revertSelectedCamSettings();
            com.normetra.mobile.data.models.local.CameraArguments updateSelectedCam = mViewModel.getSelectedCamArgs();
            mViewModel.onCameraSelected(updateSelectedCam);
            mViewModel.setMonitoringCapabilityStates();
          });

  /**
   * Both the action and the option carried by the result are handled in
   * onTroubleshootActivityResult.
   */
  private final ActivityResultLauncher<CameraTroubleshootArguments> troubleshootLauncher =
      registerForActivityResult(
          new CameraTroubleshootContract(), this::onTroubleshootActivityResult);

  /**
   * Opened from the header click; the naming flow sends the new name back under the sensor-name
   * extra, and a result without data is ignored.
   */
  private final ActivityResultLauncher<Intent> chooseCameraNameLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          (result) -> {
            if (result.getData() != null) {
              String newCamName =
                  result.getData().getStringExtra("com.normetra.extra.sensor_name");
              // The view model decides validity; for example a refused name leaves the header
              // unchanged and shows the view model's error string as a short toast.
              boolean validChange = mViewModel.onSelectedCamNameChangeRequest(newCamName);
              // A name is rejected with a toast whenever the view model refuses it; otherwise the
              // header shows the new name whenever it is non-null.
              if (!validChange) {
                Toast.makeText(
                        getContext(), mViewModel.getSelectedCamInputNameErrorMessageRes(), Toast.LENGTH_SHORT)
                    .show();
              } else {
                if (newCamName != null) {
                  settingsHeaderView.setName(newCamName);
                }
              }
            }
          });

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without attaching, because the fragment framework adds the returned root to the
    // container itself.
    mBinding = FragmentCameraSettingsDetailsBinding.inflate(inflater, container, false);
    // Clears binding on destroy
    getViewLifecycleOwner()
        .getLifecycle()
        .addObserver(
            new DefaultLifecycleObserver() {
              @Override
              public void onDestroy(@NonNull LifecycleOwner owner) {
                // From here on mBinding is null, so section builders triggered after view
                // destruction would fail.
                mBinding = null;
              }
            });
    // The header view comes from the binding, so it is replaced each time the view is recreated.
    settingsHeaderView = mBinding.cameraNameView;
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts loading the instant trigger setting that setupCameraBehaviorSection later observes
    // through getSelectedCamInstantTrigger.
    mViewModel.loadSelectedCamInstantTriggerSetting();
    mViewModel.getRemoveCameraState().observe(getViewLifecycleOwner(), this::onRemoveCameraState);
    // The state flow is collected only while the view is RESUMED, and each emission whose strings
    // are loaded rebuilds the whole page; emissions before that leave the sections empty.
    LifecycleOwnerExtKt.collectStateFlow(
        getViewLifecycleOwner(),
        Lifecycle.State.RESUMED,
        CameraSettingsViewModelExtKt.uiState(mViewModel),
        cameraSettingsUIState -> {
          if (cameraSettingsUIState.getContentfulStringsLoaded()) {
            initializePageForCamera();
          }
          return Unit.INSTANCE;
        });
    // The monitoring capability section is not part of clearAllSections, so it is driven only by
    // this LiveData and rebuilt on each of its emissions.
    mViewModel
        .getOutdoorMonitoringRowStateLiveData()
        .observe(getViewLifecycleOwner(), this::resetOutDoorMonitoringRow);
    // Receives what the install fragment pages report back under TROUBLESHOOT_RESULT; the
    // "contentful_output" string may be absent, and handleTroubleshootContentfulOutput returns
    // early on null.
    getParentFragmentManager().setFragmentResultListener(TROUBLESHOOT_RESULT, getViewLifecycleOwner(),
        (requestKey, bundle) -> {
          final String contentfulId = bundle.getString("contentful_output");
          handleTroubleshootContentfulOutput(contentfulId);
        });
  }

  @Override
  public void onResume() {
    // The page background is set on the window's root view at every resume, so the color is
    // reapplied after returning from other screens.
    super.onResume();
    final FragmentActivity currentActivity = requireActivity();
    final int bgColor =
        ContextCompat.getColor(currentActivity, com.normetra.mobile.compose_ui.R.color.bgPageVar);
    currentActivity.findViewById(android.R.id.content).getRootView().setBackgroundColor(bgColor);
    // Logged at every resume, so the battery percentage is reported each time the page comes back
    // to the foreground.
    logCameraBatteryLevel();
  }

  @Override
  protected boolean needToShowUnsavedSettingsDialog() {
    // Used by the base fragment and by the monitoring row click to decide whether to ask before
    // leaving with edits.
    return mViewModel.hasUnsavedChanges();
  }

  /**
   * Handles the two screens opened with startActivityForResult: the speed test returns a
   * resolution only on RESULT_OK, and the Wi-Fi settings screen opened with request code 10001
   * returns a network name under the EXTRA_WIFI_NAME key.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == SPEED_TEST_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      SsCameraResolution ssCameraResolution =
          (SsCameraResolution) data.getSerializableExtra("picture_quality_update_key");
      // The resolution is read back from the serialized extra and passed to the view model with
      // true as the second argument.
      mViewModel.onSelectedCamPictureQualitySelected(ssCameraResolution, true);
    } else if (requestCode == 10001 && data != null) {
      String wifiName = data.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
      // The name comes back under the key string resource, so the Wi-Fi screen must write it with
      // the same key.
      mViewModel.onSelectedCamWifiSsidChanged(wifiName);
    }
  }

  private void logCameraBatteryLevel() {
    String cameraBatteryLevel = mViewModel.getSelectedCamBatteryLevelString();
    // A null battery string, as the view model returns it, means nothing is logged.
    if (cameraBatteryLevel != null) {
      Analytics.logBatteryCameraPercentage(cameraBatteryLevel, mViewModel.getSelectedCamera());
    }
  }

  /**
   * Runs on every qualifying UI state emission; sections are cleared first so rows are not
   * appended twice, and within each section rows appear in the order the builders add them.
   */
  private void initializePageForCamera() {
    clearAllSections();
    setupCameraNameSection();
    setupCameraBanner();
    setupCameraBehaviorSection();
    setupCameraGeneralSection();
    setupDoorbellChimeSection();
    setupCameraAlarmBehaviorSection();
    setupCameraConnectionSection();
    setupCameraSupportSection();
    setupCameraBasicInfoSection();
    setupRemoveButton();
  }

  /**
   * Clears the row sections refilled by the builders; the banner, header and remove button are not
   * cleared here but set again by their own setup methods.
   */
  private void clearAllSections() {
    mBinding.cameraBehaviorSection.clearSection();
    mBinding.cameraGeneralSection.clearSection();
    mBinding.cameraNotificationsSection.clearSection();
    mBinding.cameraAlarmBehaviorSection.clearSection();
    mBinding.cameraConnectionSection.clearSection();
    mBinding.supportSection.clearSection();
    mBinding.cameraDeviceInfoSection.clearSection();
    mBinding.cameraDoorbellChimeSection.clearSection();
  }

  private void setupCameraNameSection() {
    // The illustration is set only when the view model supplies an icon, so a null icon keeps
    // whatever the header already shows.
    settingsHeaderView.setName(mViewModel.getSelectedCamName());
    if (mViewModel.getSelectedCamNameIcon() != null) {
      settingsHeaderView.setIllustration(mViewModel.getSelectedCamNameIcon());
    }
    // The click opens the install activity in naming mode with the camera model, and the result
    // returns through chooseCameraNameLauncher; the callback's return value is unused, so null is
    // returned.
    settingsHeaderView.setOnClick(
        () -> {
          Intent intent = new Intent(getContext(), CameraInstallActivity.class);
          intent.putExtra("com.normetra.extra.launched_for_naming", true);
          intent.putExtra(
              getString(R.string.EXTRA_CAMERA_MODEL), mViewModel.getSelectedCameraModel());
          chooseCameraNameLauncher.launch(intent);
          return null;
        });

    PowerStatus powerStatus = mViewModel.getPowerStatus();
    ConnectivityStatus connectivityStatus = mViewModel.getConnectivityStatus();

    // Chooses what the header shows: an empty battery that is not charging shows only the power
    // status, else an OFFLINE camera shows only connectivity, else both are shown; for example a
    // battery camera with a non-empty level that is offline shows only the offline state.
    if (powerStatus instanceof PowerStatus.Battery) {
      int batteryValue = ((PowerStatus.Battery) powerStatus).getBatteryValue();
      boolean isCharging = ((PowerStatus.Battery) powerStatus).isCharging();
      // We need to show either the battery or the connectivity status
      if (BatteryLevel.Companion.isEmpty(batteryValue, isCharging)) {
        settingsHeaderView.setPowerStatus(powerStatus);
        settingsHeaderView.setConnectivityStatus(null);
        return;
      }
    }
    // An offline camera hides the power status so that only the offline state is shown.
    if (connectivityStatus != null && connectivityStatus == ConnectivityStatus.OFFLINE) {
      settingsHeaderView.setPowerStatus(null);
      settingsHeaderView.setConnectivityStatus(connectivityStatus);
      return;
    }
    // The default case passes both values through, and either may be null.
    settingsHeaderView.setPowerStatus(powerStatus);
    settingsHeaderView.setConnectivityStatus(connectivityStatus);
  }

  private void setupCameraBanner() {
    Context context = requireContext();
    CharSequenceHolder bannerMessage = mViewModel.getSelectedCamBannerMessage();
    // Without a banner message the banner is not initialized and its visibility is not changed
    // here.
    if (bannerMessage != null) {
      CharSequenceHolder bannerAction = mViewModel.getSelectedCamBannerAction();
      // The action text and click handler are set together, both from the same null check, so a
      // banner never gets a click without a label or a label without a click.
      mBinding
          .cameraAlertBanner
          .init(
              mViewModel.getSelectedCameraBannerType(),
              CharSequenceHolderExtKt.fromContext(bannerMessage, context),
              (bannerAction != null) ? CharSequenceHolderExtKt.fromContext(bannerAction, context) : null,
              (bannerAction != null)
                  ? (view -> {
                    onBannerActionClicked();
                  })
                  : null);
      mBinding.cameraAlertBanner.setVisibility(View.VISIBLE);
    }
    // The initialization error is logged with source "settings" on every rebuild, whether or not a
    // banner was shown.
    if (mViewModel.isCameraInErrorState() && mViewModel.getCameraInitError() != null) {
      Analytics.logCameraInitializationError(
          mViewModel.getSelectedCamera(),
          mViewModel.getCameraInitError(),
          "settings");
    }
  }

  private void onBannerActionClicked() {
    // Dispatches on the view model's banner action; most cases prefer a content screen id and fall
    // back to a local dialog, web page or speed test when the id is null or empty.
    switch (mViewModel.getCameraBannerAction()) {
      case SHOW_HOW_TO_CHARGE_BATTERY:
        String contentfulScreenId = mViewModel.getLowBatteryContentfulId();
        // An empty id counts as missing, so the fallback instructions dialog for the camera model
        // is shown instead.
        if (contentfulScreenId != null && !contentfulScreenId.isEmpty()) {
          launchBannerActionContentfulPage(contentfulScreenId);
        } else {
          howToChargeBatteryDialog(mViewModel.getSelectedCameraModel());
        }
        break;
      case CALL_SUPPORT:
        // Passes the activity, which may be null if the fragment is detached.
        Utility.callServiceNumber(getActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
        break;
      case UPDATE_WIFI:
        // Uses the same path as tapping the Wi-Fi network row.
        onWifiNetworkItemClicked();
        break;
      // Both Wi-Fi error cases share the outdoor camera error screen id and fall back to the same
      // support article in the browser.
      case WIFI_AP:
      case WIFI_INTERNET:
        String screenId = mViewModel.getOutdoorCameraErrorContentfulId();
        if (screenId != null && !screenId.isEmpty()) {
          launchBannerActionContentfulPage(screenId);
        } else {
          Utility.openUrlInBrowser(
              "https://support.vendor.example/hc/en-us/articles/4407854057229-Wireless-Outdoor-Security-Camera-Error-Messages",
              requireContext());
        }
        break;
      // Opens the support article directly, without checking for a screen id.
      case OUTDOOR_CAMERA_ERROR_WEBPAGE:
        Utility.openUrlInBrowser(
            "https://support.vendor.example/hc/en-us/articles/4407854057229-Wireless-Outdoor-Security-Camera-Error-Messages",
            requireContext());
        break;
      // Weak and moderate results share the low-connection screen id; without one, the view model
      // starts a speed test for the connection alert.
      case SPEED_TEST_WEAK:
      case SPEED_TEST_MODERATE:
        String slowSpeedTestScreenId = mViewModel.getLowConnectionContentfulId();
        if (slowSpeedTestScreenId != null && !slowSpeedTestScreenId.isEmpty()) {
          launchBannerActionContentfulPage(slowSpeedTestScreenId);
        } else {
          mViewModel.beginCxnAlertSpeedTest();
        }
        break;
      // Opens the reset article in the browser.
      case HEALTH_RECOVERABLE:
        Utility.openUrlInBrowser(
            "https://support.vendor.example/articles/outdoor-camera/how-to-reset-the-wireless-outdoor-security-camera/651eb7db4ccaae0b11119bc8",
            requireContext());
        break;
      // Unlisted actions do nothing here, but the click is still logged below.
      default:
        break;
    }
    // Logged after every branch, including the default one.
    logCameraInitActionClicked();
  }

  /**
   * Each banner screen opens in the install fragment tagged with the camera settings identifier,
   * and what the page reports back arrives under TROUBLESHOOT_RESULT through the listener set in
   * onViewCreated.
   */
  private void launchBannerActionContentfulPage(String screenId) {
    Bundle bundle = new Bundle();
    bundle.putString("screen_id", screenId);
    bundle.putSerializable("extra_contentful_install_identifier", ContentfulInstallIdentifier.CameraSettings);
    bundle.putString("extra_fragment_result", TROUBLESHOOT_RESULT);
    navController.navigate(R.id.action_cameraSettingsDetailsFragment_to_cameraInstallFragment, bundle);
  }

  private void logCameraInitActionClicked() {
    Context context = requireContext();
    // Logs only when both an initialization error and a banner action exist; the banner action
    // text, resolved against the context, is used as the action id.
    if (mViewModel.getCameraInitError() != null
        && mViewModel.getSelectedCamBannerAction() != null) {
      String actionID =
          (String) CharSequenceHolderExtKt.fromContext(mViewModel.getSelectedCamBannerAction(), context);

      Analytics.logCameraInitializationErrorAction(
          mViewModel.getSelectedCamera(), mViewModel.getCameraInitError(), actionID);
    }
  }

  /**
   * A null model shows nothing and logs nothing; otherwise the dialog is shown and the view is
   * logged.
   */
  private void howToChargeBatteryDialog(SsCameraModel cameraModel) {
    if (cameraModel != null) {
      BatteryChargingInstructionsDialogUtils.displayHowToChargeBatteryDialog(
          requireContext(), cameraModel);
      logCameraChargingInstrViewed();
    }
  }

  private void logCameraChargingInstrViewed() {
    Bundle bundle = new Bundle();
    // Fills the bundle with the camera's base analytics parameters before the event is logged.
    SsCameraExtKt.addCameraBaseAnalyticsParams(mViewModel.getSelectedCamera(), bundle);
    Analytics.logEvent(AnalyticsEvent.Camera_Settings_Charging_Instr_Viewed, bundle);
  }

  private void setupCameraBehaviorSection() {
    // Adds one navigation row each for OFF, HOME and AWAY, in that order, each opening the state
    // behavior screen for that state.
    if (mViewModel.shouldShowStateBehaviorUI()) {
      addRowToCameraBehaviorSection(initStateBehaviorItem(CameraSettingsBehaviorAlarmState.OFF));
      addRowToCameraBehaviorSection(initStateBehaviorItem(CameraSettingsBehaviorAlarmState.HOME));
      addRowToCameraBehaviorSection(initStateBehaviorItem(CameraSettingsBehaviorAlarmState.AWAY));
    }
    // The page is rebuilt many times, so earlier observers on this LiveData are removed first;
    // otherwise each rebuild would add another observer.
    if (mViewModel.isSelectedCamAlarmTriggerFeatureAvailable()) {
      mViewModel.getSelectedCamInstantTrigger().removeObservers(getViewLifecycleOwner());
      mViewModel
          .getSelectedCamInstantTrigger()
          .observe(getViewLifecycleOwner(), this::onSelectedCamInstantTriggerSetting);
    }
  }

  private void addRowToCameraBehaviorSection(RowComponent rowComponent) {
    mBinding.cameraBehaviorSection.addSectionRow(rowComponent);
  }

  /**
   * The alarm state is kept in the click lambda and passed as a serializable argument by
   * navigateToStateBehaviorAction.
   */
  private RowComponent initStateBehaviorItem(CameraSettingsBehaviorAlarmState alarmState) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(
        CameraSettingsBehaviorAlarmStateExtKt.getText(alarmState, requireContext()));
    rowComponent.setOnClickListener(view -> navigateToStateBehaviorAction(alarmState));
    return rowComponent;
  }

  /**
   * A null value means no row; each non-null emission builds a new row showing on or off and
   * appends it to the behavior section after the rows already there.
   */
  private void onSelectedCamInstantTriggerSetting(Boolean isInstantTriggerOn) {
    if (isInstantTriggerOn != null) {
      RowComponent instantTriggerItem = initInstantTriggerItem();
      addRowToCameraBehaviorSection(instantTriggerItem);
      instantTriggerItem.initValueTextView(
          isInstantTriggerOn ? R.string.switch_on_text : R.string.switch_off_text);
    }
  }

  /**
   * The row navigates to the instant trigger screen without arguments, so that screen reads the
   * selected camera from the shared view model.
   */
  private RowComponent initInstantTriggerItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.instant_trigger_text);
    rowComponent.setOnClickListener(
        view ->
            navController.navigate(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsInstantTriggerFragment));
    return rowComponent;
  }

  private void navigateToStateBehaviorAction(CameraSettingsBehaviorAlarmState alarmState) {
    Bundle bundle = new Bundle();
    // The key comes from a string resource, so the destination must read the state with the same
    // key.
    bundle.putSerializable(getString(R.string.EXTRA_CAMERA_ALARM_STATE), alarmState);
    navController.navigate(
        R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsStateBehaviorFragment, bundle);
  }

  private void setupDoorbellChimeSection() {
    // Without a chime connector the whole doorbell chime section stays empty; otherwise chime
    // type, volume and notification rows are added in that order, each behind its own feature
    // check.
    if (!mViewModel.hasChimeConnector()) {
      return;
    }
    if (mViewModel.isDoorbellChimeSupported()) {
      addRowToDoorbellChimeSection(initDoorbellChimeType());
    }
    if (mViewModel.isSelectedCamChimeVolumeFeatureAvailable()) {
      addRowToDoorbellChimeSection(initDoorbellChimeVolumeItem());
    }
    if (mViewModel.isSelectedCamDoorbellNotificationFeatureAvailable()) {
      addRowToDoorbellChimeSection(initDoorbellNotificationItem());
    }
  }

  private void addRowToDoorbellChimeSection(RowComponent rowComponent) {
    mBinding.cameraDoorbellChimeSection.addSectionRow(rowComponent);
  }

  private void setupCameraGeneralSection() {
    // Cameras enrolled in outdoor monitoring get supporting text with the lock icon on the general
    // section.
    if (mViewModel.isCameraEnrolledInOutdoorMonitoring()) {
      mBinding.cameraGeneralSection.setSupportingText(
          getString(R.string.content_description_camera_settings_general_section_odm_supporting_text),
          getCameraDetailSettingLockedIcon()
      );
    }
    // The privacy shutter row is added only when the state behavior rows are not shown.
    if (mViewModel.isSelectedCamPrivacyShutterFeatureAvailable()
        && !mViewModel.shouldShowStateBehaviorUI()) {
      addRowToCameraGeneralSection(initPrivacyShutterItem());
    }

    if (mViewModel.isSelectedCamMotionDetectionFeatureAvailable()) {
      addRowToCameraGeneralSection(initMotionDetectionItem());
    }

    // Each CameraSettingUI object carries its own isAvailable flag and the data for its row, so
    // availability and value come from a single view model call.
    CameraSettingUI.CameraVideoQualitySetting videoQualitySetting = mViewModel.isVideoQualityFeatureAvailable();
    if (videoQualitySetting.isAvailable()) {
      addRowToCameraGeneralSection(initVideoQualityItem(videoQualitySetting));
    }

    CameraSettingUI.CameraNightVisionSetting nightVisionSetting = mViewModel.getNightVisionSettingStatus();
    if (nightVisionSetting.isAvailable()) {
      addRowToCameraGeneralSection(initNightVisionItem(nightVisionSetting));
    }
    if (mViewModel.isSelectedCamVideoFlipFeatureAvailable()) {
      addRowToCameraGeneralSection(initFlipImageItem());
    }
    CameraSettingUI.CameraStatusLightSetting statusLightSetting = mViewModel.getStatusLightSetting();
    if (statusLightSetting.isAvailable()) {
      addRowToCameraGeneralSection(initStatusLightItem(statusLightSetting));
    }
    CameraSettingUI.CameraMicAndAudioSetting duplexAudioSetting = mViewModel.getSelectedCamDuplexAudioFeatureState();
    if (duplexAudioSetting.isAvailable()) {
      addRowToCameraGeneralSection(initMicAudioItem(duplexAudioSetting));
    }
    CameraSettingUI.CameraSirenSetting sirenSetting = mViewModel.getSelectedCamSirenFeatureStatus();
    if (sirenSetting.isAvailable()) {
      addRowToCameraGeneralSection(initSirenItem(sirenSetting));
    }
  }

  private void addRowToCameraGeneralSection(RowComponent rowComponent) {
    mBinding.cameraGeneralSection.addSectionRow(rowComponent);
  }

  /**
   * The row opens the privacy shutter screen, passing the camera UUID through
   * navigateToSettingsAction.
   */
  private RowComponent initPrivacyShutterItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.camera_settings_privacy_shutter);
    rowComponent.setOnClickListener(
        view ->
            navigateToSettingsAction(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsPrivacyShutterNoSystemFragment,
                mViewModel.getSelectedCamera().getUuid()));
    return rowComponent;
  }

  private RowComponent initMotionDetectionItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.camera_settings_motion_detection_title);
    // The current motion detection value is shown only when events with system state are
    // unavailable; otherwise the row has a title and arrow only.
    if (!mViewModel.isSelectedCamEventsWithSystemStateFeatureAvailable()) {
      rowComponent.initValueTextView(mViewModel.getSelectedCamMotionDetectionStateRes());
    }
    rowComponent.setOnClickListener(
        view ->
            navigateToSettingsAction(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsMotionDetectionFragment,
                mViewModel.getSelectedCamera().getUuid()));
    return rowComponent;
  }


  private RowComponent initFlipImageItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_flip_image_row_title);
    // Each toggle goes straight to the view model as an image rotation change, without a
    // confirmation step.
    rowComponent.initSwitch(
        SwitchWithLabel.SwitchType.ON_OFF,
        mViewModel.isSelectedCamVideoFlipped(),
        isChecked -> mViewModel.onSelectedCamImageRotationClicked(isChecked));
    return rowComponent;
  }

  private RowComponent initVideoQualityItem(CameraSettingUI.CameraVideoQualitySetting videoQualitySetting) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_video_quality);
    // A null resolution leaves the value empty; otherwise the resolution's toString is shown as
    // the value.
    if (videoQualitySetting.getResolution() != null) {
      rowComponent.initValueTextView(videoQualitySetting.getResolution().toString());
    }
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.setOnClickListener(
        view ->
            navController.navigate(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsVideoQualityFragment));
    return rowComponent;
  }

  private RowComponent initNightVisionItem(CameraSettingUI.CameraNightVisionSetting nightVisionSetting) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_night_vision);
    // The status is a string resource id that is resolved here.
    rowComponent.initValueTextView(getString(nightVisionSetting.getStatus()));
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.setOnClickListener(
        view ->
            navigateToSettingsAction(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsNightVisionFragment,
                mViewModel.getSelectedCamera().getUuid()));
    if (nightVisionSetting.isOutdoorMonitoringEnabled()) {
      // Needs to be set after the action is set.
      rowComponent.initDetailTextView(mViewModel.getNightVisionDescription());
    }
    return rowComponent;
  }

  private RowComponent initMicAudioItem(CameraSettingUI.CameraMicAndAudioSetting duplexAudioSetting) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_mic_audio);
    // A locked setting gets the lock icon and static on or off text instead of a switch, so the
    // user cannot change it from this row.
    if (duplexAudioSetting.isLocked()) {
      rowComponent.initActionImage(getCameraDetailSettingLockedIcon());
      rowComponent.initValueTextView(mViewModel.onOffRes(duplexAudioSetting.isMicEnabled()));
    } else {
      // Toggling updates the view model, then swaps the detail text at once to match the new state
      // instead of waiting for a rebuild.
      rowComponent.initSwitch(
          SwitchWithLabel.SwitchType.ON_OFF,
          duplexAudioSetting.isMicEnabled(),
          isChecked -> {
            mViewModel.onSelectedCamMicAudioClicked(isChecked);
            if (isChecked) {
              rowComponent.initDetailTextView(R.string.mic_and_audio_when_LGP_disabled);
            } else {
              rowComponent.initDetailTextView(R.string.mic_and_audio_off_when_LGP_disabled);
            }
          });
    }
    // The detail text is chosen by priority: outdoor monitoring first, then intruder intervention,
    // which also disables the row, then the mic state; for example an unlocked row with the mic on
    // and neither mode shows mic_and_audio_when_LGP_disabled.
    if (duplexAudioSetting.isOutdoorMonitoringEnabled()) {
      // Needs to be set after the action is set.
      rowComponent.initDetailTextView(R.string.mic_and_audio_when_outdoor_monitoring_enabled);
    } else if (duplexAudioSetting.isIntruderInterventionEnabled()) {
      rowComponent.initDetailTextView(R.string.mic_and_audio_when_LGP_enabled);
      rowComponent.setEnabled(false);
    } else if (duplexAudioSetting.isMicEnabled()) {
      rowComponent.initDetailTextView(R.string.mic_and_audio_when_LGP_disabled);
    } else {
      rowComponent.initDetailTextView(R.string.mic_and_audio_off_when_LGP_disabled);
    }
    return rowComponent;
  }

  private RowComponent initDoorbellChimeVolumeItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.camera_settings_base_station_chime);
    // The value is a string resource id from the view model for the current chime volume.
    rowComponent.initValueTextView(mViewModel.getSelectedCamChimeVolumeValueRes());
    rowComponent.setOnClickListener(
        view ->
            navigateToSettingsAction(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsChimeVolumeFragment,
                mViewModel.getSelectedCamera().getUuid()));
    return rowComponent;
  }

  private RowComponent initDoorbellChimeType() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.camera_settings_chime_type);
    // The value is a string resource id from the view model for the current chime type.
    rowComponent.initValueTextView(mViewModel.getSelectedCamChimeTypeValueRes());
    rowComponent.setOnClickListener(
        view ->
            navigateToSettingsAction(
                R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsChimeTypeFragment,
                mViewModel.getSelectedCamera().getUuid()));
    return rowComponent;
  }

  private void resetOutDoorMonitoringRow(
      CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting uiSetting) {
    // clear the monitoring section so it can be refreshed
    mBinding.monitoringCapabilitySection.clearSection();
    setupMonitoringCapabilitySection(uiSetting);
  }

  private void setupMonitoringCapabilitySection(
      CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting uiSetting) {
    // An unavailable setting hides the section; it is not made visible again here.
    if (!uiSetting.isAvailable()) {
      mBinding.monitoringCapabilitySection.setVisibility(View.GONE);
    } else {
      RowComponent rowComponent = new RowComponent(requireContext());
      rowComponent.initTitleTextView(R.string.outdoor_monitoring_setting_row_title);
      rowComponent.initDetailTextView(R.string.outdoor_monitoring_setting_row_body);

      // Both owners and non-owners see the enrolled or not-enrolled text, but only owners get a
      // click target.
      int valueString =
          uiSetting.isEnrolled()
              ? R.string.outdoor_camera_setting_details_row_nav_enrolled_value
              : R.string.outdoor_camera_setting_details_row_nav_not_enrolled_value;
      if (uiSetting.isAccountOwner()) {
        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.initValueTextView(valueString);
        rowComponent.setOnClickListener(
            view -> {
              // With unsaved edits, the dialog's confirm action reverts them before navigating, so
              // the limit screen opens from saved settings; without edits it navigates directly.
              if (needToShowUnsavedSettingsDialog()) {
                showUnsavedSettingsDialog(
                    (dialog, which) -> {
                      mViewModel.revertSelectedCamSettings();

                      navController.navigate(
                          R.id
                              .action_cameraSettingsDetailsFragment_to_cameraSettingOutdoorCameraLimitFragment);
                    });
              } else {
                navController.navigate(
                    R.id
                        .action_cameraSettingsDetailsFragment_to_cameraSettingOutdoorCameraLimitFragment);
              }
            });
      } else {
        // Non-owners see the value at the end of the title, with no arrow and no click.
        rowComponent.initValueTextView(valueString, RowComponent.Section.TITLE_END);
      }

      mBinding.monitoringCapabilitySection.addSectionRow(rowComponent);
    }
  }

  /**
   * Builds a non-cancelable dialog around a page template; label and secondary button are
   * optional, and either button runs its listener, when given, and then dismisses the dialog.
   */
  @NonNull
  private AlertDialog buildDialog(
      @Nullable final Integer contentfulLabel,
      @StringRes final int contentfulHeadline,
      @StringRes final int contentfulBody,
      @StringRes final int contentfulPrimaryButton,
      @StringRes @Nullable final Integer contentfulSecondaryButton,
      @NonNull final View.OnClickListener onPrimaryButtonClickListener,
      @Nullable final View.OnClickListener onSecondaryButtonClickListener
  ) {
    PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(requireContext());
    if (contentfulLabel != null) {
      pageTemplateLayout.initLabelView(contentfulLabel);
    }
    pageTemplateLayout.initHeadlineView(
        contentfulHeadline, SsTextStyle.HEADLINE_ONE
    );
    pageTemplateLayout.initBodyView(
        contentfulBody
    );
    pageTemplateLayout.initPrimaryActionButton(
        contentfulPrimaryButton, SsButtonStyle.PRIMARY
    );
    if (contentfulSecondaryButton != null) {
      pageTemplateLayout.initSecondaryActionButton(
          contentfulSecondaryButton, SsButtonStyle.TERTIARY
      );
    }
    // Cancelable is false, so the dialog closes only through the two buttons.
    AlertDialog dialog =
        new MaterialAlertDialogBuilder(requireContext())
            .setView(pageTemplateLayout)
            .setCancelable(false)
            .create();
    // The dialog object is created before the listeners are set because both listeners capture it
    // to dismiss it.
    pageTemplateLayout.setActionButtonClickListeners(v -> {
      onPrimaryButtonClickListener.onClick(v);
      dialog.dismiss();
    }, v -> {
      if (onSecondaryButtonClickListener != null) {
        onSecondaryButtonClickListener.onClick(v);
      }
      dialog.dismiss();
    });
    return dialog;
  }

  private RowComponent initStatusLightItem(CameraSettingUI.CameraStatusLightSetting statusLightSetting) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_status_light);
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initValueTextView(mViewModel.onOffRes(statusLightSetting.isStatusLightEnabled()));

    // True only for the doorbell model with a locked setting; for example a locked setting on a
    // non-doorbell camera still navigates to the status light screen.
    boolean onlyLGPEnabled = mViewModel.getSelectedCameraModel() == SsCameraModel.DOORBELL &&
        statusLightSetting.isLocked();

    if (!onlyLGPEnabled) {
      rowComponent.setOnClickListener(
          view ->
              navigateToSettingsAction(
                  R.id.action_cameraSettingsDetailsFragment_to_cameraStatusLightFragment,
                  mViewModel.getSelectedCamera().getUuid()));
    } else {
      // Replaces the navigation arrow with the lock icon, and no click listener is attached in
      // this branch.
      rowComponent.initActionImage(getCameraDetailSettingLockedIcon());

      // Needs to be set after the action is set.
      if (statusLightSetting.isOutdoorMonitoringEnabled()) {
        rowComponent.initDetailTextView(R.string.camera_settings_status_light_outdoor_locked);
      }
    }
    return rowComponent;
  }

  private RowComponent initDoorbellNotificationItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    // With system notifications on, the row is a switch; with them off it shows off and opens the
    // app's notification settings through the base fragment instead.
    if (PushNotificationUtility.isSystemNotificationEnabled(getContext())) {
      rowComponent.initSwitch(
          SwitchWithLabel.SwitchType.ON_OFF,
          mViewModel.isSelectedCamDoorbellNotificationsEnabled(),
          isChecked -> mViewModel.onSelectedCamDoorbellNotificationsClicked(isChecked));
    } else {
      rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
      rowComponent.initValueTextView(R.string.camera_setting_off);
      rowComponent.setOnClickListener(view -> launchApplicationNotificationManager());
    }
    rowComponent.initTitleTextView(R.string.camera_settings_camera_visitor_notification_title);
    rowComponent.initDetailTextView(R.string.camera_settings_camera_visitor_notification_message);
    return rowComponent;
  }

  /**
   * Flash spotlight is the only row in the alarm behavior section.
   */
  private void setupCameraAlarmBehaviorSection() {
    if (mViewModel.isSelectedCamFlashSpotlightFeatureAvailable()) {
      addRowToCameraAlarmBehaviorSection(initFlashSpotlight());
    }
  }

  private void addRowToCameraAlarmBehaviorSection(RowComponent rowComponent) {
    mBinding.cameraAlarmBehaviorSection.addSectionRow(rowComponent);
  }

  private RowComponent initFlashSpotlight() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_flash_spotlight);
    rowComponent.initDetailTextView(R.string.camera_settings_flash_spotlight_desc);
    // The switch starts from the current flash-on-alarm setting and sends each toggle to the view
    // model.
    rowComponent.initSwitch(
        SwitchWithLabel.SwitchType.ON_OFF,
        mViewModel.isSelectedCamSpotlightFlashOnAlarmEnabled(),
        isChecked -> mViewModel.onSelectedCamSpotlightFlashOnAlarmClicked(isChecked));
    return rowComponent;
  }

  private RowComponent initSirenItem(CameraSettingUI.CameraSirenSetting sirenStatus) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_siren);
    // The detail text comes from the view model's siren state and is recomputed after each toggle,
    // so it follows the switch.
    rowComponent.initDetailTextView(mViewModel.getSelectedCamSirenSettingState(getContext()));
    // Locked siren settings show the lock icon and static on or off text; unlocked ones get a
    // switch.
    if (sirenStatus.isLocked()) {
      rowComponent.initActionImage(getCameraDetailSettingLockedIcon());
      rowComponent.initValueTextView(mViewModel.onOffRes(sirenStatus.isEnabled()));
    } else {
      rowComponent.initSwitch(
          SwitchWithLabel.SwitchType.ON_OFF,
          sirenStatus.isEnabled(),
          isChecked -> {
            mViewModel.onSelectedCamSirenOnAlarmClicked(isChecked);
            rowComponent.initDetailTextView(mViewModel.getSelectedCamSirenSettingState(getContext()));
          });
    }
    return rowComponent;
  }

  private void setupCameraConnectionSection() {
    // The Wi-Fi row is always added; the connection check row only when the speed test feature is
    // available.
    addRowToCameraConnectionSection(initWifiNetworkItem());
    if (mViewModel.isSelectedCamSpeedTestFeatureAvailable()) {
      addRowToCameraConnectionSection(initConnectionStrengthItem());
    }
  }

  private void addRowToCameraConnectionSection(RowComponent rowComponent) {
    mBinding.cameraConnectionSection.addSectionRow(rowComponent);
  }

  private RowComponent initWifiNetworkItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.camera_settings_wifi_network);
    // Shows the SSID currently held by the view model, which the Wi-Fi result in onActivityResult
    // updates.
    rowComponent.initValueTextView(mViewModel.getSelectedCamWifiSsid());
    rowComponent.setOnClickListener(view -> onWifiNetworkItemClicked());
    return rowComponent;
  }

  private RowComponent initConnectionStrengthItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    rowComponent.initTitleTextView(R.string.connection_check);
    rowComponent.setOnClickListener(view -> launchConnectionCheckPage());
    return rowComponent;
  }

  private void onWifiNetworkItemClicked() {
    // Used by both branches; in the install branch the flags are set on this arguments object
    // before it is launched.
    CameraInstallArguments args = mViewModel.getSelectedCamInstallArgs();
    // Base-station cameras use the Wi-Fi settings screen with request code 10001, whose result
    // onActivityResult handles; other cameras go through the install launcher, whose callback
    // reloads the selected camera.
    if (mViewModel.isSelectedCamPairedToABaseStation()) {
      // The camera is paired to a base station
      startActivityForResult(
          WifiSettingActivity.create(requireActivity(), args), 10001);
    } else {
      // The camera is NOT paired to a base station, so it is reconfigured through the camera
      // install flow.
      args.setIsSingleCameraInstallFlow(true);
      args.setLaunchSource(CameraInstallLaunchSource.CHANGE_WIFI);
      mCameraInstallLauncher.launch(args);
    }
  }

  private void launchConnectionCheckPage() {
    // The host must be the app's base activity returned by getSsActivity, and the chosen quality
    // comes back to onActivityResult under SPEED_TEST_REQUEST_CODE.
    startActivityForResult(
        CameraSettingsSpeedTestActivity.create(
            getSsActivity(), mViewModel.getSelectedCamArgs(), SpeedTestSource.SETTINGS),
        SPEED_TEST_REQUEST_CODE);
  }

  private void setupCameraSupportSection() {
    // The troubleshoot row is always first, then the optional chime connector, mounting
    // instructions and online support rows.
    addRowToSupportSection(initTroubleshootItem());
    if (mViewModel.hasChimeConnector()) {
      addRowToSupportSection(initChimeConnectorItem());
    }
    // The result picks the mounting row type: a web page URL opens in the browser, the screen-id
    // variant opens an in-app page, and any other value adds no row.
    MountingInstruction mountingInstruction = mViewModel.hasMountingInstructions();
    if (mountingInstruction instanceof MountingInstruction.WebPage) {
      addRowToSupportSection(initMountingInstructionsUrlItem(mountingInstruction.getUrl()));
    } else if (mountingInstruction instanceof MountingInstruction.Contentful) {
      addRowToSupportSection(
          initMountingInstructionsContentfulItem(
              mountingInstruction.getScreenId(), mViewModel.getSelectedCameraModel()));
    }
    if (mViewModel.hasOnlineSupport()) {
      addRowToSupportSection(initOnlineSupportItem());
    }
  }

  private void addRowToSupportSection(RowComponent rowComponent) {
    mBinding.supportSection.addSectionRow(rowComponent);
  }

  private RowComponent initTroubleshootItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.troubleshoot);
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    // With screen ids the first becomes "screen_id" and the rest "extra_start_ids"; for example
    // ids [a, b, c] give screen_id a and start ids [b, c], while a single id adds no start ids.
    List<String> screenIds = mViewModel.getCameraTroubleshootingScreenIds();
    if (screenIds != null && !screenIds.isEmpty()) {
      // Troubleshooting content is preloaded when the row is built, before any tap.
      mViewModel.preloadTroubleshooting(
          KoinScopeUtilsKt.getContentfulService(((AndroidScopeComponent) requireActivity()).getScope()));

      Bundle bundle = new Bundle();
      bundle.putString("screen_id", screenIds.get(0));
      bundle.putSerializable("extra_contentful_install_identifier", ContentfulInstallIdentifier.CameraSettings);
      if (screenIds.size() > 1) {
        bundle.putStringArrayList(
            "extra_start_ids", new ArrayList<>(screenIds.subList(1, screenIds.size())));
      }
      // Built once when the row is created, so a tap uses the ids present at that rebuild, and
      // results return under TROUBLESHOOT_RESULT.
      bundle.putString("extra_fragment_result", TROUBLESHOOT_RESULT);
      rowComponent.setOnClickListener(
          view -> {
            navController.navigate(
                R.id.action_cameraSettingsDetailsFragment_to_cameraInstallFragment, bundle);
            logTroubleshootViewedAnalytic();
          });
    } else {
      // Without screen ids, the row opens the troubleshoot activity through the launcher.
      rowComponent.setOnClickListener(view -> launchTroubleshootPage());
    }
    return rowComponent;
  }

  private void logTroubleshootViewedAnalytic() {
    SsCamera selectedCamera = mViewModel.getSelectedCamera();
    // Camera parameters plus a fixed "camera_settings" source.
    Bundle baseAnalyticsParams =
        Analytics.getCameraAnalyticsParams(selectedCamera, selectedCamera.getModel());
    baseAnalyticsParams.putString("source", "camera_settings");
    Analytics.logEvent(AnalyticsEvent.Camera_Troubleshoot_Viewed, baseAnalyticsParams);
  }

  private void handleTroubleshootContentfulOutput(String output) {
    // A null output returns before any navigation or logging.
    if (output == null) {
      return;
    }
    // Maps each output string to a screen; unmatched strings navigate nowhere but are still logged
    // below with the string as the action.
    switch (output) {
      case "change_cam_wifi":
        if (mViewModel.isSelectedCamPairedToABaseStation()) {
          // camera is paired to base station, launch Samsara wifi network change
          troubleshootingDone(TroubleshootAction.CHANGE_WIFI_SAMSARA);
        } else {
          // camera is not paired to base station, fall back to legacy wifi network change
          troubleshootingDone(TroubleshootAction.CHANGE_WIFI_LEGACY);
        }
        break;
      case "change_bs_wifi":
        Intent intent = new Intent(requireContext(), TheActivity.class);
        // Opens the host activity at the base station network change destination instead of a
        // screen in this navigation graph.
        intent.putExtra("startDestination", new TheActivityStartDestination.BaseStationNetworkChange(null, null, true));
        startActivity(intent);
        break;
      case "camera_video_quality":
        navController.navigate(
            R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsVideoQualityFragment);
        break;
      case "camera_night_vision":
        navigateToSettingsAction(
            R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsNightVisionFragment,
            mViewModel.getSelectedCamera().getUuid());
        break;
      case "camera_chime_type":
        navigateToSettingsAction(
            R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsChimeTypeFragment,
            mViewModel.getSelectedCamera().getUuid());
        break;
      case "camera_activity_zone":
        // Opens the motion detection screen with the UUID and the ActivityZone setting type,
        // unlike the plain motion detection case, which passes only the UUID.
        Bundle activityZoneBundle = new Bundle();
        activityZoneBundle.putString(getString(R.string.EXTRA_CAMERA_UUID), mViewModel.getSelectedCamera().getUuid());
        activityZoneBundle.putSerializable(getString(R.string.EXTRA_CAMERA_SETTING_TYPE), ExternalLinkCameraSettingsType.ActivityZone);
        navController.navigate(
            R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsMotionDetectionFragment,
            activityZoneBundle);
        break;
      case "camera_motion_detection":
        navigateToSettingsAction(
            R.id.action_cameraSettingsDetailsFragment_to_cameraSettingsMotionDetectionFragment,
            mViewModel.getSelectedCamera().getUuid());
        break;
      case "connection_check":
        // Uses the same speed test path as the connection row, so its result also returns to
        // onActivityResult.
        launchConnectionCheckPage();
        break;
    }
    // Log analytics
    SsCamera selectedCamera = mViewModel.getSelectedCamera();
    Bundle baseAnalyticsParams =
        Analytics.getCameraAnalyticsParams(selectedCamera, selectedCamera.getModel());
    baseAnalyticsParams.putString("source", "camera_settings");
    // The raw output string is logged as the action, whichever branch ran.
    baseAnalyticsParams.putString("action", output);
    Analytics.logEvent(AnalyticsEvent.Camera_Troubleshoot_Action, baseAnalyticsParams);
  }

  /**
   * Both helpers ignore null, so a result without an action or option only skips that part.
   */
  private void onTroubleshootActivityResult(CameraTroubleshootResult result) {
    troubleshootingDone(result.getAction());
    troubleshootingAnalytics(result.getOption());
  }

  private void launchTroubleshootPage() {
    // Arguments are read from the selected camera's arguments at tap time.
    troubleshootLauncher.launch(
        new CameraTroubleshootArguments(
            TroubleshootSource.SETTINGS,
            mViewModel.getSelectedCamArgs().getCameraName(),
            mViewModel.getSelectedCamArgs().getCameraUuid(),
            mViewModel.getSelectedCamArgs().getWifiName(),
            mViewModel.getSelectedCamArgs().getCameraModel()));
  }

  private void troubleshootingDone(TroubleshootAction action) {
    if (action != null) {
      switch (action) {
        // The connection check opens only when the speed test feature is available; otherwise
        // nothing happens.
        case TEST_CONNECTION:
          if (mViewModel.isSelectedCamSpeedTestFeatureAvailable()) {
            launchConnectionCheckPage();
          }
          break;
        // Both actions rerun the install flow with the selected camera's install arguments; the
        // launcher callback then reloads the selection.
        case RETRY_PAIRING_SAMSARA:
        case CHANGE_WIFI_LEGACY:
          mCameraInstallLauncher.launch(mViewModel.getSelectedCamInstallArgs());
          break;
        case CHANGE_WIFI_SAMSARA:
          CameraInstallArguments args = mViewModel.getSelectedCamInstallArgs();
          // The context is cast to SSSimpleBaseActivity, so the host activity must be of that
          // type.
          startActivity(
              WifiNetworksSetupActivity.createWithCamera(
                  (SSSimpleBaseActivity) getContext(),
                  args.getCameraModel(),
                  args.getCameraUuid(),
                  true));
          break;
      }
    }
  }

  private void troubleshootingAnalytics(TroubleshootOption option) {
    if (option != null) {
      switch (option) {
        // Both red light options log nothing.
        case STEADY_RED:
        case QUICK_BLINK_RED:
          // no analytics required
          break;
        // Logged only for cameras not paired to a base station.
        case FLASHING_YELLOW:
          if (!mViewModel.isSelectedCamPairedToABaseStation()) {
            logTroubleshootAnalytics(option, "retry_wifi_password");
          }
          break;
        // The logged action is "test_connection" when a speed test is offered, else "ok".
        case STEADY_BLUE:
          if (mViewModel.isSelectedCamSpeedTestFeatureAvailable()) {
            logTroubleshootAnalytics(option, "test_connection");
          } else {
            logTroubleshootAnalytics(option, "ok");
          }
          break;
        // Any other option is logged with action "ok".
        default:
          logTroubleshootAnalytics(option, "ok");
      }
    }
  }

  private void logTroubleshootAnalytics(TroubleshootOption option, String action) {
    Bundle params = new Bundle();
    SsCameraExtKt.addCameraBaseAnalyticsParams(mViewModel.getSelectedCamera(), params);
    // The enum constant name is logged as "name", so renaming a constant changes the logged value.
    params.putString("name", option.name());
    params.putString("action", action);
    Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, params);
  }

  private RowComponent initMountingInstructionsUrlItem(String url) {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_mounting_instructions_row_title);
    rowComponent.initActionImage(com.normetra.mobile.compose_ui.R.drawable.ic_open_in_new);
    // The URL is captured when the row is built; a null URL makes the tap do nothing.
    rowComponent.setOnClickListener(v -> openMountingInstructionInBrowser(url));
    return rowComponent;
  }

  private RowComponent initMountingInstructionsContentfulItem(
      String screenId, SsCameraModel cameraModel) {
    // Placement tips are preloaded when the row is built, whichever branch below is taken.
    mViewModel.preloadPlacementTips(
        KoinScopeUtilsKt.getContentfulService(((AndroidScopeComponent) requireActivity()).getScope()));
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_mounting_instructions_row_title);
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    PbCameraModel pbCameraModel = PbConvertersKt.toPb(cameraModel);
    Bundle bundle = new Bundle();
    List<String> screenIds = mViewModel.getMountingInstructionsScreenIds();
    // Mounting screen ids take priority and open the install fragment with the first id and any
    // rest as start ids; without them the placement tips screen opens with the model, UUID and the
    // screenId parameter.
    if (screenIds != null && !screenIds.isEmpty()) {
      if (screenIds.size() > 1) {
        bundle.putStringArrayList(
            "extra_start_ids", new ArrayList<>(screenIds.subList(1, screenIds.size())));
      }
      bundle.putString("screen_id", screenIds.get(0));
      bundle.putSerializable("extra_contentful_install_identifier", ContentfulInstallIdentifier.CameraSettings);
      rowComponent.setOnClickListener(
          view -> navController.navigate(
              R.id.action_cameraSettingsDetailsFragment_to_cameraInstallFragment,
              bundle)
      );
    } else {
      // The model is converted with toPb because the placement tips screen expects that type.
      bundle.putSerializable("camera_model", pbCameraModel);
      bundle.putSerializable("com.normetra.extra.camera_uuid", mViewModel.getSelectedCamUuid());
      bundle.putString("screen_id", screenId);
      bundle.putSerializable("source", PlacementTipsSource.Settings);
      rowComponent.setOnClickListener(
          v -> navController.navigate(R.id.action_cameraSettingsDetailsFragment_to_placementTipsFragment, bundle)
      );
    }


    return rowComponent;
  }

  private RowComponent initChimeConnectorItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_chime_connector_row_title);
    rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
    Bundle bundle = new Bundle();
    List<String> screenIds = mViewModel.getChimeConnectorScreenIds();
    // The click listener and preload are set only when chime connector screen ids exist; the
    // bundle also carries the model label resource for that screen.
    if (screenIds != null && !screenIds.isEmpty()) {
      mViewModel.preloadChimeConnector(
          KoinScopeUtilsKt.getContentfulService(((AndroidScopeComponent) requireActivity()).getScope()));
      if (screenIds.size() > 1) {
        bundle.putStringArrayList(
            "extra_start_ids", new ArrayList<>(screenIds.subList(1, screenIds.size())));
      }
      bundle.putString("screen_id", screenIds.get(0));
      bundle.putSerializable("extra_contentful_install_identifier", ContentfulInstallIdentifier.CameraSettings);
      bundle.putInt("label_resource", mViewModel.getSelectedCamModelLabel());
      rowComponent.setOnClickListener(
          v -> navController.navigate(
              R.id.action_cameraSettingsDetailsFragment_to_cameraInstallFragment, bundle)
      );
    }

    return rowComponent;
  }

  private RowComponent initOnlineSupportItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.camera_settings_online_support_row_title);
    rowComponent.initActionImage(com.normetra.mobile.compose_ui.R.drawable.ic_open_in_new);
    rowComponent.setOnClickListener(v -> openOnlineSupportInBrowser());
    return rowComponent;
  }

  private void openOnlineSupportInBrowser() {
    String url = mViewModel.getSelectedCamSupportUrl();
    // A null support URL makes the tap do nothing.
    if (url != null) {
      Utility.openUrlInBrowser(url, requireContext());
    }
  }

  private void openMountingInstructionInBrowser(String url) {
    if (url != null) {
      Utility.openUrlInBrowser(url, requireContext());
    }
  }

  private void setupCameraBasicInfoSection() {
    // Firmware, serial number and MAC address rows are always added, in that order.
    addRowToCameraBasicInfoSection(initFirmwareItem());
    addRowToCameraBasicInfoSection(initSerialNumberItem());
    addRowToCameraBasicInfoSection(initMacAddressItem());
  }

  private void addRowToCameraBasicInfoSection(RowComponent rowComponent) {
    mBinding.cameraDeviceInfoSection.addSectionRow(rowComponent);
  }

  private RowComponent initFirmwareItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.software_version);
    // The firmware version is inserted into a formatted string resource.
    rowComponent.initValueTextView(
        getString(R.string.software_version_value_fmt, mViewModel.getSelectedCamFirmwareVersion()));

    // show a full info dialog if this is a debug or beta build
    if (mViewModel.getIsDebugOrBeta()) {
      rowComponent.setOnLongClickListener(
          view -> {
            showCameraInfoDialog();
            // Returning false reports the long press as not consumed.
            return false;
          });
    }

    return rowComponent;
  }

  private RowComponent initSerialNumberItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.serial_number);
    rowComponent.initValueTextView(mViewModel.getSelectedCamSerialNumber());
    return rowComponent;
  }

  private RowComponent initMacAddressItem() {
    RowComponent rowComponent = new RowComponent(requireContext());
    rowComponent.initTitleTextView(R.string.mac_address);
    rowComponent.initValueTextView(mViewModel.getSelectedCamMacAddress());
    return rowComponent;
  }

  // Show camera info when long pressed in debug or beta builds.
  private void showCameraInfoDialog() {
    // The info string is read once and used for both the message and the share text.
    final String cameraInfo = mViewModel.getSelectedCameraInfo();

    new MaterialAlertDialogBuilder(requireContext())
        .setTitle("Camera Info")
        .setMessage(cameraInfo)
        .setPositiveButton(
            "Share",
            (dialogInterface, i) -> {
              // Share sends the same text as plain text through the system chooser.
              final Intent shareIntent = new Intent(Intent.ACTION_SEND);
              shareIntent.setType("text/plain");
              shareIntent.putExtra(Intent.EXTRA_TEXT, cameraInfo);
              startActivity(Intent.createChooser(shareIntent, "Share Camera Info"));
            })
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()
        .show();
  }

  private void setupRemoveButton() {
    // The button is shown only when camera setup is available, and its label comes from the same
    // resource as the dialog title.
    if (mViewModel.isFeatureAvailable(AppFeature.SET_UP_CAMERA)) {
      mBinding.removeButton.setVisibility(View.VISIBLE);
      mBinding.removeButton.setText(mViewModel.getSelectedCamRemoveTitleRes());
      mBinding.removeButton.setOnClickListener(view -> showCameraRemoveConfirmationDialog());
    } else {
      mBinding.removeButton.setVisibility(View.GONE);
    }
  }

  private void showCameraRemoveConfirmationDialog() {
    // The title is the remove string with each word capitalized by WordUtils.
    new MaterialAlertDialogBuilder(requireContext())
        .setTitle(WordUtils.capitalize(getString(mViewModel.getSelectedCamRemoveTitleRes())))
        .setMessage(mViewModel.getSelectedCamRemoveMessageRes())
        .setPositiveButton(
            R.string.remove_button_text,
            (dialogInterface, which) ->
                mViewModel.onRemoveSelectedCamClicked(Utility.isNetworkAvailable(requireContext())))
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()
        .show();
  }

  private void onRemoveCameraState(LiveEvent<APICallState> event) {
    // A true exit flag in the host intent makes a successful removal finish the activity even when
    // other cameras remain.
    boolean closeActivity =
        requireActivity().getIntent().getBooleanExtra(getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS), false);
    // The retry listener checks the network again, so each retry uses fresh availability.
    DialogInterface.OnClickListener onClickListener =
        (dialog, which) ->
            mViewModel.onRemoveSelectedCamClicked(Utility.isNetworkAvailable(requireContext()));
    // Null content is ignored.
    APICallState state = event.getContent();
    if (state != null) {
      // Idle and in-progress toggle the blocker dialog; success closes it and leaves this page; an
      // error shows the network error dialog with the retry listener.
      if (state instanceof APICallState.Idle) {
        blockerDialog.dismiss();
      } else if (state instanceof APICallState.InProgress) {
        blockerDialog.show();
      } else if (state instanceof APICallState.Success) {
        blockerDialog.dismiss();
        // The activity finishes when no cameras remain or the exit flag is set; otherwise it goes
        // back one step in navigation.
        if (mViewModel.getCamerasList().size() == 0 || closeActivity) {
          requireActivity().finish();
        } else {
          navController.navigateUp();
        }
      } else if (state instanceof APICallState.APICallStateError) {
        showNetworkErrorDialog(onClickListener);
      }
    }
  }

  /**
   * Lock drawable used by locked rows and by the general section's outdoor monitoring supporting
   * text.
   */
  public static int getCameraDetailSettingLockedIcon() {
    return R.drawable.ic_lock_dark_gray_16dp;
  }
}
