/*
 * Checks whether the system and camera meet the version requirements, then routes the install flow
 * to its next step. It shares CameraInstallViewModel with the other install screens through the
 * activity and asks it for a check result. It then hands that result back to the view model to
 * pick the next CameraInstallScreen, which navigateForward maps to a navigation action. When the
 * fragment's arguments ask for a refresh, onResume first refreshes location details, and the check
 * runs only once the refresh-ended event arrives. onPause drops any pending result observer and
 * cancels the view model's check work, so each resume starts a fresh check.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavOptions;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallCheckVersionScreen;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class CheckVersionFragment extends NavComponentBaseFragment {
   private CameraInstallViewModel mViewModel;
   private CameraInstallCheckVersionScreen screen;
   /**
    * Read from the arguments in onViewCreated and cleared after one refresh, so only the first
    * resume refreshes and later resumes check at once.
    */
   private boolean refreshLocationBeforeCheckingVersion = false;
   /**
    * Set on each resume before either path runs, so a check that follows a refresh still receives
    * the time of the resume, not the time the refresh ended.
    */
   private long checkStartTimeStamp;
   private MutableLiveData<CameraInstallViewModel.CheckVersionResult> checkVersionResultLiveData;
   /**
    * Held as one instance so that removeObserver in onPause gets the same object that observe was
    * given.
    */
   private final Observer<CameraInstallViewModel.CheckVersionResult> checkVersionResultObserver = this::onCheckVersionResultReceived;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.screen = new CameraInstallCheckVersionScreen(this.requireContext());
      this.setHasOptionsMenu(true);
      return this.screen;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      UiUtils.hideKeyboard(this.requireContext());
      this.mViewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
      // Runs the check only when the refresh-ended event carries content.
      this.mViewModel.getLocationDetailsRefreshLiveData().observe(this.getViewLifecycleOwner(), refreshEndedEvent -> {
         if (refreshEndedEvent.getContent() != null) {
            checkVersionRequirements();
         }
      });
      this.screen.initViewsWithData(this.mViewModel.getCameraModelLabel());
      Bundle inputState = this.getArguments();
      if (inputState != null) {
         this.refreshLocationBeforeCheckingVersion = inputState.getBoolean(this.getString(R.string.EXTRA_CAMERA_INSTALL_REFRESH_USER), false);
      }
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      this.closeAction.setVisible(true);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.checkStartTimeStamp = System.currentTimeMillis();
      if (this.refreshLocationBeforeCheckingVersion) {
         this.mViewModel.refreshLocationDetailsData();
         this.refreshLocationBeforeCheckingVersion = false;
      } else {
         this.checkVersionRequirements();
      }
   }

   private void checkVersionRequirements() {
      // The view model may return LiveData that already holds a value; that case is handled at
      // once, without observing.
      MutableLiveData<CameraInstallViewModel.CheckVersionResult> result = this.mViewModel.checkVersionRequirements(this.checkStartTimeStamp);
      if (result.getValue() != null) {
         this.onCheckVersionResultReceived(result.getValue());
      } else {
         // The observer is stored, so onPause removes it; onResume checks again.
         this.checkVersionResultLiveData = result;
         // Observed with the activity as owner rather than the view lifecycle, so the subscription
         // outlives this view until onPause removes it.
         result.observe(this.requireActivity(), this.checkVersionResultObserver);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (this.checkVersionResultLiveData != null) {
         this.checkVersionResultLiveData.removeObserver(this.checkVersionResultObserver);
      }
      this.mViewModel.cancelCheckVersionOperations();
   }

   /**
    * Logs the close tap with the screen name and serial; the type parameter is added only when a
    * model is known.
    */
   @Override
   protected void onCloseClick() {
      Bundle bundle = new Bundle();
      SsCameraModel model = this.mViewModel.getModel();
      if (model != null) {
         bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
      }

      bundle.putString("Screen", "Checking_BS_Compatibility");
      bundle.putString("serial", this.mViewModel.getCameraSerial());
      Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle);
   }

   private void onCheckVersionResultReceived(CameraInstallViewModel.CheckVersionResult result) {
      this.navigateForward(this.mViewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHECK_VERSION, result));
   }

   private void navigateForward(CameraInstallScreen screen) {
      PbCameraModel model = PbConvertersKt.toPb(this.mViewModel.getModel());
      // CameraInstallScreen values with no case here leave the fragment where it is; SEARCH_WIFI
      // starts Wi-Fi setup in the view model without navigating from this fragment.
      switch(screen) {
      case UPGRADE_SYSTEM:
         this.navController.navigate(R.id.action_checkVersionFragment_to_upgradeSystemFragment);
         break;
      case CHOOSE_CAMERA_NAME:
         this.navController.navigate(R.id.action_checkVersionFragment_to_chooseCameraNameFragment);
         break;
      case UPGRADE_FIRMWARE:
         this.navController.navigate(R.id.action_checkVersionFragment_to_upgradeFirmwareFragment);
         break;
      case SELECT_WIFI:
         this.navController.navigate(R.id.action_checkVersionFragment_to_selectWifiFragment);
         break;
      case CONNECT_TO_WIFI:
         this.navController.navigate(R.id.action_checkVersionFragment_to_connectCameraToWiFiFragment);
         break;
      case BS_NO_PLAN_NOT_CONNECTED_TO_WIFI:
         this.logBSNoPlanNoWiFiAnalyticsEvent();
         this.navController.navigate(R.id.action_checkVersionFragment_to_bsNoPlanNotConnectedToWiFiFragment);
         break;
      case GETTING_STARTED:
         this.showPreconnectionSteps(model);
         break;
      case MOCKINGBIRD_PREONBOARD_INSTRUCTIONS:
         this.navController.navigate(R.id.action_checkVersionFragment_to_mockingbirdPreonboardFragment);
         break;
      case SEARCH_WIFI:
         this.mViewModel.initWiFiSetup();
      }
   }

   private void showPreconnectionSteps(PbCameraModel model) {
      // Pops up to and including this fragment, so going back from the getting-started screens
      // does not return to the version check.
      NavOptions navOptions = (new NavOptions.Builder()).setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left).setPopUpTo(R.id.checkVersionFragment, true).build();
      Bundle bundle = new Bundle();
      bundle.putSerializable("camera_model", model);
      String preconnectionScreenId = this.mViewModel.getContentfulPreconnectionScreenId();
      // A preconnection screen id from the view model selects the preconnection-screen
      // destination; otherwise the view model's getting-started destination id is used, with the
      // same bundle and options.
      if (preconnectionScreenId != null) {
         bundle.putString("screen_id", preconnectionScreenId);
         this.navController.navigate(R.id.action_checkVersionFragment_to_cameraContentfulPreconnectionFragment, bundle, navOptions);
      } else {
         this.navController.navigate(this.mViewModel.getGettingStartedModuleId(), bundle, navOptions);
      }

   }

   private void logBSNoPlanNoWiFiAnalyticsEvent() {
      Bundle bundle = new Bundle();
      bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(this.mViewModel.getModel()));
      Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_No_Cell_No_Wifi, bundle);
   }

   /**
    * Returns true for every back press, with no other action here.
    */
   @Override
   protected boolean onBackPressClick() {
      return true;
   }
}
