/*
 * Runs the base-station Wi-Fi check step of camera install. The fragment's root is a custom screen
 * view, and the activity-scoped CameraInstallViewModel is fetched once that view exists. The check
 * is started in onStart and stopped in onStop, so it runs only while the fragment is started. A
 * true result navigates to the master PIN module; false shows a generic error toast and keeps the
 * user here. The screen's listener dials customer support.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallSystemWifiCheckScreen;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class SystemWifiCheckFragment
    extends NavComponentBaseFragment {
  /**
   * Fetched with getActivityViewModel, so it is shared with other fragments of the same activity.
   * It is assigned in onViewCreated, which runs before onStart reads it.
   */
  private CameraInstallViewModel viewModel;
  private CameraInstallSystemWifiCheckScreen screen;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The screen view is returned as the root; its listener is wired later, in onViewCreated.
    screen = new CameraInstallSystemWifiCheckScreen(requireContext());

    // Without this the menu callbacks are not made, and onPrepareOptionsMenu could not show the
    // close action.
    setHasOptionsMenu(true);
    return screen;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    UiUtils.hideKeyboard(requireContext());

    viewModel = FragmentViewModelCompatKt.getActivityViewModel(this, CameraInstallViewModel.class);
    screen.setListener(this::callCustomerSupport);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each onStart asks the view model for the check's result again and observes it with the
    // fragment as lifecycle owner; onStop then tells the view model to stop the check.
    viewModel.checkBaseStationConnectedToWifi()
        .observe(this, this::onCheckBaseStationConnectedToWifiCompleted);
  }

  @Override
  public void onStop() {
    super.onStop();
    viewModel.stopBaseStationConnectedToWifiCheck();
  }

  private void onCheckBaseStationConnectedToWifiCompleted(Boolean success) {
    // A false result only shows a toast; no retry is started here beyond the next onStart.
    if (success) {
      navController.navigate(R.id.action_systemWifiCheckFragment_to_masterPinModule);
    } else {
      Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
    }
  }

  private void callCustomerSupport() {
    Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
  }
}
