/*
 * Lists the active locations that have no base station as tappable rows and lets the user either
 * pick one or start a new location instead. Tapping a row shows a blocker dialog while the view
 * model records the choice asynchronously. On success it moves on by the primary action, and on
 * failure it shows an error toast. The new-location button takes the secondary action. The view
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.databinding.ManualChooseLocationViewBinding;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

public class ChooseLocationFragment extends BaseStationSetupBaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it must not be touched outside that
     * window.
     */
    private ManualChooseLocationViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ManualChooseLocationViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dismisses any soft keyboard still showing when this screen appears.
        UiUtils.hideKeyboard(requireContext());

        // Read once per view creation and not observed, so later changes to the list only appear
        // when the view is recreated.
        List<LocationSummary> locationList = mBaseStationSetupViewModel.getActiveLocationsWithoutBaseStations();
        initView(locationList);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView(List<LocationSummary> locationList) {
        initListSection(locationList);
        initNewLocationButton();
    }

    private void initListSection(List<LocationSummary> locationList) {
        // With an empty list no rows are added and only a Crashlytics breadcrumb is left; initView
        // still wires the new-location button afterwards, so the user can continue that way.
        if (locationList.isEmpty()) {
            FirebaseCrashlytics.getInstance().log("Location sub list empty");
            return;
        }

        for (LocationSummary location : locationList) {
            String locationName = location.getLocationName();
            // One row per location, added in list order; the lambda below captures this
            // iteration's location and name.
            RowComponent rowComponent = new RowComponent(requireContext());
            rowComponent.initTitleTextView(locationName);
            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowComponent.setOnClickListener(view -> {
                // Shown before the asynchronous call and dismissed only in its completion handler,
                // so it covers the whole wait.
                AlertDialog blocker = DialogUtils.createBlockerDialog(requireContext());
                blocker.show();

                mBaseStationSetupViewModel.onLocationSelectedByUser(location.getLocationId(), locationName)
                        .whenComplete((success, error) -> {
                            // If the fragment was detached while the call ran, requireContext
                            // would throw and navigation is meaningless, so the handler stops here
                            // and leaves the dialog alone.
                            if (!isAdded()) { return; }
                            blocker.dismiss();
                            if (success) {
                                navigateToNextFragment(ActionType.PRIMARY);
                            } else {
                                UiUtils.showErrorToasts(requireContext());
                            }
                        });
            });
            binding.locationSection.addSectionRow(rowComponent);
        }
    }

    private void initNewLocationButton() {
        binding.newLocationButton.setOnClickListener(view -> {
            navigateToNextFragment(ActionType.SECONDARY);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null;
    }
}
