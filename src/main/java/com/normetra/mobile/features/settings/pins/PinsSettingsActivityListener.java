package com.normetra.mobile.features.settings.pins;

import android.view.View;

import kotlin.Pair;

import com.normetra.mobile.data.models.local.enums.SsPinType;
import com.normetra.mobile.network.yodaservice.common.PinGroup;

/**
 * Callbacks the pins settings screen implements so the pin views and presenter can drive its
 * animations, toolbar, navigation and blocking dialog without holding the activity itself.
 */
public interface PinsSettingsActivityListener {

    /**
     * set the returned PinGroup and show the success animation
     */
    void showDataAndSuccessAnimation(PinGroup pinGroup);

    /**
     * start sync animation
     */
    void startSyncAnimation();

    /**
     * set toolbar action
     */
    void setToolBarAction(boolean showSaveAction);

    /**
     * on success of saving button load data and change layout to success screen
     */
    void saveSettingsSuccessful(PinGroup pinGroup);

    /**
     * show failure animation and do on try again click
     */
    void showFailureAnimation(View.OnClickListener onTryAgain);

    /**
     * Instructs the page go back
     */
    void backFromEditPins();

    /**
     * go to add or edit pin page
     */
    void goToEditPinPage(SsPinType pinType);

    /**
     * go edit a custom pin
     */
    void goToEditCustomPinPage(Pair<String, String> pair, int position);

    /**
     * show Loading dialog on activity, based on whether update or get type call
     */
    void showUiBlockerDialog(int titleId, int bodyId);

    /**
     * hide UIBlocker Dialog
     */
    void hideUiBlockerDialog();

    /**
     * get instance of edit pins view
     */
    EditPinView getEditPinsView();

    /**
     * get instance of pin view
     */
    PinsView getPinsView();

}
