/*
 * Shows the master, duress and custom PIN sections for one subscription and hands every user
 * action to an SsPinsPresenter, which reports back through the SsPinsListener callbacks. The host
 * must call initializePresenter before initializeCurrentLocationInfo, because the latter
 * immediately asks the presenter to fetch pins. When data arrives, initializePageWithData clears
 * the sections and rebuilds them. The row builders read values from the presenter's getPinGroup(),
 * not from the PinGroup argument, so both must describe the same data. The view also owns the
 * blocker dialog and the snackbars for network errors and successful saves.
 */
package com.normetra.mobile.features.settings.pins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import kotlin.Pair;

import com.google.android.material.snackbar.Snackbar;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.SsPinType;
import com.normetra.mobile.databinding.PinsViewBinding;
import com.normetra.mobile.network.yodaservice.common.PinGroup;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Date;
import java.util.List;

public class PinsView extends ScrollView implements SsPinsListener {

    /**
     * Holds the most recently shown blocker dialog so hideUiBlockerDialog can dismiss it; each
     * showUiBlockerDialog call replaces the reference.
     */
    protected AlertDialog progressDialog;
    private PinsViewBinding binding;
    /**
     * Counts only the custom PIN rows actually displayed (non-empty values), not the list size;
     * setCustomPins resets it and checkIfCanAddNewPins reads it.
     */
    private int existingCustomPins = 0;
    /**
     * Kept so a clicked row can look up its position in the presenter's list at click time.
     */
    private List<Pair<String, String>> customPinsOriginal;

    SsPinsPresenter pinsPresenter;

    private String currentSid;
    private SsSubscription currentSubscription;
    private boolean isBaseStationSS3;

    public PinsView(Context context) {
        super(context);
        init();
    }

    public PinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this; attachToRoot is true, so the inflated layout becomes the
     * ScrollView's single child.
     */
    private void init() {
        binding = PinsViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.buttonAddDuressPin.setOnClickListener(v -> onClickAddDuressPin());
        binding.buttonAddCustomPin.setOnClickListener(v -> onClickAddCustomPin());
    }

    /**
     * Sets the presenter for this view
     * @param pinsPresenter SsPinsPresenter
     */
    public void initializePresenter(SsPinsPresenter pinsPresenter) {
        this.pinsPresenter = pinsPresenter;
    }

    /**
     * Dereferences getLocation().getSystem() without checks, so the subscription needs a location
     * and system; the SID stored here is reused later by saveSettings.
     */
    public void initializeCurrentLocationInfo(SsSubscription ssSubscription) {
        currentSubscription = ssSubscription;
        currentSid = ssSubscription.getSid();
        isBaseStationSS3 = currentSubscription.getLocation().getSystem().isSS3();
        populateTopBarAndGetPins();
    }

    private void populateTopBarAndGetPins() {
        if (currentSubscription != null) {
            binding.pinsSettingsTopBar.setLocationView(currentSubscription.getLocation().getLocationNameOrStreet1(), currentSubscription.getLocation().getBlankOrStreet2());
        }

        // The sync button passes true and the initial load passes false; apart from that, both use
        // the same SID and system-specific call.
        if (isBaseStationSS3) {
            binding.pinsSettingsTopBar.setSyncClickListener(v -> pinsPresenter.getPinsForSidSs3(currentSid, true));
            // Send request to get all the pin information from yoda service
            pinsPresenter.getPinsForSidSs3(currentSid, false);
        } else {
            binding.pinsSettingsTopBar.setSyncClickListener(v -> pinsPresenter.getPinsForSidSs2(currentSid, true));
            // Send request to get all the pin information from yoda service
            pinsPresenter.getPinsForSidSs2(currentSid, false);

        }
    }

    /**
     * clear all rows of the master, duress and custom pin sections
     */
    public void clearExistingRows() {
        binding.sectionMasterPin.clearSection();
        binding.sectionDuressPin.clearSection();
        binding.sectionCustomPin.clearSection();
    }

