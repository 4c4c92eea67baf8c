/*
 * Hosts the pins settings screen, switching between a PinsView list and an EditPinView editor that
 * share one SsPinsPresenter, so edits made in the editor land in the pin group the list shows and
 * saves. goToEditPinPage and goToEditCustomPinPage fill the editor, wire its remove button and
 * move forward. backFromEditPins fills in default custom pin names, refreshes the list and enables
 * Save if anything changed. The toolbar action is Save on the list and Done in the editor. An
 * optional intent extra scrolls the list to one section.
 */
package com.normetra.mobile.features.settings.pins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Pair;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.data.models.local.enums.SsPinType;
import com.normetra.mobile.databinding.ActivityPinsSettingsBinding;
import com.normetra.mobile.network.yodaservice.common.PinGroup;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PinsSettingsActivity extends SSSettingsBaseActivity
    implements PinsSettingsActivityListener {

    private ActivityPinsSettingsBinding binding;

    SsPinsPresenter pinsPresenter;

    /**
     * The label is stored under a key taken from a string resource, and onCreate reads it back
     * with the same key; scrollToSection acts only on three known labels.
     */
    public static Intent createAndGotoSection(
        Context context,
        String labelOfSectionToGoto
    ) {
        Intent intent = new Intent(context, PinsSettingsActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_PINS_PAGE), labelOfSectionToGoto);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPinsSettingsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Save starts disabled and is enabled later only when the pin settings have changed.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        // The presenter is built with the country of the subscription for the current sid.
        SsCountry country = getSsUser().getSubscriptionForSid(getCurrentSid()).getCountry();
        pinsPresenter = new SsPinsPresenter(this, country);

        setCurrentScreen(binding.pinsView);
        binding.pinsView.initializePresenter(pinsPresenter);
        // Both views get the same presenter, which is how the editor's changes reach the list.
        binding.editPinView.initializePresenter(pinsPresenter);
        binding.pinsView.initializeCurrentLocationInfo(
            getSsUser().getSubscriptionForSid(
                getCurrentSid()
            )
        );
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String locationToGoTo = bundle.getString(getString(R.string.EXTRA_PINS_PAGE));

            if (locationToGoTo != null) {
                scrollToSection(locationToGoTo);
            }
            // The extra is removed from the intent so the scroll target is used only once for
            // this intent.
            getIntent().removeExtra(getString(R.string.EXTRA_PINS_PAGE));
        }
    }

    /**
     * Only the three literal keys pick a section; any other key leaves section null and nothing
     * scrolls. The call passes 2000 milliseconds.
     */
    private void scrollToSection(String sidKey) {
        SectionViewGroup section = null;
        switch (sidKey) {
            case "master-pins-section":
                section = getPinsView().getMasterPinSection();
                break;
            case "duress-pins-section":
                section = getPinsView().getDuressPinSection();
                break;
            case "custom-pins-section":
                section = getPinsView().getCustomPinSection();
                break;
        }
        if (section != null) {
            UiUtils.scrollTo(
                binding.pinsView,
                section,
                TimeUnit.SECONDS.toMillis(2)
            );
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.pins_title);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();

        // On the list, leaving with unsaved changes asks first. In the editor, back behaves like
        // Done, since each confirmed dialog has already handed its value to the presenter.
        if (getCurrentScreen().equals(binding.pinsView)) {

            if (binding.pinsView.hasPinSettingsChanged()) {
                showUnsavedSettingsDialog();
            }else{
                super.onBackPressed();
            }

        }else{
            backFromEditPins();
        }
    }

    @Override
    public void setToolBarAction(boolean enabled) {
        setToolbarActionButtonEnabled(enabled);
    }

    @Override
    protected void onClickSave() {
        hideKeyboard();
        binding.pinsView.saveSettings();
    }

    /**
     * setCustomPin must come before setRemovePinListener, because its reset clears the remove
     * button's listener.
     */
    @Override
    public void goToEditCustomPinPage(
        @Nullable Pair<String, String> customPin,
        int customPinIndex
    ) {
        setToolbarTitle(getString(R.string.custom_pin_label));
        setToolbarActionButtonVisibility(true);
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DONE, false);
        binding.editPinView.setCustomPin(customPin, customPinIndex);
        binding.editPinView.setRemovePinListener(view -> {
            new MaterialAlertDialogBuilder(PinsSettingsActivity.this).setTitle(R.string.remove_pin)
                                                                     .setMessage(R.string.remove_pin_confirmation_message)
                                                                     .setPositiveButton(
                                                                         R.string.text_yes,
                                                                         (dialog, which) -> binding.editPinView.removeCustomPin()
                                                                     )
                                                                     .setNegativeButton(
                                                                         R.string.text_no,
                                                                         null
                                                                     )
                                                                     .create()
                                                                     .show();
        });

        // Recording the editor as the current screen makes onBackPressed route to backFromEditPins
        // instead of leaving the activity.
        goForwardToScreen(binding.editPinView);
        setCurrentScreen(binding.editPinView);
    }

    /**
     * Calls the base class's onBackPressed rather than this class's override. This skips the
     * unsaved-changes check and avoids looping back into this method.
     */
    @Override
    public void backFromEditPins() {
        hideKeyboard();
        setToolbarTitle(getString(R.string.pins_title));
        setToolbarActionButtonEnabled(false);
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        super.onBackPressed();
        // Default names are filled in before the sections refresh, so the list shows them right
        // away.
        ensureCustomPinNames(pinsPresenter.pinGroup);
        setCurrentScreen(binding.pinsView);
        binding.pinsView.updateDuressPinSection();
        binding.pinsView.updateCustomPinSection();
        // Save is enabled only on a detected change; otherwise it stays disabled from the step
        // above.
        if (binding.pinsView.hasPinSettingsChanged()) {
            binding.pinsView.showSavePopUpForCustomView();
            setToolbarActionButtonEnabled(true);
        }
    }

    @NonNull
    @Override
    public PinsView getPinsView() {
        return binding.pinsView;
    }

    @NonNull
    @Override
    public EditPinView getEditPinsView() {
        return binding.editPinView;
    }

    @Override
    public void showDataAndSuccessAnimation(PinGroup pinGroup) {
        binding.pinsView.initializePageWithData(pinGroup);
        binding.pinsView.hideUiBlockerDialog();
        binding.pinsView.stopSyncAnimation();
    }

    @Override
    public void showFailureAnimation(View.OnClickListener listener) {
        binding.pinsView.hideUiBlockerDialog();
        binding.pinsView.stopSyncAnimation();
        binding.pinsView.showNetworkError(listener);
    }

    @Override
    public void startSyncAnimation() {
        binding.pinsView.startSyncAnimation();
    }

    @Override
    public void hideUiBlockerDialog() {
        binding.pinsView.hideUiBlockerDialog();
    }

    @Override
    public void saveSettingsSuccessful(PinGroup pinGroup) {
        binding.pinsView.saveSettingsSuccessful(pinGroup);
    }

    @Override
    public void showUiBlockerDialog(
        int titleResId,
        int messageResId
    ) {
        binding.pinsView.showUiBlockerDialog(titleResId, messageResId);
    }

    /**
     * For any type other than master or duress, pin stays null and the toolbar title is not
     * changed.
     */
    @Override
    public void goToEditPinPage(SsPinType pinType) {
        setToolbarActionButtonVisibility(true);
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DONE, false);
        String pin = null;
        if (pinType.equals(SsPinType.MASTER_PIN)) {
            pin = pinsPresenter.getPinGroup().getMasterPin();
            setToolbarTitle(getString(R.string.master_pin_label));
        }else if (pinType.equals(SsPinType.DURESS_PIN)) {
            pin = pinsPresenter.getPinGroup().getDuressPin();
            setToolbarTitle(getString(R.string.duress_pin_label));
        }

        binding.editPinView.setMasterDuressPins(pinType, pin);
        // This handler always removes the duress pin; setMasterDuressPins shows the button only
        // for a duress pin that has a value.
        binding.editPinView.setRemovePinListener(view -> {
            new MaterialAlertDialogBuilder(PinsSettingsActivity.this).setTitle(R.string.remove_pin)
                                                                     .setMessage(R.string.remove_pin_confirmation_message)
                                                                     .setPositiveButton(
                                                                         R.string.text_yes,
                                                                         (dialog, which) -> binding.editPinView.removeDuressPin()
                                                                     )
                                                                     .setNegativeButton(
                                                                         R.string.text_no,
                                                                         null
                                                                     )
                                                                     .create()
                                                                     .show();
        });

        goForwardToScreen(binding.editPinView);
        setCurrentScreen(binding.editPinView);
    }

    @Override
    protected void onClickDone() {
        hideKeyboard();
        backFromEditPins();
    }

    /**
     * Leave calls the base class's onBackPressed through PinsSettingsActivity.super, bypassing the
     * changed-settings check. Stay simply closes the dialog.
     */
    private void showUnsavedSettingsDialog() {
        new MaterialAlertDialogBuilder(this).setMessage(R.string.settings_unsaved_exit_attempt)
                                            .setPositiveButton(
                                                R.string.leave_button_text,
                                                (dialog, which) -> PinsSettingsActivity.super.onBackPressed()
                                            )
                                            .setNegativeButton(R.string.stay_button_text, null)
                                            .create()
                                            .show();
    }

    /**
     * For each of the first four custom pins that has a value but no name, sets the default name
     * with that pin's 1-based number. For example, with [("", "1357"), ("Gate", "2468")], pin 1
     * gets the default name formatted with 1, pin 2 is kept, and the size check then returns.
     */
    private void ensureCustomPinNames(PinGroup pinGroup) {
        List<Pair<String, String>> pins = pinGroup.getCustomPins();
        if (pins.isEmpty()) {
            return;
        }
        Pair<String, String> pin1 = pins.get(0);
        //If there's no custom pin label, set the default label
        if (pin1 != null && TextUtils.isEmpty(pin1.getFirst())
            && !TextUtils.isEmpty(pin1.getSecond())) {
            pinGroup.setCustomPin1(
                getString(R.string.ss3_custom_pin_default_name, 1),
                pin1.getSecond()
            );

        }
        // Each size check stops before reading past the end of the list; entries after the fourth
        // are never examined.
        if (pins.size() < 2) {
            return;
        }
        Pair<String, String> pin2 = pins.get(1);
        if (pin2 != null && TextUtils.isEmpty(pin2.getFirst())
            && !TextUtils.isEmpty(pin2.getSecond())) {
            pinGroup.setCustomPin2(
                getString(R.string.ss3_custom_pin_default_name, 2),
                pin2.getSecond()
            );
        }
        if (pins.size() < 3) {
            return;
        }
        Pair<String, String> pin3 = pins.get(2);
        if (pin3 != null && TextUtils.isEmpty(pin3.getFirst())
            && !TextUtils.isEmpty(pin3.getSecond())) {
            pinGroup.setCustomPin3(
                getString(R.string.ss3_custom_pin_default_name, 3),
                pin3.getSecond()
            );
        }
        if (pins.size() < 4) {
            return;
        }
        Pair<String, String> pin4 = pins.get(3);
        if (pin4 != null && TextUtils.isEmpty(pin4.getFirst())
            && !TextUtils.isEmpty(pin4.getSecond())) {
            pinGroup.setCustomPin4(
                getString(R.string.ss3_custom_pin_default_name, 4),
                pin4.getSecond()
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is dropped after super.onDestroy so the activity no longer holds its views.
        binding = null;
    }
}
