/*
 * Lists the active subscriptions that have no base station yet as tappable location rows, and
 * offers a button for setting up at a new location. Tapping a row stores the chosen sid, location
 * name and account in the shared setup view model and sets the current sid before advancing with
 * the primary action. The new-location button advances with the secondary action instead. The view
 * must be bound before onViewCreated builds the rows.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

public class ChooseLocationFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.location_section)
    protected SectionViewGroup locationSection;

    @BindView(R.id.new_location_button)
    protected MaterialButton newLocationButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.manual_choose_location_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // The list is read once per view creation, so the rows are not refreshed if subscriptions
        // change while the screen is shown.
        List<SsSubscription> subscriptionList = mManualBSSetupViewModel.getActiveSubscriptionsWithoutBaseStations();
        initView(subscriptionList);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView(List<SsSubscription> subscriptionList) {
        initListSection(subscriptionList);
        // This runs even when the list is empty, so the new-location path stays usable.
        initNewLocationButton();
    }

    private void initListSection(List<SsSubscription> subscriptionList) {
        // Returning early leaves the section with no rows; the message goes to the Crashlytics
        // log, not as a recorded exception.
        if (subscriptionList.isEmpty()) {
            // Unexpected here; with no subscriptions there is nothing to list
            FirebaseCrashlytics.getInstance().log("ChooseLocationFragment sub list empty");
            return;
        }
        for (SsSubscription subscription : subscriptionList) {
            // The same string is shown as the row title and later stored as the selected name.
            String locationName = subscription.getLocation().getLocationNameOrStreet1();
            RowComponent rowComponent = new RowComponent(requireContext());
            rowComponent.initTitleTextView(locationName);
            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            // Each listener captures its own loop subscription, so every row selects the location
            // it shows.
            rowComponent.setOnClickListener(v -> {
                mManualBSSetupViewModel.setSelectedLocation(subscription.getSid(), locationName);
                // The account of the subscription's location is what gets stored as the selected
                // serial.
                mManualBSSetupViewModel.setSelectedSerial(subscription.getLocation().getAccount());
                setCurrentSid(subscription.getSid());
                // Navigation comes last so the selection is already stored when the next screen
                // reads it; ConfirmLocationFragment reads the name and ends setup if it is null.
                navigateToNextFragment(ActionType.PRIMARY);
            });
            locationSection.addSectionRow(rowComponent);
        }
    }

    private void initNewLocationButton() {
        newLocationButton.setOnClickListener(v -> navigateToNextFragment(ActionType.SECONDARY));
    }

}