    /**
     * Does not clear its section, so it relies on clearExistingRows running first; calling it
     * twice would add duplicate rows.
     */
    public void setMasterPin() {
        String masterPin = pinsPresenter.getPinGroup().getMasterPin();

        RowComponent rowMasterPinHelperText = new RowComponent(getContext());
        rowMasterPinHelperText.initTitleTextView(R.string.master_pin_instructions);

        RowComponent rowMasterPin = new RowComponent(getContext());
        rowMasterPin.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowMasterPin.initTitleTextView(R.string.master_pin_row_label);
        rowMasterPin.initValueTextView(masterPin);
        rowMasterPin.secureValueText(true);

        rowMasterPin.setOnClickListener(v -> pinsPresenter.goToEditPinPage(SsPinType.MASTER_PIN));

        binding.sectionMasterPin.addSectionRow(rowMasterPinHelperText);
        binding.sectionMasterPin.addSectionRow(rowMasterPin);
    }

    /**
     * Clears its own section in both branches, so updateDuressPinSection can safely call it again;
     * a null or empty duress PIN shows only the helper row and the add button.
     */
    public void setDuressPin() {
        String duressPin = pinsPresenter.getPinGroup().getDuressPin();

        RowComponent rowDuressPinHelperText = new RowComponent(getContext());
        rowDuressPinHelperText.initTitleTextView(pinsPresenter.getDuressPinHelperText());

        if (duressPin != null && !duressPin.isEmpty()) {
            RowComponent rowDuressPin = new RowComponent(getContext());
            rowDuressPin.initTitleTextView(R.string.duress_pin_row_label);
            rowDuressPin.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowDuressPin.initValueTextView(duressPin);
            rowDuressPin.secureValueText(true);
            rowDuressPin.setOnClickListener(v -> pinsPresenter.goToEditPinPage(SsPinType.DURESS_PIN));
            binding.sectionDuressPin.clearSection();
            binding.sectionDuressPin.addSectionRow(rowDuressPinHelperText);
            binding.sectionDuressPin.addSectionRow(rowDuressPin);
            binding.sectionDuressPin.setVisibility(VISIBLE);
            binding.buttonAddDuressPin.setVisibility(View.GONE);
        } else {
            binding.sectionDuressPin.clearSection();
            binding.sectionDuressPin.addSectionRow(rowDuressPinHelperText);
            binding.buttonAddDuressPin.setVisibility(View.VISIBLE);
        }
    }

    private void onClickAddCustomPin() {
        addNewCustomPin();
    }

    private void addNewCustomPin() {
        pinsPresenter.addNewCustomPin();
    }

    private void onClickAddDuressPin() {
        addDuressPin();
    }

    private void addDuressPin() {
        pinsPresenter.addDuressPin();
    }

    /**
     * Rebuilds the custom section from scratch. Example: a list of four pairs where two have
     * values gives two rows and existingCustomPins = 2.
     */
    public void setCustomPins() {
        customPinsOriginal = pinsPresenter.getPinGroup().getCustomPins();
        binding.sectionCustomPin.clearSection();
        existingCustomPins = 0;

        RowComponent customPinRowHelperText = new RowComponent(getContext());
        customPinRowHelperText.initTitleTextView(R.string.custom_pin_instructions);
        binding.sectionCustomPin.addSectionRow(customPinRowHelperText);

        for (Pair customPin : customPinsOriginal) {
            // Null pairs and pairs with a null or empty value are skipped, so empty slots never
            // get a row.
            if (customPin != null && customPin.getSecond() != null && !((String) customPin.getSecond()).isEmpty()) {
                RowComponent rowCustomPin = new RowComponent(getContext());
                rowCustomPin.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                rowCustomPin.initTitleTextView((CharSequence) customPin.getFirst());
                rowCustomPin.initValueTextView((CharSequence) customPin.getSecond());
                rowCustomPin.secureValueText(true);
                // The index is looked up with indexOf when the row is clicked; Kotlin Pair
                // compares by content, so identical pairs resolve to the first match.
                rowCustomPin.setOnClickListener(v -> pinsPresenter.goToCustomPinPage(customPin, customPinsOriginal.indexOf(customPin)));
                binding.sectionCustomPin.addSectionRow(rowCustomPin);
                existingCustomPins++;
            }
        }

        checkIfCanAddNewPins();
    }

