/*
 * Lists the user's existing locations as radio rows so that activation can reuse one of them or
 * create a new one, and records the choice in the activation controller. onForegrounded splits the
 * controller's subscriptions into those with a base station and those without. It then builds the
 * list, or, when no location fits the current flow, calls testEntryOrPlan and pops the navigation
 * stack. A transfer shows only full systems; otherwise only subscriptions without a base station
 * appear, followed by a new location row. Each row's check listener writes the chosen sid, the
 * camera-only sid and a monitored address to the controller, and Next calls
 * checkCurrentSidForUpgradeAbandonment.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.MonitoredAddress;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.LocationRowRadioButton;
import com.normetra.mobile.views.components.LocationRowsRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class ActivationChooseLocationFragment extends ActivationAbstractBaseFragment {

  @BindView(R.id.textView_choose_location_instructions) protected TextView chooseLocationInstructions;

  @BindView(R.id.button_choose_location_next) protected ButtonWithLoading submitButton;

  @BindView(R.id.locations_radio_group) protected LocationRowsRadioGroup mLocationRowsRadioGroup;


  /**
   * Refreshed from the controller at the start of every onForegrounded.
   */
  private boolean isTransferringExistingSubscription = false;

  /**
   * Both lists are cleared and refilled on each onForegrounded, so rows reflect the latest
   * subscriptions.
   */
  List<SsSubscription> fullSystems = new ArrayList<>();
  List<SsSubscription> subscriptionsWithoutBaseStations = new ArrayList<>();

  private static final String TAG = ActivationChooseLocationFragment.class.getCanonicalName();


  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.view_activation_choose_location, container,
            false);
    unbinder = ButterKnife.bind(this, root);
    submitButton.setText(R.string.button_text_next);
    submitButton.setOnClickListener(view -> chooseLocation());
    return root;
  }


  private void constructScrollViewContents() {
    String chosenSid = getController().getChosenSid();
    // Removes the rows from a previous visit before they are added again.
    mLocationRowsRadioGroup.removeAllViewsInLayout();

    boolean shouldCheckNewLocationButton;
    if (isTransferringExistingSubscription) {
      // onForegrounded calls this only when fullSystems is not empty, so get(0) exists; a chosen
      // sid of null or one not in the list falls back to the first full system and is written back
      // to the controller.
      if (!subscriptionsContainsSid(fullSystems, chosenSid)) {
        // Fall back to the first full system.
        chosenSid = fullSystems.get(0).getSid();
        getController().setChosenSid(chosenSid);
      }

      addLocationsToBottomOfLayout(fullSystems);

    } else {

      // This "new" stays local and is not written to the controller, so no existing row matches
      // and only the new location row starts checked.
      if (subscriptionsContainsSid(subscriptionsWithoutBaseStations, chosenSid)) {
      } else {
        // No matching location chosen, so select the new location option.
        chosenSid = "new";
      }
      addLocationsToBottomOfLayout(subscriptionsWithoutBaseStations);

      final LocationRowRadioButton newButton = new LocationRowRadioButton(getContext());
      newButton.initWithText(getString(R.string.new_location));
      shouldCheckNewLocationButton = chosenSid != null && chosenSid.equals("new");
      mLocationRowsRadioGroup.addRadioButton(newButton, (buttonView, isChecked) -> {
        if (isChecked) {
          getController().setChosenSid("new");
          getController().setCameraOnlySid(null); // getting a new location so it should erase
          // A blank address is saved because a new location has none yet.
          setMonitoringAddress(new MonitoredAddress());
        }
      }, shouldCheckNewLocationButton);
    }

  }

  private void addLocationsToBottomOfLayout(List<SsSubscription> locations) {
    if (!locations.isEmpty()) {
      // Reads the controller again, so in a transfer the fallback written above selects its row.
      String chosenSid = getController().getChosenSid();
      for (final SsSubscription subscription : locations) {
        final SsLocation location = subscription.getLocation();
        final LocationRowRadioButton button = new LocationRowRadioButton(getContext());
        button.initWithSubscription(subscription);
        mLocationRowsRadioGroup.addRadioButton(button, (buttonView, isChecked) -> {
          if (isChecked) {
            // Both the chosen sid and the camera-only sid come from the location's sid, and the
            // saved address is built from the same location.
            getController().setChosenSid(location.getSid());
            getController().setCameraOnlySid(location.getSid());
            setMonitoringAddress(new MonitoredAddress(location));
          }
        }, subscription.getSid().equals(chosenSid));
      }
    }
  }

  private void setMonitoringAddress(MonitoredAddress monitoredAddress) {
    getController().saveMonitoredAddress(monitoredAddress);
  }


  /**
   * The keyboard is hidden before the controller checks the current sid.
   */
  public void chooseLocation() {
    hideKeyboard(getView());
    getController().checkCurrentSidForUpgradeAbandonment();
  }

  public void setButtonState(ButtonWithLoading.ButtonState state) {

    // The button is null before onCreateView binds it and after unbind, so those calls are
    // ignored.
    if (submitButton != null) {
      submitButton.setButtonState(state);
    }
  }


  @Override public void attach(ActivationController controller) {
    controller.setChooseLocationFragment(this);
  }

  @Override public void onForegrounded() {
    // Split subscriptions into those with and without a base station.
    isTransferringExistingSubscription = getController().isTransferExistingSubscription();
    List<SsSubscription> masterSubscriptionList = getController().getWrapSubscription().getSubscriptions();
    fullSystems.clear();
    subscriptionsWithoutBaseStations.clear();
    for (SsSubscription subscription : masterSubscriptionList) {
      if (subscription.hasBaseStation()) {
        fullSystems.add(subscription);
      } else {
        subscriptionsWithoutBaseStations.add(subscription);
      }
    }


    if (isTransferringExistingSubscription) {
      chooseLocationInstructions.setText(R.string.select_a_location_instructions_transferring);
    } else {
      chooseLocationInstructions.setText(R.string.select_a_location_instructions_creation);
    }

    // For example, a transfer with two full systems builds the list, while the creation flow with
    // only full systems available restarts the flow.
    if ((!fullSystems.isEmpty() && isTransferringExistingSubscription) || (!subscriptionsWithoutBaseStations
            .isEmpty() && !isTransferringExistingSubscription)) {
      // There are locations that fit the current flow, so list them.
      constructScrollViewContents();
    } else {
      /**
       * There are no relevant locations
       * Then just start from beginning with new user
       * */
      getController().testEntryOrPlan();
      getController().popNavigationStack();
    }
  }

  /**
   * Scans the list in order; an empty list or a null sid gives false, since equals(null) is false.
   */
  private static boolean subscriptionsContainsSid(List<SsSubscription> subscriptions, String sid) {
    for (SsSubscription subscription : subscriptions) {
      if (subscription.getSid().equals(sid)) {
        return true;
      }
    }
    return false;
  }

}
