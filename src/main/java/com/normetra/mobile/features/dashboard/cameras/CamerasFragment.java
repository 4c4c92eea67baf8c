/*
 * Runs the camera tab of a dashboard. It turns the repository's camera list into one CameraRowCard
 * per camera, or shows an empty page or an error page instead. initializeCameras rebuilds the
 * cards, initializeWithSensors then puts cards for paired cameras that still need setup at the
 * top, and updateCameraState patches the status of a single card. Two pieces of state are shared
 * by these methods: mCameraRowCards and camerasInitialized. The view model adds a lock-update
 * snackbar and per-camera LGP indicators through LiveData observers, and the install and
 * troubleshooting flows open through activity-result launchers.
 */
package com.normetra.mobile.features.dashboard.cameras;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.databinding.DashboardCamerasBinding;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootArguments;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContract;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResult;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller;
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity;
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity;
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody;
import com.normetra.mobile.network.common.enums.SsCameraStatus;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.DevicesUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class CamerasFragment extends Fragment {
  private LinearLayout camerasParent;
  /**
   * Holds every card built since the last initializeCameras, including pending-setup cards.
   * updateCameraState and the LGP observer search it. Its order can differ from the on-screen
   * order, because sensor cards are appended here but inserted at the top of the view.
   */
  private List<CameraRowCard> mCameraRowCards = new ArrayList<>();
  /**
   * Singleton repository, read again on each initialize call so the cards reflect its current
   * camera and sensor lists.
   */
  private final DevicesRepository mDevicesRepository = SsDevicesRepository.getInstance();
  /**
   * Assigned in onCreate, so the install launch methods depend on onCreate having run first.
   */
  private ActivityResultLauncher<CameraInstallArguments> mCameraInstallLauncher;
  private CamerasViewModel mViewModel;
  /**
   * Registered as a field initializer so registration happens before the fragment is created,
   * which the activity-result API requires.
   */
  private final ActivityResultLauncher<CameraTroubleshootArguments> troubleshootLauncher =
          registerForActivityResult(new CameraTroubleshootContract(), this::onTroubleshootResult);
  /**
   * Set true by a successful initializeCameras, with or without cameras, and false on error. It
   * also goes false after pending-setup cards are added, so those cards are added at most once per
   * initialization.
   */
  private boolean camerasInitialized = false;

  /**
   * Kept so both the snackbar's own action and a later "no update needed" state can dismiss it.
   */
  private Snackbar lockUpdateSnackbar;

  private DashboardCamerasBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment is already attached in onCreate, so requireActivity can hand the host activity
    // to the install result callback here.
    mCameraInstallLauncher =
            registerForActivityResult(new CameraInstaller(), new CameraInstallResultCallback(requireActivity()));
  }

  /**
   * Launch Settings Activity for cameras
   */
  protected void launchCameraSettingsActivity() {
    // Opens settings only when the host is an SSSimpleBaseActivity; for any other host, or when
    // detached, the click does nothing.
    if (getActivity() != null) {
      if (getActivity() instanceof SSSimpleBaseActivity) {
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getActivity();
          baseActivity.startActivity(CameraSettingsActivity.create(baseActivity));
      }
    }
  }

  /**
   * Click event for 'add new camera' button
   */
  protected void onClickAddNewCamera() {
    launchCameraInstallActivity();
  }


  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState
  ) {
    // Every later method reaches views through this binding, so none of them can run before
    // onCreateView.
    binding = DashboardCamerasBinding.inflate(inflater, container, false);

    camerasParent = binding.camerasParent;

    binding.noCamerasPage.setOnClickSetupCamera((v) -> {
      launchCameraInstallActivity();
      Analytics.logEvent(AnalyticsEvent.No_Camera_Setup_Camera);
    });

    // Troubleshooting button
    binding.noCamerasPage.setOnClickTroubleshooting((v) -> {
      startTroubleshooting();
    });

    binding.noCamerasPage.setOnClickShopNormetra((v) -> {
      shopNormetra();
      Analytics.logEvent(AnalyticsEvent.No_Camera_Shop_Normetra);
    });

    // Error Page
    binding.errorPage.setOnReloadClickListener(v -> {
      // The null check covers a detached fragment; the refresh itself is delegated to the host
      // dashboard.
      DashboardActivity dashboard = getDashboard();
      if (dashboard != null) {
        dashboard.initiateCamerasRefresh();
      }
    });

    // Troubleshooting button
    binding.troubleshootingButton.setOnClickListener(v -> {
      startTroubleshooting();
    });

    // Settings button
    binding.settingsButton.setOnClickListener(view -> launchCameraSettingsActivity());

    // Add New Camera button
    binding.addNewCameraButton.setOnClickListener(view -> onClickAddNewCamera());

    // The view model must exist before initObservers runs and before onResume and onPause call
    // into it.
    mViewModel = ViewModelCompat.getViewModel(this, CamerasViewModel.class);

    initObservers();

    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only asks for a check; the result comes back through the UI-state observer, which shows or
    // dismisses the snackbar.
    mViewModel.checkIfLocksRequireUpdate();
  }

  @Override
  public void onPause() {
    super.onPause();
    mViewModel.dismissLocksUpdateSnackbar();
  }

  //----------------------------------------------------------------
  // MARK: Observers
  //----------------------------------------------------------------
  private void initObservers() {
    // Tied to the view lifecycle, so observers stop when the view is destroyed and are not stacked
    // when the view is recreated.
    mViewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::onLocksRequireUpdateChange);
    mViewModel.getCamerasWithLGPIndicationLiveData().observe(getViewLifecycleOwner(), this::onCamerasWithLGPIndicationChanged);
  }

  //----------------------------------------------------------------
  // MARK: Privileged APIs
  //----------------------------------------------------------------

  /**
   * Populates the camera list for the subscription
   * and wakes up any battery powered cams
   */
  public void initializeCameras(SsSubscription subscription, boolean wakeUpBattery, BackendErrorSS3 error) {

    // Hides all four containers first, so that each of the three branches below only has to make
    // its own screen visible.
    hideMainUI();

    // clear all views before adding since there could be some already added
    binding.simplicamsList.removeAllViews();
    // Cleared together with the views, so status and LGP updates never reach cards from an earlier
    // build.
    mCameraRowCards.clear();

    binding.settingsButton.setVisibility(SettingsAccessUtility.hasAccessToCameraSettings(subscription) ? View.VISIBLE : View.GONE);
    List<SsCamera> cameras = mDevicesRepository.getCameras();

    // An error wins even if the repository still holds cameras, and the false flag blocks
    // pending-setup cards.
    if (error != null) {
      // Show camera error screen
      camerasParent.setVisibility(View.GONE);
      binding.noCamerasPage.hide();
      binding.errorPage.show();
      camerasInitialized = false;
    } else {
      if (cameras.size() > 0) {
        camerasInitialized = true;
        camerasParent.setVisibility(View.VISIBLE);
        binding.noCamerasPage.hide();
        binding.errorPage.hide();
        // on initialization, wake up battery powered cams (if any) if wakeUpBattery is true
        if (DevicesRepositoryExtKt.hasCamerasThatCanWakeUp(mDevicesRepository) && wakeUpBattery) {
          Timber.d("waking up cams");
          wakeupBatteryPoweredCams(subscription.getSid());
        }

        // Check if a base station is present
        boolean hasBaseStation = subscription.hasBaseStation();

        // add cards to the simplicam list
        if (this.isAdded()){
          FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          int bottomMargin = getResources().getDimensionPixelSize(R.dimen.settings_card_padding);
          p.setMargins(0, 0, 0, bottomMargin);

          Context context = getContext();
          for (int i = 0; i < cameras.size(); i++) {
            SsCamera currentSsCamera = cameras.get(i);

            if (context != null) {
              CameraRowCard cardView = new CameraRowCard(context);
              // Copied into a final local for the listener. The live viewer receives this camera's
              // position in the repository list as it was when the card was built.
              int finalI = i;
              cardView.initializeForCamera(hasBaseStation, currentSsCamera, CameraFeatureUtility.isBatteryFeatureAvailable(currentSsCamera), new CameraRowCard.ActionListener() {
                @Override
                public void onLaunchLiveStream() {
                  launchLiveViewerActivity(finalI);
                }

                @Override
                public void onEmptyBatteryClicked() {
                  BatteryChargingInstructionsDialogUtils.displayHowToChargeBatteryDialog(requireContext(), currentSsCamera.getModel());
                }
              });
              cardView.setLayoutParams(p);
              binding.simplicamsList.addView(cardView);
              mCameraRowCards.add(cardView);
            }
          }

          // The add button is capped at ten cameras. With 9 cameras it stays visible; with 10 or
          // more it is hidden and the limit message is shown.
          boolean isMaxCamerasReached = cameras.size() >= 10;
          binding.addNewCameraButton.setVisibility(isMaxCamerasReached ? View.GONE : View.VISIBLE);
          binding.cameraMaxReachedMessage.setVisibility(isMaxCamerasReached ? View.VISIBLE : View.GONE);
          // Runs after the cards exist, so the LGP observer has cards to mark when its result
          // arrives.
          mViewModel.checkForCamerasWithLGPIndication();
        }
        showMainUI();
      } else {
        // Marked initialized even with no cameras, so initializeWithSensors can still put
        // pending-setup cards on the empty page.
        camerasInitialized = true;
        camerasParent.setVisibility(View.GONE);
        Analytics.logEvent(AnalyticsEvent.No_Camera_Page_Shown);
        binding.noCamerasPage.show();
        binding.errorPage.hide();
        // Only the (empty) list is shown with the empty page, ready for pending-setup cards; the
        // camera container stays hidden.
        binding.simplicamsList.setVisibility(View.VISIBLE);
      }

    }
  }

  /**
   * Public, so the host can blank the tab while data is loading; it leaves the card views in
   * place.
   */
  public void hideMainUI() {
    binding.simplicamsList.setVisibility(View.GONE);
    camerasParent.setVisibility(View.GONE);
    binding.noCamerasPage.hide();
    binding.errorPage.hide();
  }

  /**
   * Does not touch the empty or error pages, because it relies on hideMainUI having already hidden
   * them.
   */
  private void showMainUI() {
    camerasParent.setVisibility(View.VISIBLE);

    binding.simplicamsList.setVisibility(View.VISIBLE);
  }

  /**
   * Adds base station paired cameras that are still pending setup at the top of the list
   */
  public void initializeWithSensors() {
    // Filters sensors by type and cameras by model, then takes from the helper the paired sensors
    // that are still pending setup.
    List<SS3Sensor> allCameras = DevicesUtility.filterSensorsByType(mDevicesRepository.getSs3Sensors(), DevicesUtility.BS_PAIRED_CAMERA_SENSOR_TYPES);
    List<SsCamera> setupCameras = DevicesRepositoryExtKt.getCamerasByModel(mDevicesRepository, DevicesUtility.BS_PAIRED_CAMERA_MODELS);
    List<SS3Sensor> pendingCameras = DevicesUtility.getBSPairedCamerasPendingSetup(allCameras, setupCameras);
    initializeWithSensorsHelper(pendingCameras);
  }

  private void initializeWithSensorsHelper(List<SS3Sensor> setupPendingCameras) {
    Context context = getContext();
    // Adds cards only when something is pending, a context exists and initializeCameras has
    // finished without error. With zero pending cameras the flag stays true.
    if (setupPendingCameras.size() > 0 && context != null && camerasInitialized) {
      camerasInitialized = false;
      FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      int bottomMargin = getResources().getDimensionPixelSize(R.dimen.settings_card_padding);
      p.setMargins(0, 0, 0, bottomMargin);

      for (SS3Sensor sensor : setupPendingCameras) {
        CameraRowCard cardView = new CameraRowCard(context);
        cardView.initializeForSensor(sensor, view -> launchCameraInstallFinishSetup(sensor));
        cardView.setLayoutParams(p);
        // Inserting at index 0 reverses the sensor order: sensors A then B end up shown as B, A,
        // followed by the camera cards.
        binding.simplicamsList.addView(cardView, 0);
        mCameraRowCards.add(cardView);
      }
      // The pending cards live in the camera container, so it is shown over the empty page, which
      // is hidden.
      binding.noCamerasPage.hide();
      camerasParent.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Finds the first card whose camera UUID equals cameraSerial, updates it and returns.
   * Pending-setup cards have no camera and are skipped. If nothing matches, only an error is
   * logged.
   */
  public void updateCameraState(String cameraSerial, SsCameraStatus snapshotCameraStatus) {

    for (CameraRowCard cameraRowCard : mCameraRowCards) {
      SsCamera ssCamera = cameraRowCard.getSsCamera();
      if (ssCamera != null && ssCamera.getUuid().equals(cameraSerial)) {
        if (ssCamera.getCameraCurrentState() != null) {
          // OTA flashing is set true for UPGRADING or UPDATING and false for any other status, and
          // only when a current state exists.
          ssCamera.getCameraCurrentState().setOtaFlashing(
                  snapshotCameraStatus == SsCameraStatus.UPGRADING
                          || snapshotCameraStatus == SsCameraStatus.UPDATING
          );
        }
        // The camera object chooses which status to show for this event. That status is stored on
        // the camera and passed to the card together with the camera's state and battery
        // availability.
        SsCameraStatus statusToDisplay = ssCamera.getStatusToDisplayForCameraEvent(snapshotCameraStatus);
        ssCamera.setStatus(statusToDisplay);
        boolean isBatteryFeatureAvailable = CameraFeatureUtility.isBatteryFeatureAvailable(ssCamera);
        cameraRowCard.setStatusView(statusToDisplay, ssCamera.getCameraCurrentState(), ssCamera.getCameraStatus(), isBatteryFeatureAvailable);

        return;
      }
    }
    Timber.e("No matching camera with UUID %s found.", cameraSerial);
  }

  public void setSettingsButtonEnabled(boolean isEnabled) {
    binding.settingsButton.setEnabled(isEnabled);
  }

  private void launchLiveViewerActivity(int cameraIndex) {
    // Cast before the null check. When there is no activity the extras are skipped, but
    // startActivity is still called.
    SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getActivity();
    Intent intent = new Intent(getActivity(), CameraLiveViewerFullscreenActivity.class);

    if (baseActivity != null) {
      intent = baseActivity.putNormeTraExtras(intent);
      intent.putExtra(getString(R.string.EXTRA_CAMERA_INDEX), cameraIndex);
    }
    startActivity(intent);
  }

  private void launchCameraInstallActivity() {
    // Starts a fresh install through the launcher registered in onCreate; the result goes to
    // CameraInstallResultCallback.
    CameraInstallArguments newCameraInstallArgs = new CameraInstallArguments(true);

    mCameraInstallLauncher.launch(newCameraInstallArgs);
  }

  private void launchCameraInstallFinishSetup(SS3Sensor cameraSensor) {
    // Reuses the same launcher, but in finish-setup mode for the tapped pending sensor.
    mCameraInstallLauncher.launch(CameraInstallArguments.finishSetup(cameraSensor));
  }

  private void startTroubleshooting() {
    // Generic troubleshooting that is not tied to a camera, so every camera-specific argument is
    // null.
    CameraTroubleshootArguments args = new CameraTroubleshootArguments(TroubleshootSource.GENERIC, null, null, null, null);
    troubleshootLauncher.launch(args);
    Analytics.logEvent(AnalyticsEvent.Camera_Troubleshoot, "location", "camera_tab");
  }

  private void onTroubleshootResult(CameraTroubleshootResult result) {
    // The troubleshooting result is not used
  }

  private void shopNormetra() {
    if (getActivity() != null) {
      // Opens the shop page in a browser with campaign parameters, and only while attached to an
      // activity.
      Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://store.example/home-security-shop", "app", "get_started"), getActivity());
    }
  }

  private void wakeupBatteryPoweredCams(String sid) {
    // Fetches the manager from Koin on each call and sends one wake-up request for the whole
    // subscription. The listener only logs and records analytics; the cards are not changed.
    CameraWakeUpManager mManager = KoinJavaComponent.get(CameraWakeUpManager.class);

    mManager.wakeUpCamera(sid, new CameraWakeUpBody(), new CameraWakeUpManager.WakeUpListener() {
      @Override
      public void onWakeUpSuccess() {
        Timber.d("Battery cams woke up");
        Analytics.logEvent(AnalyticsEvent.Camera_All_Wake_Up_Success);
      }

      @Override
      public void onWakeUpFail() {
        Timber.d("Battery cams wake up failed");
        Analytics.logEvent(AnalyticsEvent.Camera_All_Wake_Up_Failure);
      }
    });
  }

  private void onLocksRequireUpdateChange(CamerasUiState camerasUiState) {
    // A true flag shows the snackbar and a false flag dismisses any snackbar already shown.
    boolean show = camerasUiState.getLocksRequireUpdate();
    checkShowLockUpdateSnackbar(show);
  }

  private void onCamerasWithLGPIndicationChanged(List<String> lgpUuids) {
    for (CameraRowCard cameraRowCard : mCameraRowCards) {
      SsCamera camera = cameraRowCard.getSsCamera();
      // Cards without a camera, such as pending-setup cards, always hide the indicator; the others
      // show it only when their UUID is in the list.
      cameraRowCard.setLGPIndicationVisibility(camera != null && lgpUuids.contains(camera.getUuid()));
    }
  }

  private void checkShowLockUpdateSnackbar(boolean show) {
    if (show) {
      Context context = requireContext();
      // Each true state creates a new snackbar that lasts 10000 ms and replaces the stored
      // reference. Tapping its action dismisses it and starts the lock update flow with the
      // first-lock extra set.
      lockUpdateSnackbar = UiUtils.showSnackbar (
              context,
              binding.getRoot(),
              R.string.door_lock_update_required_snackbar_text,
              R.string.update,
              v -> {
                lockUpdateSnackbar.dismiss();
                Intent intent = new Intent (context, LockUpdateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(context.getString(R.string.EXTRA_FIRST_LOCK_BEING_UPDATED), true);
                context.startActivity(intent);
              },
              10000
      );
    } else {
      // The reference is null when a false state comes before any snackbar was ever shown.
      if (lockUpdateSnackbar != null) {
        lockUpdateSnackbar.dismiss();
      }
    }
  }

  private DashboardActivity getDashboard() {
    // Casts the host directly, so this assumes the fragment sits inside a DashboardActivity; it
    // returns null when detached.
    return ((DashboardActivity) getActivity());
  }
}