    /**
     * Compares shown rows with the presenter's slot count. Example: with 4 slots, 2 shown keeps
     * the add button visible and 4 shown hides it; a count above the slot count matches no branch
     * and leaves visibility unchanged.
     */
    public void checkIfCanAddNewPins() {
        if (existingCustomPins == 0) {
            binding.buttonAddCustomPin.setVisibility(View.VISIBLE);
        } else if (existingCustomPins < pinsPresenter.getCustomPinsLength()) {
            binding.sectionCustomPin.setVisibility(View.VISIBLE);
            binding.buttonAddCustomPin.setVisibility(View.VISIBLE);
        } else if (existingCustomPins == pinsPresenter.getCustomPinsLength()) {
            binding.sectionCustomPin.setVisibility(View.VISIBLE);
            binding.buttonAddCustomPin.setVisibility(View.GONE);
        }
    }

    @Override
    public void startSyncAnimation() {
        binding.pinsSettingsTopBar.startSyncAnimation();
    }

    @Override
    public void stopSyncAnimation() {
        binding.pinsSettingsTopBar.stopSyncAnimation();
    }

    @Override
    public void showUiBlockerDialog(int titleId, int bodyId) {
        // An ID of -1 means "no text" and yields an empty string instead of a resource lookup.
        String title = titleId != -1 ? getContext().getString(titleId) : "";
        String body = bodyId != -1 ? getContext().getString(bodyId) : "";
        progressDialog = DialogUtils.createBlockerDialog(getContext(), title, body);
        progressDialog.show();
    }

    @Override
    public void showNetworkError(OnClickListener onTryAgain) {
        // The snackbar is indefinite, so it stays until the user retries or dismisses it.
        UiUtils.showSnackbar(
                getContext(),
                this,
                R.string.network_request_error_message_merge,
                R.string.network_request_error_action,
                onTryAgain,
                Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void initializePageWithData(PinGroup pinGroup) {
        // When the group has no timestamp, the current time is used; Date.getTime() is in
        // milliseconds and dividing by 1000 gives seconds.
        Long syncedTimestamp = pinGroup.getLastUpdated();
        if (syncedTimestamp == null)
            syncedTimestamp = new Date().getTime() / 1000;

        binding.pinsSettingsTopBar.setLastSyncTime(syncedTimestamp);

        // first clear all views and rows
        clearExistingRows();

        // Add/Populate master pin
        if (pinGroup.getMasterPin() != null) {
            // Each section is filled only when its field is non-null; a null field leaves that
            // section empty after clearExistingRows.
            setMasterPin();
        }

        // Add/Populate duress section
        if (pinGroup.getDuressPin() != null) {
            setDuressPin();
        }

        // Add custom pins
        if (pinGroup.getCustomPins() != null) {
            setCustomPins();
        }
    }

    @Override
    public void hideUiBlockerDialog() {
        // The null check covers the case where no blocker dialog has been shown yet.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean hasPinSettingsChanged() {
        return pinsPresenter.hasPinSettingsChanged();
    }

    public void showSavePopUpForCustomView() {
        // Only ever turns the save action on; it is turned off again in saveSettingsSuccessful.
        if (hasPinSettingsChanged())
            pinsPresenter.setToolBarAction(true);
    }

    public void updateCustomPinSection() {
        setCustomPins();
    }

    public void updateDuressPinSection() {
        setDuressPin();
    }

    public void saveSettings() {
        // Uses the SID stored by initializeCurrentLocationInfo, so that method must have run
        // first.
        pinsPresenter.postPins(currentSid);
    }

    public SectionViewGroup getCustomPinSection() {
        return binding.sectionCustomPin;
    }

    public SectionViewGroup getMasterPinSection() {
        return binding.sectionMasterPin;
    }

    public SectionViewGroup getDuressPinSection() {
        return binding.sectionDuressPin;
    }

    @Override
    public void saveSettingsSuccessful(PinGroup pinGroup) {
        // Rebuilds the page from the saved group, then hides the save action and confirms with a
        // long snackbar that has no action button.
        initializePageWithData(pinGroup);
        pinsPresenter.setToolBarAction(false);
        UiUtils.showSnackbar(getContext(), this, R.string.settings_saved_text, null, null, Snackbar.LENGTH_LONG);
    }
}
