package com.normetra.mobile.features.settings.pins;

import android.view.View;

import com.normetra.mobile.network.yodaservice.common.PinGroup;

/**
 * SsPinsListener is the callback interface of the pins settings view
 */

public interface SsPinsListener {

    /**
     * starts the sync pin's animation
     */
    void startSyncAnimation();

    /**
     * stops the sync animation
     */
    void stopSyncAnimation();

    /**
     * show Loading dialog on activity, based on whether update or get type call
     */
    void showUiBlockerDialog(int titleId, int bodyId);

    /**
     * hide Loading dialog on activity
     */
    void hideUiBlockerDialog();

    /**
     * Shows a snack bar with network error informing user of error
     * @param onTryAgain what to do when user hits "retry"
     */
    void showNetworkError(View.OnClickListener onTryAgain);

    /**
     * Called to initializePageWithData page based on information of received pins
     */
    void initializePageWithData(PinGroup pinGroup);

    /**
     * Called to show dialog on successful saving of the data and then re-initialize page with data
     */
    void saveSettingsSuccessful(PinGroup pinGroup);
    
}
